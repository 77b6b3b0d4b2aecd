package sk.zallerel.tikzilina;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends android.support.v4.app.a {
    final sk.zallerel.tikzilina.NavigationDrawerFragment fragment;

    DrawerToggle(sk.zallerel.tikzilina.NavigationDrawerFragment navigationdrawerfragment, Activity activity, DrawerLayout drawerlayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        super(activity, drawerlayout, drawerImageRes, openDescRes, closeDescRes);
        this.fragment = navigationdrawerfragment;
    }

    @Override
    public void a(View view) {
        super.a(view);
        if(this.fragment.f() != false) {
            if(this.fragment.hasShownDrawer == false) {
                this.fragment.hasShownDrawer = true;
                PreferenceManager.getDefaultSharedPreferences(this.fragment.c()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            this.fragment.c().d();
        }
    }

    @Override
    public void b(View view) {
        super.b(view);
        if(this.fragment.f() != false) {
            this.fragment.c().d();
        }
    }
}
