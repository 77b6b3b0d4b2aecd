package sk.zallerel.tikzilina;

import android.graphics.Bitmap;

/**
 * LRU cache weighed in bytes, so CACHE_SIZE counts bytes rather than entries.
 */
class ImageLruCache extends android.support.v4.f.f<String, Bitmap> {

	final ImageCache owner;

	ImageLruCache(ImageCache owner, int ch) {
		super(ch);
		this.owner = owner;
	}

	// entries are weighed by their bitmap's byte count
	@Override
	protected int b(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}

}
