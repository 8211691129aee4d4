/*
 * Each time the broadcast arrives, refreshes the saved login time and posts a sticky date_changed
 * update.
 */
package cc.call.international.phone.wifi.calling.business.credits.credit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.call.international.phone.wifi.calling.component.event.UpdateMsg;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 日期变化时开始新的一天，刷新通知和积分页面
 */
public class DateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UserRegisterInfoUtil.updateLoginTime();
        // Sticky, so a subscriber that registers with EventBus after the broadcast still gets the
        // latest UpdateMsg.
        EventBus.getDefault().postSticky(new UpdateMsg("date_changed", true));
    }
}
