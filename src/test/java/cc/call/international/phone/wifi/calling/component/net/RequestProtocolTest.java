package cc.call.international.phone.wifi.calling.component.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CyclicBarrier;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.business.splash.LaterLaunchTest;
import cc.call.international.phone.wifi.calling.business.splash.model.IpInfoBean;
import cc.call.international.phone.wifi.calling.business.splash.viewmodel.SplashViewModel;
import cc.call.international.phone.wifi.calling.component.encryption.Encryption;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoUtil;
import cc.call.international.phone.wifi.calling.utils.CountryUtil;
import cc.call.international.phone.wifi.calling.utils.GsonUtil;
import cc.call.international.phone.wifi.calling.utils.PackageUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;
import cc.call.international.phone.wifi.calling.utils.TimeUtil;

public class RequestProtocolTest extends AppTestBase {

    /** The last request for method m as it went out: its one field v, decrypted with the app's key. */
    private static Uri sent(String m) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("encrypt");
        Collections.reverse(logs);
        for (ShadowLog.LogItem log : logs) {
            HttpUrl url = HttpUrl.get(log.msg);
            assertEquals(Collections.singleton("v"), url.queryParameterNames());
            Uri fields = Uri.parse("https://fields/?" + Encryption.java_openssl_decrypt(url.queryParameter("v")).trim());
            if (m.equals(fields.getQueryParameter("m"))) return fields;
        }
        return null;
    }

    private static ShadowTelephonyManager sim() {
        return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** ver, country, lang, pk and firstInstallTime go with the query's own fields in one DES-encrypted v; the reply is decrypted. */
    @Test
    public void aRequestFoldsThePublicFieldsIntoVAndItsReplyIsDecrypted() {
        UserRegisterInfo info = LaterLaunchTest.signUp();
        assertTrue(info.sip.matches("\\d+"));
        Uri sent = sent("signup");
        assertEquals(SharedPreferenceUtil.getUuid(), sent.getQueryParameter("uuid"));
        assertEquals(PackageUtil.getVersionName(), sent.getQueryParameter("ver"));
        assertEquals(SharedPreferenceUtil.getCountry(), sent.getQueryParameter("country"));
        assertEquals(Locale.getDefault().getLanguage(), sent.getQueryParameter("lang"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getQueryParameter("pk"));
        assertEquals(PackageUtil.getFirstInstallTime(), sent.getQueryParameter("firstInstallTime"));
    }

    /** The first request of a new day resets the daily counters; later ones that day leave them. */
    @Test
    public void theFirstRequestOfANewDayResetsTheDailyCounters() throws Exception {
        UserRegisterInfo info = LaterLaunchTest.signUp();
        RuntimeEnvironment.getApplication().getSharedPreferences("CCcallData", Context.MODE_PRIVATE).edit()
                .putString("lastLoginTime", "2000-01-01").apply();
        CreditsUtil.setCanWheelTime(3);
        CreditsUtil.setCanWatchVideoTime(1);
        CreditsUtil.setCreditTotal(500);
        LaterLaunchTest.signUp();
        assertEquals(TimeUtil.getDate(), SharedPreferenceUtil.getLastLoginTime());
        assertEquals(info.max_wheel, CreditsUtil.getCanWheelTime());
        assertEquals(info.max_video, CreditsUtil.getCanWatchVideoTime());
        assertEquals(0, CreditsUtil.getCreditTotal());
        CreditsUtil.setCanWheelTime(3);
        LaterLaunchTest.signUp();
        assertEquals(3, CreditsUtil.getCanWheelTime());
        // a launch's m=param and m=signup pass the interceptor at once: one of them starts the day
        for (int round = 0; round < 300; round++) {
            RuntimeEnvironment.getApplication().getSharedPreferences("CCcallData", Context.MODE_PRIVATE).edit()
                    .putString("lastLoginTime", "2000-01-01").apply();
            CreditsUtil.setCanWheelTime(3);
            CyclicBarrier both = new CyclicBarrier(2);
            Thread other = new Thread(() -> {
                try {
                    both.await();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                UserRegisterInfoUtil.updateLoginTime();
            });
            other.start();
            both.await();
            UserRegisterInfoUtil.updateLoginTime();
            other.join();
            assertEquals(info.max_wheel, CreditsUtil.getCanWheelTime());
        }
    }

    /** The detected country is stored and sent with the requests; the IP lookup is kept for the debug dialog. */
    @Test
    public void theDetectedCountryIsStoredAndSentAndTheIpInfoKept() {
        sim().setSimCountryIso("fr");
        CountryUtil.getCountry(); // as CCcallApplication does at start
        new SplashViewModel().param();
        waitFor(() -> sent("param") != null && SharedPreferenceUtil.getIpInfoJson() != null);
        assertEquals("FR", SharedPreferenceUtil.getCountry());
        assertEquals("FR", sent("param").getQueryParameter("country"));
        IpInfoBean ip = GsonUtil.getInstance().fromJson(SharedPreferenceUtil.getIpInfoJson(), IpInfoBean.class);
        assertEquals("127.0.0.1", ip.ip);
        assertEquals("GB", ip.country);
    }

    @Test
    public void withoutASimTheCountryComesFromTheIpLookupThenTheLocale() {
        sim().setSimState(TelephonyManager.SIM_STATE_ABSENT);
        CountryUtil.getCountry();
        waitFor(() -> "GB".equals(SharedPreferenceUtil.getCountry()));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CountryUtil.getCountry();
        assertEquals(Locale.getDefault().getCountry(), SharedPreferenceUtil.getCountry());
    }
}
