/*
 * Runs the in-call screen for an outgoing SIP call held in PjSipManager.currentCall. handleIntent
 * takes the number, country and billing values from the "callingBundle" extra. initView shows them
 * and starts a chronometer whose ticks charge credits each minute and hang up when credits or time
 * run low. CallInfoMsg events arrive on the main thread and pass through updateCallState; on
 * disconnect it saves a history record and opens CallResultActivity. userPoints, cost and
 * durationSec are shared by the tick listener, updateCallState and the result bundle, and endCall
 * writes the balance back.
 */
package cc.call.international.phone.wifi.calling.business.callprocess.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.callprocess.viewmodel.CallingViewModel;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.component.advertisement.TemplateView;
import cc.call.international.phone.wifi.calling.component.advertisement.TopOnAdsUtil;
import cc.call.international.phone.wifi.calling.component.history.RecordBean;
import cc.call.international.phone.wifi.calling.component.pjsip.CallInfoMsg;
import cc.call.international.phone.wifi.calling.component.pjsip.PjSipManager;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.google.android.gms.ads.AdView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.pjsip_inv_state;

public class CallingActivity extends BaseActivity {

    private static final String TAG = "CallingActivity";
    @BindView(R.id.iv_calling_mic)
    ImageView ivMic;

    @BindView(R.id.iv_calling_receiver)
    ImageView ivReceiver;

    @BindView(R.id.tv_calls_phone_number)
    TextView tvPhoneNum;

    @BindView(R.id.tv_calling_country_international_phone_code)
    TextView tvCountryCode;

    @BindView(R.id.tv_calling_state)
    TextView tvState;

    @BindView(R.id.tv_calling_rate)
    TextView tvRate;

    @BindView(R.id.tv_calling_credits)
    TextView tvCredits;

    @BindView(R.id.tv_calling_min)
    TextView tvMins;

    @BindView(R.id.cl_keyboard_layout)
    ConstraintLayout clKeyboard;

    @BindView(R.id.iv_calling_keyboard)
    ImageView ivShowKeyboard;

    @BindView(R.id.iv_calling_hide_keyboard)
    ImageView ivHideKeyboard;

    @BindView(R.id.ll_detail_layout)
    LinearLayout llDetail;

    @BindView(R.id.chronometer_calling)
    Chronometer chronometer;

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.my_template)
    TemplateView templateView;

    @BindView(R.id.custom_country_picker_calling)
    CustomCountryPicker countryPicker;

    @BindView(R.id.topOn_Banner_AD)
    ATNativeBannerView bannerView;

    @BindView(R.id.rl_calling_ads)
    RelativeLayout rlAds;
    @BindView(R.id.iv_calling_hang_up)
    ImageView ivHangUp;

    /**
     * countryNameCode selects the country in the picker. countryCode is the dialing prefix shown
     * beside the number.
     */
    private String countryCode, countryName, countryNameCode;
    private String phoneNum, callTime;
    /**
     * rates is the number of credits charged per minute and minRemaining is the minutes allowed,
     * both taken from the intent. cost adds up every credit charged during this call.
     */
    private int rates, minRemaining, cost ;//cost: 总费用

    /**
     * Updated on each chronometer tick. This is the value the history record and the result screen
     * report.
     */
    private long durationSec = 0;

    /**
     * Stays null when no call exists at initData, which makes updateCallState show the
     * disconnected text.
     */
    private CallInfo lastCallInfo;
    private AudioManager audioManager;
    /**
     * These flags mirror the AudioManager settings, so each tap can flip a setting and pick the
     * matching icon.
     */
    private boolean isSpeaker, isMute;
    private CallingViewModel viewModel;
    private UserRegisterInfo userRegisterInfo;
    /**
     * Working copy of the balance. It is lowered as the call is charged and copied into
     * userRegisterInfo only by endCall.
     */
    private int userPoints;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_calling;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here so that CallInfoMsg updates reach onMessageEvent.
        EventBus.getDefault().register(this);
        viewModel = new ViewModelProvider(this).get(CallingViewModel.class);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        isMute = false;
        isSpeaker = false;
        // Every call starts unmuted and on the earpiece, whatever state the device was left in.
        // The icons below are chosen to match. The views must already be bound once super.onCreate
        // returns.
        audioManager.setMicrophoneMute(isMute);
        audioManager.setSpeakerphoneOn(isSpeaker);
        if(isSpeaker){
            ivReceiver.setImageResource(R.drawable.icon_calling_hands_free_grey);
        }else {
            ivReceiver.setImageResource(R.drawable.icon_calling_hands_free_white);
        }

        if(isMute){
            ivMic.setImageResource(R.drawable.icon_calling_mute_white);
        }else {
            ivMic.setImageResource(R.drawable.icon_calling_mute_grey);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listens until the screen is gone, so a call that ends while the user is away still
        // reaches its record and result screen.
        EventBus.getDefault().unregister(this);
        // Mute and speaker are device-wide, so they are set back when the call screen closes.
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(false);
    }

    @Override
    protected void initView() {

        // Reads the balance once from the shared singleton. Later changes to that record are not
        // seen here.
        userRegisterInfo = singleton.getUserRegisterInfo();
        userPoints = userRegisterInfo.points;
        countryPicker.setCountryForNameCode(countryNameCode);

        tvRate.setText(String.valueOf(rates));
        tvCredits.setText(String.valueOf(userPoints));
        tvMins.setText(String.valueOf(minRemaining));
        tvCountryCode.setText(countryCode);
        tvPhoneNum.setText(phoneNum);

        chronometer.setBase(SystemClock.elapsedRealtime());
        // Fires about once per second while the chronometer runs. Example with minRemaining 5 and
        // rates 10: at 120000 ms, durationSec is 120, remainingMillis is 180000, min is 2 and sec
        // is 0. So 10 points are taken, and tvMins shows the new balance divided by 10.
        chronometer.setOnChronometerTickListener(chronometer -> {
            long time = SystemClock.elapsedRealtime() - chronometer.getBase();
            LogUtil.i(TAG,"duration:"+time);
            durationSec = time / 1000;
            long remainingMillis = minRemaining * 60 * 1000 - time;

                //每一分钟  剩余时间大于一分钟
            if(remainingMillis > 60 * 1000){
                long min = time / (60 * 1000);
                long sec = time / 1000 % 60;

                // Charges only on exact minute boundaries after the first. Minute zero is already
                // paid for in the CONFIRMED branch of updateCallState.
                if(min > 0 && sec == 0){
                    // Needs strictly more points than one rate. With userPoints 10 and rates 10,
                    // the call is ended instead of charged.
                    if(userPoints > rates){
                        userPoints -= rates;
                        cost += rates;
                        tvMins.setText(String.valueOf(userPoints/rates));
                    }else {
                        // 挂断电话
                        endCall();
                        LogUtil.i(TAG, "总分小于rates 时挂断");
                    }
                }
            }else {
                // 挂断电话
                endCall();
                LogUtil.i(TAG, "一分钟时挂断");
            }


        });
        TopOnAdsUtil.loadNativeAd(bannerView);

    }

    @Override
    protected void initData() {
        // Reads the state of a call started before this screen opened, so the UI catches up on
        // events it may have missed. If getInfo throws, the state text is left unchanged.
        if(PjSipManager.currentCall != null){
                try {
                    lastCallInfo = PjSipManager.currentCall.getInfo();
                    updateCallState(lastCallInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // Here lastCallInfo is still null, so the screen shows the disconnected text.
                updateCallState(lastCallInfo);
            }
    }

    /**
     * Delivered on the main thread, because updateCallState touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallInfoMsg message) {
        CallInfo info = message.message;
        updateCallState(info);
    }



    private void updateCallState(CallInfo info){
        String sState = null;
        // A null info only updates the text. It neither saves a record nor leaves the screen.
        if(info == null){
            sState = getString(R.string.call_disconnected);
            LogUtil.i(" Calling State New: ", sState);
        }else{
            if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
                setViewState(false);
                sState = info.getStateText();
            } else if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
                sState = info.getStateText();
            } else if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                sState = info.getStateText();
            } else if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                // On connection the chronometer restarts from zero and the first minute is charged
                // at once. For example, 50 points at rates 10 become 40, and cost becomes 10.
                sState = info.getStateText();
                setViewState(true);
                userPoints -= rates;
                cost +=rates;
            } else if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                // This is the only path that saves history and opens the result screen. The
                // chronometer is stopped first, so durationSec keeps the value from its last tick.
                sState = info.getStateText();
                setViewState(false);
                //挂断 存记录到数据库
                addRecordToDatabase();
                //挂断,跳转到callResult
                goToResult();
            } else if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
                sState = info.getStateText();
            } else if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_NULL) {
                sState = info.getStateText();
            }
        }
        tvState.setText(sState);
        LogUtil.i(" Calling State New: ", sState);
    }

    /**
     * true shows the chronometer, restarts it from the current time and hides the state text.
     * false stops and hides the chronometer and shows the text again.
     */
    private void setViewState(boolean state) {

        if (state) {
            chronometer.setVisibility(View.VISIBLE);
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            tvState.setVisibility(View.GONE);
        } else {
            chronometer.setVisibility(View.GONE);
            chronometer.stop();
            tvState.setVisibility(View.VISIBLE);
        }
        LogUtil.d("setViewState", state +" "+chronometer.getText());
    }

    /**
     * The keys must match the sender's bundle. Missing keys leave the strings null and min and
     * rates at 0.
     */
    @Override
    protected void handleIntent() {
        if(getIntent() != null){
            Bundle bundle = getIntent().getBundleExtra("callingBundle");
            if(bundle != null){
                countryCode = bundle.getString("countryCode");
                phoneNum = bundle.getString("phoneNumber");
                countryName =bundle.getString("countryName");
                countryNameCode = bundle.getString("countryNameCode");
                minRemaining = bundle.getInt("min");
                rates = bundle.getInt("rates");
                callTime = bundle.getString("callTime");
            }
        }
    }
    @OnClick({R.id.iv_calling_mic, R.id.iv_calling_keyboard, R.id.iv_calling_receiver, R.id.iv_calling_hang_up,
            R.id.iv_calling_hide_keyboard, R.id.tv_calls_num_keyboard_num1, R.id.tv_calls_num_keyboard_num2,
            R.id.tv_calls_num_keyboard_num3, R.id.tv_calls_num_keyboard_num4, R.id.tv_calls_num_keyboard_num5,
            R.id.tv_calls_num_keyboard_num6, R.id.tv_calls_num_keyboard_num7, R.id.tv_calls_num_keyboard_num8,
            R.id.tv_calls_num_keyboard_num9, R.id.tv_calls_num_keyboard_10, R.id.tv_calls_num_keyboard_num0,
            R.id.tv_calls_num_keyboard_12, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_calling_receiver:
                //切换扬声器
                audioManager.setSpeakerphoneOn(!isSpeaker);
                isSpeaker = !isSpeaker;
                if(isSpeaker){
                    ivReceiver.setImageResource(R.drawable.icon_calling_hands_free_grey);
                }else {
                    ivReceiver.setImageResource(R.drawable.icon_calling_hands_free_white);
                }
                break;
            case R.id.iv_calling_mic:
                if(audioManager != null){
                    audioManager.setMicrophoneMute(!isMute);
                    isMute = !isMute;
                    if(isMute){
                        ivMic.setImageResource(R.drawable.icon_calling_mute_white);
                    }else {
                        ivMic.setImageResource(R.drawable.icon_calling_mute_grey);
                    }
                }
                break;
            // The hang-up button does not leave the screen itself. The result screen opens when
            // the DISCONNECTED state arrives.
            case R.id.iv_calling_hang_up:
                //挂断按钮
                endCall();

                break;
            case R.id.iv_calling_hide_keyboard:
                llDetail.setVisibility(View.VISIBLE);
                clKeyboard.setVisibility(View.GONE);

                break;

            case R.id.iv_calling_keyboard:
                //打开键盘
                llDetail.setVisibility(View.GONE);
                clKeyboard.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_calls_num_keyboard_num1:
                editDialNumber("1");
                break;
            case R.id.tv_calls_num_keyboard_num2:
                editDialNumber("2");
                break;

            case R.id.tv_calls_num_keyboard_num3:
                editDialNumber("3");
                break;

            case R.id.tv_calls_num_keyboard_num4:
                editDialNumber("4");
                break;

            case R.id.tv_calls_num_keyboard_num5:
                editDialNumber("5");
                break;

            case R.id.tv_calls_num_keyboard_num6:
                editDialNumber("6");
                break;

            case R.id.tv_calls_num_keyboard_num7:
                editDialNumber("7");
                break;

            case R.id.tv_calls_num_keyboard_num8:
                editDialNumber("8");
                break;

            case R.id.tv_calls_num_keyboard_num9:
                editDialNumber("9");
                break;
            case R.id.tv_calls_num_keyboard_num0:
                editDialNumber("0");
                break;
            case R.id.tv_calls_num_keyboard_10:
                editDialNumber("*");
                break;
            case R.id.tv_calls_num_keyboard_12:
                editDialNumber("#");
                break;

            // Hides the ad container for the rest of this screen's life.
            case R.id.iv_close:
                rlAds.setVisibility(View.GONE);
                break;
        }

    }
    /**
     * Asks PjSipManager to hang up and saves the remaining balance through updateUserInfo. Leaving
     * the screen waits for the DISCONNECTED state handled in updateCallState.
     */
    private void endCall(){
        PjSipManager.hangupCall();
        userRegisterInfo.points = userPoints;
        updateUserInfo(userRegisterInfo);
    }

    /**
     * Stores the call in history through the view model. The duration is saved as a string of
     * whole seconds.
     */
    private void addRecordToDatabase(){
        RecordBean bean = new RecordBean();
        bean.phoneNum = phoneNum;
        bean.callTime = callTime;
        bean.callDuration = String.valueOf(durationSec);
        bean.intelCode = countryCode;
        bean.countryNameCode = countryNameCode;
        viewModel.addCallHistory(bean);
    }

    /**
     * These keys must match those that CallResultActivity.handleIntent reads. finish removes the
     * call screen, so Back on the result screen does not return to it.
     */
    private void goToResult() {
        Intent intent = new Intent(this,CallResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("call_duration",durationSec);
        bundle.putInt("credits_cost",cost);
        bundle.putString("countryCode",countryCode);
        bundle.putString("phoneNumber",phoneNum);
        bundle.putString("countryName",countryName);
        intent.putExtra("call_result",bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Appends the key to the displayed number, so the number field also records dialed tones, and
     * then sends the tone.
     */
    private void editDialNumber(String value) {
        String currentNumber = tvPhoneNum.getText().toString();
        tvPhoneNum.setText(currentNumber + value);
        sendDtmf(value);
    }

    /**
     * Does nothing when no call exists. A failure from dialDtmf is logged and not rethrown.
     */
    private void sendDtmf(String value) {
        Log.i(TAG, "sendDtmf(): value = " + value + ", MainActivity.currentCall = " + PjSipManager.currentCall);
        if (PjSipManager.currentCall != null) {
            try {
                PjSipManager.currentCall.dialDtmf(value);
                LogUtil.i("callingActivity", "sendDtmf(End): value = " + value);
            } catch (Exception e) {
                LogUtil.e(TAG,"sendDtmf(): e = ", e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only hangs up. The screen closes later, through the disconnect
        // path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                endCall();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The volume keys change the voice-call stream rather than the media stream, and show
            // the system volume panel.
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
