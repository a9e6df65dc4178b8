// Stand-in for AndroidX AppCompat's ActionBarDrawerToggle: a drawer listener. This app has no action
// bar, so there is no indicator to draw or sync.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    public void syncState() {
    }
}
