package cc.call.international.phone.wifi.calling.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's id: made on first use and kept in preferences.
 */
public class DeviceuuidFactory {

	public static synchronized String getUuid() {
		String uuid = SharedPreferenceUtil.getUuid();
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			SharedPreferenceUtil.putUuid(uuid);
		}
		return uuid;
	}
}
