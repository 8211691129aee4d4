/*
 * True only when ConnectivityManager reports an active network and that network is connected; no
 * active network gives false.
 */
package cc.call.international.phone.wifi.calling.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {

	/**
	 * 是否有网络连接
	 */
	public static boolean hasNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
