// Stand-in for PJSIP's pjsua2 BuddyConfig.
package org.pjsip.pjsua2;

public class BuddyConfig {
}
