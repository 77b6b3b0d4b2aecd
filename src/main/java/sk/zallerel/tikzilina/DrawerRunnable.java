package sk.zallerel.tikzilina;

class DrawerRunnable implements Runnable {
    final sk.zallerel.tikzilina.NavigationDrawerFragment fragment;

    DrawerRunnable(sk.zallerel.tikzilina.NavigationDrawerFragment navigationdrawerfragment) {
        super();
        this.fragment = navigationdrawerfragment;
    }

    /**
     * Syncs the drawer toggle icon with the drawer's current state.
     */
    public void run() {
        this.fragment.drawerToggle.syncState();
    }
}
