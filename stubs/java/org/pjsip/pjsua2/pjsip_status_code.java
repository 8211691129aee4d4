// Stand-in for PJSIP's pjsua2 pjsip_status_code enum (the SWIG enum the app calls swigValue() on):
// the SIP statuses the stand-in and its registrar use.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_NULL(0),
    PJSIP_SC_RINGING(180),
    PJSIP_SC_OK(200),
    PJSIP_SC_PAYMENT_REQUIRED(402),
    PJSIP_SC_FORBIDDEN(403),
    PJSIP_SC_NOT_FOUND(404),
    PJSIP_SC_REQUEST_TIMEOUT(408),
    PJSIP_SC_SERVICE_UNAVAILABLE(503),
    PJSIP_SC_DECLINE(603);

    private final int value;

    pjsip_status_code(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    public static pjsip_status_code swigToEnum(int value) {
        for (pjsip_status_code c : values())
            if (c.value == value)
                return c;
        throw new IllegalArgumentException("No enum " + pjsip_status_code.class + " with value " + value);
    }
}
