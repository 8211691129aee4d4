/*
 * Provides a base for fragments in the calling app: it inflates and binds the subclass layout,
 * creates a shared view model, and offers a bottom pre-call popup that fetches a per-minute credit
 * quote, checks microphone permission, SIP state and network, then starts a call screen. The popup
 * flow stores the dialed number, popup window, quoted rate and computed minutes in fields, so the
 * permission callback and the call launcher reuse what the latest showBottomPopup saved.
 * Network-gated user registration with delayed retries and keyboard helpers are also shared with
 * subclasses.
 */
package cc.call.international.phone.wifi.calling.common.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.callprocess.activity.CallingActivity;
import cc.call.international.phone.wifi.calling.business.setting.SetPhoneNumActivity;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.common.base.viewmodel.BaseActivityViewModel;
import cc.call.international.phone.wifi.calling.common.base.viewmodel.BaseFragmentViewModel;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.component.pjsip.PjSipManager;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.AppUtil;
import cc.call.international.phone.wifi.calling.utils.DateTimeUtil;
import cc.call.international.phone.wifi.calling.utils.DialogUtil;
import cc.call.international.phone.wifi.calling.utils.FastClickUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.NetWatchdog;
import cc.call.international.phone.wifi.calling.utils.PhoneUtil;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment {
    /**
     * Request code matched in onRequestPermissionsResult to resume the call after the microphone
     * permission is granted.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 0b10;

    private final String TAG = "BaseFragment";

    /**
     * Set in onCreateView and released in onDestroyView, so it lives only as long as the
     * fragment's view.
     */
    private Unbinder unbinder;
    /**
     * Null until onAttach; every Toast, dialog and intent here uses it.
     */
    protected Context context;
    private BaseFragmentViewModel viewModel;
    /**
     * Assigned in onCreate; the popup and registration code read the current user from it.
     */
    protected UserRegisterInfoSingleton mSingleton;
    /**
     * Reused across popups but refilled from each newly inflated popup view.
     */
    private PopupViewHolder viewHolder;
    private PopupWindow popupWindow;
    /**
     * Minutes the balance can pay for at the quoted rate; dismissPopup resets it to 0.
     */
    private int min;
    /**
     * Credits per minute from the latest successful quote; dismissPopup resets it to 0.
     */
    private int rates;
    /**
     * Kept so the permission callback can retry the call with the number from the last popup.
     */
    private String phoneNum;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public Context getCurrentContext() {
        return this.context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSingleton = UserRegisterInfoSingleton.getInstance();
    }

    /**
     * Lazily creates the fragment-scoped view model; getCreditsPreCall and registerUserAndGetInfo
     * dereference it, so they must run after onActivityCreated has called this.
     */
    protected void getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(BaseFragmentViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds it after this
        // returns.
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the view model only after the view exists and initView has run, so initView must
        // not use it.
        getViewModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so initData reloads each time the fragment returns to the
        // foreground, not only once.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    /**
     * Empty by default; subclasses override it to load data on start.
     */
    protected void initData() {
    }

    /**
     * Shows the pre-call sheet for a number and starts a rate quote; the call button stays
     * disabled until a successful quote arrives and the balance exceeds the rate.
     */
    public void showBottomPopup(String default_name_code, String default_intel_code, String phone_number) {
        // Without a registered user there is no balance to show or quote against, so only a Toast
        // is shown.
        if (null == mSingleton.getUserRegisterInfo()) {
            Toast.makeText(getCurrentContext(), R.string.account_unregister, Toast.LENGTH_SHORT).show();
            return;
        }
        phoneNum = phone_number;
        String format_number = PhoneUtil.getFormattedFullNumberINTERNATIONAL(phone_number, default_name_code);
        LogUtil.d("format_number", format_number);
        View view = LayoutInflater.from(getCurrentContext()).inflate(R.layout.bottom_popup_pre_call_layout, null);
        //初始化ViewHolder
        getPopupViewHolder(view);
        // A fresh PopupWindow replaces the field on each call, so dismissPopup and the permission
        // callback act on the newest one.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewHolder.popupPicker.setCountryForNameCode(default_name_code);
        viewHolder.tvPhoneNum.setText(format_number);
        viewHolder.tvCredits.setText(String.valueOf(mSingleton.getUserRegisterInfo().points));
        // Shows the code and country name and switches the button to its waiting state before the
        // quote request goes out.
        setPopupData(default_intel_code, viewHolder.popupPicker.getSelectedCountryName());
        getCreditsPreCall(default_name_code, default_intel_code + phone_number);
        viewHolder.popupPicker.setOnCountryChangeListener(() -> {
            // The picker returns the code without a plus sign, so "44" becomes "+44" and the quote
            // is requested for "+44" followed by the number.
            String intel_code = "+" + viewHolder.popupPicker.getSelectedCountryCode();
            String name_code = viewHolder.popupPicker.getSelectedCountryNameCode();
            String fNumber = PhoneUtil.getFormattedFullNumberINTERNATIONAL(phone_number, name_code);
            viewHolder.tvPhoneNum.setText(fNumber);
            setPopupData(intel_code, viewHolder.popupPicker.getSelectedCountryName());
            getCreditsPreCall(name_code, intel_code + phone_number);
        });
        viewHolder.ivClose.setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                dismissPopup();
            }
        });
        viewHolder.tvCall.setOnClickListener(v -> {
            // Ignores taps that FastClickUtil reports as too quick, so one press cannot start two
            // calls.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Validates the number against the country currently picked, which may differ from the
            // one passed in.
            if (PhoneUtil.isValidFullNumber(phone_number, viewHolder.popupPicker.getSelectedCountryNameCode())) {
                //判断权限
                if (EasyPermissions.hasPermissions(getCurrentContext(), Manifest.permission.RECORD_AUDIO)) {
                    checkPjSipAndMakeCall(phone_number, popupWindow);
                } else {
                    // The result comes back through onRequestPermissionsResult, which resumes the
                    // call if the permission was granted.
                    EasyPermissions.requestPermissions(this, getString(R.string.need_permissions), REQUEST_RECORD_AUDIO_PERMISSION, Manifest.permission.RECORD_AUDIO);
                }
            } else {
                DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.phone_num_invalid);
            }
        });
        // setOnClickListener makes the view clickable, so it is disabled again until the quote arrives.
        viewHolder.tvCall.setClickable(false);
        // Focusable lets the sheet take key and touch input, while touches outside it do not
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Runs right after the sheet appears, so a user without a saved phone is sent to the phone
        // setup screen on top of it.
        jumpToSet();
    }

    /**
     * Clearing min and rates makes the next popup start without a stale quote.
     */
    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        min = 0;
        rates = 0;
    }

    /**
     * Checks run in a fixed order and each failure dismisses the popup: an ongoing call, an empty
     * registration status, a failed registration, then no network.
     */
    private void checkPjSipAndMakeCall(String phone_number, PopupWindow popupWindow) {
        //判断当前有无通话
        if (null != PjSipManager.currentCall) {
            Toast.makeText(getCurrentContext(), PjSipManager.lastRegStatus, Toast.LENGTH_SHORT).show();
            PjSipManager.hangupCall();
            dismissPopup();
        } else {
            //判断当前注册状态
            if (TextUtils.isEmpty(PjSipManager.lastRegStatus)) {
                Toast.makeText(getCurrentContext(), R.string.account_unregister, Toast.LENGTH_SHORT).show();
                PjSipManager.initialSip();
                dismissPopup();
            } else if (PjSipManager.lastRegStatus.startsWith("Registration failed")) {
                Toast.makeText(getCurrentContext(), PjSipManager.lastRegStatus, Toast.LENGTH_SHORT).show();
                dismissPopup();
            } else {
                //判断有无网络
                if (checkNet()){
                    // startActivity needs the fragment attached to a host, so a detached fragment
                    // places no call.
                    if (isAdded()) {
                        //发起呼叫
                        PjSipManager.makeCall(viewHolder.popupPicker.getSelectedCountryCode(), phone_number);
                        Intent intent = new Intent(getCurrentContext(), CallingActivity.class);
                        Bundle bundle = new Bundle();
                        // Keys such as "countryCode", "min" and "rates" are what the calling
                        // screen reads from the "callingBundle" extra.
                        bundle.putString("countryCode", viewHolder.tvIntelCode.getText().toString());
                        bundle.putString("phoneNumber", phone_number);
                        bundle.putString("countryName", viewHolder.popupPicker.getSelectedCountryName());
                        bundle.putString("countryNameCode", viewHolder.popupPicker.getSelectedCountryNameCode());
                        bundle.putInt("min", min);
                        bundle.putInt("rates", rates);
                        bundle.putString("callTime", DateTimeUtil.getDateAndTime());
                        intent.putExtra("callingBundle", bundle);
                        startActivity(intent);
                        dismissPopup();
                    }
                } else {
                    dismissPopup();
                }
            }
        }
    }

    /**
     * View references for one popup, kept so the listeners and the quote observer can update the
     * same sheet.
     */
    static class PopupViewHolder {
        CustomCountryPicker popupPicker;
        ImageView ivClose;
        TextView tvIntelCode, tvPhoneNum, tvCountryName, tvCredits, tvTime, tvCall;
        RelativeLayout rlLayout;
    }

    /**
     * Must run before any viewHolder access in showBottomPopup, since every field is read from the
     * newly inflated view.
     */
    private void getPopupViewHolder(View view) {
        if (null == viewHolder) {
            viewHolder = new PopupViewHolder();
        }
        viewHolder.popupPicker = view.findViewById(R.id.custom_country_picker_pre_call);
        viewHolder.ivClose = view.findViewById(R.id.iv_pre_call_close);
        viewHolder.tvIntelCode = view.findViewById(R.id.tv_pre_call_country_international_phone_code);
        viewHolder.tvPhoneNum = view.findViewById(R.id.tv_pre_call_phone_number);
        viewHolder.tvCountryName = view.findViewById(R.id.tv_pre_call_country_name);
        viewHolder.rlLayout = view.findViewById(R.id.rl_pre_call_credit_and_time_layout);
        viewHolder.tvCredits = view.findViewById(R.id.tv_pre_call_credit_balance);
        viewHolder.tvTime = view.findViewById(R.id.tv_pre_call_time_remaining);
        viewHolder.tvCall = view.findViewById(R.id.tv_pre_call_call);
    }

    /**
     * Does nothing for an unregistered user; otherwise opens phone setup when the stored phone is
     * empty or null.
     */
    public void jumpToSet() {
        if (mSingleton.getUserRegisterInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(mSingleton.getUserRegisterInfo().phone)) {
            startActivity(new Intent(getCurrentContext(), SetPhoneNumActivity.class));
        }
    }

    /**
     * Sets the waiting label and disables the button each time the country changes, until the new
     * quote returns.
     */
    private void setPopupData(String default_intel_code, String default_country_name) {
        viewHolder.tvIntelCode.setText(default_intel_code);
        viewHolder.tvCountryName.setText(default_country_name);
        viewHolder.tvCall.setText(getString(R.string.please_wait));
        viewHolder.tvCall.setClickable(false);
    }

    /**
     * Each call adds an observer tied to this fragment's lifecycle; the rate from the reply
     * decides whether the call button is enabled.
     */
    private void getCreditsPreCall(String default_name_code, String number) {
        viewModel.getCreditsPreCall(default_name_code, number).observe(this, returnPreCallBean -> {
            // A null reply changes nothing, so the button stays in its waiting, disabled state.
            if (null != returnPreCallBean) {
                if (returnPreCallBean.errcode == 0) {
                    this.rates = returnPreCallBean.points;
                    // The balance must be strictly greater than one minute's rate: 5 credits at 5
                    // per minute leads to the top-up dialog, not a call.
                    if (mSingleton.getUserRegisterInfo().points <= rates) {
                        DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.get_more_credits, () -> {
                            dismissPopup();
                            // With no host activity the request is posted as a sticky EventBus
                            // event for later delivery; otherwise the host is cast to
                            // HomeActivity, so that must be the host.
                            if (getActivity() == null) {
                                EventBus.getDefault().postSticky(MsgLib.GET_FREE_CREDITS);
                            } else {
                                ((HomeActivity) getActivity()).naviCredits();
                            }
                        });
                    } else {
                        viewHolder.rlLayout.setVisibility(View.VISIBLE);
                        // Integer division rounds down: 100 credits at 7 per minute gives 14
                        // minutes.
                        min = mSingleton.getUserRegisterInfo().points / rates;
                        viewHolder.tvTime.setText(String.valueOf(min));
                        // For a rate of 7 the button reads "Call(7 credits/min)".
                        String call_info = "Call(" + returnPreCallBean.points + " credits/min)";
                        viewHolder.tvCall.setText(call_info);
                        viewHolder.tvCall.setClickable(true);
                    }
                } else {
                    // A non-zero errcode hides the credit and time row and keeps the call button
                    // disabled.
                    viewHolder.rlLayout.setVisibility(View.GONE);
                    DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.call_rates_not_exist);
                    viewHolder.tvCall.setClickable(false);
                }
            }
        });
    }

    //回调至onRequestPermissionsResult 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When RECORD_AUDIO was granted, reruns the call check using phoneNum and popupWindow saved
        // by the most recent showBottomPopup.
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPjSipAndMakeCall(phoneNum, popupWindow);
        }
    }

    /**
     * Checks the network through the application context but shows the warning dialog in the
     * fragment's context.
     */
    public boolean checkNet() {
        if (NetWatchdog.hasNet(AppUtil.getContext())) {
            return true;
        } else {
            DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.network_unavailable_tip);
            return false;
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard as a non-explicit request, so the system may decline or
     * hide it on its own.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getCurrentContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getCurrentContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only if it was not explicitly shown by the user.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void registerUserAndGetInfo() {
        if (checkNet()) {
            LogUtil.d(TAG, "reg");
            // The result is observed with this fragment as lifecycle owner; a non-null user
            // replaces the one in the singleton.
            viewModel.registerUserAndGetInfo().observe(this, userRegisterInfo ->  {
                if (userRegisterInfo != null) {
                    mSingleton.setUserRegisterInfo(userRegisterInfo);
                } else {
                    // A null result triggers another registration attempt after a pause. Each retry
                    // checks the network first, so the chain stops once the device is offline.
                    AndroidSchedulers.mainThread().scheduleDirect(this::registerUserAndGetInfo, BaseActivityViewModel.RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
                }
            });
        }
    }

    /**
     * Stores the given info immediately so readers see it at once, then registers again so a
     * server reply can replace it.
     */
    public void updateUserInfo(UserRegisterInfo userRegisterInfo) {
        mSingleton.setUserRegisterInfo(userRegisterInfo);
        registerUserAndGetInfo();
    }
}
