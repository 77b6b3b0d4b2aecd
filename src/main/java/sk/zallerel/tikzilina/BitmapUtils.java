package sk.zallerel.tikzilina;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

	/**
	 * Largest power of two that keeps both halved sides above the request. Example: 4000x3000 at
	 * 1000x750 gives halves 2000x1500, which yields 2, since 750 is not above 750.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
		int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	        final int halfH = height / 2;
	        final int halfW = width / 2;

	        // Calculate the largest inSampleSize value that is a power of 2 and keeps both height and width larger than the requested height and width.
	        while ((halfH / inSampleSize) > reqHeight && (halfW / inSampleSize) > reqWidth)
	            inSampleSize *= 2;
	    }
	    return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String path, int width, int height) {
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // This first pass only fills outWidth and outHeight; no pixels are decoded.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, options);
	    // A zero width or height means full size, so the sample size stays 1.
	    if (0 == width || 0 == height) {
	    	width  = options.outWidth;
	    	height = options.outHeight;
	    }

	    // Calculate inSampleSize
	    options.inSampleSize = calculateSampleSize(options, width, height);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(path, options);
	}

}
