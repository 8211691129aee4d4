/*
 * Static wrapper around one pjsua2 app, one account and at most one tracked call. initialSip must
 * run first: it creates the app with the observer below and either adds a placeholder account or
 * reuses the first existing one. registerSip rewrites that same AccountConfig and applies it with
 * account.modify. Registration results arrive through notifyRegState and are kept in
 * lastRegStatus. makeCall dials through the first server of the stored user info and tracks the
 * call in currentCall, whose state changes notifyCallState posts on EventBus until the call
 * disconnects and is released.
 */
package cc.call.international.phone.wifi.calling.component.pjsip;

import android.text.TextUtils;

import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.AppUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * pjsip的管理类，进行所有pjsip的操作。
 */
public class PjSipManager {

    private static final String TAG = "PjSipManager";

    //记录上一次注册成功与否的信息。
    public static String lastRegStatus = "";

    /**
     * Prefix of lastRegStatus for a refused registration: notifyRegState builds "Registration
     * failed: " plus the status text, and registerSip writes the same prefix when modify throws.
     */
    public static final String regFailStart = "Registration failed";

    /**
     * Matches the full string that notifyRegState builds for a 2xx registration reply.
     */
    public static final String regSuccessStart = "Registration successful";


    private static MyApp app;

    public static MyAccount account;

    private static AccountConfig accCfg;


    /**
     * Rebuilt from empty on every registration callback.
     */
    public static String msg_str = "";

    //sip:用户@主机:端口
    public static String sipUriFormat = "sip:%s@%s:%s";

    /**
     * When true, URIs use the server's enport instead of its port; makeCall reads whatever value
     * registerSip last left here.
     */
    public static boolean isEncry = false;

    public static void initialSip() {
        if (app == null) {
            app = new MyApp();
            app.init(observer, AppUtil.getApplication().getFilesDir().getAbsolutePath());
        }
        // With no account yet, a placeholder identity with ICE and automatic video is added so
        // that account is never left unset. Otherwise the first existing account and its config
        // are reused.
        if (app.accList.size() == 0 || accCfg == null) {
            accCfg = new AccountConfig();
            accCfg.setIdUri("sip:localhost");
            accCfg.getNatConfig().setIceEnabled(true);
            accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
            accCfg.getVideoConfig().setAutoShowIncoming(true);
            account = app.addAcc(accCfg);
        } else {
            accCfg = app.accList.get(0).cfg;
            account = app.accList.get(0);
        }
    }

    /**
     * Needs initialSip to have run, or account.modify fails and is reported through lastRegStatus.
     * Also needs at least one server in accountInfo.servers.
     */
    public static void registerSip(UserRegisterInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }

        String idUri;
        String sipUri;
        isEncry = (!TextUtils.isEmpty(accountInfo.servers.get(0).enport));
        isEncry = false;
        idUri = String.format(sipUriFormat, accountInfo.sip, accountInfo.servers.get(0).host, isEncry ? accountInfo.servers.get(0).enport : accountInfo.servers.get(0).port);
        LogUtil.i("IdUri:", idUri);
        // Example: sip "1234", host "h", port "5060" gives idUri "sip:1234@h:5060" and registrar
        // "sip:h:5060".
        sipUri = "sip:" + accountInfo.servers.get(0).host + ":" + (isEncry ? accountInfo.servers.get(0).enport : accountInfo.servers.get(0).port);
        LogUtil.i("regUri:", sipUri);


        if (accCfg == null) {
            accCfg = new AccountConfig();
        }

        accCfg.setIdUri(idUri);
        accCfg.getRegConfig().setRegistrarUri(sipUri);
        AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
        // Cleared so that credentials from an earlier user do not remain. A new credential is
        // added only for a non-empty sip user.
        creds.clear();
        if (accountInfo.sip != null && accountInfo.sip.length() != 0)
            creds.add(new AuthCredInfo("Digest", "*", accountInfo.sip, 0,
                    accountInfo.passwd));

        // Proxies are emptied so that none from an earlier configuration stays in effect.
        accCfg.getSipConfig().getProxies().clear();

        accCfg.getNatConfig().setIceEnabled(true);
        try {
            account.modify(accCfg);
        } catch (Exception e) {
            e.printStackTrace();
            // Shown like a refused registration, so a call attempt reports it.
            lastRegStatus = "Registration failed: " + e.getMessage();
        }
    }

    /**
     * The only call whose state events are handled. It is set only after makeCall succeeds and
     * cleared once that call disconnects.
     */
    public static MyCall currentCall = null;
    private static MyAppObserver observer = new MyAppObserver() {



        @Override
        public void notifyRegState(pjsip_status_code code,
                                   String status_text, int expiration) {
            msg_str = "";
            // An expiration of 0 marks the reply to an unregistration.
            if (expiration == 0) {
                msg_str += "UnRegistration ";
            } else {
                msg_str += "Registration ";
            }

            // The code's hundreds digit gives its class: 200 becomes 2 and counts as success,
            // while 403 becomes 4 and yields "Registration failed: " plus the status text.
            if (code.swigValue() / 100 == 2) {
                msg_str += "successful";
            } else {
                msg_str += "failed: " + status_text;
            }

            lastRegStatus = msg_str;
            LogUtil.i("notifyRegState", msg_str);
        }

        @Override
        public void notifyCallState(MyCall call) {
            // Events are dropped when no call is tracked or when they belong to another call.
            if (currentCall == null || call.getId() != currentCall.getId()) {
                System.out.println("Call state event received, but call info is invalid");
                return;
            }
            CallInfo ci = null;
            try {
                ci = call.getInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted even when getInfo threw and ci is still null.
            EventBus.getDefault().post(new CallInfoMsg(ci));//通知出去了。
            // Once the call is disconnected, it is deleted and cleared so that makeCall can track
            // a new one. If delete throws, currentCall keeps pointing at the old call.
            if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                try {
                    currentCall.delete();
                    currentCall = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i("MyAppObserver", e.getMessage());
                }
            }
        }

        @Override
        public void notifyChangeNetwork() {
        }

        @Override
        public void notifyIncomingCall(MyCall call) {
        }

        @Override
        public void notifyCallMediaState(MyCall call) {}

        @Override
        public void notifyBuddyState(MyBuddy buddy) {}
    };

    public static void makeCall(String areaCode, String phone) {
        // Example: area "86" and phone "138 0000" give "00861380000", which then becomes
        // "sip:00861380000@host:port".
        String inputNumber = "00" + areaCode + phone.replace(" ", "");
        LogUtil.i("makeCall:", inputNumber);
        // Requires user info with at least one server to be stored already. The port choice
        // follows isEncry as registerSip set it.
        UserRegisterInfo accountInfo = UserRegisterInfoSingleton.getInstance().getUserRegisterInfo();
        String idUri = String.format(sipUriFormat, inputNumber, accountInfo.servers.get(0).host, isEncry ? accountInfo.servers.get(0).enport : accountInfo.servers.get(0).port);

        LogUtil.i("makeCall:", idUri);

        MyCall call = new MyCall(account, -1);
        CallOpParam prm = new CallOpParam(true);
        try {
            call.makeCall(idUri, prm);
        } catch (Exception e) {
            e.printStackTrace();
            // A call that could not be placed is released and not tracked.
            call.delete();
            return;
        }
        // Replaces any previously tracked call without hanging it up.
        currentCall = call;
    }

    /**
     * Does nothing when no call is tracked. Otherwise it ends the call with status 603 Decline. A
     * failed hangup is only printed, and currentCall stays set.
     */
    public static void hangupCall() {
        if (currentCall != null) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            try {
                currentCall.hangup(prm);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}
