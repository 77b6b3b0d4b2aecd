/*
 * Process-wide bitmap cache plus a request queue, served by one background LoaderRunnable thread
 * that starts together with the singleton. Callers queue requests through load or enqueue. The
 * loader takes the most recently added request, fetches or decodes its image and stores the result
 * in the LRU under the key "position~path". The bitmaps object is the lock guarding both the LRU
 * and the request set, while queueLock only wakes the loader.
 */
package sk.zallerel.tikzilina;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageCache {

	private static ImageCache instance = null;
	/**
	 * One tenth of the app's memory class, in bytes. With 64 MB this is 6,710,886 bytes, and
	 * ImageLruCache weighs each entry by its bitmap byte count.
	 */
	private static final int CACHE_SIZE = 1024 * 1024 * App.memoryClassMb / 10;

	final android.support.v4.util.LruCache<String, Bitmap> bitmaps =
		new ImageLruCache(this, CACHE_SIZE);
	final LinkedHashSet<ImageRequest> requests = new LinkedHashSet<>();
	final Object queueLock = new Object();

	private ImageCache() {
		new Thread(new LoaderRunnable(this)).start();
	}

	/**
	 * The first call creates the instance and so starts the loader thread.
	 */
	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	void saveImage(ImageRequest request, String filePath, AtomicBoolean cancelled)
		throws IOException
	{
		// The whole image is downloaded into memory before the file is opened, so a cancel during
		// the download throws before any file is created.
		byte[] data = WebDownloader.downloadCancellable(
		 "http://images.example/i/foto/" + request.path, cancelled);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(filePath));
			fos.write(data);
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	public Bitmap getBitmap(int position, String path) {
		synchronized (bitmaps) {
			return bitmaps.get(position + "~" + path);
		}
	}

	public void cancel(int position) {
		synchronized (bitmaps) {
			// Iterates over a copy so that matching requests can be removed from the set during
			// the loop.
			for (ImageRequest request : requests.toArray(new ImageRequest[requests.size()])) {
				if (request.position == position) {
					request.cancel();
					requests.remove(request);
				}
			}
		}
	}

	public void putBitmap(int position, String path, Bitmap bmp) {
		synchronized (bitmaps) {
			this.bitmaps.put(position + "~" + path, bmp);
		}
	}

	public void load(int position, String path, boolean saveToDisk,
					 int width, int height, ItemAdapter adapter)
	{
		synchronized (bitmaps) {
			ImageRequest r = new ImageRequest();
			r.path = path;
			r.position = position;
			// Equality uses only path and position. An equal pending request is therefore replaced
			// by this new object and moved to the end, the slot the loader takes next, and the
			// later add becomes a no-op.
			if (requests.contains(r)) {
				requests.remove(r);
				requests.add(r);
			}

			r.saveToDisk = saveToDisk;
			r.adapter = adapter;
			r.width = width;
			r.height = height;
			r.handler = new Handler(adapter.getContext().getMainLooper());
			requests.add(r);
		}
		synchronized (queueLock) {
			// Wakes the loader thread if it is waiting for work.
			queueLock.notify();
		}
	}

	public void enqueue(ImageRequest request) {
		synchronized (bitmaps) {
			// Removing and re-adding moves the request to the end of the insertion order, which
			// makes it the next one the loader serves.
			if (requests.contains(request)) {
				requests.remove(request);
			}
			requests.add(request);
		}
		synchronized (queueLock) {
			queueLock.notify();
		}
	}

	public void clearCache() {
		synchronized (bitmaps) {
			// Drops every cached bitmap. Queued requests stay in place.
			bitmaps.evictAll();
		}
	}

}
