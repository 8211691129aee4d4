// Stand-in for PJSIP's pjsua2 pjsip_evsub_state enum: the subscription states the app compares.
package org.pjsip.pjsua2;

public enum pjsip_evsub_state {
    PJSIP_EVSUB_STATE_NULL,
    PJSIP_EVSUB_STATE_ACTIVE
}
