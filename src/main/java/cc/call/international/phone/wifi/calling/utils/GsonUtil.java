/*
 * One Gson shared by all callers, built at class load; Gson instances are thread-safe.
 */
package cc.call.international.phone.wifi.calling.utils;

import com.google.gson.Gson;

public class GsonUtil {

	private static final Gson gson = new Gson();

	public static Gson getInstance() {
		return gson;
	}
}
