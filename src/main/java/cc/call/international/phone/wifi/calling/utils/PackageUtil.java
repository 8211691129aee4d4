/*
 * Reads details of the running app, caching the PackageManager and this package's PackageInfo in
 * static fields. Each getter calls getPackageInfo first, so whichever call comes first fills the
 * cache, and getTestDeviceInfo instead shows the analytics SDK's test device data.
 */
package cc.call.international.phone.wifi.calling.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cc.call.international.phone.wifi.calling.BuildConfig;

import com.umeng.commonsdk.UMConfigure;

public class PackageUtil {
    private static final String TAG="PackageUtil";
    /**
     * Both caches are filled once and then reused for the lifetime of the process.
     */
    private static PackageManager manager;
    private static PackageInfo info;

    public static void getPackageInfo() {
        //上下文流程，获取PackageManager，PackageInfo(包括versionCode, packageName, versionName等信息）
        if (manager == null) {
            manager = AppUtil.getApplication().getPackageManager();
        }

        // If the lookup throws, info stays null and the next call tries the lookup again.
        if (info == null) {
            try {
                info = manager.getPackageInfo(AppUtil.getApplication().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getVersionCode() {
        getPackageInfo();

        int versionCode = info.versionCode;
        // Returns the build-time version code from BuildConfig, as a string.
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    public static String getPackageName() {
        getPackageInfo();
        return info.packageName;
    }

    public static String getVersionName() {
        getPackageInfo();
        String versionName = info.versionName;
        // Returns the build-time version name from BuildConfig.
        return BuildConfig.VERSION_NAME;
    }

    public static void getAppInfo() {
        getVersionCode();
        getPackageName();
        getFirstInstallTime();
    }

    public static String getFirstInstallTime() {
        getPackageInfo();
        return String.valueOf(info.firstInstallTime);
    }

    public static String getInstallDays() {
        getPackageInfo();
        long firstInstallTime = info.firstInstallTime;
        // Elapsed milliseconds since first install are divided by the product of the DateTimeUtil
        // unit constants, and integer division drops the partial remainder.
        long days = ((System.currentTimeMillis() - firstInstallTime)
                / (DateTimeUtil.ONE_SECOND_TO_MS * DateTimeUtil.ONE_MIN_TO_SECOND * DateTimeUtil.ONE_HOUR_TO_MIN * DateTimeUtil.ONE_DAY_TO_HOUR));

        return String.valueOf(days);
    }


    //获取测试设备信息（device_id 和 mac 地址），写入日志并弹出提示
    public static void getTestDeviceInfo(Context context){
        // Indices 0 and 1 of the returned array feed both the log line and the long toast.
        String[] deviceInfo = UMConfigure.getTestDeviceInfo(context);
            LogUtil.i("device_info","device_id:"+deviceInfo[0]+"-mac:"+deviceInfo[1]);
        Toast.makeText(context,"device_id:"+deviceInfo[0]+"-mac:"+deviceInfo[1],Toast.LENGTH_LONG).show();

    }
}
