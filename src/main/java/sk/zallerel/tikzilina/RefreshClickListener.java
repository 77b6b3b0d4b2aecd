package sk.zallerel.tikzilina;

class RefreshClickListener implements android.view.View.OnClickListener {
    final sk.zallerel.tikzilina.MainActivity activity;

    RefreshClickListener(sk.zallerel.tikzilina.MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Reapplies the language, which also refreshes the content.
     */
    public void onClick(android.view.View view) {
        this.activity.applyLanguage();
    }
}
