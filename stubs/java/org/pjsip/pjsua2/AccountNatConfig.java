// Stand-in for PJSIP's pjsua2 AccountNatConfig: ICE has no part in the stand-in's TCP line.
package org.pjsip.pjsua2;

public class AccountNatConfig {
    public void setIceEnabled(boolean iceEnabled) {
    }
}
