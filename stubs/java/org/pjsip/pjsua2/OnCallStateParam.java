// Stand-in for PJSIP's pjsua2 OnCallStateParam: the callback reads the state with getInfo().
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
