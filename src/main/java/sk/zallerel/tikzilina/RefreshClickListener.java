/*
 * Click listener bound to a MainActivity that sends every click to showHome, whichever view was
 * clicked.
 */
package sk.zallerel.tikzilina;

class RefreshClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the home screen again.
     */
    public void onClick(android.view.View view) {
        this.activity.showHome();
    }
}
