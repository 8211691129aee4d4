/*
 * Holds one pjsua2 CallInfo in a final field so it can be passed around as a message.
 */
package cc.call.international.phone.wifi.calling.component.pjsip;

import org.pjsip.pjsua2.CallInfo;

public class CallInfoMsg {

    public final CallInfo message;

    public CallInfoMsg(CallInfo message) {
        this.message = message;
    }
}
