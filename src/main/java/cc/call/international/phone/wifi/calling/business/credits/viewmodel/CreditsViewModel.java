/*
 * Sends a credit-award request for this device and hands the parsed reply to the UI as LiveData.
 * Both addPoint variants build the same RxJava chain. The request runs on a new thread, and
 * results switch to the main thread. Each response string passes through EncryptionFun, then Gson
 * turns it into a ReturnCreditsBean. The callback variant also updates cached user points, the
 * credit total and the wheel counter on success.
 */
package cc.call.international.phone.wifi.calling.business.credits.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.call.international.phone.wifi.calling.business.credits.bean.ReturnCreditsBean;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.component.encryption.EncryptionFun;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.component.net.NetManager;
import cc.call.international.phone.wifi.calling.component.net.RequestRoute;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.DeviceuuidFactory;
import cc.call.international.phone.wifi.calling.utils.GsonUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CreditsViewModel extends ViewModel {

    /**
     * Returns at once with an empty LiveData that is filled later with the parsed bean, or with
     * null when parsing throws or the request fails, so observers must handle null.
     */
    public LiveData<ReturnCreditsBean> addPoint(String type, final String points, String metadata) {
        final MutableLiveData<ReturnCreditsBean> result = new MutableLiveData<>();

        // observeOn the main thread comes before the subscriber because MutableLiveData.setValue
        // may only be called on the main thread.
        NetManager.getNetService("https://www.service.example/", NetManager.getOkhttpClient(NetManager.getPublicParameter()))
                .addpoints(RequestRoute.ADD_POINTS, DeviceuuidFactory.getUuid(), points, type, metadata)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new EncryptionFun())
                .subscribe(new BlockingBaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            LogUtil.i(type, s);
                            // Gson can yield null for an empty body, and that null is published
                            // unchanged.
                            ReturnCreditsBean creditsBean = GsonUtil.getInstance().fromJson(s, ReturnCreditsBean.class);
                            result.setValue(creditsBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i(type, e.getMessage());
                            result.setValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != e && null != e.getMessage()) {
                            LogUtil.i(type, e.getMessage());
                        }
                        result.setValue(null);
                    }
                });
        return result;
    }

    //有回调版本
    public LiveData<ReturnCreditsBean> addPoint(final String type, final String points, String metadata, final AddPointCallBack callBack) {
        // Same request as the other overload, but a successful award updates local state before
        // the callback runs.
        final MutableLiveData<ReturnCreditsBean> result = new MutableLiveData<>();
        NetManager.getNetService("https://www.service.example/", NetManager.getOkhttpClient(NetManager.getPublicParameter()))
                .addpoints(RequestRoute.ADD_POINTS, DeviceuuidFactory.getUuid(), points, type, metadata)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new EncryptionFun())
                .subscribe(new BlockingBaseObserver<String>() {

                    @Override
                    public void onNext(String s) {
                        try {
                            LogUtil.i(type, s);
                            ReturnCreditsBean creditsBean = GsonUtil.getInstance().fromJson(s, ReturnCreditsBean.class);
                            if (null != creditsBean) {
                                // Success needs both errcode 0 and positive server points; for
                                // example, errcode 0 with points 0 skips every update yet still
                                // reaches the callback.
                                if (creditsBean.errcode == 0 && creditsBean.points > 0) {
                                    // Two figures are used here. Cached user points take the value
                                    // returned by the server, while the credit total grows by the
                                    // points string this call requested.
                                    UserRegisterInfoSingleton.getInstance().updateUserPoints(creditsBean.points);
                                    CreditsUtil.updateGetCreditTotal(points);
                                    // Only wheel awards spend a wheel turn and post UPDATE_WHEEL
                                    // on EventBus.
                                    if (type.equals(CreditsUtil.WHEEL_TYPE)) {
                                        CreditsUtil.descCanWheelTime();
                                        EventBus.getDefault().post(MsgLib.UPDATE_WHEEL);
                                    }
                                }
                            }
                            // The callback gets the bean whatever its errcode, possibly null; if
                            // it throws, the catch below sets the LiveData to null.
                            callBack.callBack(creditsBean);
                            result.setValue(creditsBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i(type, e.getMessage());
                            result.setValue(null);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != e && null != e.getMessage()) {
                            LogUtil.i(type, e.getMessage());
                        }
                        // On a request error only the LiveData receives null; the callback is
                        // never called from here.
                        result.setValue(null);
                    }
                });
        return result;
    }

    public interface AddPointCallBack {
        void callBack(ReturnCreditsBean bean);
    }

}
