package sk.zallerel.tikzilina;

class ScanClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    ScanClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(android.view.View view) {
        // Starts a scan with these settings; the result comes back to the activity.
        com.google.zxing.d.a.a integrator = new com.google.zxing.d.a.a(this.activity);
        integrator.a(com.google.zxing.d.a.a.c);
        integrator.b();
    }
}
