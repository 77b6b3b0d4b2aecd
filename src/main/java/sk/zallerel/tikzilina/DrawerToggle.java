/*
 * Drawer toggle that refreshes the options menu whenever the drawer opens or closes. The first
 * time the drawer opens while the fragment is attached, it also records in default shared
 * preferences that the drawer has been seen.
 */
package sk.zallerel.tikzilina;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        // isAdded guards the getActivity calls, which need the fragment to be attached to an
        // activity.
        if(this.fragment.isAdded()) {
            // The hasShownDrawer flag limits the preference write to the first open.
            if(!this.fragment.hasShownDrawer) {
                this.fragment.hasShownDrawer = true;
                PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        if(this.fragment.isAdded()) {
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
}
