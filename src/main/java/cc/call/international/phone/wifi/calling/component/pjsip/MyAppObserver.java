/*
 * Callbacks for SIP events: registration result, incoming call, call and media state, buddy
 * presence and network change.
 */
package cc.call.international.phone.wifi.calling.component.pjsip;

import org.pjsip.pjsua2.pjsip_status_code;

public interface MyAppObserver {
    void notifyRegState(pjsip_status_code code, String reason, int expiration);

    void notifyIncomingCall(MyCall call);

    void notifyCallState(MyCall call);

    void notifyBuddyState(MyBuddy buddy);

    void notifyChangeNetwork();

    void notifyCallMediaState(MyCall call);
}
