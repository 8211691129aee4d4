/*
 * Robolectric tests of the three-page guide and of how its go-home button changes what the splash
 * screen does on launch. The first test checks that the button shows only on the last page and
 * that it opens Home and finishes the guide. The second shows that leaving the guide with Back
 * keeps the first-in flag, so Splash still offers Get Start and asks for no permission. Once
 * go-home clears the flag, Splash hides Get Start and the privacy link and requests permissions
 * straight away.
 */
package cc.call.international.phone.wifi.calling.business.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.guide.activity.GuideActivity;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.splash.activity.SplashActivity;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

public class GuideActivityTest extends AppTestBase {

    /** Three pages, go-home only on the last; it opens Home and leaves the guide. */
    @Test
    public void lastPageGoesHome() {
        // setup() drives the activity through create, start and resume, so the pager is populated.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager vp = guide.findViewById(R.id.vp_guide);
        View toHome = guide.findViewById(R.id.btn_guide_to_home);
        // Three pages, with indexes 0 to 2; index 2 is the only page where the button should show.
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(View.GONE, toHome.getVisibility());
        vp.setCurrentItem(1);
        assertEquals(View.GONE, toHome.getVisibility());
        vp.setCurrentItem(2);
        assertEquals(View.VISIBLE, toHome.getVisibility());
        // Going back to page 1 hides the button again, so its visibility follows the current page
        // in both directions.
        vp.setCurrentItem(1);
        assertEquals(View.GONE, toHome.getVisibility());
        vp.setCurrentItem(2);
        toHome.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** The first-in flag: launches show Get Start until the guide's go-home sets it; then a launch asks for the permissions at once. */
    @Test
    public void firstInFlagSwitchesLaunchPath() {
        assertEquals(View.VISIBLE, Robolectric.buildActivity(SplashActivity.class).setup().get()
                .findViewById(R.id.tv_splash_get_start).getVisibility());
        // Back leaves the guide without go-home, so the first-in flag stays set.
        Robolectric.buildActivity(GuideActivity.class).setup().get().onBackPressed();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_splash_get_start).getVisibility());
        // With the flag still set, Splash waits for Get Start before asking for anything.
        assertNull(shadowOf(again).getLastRequestedPermission());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        guide.findViewById(R.id.btn_guide_to_home).performClick();
        // Only the go-home click clears the flag.
        assertFalse(SharedPreferenceUtil.getFirstIn());
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.tv_splash_get_start).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.tv_services_and_privacy_policy).getVisibility());
        assertNotNull(shadowOf(next).getLastRequestedPermission());
    }
}
