package cc.call.international.phone.wifi.calling.component.advertisement;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.call.international.phone.wifi.calling.component.encryption.EncryptionFun;
import cc.call.international.phone.wifi.calling.component.net.NetManager;
import cc.call.international.phone.wifi.calling.component.net.RequestRoute;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.TimeUtil;

import com.anythink.nativead.banner.api.ATNativeBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Native ads shown in the holders screens hand in, through TopOnAdsUtil's native banner. Each one is
 * kept under its key and by the activity it belongs to (its context), so it can be closed by key and
 * paused, resumed or destroyed with its activity. A paused ad takes no clicks.
 */
public class AdsUtil {

    /**
     * Request code for a screen started to show an ad; SplashActivity fills its bar when one returns.
     */
    public static final int REQUEST_CODE = 1001;

    private static final String TAG = "AdsUtil";

    private static AdsUtil instance;

    private static List<ATNativeBannerView> adViews = new ArrayList<>();
    private static Map<String, ATNativeBannerView> keyAdViews = new HashMap<>();

    public static AdsUtil getInstance() {
        if (instance == null) {
            instance = new AdsUtil();
        }
        return instance;
    }

    /**
     * The banner stays hidden until TopOnAdsUtil's listener has an ad for it.
     */
    public static void showNativeAds(Activity activity, String key, FrameLayout holder) {
        ATNativeBannerView bannerView = new ATNativeBannerView(activity);
        bannerView.setVisibility(View.GONE);
        holder.addView(bannerView);
        adViews.add(bannerView);
        keyAdViews.put(key, bannerView);
        TopOnAdsUtil.loadNativeAd(bannerView);
    }

    public static void closeAds(String key) {
        ATNativeBannerView bannerView = keyAdViews.remove(key);
        if (bannerView != null) {
            adViews.remove(bannerView);
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    public void pause(Activity activity) {
        for (ATNativeBannerView bannerView : adViews) {
            if (bannerView.getContext() == activity) {
                bannerView.setEnabled(false);
            }
        }
    }

    public void resume(Activity activity) {
        for (ATNativeBannerView bannerView : adViews) {
            if (bannerView.getContext() == activity) {
                bannerView.setEnabled(true);
            }
        }
    }

    public void destroy(Activity activity) {
        Iterator<ATNativeBannerView> iterator = adViews.iterator();
        while (iterator.hasNext()) {
            ATNativeBannerView bannerView = iterator.next();
            if (bannerView.getContext() == activity) {
                iterator.remove();
                keyAdViews.values().remove(bannerView);
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }
    }

    /**
     * Reports one ad click for the signed-up account.
     */
    public static void addClick() {
        UserRegisterInfo info = UserRegisterInfoSingleton.getInstance().getUserRegisterInfo();
        NetManager.getNetService("https://www.service.example/", NetManager.getOkhttpClient(NetManager.getPublicParameter()))
                .adClick(RequestRoute.AD_CLICK, info.sip, String.valueOf(TimeUtil.getCurrentTimeMillis()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new EncryptionFun())
                .subscribe(new BlockingBaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        LogUtil.i(TAG, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG, Log.getStackTraceString(e));
                    }
                });
    }
}
