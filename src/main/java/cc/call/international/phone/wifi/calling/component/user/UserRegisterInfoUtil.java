/*
 * Keeps the user's register info in memory, mirrors it to a LiveData and persists it through
 * SharedPreferenceUtil. When memory is empty, the info is loaded from preferences on first read.
 * The class also stores the registered flag and decides, once per stored date, whether a new day
 * has begun, resetting credit counters when it has.
 */
package cc.call.international.phone.wifi.calling.component.user;

import androidx.lifecycle.MutableLiveData;

import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;
import cc.call.international.phone.wifi.calling.utils.TimeUtil;

/**
 * 一些基本的用户信息，包含sip，端口，密码什么之类的
 */
public class UserRegisterInfoUtil {

    //基本的用户信息
    private static UserRegisterInfo info;
    private static volatile MutableLiveData<UserRegisterInfo> liveInfo = new MutableLiveData<>();

    public static boolean isNewDay = false;

    /**
     * setValue must run on the main thread. Both the raw string and the parsed object are saved.
     */
    public static void setInfo(String registerInfo, UserRegisterInfo accountInfo) {
        info = accountInfo;
        liveInfo.setValue(accountInfo);

        SharedPreferenceUtil.putUserRegisterInfo(registerInfo);
        SharedPreferenceUtil.putUserRegisterInfo(accountInfo);
    }

    public static void setInfo(UserRegisterInfo accountInfo) {
        info = accountInfo;
        liveInfo.setValue(accountInfo);
        SharedPreferenceUtil.putUserRegisterInfo(accountInfo);
    }

    public static MutableLiveData<UserRegisterInfo> getLiveInfo() {
        return liveInfo;
    }

    /**
     * Returns null when preferences hold no info. The LiveData changes only when info is actually
     * found.
     */
    public static UserRegisterInfo getInfo() {
        if (info == null) {
            getInfoFromPreference();
        }
        return info;
    }

    private static void getInfoFromPreference() {
        info = SharedPreferenceUtil.getUserRegisterInfo();
        if (info != null) {
            liveInfo.setValue(info);
        }
    }


    public static void setReg(boolean reg) {
        SharedPreferenceUtil.setReg(reg);
    }

    public static boolean getReg() {
        return SharedPreferenceUtil.getReg();
    }

    /**
     * Synchronized so that two concurrent callers cannot both see the old date and reset credits
     * twice. With no stored date, or a stored date that differs from today's, today's date is
     * saved and true is returned. A second call on the same date returns false.
     */
    public static synchronized boolean updateLoginTime() {
        String lastLoginTime = SharedPreferenceUtil.getLastLoginTime();
        if (lastLoginTime == null) {
            isNewDay = true;
            SharedPreferenceUtil.setLastLoginTime();
        } else if (lastLoginTime.equals(TimeUtil.getDate())) {
            isNewDay = false;
        } else {
            isNewDay = true;
            SharedPreferenceUtil.setLastLoginTime();
        }
        if (isNewDay) {
            CreditsUtil.reset();
        }
        return isNewDay;
    }
}
