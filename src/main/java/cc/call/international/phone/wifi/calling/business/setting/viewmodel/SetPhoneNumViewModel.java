/*
 * Submits a phone number for the current user: the request carries the user's sip value and the
 * number, and runs on a new thread. Its String response is passed through EncryptionFun and parsed
 * from JSON into a ReturnSetPhoneBean. The result is delivered on the main thread into a LiveData
 * created for each call, which is returned at once and filled later.
 */
package cc.call.international.phone.wifi.calling.business.setting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.call.international.phone.wifi.calling.business.setting.bean.ReturnSetPhoneBean;
import cc.call.international.phone.wifi.calling.component.encryption.EncryptionFun;
import cc.call.international.phone.wifi.calling.component.net.NetManager;
import cc.call.international.phone.wifi.calling.component.net.RequestRoute;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.GsonUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

public class SetPhoneNumViewModel extends ViewModel {

    public LiveData<ReturnSetPhoneBean> setPhoneNum(String phone) {
        // Each request gets its own LiveData. It stays empty until the response arrives, and stays
        // empty if the request fails or the JSON cannot be parsed.
        MutableLiveData<ReturnSetPhoneBean> data = new MutableLiveData<>();
        NetManager.getNetService("https://www.service.example/", NetManager.getOkhttpClient(NetManager.getPublicParameter())).
                setphone(RequestRoute.SET_PHONE, UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().sip, phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new EncryptionFun())
                .subscribe(new BlockingBaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            LogUtil.i("setPhoneNum", s);
                            ReturnSetPhoneBean returnSetPhoneBean = GsonUtil.getInstance().fromJson(s, ReturnSetPhoneBean.class);
                            data.setValue(returnSetPhoneBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

        return data;
    }
}
