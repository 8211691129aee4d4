/*
 * Wires the credits screen's views into a CreditsFragment using ButterKnife helpers. The
 * constructor looks up each view by resource id in the inflated source layout, stores it in the
 * fragment's fields, and attaches debounced click listeners that all forward to the fragment's
 * single onClick method. Views that take a listener are also kept in this object's own fields so
 * that unbind can detach those listeners later. The constructor runs once after the layout is
 * inflated, and unbind may then be called at most once; it clears the fragment's view fields and
 * the listeners together.
 */
package cc.call.international.phone.wifi.calling.business.credits.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.component.advertisement.TemplateView;
import cc.call.international.phone.wifi.calling.view.LuckWheel;

import cn.iwgang.countdownview.CountdownView;

/**
 * Holds the fragment and each clickable view between binding and unbinding; a null target marks
 * the bindings as already released.
 */
public class CreditsFragment_ViewBinding implements Unbinder {
  private CreditsFragment target;

  /**
   * The eight click fields exist only so that unbind can remove the listeners; each is set once in
   * the constructor and nulled in unbind.
   */
  private View clickStartNavViewOpen;

  private View clickLuckWheel;

  private View clickHeader;

  private View clickWatchVideoAds;

  private View clickCheckIn;

  private View clickExpandedList;

  private View clickSetPhoneNum;

  private View clickInviteFriends;

  /**
   * Each lookup throws IllegalStateException if the id is absent from source, and the cast
   * variants also throw if the view is not the expected class; the quoted description names the
   * field or method in that error. Since every view is required, a layout missing any one of these
   * ids fails the whole binding.
   */
  public CreditsFragment_ViewBinding(final CreditsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_credits_start_nav_view_open, "field 'ivStartNavViewOpen' and method 'onClick'");
    target.ivStartNavViewOpen = Utils.castView(view, R.id.iv_credits_start_nav_view_open, "field 'ivStartNavViewOpen'", ImageView.class);
    clickStartNavViewOpen = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick, so that method has to tell
        // sources apart by the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_credits_points, "field 'tvPoints'", TextView.class);
    target.tvCreditsTimes = Utils.findRequiredViewAsType(source, R.id.tv_credits_count_down_times, "field 'tvCreditsTimes'", TextView.class);
    target.luckWheel = Utils.findRequiredViewAsType(source, R.id.lw_credits, "field 'luckWheel'", LuckWheel.class);
    target.tvGetTotal = Utils.findRequiredViewAsType(source, R.id.tv_credits_credits_get_total, "field 'tvGetTotal'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.iv_credits_luck_wheel, "field 'ivLuckWheel' and method 'onClick'");
    target.ivLuckWheel = Utils.castView(view, R.id.iv_credits_luck_wheel, "field 'ivLuckWheel'", ImageView.class);
    clickLuckWheel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView_credit, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_credits_header_view, "field 'flHeader' and method 'onClick'");
    target.flHeader = Utils.castView(view, R.id.fl_credits_header_view, "field 'flHeader'", FrameLayout.class);
    clickHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CoordinatorLayout.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_credits_coin_anim, "field 'ivCoin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_credits_watch_video_ads, "field 'tvAds' and method 'onClick'");
    target.tvAds = Utils.castView(view, R.id.tv_credits_watch_video_ads, "field 'tvAds'", TextView.class);
    clickWatchVideoAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.templateView = Utils.findRequiredViewAsType(source, R.id.my_template, "field 'templateView'", TemplateView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdownView, "field 'tvCountDown'", TextView.class);
    // The check-in, expanded-list, set-phone-number and invite-friends views have no fragment
    // field; only a listener is bound, and each view is kept here just so it can be unbound.
    view = Utils.findRequiredView(source, R.id.tv_credits_check_in, "method 'onClick'");
    clickCheckIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_credits_expanded_list, "method 'onClick'");
    clickExpandedList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_credits_set_phone_num, "method 'onClick'");
    clickSetPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_credits_invite_friends, "method 'onClick'");
    clickInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field first makes a second call throw
    // IllegalStateException instead of touching released views.
    CreditsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment instance lives on.
    target.ivStartNavViewOpen = null;
    target.tvPoints = null;
    target.tvCreditsTimes = null;
    target.luckWheel = null;
    target.tvGetTotal = null;
    target.countdownView = null;
    target.ivLuckWheel = null;
    target.scrollView = null;
    target.flHeader = null;
    target.clRoot = null;
    target.ivCoin = null;
    target.tvAds = null;
    target.templateView = null;
    target.tvCountDown = null;

    // Each listener captures target, so listeners are detached before the references are dropped;
    // otherwise a view outliving the binding could still call onClick on the fragment.
    clickStartNavViewOpen.setOnClickListener(null);
    clickStartNavViewOpen = null;
    clickLuckWheel.setOnClickListener(null);
    clickLuckWheel = null;
    clickHeader.setOnClickListener(null);
    clickHeader = null;
    clickWatchVideoAds.setOnClickListener(null);
    clickWatchVideoAds = null;
    clickCheckIn.setOnClickListener(null);
    clickCheckIn = null;
    clickExpandedList.setOnClickListener(null);
    clickExpandedList = null;
    clickSetPhoneNum.setOnClickListener(null);
    clickSetPhoneNum = null;
    clickInviteFriends.setOnClickListener(null);
    clickInviteFriends = null;
  }
}
