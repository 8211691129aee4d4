/*
 * Assigns HomeActivity's bottom navigation, drawer menu and drawer layout fields from its view
 * tree, and nulls them on unbind. The one-argument constructor searches the activity's decor view.
 * No click listeners are set here.
 */
package cc.call.international.phone.wifi.calling.business.home.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or mistyped id fails here instead of later as a null
    // field.
    target.bottomNavView = Utils.findRequiredViewAsType(source, R.id.bottom_nav_view_home_bottom, "field 'bottomNavView'", BottomNavigationView.class);
    target.startNavView = Utils.findRequiredViewAsType(source, R.id.nav_view_home_start, "field 'startNavView'", NavigationView.class);
    target.dlNavViewStart = Utils.findRequiredViewAsType(source, R.id.drawer_layout_home, "field 'dlNavViewStart'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavView = null;
    target.startNavView = null;
    target.dlNavViewStart = null;
  }
}
