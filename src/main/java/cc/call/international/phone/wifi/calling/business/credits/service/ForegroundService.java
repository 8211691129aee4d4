/*
 * Keeps two status-bar notifications for the credits feature in step with app state: a check-in
 * reminder, and a line showing the credit total and wheel spins. Start commands and EventBus
 * messages redraw one or both through signInNotification and wheelNotification. Each of these
 * either posts under a fixed id or cancels that id when its preference check fails. The service
 * registers itself on the default EventBus and registers a DateChangeReceiver in onCreate, then
 * removes both in onDestroy, so these calls must stay paired. Both notifications share one channel
 * and one group.
 */
package cc.call.international.phone.wifi.calling.business.credits.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.business.credits.credit.DateChangeReceiver;
import cc.call.international.phone.wifi.calling.business.splash.activity.SplashActivity;
import cc.call.international.phone.wifi.calling.component.checkin.CheckInUtil;
import cc.call.international.phone.wifi.calling.component.checkin.CreditsMessage;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.component.event.UpdateMsg;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForegroundService extends Service {
    private static final String TAG = "ForegroundService";
    /**
     * One channel id serves both notifications; it must match the id that
     * createNotificationChannel registers and that each NotificationCompat.Builder is given.
     */
    private String channel_id = "1";
    private static final String channel_name = "cc_call_notify"; //TODO:通知栏上显示的channel
    /**
     * Both notifications share this group key so the system can bundle them together.
     */
    private String group_key = "cc_call_group";//TODO:设置通知分组

    private static String content_format = "Today's credits:%s,Wheel count:%s";
    /**
     * Distinct ids let the two notifications be shown, replaced and cancelled independently;
     * posting again under the same id updates the existing notification in place.
     */
    private static final int sign_in_notification_id = 0x10;
    private static final int wheel_notification_id = 0x20;
    private IntentFilter intentFilter;
    private DateChangeReceiver receiver;

    public ForegroundService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        EventBus.getDefault().register(this);
        // The receiver is registered only for ACTION_DATE_CHANGED, which the system broadcasts
        // when the calendar date changes; the reaction to it is left to DateChangeReceiver.
        receiver = new DateChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(receiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // this relies on the registration done in onCreate.
        unregisterReceiver(receiver);
    }

    /**
     * Because the subscription is sticky, registering in onCreate delivers the last posted
     * CreditsMessage right away, even one posted before the service started.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreditsMessage messageEvent) {
        if (messageEvent.getMsg().equals(MsgLib.SIGN_IN)) {
            signInNotification();
        }
        // This clears every sticky event on the default bus, not only this CreditsMessage, so the
        // message is handled once and is not redelivered to later subscribers.
        EventBus.getDefault().removeAllStickyEvents();
    }
    /**
     * Any UpdateMsg refreshes both notifications, whatever its content.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onMessageEvent(UpdateMsg updateMsg){
        signInNotification();
        wheelNotification();
    }
    /**
     * Plain string events each select one notification to refresh; a string matching neither
     * constant is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg){
        if (msg.equals(MsgLib.UPDATE_SIGN_IN)) {
            signInNotification();
        }
        if (msg.equals(MsgLib.UPDATE_WHEEL)) {
            wheelNotification();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        openForeground();
        return super.onStartCommand(intent, flags, startId);
    }

    private void openForeground() {
        signInNotification();
        wheelNotification();
    }

    /**
     * Called before every post; registering a channel whose id already exists does not create a
     * second channel.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channel_id, channel_name, importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void signInNotification(){
        // The reminder shows only while today's check-in is not done and the daily-check
        // preference is on; in every other case, for example after checking in, the notification
        // under sign_in_notification_id is cancelled.
        if (!CheckInUtil.isCheckInToday() && SharedPreferenceUtil.getDailyCheck()) {
            createNotificationChannel();
            // Tapping the notification opens SplashActivity.
            Intent intent = new Intent(this, SplashActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            String content = getString(R.string.notify_sign_in_text);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id)
                    .setSmallIcon(android.R.drawable.ic_menu_call)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setShowWhen(false)
                    .setGroup(group_key)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(sign_in_notification_id,builder.build());
        }else {
            //手动关掉通知
            ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(sign_in_notification_id);
        }
    }

    private void wheelNotification(){
        //如果通知打开，显示通知
        if (SharedPreferenceUtil.getWheelCheck()){
            createNotificationChannel();
            //点击通知启动activity
            Intent intent = new Intent(this,SplashActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,0);

            //通知内容为格式化内容
            String format = getString(R.string.service_content1);
            int canWheelTime = CreditsUtil.getCanWheelTime();
            String wheelContent;
            // The spin string is the available count over max_wheel from the registered user info;
            // for example, 3 with max_wheel 10 gives "3/10". Without user info the denominator
            // falls back to 100, giving "3/100".
            if (UserRegisterInfoSingleton.getInstance().getUserRegisterInfo() != null){
                wheelContent = canWheelTime+"/"+UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().max_wheel;
            }else {
                wheelContent = canWheelTime + "/100";
            }
            String content = String.format(format,CreditsUtil.getCreditTotal(),wheelContent);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id)
                    .setSmallIcon(android.R.drawable.ic_menu_call)
                    .setContentTitle(getString(R.string.notification_title))
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setShowWhen(false)
                    .setGroup(group_key)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(wheel_notification_id,builder.build());
        }else {
            //手动关掉通知
            ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(wheel_notification_id);
        }
    }

    private void testNotificationChannel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String test_id = "test_id";
            NotificationChannel channel = new NotificationChannel(test_id,"test_name",importance);
            channel.setDescription("test_description");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }
    private void testNotification(){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"test_id")
                .setSmallIcon(R.mipmap.icon_launcher_cccall_logo)
                .setContentTitle("title")
                .setContentText("content")
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }
}
