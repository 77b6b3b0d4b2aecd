package sk.zallerel.tikzilina;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {
    final sk.zallerel.tikzilina.NavigationDrawerFragment fragment;

    DrawerToggle(sk.zallerel.tikzilina.NavigationDrawerFragment navigationdrawerfragment, Activity activity, DrawerLayout drawerlayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        super(activity, drawerlayout, drawerImageRes, openDescRes, closeDescRes);
        this.fragment = navigationdrawerfragment;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        if(this.fragment.isAdded() != false) {
            if(this.fragment.hasShownDrawer == false) {
                this.fragment.hasShownDrawer = true;
                PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        if(this.fragment.isAdded() != false) {
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
}
