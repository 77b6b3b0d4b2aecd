/*
 * An ImgView that installs an ImageTouchHighlighter on itself as its touch listener from every
 * constructor.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.util.AttributeSet;

public class ImgViewTouch extends ImgView {

	public ImgViewTouch(Context context) {
		super(context);
		initTouch();
	}

	public ImgViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouch();
	}

	public ImgViewTouch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouch();
	}

	private void initTouch() {
		setOnTouchListener (new ImageTouchHighlighter (this));
	}
	
}
