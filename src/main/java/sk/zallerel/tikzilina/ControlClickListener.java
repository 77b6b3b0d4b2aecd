package sk.zallerel.tikzilina;

class ControlClickListener implements android.view.View.OnClickListener {
    final sk.zallerel.tikzilina.MainActivity activity;

    ControlClickListener(sk.zallerel.tikzilina.MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Opens or closes the navigation drawer.
     */
    public void onClick(android.view.View view) {
        this.activity.navigationDrawer.toggleDrawer();
    }
}
