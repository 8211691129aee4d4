/*
 * Base for the app's activities. onCreate runs a fixed sequence that subclasses fill in: view
 * model setup, intent handling, layout, view binding, initView and initData. It also forwards
 * permission results to EasyPermissions. It offers helpers for the network check and for
 * registering or refreshing the user info held in the shared singleton.
 */
package cc.call.international.phone.wifi.calling.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.setting.SetPhoneNumActivity;
import cc.call.international.phone.wifi.calling.common.base.viewmodel.BaseActivityViewModel;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.AppUtil;
import cc.call.international.phone.wifi.calling.utils.DialogUtil;
import cc.call.international.phone.wifi.calling.utils.NetWatchdog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Taken from the runtime class, so each subclass gets its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected UserRegisterInfoSingleton singleton = UserRegisterInfoSingleton.getInstance();

    private BaseActivityViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(BaseActivityViewModel.class);
        // Intent handling runs before the layout is set, so extras are read before any view code
        // runs. Binding must follow setContentView because ButterKnife looks views up in the
        // content view.
        handleIntent();
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected void initData() {
    }

    protected void handleIntent() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        // Both do nothing unless a subclass overrides them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    public void jumpToSet() {
        // Does nothing until user info exists. After that, it opens phone setup only while the
        // phone is null or empty.
        if (singleton.getUserRegisterInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(singleton.getUserRegisterInfo().phone)) {
            startActivity(new Intent(this, SetPhoneNumActivity.class));
        }
    }

    public boolean checkNet() {
        if (NetWatchdog.hasNet(AppUtil.getContext())) {
            return true;
        } else {
            DialogUtil.showTipDialog(this, null, null, R.string.network_unavailable_tip);
            return false;
        }
    }

    /**
     * The view model stores the info in the singleton and retries on failure itself.
     */
    public void registerUserAndGetInfo() {
        // When offline, the request is skipped and checkNet shows its tip dialog instead.
        if (checkNet()) {
            viewModel.registerUserAndGetInfo();
        }
    }

    public void updateUserInfo() {
        viewModel.updateUserAndGetInfo();
    }

    /**
     * The given info is stored right away, then refreshed from the server.
     */
    public void updateUserInfo(UserRegisterInfo userRegisterInfo) {
        // Stored first, so the singleton already holds the given info when the refresh starts.
        singleton.setUserRegisterInfo(userRegisterInfo);
        updateUserInfo();
    }
}
