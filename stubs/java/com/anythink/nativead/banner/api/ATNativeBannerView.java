// Stand-in for the TopOn (AnyThink) ad SDK's native banner view, with no network: loadAd shows a plain
// "Ad" placeholder (on the config's call-to-action colour) on the main thread and reports loaded and
// shown; a tap on the view while it is enabled reports a click.
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATNativeBannerView extends FrameLayout {

    private ATNativeBannerConfig config;
    private ATNativeBannerListener listener;

    public ATNativeBannerView(Context context) {
        this(context, null);
    }

    public ATNativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (isEnabled() && listener != null) {
                listener.onAdClick(new ATAdInfo());
            }
        });
    }

    public void setBannerConfig(ATNativeBannerConfig config) {
        this.config = config;
    }

    public void setAdListener(ATNativeBannerListener listener) {
        this.listener = listener;
    }

    public void setUnitId(String unitId) {
    }

    public void loadAd(Map<String, String> extra) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(config.ctaBgColor);
            removeAllViews();
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onAdLoaded();
            listener.onAdShow(new ATAdInfo());
        });
    }
}
