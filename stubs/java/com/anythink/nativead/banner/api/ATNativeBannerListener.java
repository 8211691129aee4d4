// Stand-in for the TopOn (AnyThink) ad SDK's native banner listener.
package com.anythink.nativead.banner.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeBannerListener {

    void onAdLoaded();

    void onAdError(String s);

    void onAdClick(ATAdInfo entity);

    void onAdClose();

    void onAdShow(ATAdInfo entity);

    void onAutoRefresh(ATAdInfo entity);

    void onAutoRefreshFail(String s);
}
