// Stand-in for the Umeng analytics SDK's configuration: the test-device info is the device's id and
// Wi-Fi MAC address as the device itself reports them.
package com.umeng.commonsdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class UMConfigure {

    public static String[] getTestDeviceInfo(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return new String[]{deviceId, wifiManager.getConnectionInfo().getMacAddress()};
    }
}
