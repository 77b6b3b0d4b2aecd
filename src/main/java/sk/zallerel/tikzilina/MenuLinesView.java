/*
 * Draws, on top of a menu layout, a line from the first button's center to every other button's
 * center, then each button's title text above or below it. It keeps no geometry of its own and
 * reads buttons, titles, the landscape flag and the text offset from the owning menu on every
 * draw.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

// View for drawing lines among center points of menu buttons
class MenuLinesView extends RelativeLayout {
	final DivneMenuLayout menu;
	private Paint linePaint;

	public MenuLinesView(DivneMenuLayout menu, Context context) {
		super(context);
		this.menu = menu;
		init();
	}

	private void init() {
		// The alpha byte is zero, so the background is fully transparent.
		setBackgroundColor(0x00ff00);

		Resources res = getResources();

		// initialize Paint for line
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.shape_border_width));
		int colorLine = res.getColor(R.color.actionBar);
		linePaint.setColor(colorLine);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		setLayoutParams(params);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(menu.menuItemViews == null)
			return;

		// draw lines
		int startX = menu.menuItemViews[0].centerX;
		int startY = menu.menuItemViews[0].centerY;
		int count = menu.menuItemViews.length;
		// Lines form a star from button 0, not a chain between neighbours.
		for(int i = 1; i < count; i++) {
			if(!menu.landscape) {
				canvas.drawLine(startX, startY, menu.menuItemViews[i].centerX, menu.menuItemViews[i].centerY, linePaint);
			} else {
				// In landscape the stored portrait coordinates are swapped to get screen
				// positions.
				canvas.drawLine(startY, startX, menu.menuItemViews[i].centerY, menu.menuItemViews[i].centerX, linePaint);
			}
		}

		// draw titles
		for(int i = 0; i < menu.menuItemViews.length; i++) {
			// Titles are indexed in parallel with the buttons, and a missing title is skipped.
			if(menu.titleLayouts[i] == null)
				continue;

			float x,y;
			MenuButton button = menu.menuItemViews[i];

			if(!menu.landscape) {
				// Centering example: a 100 px button with a 60 px wide title shifts x by 20.
				x = button.marginLeft;
				y = button.marginTop;
			} else {
				x = button.marginTop;
				y = button.marginLeft;
			}

			// x - aligned to center of button
			x += (((float)button.size - (float)menu.titleLayouts[i].getWidth())/2);

			// y - if button is in top half of screen - above button, otherwise below button
			if(!menu.landscape && button.item.topHalf ||
					menu.landscape && button.item.topHalfLandscape) {
				// The title's bottom ends up textTopOffset above the button's top edge.
				y -= (menu.titleLayouts[i].getHeight() + menu.textTopOffset);
			} else {
				y += button.size + menu.textTopOffset;
			}

			// draw
			canvas.translate(x,y);
			menu.titleLayouts[i].draw(canvas);
			// Translating back keeps each title's position absolute rather than cumulative.
			canvas.translate(-x,-y);
		}
	}
}
