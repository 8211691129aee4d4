/*
 * Test that clicks on a native ad shown on Home's Credits page are counted by the backend for the
 * signed-up account. A click is counted only while Home is resumed, and destroying Home removes
 * the ad from its holder. The test signs up and loads ad placements through the other tests'
 * helpers, then reads the backend replies from log lines.
 */
package cc.call.international.phone.wifi.calling.component.advertisement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.splash.LaterLaunchTest;

public class AdClickTest extends AppTestBase {

    /** The backend's answers to the clicks reported so far. */
    private static List<String> clickReplies() {
        // Each log message under the "AdsUtil" tag is one reply from the backend, in the order the
        // clicks were reported.
        return ShadowLog.getLogsForTag("AdsUtil").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** A click on a shown ad is counted by the backend for the account; Home pauses, resumes and destroys its ads. */
    @Test
    public void adClicksAreCountedAndHomePausesResumesAndDestroysItsAds() {
        // A signed-up account and loaded placements are both needed before any ad can show and any
        // click can be counted.
        LaterLaunchTest.signUp();
        NativeAdsActivityTest.loadAdPlacements();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The Credits page must be open so that my_template exists for the ad.
        home.naviCredits();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout template = home.findViewById(R.id.my_template);
        AdsUtil.showNativeAds(home, "credits", template);
        shadowOf(Looper.getMainLooper()).idle();
        View ad = template.getChildAt(0);
        assertEquals(View.VISIBLE, ad.getVisibility());

        NativeAdsActivityTest.tap(ad);
        waitFor(() -> clickReplies().size() == 1);
        // The reply carries the account's running count, 1 after the first click.
        assertEquals("{\"errcode\":0,\"clicks\":1}", clickReplies().get(0));

        controller.pause();
        NativeAdsActivityTest.tap(ad);
        // Waits a real second, so a click reported late would have shown up in the log.
        long later = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > later);
        // A click while Home is paused is not reported, so the count stays at 1.
        assertEquals(1, clickReplies().size());
        controller.resume();
        NativeAdsActivityTest.tap(ad);
        waitFor(() -> clickReplies().size() == 2);
        // After resume, counting continues from 1 to 2.
        assertEquals("{\"errcode\":0,\"clicks\":2}", clickReplies().get(1));

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying Home removes its ad view from the template.
        assertEquals(0, template.getChildCount());
    }
}
