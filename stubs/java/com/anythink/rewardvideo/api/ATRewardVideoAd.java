// Stand-in for the TopOn (AnyThink) ad SDK's reward video, with no network: load() answers loaded on
// the main thread, the ad is ready from then until a show, and show() reports play start, play end,
// the reward, then closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {

    private ATRewardVideoListener listener;
    private boolean ready;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        handler.post(() -> {
            listener.onRewardedVideoAdPlayStart(new ATAdInfo());
            listener.onRewardedVideoAdPlayEnd(new ATAdInfo());
            listener.onReward(new ATAdInfo());
            listener.onRewardedVideoAdClosed(new ATAdInfo());
        });
    }
}
