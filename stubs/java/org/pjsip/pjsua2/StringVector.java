// Stand-in for PJSIP's pjsua2 StringVector, a list as in the Java binding.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class StringVector extends ArrayList<String> {
}
