/*
 * Wraps android.util.Log behind a single switch. While logging is enabled, every level prints
 * through log(), and info messages are also written to a log file. While it is disabled, nothing
 * is printed or written.
 */
package cc.call.international.phone.wifi.calling.utils;

import android.util.Log;

import cc.call.international.phone.wifi.calling.component.log.LogFileUtil;

public class LogUtil {

	/**
	 * The flag is volatile, so a change made on one thread is seen by log calls on every other
	 * thread.
	 */
	private static volatile boolean ENABLED = true;

	public static void enableLogging(boolean enabled) {
		ENABLED = enabled;
	}

	public static void disableLogging() {
		ENABLED = false;
	}

	public static void v(String tag, String msg) {
		log(Log.VERBOSE, tag,msg, null);
	}

	public static void d(String tag, String msg) {
		log(Log.DEBUG, tag, msg, null);
	}

	/**
	 * Logs at info level and, while logging is enabled, also writes the entry to the log file.
	 */
	public static void i(String tag, String msg) {
		log(Log.INFO,  tag, msg, null);
		if(ENABLED) {
			LogFileUtil.writeLogToFile(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		log(Log.WARN, tag, msg, null);
	}

	public static void e(String tag, Throwable tr) {
		log(Log.ERROR, tag, null, tr);
	}

	public static void e(String tag, String msg) {
		log(Log.ERROR, tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable tr) {
		log(Log.ERROR, tag, msg, tr);
	}

	private static void log(int logType, String tag, String message, Throwable tr) {
		if (!ENABLED) return;
		if (tr != null) {
			// When only a throwable is given, its own message becomes the text, and the stack
			// trace is then appended on a new line.
			if (message == null) {
				message = tr.getMessage();
			}
			message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(tr));
		}
		Log.println(logType, tag, message);
	}

}
