/*
 * Connects CallResultActivity to its layout. The constructor looks up five text views and three
 * image buttons under the given root and stores them in the activity's fields. It also wires each
 * button to the activity's single onClick. unbind reverses this exactly once, clearing those
 * fields and detaching the listeners.
 */
package cc.call.international.phone.wifi.calling.business.callprocess.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

public class CallResultActivity_ViewBinding implements Unbinder {
  private CallResultActivity target;

  /**
   * These three views are kept only so that unbind can detach their click listeners.
   */
  private View viewInvite;

  private View viewGetMoreCredits;

  private View viewBack;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public CallResultActivity_ViewBinding(CallResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallResultActivity_ViewBinding(final CallResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView, naming the field in the message.
    target.tvIntelCode = Utils.findRequiredViewAsType(source, R.id.tv_call_result_country_international_phone_code, "field 'tvIntelCode'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_call_result_phone_number, "field 'tvPhoneNum'", TextView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_call_result_country_name, "field 'tvCountryName'", TextView.class);
    target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_call_result_duration_time, "field 'tvDurationTime'", TextView.class);
    target.tvCreditsCost = Utils.findRequiredViewAsType(source, R.id.tv_call_result_credits_cost, "field 'tvCreditsCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_result_invite, "method 'onClick'");
    viewInvite = view;
    // Uses a debounced listener. All three buttons share one onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_result_get_more_credits, "method 'onClick'");
    viewGetMoreCredits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_result_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallResultActivity target = this.target;
    // A second call to unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntelCode = null;
    target.tvPhoneNum = null;
    target.tvCountryName = null;
    target.tvDurationTime = null;
    target.tvCreditsCost = null;

    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewGetMoreCredits.setOnClickListener(null);
    viewGetMoreCredits = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
