/*
 * Runs the credits screen: it shows the user's points, spins left and credits earned, and handles
 * check-in, rewarded video, invite, caller-ID setup and a lucky wheel. A wheel stop turns the
 * prize label into a number and opens a dialog that either claims it through CreditsViewModel and
 * starts a cooldown in CountDownTimerService, or opens a rewarded video. Server replies and sticky
 * EventBus messages lead to a coin animation that ends by reloading the numbers from the user
 * singleton and CreditsUtil. EventBus registration spans onViewCreated to onDestroyView, while the
 * fragment is the timer observer only from onResume to onPause.
 */
package cc.call.international.phone.wifi.calling.business.credits.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.credits.bean.ReturnCreditsBean;
import cc.call.international.phone.wifi.calling.business.credits.countdown.CountDownObserver;
import cc.call.international.phone.wifi.calling.business.credits.countdown.CountDownTimerService;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.business.credits.viewmodel.CreditsViewModel;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.invite.InviteFriendsActivity;
import cc.call.international.phone.wifi.calling.common.base.BaseFragment;
import cc.call.international.phone.wifi.calling.component.advertisement.AdMessage;
import cc.call.international.phone.wifi.calling.component.advertisement.TemplateView;
import cc.call.international.phone.wifi.calling.component.advertisement.TopOnAdsUtil;
import cc.call.international.phone.wifi.calling.component.checkin.CreditsMessage;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.component.event.UpdateMsg;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.utils.DialogUtil;
import cc.call.international.phone.wifi.calling.utils.FastClickUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.TimeUtil;
import cc.call.international.phone.wifi.calling.view.LuckWheel;

import cn.iwgang.countdownview.CountdownView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreditsFragment extends BaseFragment implements CountDownObserver {
    @BindView(R.id.tv_credits_watch_video_ads)
    TextView tvAds;
    @BindView(R.id.tv_credits_points)
    TextView tvPoints;
    @BindView(R.id.iv_credits_coin_anim)
    ImageView ivCoin;
    @BindView(R.id.iv_credits_luck_wheel)
    ImageView ivLuckWheel;
    @BindView(R.id.my_template)
    TemplateView templateView;
    @BindView(R.id.tv_credits_credits_get_total)
    TextView tvGetTotal;
    @BindView(R.id.tv_credits_count_down_times)
    TextView tvCreditsTimes;
    @BindView(R.id.lw_credits)
    LuckWheel luckWheel;
    @BindView(R.id.iv_credits_start_nav_view_open)
    ImageView ivStartNavViewOpen;
    @BindView(R.id.fl_credits_header_view)
    FrameLayout flHeader;
    @BindView(R.id.cl_root)
    CoordinatorLayout clRoot;
    @BindView(R.id.nestedScrollView_credit)
    NestedScrollView scrollView;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.tv_countdownView)
    TextView tvCountDown;
    /**
     * Bottom sheet around the scroll view; its peek height is set once in initView, and taps on
     * the wheel or header collapse it when expanded.
     */
    private BottomSheetBehavior behavior;

    /**
     * Null when no user is registered; most click branches check it before acting.
     */
    private UserRegisterInfo info;
    /**
     * Prize of the pending reward, set from a wheel label or an event and cleared to 0 after the
     * coin animation.
     */
    private int getPoint = 0;
    private int points;
    /**
     * Spins left as shown on this screen: a spin lowers it locally, a failed claim raises it back,
     * and an UpdateMsg reloads it from CreditsUtil.
     */
    private int count;
    /**
     * Text for the spins label, "count/max_wheel", e.g. 3 left of 5 gives "3/5".
     */
    private String times;
    private int getTotal;
    private CreditsViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard matters because EventBus throws when a subscriber registers twice; as all
        // three handlers are sticky, registering also delivers any sticky AdMessage,
        // CreditsMessage or UpdateMsg posted earlier.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_credits;
    }

    @Override
    public void onResume() {
        // addObserver below also writes DEFAULT_TIME to the label at once, so a running countdown
        // shows 00:00:00 until its next tick.
        super.onResume();
        //重新注册一个观察者,然后更新UI数据
        CountDownTimerService.addObserver(this);
    }

    @Override
    public void onPause() {
        // While paused, ticks still clear canWheel and a finish still sets it, but this label is
        // not updated.
        super.onPause();
        //释放当前的观察者
        CountDownTimerService.removeObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {

        // Created first because the pre-draw listener below and the click handlers use it.
        behavior = BottomSheetBehavior.from(scrollView);
        // Without user info the points, spins and total labels are left unset.
        if (mSingleton.getUserRegisterInfo() != null) {
            info = mSingleton.getUserRegisterInfo();
            points = info.points;
            tvPoints.setText(String.valueOf(points));

            count = CreditsUtil.getCanWheelTime();
            getTotal = CreditsUtil.getCreditTotal();
            times = count + "/" + info.max_wheel;
            setDataViews();

        }
        luckWheel.setOnStopListener((index, label) -> {
            // Drops the label's first character and parses the rest, so a marker followed by 200
            // gives 200; a non-numeric tail throws NumberFormatException.
            getPoint = Integer.parseInt(label.substring(1));
            // The first action claims the prize, the second opens a rewarded video for the same
            // amount.
            DialogUtil.showLuckDialog(getCurrentContext(), label, getPoint, () -> {
                // The claim only goes ahead when the interstitial is ready; otherwise
                // showGetCreditFailed gives the spin back.
                if (TopOnAdsUtil.isInterstitialJiFenAdReady()) {
                    addPoints(CreditsUtil.WHEEL_TYPE, String.valueOf(getPoint));
                    // The cooldown starts as soon as the request is sent, not when the reply
                    // comes.
                    startCountDown();
                } else {
                    showGetCreditFailed(CreditsUtil.WHEEL_TYPE);
                }
            }, () -> TopOnAdsUtil.showRewardVideoAd(getActivity(), getPoint));

        });

        // Heights are known only after layout, so the peek height is set in the first pre-draw
        // pass and the listener then removes itself; a 1920 px root with a 600 px header peeks at
        // 1320 px.
        flHeader.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int rootHeight = clRoot.getHeight();
                int headerHeight = flHeader.getHeight();
                LogUtil.d("CreditsFragment:", headerHeight + "");
                behavior.setPeekHeight(rootHeight - headerHeight);
                flHeader.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets this frame draw.
                return true;
            }
        });
        LogUtil.d("CreditsFragment:", "initView");
        tvCountDown.setText(CountDownTimerService.DEFAULT_TIME);

    }

    /**
     * For a wheel claim the spin taken in onClick is returned, capped at max_wheel, e.g. 2 of 5
     * goes back to 3/5; other types only show the tip.
     */
    private void showGetCreditFailed(String type) {
        DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.get_credits_failed_tips);
        if (type.equals(CreditsUtil.WHEEL_TYPE)) {
            if (count < info.max_wheel)
                count++;
            times = count + "/" + info.max_wheel;
            tvCreditsTimes.setText(times);
        }
    }

    private void showCoinAnim() {
        ivCoin.setVisibility(View.VISIBLE);
        int top = luckWheel.getTop();
        int bottom = luckWheel.getBottom();
        // Centres are midpoints of each view's edges in its parent's coordinates; the coin moves
        // by the gap between the wheel centre and the points label centre, e.g. from (540, 1200)
        // to (540, 300) gives a shift of 0 by -900.
        int center = (bottom - top) / 2 + top;

        int left = luckWheel.getLeft();
        int right = luckWheel.getRight();
        int cenX = (right - left) / 2 + left;

        int tvTop = tvPoints.getTop();
        int tvBottom = tvPoints.getBottom();
        int tvCenter = (tvBottom - tvTop) / 2 + tvTop;

        int tvLeft = tvPoints.getLeft();
        int tvRight = tvPoints.getRight();
        int tvCenX = (tvRight - tvLeft) / 2 + tvLeft;


        Animation animation = new TranslateAnimation(0, tvCenX - cenX, 0, tvCenter - center);
        animation.setDuration(1250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Numbers are reloaded from the singleton and CreditsUtil rather than added from
                // getPoint, then the interstitial is shown and the pending prize cleared.
                ivCoin.setVisibility(View.GONE);
                info = mSingleton.getUserRegisterInfo();
                points = info.points;
                getTotal = CreditsUtil.getCreditTotal();
                tvGetTotal.setText(String.valueOf(getTotal));
                tvPoints.setText(String.valueOf(points));
                TopOnAdsUtil.showInterstitialJiFenAd(getActivity());
                getPoint = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivCoin.startAnimation(animation);
    }

    @Override
    protected void getViewModel() {
        super.getViewModel();
        // Scoped to this fragment, so the same CreditsViewModel comes back while the fragment
        // lives.
        viewModel = new ViewModelProvider(this).get(CreditsViewModel.class);
    }

    private void addPoints(final String type, String point) {
        // The coin animation, which normally leads to the interstitial, runs only while resumed,
        // so a request made from the background shows the interstitial here instead.
        if (!isResumed()) {
            TopOnAdsUtil.showInterstitialJiFenAd(getActivity());
        }
        // Current time in milliseconds, sent as a string with the request.
        final String currentTime = "" + TimeUtil.getCurrentTimeMillis();
        viewModel.addPoint(type, point, currentTime, new CreditsViewModel.AddPointCallBack() {
            @Override
            public void callBack(ReturnCreditsBean bean) {
                if (bean != null && bean.errcode == 0) {
                    isResumed();
                }
                if (bean != null && bean.errcode == 0) {
                    type.equals(CreditsUtil.WHEEL_TYPE);
                }
            }
        }).observe(this, returnCreditsBean -> {
            // Success needs errcode 0, positive points and a resumed fragment; any other reply, or
            // a null one, shows the failure tip, which for the wheel returns the spin.
            if (returnCreditsBean != null && returnCreditsBean.errcode == 0 && returnCreditsBean.points > 0 && isResumed()) {
                showCoinAnim();
            } else {
                showGetCreditFailed(type);
            }
        });
    }

    private void setDataViews() {
        // The points label is not set here; initView and the coin animation set it.
        tvCreditsTimes.setText(times);
        tvGetTotal.setText(String.valueOf(getTotal));
    }

    @OnClick({R.id.tv_credits_check_in, R.id.tv_credits_watch_video_ads, R.id.tv_credits_invite_friends,
            R.id.iv_credits_luck_wheel, R.id.tv_credits_set_phone_num, R.id.iv_credits_start_nav_view_open,
            R.id.fl_credits_header_view, R.id.iv_credits_expanded_list})
    public void onClick(View view) {
        // Most branches debounce with FastClickUtil and check the network and user info before
        // acting.
        int state;
        switch (view.getId()) {
            case R.id.tv_credits_check_in:
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (checkNet()) {
                    if (this.info != null) {
                        DialogUtil.showCheckInDialog(getCurrentContext());
                    } else {
                        DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.sign_in_fail);
                    }
                }
                break;
            case R.id.tv_credits_watch_video_ads:
                int canWatchVideoTime = CreditsUtil.getCanWatchVideoTime();
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (checkNet()) {
                    if (canWatchVideoTime > 0) {
                        if (this.info != null && TopOnAdsUtil.isRewardVideoAdReady()) {
                            TopOnAdsUtil.showRewardVideoAd(getActivity());
                            // The stored video count drops when the ad is shown, not when its
                            // reward arrives.
                            CreditsUtil.setCanWatchVideoTime(canWatchVideoTime - 1);
                        } else {
                            // An "onAdLoaded" AdMessage later puts the offer text back.
                            tvAds.setText(getString(R.string.waiting));
                        }
                    } else {
                        DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.no_more_chance);
                    }
                } else {
                    DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.network_unavailable_tip);
                }
                break;
            case R.id.tv_credits_invite_friends:
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (checkNet() && this.info != null) {
                    Intent intent = new Intent(getCurrentContext(), InviteFriendsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_credits_luck_wheel:

                // A tap on the wheel while the sheet is expanded only collapses it.
                state = behavior.getState();
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                if (this.info != null) {
                    // Uses this screen's count, not the value stored in CreditsUtil.
                    if (count >= 1) {
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }
                        // canWheel is false while a cooldown is ticking.
                        if (CountDownTimerService.canWheel) {
                            if (checkNet() && this.info != null) {
                                // The spin is spent before the wheel turns, so 3/5 shows 2/5; a
                                // failed claim gives it back.
                                count--;
                                times = count + "/" + this.info.max_wheel;
                                tvCreditsTimes.setText(times);
                                // The stop listener set in initView receives the result.
                                luckWheel.begin();
                            }
                        } else {
                            DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.click_so_fast_tip);
                        }
                    } else {
                        DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.no_more_chance);
                    }
                } else {
                    DialogUtil.showTipDialog(getCurrentContext(), null, null, R.string.cant_get_lucky_credits);
                }
                break;
            case R.id.tv_credits_set_phone_num:
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (checkNet()) {
                    // Only a registered user without a phone number goes to the set-phone screen.
                    if (this.info == null) {
                        Toast.makeText(getCurrentContext(), getString(R.string.account_unregister), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(info.phone)) {
                        jumpToSet();
                    } else {
                        Toast.makeText(getCurrentContext(), getString(R.string.has_call_id), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Casts the host to HomeActivity, so this fragment must be hosted by one.
            case R.id.iv_credits_start_nav_view_open:
                ((HomeActivity) getActivity()).showNavView();
                break;
            case R.id.fl_credits_header_view:
                state = behavior.getState();
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.iv_credits_expanded_list:
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Opens the sheet fully, after the debounce check.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            default:
                break;
        }
    }

    private void startCountDown() {
        // interval is in seconds, so 30 gives a 30000 ms countdown; canWheel is cleared first so
        // spins are refused even before the first tick.
        CountDownTimerService.canWheel = false;
        final int futureTime = info.interval * 1000;
        CountDownTimerService.startCountDown(futureTime);
    }

    /**
     * Sticky and on the main thread, so a reward posted while the screen was gone is still handled
     * after the next register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(AdMessage adMessage) {

        if (MsgLib.VIDEO_REWARD.equals(adMessage.getMsg())) {

            // An item amount is preferred; without an item a point of 0 is ignored. Either way the
            // dialog's confirm claims the amount as a REWARD_TYPE credit.
            if (adMessage.getItem() != null) {
                String point = String.valueOf(adMessage.getItem().getAmount());
                getPoint = Integer.valueOf(point);
                DialogUtil.showLuckDialog(getCurrentContext(), point, () -> addPoints(CreditsUtil.REWARD_TYPE, point));
            } else {
                if (adMessage.getPoint() != 0) {
                    String point = String.valueOf(adMessage.getPoint());
                    getPoint = adMessage.getPoint();
                    DialogUtil.showLuckDialog(getCurrentContext(), point, () -> addPoints(CreditsUtil.REWARD_TYPE, point));
                }
            }

        } else if ("onAdLoaded".equals(adMessage.getMsg())) {
            // Restores the offer text replaced by "waiting" in onClick.
            tvAds.setText(R.string.add_five_to_five_hundred);
        }

        // Removed for every message, handled or not, so a later register does not deliver it
        // again.
        EventBus.getDefault().removeStickyEvent(adMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CreditsMessage creditsMessage) {
        if (creditsMessage.getMsg().equals(MsgLib.SIGN_IN)) {

            // The sign-in credit is added to the stored total here with no server request, e.g. a
            // stored 120 plus "10" gives 130; the coin only plays if the screen is resumed when
            // the dialog's action runs.
            if (creditsMessage.getPoint() != null) {
                String point = creditsMessage.getPoint();
                getPoint = Integer.parseInt(point);
                CreditsUtil.updateGetCreditTotal(point);
                DialogUtil.showLuckDialog(getCurrentContext(), point, () -> {
                    if (isResumed()) {
                        showCoinAnim();
                    }
                });
            }

        } else if (creditsMessage.getMsg().equals(MsgLib.SET_PHONE)) {

            // Same handling as a sign-in credit.
            if (creditsMessage.getPoint() != null) {
                String point = creditsMessage.getPoint();
                getPoint = Integer.parseInt(point);
                CreditsUtil.updateGetCreditTotal(point);
                DialogUtil.showLuckDialog(getCurrentContext(), point, () -> {
                    if (isResumed()) {
                        showCoinAnim();
                    }
                });
            }
        }
        EventBus.getDefault().removeStickyEvent(creditsMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UpdateMsg updateMsg) {
        // Reloads both counters from CreditsUtil, replacing any local spin change.
        count = CreditsUtil.getCanWheelTime();
        getTotal = CreditsUtil.getCreditTotal();
        // Without user info initView filled no numbers, so none are refreshed here either.
        if (info != null) {
            times = count + "/" + info.max_wheel;
            setDataViews();
        }
        EventBus.getDefault().removeStickyEvent(updateMsg);
    }

    @Override
    public void updateTime(String time) {
        // Receives the formatted remaining time on every 10 ms tick while registered.
        tvCountDown.setText(time);
    }

    @Override
    public void finishCountDown() {
        // The service has already set canWheel before calling this; the label goes back to
        // DEFAULT_TIME.
        CountDownTimerService.canWheel = true;
        tvCountDown.setText(CountDownTimerService.DEFAULT_TIME);
    }

}
