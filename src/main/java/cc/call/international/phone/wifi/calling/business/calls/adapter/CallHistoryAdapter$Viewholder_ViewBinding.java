/*
 * Binds the four view fields of a CallHistoryAdapter row holder and clears them again. The
 * constructor looks each view up by id under the row's root view and casts it to the field's
 * declared type. unbind then nulls the fields and the stored target, so the holder stops
 * referencing the row's views.
 */
package cc.call.international.phone.wifi.calling.business.calls.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

public class CallHistoryAdapter$Viewholder_ViewBinding implements Unbinder {
  private CallHistoryAdapter.Viewholder target;

  public CallHistoryAdapter$Viewholder_ViewBinding(CallHistoryAdapter.Viewholder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type, so layout and field types must match.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_call_record_num, "field 'tvNum'", TextView.class);
    target.ccpCountry = Utils.findRequiredViewAsType(source, R.id.ccp_call_record_country, "field 'ccpCountry'", CustomCountryPicker.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_call_record_duration, "field 'tvDuration'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_call_record_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CallHistoryAdapter.Viewholder target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.ccpCountry = null;
    target.tvDuration = null;
    target.tvTime = null;
  }
}
