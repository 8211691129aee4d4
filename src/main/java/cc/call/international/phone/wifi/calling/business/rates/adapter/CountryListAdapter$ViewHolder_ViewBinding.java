/*
 * Connects a CountryListAdapter row holder to its views. The constructor looks up each required
 * view by id in the row and stores it on the holder. unbind drops those references again and may
 * be called only once.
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

public class CountryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryListAdapter.ViewHolder target;

  @UiThread
  public CountryListAdapter$ViewHolder_ViewBinding(CountryListAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind can reach the holder; setting it to null afterwards marks the bindings
    // as cleared.
    this.target = target;

    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_item_flag, "field 'ivFlag'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_item_rate, "field 'tvRate'", TextView.class);
    // The divider is looked up as a plain View, so any kind of view under that id is accepted.
    target.divider = Utils.findRequiredView(source, R.id.preferenceDivider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryListAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlag = null;
    target.tvName = null;
    target.tvRate = null;
    target.divider = null;
  }
}
