/*
 * Starts a barcode scan through the ZXing intent integrator and lets any known scanner app handle
 * it. The scan result is returned to the activity through its activity-result callback.
 */
package sk.zallerel.tikzilina;

class ScanClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    ScanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(android.view.View view) {
        com.google.zxing.integration.android.IntentIntegrator integrator = new com.google.zxing.integration.android.IntentIntegrator(this.activity);
        integrator.setTargetApplications(com.google.zxing.integration.android.IntentIntegrator.TARGET_ALL_KNOWN);
        integrator.initiateScan();
    }
}
