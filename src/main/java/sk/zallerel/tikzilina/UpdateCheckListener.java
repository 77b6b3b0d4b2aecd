/*
 * Turns the result of an update-count request into the next dialog. It first closes the check
 * spinner. It then offers either the data download or the missing images, or, when nothing is
 * missing, reports that everything is current. Silent mode suppresses only that up-to-date notice
 * and error dialogs, so the choice dialog still appears.
 */
package sk.zallerel.tikzilina;

class UpdateCheckListener implements UpdateCallback {

    final UpdateManager manager;
    final MainActivity activity;
    final boolean silent;
    UpdateCheckListener(UpdateManager manager, MainActivity activity, boolean silent) {
        this.manager = manager;
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onUpdateResult(long update, int pocet) {
        // update is the stored last-update time, so 0 (never updated) selects the first message.
        int messageId = (update == 0) ? R.string.clanky_ziadne : R.string.clanky_update;

        // dismiss progress spinner, co bol pridany
        manager.dismissProgress();

        // ak nie su nove data, skontroluju sa chybajuce obrazky
        String[] missingList = null;
        // With zero changes the message switches to the image one. The missing-image scan, which
        // also deletes unused files, then decides whether any dialog is shown.
        if (pocet == 0) {
            messageId = R.string.img_update;
            missingList = manager.findMissingImages(activity);
            if (missingList.length == 0) {
                if (!silent)
                    new AlertDialogHelper(activity, new UpToDateDialogStep(this));
                return;
            }
        }
        new AlertDialogHelper(activity, new UpdateChoiceDialogStep(this, messageId, pocet, missingList));
    }
    @Override
    public void onUpdateError(Exception e) {
        // dismiss progress spinner, co bol pridany
        manager.dismissProgress();

        if (!silent) {
            AlertDialogHelper.showError(activity, e);
        }
    }
}
