/*
 * Closes the drawer if it is open, then shows settings unless the container already holds a
 * SettingsFragment, so repeated clicks don't replace it with another copy.
 */
package sk.zallerel.tikzilina;

class HomeClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    HomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(android.view.View view) {
        if(this.activity.navigationDrawer.isDrawerOpen()) {
            this.activity.navigationDrawer.toggleDrawer();
        }
        if(!(this.activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment)) {
            this.activity.replaceFragment(new SettingsFragment());
        }
    }
}
