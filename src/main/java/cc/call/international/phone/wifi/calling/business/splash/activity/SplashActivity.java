/*
 * Runs the launch screen: on create or a new intent it trims the log file, starts the SIP stack,
 * then branches on whether this is a first launch. A first launch shows the policy link and a
 * start button, and tapping it requests permissions and schedules message 1. A later launch
 * requests permissions at once, schedules message 3, and fetches ad parameters and user
 * registration. updateProgress advances a progress bar and shows the start-up interstitial once at
 * the threshold, while ad-closed events and ad activity results jump the bar to one step short of
 * its maximum.
 */
package cc.call.international.phone.wifi.calling.business.splash.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.business.guide.activity.GuideActivity;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.splash.handler.SplashHandler;
import cc.call.international.phone.wifi.calling.business.splash.viewmodel.SplashViewModel;
import cc.call.international.phone.wifi.calling.common.Contact;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.component.advertisement.AdMessage;
import cc.call.international.phone.wifi.calling.component.advertisement.AdsUtil;
import cc.call.international.phone.wifi.calling.component.advertisement.TopOnAdsUtil;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.component.log.LogFileUtil;
import cc.call.international.phone.wifi.calling.component.pjsip.PjSipManager;
import cc.call.international.phone.wifi.calling.utils.AppUtil;
import cc.call.international.phone.wifi.calling.utils.DeviceuuidFactory;
import cc.call.international.phone.wifi.calling.utils.FastClickUtil;
import cc.call.international.phone.wifi.calling.utils.FileUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.NetWatchdog;
import cc.call.international.phone.wifi.calling.utils.PackageUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity {


    /**
     * Request code passed to EasyPermissions; onPermissionsGranted acts only on results carrying
     * it.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    /**
     * Delay before message 1 on the first-launch path; the returning path waits the 1000 ms value
     * below before message 3.
     */
    private static long FLASH_DELAY_MILLIS_5H = 500;
    private static long SPLASH_DELAY_MILLIS_1K = 1000;
    @BindView(R.id.progressBar_splash_loading)
    ProgressBar pb;
    @BindView(R.id.tv_splash_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_services_and_privacy_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_splash_get_start)
    TextView tvGetStart;
    /**
     * Set by doNext, true on the first-launch branch; once permissions are held it selects message
     * 1 over message 3.
     */
    private boolean isFirst;
    private SplashHandler handler = new SplashHandler(this);
    private SplashViewModel viewModel;
    /**
     * Progress value at which updateProgress shows the start-up interstitial; onResume only
     * restarts ticking below it.
     */
    private static final int showAdThreshold = 60;

    /**
     * All five must be granted for requestPermissions to skip the system prompt.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO};


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before init because the returning-user path in init can reach getAdsParam, which
        // calls viewModel.param().
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onPause removed any pending message 3, so it is restarted here, but only while the bar
        // is showing and below the threshold. For example, at progress 40 it restarts; at 60 it
        // does not.
        if (pb.getVisibility() == View.VISIBLE) {
            if (pb.getProgress() < showAdThreshold) {
                // message 3: progress tick
                handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeMessages(3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume; sticky AdMessage events posted while stopped
        // are delivered on the next registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs the whole start sequence, which also sets canOpen back to true so the start-up
        // ad may show again.
        init();
    }

    @Override
    protected void initView() {
        tvVersionCode.setText(PackageUtil.getVersionName());
    }

    /**
     * Lets updateProgress show the start-up interstitial only once per init; it is cleared when
     * the ad is shown.
     */
    private boolean canOpen = true;

    private void init() {
        //检查日志文件大小是否要删除
        LogFileUtil.checkFile();
        //启动pjsip
        PjSipManager.initialSip();

        doNext();
        // Reset after doNext, so a fresh init allows the ad again even if an earlier run already
        // showed it.
        canOpen = true;
    }

    //获取广告参数
    private void getAdsParam() {
        // Without a network the ad parameters are not requested at all, and nothing here retries.
        if (NetWatchdog.hasNet(AppUtil.getContext())) {
            LogUtil.d(TAG, "getAdsParam");
            viewModel.param();
        }
    }

    /**
     * Sticky, so a close event posted before this activity registers in onResume is still
     * delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(AdMessage event) {
        LogUtil.d(TAG, "onMessageEvent" + event.getKeyType() + " " + event.getMsg());
        // Only these two ad keys are handled. For either key, a close message sets the bar to one
        // below its maximum, so the next updateProgress call fills it (with max 100: 99, then
        // 100). The sticky event is removed whatever its message, so it is not delivered again on
        // the next registration; events with other keys stay sticky.
        if (event.getKeyType() != null && event.getKeyType().equals("voip_cyqidong")) {
            if (event.getMsg().equals("onAdClosed")) {
                pb.setProgress(pb.getMax() - 1);
                handler.sendEmptyMessage(3);
            }
            EventBus.getDefault().removeStickyEvent(event);
        } else if (event.getKeyType() != null && event.getKeyType().equals(TopOnAdsUtil.KEY_INTERSTITIAL_START_UP_TOPON)) {
            if (event.getMsg().equals(TopOnAdsUtil.STATE_CLOSED)) {
                pb.setProgress(pb.getMax() - 1);
                handler.sendEmptyMessage(3);
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void doNext() {
        // Returning user: the first-in flag is false and the version code parses to non-zero;
        // parseInt throws if the version code is not numeric. The bar starts hidden at 0, and
        // updateProgress makes it visible.
        if (!SharedPreferenceUtil.getFirstIn() && Integer.parseInt(PackageUtil.getVersionCode()) != 0) {
            isFirst = false;
            pb.setProgress(0);
            pb.setVisibility(View.GONE);
            tvPolicy.setVisibility(View.GONE);
            tvGetStart.setVisibility(View.GONE);
            requestPermissions();
        } else {
            // First launch, or a version code of 0: the policy text and start button are shown,
            // and permissions wait for the button tap.
            isFirst = true;
            pb.setVisibility(View.GONE);
            tvPolicy.setVisibility(View.VISIBLE);
            tvGetStart.setVisibility(View.VISIBLE);
            setTvPolicy();
            // Posted sticky, so a subscriber that registers later still receives it.
            EventBus.getDefault().postSticky(MsgLib.JUMP_TO_SET);
            CreditsUtil.setTotalWheel(1000);
        }
    }

    private void setTvPolicy() {
        SpannableString spannableString = new SpannableString(getString(R.string.privacy_policy));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpToWeb();
            }
        };
        // The span covers the whole policy string and is appended after the lead-in text, so only
        // the policy words are clickable.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(getString(R.string.read_and_follow));
        tvPolicy.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Long-pressing anywhere on the text also opens the policy; returning true consumes the
        // long press.
        tvPolicy.setOnLongClickListener((view) -> {
            jumpToWeb();
            return true;
        });
    }

    private void jumpToWeb() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Contact.POLICY_URL));
        startActivity(intent);
    }

    @OnClick(R.id.tv_splash_get_start)
    public void onClick(View view) {
        // Drops rapid repeat taps, on top of the debouncing listener set up in the view binding.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        requestPermissions();
    }

    /**
     * Called from doNext for returning users and from the start button on first launch. When any
     * permission is missing, the prompt's outcome is handled in onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void requestPermissions() {
        if (EasyPermissions.hasPermissions(AppUtil.getContext(), permissions)) {
            // This first-launch branch does not fetch user info or ad parameters;
            // onPermissionsGranted fetches them on both branches.
            if (isFirst) {
                // message 1: first-launch delay
                handler.sendEmptyMessageDelayed(1, FLASH_DELAY_MILLIS_5H);
            } else {
                handler.sendEmptyMessageDelayed(3, SPLASH_DELAY_MILLIS_1K);
                getUserInfoAndAdParams();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_permissions), REQUEST_PERMISSIONS, permissions);
        }
    }

    /**
     * Same check as requestPermissions but with a local copy of the permission list, and it posts
     * message 1 whatever isFirst holds.
     */
    private void requestPermissions(boolean ignored) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(AppUtil.getContext(), permissions)) {
            handler.sendEmptyMessageDelayed(1, FLASH_DELAY_MILLIS_5H);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_permissions), REQUEST_PERMISSIONS, permissions);
        }
    }

    /**
     * Restores wheel counts from the saved file when it exists and announces the update over
     * EventBus; it runs only after the requested permissions, storage included, are granted.
     */
    private void checkBeforeWheelCount() {
        if (FileUtil.isWheelRestCountFileExists()) {
            FileUtil.readDataFromFile();
            EventBus.getDefault().post(MsgLib.UPDATE_WHEEL);
        }
    }

    public void updateProgress() {
        // doNext hides the bar, so the first call makes it visible.
        if (pb.getVisibility() != View.VISIBLE) {
            pb.setVisibility(View.VISIBLE);
        }
        // Advances one step per call. Going from 59 to 60 shows the start-up interstitial and
        // clears canOpen, so later calls at 61 or 62 show nothing more.
        pb.setProgress(getProgress() + 1);
        if (pb.getProgress() >= showAdThreshold && canOpen) {
            TopOnAdsUtil.showInterstitialStartUpAd(this);
            canOpen = false;
        }
    }

    public int getProgress() {
        return pb.getProgress();
    }

    /**
     * finish removes the splash from the back stack, so pressing back does not return to it.
     */
    public void goGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    public void goHome() {
        //这里要跳转并结束本Activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Requests ad parameters (only with a network), then registers the user; called on the
     * returning path and after a grant.
     */
    private void getUserInfoAndAdParams() {
        getAdsParam();
        registerUserAndGetInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app settings dialog. An ordinary denial does nothing
        // here, and on first launch the start button stays available to ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        // Schedules the same message requestPermissions would, then runs the steps that need the
        // granted permissions: device id, saved wheel counts, user info and ad parameters.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (isFirst) {
                handler.sendEmptyMessageDelayed(1, FLASH_DELAY_MILLIS_5H);
            } else {
                handler.sendEmptyMessageDelayed(3, SPLASH_DELAY_MILLIS_1K);
            }
            DeviceuuidFactory.getUuid();
            checkBeforeWheelCount();
            getUserInfoAndAdParams();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the ad activity jumps the bar to one below its maximum and sends message
        // 3, the same as an ad-closed event.
        if (requestCode == AdsUtil.REQUEST_CODE) {
            pb.setProgress(pb.getMax() - 1);
            handler.sendEmptyMessage(3);
        }
    }
}
