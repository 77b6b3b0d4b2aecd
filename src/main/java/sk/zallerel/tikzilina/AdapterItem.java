/*
 * Contract for list rows that ItemAdapter inflates, binds, enables and identifies per position.
 */
package sk.zallerel.tikzilina;

public interface AdapterItem {
    boolean isSelectable();
    int getLayoutRes();
    void bindView(ItemAdapter itemAdapter, android.view.View view, int position);
    long getId();
}
