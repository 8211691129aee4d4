// Stand-in for PJSIP's pjsua2 CallInfo: a snapshot of a call's state, state text and last status.
package org.pjsip.pjsua2;

public class CallInfo {
    private final pjsip_inv_state state;
    private final pjsip_status_code lastStatusCode;

    CallInfo(pjsip_inv_state state, pjsip_status_code lastStatusCode) {
        this.state = state;
        this.lastStatusCode = lastStatusCode;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    public String getStateText() {
        return state.name().substring("PJSIP_INV_STATE_".length());
    }

    public pjsip_status_code getLastStatusCode() {
        return lastStatusCode;
    }
}
