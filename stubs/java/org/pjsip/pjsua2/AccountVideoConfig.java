// Stand-in for PJSIP's pjsua2 AccountVideoConfig: the stand-in carries no video.
package org.pjsip.pjsua2;

public class AccountVideoConfig {
    public void setAutoTransmitOutgoing(boolean autoTransmitOutgoing) {
    }

    public void setAutoShowIncoming(boolean autoShowIncoming) {
    }
}
