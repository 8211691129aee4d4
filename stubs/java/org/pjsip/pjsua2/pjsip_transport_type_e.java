// Stand-in for PJSIP's pjsua2 transport type enum: the stand-in speaks TCP only.
package org.pjsip.pjsua2;

public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_TCP
}
