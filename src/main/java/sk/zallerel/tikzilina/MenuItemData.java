package sk.zallerel.tikzilina;

/**
 * One round button of the graphical menu: its menu index (also its icon), size and centre in
 * design units, and whether its title goes above it.
 */
class MenuItemData {

	final int menuIndex;
	final int imageIndex;
	final int baseSize;
	final int baseCenterX;
	final int baseCenterY;
	/**
	 * Title placement is set separately for portrait and for landscape.
	 */
	final boolean topHalf;
	final boolean topHalfLandscape;

	MenuItemData(int index, int baseSize, int baseCenterX, int baseCenterY, boolean topHalf, boolean topHalfLandscape) {
		this.menuIndex = index;
		// The icon index always equals the menu index.
		this.imageIndex = index;
		this.baseSize = baseSize;
		this.baseCenterX = baseCenterX;
		this.baseCenterY = baseCenterY;
		this.topHalf = topHalf;
		this.topHalfLandscape = topHalfLandscape;
	}
}
