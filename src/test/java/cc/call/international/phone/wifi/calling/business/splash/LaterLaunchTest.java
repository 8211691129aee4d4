/*
 * Tests of a launch after the first one: sign-up, ad placements, SIP registration, the start-up
 * interstitial and the move to Home. settle polls in real time while running the main looper
 * without advancing its clock, so replies from the network are taken as they come. signUp performs
 * the same sign-up the splash performs, and the ad tests reuse it. The retry test hooks RxJava's
 * subscribe to garble the first sign-up reply, and removes the hook in finally.
 */
package cc.call.international.phone.wifi.calling.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.credits.service.ForegroundService;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.splash.activity.SplashActivity;
import cc.call.international.phone.wifi.calling.common.base.viewmodel.BaseActivityViewModel;
import cc.call.international.phone.wifi.calling.component.advertisement.TopOnAdsUtil;
import cc.call.international.phone.wifi.calling.component.pjsip.PjSipManager;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

public class LaterLaunchTest extends AppTestBase {

    /** Lets the app take the replies of its requests without moving its clock, as a fast network would. */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        // The 20 s deadline is real time; idle runs only tasks already due, and the 10 ms sleep
        // gives background threads time to post their replies.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails here if the deadline passed before the condition held.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Counts "onAdShow" log lines under the start-up interstitial's tag; each one is a single
     * showing of that ad.
     */
    private static long startUpAdShows() {
        return ShadowLog.getLogsForTag(TopOnAdsUtil.KEY_INTERSTITIAL_START_UP_TOPON).stream().filter(l -> l.msg.equals("onAdShow")).count();
    }

    /** The sign-up the later launch makes, for tests that start after it. */
    public static UserRegisterInfo signUp() {
        PjSipManager.initialSip(); // as SplashActivity does before any sign-up
        // The LiveData stays empty until the sign-up reply is parsed.
        LiveData<UserRegisterInfo> info = new BaseActivityViewModel().registerUserAndGetInfo();
        waitFor(() -> info.getValue() != null);
        return info.getValue();
    }

    /** Sign-up, ad placements, SIP registration, one start-up interstitial at 60 %, its close fills the bar, Home, the service. */
    @Test
    public void laterLaunchSignsUpRegistersShowsTheAdOnceAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first-in flag is stored so the splash takes the path this test expects.
        SharedPreferenceUtil.setFirstIn();
        // The five permissions are granted up front, so the splash asks for nothing and goes
        // straight on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO);
        // Sign-up replaces the singleton's info object, so the wait below compares by identity
        // with this one.
        UserRegisterInfo before = UserRegisterInfoSingleton.getInstance().getUserRegisterInfo();
        // Cleared so that the final wait only matches a registration from this launch.
        PjSipManager.lastRegStatus = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ProgressBar pb = splash.findViewById(R.id.progressBar_splash_loading);

        // Waits until three things hold: the new user info, "adsParams" stored in the "CCcallData"
        // preferences, and the start-up interstitial loaded.
        settle(() -> UserRegisterInfoSingleton.getInstance().getUserRegisterInfo() != before
                && app.getSharedPreferences("CCcallData", Context.MODE_PRIVATE).contains("adsParams")
                && TopOnAdsUtil.isInterstitialStartUpAdReady());
        // Nothing on the main looper has run yet, so the bar is still at 0.
        assertEquals(0, pb.getProgress());
        int progress = 0, atShow = -1;
        // Runs one looper task at a time, reading the bar before each task, so atShow keeps the
        // bar value from just before the task that first logged the ad's showing; the 10,000 cap
        // stops a splash that never finishes.
        for (int task = 0; !splash.isFinishing() && task < 10_000; task++) {
            progress = pb.getProgress();
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (atShow < 0 && startUpAdShows() == 1) atShow = progress;
        }
        // The ad appears when the bar reaches 60, and closing it lets the bar fill to its max.
        assertEquals(60, atShow);
        assertEquals(pb.getMax(), pb.getProgress());
        // The ad is shown exactly once during the whole launch.
        assertEquals(1, startUpAdShows());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitFor(() -> PjSipManager.lastRegStatus.equals("Registration successful"));
    }

    @Test
    public void theSameDeviceKeepsItsAccountAndANewDeviceGetsAnother() {
        // Two sign-ups with the same stored UUID return the same SIP account and password.
        UserRegisterInfo first = signUp(), again = signUp();
        assertEquals(first.sip, again.sip);
        assertEquals(first.passwd, again.passwd);
        // A new random UUID stands for a new device, which must get a different SIP account.
        SharedPreferenceUtil.putUuid(UUID.randomUUID().toString());
        assertNotEquals(first.sip, signUp().sip);
    }

    @Test
    public void aWrongSipPasswordFailsRegistration() {
        UserRegisterInfo info = signUp();
        waitFor(() -> PjSipManager.lastRegStatus.equals("Registration successful"));
        // Appending one character makes the stored password wrong; registering again must report a
        // status that starts with regFailStart.
        info.passwd = info.passwd + "x";
        PjSipManager.registerSip(info);
        waitFor(() -> PjSipManager.lastRegStatus.startsWith(PjSipManager.regFailStart));
    }

    @Test
    public void aSignUpReplyTheAppCannotParseIsRetried() {
        // Collects each sign-up subscriber, so the retry can be counted.
        List<Observer<?>> signUps = new ArrayList<>();
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> {
            // Only observers whose class is nested in BaseActivityViewModel are touched; every
            // other subscription passes through unchanged.
            if (!observer.getClass().getName().startsWith(BaseActivityViewModel.class.getName() + "$")) return observer;
            signUps.add(observer);
            Observer<Object> app = (Observer<Object>) observer;
            // Only the first such subscription is wrapped, and its reply is replaced with an HTML
            // string; the second, the retry, gets the real reply.
            return signUps.size() > 1 ? observer : new Observer<Object>() { // the first reply arrives garbled
                public void onSubscribe(Disposable d) { app.onSubscribe(d); }
                public void onNext(Object reply) { app.onNext("<html>bad gateway</html>"); }
                public void onError(Throwable e) { app.onError(e); }
                public void onComplete() { app.onComplete(); }
            };
        });
        try {
            PjSipManager.initialSip();
            UserRegisterInfo before = UserRegisterInfoSingleton.getInstance().getUserRegisterInfo();
            LiveData<UserRegisterInfo> first = new BaseActivityViewModel().registerUserAndGetInfo();
            // The singleton changes only after the retried request succeeds.
            waitFor(() -> UserRegisterInfoSingleton.getInstance().getUserRegisterInfo() != before);
            // The LiveData returned by this call stays empty; only the singleton shows the retried
            // result.
            assertNull(first.getValue());
            // Exactly two subscriptions: the garbled one and one retry.
            assertEquals(2, signUps.size());
        } finally {
            // The hook is global, so it is removed even on failure to keep later tests unaffected.
            RxJavaPlugins.setOnObservableSubscribe(null);
        }
    }
}
