package sk.zallerel.tikzilina;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final sk.zallerel.tikzilina.NavigationDrawerFragment fragment;

    DrawerItemClickListener(sk.zallerel.tikzilina.NavigationDrawerFragment navigationdrawerfragment) {
        super();
        this.fragment = navigationdrawerfragment;
    }

    /**
     * Passes the clicked position, not the row id, to selectItem.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        this.fragment.selectItem(i);
    }
}
