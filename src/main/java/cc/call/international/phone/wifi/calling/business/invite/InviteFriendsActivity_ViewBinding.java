/*
 * Connects InviteFriendsActivity to its layout. The constructor looks up six views by id and
 * stores them in the activity's fields. It also attaches click listeners to the back icon and the
 * invite button that forward to the activity's onClick. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may run only once.
 */
package cc.call.international.phone.wifi.calling.business.invite;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  private View ivBackView;

  private View tvInviteBtnView;

  /**
   * With no root given, lookups search the whole window starting at its decor view, so the content
   * view must already be set.
   */
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view is not a
    // TextView.
    target.tvTipOne = Utils.findRequiredViewAsType(source, R.id.tv_invite_tips_one, "field 'tvTipOne'", TextView.class);
    target.tvTipTwo = Utils.findRequiredViewAsType(source, R.id.tv_invite_tips_two, "field 'tvTipTwo'", TextView.class);
    target.tvTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_invite_title_one, "field 'tvTitleOne'", TextView.class);
    target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_invite_title_two, "field 'tvTitleTwo'", TextView.class);
    target.rvOne = Utils.findRequiredViewAsType(source, R.id.rv_invite_one, "field 'rvOne'", RecyclerView.class);
    target.rvTwo = Utils.findRequiredViewAsType(source, R.id.rv_invite_two, "field 'rvTwo'", RecyclerView.class);
    // The clickable views are kept in fields so that unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.iv_invite_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener drops a click that arrives while one is still being handled, so a
    // fast double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_btn, "method 'onClick'");
    tvInviteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipOne = null;
    target.tvTipTwo = null;
    target.tvTitleOne = null;
    target.tvTitleTwo = null;
    target.rvOne = null;
    target.rvTwo = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvInviteBtnView.setOnClickListener(null);
    tvInviteBtnView = null;
  }
}
