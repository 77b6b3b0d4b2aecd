package sk.zallerel.tikzilina;

class UpToDateDialogStep extends DialogConfig {

    final UpdateCheckListener parent;
    UpToDateDialogStep(UpdateCheckListener parent) {
        this.parent = parent;
    }

    @Override
    Object getMessageId() {
        return R.string.clanky_aktualne;
    }
    @Override
    Object getPositiveButtonId() {
        return android.R.string.ok;
    }
}
