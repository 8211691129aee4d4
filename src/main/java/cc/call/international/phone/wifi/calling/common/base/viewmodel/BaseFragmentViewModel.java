/*
 * Offers fragments two one-shot requests: a price lookup for a number and region, and a device
 * sign-up. Each request runs on a new thread, is mapped through EncryptionFun on the main thread,
 * and is parsed with Gson into a bean published on a fresh LiveData. Neither request stores
 * results, posts events or retries. The price LiveData gets a value only on success, while sign-up
 * pushes null on any failure.
 */
package cc.call.international.phone.wifi.calling.common.base.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.call.international.phone.wifi.calling.common.base.bean.ReturnPreCallBean;
import cc.call.international.phone.wifi.calling.component.encryption.EncryptionFun;
import cc.call.international.phone.wifi.calling.component.net.NetManager;
import cc.call.international.phone.wifi.calling.component.net.RequestRoute;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.utils.DeviceuuidFactory;
import cc.call.international.phone.wifi.calling.utils.GsonUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

public class BaseFragmentViewModel extends ViewModel {

    /**
     * Each call returns a new LiveData that gets that request's result.
     */
    public MutableLiveData<ReturnPreCallBean> getCreditsPreCall(String phone, String geo) {
        final MutableLiveData<ReturnPreCallBean> preCallBean = new MutableLiveData<>();
        // Sends RequestRoute.PRICE with the phone and geo as given. The arguments are not checked
        // here.
        NetManager.getNetService("https://www.voiceapp.example/", NetManager.getOkhttpClient(NetManager.getPublicParameter()))
                .getCreditsPreCall(RequestRoute.PRICE, phone, geo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new EncryptionFun())
                .subscribe(new BlockingBaseObserver<String>() {
                    @Override
                    public void onNext(String str) {
                        try {
                            LogUtil.i("price", str);
                            ReturnPreCallBean bean = GsonUtil.getInstance().fromJson(str, ReturnPreCallBean.class);
                            // A null parse or an exception leaves the LiveData with no value, so
                            // observers are never called for that request.
                            if (bean != null) {
                                preCallBean.setValue(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are dropped. The returned LiveData stays without a value.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
        return preCallBean;
    }

    /**
     * The result is only published. Nothing is stored, SIP is not registered and there is no
     * retry. Null is pushed on a null parse, an exception or a request error.
     */
    public LiveData<UserRegisterInfo> registerUserAndGetInfo() {
        final MutableLiveData<UserRegisterInfo> liveData = new MutableLiveData<>();
        NetManager.getNetService("https://www.voiceapp.example/", NetManager.getOkhttpClient(NetManager.getPublicParameter()))
                .registerUserAndGetInfo(RequestRoute.SIGN_UP, DeviceuuidFactory.getUuid())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new EncryptionFun())
                .subscribe(new BlockingBaseObserver<String>() {
                    @Override
                    public void onNext(String str) {
                        try {
                            LogUtil.i("signup",str);
                            UserRegisterInfo info = GsonUtil.getInstance().fromJson(str, UserRegisterInfo.class);
                            if (info != null) {
                                liveData.setValue(info);
                            } else {
                                liveData.setValue(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i("signup",e.getMessage());
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtil.i("signup", Log.getStackTraceString(e));
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }
}
