/*
 * Connects RatesActivity to its layout. Seven views are found by id and stored in the activity's
 * fields. Three of them, the back icon, the reset text and the search row, also get click
 * listeners that forward to onClick. unbind nulls every field, detaches the three listeners and
 * throws if called twice.
 */
package cc.call.international.phone.wifi.calling.business.rates.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

public class RatesActivity_ViewBinding implements Unbinder {
  private RatesActivity target;

  private View ivBackView;

  private View tvResetView;

  private View rlSearchView;

  /**
   * Searches the window's decor view, so the layout must already be set as content.
   */
  public RatesActivity_ViewBinding(RatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RatesActivity_ViewBinding(final RatesActivity target, View source) {
    this.target = target;

    View view;
    // These three views are both fields and click targets, so each is found once, cast to the
    // field type and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_rates_back, "field 'ivBack' and method 'onClick'");
    // castView throws, naming the field, if the view is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_rates_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener turns a burst of taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rates_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_rates_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search row is a RelativeLayout, so a click anywhere on it reaches onClick.
    view = Utils.findRequiredView(source, R.id.rl_rates_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_rates_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_rates_flag, "field 'ivFlag'", ImageView.class);
    target.tvDest = Utils.findRequiredViewAsType(source, R.id.tv_rates_destination_name, "field 'tvDest'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_rates_list, "field 'rvList'", RecyclerView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_noResult, "field 'tvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    RatesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once.
    this.target = null;

    target.ivBack = null;
    target.tvReset = null;
    target.rlSearch = null;
    target.ivFlag = null;
    target.tvDest = null;
    target.rvList = null;
    target.tvResult = null;

    // Detaching the listeners drops the views' references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
