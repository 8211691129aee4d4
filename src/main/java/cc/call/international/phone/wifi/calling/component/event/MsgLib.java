/*
 * String keys that event messages carry so subscribers can tell which update occurred. CheckInUtil
 * uses SIGN_IN. OPEN_SERVICE is typed as Object, so it cannot be passed where a String is required
 * without a cast.
 */
package cc.call.international.phone.wifi.calling.component.event;

public class MsgLib {

	/**
	 * 更新签到数据
	 **/
	public static final String UPDATE_SIGN_IN = "update_sign_in";

	/**
	 * 更新转盘奖求
	 */
	public static final String UPDATE_WHEEL = "update_wheel";

	/**
	 * 签到积分
	 */
	public static final String SIGN_IN = "sign_in";

	/**
	 * 免费积分
	 */
	public static final String GET_FREE_CREDITS = "get_free_credits";

	/**
	 * 填写手机号积分
	 */
	public static final String SET_PHONE = "set_phone_number";


	/**
	 * 跳转设置界面
	 */
	public static final String JUMP_TO_SET = "JumpToSet";


	/**
	 * 视频领积分
	 */
	public static final String VIDEO_REWARD = "onRewarded";


	/**
	 * 开启前台服务
	 */
	public static final Object OPEN_SERVICE = "open_Foreground_Service";


}
