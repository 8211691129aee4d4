/*
 * Tracks a daily check-in streak in shared preferences and claims the matching reward from the
 * server. getCheckInDays reads the stored day count and resets it to 0 after a missed day or after
 * a completed seven-day run. checkIn maps the day number to an entry of CreditsUtil.points and
 * hands it to addPoint, which sends the request off the main thread and decrypts the reply. Only a
 * reply with errcode 0 updates the user's points and records the check-in through setCheckIn. The
 * day count and the last check-in time in preferences are the state these methods share.
 */
package cc.call.international.phone.wifi.calling.component.checkin;

import android.content.Context;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.credits.bean.ReturnCreditsBean;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.component.encryption.EncryptionFun;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.component.net.NetManager;
import cc.call.international.phone.wifi.calling.component.net.RequestRoute;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.DateTimeUtil;
import cc.call.international.phone.wifi.calling.utils.DeviceuuidFactory;
import cc.call.international.phone.wifi.calling.utils.DialogUtil;
import cc.call.international.phone.wifi.calling.utils.GsonUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;
import cc.call.international.phone.wifi.calling.utils.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class CheckInUtil {

	/**
	 * 获取签到天数天数
	 */
	public static int getCheckInDays() {

		int days;
		//判断签到是否连续，不连续的话重置天数
		if (isInterrupt()) {
			// The reset is written back, not just returned, so a later setCheckInDays counts up
			// from 0 instead of from the broken streak.
			SharedPreferenceUtil.setCheckInDays(0);
			days = 0;
		} else {
			//没有中断依然取原天数
			days = SharedPreferenceUtil.getCheckInDays();
		}

		//已签满7天且今天尚未签到时，重置天数
		if (!isCheckInToday() && days == 7) {
			SharedPreferenceUtil.setCheckInDays(0);
			days = 0;
		}

		return days;
	}

	/**
	 * 记录一次签到
	 */
	public static void setCheckIn() {
		// Both values must be stored: the count feeds the reward index, and the time feeds
		// isInterrupt and isCheckInToday.
		setCheckInDays();
		setLastCheckInTime();
	}

	/**
	 * 设置签到天数
	 */
	public static void setCheckInDays() {
		// Adds one to the stored value without any streak check, so any reset must already have
		// been applied by getCheckInDays.
		SharedPreferenceUtil.setCheckInDays(SharedPreferenceUtil.getCheckInDays() + 1);
	}

	/**
	 * 判断签到是否中断
	 */
	private static boolean isInterrupt() {
		//判断当前日期与最后一次签到日期是否相隔两天及以上
		// Days are counted on the local calendar, as isCheckInToday reads them.
		long lastCheckInTime = SharedPreferenceUtil.getLastCheckInTime();
		// Adding the zone offset at that instant before dividing turns epoch milliseconds into a
		// whole local day number, so two times fall on the same day exactly when they share a
		// local calendar date.
		long lastCheckInDay = (lastCheckInTime + TimeZone.getDefault().getOffset(lastCheckInTime)) / (3600000 * DateTimeUtil.ONE_DAY_TO_HOUR);
		long now = System.currentTimeMillis();
		long currentDay = (now + TimeZone.getDefault().getOffset(now)) / (3600000 * DateTimeUtil.ONE_DAY_TO_HOUR);
		long interval = currentDay - lastCheckInDay;
		// Example: a last check-in on day N and a current day of N+1 gives 1, so the streak
		// continues. A current day of N+2 or later gives 2 or more, so the streak is broken.
		return interval >= 2;
	}

	/**
	 * 判断是否已经签到过
	 */
	public static boolean isCheckInToday() {
		long lastCheckInTime = SharedPreferenceUtil.getLastCheckInTime();
		// The comparison is between the date strings DateTimeUtil produces for the stored time and
		// for now, so both must use the same format.
		String lastCheckInDate = DateTimeUtil.formatMsToDate(lastCheckInTime);
		String today = DateTimeUtil.getDate();
		return today.equals(lastCheckInDate);
	}

	/**
	 * 设置最后一次签到时间
	 */
	public static void setLastCheckInTime() {
		SharedPreferenceUtil.setLastCheckInTime(System.currentTimeMillis());
	}


	/**
	 * 点击签到
	 */
	public static void checkIn(Context context, int checkInDay) {
		int i;
		long cTime = TimeUtil.getCurrentTimeMillis();
		// checkInDay is 1-based and must be at least 1. It is clamped to the last reward. Example:
		// with seven entries, day 3 uses index 2, and day 9 uses index 6.
		if (checkInDay - 1 >= CreditsUtil.points.length - 1) {
			i = CreditsUtil.points.length - 1;
		} else {
				i = checkInDay - 1;
		}
		// The reward value and the client timestamp both go to the server as strings.
		addPoint(context, CreditsUtil.CHECK_IN_TYPE, String.valueOf(CreditsUtil.points[i]), String.valueOf(cTime));
	}


	/**
	 * 发送点数
	 */
	public static void addPoint(Context context, String type, String point, String time) {
		// The request is sent on a new thread and its result is delivered on the main thread.
		// Because map comes after observeOn, the body is decrypted on the main thread. Any failure
		// in the request or in decryption reaches onError.
		NetManager.getNetService("https://api.example/",
				NetManager.getOkhttpClient(NetManager.getPublicParameter()))
				.addpoints(RequestRoute.ADD_POINTS, DeviceuuidFactory.getUuid(), point, type, time)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new EncryptionFun())
				.subscribe(new BlockingBaseObserver<String>() {
					@Override
					public void onNext(String s) {
						try {
							LogUtil.i(type, s);
							// If decryption fails it yields an empty string, Gson returns null for
							// it, and the failure dialog is shown.
							ReturnCreditsBean returnCreditsBean = GsonUtil.getInstance().fromJson(s, ReturnCreditsBean.class);
							if (returnCreditsBean != null && returnCreditsBean.errcode == 0) {
								// context must be a BaseActivity. Otherwise the cast throws, and
								// the catch block shows the failure dialog.
								if (!((BaseActivity) context).isFinishing())
									DialogUtil.showTipDialog(context, null, null, (R.string.sign_in_success), () -> {
										// The event is posted sticky, so a subscriber that
										// registers later still receives the latest sign-in result
										// with its point value.
										EventBus.getDefault().postSticky(new CreditsMessage(MsgLib.SIGN_IN, point));
									});
								UserRegisterInfoSingleton.getInstance().updateUserPoints(returnCreditsBean.points);
								// The streak is recorded only after the server confirms, so a
								// failed claim leaves the count and the time untouched and the
								// user can retry the same day.
								CheckInUtil.setCheckIn();
							} else {
								if (!((BaseActivity) context).isFinishing())
									DialogUtil.showTipDialog(context, null, null, (R.string.sign_in_fail));
							}
						} catch (Exception e) {
							e.printStackTrace();
							// This also covers parsing errors and a wrong context type, after the
							// stack trace is printed.
							DialogUtil.showTipDialog(context, null, null, (R.string.sign_in_fail));
						}
					}

					@Override
					public void onError(Throwable e) {
						DialogUtil.showTipDialog(context, null, null, (R.string.sign_in_fail));
					}
				});
	}

}
