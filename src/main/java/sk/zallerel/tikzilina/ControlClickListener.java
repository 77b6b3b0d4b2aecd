/*
 * Click listener that toggles the main activity's navigation drawer open or closed on every click.
 */
package sk.zallerel.tikzilina;

class ControlClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    ControlClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(android.view.View view) {
        this.activity.navigationDrawer.toggleDrawer();
    }
}
