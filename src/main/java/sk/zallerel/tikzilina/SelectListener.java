/*
 * Notified when a SelectButton selection is made, with the item's position.
 */
package sk.zallerel.tikzilina;

public interface SelectListener {

    void onItemSelected(final SelectButton button, final int position);

}
