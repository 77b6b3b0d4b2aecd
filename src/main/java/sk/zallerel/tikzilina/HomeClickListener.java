package sk.zallerel.tikzilina;

class HomeClickListener implements android.view.View.OnClickListener {
    final sk.zallerel.tikzilina.MainActivity activity;

    HomeClickListener(sk.zallerel.tikzilina.MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Closes an open drawer first, then shows settings only if the container does not already hold
     * them, so nothing is stacked twice.
     */
    public void onClick(android.view.View view) {
        if(this.activity.navigationDrawer.isDrawerOpen() != false) {
            this.activity.navigationDrawer.toggleDrawer();
        }
        if((this.activity.getSupportFragmentManager().findFragmentById(sk.zallerel.tikzilina.R.id.container) instanceof sk.zallerel.tikzilina.SettingsFragment) == false) {
            this.activity.replaceFragment(new sk.zallerel.tikzilina.SettingsFragment());
        }
    }
}
