/*
 * Shows the summary of a finished call and offers next steps. handleIntent reads the "call_result"
 * bundle that CallingActivity.goToResult builds, and initView copies those values into the bound
 * text views. onClick handles the three buttons: back, get more credits and invite. An
 * interstitial ad is requested as soon as the screen is created.
 */
package cc.call.international.phone.wifi.calling.business.callprocess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.invite.InviteFriendsActivity;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.component.advertisement.TopOnAdsUtil;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.utils.FastClickUtil;

import org.greenrobot.eventbus.EventBus;

public class CallResultActivity extends BaseActivity {

    @BindView(R.id.tv_call_result_country_international_phone_code)
    TextView tvIntelCode;

    @BindView(R.id.tv_call_result_phone_number)
    TextView tvPhoneNum;

    @BindView(R.id.tv_call_result_country_name)
    TextView tvCountryName;

    @BindView(R.id.tv_call_result_duration_time)
    TextView tvDurationTime;

    @BindView(R.id.tv_call_result_credits_cost)
    TextView tvCreditsCost;

    /**
     * These fields are filled only by handleIntent. They stay null or zero when the intent carries
     * no "call_result" bundle.
     */
    private String countryCode;
    private String phoneNum;
    private String countryName;
    /**
     * Holds whole seconds, as counted by CallingActivity's chronometer.
     */
    private long callDuration;
    private int creditsCost;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_call_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TopOnAdsUtil.showInterstitialCallEndAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();




    }

    /**
     * The keys must match those written in CallingActivity.goToResult. A missing key yields null
     * for the strings and 0 for the long and the int.
     */
    @Override
    protected void handleIntent() {
        if(getIntent() != null){
            Bundle bundle = getIntent().getBundleExtra("call_result");
            if(bundle != null){
                countryCode = bundle.getString("countryCode");
                phoneNum = bundle.getString("phoneNumber");
                countryName = bundle.getString("countryName");
                callDuration = bundle.getLong("call_duration");
                creditsCost = bundle.getInt("credits_cost");
            }
        }
    }

    @Override
    protected void initView() {
        tvIntelCode.setText(countryCode);
        tvPhoneNum.setText(phoneNum);
        tvCountryName.setText(countryName);
        // Shown as a bare number of seconds with no formatting, e.g. 125 for a call of 2 min 5 s.
        tvDurationTime.setText(String.valueOf(callDuration));
        tvCreditsCost.setText(String.valueOf(creditsCost));
    }

    @OnClick({R.id.iv_call_result_back,R.id.iv_call_result_get_more_credits,R.id.iv_call_result_invite})
    public void onClick(View view) {
        // Drops taps that FastClickUtil judges too close to the previous one, on top of the
        // binding's own debounce.
        if(FastClickUtil.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_call_result_get_more_credits:
                // Posted sticky so that a subscriber which registers after this screen has
                // finished still receives the request.
                EventBus.getDefault().postSticky(MsgLib.GET_FREE_CREDITS);
                finish();
                break;
            case R.id.iv_call_result_invite:
                // Opens the invite screen only when checkNet returns true; otherwise the tap does
                // nothing here.
                if(checkNet()){
                    startActivity(new Intent(this, InviteFriendsActivity.class));
                }
                //跳转到邀请好友界面
                break;
            case R.id.iv_call_result_back:
                finish();
                break;
        }
    }
}
