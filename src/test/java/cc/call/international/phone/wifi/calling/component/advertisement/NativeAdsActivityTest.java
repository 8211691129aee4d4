/*
 * Tests of NativeAdsActivity, the full-screen native ad opened with a "key" extra.
 * loadAdPlacements clears the stored placements and fetches them again; open builds the activity
 * for a key; tap sends a press and a release; wait advances the looper's clock. Close, Back and a
 * tap on the close icon do nothing during a 5 s countdown. After it, close finishes with RESULT_OK
 * for voip_ysqidong and RESULT_CANCELED for other keys; voip_ysjili also leaves a reward that
 * Home's Credits page shows.
 */
package cc.call.international.phone.wifi.calling.component.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.splash.viewmodel.SplashViewModel;

public class NativeAdsActivityTest extends AppTestBase {

    /** The ad placements, fetched and loaded as the later launch does it (LaterLaunchTest). */
    static void loadAdPlacements() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("CCcallData", Context.MODE_PRIVATE);
        // commit writes at once, so the wait below cannot be met by an old entry and must see a
        // new fetch.
        prefs.edit().remove("adsParams").commit();
        new SplashViewModel().param();
        waitFor(() -> prefs.contains("adsParams"));
    }

    private static NativeAdsActivity open(String key) {
        loadAdPlacements();
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(NativeAdsActivity.class, new Intent(app, NativeAdsActivity.class).putExtra("key", key)).setup().get();
    }

    /** A finger's tap, which a view that is not clickable ignores. */
    static void tap(View v) {
        // Both events use the same time and the point (1, 1), so the pair reads as a tap inside
        // the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs the click handling that the view posts after the release.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int millis) {
        // Advances looper time, not real time, so the countdown runs instantly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** With voip_ysqidong: the ad in its holder, Back and close do nothing during the 5 s countdown, then close returns RESULT_OK. */
    @Test
    public void theAdShowsAndCloseWorksOnlyAfterTheCountdown() {
        NativeAdsActivity ads = open("voip_ysqidong");
        FrameLayout holder = ads.findViewById(R.id.fl_adplaceholder);
        View banner = holder.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is the "Ad" label.
        assertEquals("Ad", ((TextView) ((FrameLayout) banner).getChildAt(0)).getText().toString());

        // Back during the countdown must leave the activity open; the isFinishing check below
        // covers it.
        ads.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ads.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        View close = ads.findViewById(R.id.iv_close);
        TextView countDown = ads.findViewById(R.id.tv_count_down);
        tap(close);
        // After 4 s of the 5 s countdown, the countdown is still visible and the close tap is
        // ignored.
        wait(4000);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        tap(close);
        assertFalse(ads.isFinishing());

        // 4 s plus 1.1 s passes the 5 s mark, so the countdown hides and close works.
        wait(1100);
        assertEquals(View.GONE, countDown.getVisibility());
        tap(close);
        assertTrue(ads.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ads).getResultCode());
        // Finishing also removes the ad from its holder.
        assertEquals(0, holder.getChildCount());
    }

    /** voip_ysjili: close posts a reward that the Credits screen picks up; any other key only closes. */
    @Test
    public void closeWithTheRewardKeyPostsARewardCreditsPicksUp() {
        NativeAdsActivity other = open("voip_other");
        // 5.1 s clears the 5 s countdown before close.
        wait(5100);
        tap(other.findViewById(R.id.iv_close));
        assertTrue(other.isFinishing());
        // Only voip_ysqidong returns RESULT_OK; other keys return RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());

        NativeAdsActivity ads = open("voip_ysjili");
        wait(5100);
        tap(ads.findViewById(R.id.iv_close));
        assertTrue(ads.isFinishing());
        // The reward key also returns RESULT_CANCELED; its reward is picked up by the Credits
        // page, not returned as a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ads).getResultCode());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.naviCredits();
        shadowOf(Looper.getMainLooper()).idle();
        TextView point = ShadowDialog.getLatestDialog().findViewById(R.id.tv_credits_dialog_point);
        // The posted reward appears in the Credits dialog as one of the amounts 5, 10, 20, 50,
        // 100, 200 or 500.
        assertTrue(point.getText().toString().matches("\\+(5|10|20|50|100|200|500)"));

        TopOnAdsUtil.showRewardVideoAd(home, 40); // a later doubled video reward is its own, not the ad screen's
        shadowOf(Looper.getMainLooper()).idle();
        point = ShadowDialog.getLatestDialog().findViewById(R.id.tv_credits_dialog_point);
        // Passing 40 shows +80, so the dialog shows the video's own doubled reward, not the one
        // the ad screen posted.
        assertEquals("+80", point.getText().toString());
    }
}
