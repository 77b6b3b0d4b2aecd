/*
 * When the switcher's out-animation ends, drops the preview's bitmap and removes the preview view
 * from the photo's root layout.
 */
package sk.zallerel.tikzilina;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class SwitchAnimationListener implements Animation.AnimationListener {

    final PhotoFragment photo;

    SwitchAnimationListener(PhotoFragment photo) {
        this.photo = photo;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ImageView img1 = (ImageView)photo.rootView.findViewById(R.id.img1);
        // After the first removal the lookup finds nothing, so later animation ends do nothing.
        if (img1 != null) {
            img1.setImageDrawable(null);
            ((RelativeLayout)photo.rootView).removeView(img1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
