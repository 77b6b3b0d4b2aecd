/*
 * Round menu button that places itself by scaling its MenuItemData's base geometry and draws an
 * icon bitmap over its background. Call setItem before layout, because layout reads the item's
 * base size, center and image index.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

class MenuButton extends RelativeLayout {

	MenuItemData item;
	public Bitmap icon;
	public int marginLeft;
	public int marginTop;
	public int size;
	public int centerX;
	public int centerY;

	public MenuButton(Context context) {
		super(context);
		initBackground();
	}

	private void initBackground() {
		setBackgroundResource(R.drawable.btn_kruh);
	}

	public void layout(float scale, boolean orientationLandscape) {
		// Example: baseSize 100, base center (150, 200) and scale 1.5 give size 150, center (225,
		// 300), marginLeft 150 and marginTop 225.
		size = Math.round(item.baseSize * scale);
		float dOffset = scale * (item.baseSize / 2f);
		float mcX = item.baseCenterX * scale;
		float mcY = item.baseCenterY * scale;
		centerX = Math.round(mcX);
		centerY = Math.round(mcY);
		marginLeft = Math.round(mcX - dOffset);
		marginTop = Math.round(mcY - dOffset);
		if (item.imageIndex >= 0) {
			ImageCache c = ImageCache.getInstance();
			// Icons share the ImageCache LRU under position 3, with the image index as the path,
			// so an icon scaled for the current size is reused across layouts.
			icon = c.getBitmap(3, "" + item.imageIndex);
			// The icon is rescaled from the resource when nothing is cached or the cached icon was
			// made for a different size.
			if (icon == null || icon.getWidth() != size) {
				icon = BitmapFactory.decodeResource(getResources(), DivneMenuLayout.menuImageIds[item.imageIndex]);
				icon = Bitmap.createScaledBitmap(icon, size, size, true);
				c.putBitmap(3, "" + item.imageIndex, icon);
			}
		}
		RelativeLayout.LayoutParams lp =
		 new RelativeLayout.LayoutParams(size, size);
		// In landscape the two margins trade places, which transposes the layout.
		if (!orientationLandscape) {
			lp.setMargins(marginLeft, marginTop, 0, 0);
		} else {
			lp.setMargins(marginTop, marginLeft, 0, 0);
		}
		this.setLayoutParams(lp);
	}

	public void setItem(MenuItemData data) {
		this.item = data;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (icon != null) {
			canvas.drawBitmap(icon, 0f, 0f, null);
		}
	}

}
