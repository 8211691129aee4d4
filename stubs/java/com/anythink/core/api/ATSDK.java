// Stand-in for the TopOn (AnyThink) ad SDK's entry point: there is no ad network here, so init and
// the log switch have nothing to set up.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void init(Context context, String appId, String appKey) {
    }
}
