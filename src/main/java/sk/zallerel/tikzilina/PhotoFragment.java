/*
 * Shows one photo page with a caption and a zoomable image. A small preview appears first, and a
 * ViewSwitcher replaces it with the full-size bitmap. onCreateView fills the views from cache or
 * requests the preview. The first pre-draw records the container size, and it or showFullImage
 * requests the full image, whose callback calls showLoadedImage to set ready and fit the image.
 * Once ready, one finger pans a zoomed image and two fingers pinch-scale it between the fitted
 * width and the natural width.
 */
package sk.zallerel.tikzilina;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class PhotoFragment extends BaseFragment implements View.OnTouchListener {

    private static final String TEXT_KEY = "text";
    private static final String PHOTO_KEY = "foto";
    /**
     * Index 0 is the preview view and index 1 the full-size view; loaders and loadCachedImage's
     * result use the same indices.
     */
    private static final int[] IMAGE_VIEW_IDS = {R.id.img1, R.id.img2};

    View rootView;
    /**
     * One pending request per slot; a non-null entry blocks a second request for that slot until
     * onDestroyView replaces the array.
     */
    private ImageRequest[] loaders = new ImageRequest[2];
    private String title;
    String imageName;
    private int position;
    private int maxWidth;
    private int maxHeight;
    private GestureDetector gestureDetector;
    int imageWidth;
    int imageHeight;
    /**
     * Displayed width of the image when fitted to the view; pinch and double tap act only while
     * the natural width exceeds it.
     */
    float fitWidth;
    /**
     * True once the image is shown larger than fitted; one-finger dragging moves the image only
     * while it is set.
     */
    boolean zoomed;
    /**
     * Set by showFullImage, so the first pre-draw can request the full image if the page was shown
     * before layout.
     */
    boolean shown;
    /**
     * True once the full image is shown; it stops further loads and enables touch handling, and
     * onDestroyView clears it.
     */
    boolean ready;
    Matrix imageMatrix;
    /**
     * Matrix at the start of the current gesture; each move applies its total offset to this, not
     * to the previous move's result.
     */
    Matrix savedMatrix;
    /**
     * 0 idle, 1 dragging with one finger, 2 pinching with two.
     */
    int touchMode;
    PointF lastTouch;
    PointF midPoint;
    float startDistance;
    /**
     * Switcher size from the first pre-draw; it is zero until then, which makes loadImage skip a
     * full-size request.
     */
    int containerWidth;
    int containerHeight;
    ViewSwitcher viewSwitcher;
    /**
     * Non-null only until the first pre-draw has run.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    private ImageView fullImageView;

    /**
     * Packs caption, image name, page position and the preview size limits into arguments, which
     * onCreate reads back.
     */
    public static PhotoFragment newInstance(final String text, final String foto, final int position, final int wMax, final int hMax) {
        Bundle args = new Bundle();
        args.putString(TEXT_KEY, text);
        args.putString(PHOTO_KEY, foto);
        args.putInt("w", wMax);
        args.putInt("h", hMax);
        args.putInt("pos", position);

        final PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();

        if (args != null) {
            title = args.getString(TEXT_KEY);
            imageName = args.getString(PHOTO_KEY);
            maxWidth = args.getInt("w");
            maxHeight = args.getInt("h");
            position = args.getInt("pos");
        }
    }

    /**
     * Called once the full image is in its view, either from the load callback or from the first
     * pre-draw when it was cached. Cancels a pending preview request, fits the image, flips the
     * switcher to the full view and hides progress.
     */
    final void showLoadedImage() {
        // Must come before resetView, which measures the bitmap only when ready is true.
        ready = true;
        if (loaders[0] != null) {
            loaders[0].cancel();
        }
        resetView();
        viewSwitcher.showNext();
        rootView.findViewById(R.id.progress).setVisibility(View.GONE);
    }

    /**
     * Tries the full image in the cache first, then the preview stored under the "s_" prefix, and
     * sets whichever is found in the matching view. Returns 1 for full, 0 for preview and -1 when
     * neither is cached.
     */
    private int loadCachedImage() {
        int res = 1;
        final ImageCache cache = ImageCache.getInstance();
        String path = imageName;

        Bitmap image = cache.getBitmap(2, path);
        if (image == null) {
            path = "s_" + imageName;
            image = cache.getBitmap(1, path);
            if (image == null) {
                return -1;
            }
            res = 0;
        }

        ((ImgView)rootView.findViewById(IMAGE_VIEW_IDS[res])).setImage(image, path);
        return res;
    }

    /**
     * sizeMode 2 requests the full image into slot 1; any other value requests the preview into
     * slot 0. Nothing is requested once ready, without a view, before the container is measured
     * (for a full image), or when that slot already has an image or a pending request.
     */
    void loadImage(final int sizeMode, final String path) {
        if (ready) {
            log("setImage", "ok");
            return;
        }
        if (rootView == null) {
            log("setImage", "view = null");
            return;
        }
        if (sizeMode == 2 && (containerWidth == 0 || containerHeight == 0)) {
            log("setImage", "wMax = 0");
            return;
        }

        final int pos = sizeMode == 2 ? 1 : 0;
        final ImgView imageView = (ImgView)rootView.findViewById(IMAGE_VIEW_IDS[pos]);
        if (imageView.getImageName() != null || loaders[pos] != null) {
            log("setImage", loaders[pos] != null ? "imgDown != null" : "getImageName != null");
            return;
        }

        log("setImage", pos == 1 ? "velka" : "mala", path);
        rootView.findViewById(R.id.progress).setVisibility(View.VISIBLE);

        final ImageRequest req = loaders[pos] = new ImageRequest();
        req.path = path;
        req.position = sizeMode;
        req.saveToDisk = true;

        if (sizeMode == 2) {
            // Below Android 4.3 the full image is limited to the container size; on later versions
            // both sizes are passed as 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                req.width = containerWidth;
                req.height = containerHeight;
            }
            else {
                req.width = 0;
                req.height = 0;
            }
        }
        else {
            // The preview uses the size limits passed to newInstance.
            req.width = maxWidth;
            req.height = maxHeight;
        }

        req.handler = new Handler(activity.getMainLooper());
        req.listener = new ImageLoadCallbackImpl(this, pos, imageView, path);
        ImageCache.getInstance().enqueue(req);
    }

    /**
     * If the container is not yet measured, loadImage skips the request here and the first
     * pre-draw makes it instead, because shown is set.
     */
    public void showFullImage() {
        log("show");
        shown = true;
        loadImage(2, imageName);
    }

    public void resetView() {
        fitImageToView(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fotka, parent, false);

        final TextView tw = (TextView)rootView.findViewById(R.id.text);
        if (title.length() > 0) {
            tw.setText(title);
        }
        else {
            tw.setVisibility(View.GONE);
        }

        viewSwitcher = (ViewSwitcher)rootView.findViewById(R.id.viewSwitcher);
        // When the preview slides out, SwitchAnimationListener drops and removes the preview view.
        viewSwitcher.getOutAnimation().setAnimationListener(new SwitchAnimationListener(this));

        gestureDetector = new GestureDetector(activity, new ZoomGestureListener(this));

        // -1 starts a preview request now; 1 lets the first pre-draw show the full image directly;
        // 0 leaves the full request to that pre-draw or to showFullImage.
        final int pos = loadCachedImage();
        log("cache", pos == 1 ? "velka" : (pos == -1 ? "-" : "mala"));

        if (pos == -1) {
            loadImage(1, "s_" + imageName);
        }

        // Kept in a field so the listener can unregister itself and mark itself done.
        preDrawListener = new InitialLayoutListener(this, pos);

        rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        rootView.setOnTouchListener(this);
        return rootView;
    }

    /**
     * Resets touch state. With actualSize false, fits the whole image centred in the view; with actualSize
     * true, shows it at 1:1 centred, so it may overflow and can be dragged.
     */
    public void fitImageToView(final boolean actualSize) {
        touchMode = 0;
        zoomed = false;
        savedMatrix = new Matrix();
        lastTouch = new PointF();
        midPoint = new PointF();
        startDistance = 1;

        // Before the full image is ready only the touch state is reset, since the full view may
        // hold no bitmap yet.
        if (ready) {
            fullImageView = (ImageView)rootView.findViewById(R.id.img2);
            fullImageView.setScaleType(ImageView.ScaleType.MATRIX);
            final Bitmap bmp = ((BitmapDrawable)fullImageView.getDrawable()).getBitmap();
            imageWidth = bmp.getWidth();
            imageHeight = bmp.getHeight();
            float viewWidth = rootView.getWidth();
            float viewHeight = rootView.getHeight();

            RectF srcRect = new RectF(0, 0, imageWidth, imageHeight);
            RectF dstRect = new RectF(0, 0, viewWidth, viewHeight);

            if (!actualSize) {
                imageMatrix = new Matrix();
                // CENTER keeps the aspect ratio and centres; e.g. a 2000×1000 image in a 1000×1000
                // view scales by 0.5, giving fitWidth 1000.
                imageMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
                fitWidth = (new ImageBounds(this, imageMatrix, imageWidth, imageHeight)).getScaledWidth();
            }
            else {
                // zobraz vo velkosti 1:1
                float left = (viewWidth - imageWidth) / 2;
                // E.g. a 1000-wide view and a 2000-wide image give left = (1000 - 2000) / 2 =
                // -500, so the image overflows 500 on each side.
                float top = (viewHeight - imageHeight) / 2;

                imageMatrix = (new ImageBounds(this, imageWidth, imageHeight,
                        left, top, left + imageWidth, top + imageHeight)).toMatrix();
                zoomed = true;
            }
            fullImageView.setImageMatrix(imageMatrix);
        }
    }

    /**
     * Cancels pending loads and drops the bitmaps so they are not held after the view is gone; a
     * new view loads them again.
     */
    @Override
    public void onDestroyView() {
        for (ImageRequest request: loaders) {
            if (request != null) {
                request.cancel();
            }
        }
        loaders = new ImageRequest[2];
        // The fresh array and the cleared flag let loadImage request images again for a new view.
        ready = false;
        if (rootView != null) {
            ((ImageView)rootView.findViewById(R.id.img1)).setImageDrawable(null);
            ((ImageView)rootView.findViewById(R.id.img2)).setImageDrawable(null);
            rootView = null;
        }
        super.onDestroyView();
    }

    /**
     * Distance between the first two pointers; used only while at least two are down.
     */
    private float fingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Until ready, returns false and does nothing. When the gesture detector reports an event
     * handled, such as a zoomable double tap, the manual handling is skipped. Otherwise the matrix
     * is updated for the action and applied, and true is returned to keep receiving the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ready) {
            if (gestureDetector == null || !gestureDetector.onTouchEvent(event)) {
                float newDistance;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Saves the matrix and touch point so each move can apply its total offset
                        // from here.
                        savedMatrix.set(imageMatrix);
                        lastTouch.set(event.getX(), event.getY());
                        touchMode = 1;
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        startDistance = fingerSpacing(event);
                        // Pointers 10 px or less apart are ignored, since a tiny start distance
                        // would make the scale ratio jump.
                        if (startDistance > 10f) {
                            savedMatrix.set(imageMatrix);
                            computeMidPoint(midPoint, event);
                            touchMode = 2;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A fitted image does not move; e.g. down at (100,100) and move to
                        // (130,90) translate the saved matrix by (30,-10).
                        if (touchMode == 1 && zoomed) {
                            imageMatrix.set(savedMatrix);
                            final float dx = event.getX() - lastTouch.x;
                            final float dy = event.getY() - lastTouch.y;

                            imageMatrix.postTranslate(dx, dy);
                        }
                        else if (touchMode == 2) {
                            if (imageWidth > fitWidth) {
                                newDistance = fingerSpacing(event);
                                if (newDistance > 10f) {
                                    final Matrix m = new Matrix(savedMatrix);
                                    // The scale is relative to the gesture start; e.g. spacing
                                    // going from 200 to 300 gives 1.5 around the midpoint.
                                    float scale = newDistance / startDistance;
                                    m.postScale(scale, scale, midPoint.x, midPoint.y);
                                    final float oldW = (new ImageBounds(this, savedMatrix, imageWidth, imageHeight)).getScaledWidth();
                                    final float newW = (new ImageBounds(this, m, imageWidth, imageHeight)).getScaledWidth();

                                    // Rejects a step that grows past the natural width or shrinks
                                    // below the fitted width, but allows steps back toward the
                                    // range; e.g. with a natural width of 2000, growing from 1900
                                    // to 2100 is rejected. Returning here leaves the view's matrix
                                    // unchanged.
                                    if ((newW > imageWidth && oldW < newW) || (newW < fitWidth && oldW > newW)) {
                                        return true;
                                    }
                                    imageMatrix.set(m);
                                    zoomed = true;
                                }
                            }
                        }
                        break;
                }

                fullImageView.setImageMatrix(imageMatrix);
            }
            return true;
        }
        return false;
    }

    /**
     * Empty body, so log calls have no effect.
     */
    void log(final Object... values) {
    }
}
