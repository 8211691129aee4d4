/*
 * Connects GuideActivity's annotated fields and click handler to views in its layout, and undoes
 * that on unbind. The one-argument constructor looks views up from the activity's decor view.
 * unbind clears the fields and the listener and may run only once.
 */
package cc.call.international.phone.wifi.calling.business.guide.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btnToHomeView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type, so layout ids
    // must match.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_to_home, "field 'btnToHome' and method 'onClick'");
    target.btnToHome = Utils.castView(view, R.id.btn_guide_to_home, "field 'btnToHome'", ImageView.class);
    // Kept so unbind can detach the click listener.
    btnToHomeView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.btnToHome = null;

    btnToHomeView.setOnClickListener(null);
    btnToHomeView = null;
  }
}
