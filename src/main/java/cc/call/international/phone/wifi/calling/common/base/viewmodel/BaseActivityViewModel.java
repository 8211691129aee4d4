/*
 * Signs this device up on the server by its UUID and keeps retrying until a reply parses. Each
 * request runs on a new thread and is mapped through EncryptionFun into a JSON string on the main
 * thread. The string is parsed into a UserRegisterInfo, published on a fresh LiveData, stored in
 * UserRegisterInfoSingleton and UserRegisterInfoUtil, and announced with MsgLib.OPEN_SERVICE on
 * EventBus. Any failure pushes null to that LiveData and schedules a new sign-up three seconds
 * later. A retry returns a different LiveData, so the caller's LiveData keeps the null and later
 * success shows only through the stored info and the event.
 */
package cc.call.international.phone.wifi.calling.common.base.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.call.international.phone.wifi.calling.component.encryption.EncryptionFun;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.component.net.NetManager;
import cc.call.international.phone.wifi.calling.component.net.RequestRoute;
import cc.call.international.phone.wifi.calling.component.pjsip.PjSipManager;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoUtil;
import cc.call.international.phone.wifi.calling.utils.DeviceuuidFactory;
import cc.call.international.phone.wifi.calling.utils.GsonUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BaseActivityViewModel extends ViewModel {

    /**
     * Pause before a failed signup is sent again, so an offline device or a failing server is not
     * asked again at once.
     */
    public static final long RETRY_DELAY_MILLIS = 3000;

    /**
     * Runs on the main thread after the delay. It always calls registerUserAndGetInfo, even when
     * the failed request came from updateUserAndGetInfo, so a retry also registers SIP. The
     * LiveData it returns is dropped.
     */
    private void retryLater() {
        AndroidSchedulers.mainThread().scheduleDirect(this::registerUserAndGetInfo, RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns at once. The LiveData gets exactly one value on the main thread: the parsed info, or
     * null on failure.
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
                            // A reply that parses to null, such as an empty body, takes the retry
                            // branch below.
                            UserRegisterInfo info = GsonUtil.getInstance().fromJson(str, UserRegisterInfo.class);
                            if (info != null) {
                                liveData.setValue(info);
                                // SIP registration uses the new info before the info is stored,
                                // and only this method does it.
                                PjSipManager.registerSip(info);
                                UserRegisterInfoSingleton.getInstance().setUserRegisterInfo(info);
                                UserRegisterInfoUtil.setInfo(str, info);
                                // Posted after the info is stored, so a subscriber handling it can
                                // read the new info from the singleton.
                                EventBus.getDefault().post(MsgLib.OPEN_SERVICE);
                            } else {
                                retryLater();
                                liveData.setValue(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i("signup",e.getMessage());
                            retryLater();
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Receives network errors and any exception thrown inside EncryptionFun,
                        // because Rx sends failures in map to onError.
                        LogUtil.i("signup", Log.getStackTraceString(e));
                        retryLater();
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }


    /**
     * Makes the same sign-up request and stores the result the same way, but does not register
     * SIP.
     */
    public LiveData<UserRegisterInfo> updateUserAndGetInfo() {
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
                                UserRegisterInfoSingleton.getInstance().setUserRegisterInfo(info);
                                UserRegisterInfoUtil.setInfo(str, info);
                                EventBus.getDefault().post(MsgLib.OPEN_SERVICE);
                            } else {
                                retryLater();
                                liveData.setValue(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i("signup",e.getMessage());
                            retryLater();
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtil.i("signup", Log.getStackTraceString(e));
                        retryLater();
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }
}
