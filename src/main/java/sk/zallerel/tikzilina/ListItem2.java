package sk.zallerel.tikzilina;

/**
 * A row in ItemAdapter: the layout it inflates, how it fills that view, and whether it can be
 * clicked.
 */
public interface ListItem2 {
    boolean isSelectable();
    int getLayoutRes();
    void bindView(sk.zallerel.tikzilina.ItemAdapter itemadapter, android.view.View view, int i);
    long getId();
}
