/*
 * Holds process-wide static state and helpers. initPaths fills the directory paths and memory
 * class once from a Context, and those fields stay null until it runs. md5 and md5Hex produce
 * lowercase hex MD5 digests, urlEncode form-encodes as UTF-8, and onLowMemory empties the image
 * cache.
 */
package sk.zallerel.tikzilina;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class App extends Application {

	public static String
        filesDirPath,
        cacheDirPath,
        imgDirPath,

        appTag;

    public static int memoryClassMb;

    public static void initPaths(Context context) {
        Prefs.init(context);
        // Prefs.init runs on every call, but the null check means the paths and memory class are
        // set only once per process.
        if (filesDirPath == null) {
            memoryClassMb = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass();

            filesDirPath = context.getFilesDir().getAbsolutePath();
            cacheDirPath = context.getCacheDir().getAbsolutePath();

            // Ending each path in a separator lets callers append file names directly; imgDirPath
            // becomes the files directory plus "imgs/".
            if (!filesDirPath.endsWith(File.separator))
                filesDirPath += File.separator;

            if (!cacheDirPath.endsWith(File.separator))
                cacheDirPath += File.separator;

            imgDirPath = filesDirPath + "imgs" + File.separator;
        }
    }

	public static String md5Hex (byte[] in) {
        String retval;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update (in);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // OR-ing 0x100 forces three hex digits and substring(1,3) drops the leading 1,
                // keeping a zero-padded pair: 0x0a gives "10a", then "0a".
                hex.append(Integer.toHexString((b & 0xFF)|0x100).substring(1,3));
            }
            retval = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            App.log(e);
            retval = null;
        }

        return retval;
    }

	// Logging is disabled in this build
	public static void log (Object... log) {
	}

	public static String urlEncode (String text) {
		String ret;
		try {
			ret = URLEncoder.encode (text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			log(e);
			// On failure the literal "err" is returned, not null, unlike md5.
			ret = "err";
		}
		return ret;
	}

	public static String md5 (String text) {
		String ret;
		try {
			ret = md5Hex (text.getBytes ("utf-8"));
		} catch (UnsupportedEncodingException e) {
			log(e);
			ret = null;
		}
		return ret;
	}

    @Override
    public void onLowMemory() {
        App.log("onLowMemory");
        // The cache is emptied before the platform callback runs.
        ImageCache.getInstance().clearCache();
        super.onLowMemory();
    }
}
