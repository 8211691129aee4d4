/*
 * Holds constant strings used across the app: the policy page, the feedback mail address and the
 * log file name.
 */
package cc.call.international.phone.wifi.calling.common;

public class Contact {

    public static final String POLICY_URL = "https://www.voiceapp.example/privacy.html";

    public static final String FEED_BACK_EMAIL = "feedback@voiceapp.example";

    /**
     * 日志文件名
     */
    public static final String FILE_NAME = "cccall_log.txt";
}
