// Stand-in for PJSIP's pjsua2 BuddyInfo: no presence subscription, status unknown.
package org.pjsip.pjsua2;

public class BuddyInfo {
    private final PresenceStatus presStatus = new PresenceStatus();

    public pjsip_evsub_state getSubState() {
        return pjsip_evsub_state.PJSIP_EVSUB_STATE_NULL;
    }

    public PresenceStatus getPresStatus() {
        return presStatus;
    }
}
