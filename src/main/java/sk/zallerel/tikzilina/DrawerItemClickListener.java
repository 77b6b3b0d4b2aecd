/*
 * Forwards a tap on a drawer list row to the navigation drawer fragment by row position; the
 * adapter id is ignored.
 */
package sk.zallerel.tikzilina;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.fragment.selectItem(position);
    }
}
