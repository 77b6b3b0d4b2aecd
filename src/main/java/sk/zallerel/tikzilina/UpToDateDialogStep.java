/*
 * Dialog configuration shown when a non-silent check finds no changes and no missing images. It
 * has a single OK button.
 */
package sk.zallerel.tikzilina;

class UpToDateDialogStep extends DialogConfig {

    final UpdateCheckListener parent;
    UpToDateDialogStep(UpdateCheckListener parent) {
        this.parent = parent;
    }

    @Override
    Object getMessage() {
        return R.string.clanky_aktualne;
    }
    @Override
    Object getPositiveButton() {
        return android.R.string.ok;
    }
}
