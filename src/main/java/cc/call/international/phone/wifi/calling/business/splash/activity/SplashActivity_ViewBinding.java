/*
 * Binds SplashActivity's progress bar, version text, policy text and start button from the layout
 * into its fields. It routes start-button clicks to SplashActivity.onClick through a debouncing
 * listener. unbind reverses this by nulling the fields and detaching the listener, and it may run
 * only once.
 */
package cc.call.international.phone.wifi.calling.business.splash.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View tvGetStartView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.pb = Utils.findRequiredViewAsType(source, R.id.progressBar_splash_loading, "field 'pb'", ProgressBar.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_splash_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_services_and_privacy_policy, "field 'tvPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_splash_get_start, "field 'tvGetStart' and method 'onClick'");
    target.tvGetStart = Utils.castView(view, R.id.tv_splash_get_start, "field 'tvGetStart'", TextView.class);
    // Kept so unbind can detach the click listener.
    tvGetStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.tvVersionCode = null;
    target.tvPolicy = null;
    target.tvGetStart = null;

    tvGetStartView.setOnClickListener(null);
    tvGetStartView = null;
  }
}
