package cc.call.international.phone.wifi.calling.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import cc.call.international.phone.wifi.calling.AppTestBase;

public class PackageUtilTest extends AppTestBase {

    /** The analytics stand-in's device id and MAC, as the device reports them, logged and toasted. */
    @Test
    public void testDeviceInfoIsLoggedAndToasted() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0e12b4d678");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:1a:2b:3c:4d:5e");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        PackageUtil.getTestDeviceInfo(app);
        String expected = "device_id:5f3c9a0e12b4d678-mac:02:1a:2b:3c:4d:5e";
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertEquals(expected, ShadowLog.getLogsForTag("device_info").get(0).msg);
    }
}
