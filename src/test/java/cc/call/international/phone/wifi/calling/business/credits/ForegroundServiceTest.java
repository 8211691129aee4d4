/*
 * Robolectric tests of the two notifications that ForegroundService posts: the check-in reminder
 * and the wheel and credits summary, each read back by id from the shadow NotificationManager.
 * Each test starts the service through startService, which keeps its controller so the teardown
 * can destroy it. The teardown also closes any Home opened by HomeActivityTest and clears sticky
 * EventBus events, so no service, screen or event carries over into the next test. The tests cover
 * the start after sign-up, the Settings switches, a successful check-in and a date change.
 */
package cc.call.international.phone.wifi.calling.business.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.business.credits.service.ForegroundService;
import cc.call.international.phone.wifi.calling.business.home.HomeActivityTest;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.setting.SettingActivity;
import cc.call.international.phone.wifi.calling.component.checkin.CheckInUtil;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;
import cc.call.international.phone.wifi.calling.utils.TimeUtil;

public class ForegroundServiceTest extends AppTestBase {

    /**
     * Notification ids the service posts under: SIGN_IN for the check-in reminder and WHEEL for
     * the credits and wheel summary.
     */
    private static final int SIGN_IN = 0x10, WHEEL = 0x20;
    /**
     * Stays null in a test that never starts the service, which is why the teardown checks for
     * null before destroying it.
     */
    private ServiceController<ForegroundService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
        HomeActivityTest.leaveHome();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * create() followed by startCommand(flags 0, startId 1) runs both onCreate and onStartCommand
     * with the given intent, so the notifications can be read right after this returns.
     */
    private void startService(Intent intent) {
        service = Robolectric.buildService(ForegroundService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Returns null when no notification with that id is posted; the assertNull checks after a
     * switch or check-in rely on this.
     */
    private static Notification shown(int id) {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Only for a notification the test expects to be posted: on a missing id, shown returns null
     * and this throws NullPointerException.
     */
    private static String text(int id) {
        return shown(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** After sign-up the app starts the service, which shows the check-in reminder and the wheel summary. */
    @Test
    public void serviceStartedAfterSignUpShowsReminderAndWheelSummary() {
        HomeActivity home = HomeActivityTest.firstLaunchToHome();
        // firstLaunchToHome waits until a service start is recorded; taking it here reuses the
        // app's own intent rather than building a new one.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // Set before the start so the summary reflects them: 40 credits and 3 wheels give "Today's
        // credits:40,Wheel count:3/" followed by the registered max_wheel.
        CreditsUtil.setCanWheelTime(3);
        CreditsUtil.setCreditTotal(40);
        startService(started);
        assertEquals(home.getString(R.string.notify_sign_in_text), text(SIGN_IN));
        assertEquals("Today's credits:40,Wheel count:3/" + UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().max_wheel, text(WHEEL));
    }

    /** Each notification follows its Settings switch. */
    @Test
    public void switchesCancelAndRestoreTheirNotification() {
        startService(new Intent(RuntimeEnvironment.getApplication(), ForegroundService.class));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton daily = setting.findViewById(R.id.switch_setting_daily);
        CompoundButton wheel = setting.findViewById(R.id.switch_setting_wheel);
        // The first click cancels only the reminder, while the summary stays, so each switch
        // governs just its own notification.
        daily.performClick();
        assertNull(shown(SIGN_IN));
        assertTrue(shown(WHEEL) != null);
        wheel.performClick();
        assertNull(shown(WHEEL));
        // A second click on each switch turns it back on, and both notifications must be posted
        // again.
        daily.performClick();
        wheel.performClick();
        assertTrue(shown(SIGN_IN) != null && shown(WHEEL) != null);
    }

    /** The reminder goes once today's check-in succeeds (its success dialog closed); the wheel summary stays. */
    @Test
    public void checkInCancelsReminder() {
        HomeActivity home = HomeActivityTest.firstLaunchToHome();
        startService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(shown(SIGN_IN) != null);
        // Passes one more than the current number of check-in days, as the day being checked in.
        CheckInUtil.checkIn(home, CheckInUtil.getCheckInDays() + 1);
        // Polled because the check-in completes asynchronously; the dialog must exist before its
        // positive button can be clicked.
        waitFor(() -> CheckInUtil.isCheckInToday() && ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the dialog's click before the reminder's absence is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(SIGN_IN));
        assertTrue(shown(WHEEL) != null);
    }

    /** A date change starts the new day's counters and brings back the reminder for the new day. */
    @Test
    public void dateChangeResetsCountersAndRefreshes() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks today as checked in, so the service starts without the reminder.
        CheckInUtil.setLastCheckInTime();
        CreditsUtil.setCanWheelTime(3);
        CreditsUtil.setCreditTotal(40);
        startService(new Intent(app, ForegroundService.class));
        assertNull(shown(SIGN_IN));
        // The text is passed as the failure message; the max is matched with \d+ because this test
        // never signs up.
        assertTrue(text(WHEEL), text(WHEEL).matches("Today's credits:40,Wheel count:3/\\d+"));

        // midnight passes: the check-in and the last login were yesterday's
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // Backdates both the check-in time and the stored login date, so the app sees them as
        // yesterday's.
        SharedPreferenceUtil.setLastCheckInTime(yesterday);
        app.getSharedPreferences("CCcallData", Context.MODE_PRIVATE).edit().putString("lastLoginTime", TimeUtil.getDate(yesterday)).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        // Delivers the broadcast to its receivers before the assertions below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TimeUtil.getDate(), SharedPreferenceUtil.getLastLoginTime());
        // The back-reference \1 requires both numbers to be equal: "Wheel count:5/5" passes, while
        // "3/5" fails, so the day's wheel count is back at its full allowance.
        assertTrue(text(WHEEL), text(WHEEL).matches("Today's credits:0,Wheel count:(\\d+)/\\1"));
        assertEquals(app.getString(R.string.notify_sign_in_text), text(SIGN_IN));
    }
}
