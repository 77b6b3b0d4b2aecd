/*
 * Yes/no dialog offering an update. On confirmation it fetches only the missing images when pocet
 * is zero. Otherwise it starts the full data download, whose callback then fetches any images
 * still missing.
 */
package sk.zallerel.tikzilina;

class UpdateChoiceDialogStep extends DialogConfig {

    final UpdateCheckListener parent;
    final int messageId;
    /**
     * Change count from the server. When it is zero, imageNames holds the missing list; otherwise
     * imageNames is null.
     */
    final int pocet;
    final String[] imageNames;
    UpdateChoiceDialogStep(UpdateCheckListener parent, int messageId, int pocet, String[] imageNames) {
        this.parent = parent;
        this.messageId = messageId;
        this.pocet = pocet;
        this.imageNames = imageNames;
    }

    @Override
    Object getMessage() {
        return messageId;
    }
    @Override
    Object getPositiveButton() {
        return R.string.ano;
    }
    @Override
    Object getNegativeButton() {
        return R.string.nie;
    }
    @Override
    void onOk() {
        if (pocet == 0) {
            // ak ziadne clanky, tak sa len stiahnu obrazky
            parent.manager.downloadImages(parent.activity, imageNames);
        } else {
            // ak su dostupne nove data, treba ich stiahnut
            parent.manager.downloadUpdate(parent.activity);
        }
    }
}
