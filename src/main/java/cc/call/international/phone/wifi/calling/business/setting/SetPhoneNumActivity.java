/*
 * Collects and submits the user's phone number. The country picker is preselected from the SIM's
 * country. Every edit of the number and every change of country re-runs checkValid, which colours
 * the submit button by whether the full number is valid. A tap on submit shows a tip for an empty
 * or invalid number. A valid one is sent through the view model as "00", then the country code,
 * then the digits. When the server answers errcode 0, the shared user record gets the number, a
 * sticky credits event is posted and the screen closes; any other answer shows a failure tip that
 * also closes it.
 */
package cc.call.international.phone.wifi.calling.business.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.setting.viewmodel.SetPhoneNumViewModel;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.component.checkin.CreditsMessage;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.utils.DialogUtil;
import cc.call.international.phone.wifi.calling.utils.PhoneUtil;

import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @desc: 设置手机号
 */
public class SetPhoneNumActivity extends BaseActivity {

    /**
     * 输入手机号 CountryCodePicker
     */
    @BindView(R.id.ccp_set_phone_num)
    CountryCodePicker ccp;

    /**
     * 手机号输入框
     */
    @BindView(R.id.et_set_phone_num)
    EditText etNum;

    /**
     * 设置动作按钮
     */
    @BindView(R.id.tv_set_phone_num_btn)
    TextView tvBtn;

    /**
     * Created in onCreate and used by setPhoneNum; ViewModelProvider hands back the same instance
     * for this activity across configuration changes.
     */
    private SetPhoneNumViewModel viewModel;

    //读取手机号权限
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * Permissions that getPhoneNum asks for when they are missing, before it reads the line
     * number.
     */
    String[] permission =
            new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS};
    /**
     * SIM country ISO code, set in setCCP and later passed to PhoneUtil.getNumber so the SIM's
     * line number is read against that country.
     */
    private String iso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SetPhoneNumViewModel.class);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_set_phone_num;
    }

    @Override
    protected void initData() {
        setCCP();
    }

    /***
     * set country code picker
     * 设置输入国家、国家代码自动匹配ISO code
     */
    private void setCCP() {
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        iso = telephonyManager.getSimCountryIso();
        // Preselects the picker by the SIM's region, for example GB (+44).
        ccp.setCountryForNameCode(iso);
    }

    private void getPhoneNum() {
        // Only the permissions in the permission array that are not yet granted go into the
        // EasyPermissions request, so one that is already allowed is not asked for again.
        TelephonyManager phoneMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        if (phoneMgr != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    List<String> myPermissions = new ArrayList<>();
                    for (String per : permission) {
                        if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                            myPermissions.add(per);
                        }
                    }
                    String[] myRealPermissions = myPermissions.toArray(new String[myPermissions.size()]);

                    EasyPermissions.requestPermissions(this, getString(R.string.need_permissions), REQUEST_PERMISSIONS, myRealPermissions);
                }
            }
            String phoneNum = phoneMgr.getLine1Number();
            // The raw line number is passed through PhoneUtil.getNumber together with the SIM ISO
            // before it fills the input, so iso must already hold the value set by setCCP.
            phoneNum = PhoneUtil.getNumber(iso, phoneNum);
            etNum.setText(phoneNum);
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // Only afterTextChanged is used, so the button state is re-checked once per edit, after
        // the text has changed.
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkValid();
            }
        });
        // The country code is part of the number being checked, so changing the country re-checks
        // validity even if the digits stay the same.
        ccp.setOnCountryChangeListener(()->{
            checkValid();
        });
    }

    /***
     * 验证手机号有效性
     */
    private boolean checkValid() {
        // Checks the number as "+" and the dial code plus the typed text, with the region's name
        // code as a hint. For example, GB and 7700900123 are checked as +447700900123. The result
        // both recolours the button and is returned, so onClick reuses the same test.
        if (PhoneUtil.isValidFullNumber(ccp.getSelectedCountryCodeWithPlus() + etNum.getText().toString(),
                ccp.getSelectedCountryNameCode())) {
            tvBtn.setBackgroundResource(R.drawable.btn_corner_bg);
            return true;
        } else {
            tvBtn.setBackgroundResource(R.drawable.btn_corner_grey_bg);
            return false;
        }
    }

    @OnClick({R.id.iv_set_close,R.id.tv_set_phone_num_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_set_close://关闭
                finish();
                break;
            case R.id.tv_set_phone_num_btn://验证手机号码 BTN
                // The emptiness test comes first so that an empty field gets its own tip rather
                // than the invalid-number tip.
                if (!TextUtils.isEmpty(etNum.getText())) {
                    if (checkValid()) {
                        // The submitted form uses "00" instead of "+", and the typed text is
                        // trimmed. For example, code 44 and " 7700900123 " become 00447700900123.
                        String phoneNum = "00" + ccp.getSelectedCountryCode() + etNum.getText().toString().trim();
                        setPhoneNum(phoneNum);
                    } else {
                        DialogUtil.showTipDialog(this, null, null, R.string.phone_num_invalid);
                    }
                } else {
                    DialogUtil.showTipDialog(this, null, null, R.string.empty_phone_num_tip);
                }
                break;
        }
    }

    /**
     * 订阅当前用户手机号
     * @param phoneNum
     */
    private void setPhoneNum(String phoneNum) {
        // The button text changes to the wait message while the request is running.
        tvBtn.setText(getString(R.string.please_wait));
        // The observer is tied to this activity's lifecycle. A null result, or any errcode other
        // than 0, takes the failure branch.
        viewModel.setPhoneNum(phoneNum).observe(this, returnSetPhoneBean -> {
            if (returnSetPhoneBean != null && returnSetPhoneBean.errcode == 0) {
                // The user record update, the saved info, the sticky event and finish all run
                // inside the callback passed to the success tip, not right after the request
                // returns.
                DialogUtil.showTipDialog(this, null, null, R.string.set_phone_number_success, () -> {
                    singleton.getUserRegisterInfo().phone = phoneNum;
                    updateUserInfo();
                    EventBus.getDefault().postSticky(new CreditsMessage(MsgLib.SET_PHONE, "1000"));
                    finish();
                });
            } else {
                DialogUtil.showTipDialog(this, null, null, R.string.set_phone_number_fail, this::finish);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
