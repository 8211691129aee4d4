/*
 * Shows the device contacts in a searchable list once READ_CONTACTS is granted. initData calls
 * getContacts, which either loads contacts from ContactsViewModel into the adapter or shows a
 * grant-permission tip and disables search. The grant button asks for the permission, and both the
 * permission result and the AfterPermissionGranted hook run getContacts again. Typing in the
 * search box filters the loaded list by name or number into a reused searchList. Tapping a row
 * checks the network, then opens the bottom call popup with the contact's country, dialing prefix
 * and number.
 */
package cc.call.international.phone.wifi.calling.business.contacts.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.contacts.adapter.ContactsListAdapter;
import cc.call.international.phone.wifi.calling.business.contacts.bean.ContactBean;
import cc.call.international.phone.wifi.calling.business.contacts.viewmodel.ContactsViewModel;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.common.base.BaseFragment;
import cc.call.international.phone.wifi.calling.utils.AppUtil;
import cc.call.international.phone.wifi.calling.utils.DialogUtil;
import cc.call.international.phone.wifi.calling.utils.PhoneUtil;
import cc.call.international.phone.wifi.calling.view.RoundCornerEditText;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactsFragment extends BaseFragment {

    private static final int REQUEST_CONTACTS_PERMISSION = 1;

    /**
     * Set only inside getContacts; the grant button passes it to EasyPermissions, so getContacts
     * must have run before that button is tapped.
     */
    private String[] permission;


    @BindView(R.id.iv_contacts_start_nav_view_open)
    ImageView ivStartNavViewOpen;

    @BindView(R.id.iv_contacts_add_new_contact)
    ImageView ivAddContact;

    @BindView(R.id.rv_contacts_list)
    RecyclerView rvContactsList;

    @BindView(R.id.ll_contects_grant_permission_tip)
    LinearLayout llGrantPermission;

    @BindView(R.id.iv_contacts_grant_permission)
    ImageView ivGrantPermission;


    @BindView(R.id.et_contects_search)
    RoundCornerEditText etSearch;

    @BindView(R.id.lr_contacts_root)
    LinearLayout lr_root;

    ContactsListAdapter adapter;
    /**
     * The full contact list from the last successful load; search always filters from it, never
     * from searchList.
     */
    private List<ContactBean> list;
    /**
     * Reused for every search: cleared on each text change and handed to the adapter by reference.
     */
    private List<ContactBean> searchList = new ArrayList<>();

    ContactsViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void getViewModel() {
        super.getViewModel();
        viewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initView() {
        // recycler view
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContactsList.setLayoutManager(manager);
        adapter = new ContactsListAdapter(getContext());
        rvContactsList.setAdapter(adapter);
        rvContactsList.addItemDecoration(new DividerItemDecoration(getCurrentContext(), DividerItemDecoration.VERTICAL));

        // item click
        adapter.setOnItemClickListener(new ContactsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ContactBean contactBean) {
                if (!checkNet()) {
                    DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.network_unavailable_tip);
                    return;
                }
                // countryNameCode and intelCode are filled by the adapter while binding, and only
                // rows whose number parsed get this click handler, so both are set here.
                showBottomPopup(contactBean.countryNameCode, contactBean.intelCode, PhoneUtil.getNumber(contactBean.countryNameCode, contactBean.phoneNum));
            }
        });

        // search
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptied first so matches from the previous query do not pile up.
                searchList.clear();
                // An empty query, or nothing loaded, restores the full list; that list may still
                // be null, which the adapter shows as empty.
                if (TextUtils.isEmpty(etSearch.getText())
                || (list == null || list.size() <= 0)) {
                    adapter.setList(list);
                    return;
                }
                String keyString = etSearch.getText().toString();
                getNewData(keyString);
            }
        });

    }

    /**
     * Matches by case-sensitive substring on name or raw number: "Ann" matches "Anna" but not
     * "anna", and "555" matches any number containing those digits. Nothing happens when no
     * contacts are loaded.
     */
    private void getNewData(String keyString) {
        if (list != null && list.size() > 0) {
            for (ContactBean bean : list) {
                if ((bean.name != null && bean.name.contains(keyString))
                 || (bean.phoneNum != null && bean.phoneNum.contains(keyString))) {
                    searchList.add(bean);
                }
            }

            adapter.setList(searchList);
        }
    }

    @Override
    protected void initData() {
        getContacts();
    }


    /**
     * EasyPermissions calls this again after the permission is granted, so it must be able to run
     * more than once.
     */
    @AfterPermissionGranted(REQUEST_CONTACTS_PERMISSION)
    private void getContacts() {
        permission = new String[]{Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(AppUtil.getContext(), permission)) {
            // Kept in the field so search can filter it; viewModel must already be set by
            // getViewModel.
            list = viewModel.queryContacts();
            adapter.setList(list);

            rvContactsList.setVisibility(View.VISIBLE);
            llGrantPermission.setVisibility(View.GONE);

            etSearch.setEnabled(true);
        } else {
            llGrantPermission.setVisibility(View.VISIBLE);
            rvContactsList.setVisibility(View.GONE);

            etSearch.setEnabled(false);
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        // Runs getContacts whether the request was granted or denied; getContacts checks the
        // permission again and chooses the list or the tip.
        if (requestCode == REQUEST_CONTACTS_PERMISSION) {
            getContacts();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.iv_contacts_start_nav_view_open, R.id.iv_contacts_add_new_contact,
    R.id.iv_contacts_grant_permission
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Assumes the host activity is HomeActivity; any other host makes this cast throw.
            case R.id.iv_contacts_start_nav_view_open:
                ((HomeActivity) getActivity()).showNavView();
                break;

            case R.id.iv_contacts_add_new_contact:
                goSystemAddContact();
                break;

            case R.id.iv_contacts_grant_permission:
                EasyPermissions.requestPermissions(this, getString(R.string.need_contact_permission), REQUEST_CONTACTS_PERMISSION, permission);
                break;
        }
    }


    /**
     * ACTION_INSERT with the raw_contact directory type opens the system editor for creating a new
     * contact.
     */
    private void goSystemAddContact() {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.dir/raw_contact");
        startActivity(intent);
    }


}
