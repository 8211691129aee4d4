/*
 * ButterKnife binding for NativeAdsActivity. It looks up the ad holder, countdown text and close
 * icon by id, assigns them to the activity's fields and routes close clicks to onClick. unbind
 * nulls those fields and detaches the listener so the views no longer point back to the activity.
 */
package cc.call.international.phone.wifi.calling.component.advertisement;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

public class NativeAdsActivity_ViewBinding implements Unbinder {
  private NativeAdsActivity target;

  private View ivCloseView;

  /**
   * Uses the window's decor view as the root, so the ids must exist in the activity's content.
   */
  public NativeAdsActivity_ViewBinding(NativeAdsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NativeAdsActivity_ViewBinding(final NativeAdsActivity target, View source) {
    this.target = target;

    View view;
    target.flHolder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'flHolder'", FrameLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Kept so unbind can remove the listener after the field is cleared.
    ivCloseView = view;
    // A debouncing listener ignores rapid repeat clicks, so onClick does not run twice from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NativeAdsActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHolder = null;
    target.tvCountDown = null;
    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
