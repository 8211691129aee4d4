/*
 * A pjsua2 Buddy subclass that keeps its BuddyConfig and turns presence information into a display
 * string. When pjsua2 calls onBuddyState, the buddy hands itself to the static MyApp.observer.
 */
package cc.call.international.phone.wifi.calling.component.pjsip;

import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.BuddyInfo;
import org.pjsip.pjsua2.pjsip_evsub_state;
import org.pjsip.pjsua2.pjsua_buddy_status;

public class MyBuddy extends Buddy {
    public BuddyConfig cfg;

    MyBuddy(BuddyConfig cfg_) {
        this.cfg = cfg_;
    }

    /**
     * Returns ? if the info cannot be read, an empty string unless the subscription is active, and
     * otherwise the server's status text (Online when that text is empty), Offline or Unknown.
     */
    public String getStatusText() {
        BuddyInfo bi;
        try {
            bi = getInfo();
        } catch (Exception e) {
            return "?";
        }
        String status;
        if (bi.getSubState() == pjsip_evsub_state.PJSIP_EVSUB_STATE_ACTIVE) {
            if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE) {
                status = bi.getPresStatus().getStatusText();
                if (status == null || status.length() == 0)
                    status = "Online";
            } else if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_OFFLINE) {
                status = "Offline";
            } else {
                status = "Unknown";
            }

        } else {
            status = "";
        }
        return status;
    }

    @Override
    public void onBuddyState() {
        // Passes this buddy itself, so the observer can call getStatusText or read cfg.
        MyApp.observer.notifyBuddyState(this);
    }
}
