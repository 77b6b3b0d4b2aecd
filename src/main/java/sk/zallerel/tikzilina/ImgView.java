/*
 * An ImageView that remembers a name for its bitmap. The name is dropped when the bitmap is null,
 * so getImageName is non-null only after a setImage call that passed both a bitmap and a name.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImgView extends ImageView {

	private String imageName = null;

	public ImgView(Context context) {
		super(context);
	}

	public ImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public void setImage (Bitmap bitmap, String name) {
        setImageBitmap (bitmap);
        imageName = bitmap == null ? null : name;
    }

    public String getImageName() {
        return imageName;
    }
}
