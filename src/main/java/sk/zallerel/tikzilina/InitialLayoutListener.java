/*
 * Runs at the photo page's first pre-draw to record the switcher's size and continue loading. Slot
 * 1 means the full image came from cache and is shown at once; otherwise the full image is
 * requested if the page is already shown.
 */
package sk.zallerel.tikzilina;

import android.view.ViewTreeObserver;

class InitialLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final PhotoFragment photo;
    final int pos;

    InitialLayoutListener(PhotoFragment photo, final int pos) {
        this.photo = photo;
        this.pos = pos;
    }

    @Override
    public boolean onPreDraw() {
        // Clearing preDrawListener makes this work run once, even if another pre-draw call
        // arrives.
        if (photo.preDrawListener != null && photo.rootView != null) {
            photo.rootView.getViewTreeObserver().removeOnPreDrawListener(photo.preDrawListener);
            photo.preDrawListener = null;

            photo.containerWidth = photo.viewSwitcher.getWidth();
            photo.containerHeight = photo.viewSwitcher.getHeight();

            if (pos == 1) {
                photo.showLoadedImage();
            }
            else if (photo.shown) {
                photo.loadImage(2, photo.imageName);
            }
        }
        // Returning false cancels the current draw pass.
        return false;
    }

}
