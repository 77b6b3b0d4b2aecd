/*
 * A clickable RelativeLayout with an optional uppercase white label from android:text, vertically
 * centered with a left padding, and a magnifier image pinned to the right edge at full height.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ButtonHladat extends RelativeLayout {

    public ButtonHladat(Context context) {
        super(context);
        setup (context, null);
    }

    public ButtonHladat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup (context, attrs);
    }

    public ButtonHladat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup (context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        setBackgroundResource (R.drawable.btn_hladat);
        setClickable (true);

        // The label exists only when the tag has a text attribute holding a string resource;
        // otherwise just the icon is added.
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue ("http://schemas.android.com/apk/res/android", "text", 0);
            if (textRes != 0) {
                Resources resources = getResources();
                String text = resources.getString (textRes);
                TextView textView = new TextView (context);
                int margin = resources.getDimensionPixelSize (R.dimen.hladat_text_margin);
                textView.setPadding (margin, 0, 0, 0);
                textView.setTextColor (0xffffffff);
                textView.setText (text);
                textView.setAllCaps (true);

                RelativeLayout.LayoutParams layP = new RelativeLayout.LayoutParams (
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layP.addRule (RelativeLayout.CENTER_VERTICAL);
                textView.setLayoutParams (layP);

                addView (textView);
            }
        }

        // The icon is added after the label, so where the two overlap it is drawn on top.
        ImageView img = new ImageView (context);
        img.setImageResource (R.drawable.lupa);
        // With MATCH_PARENT height, adjustViewBounds lets the width follow the image's aspect
        // ratio instead of stretching it.
        img.setAdjustViewBounds (true);

        RelativeLayout.LayoutParams layP = new RelativeLayout.LayoutParams (
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layP.addRule (ALIGN_PARENT_RIGHT);

        img.setLayoutParams (layP);
        addView (img);
    }
}
