/*
 * One image load job. Its identity is its path plus its position, and the other fields set the
 * decode size and where the results go.
 */
package sk.zallerel.tikzilina;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

public class ImageRequest {

	public String path;
	public int position;
	public boolean saveToDisk;
	public ItemAdapter adapter;
	public ImageListener listener;
	public Handler handler;
	public int width;
	public int height;
	public final Object lock = new Object();
	AtomicBoolean cancelled = new AtomicBoolean(false);

	/**
	 * Besides setting the flag, the fields are nulled under lock. The loader reads them under the
	 * same lock, so it delivers nothing after a cancel.
	 */
	public void cancel() {
		synchronized (lock) {
			cancelled.set(true);

			adapter = null;
			handler = null;
			listener = null;
		}
	}

	@Override
	public boolean equals(Object o) {
		boolean equal = false;
		if (o instanceof ImageRequest) {
			ImageRequest r = (ImageRequest) o;
			if (r.path.equals(path) && r.position == position) {
				equal = true;
			}
		}
		return equal;
	}

	@Override
	public int hashCode() {
		// Example: position 3 with a path hash of 5 gives (3 << 16) ^ 5 = 196613.
		return position << 16 ^ path.hashCode();
	}

}
