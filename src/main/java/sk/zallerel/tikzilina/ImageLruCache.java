package sk.zallerel.tikzilina;

import android.graphics.Bitmap;

/**
 * LRU cache weighed in bytes, so CACHE_SIZE counts bytes rather than entries.
 */
class ImageLruCache extends android.support.v4.util.LruCache<String, Bitmap> {

	final ImageCache owner;

	ImageLruCache(ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	// entries are weighed by their bitmap's byte count
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}

}
