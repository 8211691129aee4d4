// Stand-in for PJSIP's pjsua2 CallOpParam: the status a hang-up ends the call with.
package org.pjsip.pjsua2;

public class CallOpParam {
    pjsip_status_code statusCode = pjsip_status_code.PJSIP_SC_NULL;

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public void setStatusCode(pjsip_status_code statusCode) {
        this.statusCode = statusCode;
    }
}
