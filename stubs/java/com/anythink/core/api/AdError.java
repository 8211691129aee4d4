// Stand-in for the TopOn (AnyThink) ad SDK's error; the stand-in ads never fail, so none is made.
package com.anythink.core.api;

public class AdError {

    private String desc;

    public String getDesc() {
        return desc;
    }
}
