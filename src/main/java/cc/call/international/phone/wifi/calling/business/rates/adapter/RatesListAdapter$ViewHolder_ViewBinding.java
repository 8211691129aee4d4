/*
 * Connects a RatesListAdapter row holder to its flag, name and rate views by id. unbind clears
 * those references and may be called only once.
 */
package cc.call.international.phone.wifi.calling.business.rates.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

public class RatesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RatesListAdapter.ViewHolder target;

  @UiThread
  public RatesListAdapter$ViewHolder_ViewBinding(RatesListAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind can reach the holder; null afterwards marks the bindings as cleared.
    this.target = target;

    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_item_flag, "field 'ivFlag'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_item_rate, "field 'tvRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatesListAdapter.ViewHolder target = this.target;
    // Calling unbind a second time fails here rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlag = null;
    target.tvName = null;
    target.tvRate = null;
  }
}
