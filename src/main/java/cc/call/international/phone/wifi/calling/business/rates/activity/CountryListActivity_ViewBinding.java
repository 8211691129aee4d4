/*
 * Connects CountryListActivity to its layout. Four views are found by id and stored in the
 * activity's fields, and the back icon gets a click listener that forwards to onClick. unbind
 * clears the fields, detaches the listener and throws if called again.
 */
package cc.call.international.phone.wifi.calling.business.rates.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.view.RoundCornerEditText;

import com.futuremind.recyclerviewfastscroll.FastScroller;

public class CountryListActivity_ViewBinding implements Unbinder {
  private CountryListActivity target;

  private View ivBackView;

  public CountryListActivity_ViewBinding(CountryListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CountryListActivity_ViewBinding(final CountryListActivity target, View source) {
    this.target = target;

    View view;
    // Each field lookup throws, naming the field, if the id is missing or the view has the wrong
    // type.
    target.scroller = Utils.findRequiredViewAsType(source, R.id.fastscroll, "field 'scroller'", FastScroller.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_country_list, "field 'rvList'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", RoundCornerEditText.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_noResult, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener collapses repeated taps in quick succession into one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CountryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroller = null;
    target.rvList = null;
    target.etSearch = null;
    target.tvResult = null;

    // Detaching the listener removes the back icon's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
