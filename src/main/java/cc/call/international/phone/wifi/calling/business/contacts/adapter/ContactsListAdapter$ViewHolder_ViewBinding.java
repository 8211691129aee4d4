/*
 * Fills the five view fields of a contacts-list row holder from its layout, and clears them again
 * in unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails if the ID is
 * absent from the row layout or the view has another type; the quoted field name is used for that
 * error. unbind may run only once per binding.
 */
package cc.call.international.phone.wifi.calling.business.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsListAdapter.ViewHolder target;

  public ContactsListAdapter$ViewHolder_ViewBinding(ContactsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_contacts_item_num, "field 'tvNum'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contacts_item_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_item_name, "field 'tvName'", TextView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_contacts_item_invite, "field 'ivInvite'", ImageView.class);
    // The picker ID is named for call records, yet the contacts row layout must declare a
    // CustomCountryPicker under it or binding fails.
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp_call_record_country, "field 'ccp'", CustomCountryPicker.class);
  }

  @Override
  public void unbind() {
    ContactsListAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here instead of
    // touching an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivInvite = null;
    target.ccp = null;
  }
}
