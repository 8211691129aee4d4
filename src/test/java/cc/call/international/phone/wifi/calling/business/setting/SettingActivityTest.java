/*
 * Robolectric test of the settings screen reached from Home's navigation menu. It checks that the
 * two switches show and store their states, that the privacy row opens the policy URL, that the
 * About dialog shows the app name and version, and that a second tap on the page root opens a
 * debug dialog. Home is reached through HomeActivityTest, and tearDown leaves it again after each
 * test.
 */
package cc.call.international.phone.wifi.calling.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.home.HomeActivityTest;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.common.Contact;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.PackageUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

import com.google.android.material.navigation.NavigationView;

public class SettingActivityTest extends AppTestBase {

    /**
     * firstLaunchToHome leaves Home in place, so it is closed after each test before the next test
     * starts.
     */
    @After
    public void tearDown() {
        HomeActivityTest.leaveHome();
    }

    /** Stored switch states, a change stored, privacy link, About, debug info after two fast taps. */
    @Test
    public void settingsShowStoreAndTellAboutTheApp() {
        // The wheel state is stored as false before the screen opens, so the unchecked wheel
        // switch shows that the screen reads the stored value.
        SharedPreferenceUtil.setWheelCheck(false);
        HomeActivity home = HomeActivityTest.firstLaunchToHome();
        ((NavigationView) home.findViewById(R.id.nav_view_home_start)).getMenu()
                .performIdentifierAction(R.id.menu_item_home_start_nav_setting, 0);
        // Home's menu action only records an intent; the settings activity is built from that
        // intent.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        CompoundButton daily = setting.findViewById(R.id.switch_setting_daily);
        CompoundButton wheel = setting.findViewById(R.id.switch_setting_wheel);
        assertTrue(daily.isChecked());
        assertFalse(wheel.isChecked());
        // Each click flips one switch, and the new value is read back from SharedPreferenceUtil,
        // not from the view.
        daily.performClick();
        wheel.performClick();
        assertFalse(SharedPreferenceUtil.getDailyCheck());
        assertTrue(SharedPreferenceUtil.getWheelCheck());

        setting.findViewById(R.id.rl_settting_privacy).performClick();
        assertEquals(Contact.POLICY_URL, shadowOf(setting).getNextStartedActivity().getDataString());
        // Posted work from the privacy click is run before About is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.rl_settting_about_us).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_about_us_app_name)).getText().toString());
        assertEquals(PackageUtil.getVersionName(), ((TextView) about.findViewById(R.id.tv_about_us_version)).getText().toString());
        about.dismiss();

        // The debug text includes the stored IP info, so the taps wait until it is present.
        waitFor(() -> SharedPreferenceUtil.getIpInfoJson() != null);
        View page = setting.findViewById(R.id.ll_root);
        // A second of looper time passes first, so the two taps below make a fresh pair rather
        // than joining earlier clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After one tap the latest dialog is still About, so a single tap opens nothing.
        assertEquals(about, ShadowDialog.getLatestDialog());
        page.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap opens a new dialog, the debug one, whose text is in android.R.id.message.
        assertNotSame(about, ShadowDialog.getLatestDialog());
        String debug = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        UserRegisterInfo info = UserRegisterInfoSingleton.getInstance().getUserRegisterInfo();
        // The debug text is passed as the failure message so a mismatch shows the whole dialog.
        assertTrue(debug, debug.contains("IpInfo = " + SharedPreferenceUtil.getIpInfoJson()));
        assertTrue(debug, debug.contains("maxWheel = " + info.max_wheel + "\nphoneNumber = " + info.phone));
        assertTrue(debug, debug.contains("currentPoints = " + info.points));
    }
}
