// Stand-in for the TopOn (AnyThink) ad SDK's native banner sizes.
package com.anythink.nativead.banner.api;

public enum ATNativeBannerSize {
    BANNER_SIZE_640x150
}
