/*
 * Fills ContactsFragment's annotated view fields and wires its onClick handler. The constructor
 * finds each view by ID, failing if one is missing or of the wrong type, and gives the three
 * clickable views a listener that forwards to target.onClick. Those views are also kept here, so
 * unbind can detach their listeners after clearing the fragment's fields; unbind may run only
 * once.
 */
package cc.call.international.phone.wifi.calling.business.contacts.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.view.RoundCornerEditText;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  /**
   * Kept apart from the fragment's fields, so listeners can still be removed after those fields
   * are nulled.
   */
  private View viewNavOpen;

  private View viewAddContact;

  private View viewGrantPermission;

  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are split so the same view is both stored in the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_contacts_start_nav_view_open, "field 'ivStartNavViewOpen' and method 'onClick'");
    target.ivStartNavViewOpen = Utils.castView(view, R.id.iv_contacts_start_nav_view_open, "field 'ivStartNavViewOpen'", ImageView.class);
    viewNavOpen = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contacts_add_new_contact, "field 'ivAddContact' and method 'onClick'");
    target.ivAddContact = Utils.castView(view, R.id.iv_contacts_add_new_contact, "field 'ivAddContact'", ImageView.class);
    viewAddContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click binding are looked up and cast in one step.
    target.rvContactsList = Utils.findRequiredViewAsType(source, R.id.rv_contacts_list, "field 'rvContactsList'", RecyclerView.class);
    target.llGrantPermission = Utils.findRequiredViewAsType(source, R.id.ll_contects_grant_permission_tip, "field 'llGrantPermission'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_contacts_grant_permission, "field 'ivGrantPermission' and method 'onClick'");
    target.ivGrantPermission = Utils.castView(view, R.id.iv_contacts_grant_permission, "field 'ivGrantPermission'", ImageView.class);
    viewGrantPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_contects_search, "field 'etSearch'", RoundCornerEditText.class);
    target.lr_root = Utils.findRequiredViewAsType(source, R.id.lr_contacts_root, "field 'lr_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartNavViewOpen = null;
    target.ivAddContact = null;
    target.rvContactsList = null;
    target.llGrantPermission = null;
    target.ivGrantPermission = null;
    target.etSearch = null;
    target.lr_root = null;

    // Detaching the listeners stops these views from calling into the fragment after unbinding.
    viewNavOpen.setOnClickListener(null);
    viewNavOpen = null;
    viewAddContact.setOnClickListener(null);
    viewAddContact = null;
    viewGrantPermission.setOnClickListener(null);
    viewGrantPermission = null;
  }
}
