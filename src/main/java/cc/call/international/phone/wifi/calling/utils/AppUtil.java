/*
 * Keeps the application and its application context in static fields so that code with no Context
 * at hand can reach them; both getters return null until initContext has run.
 */
package cc.call.international.phone.wifi.calling.utils;

import android.app.Application;
import android.content.Context;

import cc.call.international.phone.wifi.calling.common.CCcallApplication;

public class AppUtil {
	private static Application application;
	private static Context context;

	public static void initContext(CCcallApplication app) {
		application = app;
		context = app.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static Application getApplication() {
		return application;
	}

}
