/*
 * Runs a form POST on its own thread and reports the text reply through a DownloadListener. It can
 * keep a copy of the reply on disk and return that copy when a later identical request fails with
 * an I/O error. Instances come only from create or createCached, which start the thread at once,
 * and DownloadTask then calls postForm and checkInterrupted on the instance. The static download
 * methods fetch raw bytes synchronously, and ImageCache uses them for images.
 */
package sk.zallerel.tikzilina;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WebDownloader {

	protected LocalizedActivity activity;
	protected String url;
	protected Hashtable params;
	protected DownloadListener callback;
	/**
	 * When true, each reply is also written to the cache directory and served from there if a
	 * later identical request hits an I/O failure.
	 */
	protected boolean saveToFile;

	private WebDownloader() {
	}

	final String postForm(String urlString, String lang, Hashtable params) throws IOException, InterruptedException {
		FileInputStream fisCache = null;
		InputStream is = null;

		StringBuilder p = new StringBuilder();
		// Each parameter becomes key=encodedValue&, and lang and ver=1 are appended last. For
		// example, {id: 5} with lang sk yields id=5&lang=sk&ver=1.
		for (Object key : params.keySet())
			p.append(key).append("=").append(App.urlEncode(params.get(key).toString())).append("&");
		p.append("lang=").append(lang).append("&");
		p.append("ver=1");

		App.log("Post", p);
		String filePath = "";
		byte[] dataToSend = p.toString().getBytes();
		if (saveToFile) {
			StringBuilder sb = new StringBuilder();
			sb.append(App.cacheDirPath).
				append(App.md5(urlString)).append(App.md5Hex(dataToSend));
			filePath = sb.toString();
		}
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", "" + dataToSend.length);
			// Interruption is checked between network steps, so a cancel stops the task before the
			// next blocking call.
			checkInterrupted();

			OutputStream sos = conn.getOutputStream();
			sos.write(dataToSend);
			sos.close();
			checkInterrupted();

			is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[16384];
			int rdlen;
			// A read of 0 or -1 ends the loop. Interruption is checked again for each chunk.
			while ((rdlen = is.read(buffer)) > 0) {
				checkInterrupted();
				bos.write(buffer, 0, rdlen);
			}
			byte[] data = bos.toByteArray();
			if (saveToFile) {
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
			// The reply is decoded as UTF-8 regardless of any charset the server declares.
			return new String(data, "utf-8");
		} catch (IOException ex) {
			// on failure fall back to the cached response, if there is one
			if (saveToFile) {
				File f = new File(filePath);
				if (f.exists()) {
					int l = (int) f.length();
					byte[] data = new byte[l];
					fisCache = new FileInputStream(f);
					fisCache.read(data, 0, l);
					return new String(data, "utf-8");
				} else {
					throw ex;
				}
			} else {
				throw ex;
			}
		} finally {
			if (fisCache != null) {
				fisCache.close();
			}
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * A plain request, with no disk copy and no fallback.
	 */
	public static WebDownloader create(LocalizedActivity activity, String url, Hashtable params, DownloadListener callback) {
		return createCached(activity, url, false, params, callback);
	}

	/**
	 * All fields are set before the thread starts, so DownloadTask sees a fully initialized
	 * request.
	 */
	public static WebDownloader createCached(LocalizedActivity activity, String url, boolean saveToFile, Hashtable params, DownloadListener callback) {
		WebDownloader op = new WebDownloader();
		op.activity = activity;
		op.url = url;
		op.params = params;
		op.callback = callback;
		op.saveToFile = saveToFile;
		op.startThread();
		return op;
	}

	public static byte[] download(String address) throws IOException {
		return downloadCancellable(address, null);
	}

	/**
	 * Reads the whole response into memory. A null flag means the download cannot be cancelled.
	 * Otherwise, setting the flag aborts with an IOException when the next chunk is read.
	 */
	public static byte[] downloadCancellable(String address, AtomicBoolean cancelled) throws IOException {
		URL url = new URL(address);
		URLConnection conn = url.openConnection();
		InputStream is = null;
		try {
			is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[16384];
			int rdlen;
			while ((rdlen = is.read(buffer)) > 0) {
				if (cancelled != null && cancelled.get()) {
					throw new IOException(address + " -> stop");
				}
				bos.write(buffer, 0, rdlen);
			}
			return bos.toByteArray();
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * Thread.interrupted also clears the flag, so each interrupt is reported once.
	 */
	final void checkInterrupted() throws InterruptedException {
		if (Thread.interrupted()) {
			throw new InterruptedException();
		}
	}

	private Thread thread = null;

	private void startThread() {
		thread = new Thread(new DownloadTask(this));
		thread.start();
	}

	/**
	 * Clearing the callback under the lock that DownloadTask reads it with stops later results
	 * from being posted, but a result already posted to the UI thread still runs. Later calls do
	 * nothing, since thread is reset to null.
	 */
	public void cancel() {
		if (thread != null) {
			App.log("webDownload", "cancel");
			synchronized (this) {
				this.callback = null;
			}
			thread.interrupt();
			thread = null;
		}
	}

}
