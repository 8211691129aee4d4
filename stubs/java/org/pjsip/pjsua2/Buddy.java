// Stand-in for PJSIP's pjsua2 Buddy. The stand-in's registrar offers no presence, so a buddy's
// subscription never becomes active and onBuddyState is never called.
package org.pjsip.pjsua2;

public class Buddy {
    public BuddyInfo getInfo() throws Exception {
        return new BuddyInfo();
    }

    public void onBuddyState() {
    }
}
