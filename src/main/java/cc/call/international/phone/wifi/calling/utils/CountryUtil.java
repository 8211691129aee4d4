/*
 * Works out the user's country code and stores it in shared preferences. It tries the SIM card
 * first, then an IP lookup when the network is up, and finally the device locale. IP requests run
 * on a new thread and deliver their results on the main thread, and any request error falls back
 * to the locale country. The class also reads the stored country back, reports the locale
 * language, and maps the app's resource locale onto the country picker's Language enum.
 */
package cc.call.international.phone.wifi.calling.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;

import cc.call.international.phone.wifi.calling.business.splash.model.IpInfoBean;
import cc.call.international.phone.wifi.calling.component.net.NetManager;
import cc.call.international.phone.wifi.calling.component.net.NetService;
import com.hbb20.CountryCodePicker.Language;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class CountryUtil {

	private static final String TAG = "CountryUtil";

	/**
	 * This is the entry point for detection. A null SIM result, from a missing telephony service
	 * or a SIM that is not ready, sends the lookup down the network path.
	 */
	public static void getCountry() {
		String country = readSimCard();
		if (country == null) {
			getIpInfo();
		} else {
			LogUtil.i(TAG, country);
			saveCountry(country);
		}
	}

	/**
	 * Stores the whole IP lookup response as JSON rather than only its country. When the request
	 * fails, the locale country is saved instead.
	 */
	public static void saveIpInfo() {

		NetManager.getNetService(NetService.IP_INFO).ipInfo()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BlockingBaseObserver<IpInfoBean>() {

					@Override
					public void onNext(IpInfoBean ipInfoBean) {
						String json = GsonUtil.getInstance().toJson(ipInfoBean);
						LogUtil.i("getIpInfo", json);
						SharedPreferenceUtil.putIpInfoJson(json);
					}

					@Override
					public void onError(Throwable e) {
						systemCountry();
					}
				});
	}

	private static void getIpInfo() {
		boolean hasNet = NetWatchdog.hasNet(AppUtil.getContext());
		// With no network, the request is not attempted and the locale country is used straight
		// away.
		if (hasNet) {
			NetManager.getNetService(NetService.IP_INFO).ipInfo()
					.subscribeOn(Schedulers.newThread()) //在异步线程执行网络请求
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BlockingBaseObserver<IpInfoBean>() {
						@Override
						public void onNext(IpInfoBean ipInfoBean) {
							String country = ipInfoBean.country;
							LogUtil.i("getIpInfo", country);
							saveCountry(country);
						}

						@Override
						public void onError(Throwable e) {
							systemCountry();
						}
					});
		} else {
			systemCountry();
		}
	}

	private static void systemCountry() {
		String country = Locale.getDefault().getCountry();
		LogUtil.i(TAG, country);
		saveCountry(country);
	}

	private static String readSimCard() {
		TelephonyManager telephonyManager = (TelephonyManager) AppUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return null;
		}
		// Only a ready SIM yields a country. Any other SIM state returns null, so the caller falls
		// back to the next source.
		switch (telephonyManager.getSimState()) {
			case TelephonyManager.SIM_STATE_READY: {
				String country = telephonyManager.getSimCountryIso();
				// The code is upper-cased, so "us" becomes "US", the same form that
				// Locale.getCountry() gives in systemCountry.
				return country.toUpperCase();
			}
		}
		return null;
	}

	private static void saveCountry(String country) {
		SharedPreferenceUtil.putCountry(country);
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}


	public static String getCountryName() {
		return SharedPreferenceUtil.getCountry();
	}


	public static Language getLanguageFromLocale() {
		Application app = AppUtil.getApplication();
		Resources resources = app.getResources();
		Locale locale = resources.getConfiguration().locale;
		for (Language lan : Language.values()) {
			// Because && binds tighter than ||, an entry matches when its language code equals the
			// locale language and one of these also holds: the entry has no country, the countries
			// are equal, or the API level is 21 or higher and the entry has no script or an equal
			// script. The first matching entry in enum order wins, and null is returned when none
			// match.
			if (lan
					.getCode()
					.equalsIgnoreCase(locale.getLanguage())
					&& (lan.getCountry() == null || lan.getCountry()
					.equalsIgnoreCase(locale.getCountry())
					|| (Build.VERSION.SDK_INT >= 21)
					&& ((lan.getScript() == null) || lan
					.getScript().equalsIgnoreCase(
							locale.getScript())))) {
				return lan;
			}
		}

		return null;
	}

}
