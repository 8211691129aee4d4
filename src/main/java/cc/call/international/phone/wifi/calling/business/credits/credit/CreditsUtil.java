/*
 * Keeps the user's credit counters in SharedPreferenceUtil: spins left on the wheel, rewarded
 * videos left, credits earned, and a wheel count and wheel point pool. Each decrement helper reads
 * the stored value, changes it and writes it back. reset restores the spin and video limits from
 * the registered user info, or from fixed fallbacks when there is none, and zeroes the earned
 * total.
 */
package cc.call.international.phone.wifi.calling.business.credits.credit;

import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoUtil;
import cc.call.international.phone.wifi.calling.utils.FileUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

public class CreditsUtil {
    public static final String REWARD_TYPE = "reward";
    public static final String CHECK_IN_TYPE = "checkin";
    public static final String WHEEL_TYPE = "wheel";
    public static final int[] points = {10, 20, 50, 100, 200, 300, 500};

    private static UserRegisterInfo getInfo() {
        return UserRegisterInfoSingleton.getInstance().getUserRegisterInfo();
    }

    public static boolean isNewDay() {
        return UserRegisterInfoUtil.isNewDay;
    }

    public static int getCanWheelTime() {
        return SharedPreferenceUtil.getRestWheelCOUNT();
    }

    public static void setCanWheelTime(int time) {
        // The spin count goes to a file as well as to preferences, but getCanWheelTime reads only
        // preferences.
        FileUtil.writeDataToFile(time);
        SharedPreferenceUtil.setRestWheelCOUNT(time);
    }

    public static void setCreditTotal(int total) {
        SharedPreferenceUtil.setCreditTotal(total);
    }

    public static int getCreditTotal() {
        return SharedPreferenceUtil.getCreditsTotal();
    }

    public static void setCanWatchVideoTime(int time) {
        SharedPreferenceUtil.setRestVideoCount(time);
    }

    public static int getCanWatchVideoTime() {
        return SharedPreferenceUtil.getRestVideoCount();
    }

    public static void reset() {
        if (UserRegisterInfoSingleton.getInstance().getUserRegisterInfo() != null) {
            CreditsUtil.setCanWheelTime(UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().max_wheel);
            CreditsUtil.setCanWatchVideoTime(UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().max_video);
        } else {
            // Fallback limits without user info: 100 spins and 150 videos.
            CreditsUtil.setCanWheelTime(100);
            CreditsUtil.setCanWatchVideoTime(150);
        }
        CreditsUtil.setCreditTotal(0);
    }

    /**
     * Reads from the user singleton with no null check, so it needs registered user info.
     */
    public static int getPoints() {
        return getInfo().points;
    }

    public static void updateGetCreditTotal(String point) {
        // Throws NumberFormatException on a non-numeric string; "30" with a stored total of 120
        // stores 150.
        int amount = Integer.parseInt(point);
        setCreditTotal(SharedPreferenceUtil.getCreditsTotal() + amount);
    }

    public static void descCanWheelTime() {
        setCanWheelTime(getCanWheelTime() - 1);
    }

    public static void setTotalWheel(int count) {
        SharedPreferenceUtil.setTotalWheelCount(count);
    }

    public static int getTotalWheel() {
        return SharedPreferenceUtil.getTotalWheelCount();
    }

    public static void desTotalWheel() {
        int count = getTotalWheel() - 1;
        // Only an exact zero wraps to 1000: a stored 1 becomes 1000, a stored 5 becomes 4.
        if (count == 0) {
            count = 1000;
        }
        setTotalWheel(count);
    }

    public static void setTotalWheelPoint(int point) {
        SharedPreferenceUtil.setTotalWheelPoint(point);
    }

    public static int getTotalWheelPoint() {
        return SharedPreferenceUtil.getTotalWheelPoint();
    }

    public static void desTotalWheelPoint(int amount) {
        setTotalWheelPoint(getTotalWheelPoint() - amount);
    }

    public static void desTotalWheelPointAndCount(int amount) {
        // Example: pool 500 and count 3 with amount 50 leave pool 450 and count 2.
        desTotalWheelPoint(amount);
        desTotalWheel();
    }
}
