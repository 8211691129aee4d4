/*
 * Formats millisecond timestamps as year-month-day dates in the default locale and turns a call
 * duration into a short minutes-and-seconds label.
 */
package cc.call.international.phone.wifi.calling.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {


    /**
     * 获取当前日期
     */
    public static String getDate() {
        return getDate(System.currentTimeMillis());
    }

    /**
     * yyyy-MM-dd格式的时间转换
     */
    public static String getDate(long time) {
        // A new formatter is built on each call, so no formatter state is shared between callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 转换通话时长显示
     */
    public static String formatDuration(long callDuration) {
        // Splits the duration by DateTimeUtil.ONE_MIN_TO_SECOND into whole units and a remainder;
        // below one whole unit only the raw value with "s" is returned.
        long min = callDuration / DateTimeUtil.ONE_MIN_TO_SECOND;
        if (min > 0) {
            long second = callDuration % DateTimeUtil.ONE_MIN_TO_SECOND;
            return min + "m" + second + "s";
        }

        return callDuration + "s";
    }

    /**
     * 获取当前时间戳
     * @return 毫秒
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
