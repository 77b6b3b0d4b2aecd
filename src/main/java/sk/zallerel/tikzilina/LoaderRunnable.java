/*
 * Body of the single image loader thread. It repeatedly takes the newest request from ImageCache,
 * finds or downloads its file, decodes a sampled bitmap, caches it and posts the results to the
 * request's handler. It sleeps on queueLock when the queue is empty and exits when interrupted
 * while waiting.
 */
package sk.zallerel.tikzilina;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;

class LoaderRunnable implements Runnable {

	final ImageCache owner;

	LoaderRunnable(ImageCache owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Thread.currentThread().setName(":D");
		ImageRequest r;
		while (true) {
			synchronized (owner.bitmaps) {
				r = null;
				// Walks the whole set, so r ends as the last inserted request, which is served
				// first.
				for (ImageRequest ir : owner.requests) {
					r = ir;
				}
				if (r != null) {
					// A cancelled request is dropped, and the scan restarts without sleeping.
					if (r.cancelled.get()) {
						owner.requests.remove(r);
						continue;
					}
				}
			}
			// Nothing is queued, so the loop waits for a notify from load or enqueue.
			if (r == null) {
				try {
					synchronized (owner.queueLock) {
						owner.queueLock.wait();
					}
				} catch (InterruptedException ex) {
					App.log(ex);
					return;
				}
				continue;
			}
			try {
				String filePath = ImageUrls.imagePath(r.path);
				// Position 0 uses only the ImageUrls path. Other positions fall back to the cache
				// directory and download there when saveToDisk is set.
				if (r.position != 0) {
					File f = new File(filePath);
					if (!f.exists()) {
						filePath = App.cacheDirPath + r.path;
						f = new File(filePath);
						if (!f.exists()) {
							if (r.saveToDisk) {
								owner.saveImage(r, filePath, r.cancelled);
							}
						}
					}
				}
				Bitmap bmp = null;
				File f = new File(filePath);
				// When the file is missing, bmp stays null and the request takes the error path.
				if (f.exists()) {
					bmp = BitmapUtils.decodeSampledBitmap(filePath, r.width, r.height);
				}
				if (bmp != null) {
					synchronized (owner.bitmaps) {
						owner.bitmaps.put(r.position + "~" + r.path, bmp);
					}
					ItemAdapter ad;
					Handler h;
					ImageListener il;
					synchronized (r.lock) {
						// The request may have been cancelled during download or decode. The
						// bitmap stays cached, nobody is notified, and continue still runs the
						// finally block.
						if (!r.cancelled.get() && r.handler != null) {
							ad = r.adapter;
							h = r.handler;
							il = r.listener;
						} else {
							// request has been cancelled before ready
							continue;
						}
					}
					if (ad != null) {
						h.post(new NotifyRunnable(this, ad));
					}
					if (il != null) {
						h.post(new BitmapCallbackRunnable(this, il, r, bmp));
					}
				} else {
					// Turning a failed decode or a missing file into an exception routes it to the
					// listener's onError.
					throw new NullPointerException("bmp == null");
				}
			} catch (Exception e) {
				App.log(e);
				Handler h;
				ImageListener il;
				synchronized (r.lock) {
					h = r.handler;
					il = r.listener;
				}
				if (h != null && il != null) {
					h.post(new ErrorCallbackRunnable(this, il, r, e));
				}
			} finally {
				// Each processed request leaves the set, whether it succeeded, failed or was
				// skipped.
				synchronized (owner.bitmaps) {
					owner.requests.remove(r);
				}
			}
		}
	}

}
