// Stand-in for PJSIP's pjsua2 TransportConfig: the stand-in's TCP transport needs no settings.
package org.pjsip.pjsua2;

public class TransportConfig {
}
