/*
 * Formats durations and timestamps as text. It produces a clock-style string from milliseconds,
 * and date or date-time strings for the current time or for a given epoch time. Each date method
 * builds a fresh SimpleDateFormat in the device's default locale.
 */
package cc.call.international.phone.wifi.calling.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

	public static final int ONE_SECOND_TO_MS = 1000;
	public static final int ONE_MIN_TO_SECOND = 60;
	public static final int ONE_HOUR_TO_MIN = 60;
	public static final int ONE_DAY_TO_HOUR = 24;


	public static String formatMs(long ms) {
		// Leftover milliseconds are dropped. For example, 3,725,999 ms becomes 3725 seconds, which
		// is 1 hour, 2 minutes and 5 seconds, so the result is "01:02:05".
		int second = (int) (ms / ONE_SECOND_TO_MS); //秒
		int sec = second % ONE_MIN_TO_SECOND;
		int min = second / ONE_MIN_TO_SECOND % ONE_HOUR_TO_MIN;
		// Hours are not wrapped at 24, so 90,000,000 ms gives "25:00:00".
		int hour = second / 3600;
		StringBuilder sb = new StringBuilder("");
		// The hour field appears only when it is non-zero, so 65,000 ms gives "01:05". Minutes and
		// seconds are always padded to two digits.
		if (hour > 9) {
			sb.append(hour).append(":");
		} else if (hour > 0) {
			sb.append("0").append(hour).append(":");
		}
		if (min > 9) {
			sb.append(min).append(":");
		} else if (min > 0) {
			sb.append("0").append(min).append(":");
		} else {
			sb.append("00").append(":");
		}
		if (sec > 9) {
			sb.append(sec);
		} else if (sec > 0) {
			sb.append("0").append(sec);
		} else {
			sb.append("00");
		}
		return sb.toString();
	}


	public static String getDateAndTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		return simpleDateFormat.format(new Date(System.currentTimeMillis()));
	}


	public static String getDate() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return simpleDateFormat.format(new Date(System.currentTimeMillis()));
	}

	public static String formatMsToDate(long ms) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return simpleDateFormat.format(new Date(ms));
	}


	public static String formatMsToDateAndTime(long ms) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return simpleDateFormat.format(new Date(ms));
	}


}
