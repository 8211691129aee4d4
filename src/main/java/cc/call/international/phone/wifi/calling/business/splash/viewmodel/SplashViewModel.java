/*
 * Fetches the ad parameters from the server once per param() call, stores the response text and
 * hands the parsed result to the ad helper. The request runs on a new thread, while the response
 * transform, parsing and storing run on the main thread.
 */
package cc.call.international.phone.wifi.calling.business.splash.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import cc.call.international.phone.wifi.calling.component.advertisement.ReturnAdsParamBean;
import cc.call.international.phone.wifi.calling.component.advertisement.TopOnAdsUtil;
import cc.call.international.phone.wifi.calling.component.encryption.EncryptionFun;
import cc.call.international.phone.wifi.calling.component.net.NetManager;
import cc.call.international.phone.wifi.calling.component.net.RequestRoute;
import cc.call.international.phone.wifi.calling.utils.GsonUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

public class SplashViewModel extends ViewModel {

    /**
     * 获取广告参数，保存并交给TopOn加载
     */
    public void param() {
        // map comes after observeOn, so EncryptionFun is applied on the main thread, not on the
        // network thread.
        NetManager.getNetService("https://www.voiceapp.example/", NetManager.getOkhttpClient(NetManager.getPublicParameter()))
                .param(RequestRoute.AD_PARAM)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new EncryptionFun())
                .subscribe(new BlockingBaseObserver<String>() {
                    @Override
                    public void onNext(String str) {
                        try {
                            LogUtil.i("param", str);
                            // Parsing comes first, so malformed text is neither stored nor passed
                            // on. The catch below logs it and nothing else happens.
                            ReturnAdsParamBean bean = GsonUtil.getInstance().fromJson(str, ReturnAdsParamBean.class);
                            SharedPreferenceUtil.putAdsJson(str);
                            TopOnAdsUtil.loadParams(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i("param", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("param", Log.getStackTraceString(e));
                    }
                });
    }
}
