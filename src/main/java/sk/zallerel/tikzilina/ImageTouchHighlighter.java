/*
 * Touch listener that puts a SRC_ATOP color filter on an ImgViewTouch's drawable when pressed and
 * clears it on release or cancel, redrawing the view each time.
 */
package sk.zallerel.tikzilina;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

// helper for image views, changes image color when pressed
class ImageTouchHighlighter implements View.OnTouchListener {
	final ImgViewTouch view;

	ImageTouchHighlighter(ImgViewTouch view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.getDrawable().setColorFilter(0x30000000, PorterDuff.Mode.SRC_ATOP);
			view.invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.getDrawable().clearColorFilter();
			view.invalidate();
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
