/*
 * Robolectric tests of the Calls flow, run against the backend. Each test reaches HomeActivity
 * signed up and SIP-registered through launchHome, then drives the dialer keypad, the pre-call
 * popup, the Calling and result screens, or call history. press clicks and drains the main looper.
 * tap first sleeps past FastClickUtil's guard. waitFor lets requests on real threads finish. The
 * expected figures follow from the backend's quotes: a 300-credit balance, 8 credits a minute to
 * GB and 45 to AE.
 */
package cc.call.international.phone.wifi.calling.business.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.callprocess.activity.CallResultActivity;
import cc.call.international.phone.wifi.calling.business.callprocess.activity.CallingActivity;
import cc.call.international.phone.wifi.calling.business.callprocess.viewmodel.CallingViewModel;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.invite.InviteFriendsActivity;
import cc.call.international.phone.wifi.calling.business.setting.SetPhoneNumActivity;
import cc.call.international.phone.wifi.calling.business.splash.activity.SplashActivity;
import cc.call.international.phone.wifi.calling.component.history.AppDatabase;
import cc.call.international.phone.wifi.calling.component.history.RecordBean;
import cc.call.international.phone.wifi.calling.component.pjsip.PjSipManager;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.PhoneUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

public class CallsTest extends AppTestBase {

    /** A later launch (permissions held, guide seen) from SplashActivity to Home, signed up and registered. */
    public static HomeActivity launchHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front lets SplashActivity move on without asking the user for
        // anything.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO);
        // Marks the guide as seen, matching the later-launch case this helper sets up.
        SharedPreferenceUtil.setFirstIn();
        // Drops the database singleton so this test's app opens the database again instead of
        // reusing an earlier test's instance.
        AppDatabase.destroyInstance();
        // Compared by identity below: the wait ends only once signup has stored a new
        // UserRegisterInfo, not the one an earlier test left.
        UserRegisterInfo before = UserRegisterInfoSingleton.getInstance().getUserRegisterInfo();
        // Cleared so a success text left by an earlier test cannot end the wait early.
        PjSipManager.lastRegStatus = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // All three must hold: Splash has finished, signup has replaced the user info, and the SIP
        // registration status starts with regSuccessStart.
        waitFor(() -> splash.isFinishing() && UserRegisterInfoSingleton.getInstance().getUserRegisterInfo() != before
                && PjSipManager.lastRegStatus.startsWith(PjSipManager.regSuccessStart));
        // Home is built from the intent Splash started, so it receives whatever extras Splash put
        // on it.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    static Fragment tab(HomeActivity home) {
        // Idling first lets pending fragment transactions commit. The Calls tab is the primary
        // navigation fragment inside the home nav host.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void press(View view, int id) {
        // performClick runs the listener at once. The idle then runs what the listener posted,
        // such as showing a dialog or popup.
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap, slower than FastClickUtil's guard. */
    public static void tap(View view, int id) {
        try {
            // 600 ms exceeds FastClickUtil's 500 ms window. The sleep must be real, because
            // isFastClick reads System.currentTimeMillis, not the looper's clock.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        press(view, id);
    }

    public static String tip() {
        // Works only for a dialog that uses the standard message view, and always reads the newest
        // dialog shown.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each index equals its digit, so dial can map a character c to KEYS[c - '0'].
     */
    static final int[] KEYS = {R.id.tv_calls_num_keyboard_num0, R.id.tv_calls_num_keyboard_num1, R.id.tv_calls_num_keyboard_num2,
            R.id.tv_calls_num_keyboard_num3, R.id.tv_calls_num_keyboard_num4, R.id.tv_calls_num_keyboard_num5,
            R.id.tv_calls_num_keyboard_num6, R.id.tv_calls_num_keyboard_num7, R.id.tv_calls_num_keyboard_num8,
            R.id.tv_calls_num_keyboard_num9};

    /** Keypad digits, * and #, delete, long-press clear, the +code label, and the Call tips. */
    @Test
    public void dialerKeypadAndCallTips() {
        HomeActivity home = launchHome();
        View calls = tab(home).getView();
        for (int key : KEYS) {
            press(calls, key);
        }
        // keyboard_10 types * and keyboard_12 types #, as the expected text shows.
        press(calls, R.id.tv_calls_num_keyboard_10);
        press(calls, R.id.tv_calls_num_keyboard_12);
        assertEquals("0123456789*#", text(calls, R.id.tv_calls_phone_number));
        press(calls, R.id.iv_calls_btn_del);
        assertEquals("0123456789*", text(calls, R.id.tv_calls_phone_number));
        calls.findViewById(R.id.iv_calls_btn_del).performLongClick();
        assertEquals("", text(calls, R.id.tv_calls_phone_number));

        CustomCountryPicker picker = calls.findViewById(R.id.custom_country_picker);
        // The code label follows the picker, so GB shows +44.
        picker.setCountryForNameCode("GB");
        assertEquals("+44", text(calls, R.id.tv_calls_country_international_phone_code));

        // The tips come in order: empty number, then a lone 1 that is invalid for GB.
        tap(calls, R.id.iv_calls_btn_call);
        assertEquals(home.getString(R.string.empty_phone_num_tip), tip());
        tap(calls, R.id.tv_calls_num_keyboard_num1);
        tap(calls, R.id.iv_calls_btn_call);
        assertEquals(home.getString(R.string.phone_num_invalid), tip());
        // No active network makes NetWatchdog.hasNet false. With the number still a lone 1, the
        // network tip is shown instead of the invalid-number tip, so the network check comes
        // first.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(calls, R.id.iv_calls_btn_call);
        assertEquals(home.getString(R.string.network_unavailable_tip), tip());
    }

    /** Types number in the dialer with the picker on iso and taps Call: returns the pre-call popup's view. */
    static View dial(HomeActivity home, String iso, String number) {
        View calls = tab(home).getView();
        // The long press on delete clears digits left by an earlier dial, and the picker is set
        // before any digit is typed.
        calls.findViewById(R.id.iv_calls_btn_del).performLongClick();
        ((CustomCountryPicker) calls.findViewById(R.id.custom_country_picker)).setCountryForNameCode(iso);
        for (char c : number.toCharArray()) {
            // number must hold digits only, since each character indexes KEYS.
            press(calls, KEYS[c - '0']);
        }
        tap(calls, R.id.iv_calls_btn_call);
        // The pre-call popup is read from the newest popup window the app showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The popup quotes the backend's rate and the minutes the balance buys; Call asks for RECORD_AUDIO and places the SIP call. */
    @Test
    public void preCallPopupQuotesAndCalls() {
        HomeActivity home = launchHome();
        View popup = dial(home, "GB", "2071234567");
        // Takes SetPhoneNumActivity, which dialing starts, off the started-activity queue, so the
        // next read sees the permission request.
        assertEquals(SetPhoneNumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("+44 20 7123 4567", text(popup, R.id.tv_pre_call_phone_number));
        assertEquals("United Kingdom", text(popup, R.id.tv_pre_call_country_name));
        // the number carries its code: the code label stands beside the country name, not before the number
        assertSame(popup.findViewById(R.id.tv_pre_call_country_name).getParent(),
                popup.findViewById(R.id.tv_pre_call_country_international_phone_code).getParent());
        // The balance shows at once. The rate layout appears only when the backend's quote
        // arrives, hence the wait.
        assertEquals("300", text(popup, R.id.tv_pre_call_credit_balance));
        waitFor(() -> popup.findViewById(R.id.rl_pre_call_credit_and_time_layout).getVisibility() == View.VISIBLE);
        assertEquals("Call(8 credits/min)", text(popup, R.id.tv_pre_call_call));
        // 300 credits at 8 per minute is 37.5 minutes, shown truncated as 37.
        assertEquals("37", text(popup, R.id.tv_pre_call_time_remaining));

        // With RECORD_AUDIO denied, tapping Call requests it. A denied answer then starts nothing
        // and places no SIP call.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tap(popup, R.id.tv_pre_call_call);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        answer(home, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(PjSipManager.currentCall);
        // A second tap requests the permission again. This time the answer is a grant, which opens
        // CallingActivity carrying the quote: +44, 37 minutes, rate 8.
        tap(popup, R.id.tv_pre_call_call);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        answer(home, PackageManager.PERMISSION_GRANTED);
        Intent calling = shadowOf(home).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), calling.getComponent().getClassName());
        Bundle quote = calling.getBundleExtra("callingBundle");
        assertEquals("+44", quote.getString("countryCode"));
        assertEquals(37, quote.getInt("min"));
        assertEquals(8, quote.getInt("rates"));
        assertTrue(PjSipManager.currentCall != null);
        // Hanging up and waiting for currentCall to clear keeps this call from reaching the next
        // test.
        PjSipManager.hangupCall();
        waitFor(() -> PjSipManager.currentCall == null);
    }

    /**
     * Controller of the last Calling screen call opened, kept so a test can take that screen
     * through pause, stop and restart.
     */
    static ActivityController<CallingActivity> lastCall;

    /** The system's answer to the permission request the activity has just made. */
    static void answer(HomeActivity home, int result) {
        // Robolectric records a permission request as a started activity. Returning a result with
        // the platform's names and results extras makes the activity receive the answer. The
        // single result fits a single requested permission.
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        Intent request = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(names, request.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    /** Dials, waits for the quote and taps Call in the popup: the Calling screen the app opens. */
    static CallingActivity call(HomeActivity home, String iso, String number) {
        View popup = dial(home, iso, number);
        waitFor(() -> popup.findViewById(R.id.rl_pre_call_credit_and_time_layout).getVisibility() == View.VISIBLE);
        tap(popup, R.id.tv_pre_call_call);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Skips other started activities, such as SetPhoneNumActivity, until the CallingActivity
        // intent.
        while (!intent.getComponent().getClassName().equals(CallingActivity.class.getName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        lastCall = Robolectric.buildActivity(CallingActivity.class, intent).setup();
        CallingActivity calling = lastCall.get();
        // The window manager's "app visible" signal, which Robolectric leaves out: the Chronometer ticks only in a visible window.
        calling.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        return calling;
    }

    static void waitConfirmed(View calling) {
        // The chronometer becomes visible once the call is confirmed, so this marks the start of
        // charging.
        waitFor(() -> calling.findViewById(R.id.chronometer_calling).getVisibility() == View.VISIBLE);
    }

    /** States, timer, per-minute charge, mute and speaker, DTMF, hang-up, record, backend balance, result. */
    @Test
    public void callingScreenRunsTheCall() throws Exception {
        HomeActivity home = launchHome();
        CallingActivity calling = call(home, "GB", "2071234567");
        View v = calling.getWindow().getDecorView();
        // Before confirmation, the state label shows the SIP state, CALLING or EARLY.
        assertTrue(text(v, R.id.tv_calling_state).matches("CALLING|EARLY"));
        assertEquals("GB", ((CustomCountryPicker) v.findViewById(R.id.custom_country_picker_calling)).getSelectedCountryNameCode());
        waitConfirmed(v);
        assertEquals(View.GONE, v.findViewById(R.id.tv_calling_state).getVisibility());
        // After 61.5 s two minutes have started, at 8 each (credits_cost is 16 below). 300 − 16 =
        // 284 buys 35.5 minutes, shown as 35.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61_500));
        assertEquals("35", text(v, R.id.tv_calling_min));

        AudioManager audio = (AudioManager) calling.getSystemService(Context.AUDIO_SERVICE);
        press(v, R.id.iv_calling_mic);
        press(v, R.id.iv_calling_receiver);
        // The mic button mutes and the receiver button switches to the speaker. Both are checked
        // on the system AudioManager.
        assertTrue(audio.isMicrophoneMute() && audio.isSpeakerphoneOn());
        press(v, R.id.iv_calling_keyboard);
        assertEquals(View.VISIBLE, v.findViewById(R.id.cl_keyboard_layout).getVisibility());
        press(v, R.id.tv_calls_num_keyboard_num1);
        press(v, R.id.tv_calls_num_keyboard_10);
        press(v, R.id.tv_calls_num_keyboard_12);
        // Keys pressed on the Calling screen's keypad are appended to the shown number and sent as
        // DTMF.
        assertEquals("2071234567" + "1*#", text(v, R.id.tv_calls_phone_number));

        // sip is read before hanging up so the backend log lines for this account can be found.
        String sip = UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().sip;
        press(v, R.id.iv_calling_hang_up);
        waitFor(calling::isFinishing);
        // backend.dir must be set as a system property. The registrar logs each DTMF tone against
        // the dialed number in 00 + country code + number form.
        String log = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.dir"), "backend.log")));
        for (String dtmf : new String[]{"1", "*", "#"}) {
            assertTrue(log.contains("registrar call " + sip + " -> 00442071234567: DTMF " + dtmf));
        }
        Bundle result = shadowOf(calling).getNextStartedActivity().getBundleExtra("call_result");
        assertTrue(result.getLong("call_duration") >= 60);
        assertEquals(16, result.getInt("credits_cost"));
        // Points are the balance after the backend settles the call, read back through the user
        // info.
        waitFor(() -> UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().points == 292);
        // The history record keeps the number without its code, and the same duration the result
        // screen got.
        waitFor(() -> records().size() == 1);
        RecordBean saved = records().get(0);
        assertEquals("2071234567", saved.phoneNum);
        assertEquals(String.valueOf(result.getLong("call_duration")), saved.callDuration);
    }

    /** Rule: each started minute is charged at the rate, and the call is hung up when the balance's minutes run out. */
    @Test
    public void creditsChargedPerMinuteUntilTheyRunOut() {
        HomeActivity home = launchHome();
        CallingActivity calling = call(home, "AE", "501234567");
        View v = calling.getWindow().getDecorView();
        // AE's quote: 300 credits at 45 per minute is 6.67, shown as 6.
        assertEquals("6", text(v, R.id.tv_calling_min));
        waitConfirmed(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61_500));
        // Two started minutes leave 300 − 90 = 210, which buys 4.67, shown as 4.
        assertEquals("4", text(v, R.id.tv_calling_min));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(237_500));
        // At 299 s five minutes have started: 300 − 225 = 75 buys 1.67, shown as 1, and the call
        // is still running.
        assertEquals("1", text(v, R.id.tv_calling_min));
        assertFalse(calling.isFinishing());
        // Three more seconds pass the 300 s mark, and the app ends the call itself, having charged
        // 5 × 45.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(calling::isFinishing);
        Bundle result = shadowOf(calling).getNextStartedActivity().getBundleExtra("call_result");
        assertEquals(5 * 45, result.getInt("credits_cost"));
    }

    /** Rule: a call the registrar refuses (no rate for the number) ends on the result screen, free, and is kept. */
    @Test
    public void refusedCallEndsOnResultScreen() {
        launchHome();
        Bundle quote = new Bundle();
        quote.putString("countryCode", "+41");
        quote.putString("phoneNumber", "446681800");
        quote.putString("countryNameCode", "CH");
        // Builds the Calling screen straight from a CH quote. The backend has no CH rate, so the
        // registrar refuses the call.
        CallingActivity calling = Robolectric.buildActivity(CallingActivity.class,
                new Intent().putExtra("callingBundle", quote)).setup().get();
        // placed once the screen listens, so a slow screen start can't miss the refusal
        PjSipManager.makeCall("41", "446681800");
        // The refusal finishes the screen into CallResultActivity with nothing charged, and the
        // call is still written to history.
        waitFor(calling::isFinishing);
        Intent next = shadowOf(calling).getNextStartedActivity();
        assertEquals(CallResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getBundleExtra("call_result").getInt("credits_cost"));
        waitFor(() -> records().size() == 1);
        assertEquals("446681800", records().get(0).phoneNum);
    }

    static List<RecordBean> records() {
        try {
            // Room refuses queries on the main thread by default, so getAll runs on its own
            // executor and get() blocks until it returns.
            return Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance().callHistoryDao().getAll()).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The result screen after a call hung up with Back (the user left the call screen and came back); more credits lands on Credits, invite, back. */
    @Test
    public void callResultShowsTheCallAndLeads() {
        HomeActivity home = launchHome();
        CallingActivity calling = call(home, "GB", "2071234567");
        View v = calling.getWindow().getDecorView();
        waitConfirmed(v);
        // After 10.5 s of looper time, the activity is taken through stop and restart as if the
        // user left and came back; Back then hangs up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_500));
        lastCall.pause().stop().restart().start().resume();
        calling.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(calling::isFinishing);
        CallResultActivity result = Robolectric.buildActivity(CallResultActivity.class, shadowOf(calling).getNextStartedActivity()).setup().get();
        View r = result.getWindow().getDecorView();
        assertEquals("+44", text(r, R.id.tv_call_result_country_international_phone_code));
        assertEquals("2071234567", text(r, R.id.tv_call_result_phone_number));
        assertEquals("United Kingdom", text(r, R.id.tv_call_result_country_name));
        // Ten and a half seconds shows as 10 or 11, and one started minute costs 8.
        assertTrue(text(r, R.id.tv_call_result_duration_time).matches("1[01]"));
        assertEquals("8", text(r, R.id.tv_call_result_credits_cost));

        tap(r, R.id.iv_call_result_invite);
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // More credits finishes the result screen and selects Home's third tab.
        tap(r, R.id.iv_call_result_get_more_credits);
        assertTrue(result.isFinishing());
        BottomNavigationView nav = home.findViewById(R.id.bottom_nav_view_home_bottom);
        assertEquals(nav.getMenu().getItem(2).getItemId(), nav.getSelectedItemId());
        // Built without an intent, the result screen still offers a back button that finishes it.
        CallResultActivity again = Robolectric.buildActivity(CallResultActivity.class).setup().get();
        tap(again.getWindow().getDecorView(), R.id.iv_call_result_back);
        assertTrue(again.isFinishing());
    }

    /** Saved calls show newest first on the Calls tab; a tap opens the pre-call popup for that number. */
    @Test
    public void callHistoryNewestFirstAndTapOpensPopup() {
        HomeActivity home = launchHome();
        // US is saved first and GB second, so the newest-first list puts GB in row 0. Each row
        // formats its number in its record's own country.
        new CallingViewModel().addCallHistory(record("+1", "2025550123", "US"));
        new CallingViewModel().addCallHistory(record("+44", "2071234567", "GB"));
        RecyclerView list = tab(home).getView().findViewById(R.id.rv_calls_call_record);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("+44 20 7123 4567", text(list.getChildAt(0), R.id.tv_call_record_num));
        assertEquals("GB", ((CustomCountryPicker) list.getChildAt(0).findViewById(R.id.ccp_call_record_country)).getSelectedCountryNameCode());
        assertEquals("+1 202-555-0123", text(list.getChildAt(1), R.id.tv_call_record_num));
        // Tapping the US row opens the pre-call popup with that row's number and +1.
        list.getChildAt(1).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("+1 202-555-0123", text(popup, R.id.tv_pre_call_phone_number));
        assertEquals("+1", text(popup, R.id.tv_pre_call_country_international_phone_code));
    }

    /**
     * Fixed duration and time; the list assertions here do not depend on them.
     */
    static RecordBean record(String code, String number, String iso) {
        RecordBean bean = new RecordBean();
        bean.intelCode = code;
        bean.phoneNum = number;
        bean.countryNameCode = iso;
        bean.callDuration = "65";
        bean.callTime = "2024-05-01 10:00:00";
        return bean;
    }

    /** Rule: at most 50 records are kept; the 51st drops the oldest. */
    @Test
    public void historyKeepsFiftyNewest() {
        launchHome();
        // Saves 51 records numbered 1 to 51. getAll returns them newest first, so row 0 is 51 and
        // row 49 is 2, and record 1 has been dropped.
        for (int i = 1; i <= 51; i++) {
            new CallingViewModel().addCallHistory(record("+44", String.valueOf(i), "GB"));
        }
        waitFor(() -> records().size() == 50 && records().get(0).phoneNum.equals("51"));
        assertEquals("2", records().get(49).phoneNum);
    }

    /** Rule: the number check of the dialer and the popup, and a full number formatted in its own country. */
    @Test
    public void numberValidation() {
        assertTrue(PhoneUtil.isValidFullNumber("2071234567", "GB"));
        // A number written with its own +1 code is valid even with GB as the region.
        assertTrue(PhoneUtil.isValidFullNumber("+1 202-555-0123", "GB"));
        assertFalse(PhoneUtil.isValidFullNumber("207123", "GB"));
        // A GB number checked against US fails, so validity depends on the chosen region.
        assertFalse(PhoneUtil.isValidFullNumber("2071234567", "US"));
        assertFalse(PhoneUtil.isValidFullNumber("", "GB"));
        // A full +1 number keeps its own country's format, whatever region is passed.
        assertEquals("+1 202-555-0123", PhoneUtil.getFormattedFullNumberINTERNATIONAL("+1 202-555-0123", "GB"));
    }

    /** Rule: no rate for the country gives its tip; a balance at or below the rate leads to Credits, and Call stays off. */
    @Test
    public void preCallQuoteWithoutRateOrCredits() {
        HomeActivity home = launchHome();
        View popup = dial(home, "CH", "446681800");
        // No CH rate: the tip call_rates_not_exist shows and the rate layout stays hidden.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && tip().equals(home.getString(R.string.call_rates_not_exist)));
        assertEquals(View.GONE, popup.findViewById(R.id.rl_pre_call_credit_and_time_layout).getVisibility());
        popup.findViewById(R.id.iv_pre_call_close).performClick();

        // CU's rate is at or above the 300 balance, so the quote offers Credits and leaves Call
        // unclickable.
        View short_of_credits = dial(home, "CU", "51234567");
        waitFor(() -> tip().equals(home.getString(R.string.get_more_credits)));
        assertFalse(short_of_credits.findViewById(R.id.tv_pre_call_call).isClickable());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView nav = home.findViewById(R.id.bottom_nav_view_home_bottom);
        assertEquals(nav.getMenu().getItem(2).getItemId(), nav.getSelectedItemId());
    }
}
