package sk.zallerel.tikzilina;

import android.view.ViewTreeObserver;

/**
 * Runs once: it removes itself, records the switcher size and then either shows the cached full
 * image or starts the pending full load.
 */
class InitialLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final PhotoFragment photo;
    final int sizeMode;

    InitialLayoutListener(PhotoFragment photo, final int sizeMode) {
        this.photo = photo;
        this.sizeMode = sizeMode;
    }

    @Override
    public boolean onPreDraw() {
        if (photo.preDrawListener != null && photo.rootView != null) {
            photo.rootView.getViewTreeObserver().removeOnPreDrawListener(photo.preDrawListener);
            photo.preDrawListener = null;

            photo.containerWidth = photo.viewSwitcher.getWidth();
            photo.containerHeight = photo.viewSwitcher.getHeight();

            if (sizeMode == 1) {
                photo.showLoadedImage();
            }
            else if (photo.shown) {
                photo.loadImage(2, photo.imageName);
            }
        }
        // Returning false cancels this one drawing pass.
        return false;
    }

}
