/*
 * Wraps the AnyThink ad SDK for the app: it starts the SDK, turns a server-provided ad parameter
 * list into four long-lived full-screen ad objects plus a native banner unit id, and shows those
 * ads on request. loadParams matches each entry's placement name against five fixed names and
 * passes the first ad source's id to the matching init method, which builds the ad object once,
 * attaches a listener and starts a load. All state sits in static fields, so every caller shares
 * the same ad objects, and the show and ready methods do nothing useful until loadParams has run.
 * Each full-screen ad reloads itself after it closes, and clicks are counted through AdsUtil.
 * Closing the start-up interstitial, loading a reward video and earning a reward are reported to
 * other screens as sticky EventBus AdMessage posts.
 */
package cc.call.international.phone.wifi.calling.component.advertisement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cc.call.international.phone.wifi.calling.utils.AppUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.RandomUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import org.greenrobot.eventbus.EventBus;

public class TopOnAdsUtil {

    /**
     * Log tag used only by init; every other log line uses the per-ad KEY_ constant of its ad as
     * the tag.
     */
    private static final String TAG = "TopOnAd";

    //APP初始化相关参数
    private static final String APP_ID = "YOUR_TOPON_APP_ID";//应用id
    private static final String APP_KEY = "YOUR_TOPON_APP_KEY";//应用key

    /**
     * Status words appended to log output; STATE_CLOSED, STATE_LOADED and STATE_REWARDED also
     * become AdMessage payloads on the event bus.
     */
    private static final String STATE_AUTO_REFRESH = "onAutoRefresh";
    private static final String STATE_AUTO_REFRESH_FAIL = "onAutoRefreshFail";

    //广告对象相关状态
    private static final String STATE_LOADED = "onAdLoaded";
    private static final String STATE_IMPRESSION = "onAdImpression";
    private static final String STATE_CLICKED = "onAdClicked";
    /**
     * Public so event subscribers can compare the status of a start-up AdMessage against it.
     */
    public static final String STATE_CLOSED = "onAdClosed";
    private static final String STATE_OPENED = "onAdOpened";
    private static final String STATE_LEFT_APP = "onAdLeftApplication";
    private static final String STATE_VIDEO_END = "onVideoEnd";
    private static final String STATE_VIDEO_COMPLETED = "onRewardedVideoCompleted";
    private static final String STATE_STARTED = "onRewardedVideoStarted";
    private static final String STATE_REWARDED = "onRewarded";

    private static final String STATE_VIDEO_START = "onVideoStart";
    private static final String STATE_VIDEO_ERROR = "onVideoError";

    private static final String STATE_FAILED_LOAD = "onAdFailedToLoad";
    private static final String STATE_SHOW = "onAdShow";

    /**
     * Placement names that loadParams looks for in the server list; an entry with any other name
     * is skipped.
     */
    private static final String TOP_CALLING_PLACE_ID = "top_yscalling";
    private static final String TOP_CREDITS_PLACE_ID = "top_jifen";
    private static final String TOP_REWARD_VIDEO_PLACE_ID = "top_rewardvideo";
    private static final String TOP_START_PAGE_PLACE_ID = "top_startpage";
    private static final String TOP_CLOSE_PLACE_ID = "top_close";

    // Interstitial Auto interstitial  全屏（插屏）开屏广告
    public static final String KEY_INTERSTITIAL_START_UP_TOPON = "topon_interstitial_start_up";
    /**
     * Created once by initInterstitialAdStartUp and kept for the life of the process; null until
     * loadParams sees a start-up entry, and the ready and show methods treat null as not ready.
     */
    private static ATInterstitial mInterstitialStartUp;

    // Interstitial  积分墙
    private static final String KEY_INTERSTITIAL_JIFEN_TOPON = "topon_interstitial_ji_fen";
    private static ATInterstitial mInterstitialJiFen;

    // Reward Video  激励视频
    private static final String KEY_REWARD_VIDEO_TOPON = "topon_reward_video";
    private static ATRewardVideoAd mRewardVideoAd;

    // Interstitial  插屏 通话结束后
    private static final String KEY_INTERSTITIAL_CALL_END_TOPON = "topon_interstitial_call_end";
    private static ATInterstitial mInterstitialCallEnd;

    // Native Banner 原生广告
    private static final String KEY_NATIVE_TOPON = "topon_native_ad";
    /**
     * Rebuilt on every loadNativeAd call that has a unit id.
     */
    private static ATNativeBannerConfig config;
    /**
     * Native banner unit id taken from the calling entry in loadParams; while it is null
     * loadNativeAd does nothing.
     */
    private static String calling_id;

    /**
     * Set by the two-argument showRewardVideoAd and cleared in onReward; while true, the reward is
     * pointDouble times two instead of a random amount.
     */
    private static boolean isDouble;
    private static int pointDouble;

    /**
     * Sets SDK network logging before initialising, logs the SDK version, then registers the app
     * id and key with ATSDK.
     */
    public static void init(Context context, boolean showLog) {
        ATSDK.setNetworkLogDebug(showLog);
        LogUtil.i(TAG, "TopOn SDK version: " + ATSDK.getSDKVersionName());
        ATSDK.init(context, APP_ID, APP_KEY);
    }

    /**
     * Walks the server list once in order; for each recognised placement it reads only
     * adSources.get(0), so every matched entry needs at least one source or an
     * IndexOutOfBoundsException is thrown. A repeated placement name calls its init method again,
     * which keeps the existing ad object but replaces its listener and starts another load.
     */
    public static void loadParams(ReturnAdsParamBean returnAdsParamBean) {
        for (ReturnAdsParamBean.AdsBean adsBean : returnAdsParamBean.ads) {
            if (TOP_START_PAGE_PLACE_ID.equals(adsBean.adPlaceID)) {
                initInterstitialAdStartUp(adsBean.adSources.get(0).adPlaceID);
            } else if (TOP_CREDITS_PLACE_ID.equals(adsBean.adPlaceID)) {
                initInterstitialAdJiFen(adsBean.adSources.get(0).adPlaceID);
            } else if (TOP_REWARD_VIDEO_PLACE_ID.equals(adsBean.adPlaceID)) {
                initRewardVideoAd(adsBean.adSources.get(0).adPlaceID);
            } else if (TOP_CLOSE_PLACE_ID.equals(adsBean.adPlaceID)) {
                initInterstitialAdCallEnd(adsBean.adSources.get(0).adPlaceID);
            } else if (TOP_CALLING_PLACE_ID.equals(adsBean.adPlaceID)) {
                setCallingId(adsBean.adSources.get(0).adPlaceID);
            }
        }
    }

    /******************************** 积分墙 ********************************/
    private static void initInterstitialAdJiFen(String adPlaceId) {
        // The ad object is created only on the first call; a later call with a different adPlaceId
        // keeps the first placement.
        if (mInterstitialJiFen == null) {
            mInterstitialJiFen = new ATInterstitial(AppUtil.getContext(), adPlaceId);
        }

        // The listener is replaced on every init call, so only the latest one receives callbacks.
        mInterstitialJiFen.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtil.i(KEY_INTERSTITIAL_JIFEN_TOPON, STATE_LOADED);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtil.i(KEY_INTERSTITIAL_JIFEN_TOPON, STATE_FAILED_LOAD + ":" + adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_JIFEN_TOPON, STATE_CLICKED);
                // Each click on any ad in this class is counted through the same AdsUtil.addClick
                // call.
                AdsUtil.addClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_JIFEN_TOPON, STATE_SHOW);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_JIFEN_TOPON, STATE_CLOSED);
                // Reloading on close keeps a fresh ad ready for the next showInterstitialJiFenAd
                // call.
                mInterstitialJiFen.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_JIFEN_TOPON, STATE_VIDEO_START);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_JIFEN_TOPON, STATE_VIDEO_END);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtil.i(KEY_INTERSTITIAL_JIFEN_TOPON, STATE_VIDEO_ERROR + ":" + adError.getDesc());
            }
        });
        // Starts the first load; success or failure arrives later through the listener, not
        // through this call.
        mInterstitialJiFen.load();
    }

    /**
     * False before loadParams has created the object, otherwise the SDK's own readiness flag.
     */
    public static boolean isInterstitialJiFenAdReady() {
        if (mInterstitialJiFen != null) {
            return mInterstitialJiFen.isAdReady();
        } else {
            return false;
        }
    }

    /**
     * Treats the object as usable when the SDK's placement id field is set; used only to decide
     * whether a retry load is worth issuing.
     */
    private static boolean isInterstitialJiFenAdInit() {
        if (mInterstitialJiFen != null) {
            return mInterstitialJiFen.mPlacementId != null;
        } else {
            return false;
        }
    }

    /**
     * Shows the ad if loaded; otherwise starts a load and shows nothing now, so the caller has to
     * call again later. Before loadParams this does nothing at all.
     */
    public static void showInterstitialJiFenAd(Activity activity) {
        if (isInterstitialJiFenAdReady()) {
            mInterstitialJiFen.show(activity);
        } else {
            if (isInterstitialJiFenAdInit()) {
                mInterstitialJiFen.load();
            }
        }
    }

    /******************************** Interstitial 插屏广告 通话结束后 ********************************/
    private static void initInterstitialAdCallEnd(String adPlaceId) {
        // Same create-once rule as the credits interstitial: only the first placement id passed
        // here is used.
        if (mInterstitialCallEnd == null) {
            mInterstitialCallEnd = new ATInterstitial(AppUtil.getContext(), adPlaceId);
        }

        mInterstitialCallEnd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtil.i(KEY_INTERSTITIAL_CALL_END_TOPON, STATE_LOADED);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtil.i(KEY_INTERSTITIAL_CALL_END_TOPON, STATE_FAILED_LOAD + ":" + adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_CALL_END_TOPON, STATE_CLICKED);
                AdsUtil.addClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_CALL_END_TOPON, STATE_SHOW);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_CALL_END_TOPON, STATE_CLOSED);
                // Reload on close so the next call end can show an ad without waiting for a load.
                mInterstitialCallEnd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_CALL_END_TOPON, STATE_VIDEO_START);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_CALL_END_TOPON, STATE_VIDEO_END);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtil.i(KEY_INTERSTITIAL_CALL_END_TOPON, STATE_VIDEO_ERROR + ":" + adError.getDesc());
            }
        });
        mInterstitialCallEnd.load();
    }

    public static boolean isInterstitialCallEndAdReady() {
        if (mInterstitialCallEnd != null) {
            return mInterstitialCallEnd.isAdReady();
        } else {
            return false;
        }
    }

    private static boolean isInterstitialCallEndAdInit() {
        if (mInterstitialCallEnd != null) {
            return mInterstitialCallEnd.mPlacementId != null;
        } else {
            return false;
        }
    }

    /**
     * A call while the ad is still loading only triggers another load and shows nothing.
     */
    public static void showInterstitialCallEndAd(Activity activity) {
        if (isInterstitialCallEndAdReady()) {
            mInterstitialCallEnd.show(activity);
        } else {
            if (isInterstitialCallEndAdInit()) {
                mInterstitialCallEnd.load();
            }
        }
    }

    /******************************** Interstitial 开屏广告 ********************************/
    private static void initInterstitialAdStartUp(String adPlaceId) {
        if (mInterstitialStartUp == null) {
            mInterstitialStartUp = new ATInterstitial(AppUtil.getContext(), adPlaceId);
        }

        mInterstitialStartUp.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtil.i(KEY_INTERSTITIAL_START_UP_TOPON, STATE_LOADED);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtil.i(KEY_INTERSTITIAL_START_UP_TOPON, STATE_FAILED_LOAD + ":" + adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_START_UP_TOPON, STATE_CLICKED);
                AdsUtil.addClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_START_UP_TOPON, STATE_SHOW);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_START_UP_TOPON, STATE_CLOSED);
                // The reload starts before the close event is posted, so the next start-up ad is
                // already loading when subscribers react.
                mInterstitialStartUp.load();
                // Sticky post: a subscriber that registers after the close still receives this
                // message keyed by KEY_INTERSTITIAL_START_UP_TOPON and STATE_CLOSED.
                EventBus.getDefault().postSticky(new AdMessage(KEY_INTERSTITIAL_START_UP_TOPON, STATE_CLOSED));
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_START_UP_TOPON, STATE_VIDEO_START);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                LogUtil.i(KEY_INTERSTITIAL_START_UP_TOPON, STATE_VIDEO_END);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtil.i(KEY_INTERSTITIAL_START_UP_TOPON, STATE_VIDEO_ERROR + ":" + adError.getDesc());
            }
        });

        mInterstitialStartUp.load();
    }

    public static boolean isInterstitialStartUpAdReady() {
        if (mInterstitialStartUp != null) {
            return mInterstitialStartUp.isAdReady();
        } else {
            return false;
        }
    }

    private static boolean isInterstitialStartUpAdInit() {
        if (mInterstitialStartUp != null) {
            return mInterstitialStartUp.mPlacementId != null;
        } else {
            return false;
        }
    }

    /**
     * Same show-or-load rule as the other interstitials; nothing is shown if the ad has not
     * finished loading.
     */
    public static void showInterstitialStartUpAd(Activity activity) {
        if (isInterstitialStartUpAdReady()) {
            mInterstitialStartUp.show(activity);
        } else {
            if (isInterstitialStartUpAdInit()) {
                mInterstitialStartUp.load();
            }
        }
    }

    /******************************** Reward Video 激励视频 ********************************/
    private static void initRewardVideoAd(String adPlaceId) {
        // Like the interstitials, the reward video object is created once and later calls only
        // swap its listener and reload.
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(AppUtil.getContext(), adPlaceId);
        }

        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.i(KEY_REWARD_VIDEO_TOPON, STATE_LOADED);
                // Sticky load event lets a screen that subscribes later still learn that a video
                // is available.
                EventBus.getDefault().postSticky(new AdMessage(STATE_LOADED));
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtil.i(KEY_REWARD_VIDEO_TOPON, STATE_FAILED_LOAD + ":" + adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                LogUtil.i(KEY_REWARD_VIDEO_TOPON, STATE_VIDEO_START);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                LogUtil.i(KEY_REWARD_VIDEO_TOPON, STATE_VIDEO_END);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                LogUtil.i(KEY_REWARD_VIDEO_TOPON, STATE_VIDEO_ERROR + ":" + adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                LogUtil.i(KEY_REWARD_VIDEO_TOPON, STATE_CLOSED);
                // Reloading on close prepares the next video for showRewardVideoAd.
                mRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                LogUtil.i(KEY_REWARD_VIDEO_TOPON, STATE_CLICKED);
                AdsUtil.addClick();
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Example: after showRewardVideoAd(activity, 30) the reward is 60 and the message
                // carries true; after the one-argument overload the amount comes from
                // RandomUtil.getRandomPoints() and the message carries false.
                int point;
                if (isDouble) {
                    point = pointDouble * 2;
                } else {
                    point = RandomUtil.getRandomPoints();
                }
                LogUtil.i(KEY_REWARD_VIDEO_TOPON, "onRewarded" + STATE_REWARDED + "!  point: " + point);
                // The message carries the flag as it was before the reset below, so subscribers
                // can tell a doubled reward from a random one.
                EventBus.getDefault().postSticky(new AdMessage(STATE_REWARDED, point, isDouble));
                // Clearing here limits doubling to one reward; pointDouble itself is kept and only
                // read while isDouble is true.
                isDouble = false;
            }
        });
        mRewardVideoAd.load();
    }

    /**
     * False until loadParams has created the reward object.
     */
    public static boolean isRewardVideoAdReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isAdReady();
        } else {
            return false;
        }
    }

    /**
     * Unlike the interstitial show methods, the retry load here checks only that the object
     * exists, not its placement id.
     */
    public static void showRewardVideoAd(Activity activity) {
        if (isRewardVideoAdReady()) {
            mRewardVideoAd.show(activity);
        } else if (mRewardVideoAd != null) {
            mRewardVideoAd.load();
        }
    }

    /**
     * Stores the amount to double and sets the flag before delegating; the amount is read later in
     * onReward, not at show time.
     */
    public static void showRewardVideoAd(Activity activity, int pointSend) {
        pointDouble = pointSend;
        isDouble = true;
        showRewardVideoAd(activity);
    }

    /******************************** Banner Native AD ********************************/
    public static void loadNativeAd(ATNativeBannerView bannerView) {
        // Without a unit id from loadParams the banner view is left untouched.
        if (getCallingId() != null) {
            config = new ATNativeBannerConfig();
            // 640x150 layout with a black call-to-action button on a white view background.
            config.bannerSize = ATNativeBannerSize.BANNER_SIZE_640x150;
            config.ctaBgColor = Color.BLACK;

            bannerView.setBannerConfig(config);
            bannerView.setBackgroundColor(Color.WHITE);
            // The listener captures bannerView so a successful load can make it visible; until
            // then the view keeps whatever visibility the caller gave it.
            bannerView.setAdListener(new ATNativeBannerListener() {
                @Override
                public void onAdLoaded() {
                    LogUtil.i(KEY_NATIVE_TOPON, STATE_LOADED);
                    bannerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdError(String s) {
                    LogUtil.i(KEY_NATIVE_TOPON, STATE_FAILED_LOAD + ":" + s);
                }

                @Override
                public void onAdClick(ATAdInfo entity) {
                    LogUtil.i(KEY_NATIVE_TOPON, STATE_CLICKED);
                    AdsUtil.addClick();
                }

                @Override
                public void onAdClose() {
                    LogUtil.i(KEY_NATIVE_TOPON, STATE_CLOSED);
                }

                @Override
                public void onAdShow(ATAdInfo entity) {
                    LogUtil.i(KEY_NATIVE_TOPON, STATE_SHOW);
                }

                @Override
                public void onAutoRefresh(ATAdInfo entity) {
                    LogUtil.i(KEY_NATIVE_TOPON, STATE_AUTO_REFRESH);
                }

                @Override
                public void onAutoRefreshFail(String s) {
                    LogUtil.i(KEY_NATIVE_TOPON, STATE_AUTO_REFRESH_FAIL + ":" + s);
                }
            });

            // Config, listener and unit id are all set on the view before loadAd, so the load uses
            // them and its callbacks reach this listener.
            bannerView.setUnitId(getCallingId());
            //开始加载广告并展示,当广告数据返回时会回调onAdLoaded方法
            bannerView.loadAd(null);
        }
    }

    private static String getCallingId() {
        return calling_id;
    }

    private static void setCallingId(String callingId) {
        TopOnAdsUtil.calling_id = callingId;
    }

    private static ATNativeBannerConfig getATNativeBannerConfig() {
        if (config == null) {
            config = new ATNativeBannerConfig();
            config.bannerSize = ATNativeBannerSize.BANNER_SIZE_640x150;
            config.ctaBgColor = Color.BLACK;
        }
        return config;
    }
}
