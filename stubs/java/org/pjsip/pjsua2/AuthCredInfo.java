// Stand-in for PJSIP's pjsua2 AuthCredInfo: a digest user and its password (dataType 0: plain).
package org.pjsip.pjsua2;

public class AuthCredInfo {
    final String username, data;

    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.username = username;
        this.data = data;
    }
}
