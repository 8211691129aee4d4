/*
 * Requests rates for an ISO code and exposes the answer as LiveData. Each getRates call starts a
 * new request and returns a new LiveData. The response is mapped to a string, parsed with Gson
 * into a RateItemBean and posted. Any parse failure or stream error posts null, so observers must
 * handle null.
 */
package cc.call.international.phone.wifi.calling.business.rates.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.call.international.phone.wifi.calling.business.rates.bean.RateItemBean;
import cc.call.international.phone.wifi.calling.component.encryption.EncryptionFun;
import cc.call.international.phone.wifi.calling.component.net.NetManager;
import cc.call.international.phone.wifi.calling.component.net.RequestRoute;
import cc.call.international.phone.wifi.calling.utils.GsonUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

public class RatesViewModel extends ViewModel {

  public LiveData<RateItemBean> getRates(String iso) {
    final MutableLiveData<RateItemBean> liveData = new MutableLiveData<>();

    String URL = "https://www.rates-service.example/";

    // The request runs on a new thread. observeOn comes before map, so the string mapping, parsing
    // and setValue all run on the main thread, which setValue requires.
    NetManager.getNetService(URL, NetManager.getOkhttpClient(NetManager.getPublicParameter()))
      .getRates(RequestRoute.RATES, iso)
      .subscribeOn(Schedulers.newThread())
      .observeOn(AndroidSchedulers.mainThread())
      .map(new EncryptionFun())
      .subscribe(new BlockingBaseObserver<String>() {
        @Override
        public void onNext(String string) {
          try {
            LogUtil.i("rates", string);
            RateItemBean bean = GsonUtil.getInstance().fromJson(string, RateItemBean.class);
            liveData.setValue(bean);
          } catch (Exception e) {
            e.printStackTrace();
            liveData.setValue(null);
          }
        }

        @Override
        public void onError(Throwable e) {
          liveData.setValue(null);
        }
      });
    return liveData;
  }

}
