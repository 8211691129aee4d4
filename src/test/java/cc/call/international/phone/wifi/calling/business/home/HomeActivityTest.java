/*
 * Robolectric tests of the Home screen, plus static helpers that other test classes use to reach
 * Home as a freshly signed-up user and to tear it down afterwards. firstLaunchToHome drives Splash
 * through Get Start and granted permissions, waits for sign-up to finish Splash and start the
 * service, then steps through Guide into Home. The Home controller it builds is kept in a static
 * field, which leaveHome then pauses, stops and destroys. Because EventBus sticky events outlive a
 * test, they are cleared before the launch, and a test's Home is removed afterwards.
 */
package cc.call.international.phone.wifi.calling.business.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.guide.activity.GuideActivity;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.invite.InviteFriendsActivity;
import cc.call.international.phone.wifi.calling.business.rates.activity.RatesActivity;
import cc.call.international.phone.wifi.calling.business.setting.SetPhoneNumActivity;
import cc.call.international.phone.wifi.calling.business.setting.SettingActivity;
import cc.call.international.phone.wifi.calling.business.splash.activity.SplashActivity;
import cc.call.international.phone.wifi.calling.common.Contact;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;

public class HomeActivityTest extends AppTestBase {

    /**
     * Static so that leaveHome, called from ForegroundServiceTest's teardown as well as from here,
     * can reach the Home that firstLaunchToHome built; null when no Home is open.
     */
    private static ActivityController<HomeActivity> home;

    /** Takes the Home a test opened off EventBus again, so a later test's sticky events reach only its own screens. */
    @After
    public void tearDown() {
        leaveHome();
    }

    public static void leaveHome() {
        if (home != null) {
            // Runs the normal shutdown order, pause, stop, then destroy; resetting to null makes a
            // second call do nothing.
            home.pause().stop().destroy();
            home = null;
        }
    }

    /** First launch as a user: Splash (signs up once granted) -> Guide -> Home. */
    public static HomeActivity firstLaunchToHome() {
        // Clears sticky events left by earlier tests before the new screens register, so Home
        // receives only this launch's events.
        EventBus.getDefault().removeAllStickyEvents();
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_splash_get_start).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Grants the permissions in the shadow app as well as reporting them as granted, so later
        // permission checks also see them granted.
        shadowOf(app).grantPermissions(asked);
        // The result array needs one entry per requested permission, each PERMISSION_GRANTED.
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        // the sign-up reply ends with OPEN_SERVICE, which the application turns into the service start
        waitFor(() -> splash.isFinishing() && shadowOf(app).peekNextStartedService() != null);
        // Built from the intent Splash actually started, so any extras it set reach the guide.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        guide.findViewById(R.id.btn_guide_to_home).performClick();
        // The controller is kept rather than just the activity, so leaveHome can run its lifecycle
        // down.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
        return home.get();
    }

    /** Header, bottom navigation, drawer items, sticky get_free_credits and JumpToSet. */
    @Test
    public void homeNavigatesAndShowsAccount() {
        HomeActivity home = firstLaunchToHome();
        UserRegisterInfo info = UserRegisterInfoSingleton.getInstance().getUserRegisterInfo();
        // the first launch's sticky JumpToSet opens the set-phone screen for an account without a phone
        assertEquals(SetPhoneNumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Polled rather than asserted at once, because the header account text may not be filled
        // when setup returns.
        waitFor(() -> info.sip.equals(((TextView) home.findViewById(R.id.tv_home_start_nav_header_account)).getText().toString()));
        assertEquals(String.valueOf(info.points), ((TextView) home.findViewById(R.id.tv_home_start_nav_header_credits)).getText().toString());

        BottomNavigationView bottom = home.findViewById(R.id.bottom_nav_view_home_bottom);
        // Selecting a bottom item must move the nav host to the destination with the same id.
        bottom.setSelectedItemId(R.id.navigation_contacts);
        assertEquals(R.id.navigation_contacts, Navigation.findNavController(home, R.id.fragment_home_host).getCurrentDestination().getId());
        bottom.setSelectedItemId(R.id.navigation_calls);
        assertEquals(R.id.navigation_calls, Navigation.findNavController(home, R.id.fragment_home_host).getCurrentDestination().getId());
        // Posting the sticky event while Home is registered switches it to the credits tab, which
        // is checked straight after.
        EventBus.getDefault().postSticky(MsgLib.GET_FREE_CREDITS);
        assertEquals(R.id.navigation_credits, Navigation.findNavController(home, R.id.fragment_home_host).getCurrentDestination().getId());

        NavigationView drawer = home.findViewById(R.id.nav_view_home_start);
        // performIdentifierAction fires the drawer item as if it were tapped; each started
        // activity is taken off the queue in turn.
        drawer.getMenu().performIdentifierAction(R.id.menu_item_home_start_nav_invite_friends, 0);
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.menu_item_home_start_nav_setting, 0);
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.menu_item_home_start_nav_rates, 0);
        assertEquals(RatesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Registers an activity for the mailto intent, so the package manager reports a handler
        // for it when the feedback item runs.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Contact.FEED_BACK_EMAIL)), mail);
        drawer.getMenu().performIdentifierAction(R.id.menu_item_home_start_nav_feedback, 0);
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:" + Contact.FEED_BACK_EMAIL, sent.getDataString());
        // Rate Us starts no activity here; it only shows the coming-soon toast.
        drawer.getMenu().performIdentifierAction(R.id.menu_item_home_start_nav_rate_us, 0);
        assertEquals(home.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
    }
}
