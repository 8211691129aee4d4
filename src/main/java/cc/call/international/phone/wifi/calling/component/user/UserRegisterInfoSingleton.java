/*
 * Holds the signed-in user's register info in one instance, created by the holder class on the
 * first getInstance call. The info is exposed both directly and as LiveData, and the wheel credit
 * counters are updated whenever new info is set.
 */
package cc.call.international.phone.wifi.calling.component.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;

import java.io.ObjectStreamException;

/**
 * 登录的用户信息的单例
 */
public class UserRegisterInfoSingleton {

    private UserRegisterInfo info;
    private volatile MutableLiveData<UserRegisterInfo> liveInfo = null;

    private UserRegisterInfoSingleton() {
        if (liveInfo == null) {
            liveInfo = new MutableLiveData<>();
        }
    }

    /**
     * Requires setUserRegisterInfo to have run first, because info is otherwise null.
     */
    public void updateUserPoints(int points) {
        info.points = points;
        liveInfo.postValue(info);
    }

    public static UserRegisterInfoSingleton getInstance() {
        return SingletonInnerHolder.INSTANCE;
    }

    private Object readResolve() throws ObjectStreamException {
        return SingletonInnerHolder.INSTANCE;
    }

    public UserRegisterInfo getUserRegisterInfo() {
        return info;
    }

    public LiveData<UserRegisterInfo> getLiveUserRegisterInfo() {
        return liveInfo;
    }


    /**
     * postValue delivers asynchronously. getUserRegisterInfo returns the new info at once, while
     * LiveData observers receive it later on the main thread.
     */
    public void setUserRegisterInfo(UserRegisterInfo accountInfo) {
        info = accountInfo;
        liveInfo.postValue(accountInfo);
        CreditsUtil.setTotalWheelPoint(accountInfo.wheel_points);
        // A day begun by a request sent before the sign-up reply got the no-account counts (100/150).
        if (CreditsUtil.getCanWheelTime() > accountInfo.max_wheel) CreditsUtil.reset();
    }

    private static class SingletonInnerHolder {

        private static final UserRegisterInfoSingleton INSTANCE = new UserRegisterInfoSingleton();
    }
}
