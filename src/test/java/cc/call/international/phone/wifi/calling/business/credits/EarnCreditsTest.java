/*
 * Robolectric tests of the Credits tab's lucky wheel, daily check-in and reward videos, plus the
 * set-phone-number and Invite Friends screens, with points confirmed by the backend. launchHome
 * signs the device up through the splash, waits for a new account object in the singleton, then
 * builds Home from the intent the splash started. Most steps run through dialogAfter, which notes
 * the latest dialog, runs an action and waits for a different one to be showing. Taps go through
 * tap, which first waits past the app's fast-click guard. Counters kept in CreditsUtil and
 * SharedPreferenceUtil, and CountDownTimerService's static wheel flag, are shared state the tests
 * read and set directly.
 */
package cc.call.international.phone.wifi.calling.business.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import com.hbb20.CountryCodePicker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.credits.countdown.CountDownTimerService;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.business.credits.credit.DateChangeReceiver;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.invite.InviteFriendsActivity;
import cc.call.international.phone.wifi.calling.business.setting.SetPhoneNumActivity;
import cc.call.international.phone.wifi.calling.business.splash.activity.SplashActivity;
import cc.call.international.phone.wifi.calling.component.advertisement.TopOnAdsUtil;
import cc.call.international.phone.wifi.calling.component.checkin.CheckInUtil;
import cc.call.international.phone.wifi.calling.component.event.UpdateMsg;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

/** The Credits screen's wheel, check-in and reward video, the set-phone screen and Invite Friends. */
public class EarnCreditsTest extends AppTestBase {

    /**
     * Granted in launchHome before the splash is built.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO};
    /**
     * Milliseconds in a day, 86,400,000. Its long type keeps products such as c[1] * DAY and the
     * time-zone arithmetic in long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Held for the whole test. launchHome and the set-phone test detect a fresh sign-up or refresh
     * because the singleton then holds a different info object than before.
     */
    private final UserRegisterInfoSingleton singleton = UserRegisterInfoSingleton.getInstance();

    /**
     * Runs before each test. The flag is static, so without this a test could begin with the wheel
     * still locked.
     */
    @Before
    public void freshStatics() throws Exception {
        // a countdown that an earlier test left ended with its main looper
        CountDownTimerService.canWheel = true;
    }

    /** Balance, chances and total; a spin's prize is added on the backend and the wheel waits out the interval. */
    @Test
    public void luckWheelAddsThePrizeAndLocksForTheInterval() {
        HomeActivity home = launchHome();
        UserRegisterInfo info = singleton.getUserRegisterInfo();
        int start = info.points, max = info.max_wheel;
        openCredits(home);
        assertEquals(String.valueOf(start), text(home, R.id.tv_credits_points));
        // Shown as chances left over the daily maximum, so a fresh account reads "max/max".
        assertEquals(max + "/" + max, text(home, R.id.tv_credits_count_down_times));
        assertEquals("0", text(home, R.id.tv_credits_credits_get_total));

        Dialog prize = dialogAfter(() -> tap(home.findViewById(R.id.iv_credits_luck_wheel)));
        // The prize reads like "+20", so substring(1) drops the sign before parsing.
        int won = Integer.parseInt(text(prize, R.id.tv_credits_dialog_point).substring(1));
        // the interstitial stand-in is ready: a prize under 100 may be doubled
        assertEquals(won < 100 ? View.VISIBLE : View.GONE, prize.findViewById(R.id.tv_credits_get_double).getVisibility());
        prize.findViewById(R.id.tv_credits_dialog_get).performClick();
        // The balance is updated after the backend answers, so the test waits instead of asserting
        // at once.
        waitFor(() -> text(home, R.id.tv_credits_points).equals(String.valueOf(start + won)));
        assertEquals((max - 1) + "/" + max, text(home, R.id.tv_credits_count_down_times));
        assertEquals(String.valueOf(won), text(home, R.id.tv_credits_credits_get_total));
        assertEquals(max - 1, CreditsUtil.getCanWheelTime());
        // Characters 3 and 4 of the countdown text are read as seconds left. They must fall
        // strictly between 0 and the account's interval.
        int secondsLeft = Integer.parseInt(text(home, R.id.tv_countdownView).substring(3, 5));
        assertTrue(secondsLeft > 0 && secondsLeft < info.interval);
        // A second spin inside the interval only brings up the too-fast tip.
        assertEquals(home.getString(R.string.click_so_fast_tip), message(dialogAfter(() -> tap(home.findViewById(R.id.iv_credits_luck_wheel)))));

        // Moving the main looper ahead by the whole interval lets the countdown finish and reset
        // the text to DEFAULT_TIME.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(info.interval));
        assertEquals(CountDownTimerService.DEFAULT_TIME, text(home, R.id.tv_countdownView));
        assertTrue(dialogAfter(() -> tap(home.findViewById(R.id.iv_credits_luck_wheel))).findViewById(R.id.tv_credits_dialog_point) != null);
    }

    /** The streak dialog; check-in adds day 1's points on the backend and counts the day; a second time only closes. */
    @Test
    public void dailyCheckInAddsTheDaysPointsOnce() {
        HomeActivity home = launchHome();
        int start = singleton.getUserRegisterInfo().points;
        openCredits(home);
        Dialog streak = dialogAfter(() -> tap(home.findViewById(R.id.tv_credits_check_in)));
        assertEquals(home.getString(R.string.consecutive_days, 0), text(streak, R.id.tv_check_in_days));
        Dialog success = dialogAfter(() -> streak.findViewById(R.id.tv_check_in_btn).performClick());
        assertEquals(home.getString(R.string.sign_in_success), message(success));
        Dialog gained = dialogAfter(() -> ok(success));
        // On day 1 of a streak the payout is points[0].
        assertEquals("+" + CreditsUtil.points[0], text(gained, R.id.tv_credits_dialog_point));
        gained.findViewById(R.id.tv_credits_dialog_get).performClick();
        assertEquals(1, SharedPreferenceUtil.getCheckInDays());
        assertTrue(CheckInUtil.isCheckInToday());
        waitFor(() -> text(home, R.id.tv_credits_points).equals(String.valueOf(start + CreditsUtil.points[0])));
        assertEquals(String.valueOf(CreditsUtil.points[0]), text(home, R.id.tv_credits_credits_get_total));

        Dialog again = dialogAfter(() -> tap(home.findViewById(R.id.tv_credits_check_in)));
        assertEquals(home.getString(R.string.consecutive_days, 1), text(again, R.id.tv_check_in_days));
        assertEquals(home.getString(R.string.close), text(again, R.id.tv_check_in_btn));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_check_in_tip).getVisibility());
        again.findViewById(R.id.tv_check_in_btn).performClick();
        // Gives the dialog's dismissal time to run before checking that it closed.
        pause(600);
        assertFalse(again.isShowing());
        // Closing opened no further dialog: the latest one is still this one.
        assertEquals(again, ShadowDialog.getLatestDialog());
        assertEquals(1, SharedPreferenceUtil.getCheckInDays());
    }

    /** Check-in pays by the streak's day, and the streak starts again after a missed day (on the local calendar) and after 7 days. */
    @Test
    public void checkInStreakRestartsAfterAGapAndAfterSevenDays() {
        HomeActivity home = launchHome();
        openCredits(home);
        // {days kept, days since the last check-in, streak shown, points paid}
        int[][] cases = {{3, 2, 0, 10}, {7, 1, 0, 10}, {4, 1, 4, 200}, {6, 1, 6, 500}};
        for (int[] c : cases) {
            SharedPreferenceUtil.setCheckInDays(c[0]);
            // Each case rewrites both the streak and the last check-in time, so the previous
            // case's check-in today does not carry over.
            SharedPreferenceUtil.setLastCheckInTime(System.currentTimeMillis() - c[1] * DAY);
            Dialog streak = dialogAfter(() -> tap(home.findViewById(R.id.tv_credits_check_in)));
            assertEquals(home.getString(R.string.consecutive_days, c[2]), text(streak, R.id.tv_check_in_days));
            Dialog success = dialogAfter(() -> streak.findViewById(R.id.tv_check_in_btn).performClick());
            Dialog gained = dialogAfter(() -> ok(success));
            assertEquals("+" + c[3], text(gained, R.id.tv_credits_dialog_point));
            gained.findViewById(R.id.tv_credits_dialog_get).performClick();
            assertEquals(c[2] + 1, SharedPreferenceUtil.getCheckInDays());
        }
        // days are the local calendar's: in a zone ahead of UTC, yesterday's first hour was two UTC days ago
        TimeZone zone = TimeZone.getDefault();
        // now % DAY is the time since UTC midnight, and ahead is half of what remains until the
        // next one. At 10:00 UTC, 14 h remain, so ahead is 7 h and the local time is 17:00 on the
        // same date. Ahead is at most 12 h, so it fits the int offset.
        long now = System.currentTimeMillis(), ahead = (DAY - now % DAY) / 2;
        try {
            TimeZone.setDefault(new SimpleTimeZone((int) ahead, "ahead"));
            SharedPreferenceUtil.setCheckInDays(2);
            // UTC midnight today minus 7 h minus a day is 17:00 UTC two days ago, which is 00:00
            // yesterday at UTC+7. The streak of 2 is kept only if days are counted on the local
            // calendar.
            SharedPreferenceUtil.setLastCheckInTime(now - now % DAY - ahead - DAY);
            Dialog streak = dialogAfter(() -> tap(home.findViewById(R.id.tv_credits_check_in)));
            assertEquals(home.getString(R.string.consecutive_days, 2), text(streak, R.id.tv_check_in_days));
        } finally {
            // Restores the original default zone even when an assertion fails, so later tests keep
            // it.
            TimeZone.setDefault(zone);
        }
    }

    /** The stand-in ad plays, its reward is added on the backend; with no ad ready the button waits. */
    @Test
    public void rewardVideoAddsItsPointsAndWaitsWithoutAnAd() {
        HomeActivity home = launchHome();
        UserRegisterInfo info = singleton.getUserRegisterInfo();
        int start = info.points;
        openCredits(home);
        TextView video = home.findViewById(R.id.tv_credits_watch_video_ads);
        Dialog reward = dialogAfter(() -> tap(video));
        // Drops the leading "+" before parsing the reward.
        int got = Integer.parseInt(text(reward, R.id.tv_credits_dialog_point).substring(1));
        reward.findViewById(R.id.tv_credits_dialog_get).performClick();
        waitFor(() -> text(home, R.id.tv_credits_points).equals(String.valueOf(start + got)));
        assertEquals(String.valueOf(got), text(home, R.id.tv_credits_credits_get_total));
        // One of the day's max_video views is used.
        assertEquals(info.max_video - 1, CreditsUtil.getCanWatchVideoTime());

        TopOnAdsUtil.showRewardVideoAd(home); // the ready ad is taken by another show and has not reloaded yet
        // Only sleeps the thread, so the 600 ms guard passes while no queued main-thread work
        // runs. The taken ad is not replaced before the next tap.
        pauseUnpumped(600);
        video.performClick();
        assertEquals(home.getString(R.string.waiting), video.getText().toString());
        // A tap that only waits for an ad uses up no view.
        assertEquals(info.max_video - 1, CreditsUtil.getCanWatchVideoTime());
        // The label comes back once an ad is ready again.
        waitFor(() -> video.getText().toString().equals(home.getString(R.string.add_five_to_five_hundred)));
    }

    /** The daily videos run out at the account's max_video. */
    @Test
    public void rewardVideosRunOutAtMaxVideo() {
        HomeActivity home = launchHome();
        int max = singleton.getUserRegisterInfo().max_video;
        openCredits(home);
        View video = home.findViewById(R.id.tv_credits_watch_video_ads);
        // Each pass plays one video and claims its reward, using up all max_video views.
        for (int i = 0; i < max; i++) {
            dialogAfter(() -> tap(video)).findViewById(R.id.tv_credits_dialog_get).performClick();
        }
        assertEquals(0, CreditsUtil.getCanWatchVideoTime());
        assertEquals(home.getString(R.string.no_more_chance), message(dialogAfter(() -> tap(video))));
    }

    /** The last chance of the day spun, the wheel gives the no-chances tip. */
    @Test
    public void wheelChancesRunOut() {
        HomeActivity home = launchHome();
        int max = singleton.getUserRegisterInfo().max_wheel;
        // Set before the tab opens so the screen starts with one chance left.
        CreditsUtil.setCanWheelTime(1);
        openCredits(home);
        View wheel = home.findViewById(R.id.iv_credits_luck_wheel);
        dialogAfter(() -> tap(wheel)).findViewById(R.id.tv_credits_dialog_get).performClick();
        waitFor(() -> CreditsUtil.getCanWheelTime() == 0);
        // The counter reads "0/max" once the last spin is counted.
        assertEquals("0/" + max, text(home, R.id.tv_credits_count_down_times));
        assertEquals(home.getString(R.string.no_more_chance), message(dialogAfter(() -> tap(wheel))));
    }

    /** Points the backend refuses (a device it does not know) are not counted: the spin is given back, the day is not checked in. */
    @Test
    public void pointsTheBackendRefusesAreNotCounted() {
        HomeActivity home = launchHome();
        int start = singleton.getUserRegisterInfo().points, max = singleton.getUserRegisterInfo().max_wheel;
        openCredits(home);
        // Replaced after sign-up, so the next credit requests carry a device id the backend does
        // not recognise.
        SharedPreferenceUtil.putUuid("a-device-the-backend-does-not-know");

        Dialog prize = dialogAfter(() -> tap(home.findViewById(R.id.iv_credits_luck_wheel)));
        assertEquals(home.getString(R.string.get_credits_failed_tips),
                message(dialogAfter(() -> prize.findViewById(R.id.tv_credits_dialog_get).performClick())));
        // The refused spin is handed back: the counter, balance and total stay as they were.
        assertEquals(max + "/" + max, text(home, R.id.tv_credits_count_down_times));
        assertEquals(max, CreditsUtil.getCanWheelTime());
        assertEquals(String.valueOf(start), text(home, R.id.tv_credits_points));
        assertEquals("0", text(home, R.id.tv_credits_credits_get_total));

        Dialog streak = dialogAfter(() -> tap(home.findViewById(R.id.tv_credits_check_in)));
        assertEquals(home.getString(R.string.sign_in_fail), message(dialogAfter(() -> streak.findViewById(R.id.tv_check_in_btn).performClick())));
        // A refused check-in leaves the streak at 0 and today not checked in.
        assertEquals(0, SharedPreferenceUtil.getCheckInDays());
        assertFalse(CheckInUtil.isCheckInToday());
    }

    /** Before the device has signed up, the wheel and the check-in show their tips, the video waits, and a new day is taken in. */
    @Test
    public void withoutAnAccountTheCreditsScreenShowsItsTips() throws Exception {
        // Clears the singleton's private account field by reflection so the screen runs with no
        // account.
        Field info = UserRegisterInfoSingleton.class.getDeclaredField("info");
        info.setAccessible(true);
        info.set(singleton, null);
        // Builds Home directly, skipping the splash and therefore sign-up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openCredits(home);
        assertEquals(home.getString(R.string.cant_get_lucky_credits), message(dialogAfter(() -> tap(home.findViewById(R.id.iv_credits_luck_wheel)))));
        assertEquals(home.getString(R.string.sign_in_fail), message(dialogAfter(() -> tap(home.findViewById(R.id.tv_credits_check_in)))));
        TextView video = home.findViewById(R.id.tv_credits_watch_video_ads);
        tap(video);
        assertEquals(home.getString(R.string.waiting), video.getText().toString());
        // a new day reaches the screen all the same
        new DateChangeReceiver().onReceive(home, new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // After the date change is handled and the main looper idles, no sticky UpdateMsg is left
        // on the default EventBus.
        assertNull(EventBus.getDefault().getStickyEvent(UpdateMsg.class));
    }

    /** Picker from the SIM, button colour by validity, the phone stored on the backend, the account refreshed, +1000 on Credits. */
    @Test
    public void setPhoneNumberStoresItAndCreditsTheOffer() {
        SetPhoneNumActivity set = openSetPhone();
        UserRegisterInfo info = singleton.getUserRegisterInfo();
        CountryCodePicker picker = set.findViewById(R.id.ccp_set_phone_num);
        EditText number = set.findViewById(R.id.et_set_phone_num);
        View submit = set.findViewById(R.id.tv_set_phone_num_btn);
        // GB comes from the UK SIM set in openSetPhone.
        assertEquals("GB", picker.getSelectedCountryNameCode());
        number.setText("791112");
        // Six digits is not a valid UK mobile number, so the button keeps its grey background. The
        // ten-digit number below switches it to the normal one.
        assertEquals(R.drawable.btn_corner_grey_bg, shadowOf(submit.getBackground()).getCreatedFromResId());
        number.setText("7911123456");
        assertEquals(R.drawable.btn_corner_bg, shadowOf(submit.getBackground()).getCreatedFromResId());

        Dialog done = dialogAfter(() -> tap(submit));
        assertEquals(set.getString(R.string.set_phone_number_success), message(done));
        Dialog offer = dialogAfter(() -> ok(done));
        assertEquals("+1000", text(offer, R.id.tv_credits_dialog_point));
        // The set-phone screen closes as soon as the offer dialog comes up.
        assertTrue(set.isFinishing());
        // The account is fetched again, so the test waits for a new info object.
        waitFor(() -> singleton.getUserRegisterInfo() != info);
        // Stored as "00", country code 44 and the national number: "00447911123456".
        assertEquals("00447911123456", singleton.getUserRegisterInfo().phone);
        // The refreshed balance is the old one plus the account's offer_points.
        assertEquals(info.points + info.offer_points, singleton.getUserRegisterInfo().points);
    }

    /** The set-phone screen's empty and invalid tips, and its failure dialog when the backend refuses. */
    @Test
    public void setPhoneNumberTipsAndRefusal() {
        SetPhoneNumActivity set = openSetPhone();
        EditText number = set.findViewById(R.id.et_set_phone_num);
        View submit = set.findViewById(R.id.tv_set_phone_num_btn);
        // An empty field and a six-digit number each give their own tip before any request is
        // sent.
        assertEquals(set.getString(R.string.empty_phone_num_tip), message(dialogAfter(() -> tap(submit))));
        number.setText("791112");
        assertEquals(set.getString(R.string.phone_num_invalid), message(dialogAfter(() -> tap(submit))));
        number.setText("7911123456");
        singleton.getUserRegisterInfo().sip = "1"; // an account the backend does not know
        Dialog failed = dialogAfter(() -> tap(submit));
        assertEquals(set.getString(R.string.set_phone_number_fail), message(failed));
        ok(failed);
        // After a refusal, OK also closes the screen.
        assertTrue(set.isFinishing());
    }

    /** The tips with their numbers highlighted, the account's two country grids, "coming soon". */
    @Test
    public void inviteFriendsShowsTipsAndTheAccountsCountryGrids() {
        HomeActivity home = launchHome();
        UserRegisterInfo.InviteCountryPointsBean countries = singleton.getUserRegisterInfo().invite_country_points;
        openCredits(home);
        tap(home.findViewById(R.id.tv_credits_invite_friends));
        // Built from the intent Home started, so the screen gets the extras the app passes.
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, started(home, InviteFriendsActivity.class)).setup().get();
        RecyclerView one = invite.findViewById(R.id.rv_invite_one), two = invite.findViewById(R.id.rv_invite_two);
        // The two grids are filled asynchronously. The test waits until their item counts match
        // the account's two country lists.
        waitFor(() -> one.getAdapter().getItemCount() == countries._$3000.size() && two.getAdapter().getItemCount() == countries._$10000.size());
        assertEquals(Arrays.asList("1000"), highlighted(invite, R.id.tv_invite_tips_one));
        assertEquals(Arrays.asList("3000", "10000"), highlighted(invite, R.id.tv_invite_tips_two));
        assertEquals(Arrays.asList("3000"), highlighted(invite, R.id.tv_invite_title_one));
        assertEquals(Arrays.asList("10000"), highlighted(invite, R.id.tv_invite_title_two));
        pause(100);
        // The first row of each grid begins with the English display name of the first country
        // code in its list.
        assertTrue(((TextView) one.getChildAt(0).findViewById(R.id.tv_item_country_name)).getText().toString()
                .startsWith(new Locale("", countries._$3000.get(0)).getDisplayCountry(Locale.ENGLISH)));
        assertTrue(((TextView) two.getChildAt(0).findViewById(R.id.tv_item_country_name)).getText().toString()
                .startsWith(new Locale("", countries._$10000.get(0)).getDisplayCountry(Locale.ENGLISH)));
        tap(invite.findViewById(R.id.tv_invite_btn));
        // The invite button only shows a "coming soon" toast.
        assertEquals(invite.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
    }

    /** A later launch from the launcher: the device signs up and Home opens. */
    private HomeActivity launchHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Marks the first launch as done, so the splash takes the path of a later launch.
        SharedPreferenceUtil.setFirstIn();
        UserRegisterInfo before = singleton.getUserRegisterInfo();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both conditions are needed: the splash finishing alone does not prove that the sign-up
        // replaced the account object.
        waitFor(() -> splash.isFinishing() && singleton.getUserRegisterInfo() != before);
        // Uses the exact intent the splash started, so Home gets the same extras.
        return Robolectric.buildActivity(HomeActivity.class, started(splash, HomeActivity.class)).setup().get();
    }

    private static void openCredits(HomeActivity home) {
        home.findViewById(R.id.navigation_credits).performClick();
        waitFor(() -> home.findViewById(R.id.tv_credits_points) != null);
    }

    /** Home, Credits, "set your phone number" with a UK SIM. */
    private SetPhoneNumActivity openSetPhone() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
        HomeActivity home = launchHome();
        openCredits(home);
        tap(home.findViewById(R.id.tv_credits_set_phone_num));
        return Robolectric.buildActivity(SetPhoneNumActivity.class, started(home, SetPhoneNumActivity.class)).setup().get();
    }

    /**
     * Discards started activities until one targets the given screen. If none does, the queue runs
     * out, getNextStartedActivity returns null and the next getComponent call throws.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** A user's tap: later than the app's fast-click guard allows. */
    private static void tap(View view) {
        // 600 ms is longer than the fast-click guard this helper is written around. Every user tap
        // in these tests goes through it.
        pause(600);
        view.performClick();
    }

    /**
     * Unlike pauseUnpumped, this waits through waitFor, the same helper used for every other wait
     * here.
     */
    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void pauseUnpumped(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static Dialog dialogAfter(Runnable action) {
        // Notes the current latest dialog so that only a newly shown one counts. Requiring
        // isShowing skips a dialog that was created but has already closed.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the platform id of an alert dialog's message text.
        return text(dialog, android.R.id.message);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the substrings covered by foreground-colour spans, in the order getSpans reports
     * them. For a tip with its numbers coloured, that gives a list such as ["3000", "10000"].
     */
    private static List<String> highlighted(Activity activity, int id) {
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        List<String> parts = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            parts.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        return parts;
    }
}
