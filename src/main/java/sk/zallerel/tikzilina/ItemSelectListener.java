/*
 * Callback contract that receives the id of a chosen menu item.
 */
package sk.zallerel.tikzilina;

public interface ItemSelectListener {
	public void onItemSelected(int id);
}
