// Stand-in for PJSIP's pjsua2 PresenceStatus: unknown, with no status text.
package org.pjsip.pjsua2;

public class PresenceStatus {
    public pjsua_buddy_status getStatus() {
        return pjsua_buddy_status.PJSUA_BUDDY_STATUS_UNKNOWN;
    }

    public String getStatusText() {
        return "";
    }
}
