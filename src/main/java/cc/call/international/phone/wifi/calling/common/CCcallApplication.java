/*
 * Sets up app-wide helpers when the process starts, then listens on EventBus for a request to
 * start the foreground service.
 */
package cc.call.international.phone.wifi.calling.common;

import android.app.Application;
import android.content.Intent;

import cc.call.international.phone.wifi.calling.BuildConfig;
import cc.call.international.phone.wifi.calling.business.credits.service.ForegroundService;
import cc.call.international.phone.wifi.calling.component.advertisement.TopOnAdsUtil;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.utils.AppUtil;
import cc.call.international.phone.wifi.calling.utils.CountryUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCcallApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the context is in place before the ad, country and EventBus steps that
        // follow.
        AppUtil.initContext(this);
        TopOnAdsUtil.init(this, BuildConfig.DEBUG);
        CountryUtil.getCountry();
        CountryUtil.saveIpInfo();
        // Registered for the whole process lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * 开启前台服务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Only the OPEN_SERVICE string starts the service. Any other String event is ignored.
        if (MsgLib.OPEN_SERVICE.equals(msg)) {
            startService(new Intent(this, ForegroundService.class));
        }
    }
}
