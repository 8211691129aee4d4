/*
 * Shows contacts in a RecyclerView, one row per ContactBean. Each row's number is parsed with
 * libphonenumber; parsing formats the number, sets the row's country picker, and writes derived
 * codes back into the bean, which the click listener then passes to its caller. Rows also get an
 * invite button that checks the network before opening InviteFriendsActivity. setList and
 * setOnItemClickListener should both be called before rows are bound.
 */
package cc.call.international.phone.wifi.calling.business.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.contacts.bean.ContactBean;
import cc.call.international.phone.wifi.calling.business.invite.InviteFriendsActivity;
import cc.call.international.phone.wifi.calling.utils.CountryUtil;
import cc.call.international.phone.wifi.calling.utils.DialogUtil;
import cc.call.international.phone.wifi.calling.utils.NetWatchdog;
import cc.call.international.phone.wifi.calling.utils.PhoneUtil;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.List;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference from setList and read on every bind; beans in it are mutated during
     * binding.
     */
    private List<ContactBean> list;

    /**
     * Called from row clicks; it must be set before any parsed row is tapped.
     */
    private OnItemClickListener listener;


    public ContactsListAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(ContactBean contactBean);
    }

    @NonNull
    @Override
    public ContactsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_contacts_recyclerview_view, parent, false);
        return new ContactsListAdapter.ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsListAdapter.ViewHolder holder, int position) {
        // Only a bean with a non-null phoneNum that parses gets a formatted number, avatar and click
        // handlers. The row is cleared first, so a recycled row keeps nothing of its last contact.
        final ContactBean bean = list.get(position);
        holder.tvNum.setText(bean.phoneNum);
        holder.tvName.setText(bean.name);
        // Cancels any image load still pending for the contact this recycled row showed, so it
        // cannot land on the new contact.
        Glide.with(context).clear(holder.ivAvatar);
        holder.itemView.setOnClickListener(null);
        holder.ivInvite.setOnClickListener(null);
        try {
            if (bean.phoneNum != null) {
                PhoneNumberUtil phoneUtil = PhoneUtil.getPhoneUtil();
                // Numbers without a leading + are read as local numbers of the region from
                // CountryUtil.getCountryName(); a number that cannot be parsed throws and skips
                // everything below.
                Phonenumber.PhoneNumber number = phoneUtil.parse(bean.phoneNum, CountryUtil.getCountryName());

                String format = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                holder.tvNum.setText(format);
                // Moves the picker to the number's own region, which can differ from the default
                // region used for parsing.
                holder.ccp.setCountryForNameCode(phoneUtil.getRegionCodeForNumber(number));

                if (bean.name != null) {
                    holder.tvName.setText(bean.name);
                }
                Glide.with(context).load(bean.photoUri).placeholder(R.drawable.icon_contacts_item_avatar).into(holder.ivAvatar);

                // Derived values are written into the shared bean: a number whose country code is
                // 44 gives countryCode "44" and intelCode "+44". These stay on the bean even after
                // the list is filtered.
                bean.countryCode = String.valueOf(number.getCountryCode());
                bean.intelCode = "+" + number.getCountryCode();
                bean.format = format;
                // The result depends on the picker state set from the number's region above.
                bean.countryNameCode = holder.ccp.getSelectedCountryNameCode();
                // item
                holder.itemView.setOnClickListener(v -> listener.onItemClick(bean));
                // Invite
                holder.ivInvite.setOnClickListener(v -> {
                    // The invite screen is opened only with a connection; without one a tip dialog
                    // is shown.
                    if (!NetWatchdog.hasNet(context)) {
                        DialogUtil.showTipDialog(context, null, null, R.string.network_unavailable_tip);
                        return;
                    }
                    Intent intent = new Intent(context, InviteFriendsActivity.class);
                    context.startActivity(intent);
                });
            }
        } catch (NumberParseException e) {
            // A parse failure is only logged, leaving the raw number and name with no avatar or
            // click handlers.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Before setList, or after setList(null), the list shows no rows.
        return list != null ? list.size() : 0;
    }
    /**
     * Holds the row's views; ButterKnife fills the annotated fields through
     * ContactsListAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_contacts_item_num)
        TextView tvNum;

        @BindView(R.id.iv_contacts_item_avatar)
        CircleImageView ivAvatar;

        @BindView(R.id.tv_contacts_item_name)
        TextView tvName;


        @BindView(R.id.iv_contacts_item_invite)
        ImageView ivInvite;

        @BindView(R.id.ccp_call_record_country)
        CustomCountryPicker ccp;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the caller's list object itself and redraws every row, so a later change to that list
     * shows on the next bind.
     */
    public void setList(List<ContactBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
