/*
 * Persists app state as key-value pairs in one private SharedPreferences file: country, uuid, user
 * registration, login and check-in dates, credits, and wheel and video counts. Each public getter
 * or setter maps to a single key through the private typed helpers. All of these helpers open the
 * file from AppUtil's context and ignore their own context argument. A key that was never written
 * returns a fixed default, and some defaults come from the in-memory registration info.
 */
package cc.call.international.phone.wifi.calling.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;

import com.google.gson.JsonSyntaxException;

public class SharedPreferenceUtil {
    /**
     * These key names are what is stored in the file, so renaming one leaves values saved earlier
     * unreadable under the new name.
     */
    private static final String COUNTRY_KEY = "country";
    private static final String FIRST_IN_KEY = "firstIn";
    private static final String UUID_KEY = "uuid";
    /**
     * Name of the preferences file that every helper opens.
     */
    private static final String FILE_NAME = "CCcallData";
    private static final String LAST_LOGIN_TIME ="lastLoginTime";
    private static final String REST_WHEEL_COUNT ="restWheelCountKey";
    private static final String CHECK_IN_DAYS ="checkInDays";
    private static final String LAST_CHECK_IN ="lastCheckIn";
    private static final String DAILY_CHECK ="dailyCheck";
    private static final String GET_CREDITS_TOTAL ="getCreditsTotal";
    private static final String WHEEL_CHECK ="wheelCheck";
    private static final String LOG_FILE ="logFile";
    private static final String SET_REG ="userReg";
    private static final String IP_INFO ="ipInfo";
    private static final String ADS_JSON ="adsParams";
    private static final String VIDEO_COUNT ="videoCount";
    private static final String WHEEL_TOTAL ="wheelTotal";
    private static final String POINT_TOTAL ="pointTotal";

    private static final String USER_REGISTER_INFO = "userRegisterInfo";

    public static String getCountry() {
        return getString(COUNTRY_KEY, AppUtil.getContext());
    }
    public static void putCountry(String country) {
        putString(COUNTRY_KEY, country, AppUtil.getContext());
    }

    /**
     * Defaults to true and stays true until setFirstIn writes false; nothing here sets it back.
     */
    public static boolean getFirstIn() {
        return getBoolean(AppUtil.getContext(), FIRST_IN_KEY, true);
    }

    public static void setFirstIn() {
        putBoolean(AppUtil.getContext(), FIRST_IN_KEY, false);
    }

    public static String getUuid() {
        return getString(UUID_KEY, AppUtil.getContext());
    }

    public static void putUuid(String uuid) {
        putString(UUID_KEY, uuid, AppUtil.getContext());
    }

    /**
     * Stores the raw JSON string; the overload below serializes an object into this same key.
     */
    public static void putUserRegisterInfo(String registerInfo) {
        putString(USER_REGISTER_INFO,registerInfo,AppUtil.getContext());
    }
    public static String getUserRegisterInfoJson() {
        return getString(USER_REGISTER_INFO, AppUtil.getContext());
    }

    public static void putUserRegisterInfo(UserRegisterInfo userRegisterInfo){

        String json = GsonUtil.getInstance().toJson(userRegisterInfo);
        putUserRegisterInfo(json);
    }
    /**
     * Returns null when nothing is stored, when the stored string is empty, or when Gson rejects
     * the JSON.
     */
    public static UserRegisterInfo getUserRegisterInfo(){
        String json=getUserRegisterInfoJson();
        if(!TextUtils.isEmpty(json)){
            try {
                return GsonUtil.getInstance().fromJson(json, UserRegisterInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getLastLoginTime(){
        return getString(LAST_LOGIN_TIME,AppUtil.getContext());
    }
    public static void setLastLoginTime() {
        // Stores TimeUtil's date string as it is, so getLastLoginTime returns that text and not a
        // timestamp.
        String date = TimeUtil.getDate();
        LogUtil.i("LastLoginTIme",date);
        putString(LAST_LOGIN_TIME, date, AppUtil.getContext());
    }

    public static int getRestWheelCount() {
        // The registration max_wheel value is only the default for a key that was never written;
        // once setRestWheelCOUNT stores a count, that count wins. Without registration info the
        // default is 100.
        if(UserRegisterInfoSingleton.getInstance().getUserRegisterInfo()!=null){
            return getInt(AppUtil.getContext(), REST_WHEEL_COUNT,UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().max_wheel);
        }
        return getInt(AppUtil.getContext(), REST_WHEEL_COUNT,100);
    }
    //获取剩余抽奖次数
    public static int getRestWheelCOUNT() {
        // Same lookup and defaults as getRestWheelCount.
        if(UserRegisterInfoSingleton.getInstance().getUserRegisterInfo()!=null){
            return getInt(AppUtil.getContext(), REST_WHEEL_COUNT,UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().max_wheel);
        }
        return getInt(AppUtil.getContext(), REST_WHEEL_COUNT,100);
    }
    //设置剩余抽奖次数
    public static void setRestWheelCOUNT(int count) {
            // Writes the same REST_WHEEL_COUNT key that both wheel count getters read.
            putInt(AppUtil.getContext(), REST_WHEEL_COUNT,count);
    }
    //获取总积分
    public static int getCreditsTotal(){

        // Credits default to 0 for a key that was never written.
        return getInt(AppUtil.getContext(),GET_CREDITS_TOTAL,0);
    }
    public static void setCreditTotal(int creditsTotal){
        putInt(AppUtil.getContext(),GET_CREDITS_TOTAL,creditsTotal);
    }
    public static int getCheckInDays() {
        return getInt(AppUtil.getContext(),CHECK_IN_DAYS,0);
    }
    public static void setCheckInDays(int days) {
         putInt(AppUtil.getContext(),CHECK_IN_DAYS,days);
    }
    public static String getLastCheckInDate() {
        // Formats the stored millisecond time; if no check-in has been saved, the default of 0 is
        // formatted instead.
        return DateTimeUtil.formatMsToDate(getLastCheckInTime());
    }
    public static long getLastCheckInTime() {
        return getLong(AppUtil.getContext(),LAST_CHECK_IN,0);
    }
    public static void setLastCheckInTime(long time) {
         // Stores milliseconds, which getLastCheckInDate turns back into a date string.
         putLong(AppUtil.getContext(),LAST_CHECK_IN,time);
    }
    /**
     * Defaults to true until setDailyCheck writes a value.
     */
    public static boolean getDailyCheck() {
        return getBoolean(AppUtil.getContext(),DAILY_CHECK,true);
    }
    public static void setDailyCheck(boolean check) {
         putBoolean(AppUtil.getContext(),DAILY_CHECK,check);
    }
    /**
     * Defaults to true until setWheelCheck writes a value.
     */
    public static boolean getWheelCheck() {
        return getBoolean(AppUtil.getContext(),WHEEL_CHECK,true);
    }
    public static void setWheelCheck(boolean check) {
         putBoolean(AppUtil.getContext(),WHEEL_CHECK,check);
    }
    public static String getLogFilePath() {
        return getString(LOG_FILE,AppUtil.getContext());
    }
    public static void setLogFilePath(String path) {
         putString(LOG_FILE,path,AppUtil.getContext());
    }
    public static void setReg(boolean reg) {
         putBoolean(AppUtil.getContext(), SET_REG,reg);
    }
    public static boolean getReg() {
        // Defaults to false until setReg writes a value.
        return getBoolean(AppUtil.getContext(), SET_REG,false);
    }

    public static void putIpInfoJson(String jsonStr) {
        putString(IP_INFO, jsonStr, AppUtil.getContext());
    }
    public static String  getIpInfoJson() {
        return getString(IP_INFO, AppUtil.getContext());
    }
    public static void putAdsJson(String adsJson) {
        putString(ADS_JSON, adsJson, AppUtil.getContext());
    }

    public static void setRestVideoCount(int count) {
        putInt(AppUtil.getContext(), VIDEO_COUNT,count);
    }
    public static int getRestVideoCountOld() {
        // As with the wheel count, max_video from the registration info only fills in for a
        // VIDEO_COUNT key that was never written; without registration info the default is 150.
        if(UserRegisterInfoSingleton.getInstance().getUserRegisterInfo()!=null){
            return getInt(AppUtil.getContext(), VIDEO_COUNT,UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().max_video);
        }
        return getInt(AppUtil.getContext(), VIDEO_COUNT,150);
    }
    public static int getRestVideoCount() {
        // Same lookup and defaults as getRestVideoCountOld.
        if(UserRegisterInfoSingleton.getInstance().getUserRegisterInfo()!=null){
            return getInt(AppUtil.getContext(), VIDEO_COUNT,UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().max_video);
        }
        return getInt(AppUtil.getContext(), VIDEO_COUNT,150);
    }
    private static long getLong(Context context, String key, long defaultValue) {
        return getPreference().getLong(key, defaultValue);
    }
    private static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putLong(key, value);
        // apply returns before the disk write finishes, but a read made right after still sees the
        // new value from memory.
        editor.apply();
    }
    private static int getInt(Context context, String key, int defaultValue) {
        return getPreference().getInt(key, defaultValue);
    }
    private static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putInt(key, value);
        editor.apply();
    }
    private static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The two-argument form falls back to false, while the three-argument form lets the caller
     * pick the default.
     */
    private static boolean getBoolean(Context context, String key) {
        return getPreference().getBoolean(key, false);
    }

    private static boolean getBoolean(Context context, String key,boolean defaultReturn) {
        return getPreference().getBoolean(key, defaultReturn);
    }

    private static String getString(String key, Context context) {
        // A missing string key gives null, so getCountry, getUuid and the other string getters
        // return null before their first put.
        return getPreference().getString(key, null);
    }

    private static void putString(String key, String value,Context context) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static SharedPreferences getPreference(){
        // Looked up on every call instead of being cached; Android returns the same instance for a
        // given file name within a process.
        return AppUtil.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //转盘使用
    public static void setTotalWheelCount(int totalWheelCount) {
        putInt(AppUtil.getContext(),WHEEL_TOTAL,totalWheelCount);

    }

    public static int getTotalWheelCount() {
        // Defaults to 1000 until setTotalWheelCount writes a value.
        return getInt(AppUtil.getContext(),WHEEL_TOTAL,1000);

    }

    public static void setTotalWheelPoint(int totalPoint) {
        putInt(AppUtil.getContext(),POINT_TOTAL,totalPoint);
    }

    public static int getTotalWheelPoint() {
        // Defaults to 40000 until setTotalWheelPoint writes a value.
        return getInt(AppUtil.getContext(),POINT_TOTAL,40000);

    }
}
