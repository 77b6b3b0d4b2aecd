/*
 * On double tap, shows the photo at 1:1 and consumes the event, but only when its natural width
 * exceeds the fitted width.
 */
package sk.zallerel.tikzilina;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PhotoFragment photo;

    ZoomGestureListener(PhotoFragment photo) {
        this.photo = photo;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (photo.imageWidth > photo.fitWidth) {
            photo.fitImageToView(true);
            return true;
        }
        return false;
    }

}
