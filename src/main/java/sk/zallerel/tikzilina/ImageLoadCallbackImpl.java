/*
 * Takes the result of one image request and puts the bitmap in its target view. Slot 1 is the
 * full-size image and also triggers the switch to the full view. An error hides the progress
 * indicator if the view still exists.
 */
package sk.zallerel.tikzilina;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadCallbackImpl extends ImageListener {

    final PhotoFragment photo;
    final int pos;
    final ImgView target;
    final String imageName;

    ImageLoadCallbackImpl(PhotoFragment photo, final int pos, final ImgView target, final String path) {
        this.photo = photo;
        this.pos = pos;
        this.target = target;
        this.imageName = path;
    }

    @Override
    public void onLoaded(final ImageRequest request, final Bitmap result) {
        photo.log("onLoad", pos == 1 ? "velka" : "mala", result);
        // A preview is set only while the full image is not yet shown, so a preview that arrives
        // late never covers it.
        if (pos == 1 || !photo.ready) {
            target.setImage(result, imageName);
        }
        if (pos == 1) {
            photo.showLoadedImage();
        }
    }

    @Override
    public void onError(final ImageRequest request, final Exception ex) {
        photo.log("onError", ex);
        if (photo.rootView != null) {
            photo.rootView.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

}
