/*
 * Draws a fixed set of menu buttons inside a MenuLinesView, placed from a table of design
 * coordinates and scaled to fit the view at the design's aspect ratio, with design width and
 * height swapped in landscape. The buttons are built lazily the first time the view is made
 * VISIBLE, and titles come from setActivity. Each size change then recomputes the scale, every
 * button's layout, the container size and the centered title StaticLayouts, and posts a
 * LayoutRequestRunnable. setActivity must run before a size change once the buttons exist, since
 * titles are indexed from menuTitles.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Locale;

public class DivneMenuLayout extends RelativeLayout {

    private String[] menuTitles;
    private TextPaint textPaint;
    private MenuLinesView menuContainer;
    MenuButton[] menuItemViews;
    StaticLayout[] titleLayouts;
    float textTopOffset;
    ItemSelectListener listener;

    boolean landscape;
    private int designWidth, designHeight;

    public DivneMenuLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivneMenuLayout(Context context) {
        super(context);
    }

    public DivneMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only a strictly wider view counts as landscape; a square view uses the portrait design size.
     */
    private void updateOrientation (int w, int h) {
        if (w > h) { // landscape
            landscape = true;
            designWidth = 1307;
            designHeight = 1018;
        } else { // portrait
            landscape = false;
            designWidth = 1018;
            designHeight = 1307;
        }
    }

    /**
     * The first field is the menu index: -1 marks a decorative entry, and indexes 0 to 8 each
     * appear once across the nine clickable entries.
     */
    private static final MenuItemData[] menuItemsData = {
            new MenuItemData (-1, 70,  530, 670, false, false),

            new MenuItemData (1,  166, 450, 170, true,  true),
            new MenuItemData (5,  239, 820, 275, true,  false),
            new MenuItemData (2,  166, 865, 580, true,  false),

            new MenuItemData (3,  200, 895, 790, false, true),
            new MenuItemData (8,  254, 748,1106, false, false),

            new MenuItemData (4,  166, 475, 968, false, false),
            new MenuItemData (7,  200, 175,1030, false, true),
            new MenuItemData (6,  166, 138, 628, false, false),

            new MenuItemData (0,  199, 220, 408, true,  true),
    };

    //<editor-fold desc="menuImageIds">
    static final int[] menuImageIds = {
        R.drawable.m0,
        R.drawable.m1,
        R.drawable.m2,
        R.drawable.m3,
        R.drawable.m4,
        R.drawable.m5,
        R.drawable.m6,
        R.drawable.m7,
        R.drawable.m8,
    };

    //</editor-fold>

    private void buildMenu() {
        // The null check makes repeated VISIBLE calls reuse the existing buttons instead of adding
        // a second set to the container.
        if (menuItemViews == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias (true);
            textPaint.setColor (0xffffffff);

            menuContainer = new MenuLinesView (this, getContext());
            addView (menuContainer);
            App.log("divneMenu", "init");

            menuItemViews = new MenuButton [menuItemsData.length];
            MenuItemClickListener clickListener = new MenuItemClickListener (this);
            Context context = getContext();
            for (int i = 0; i < menuItemsData.length; i++) {
                menuItemViews [i] = new MenuButton (context);
                menuItemViews [i].setItem (menuItemsData [i]);
                // items with a negative index are decorative only
                if (menuItemsData [i].menuIndex >= 0) {
                    menuItemViews [i].setOnClickListener (clickListener);
                } else {
                    menuItemViews [i].setClickable (false);
                    menuItemViews [i].setFocusable (false);
                }
                menuContainer.addView (menuItemViews [i]);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updateOrientation (w, h);

        // Before buildMenu has run, a size change only records the orientation; nothing else is
        // scaled.
        if (menuItemViews != null) {
            float fw = w;
            float fh = h;
            float ratio = ((float) designHeight) / designWidth;

            float scale;

            // Picks the limiting side. In portrait (1018x1307, ratio 1.284) on 1080x1200, 1080 *
            // 1.284 = 1386 > 1200, so fw = 0.779 * 1200 = 935 and scale = 0.918. On 1080x1920,
            // height becomes 1386 and scale = 1080 / 1018 = 1.061.
            if (fw * ratio > fh) {
                fw = ((float) designWidth) / designHeight * fh;
                scale = fw / designWidth;
            } else {
                fh = fw * ratio;
                scale = fw / designWidth;
            }

            for (MenuButton mc : menuItemViews) {
                mc.layout (scale, landscape);
            }

            RelativeLayout.LayoutParams layP = (RelativeLayout.LayoutParams)menuContainer.getLayoutParams();
            layP.width = Math.round (fw);
            layP.height = Math.round (fh);
            menuContainer.setLayoutParams (layP);

            titleLayouts = new StaticLayout [menuItemViews.length];
            // Text size, wrap width and top offset are design values halved and then scaled: 37.5,
            // 265 and 8 design units.
            textPaint.setTextSize (scale * 75 / 2);
            int widthScaled = Math.round (scale * 530 / 2);
            for (int i = 0; i < menuItemViews.length; i++) {
                int index = menuItemViews[i].item.menuIndex;
                // Decorative entries get no title, so their titleLayouts slots stay null; a
                // clickable entry needs menuTitles to hold at least nine items.
                if (index >= 0) {
                    titleLayouts[i] = new StaticLayout (menuTitles[index],
                            textPaint,
                            widthScaled,
                            Layout.Alignment.ALIGN_CENTER,
                            1.0f,
                            1.0f, false);
                }
            }
            textTopOffset = scale * 16 / 2;

            // The runnable is queued on the view's message queue rather than run inside this size
            // callback.
            post (new LayoutRequestRunnable (this));
        }
    }

    public void setActivity (LocalizedActivity activity) {
        menuTitles = activity.getLocalizedStringArray (R.array.menu);
        for (int i = 0; i < menuTitles.length; i++) {
            // A fixed locale makes the uppercasing independent of the device locale, so letters
            // such as i map the same everywhere.
            menuTitles [i] = menuTitles [i].toUpperCase (Locale.GERMAN);
        }
    }

    public void setListener (ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            buildMenu();
    }
}
