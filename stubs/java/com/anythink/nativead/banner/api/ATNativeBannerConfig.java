// Stand-in for the TopOn (AnyThink) ad SDK's native banner settings.
package com.anythink.nativead.banner.api;

public class ATNativeBannerConfig {

    public ATNativeBannerSize bannerSize;
    public int ctaBgColor;
}
