/*
 * Runnable that syncs the fragment's drawer toggle indicator with the drawer's current open or
 * closed state.
 */
package sk.zallerel.tikzilina;

class DrawerRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    DrawerRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.drawerToggle.syncState();
    }
}
