package cc.call.international.phone.wifi.calling.utils;

/**
 * 防止重复点击
 */
public class FastClickUtil {

	private static final long MIN_CLICK_DELAY_TIME = 500;
	// The first call is never a fast click.
	private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

	/**
	 * True when called again within MIN_CLICK_DELAY_TIME of the previous call.
	 */
	public static boolean isFastClick() {
		long curClickTime = System.currentTimeMillis();
		long interval = curClickTime - lastClickTime;
		lastClickTime = curClickTime;
		return interval >= 0 && interval < MIN_CLICK_DELAY_TIME;
	}
}
