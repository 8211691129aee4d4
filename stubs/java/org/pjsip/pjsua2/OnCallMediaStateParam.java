// Stand-in for PJSIP's pjsua2 OnCallMediaStateParam: the callback asks the call for its audio.
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
