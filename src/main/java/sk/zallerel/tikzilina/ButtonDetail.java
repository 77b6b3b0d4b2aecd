/*
 * A clickable vertical LinearLayout that builds its own children from the android:src and
 * android:text attributes of its XML tag. It adds an optional fixed-height icon above an optional
 * centered label, with the background and uniform padding taken from resources. setPressed
 * switches the label to the actionBar color while pressed and back to opaque black otherwise.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ButtonDetail extends LinearLayout {

    private TextView titleView;
    private ImageView iconView;

    public ButtonDetail(Context context) {
        super(context);
        setup (context, null);
    }

    public ButtonDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup (context, attrs);
    }

    public ButtonDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup (context, attrs);
    }

    /**
     * Every constructor funnels here; the one-argument constructor passes null attrs, so it gets
     * only the background, padding and orientation, with no icon or label.
     */
    private void setup(Context context, AttributeSet attrs) {
        setBackgroundResource (R.drawable.btn_detail);
        setClickable (true);

        setOrientation (LinearLayout.VERTICAL);

        Resources resources = getResources();
        int pad = resources.getDimensionPixelSize (R.dimen.detail_padding);
        setPadding (pad, pad, pad, pad);

        if (attrs != null) {
            // getAttributeResourceValue returns the default 0 when the attribute is absent or is
            // not a resource reference, so a literal string or missing src adds no icon.
            int img = attrs.getAttributeResourceValue ("http://schemas.android.com/apk/res/android", "src", 0);

            if (img != 0) {
                iconView = new ImageView (context);
                iconView.setImageResource (img);

                int imgHeight = resources.getDimensionPixelSize (R.dimen.detail_img_height);
                // The icon's height is fixed by detail_img_height while its width wraps the image.
                ViewGroup.LayoutParams layP = new ViewGroup.LayoutParams (
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        imgHeight);

                iconView.setLayoutParams (layP);
                addView (iconView);
            }

            int textRes = attrs.getAttributeResourceValue ("http://schemas.android.com/apk/res/android", "text", 0);
            if (textRes != 0) {
                String text = resources.getString (textRes);
                titleView = new TextView (context);
                titleView.setText (text);

                // setTextAppearance can set a color too, so the explicit black is applied after it
                // to win.
                titleView.setTextAppearance (getContext(), android.R.style.TextAppearance_DeviceDefault_Small);
                titleView.setTextColor (0xff000000);
                titleView.setGravity (Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                ViewGroup.LayoutParams layP = new ViewGroup.LayoutParams (
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                titleView.setLayoutParams (layP);
                addView (titleView);
            }
        }
    }

    @Override
    public void setPressed (boolean pressed) {
        super.setPressed (pressed);

        // titleView is null when no text attribute was given, hence the check; the pressed color
        // comes from resources on each call.
        int textCol = pressed ? getResources().getColor (R.color.actionBar) : 0xff000000;
        if (titleView != null)
            titleView.setTextColor (textCol);
    }
}
