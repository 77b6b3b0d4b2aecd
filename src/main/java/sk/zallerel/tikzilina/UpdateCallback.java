/*
 * Outcome of an update-count request: the stored timestamp and the count, or an error.
 */
package sk.zallerel.tikzilina;

interface UpdateCallback {
    void onUpdateResult(long update, int pocet);
    void onUpdateError(Exception ex);
}
