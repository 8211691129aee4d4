/*
 * Gson fills these public fields by field name. Fields absent from the JSON stay 0 or null.
 * ServersBean keeps host and both ports as strings. The JSON keys "3000" and "10000" are not legal
 * Java names, so SerializedName maps them onto the two list fields.
 */
package cc.call.international.phone.wifi.calling.component.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * signup 返回的用户信息
 */
public class UserRegisterInfo {
    public String sip;
    public String passwd;
    public int points;
    public String phone;
    public List<ServersBean> servers;
    public int max_wheel;
    public int max_video;
    public int reward_points;
    public int wheel_points;
    public int interval;
    public int video_interval;
    public int invite_points;
    public int offer_points;
    public int new_user;
    public int mode;
    public int max_rate;
    public String invite;
    public InviteCountryPointsBean invite_country_points;

    public static class ServersBean {
        public String host;
        public String port;
        public String enport;
    }

    public static class InviteCountryPointsBean {
        @SerializedName("3000")
        public List<String> _$3000;
        @SerializedName("10000")
        public List<String> _$10000;
    }
}
