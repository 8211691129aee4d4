/*
 * Settings screen. Two switches show the stored daily check-in and wheel flags. Each toggle saves
 * the new value and posts an EventBus message. The back icon closes the screen, the privacy row
 * opens the policy URL outside the app, and the about row shows a dialog. Two quick taps on the
 * root layout open a dialog listing device, install and user-account values built by getDebugInfo.
 */
package cc.call.international.phone.wifi.calling.business.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.common.Contact;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.utils.CountryUtil;
import cc.call.international.phone.wifi.calling.utils.DateTimeUtil;
import cc.call.international.phone.wifi.calling.utils.DeviceuuidFactory;
import cc.call.international.phone.wifi.calling.utils.DialogUtil;
import cc.call.international.phone.wifi.calling.utils.FastClickUtil;
import cc.call.international.phone.wifi.calling.utils.PackageUtil;
import cc.call.international.phone.wifi.calling.utils.PhoneUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 * **/
public class SettingActivity extends BaseActivity {
    /**
     * Number of taps in the current run of fast taps on the root layout. A slow tap starts a new
     * run at 1; it goes back to 0 once the debug dialog shows.
     */
    int count = 0;

    /**
     * 签到 开关
     * **/
    @BindView(R.id.switch_setting_daily)
    SwitchMaterial svDaily;

    /**
     * 轮盘 开关
     * **/
    @BindView(R.id.switch_setting_wheel)
    SwitchMaterial svWheel;

    /**
     * 隐私政策
     * **/
    @BindView(R.id.rl_settting_privacy)
    RelativeLayout rlPrivacy;

    /**
     * 关于
     * **/
    @BindView(R.id.rl_settting_about_us)
    RelativeLayout rlAboutUs;

    /**
     * 返回
     * **/
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /***
     * 设置开关的初始状态
     */
    @Override
    protected void initView() {
        //每日签到开关

        boolean dailyCheck = SharedPreferenceUtil.getDailyCheck();
        // The switches are set from storage before their listeners are attached, so showing the
        // stored state does not write it back or post an update message.
        svDaily.setChecked(dailyCheck);

        //轮盘游戏开关
        boolean wheelCheck = SharedPreferenceUtil.getWheelCheck();
        svWheel.setChecked(wheelCheck);

        //切换时保存状态并通知更新
        svDaily.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The new value is saved before the message is posted, so handlers that read the
            // preference see the new state. post is not sticky, so only subscribers registered at
            // that moment receive it.
            SharedPreferenceUtil.setDailyCheck(isChecked);
            //这里是状态更新
            EventBus.getDefault().post(MsgLib.UPDATE_SIGN_IN);
        });
        svWheel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferenceUtil.setWheelCheck(isChecked);
            // Same order as the daily switch: save the wheel flag first, then notify through
            // UPDATE_WHEEL.
            EventBus.getDefault().post(MsgLib.UPDATE_WHEEL);
        });
    }

    /**
     * 快速连续点击根布局两次显示调试信息
     * **/
    @OnClick({R.id.iv_back, R.id.ll_root, R.id.rl_settting_privacy, R.id.rl_settting_about_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_root:
                // FastClickUtil calls a tap fast only when it follows another one closely, so a
                // slow tap is the first of a run. On the second tap of a run the debug dialog
                // shows and counting restarts, so taps 1 and 2 open it and tap 3 starts over.
                if (FastClickUtil.isFastClick()) {
                    count++;
                    if (count == 2) {
                        // The dialog has the debug title, the app's launcher logo and the text
                        // from getDebugInfo as its message.
                        DialogUtil.showTipDialog(this, getString(R.string.debug_info),
                                ContextCompat.getDrawable(this, R.mipmap.icon_launcher_cccall_logo),
                                getDebugInfo());
                        count = 0;
                    }
                } else {
                    count = 1;
                }
                break;
            case R.id.rl_settting_privacy:
                jumpToWeb();
                break;
            case R.id.rl_settting_about_us:
                DialogUtil.showAboutUsDialog(SettingActivity.this);
                break;
        }
    }

    /**
     * Builds "key = value" lines joined by newlines, with a blank line between some groups. Any
     * exception while building, for example Long.parseLong failing on the stored install time, is
     * printed, and an empty string is returned instead of partial text.
     */
    private String getDebugInfo() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("BuildConfig.DEBUG = false\n");
            // The first install time comes back as a string and must parse as a long before it is
            // formatted as a date and time.
            sb.append("firstInstallTime = ").append(DateTimeUtil.formatMsToDateAndTime(Long.parseLong(PackageUtil.getFirstInstallTime())));
            sb.append("\ninstalledDays = ").append(PackageUtil.getInstallDays());
            sb.append("\n\ndefaultLocale = ").append(CountryUtil.getLanguage());
            sb.append("\n\ndefaultCountry = ").append(CountryUtil.getCountryName());

            // SIM country, IP info and the saved user info JSON come from PhoneUtil and
            // SharedPreferenceUtil. The fields listed after the device UUID are read from the user
            // record held by singleton.
            sb.append("\n\nSIM countryISO = ").append(PhoneUtil.getSimIso());
            sb.append("\n\nIpInfo = ").append(SharedPreferenceUtil.getIpInfoJson());
            sb.append("\n\nUserInfo = ").append(SharedPreferenceUtil.getUserRegisterInfoJson());

            sb.append("\n\ndeviceUUID = ").append(DeviceuuidFactory.getUuid());
            sb.append("\n\nmaxRate = ").append(singleton.getUserRegisterInfo().max_rate);
            sb.append("\ninviteCode = ").append(singleton.getUserRegisterInfo().invite);
            sb.append("\nmaxWheel = ").append(singleton.getUserRegisterInfo().max_wheel);
            sb.append("\nphoneNumber = ").append(singleton.getUserRegisterInfo().phone);
            sb.append("\nrewardPoints = ").append(singleton.getUserRegisterInfo().reward_points);
            sb.append("\nwheelPoints = ").append(singleton.getUserRegisterInfo().wheel_points);
            sb.append("\ninterval = ").append(singleton.getUserRegisterInfo().interval);
            sb.append("\nmaxVideo = ").append(singleton.getUserRegisterInfo().max_video);
            sb.append("\nvideoInterval = ").append(singleton.getUserRegisterInfo().video_interval);
            sb.append("\ninvitePoints = ").append(singleton.getUserRegisterInfo().invite_points);
            sb.append("\nofferPoints = ").append(singleton.getUserRegisterInfo().offer_points);
            sb.append("\nnewUser = ").append(singleton.getUserRegisterInfo().new_user);
            sb.append("\nmode = ").append(singleton.getUserRegisterInfo().mode);
            sb.append("\ncurrentPoints = ").append(singleton.getUserRegisterInfo().points);
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 使用浏览器打开隐私政策页面
     * **/
    private void jumpToWeb() {
        // An implicit ACTION_VIEW intent with the policy URL as its data, so the system chooses
        // the app that opens it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(Contact.POLICY_URL);
        intent.setData(uri);
        startActivity(intent);
    }
}
