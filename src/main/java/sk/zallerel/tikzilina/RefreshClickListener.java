package sk.zallerel.tikzilina;

class RefreshClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reapplies the language, which also refreshes the content.
     */
    public void onClick(android.view.View view) {
        this.activity.applyLanguage();
    }
}
