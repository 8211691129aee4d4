/*
 * Drives the splash screen from the main thread. One message opens the guide, and another advances
 * a progress loop that reschedules itself until the activity reports full progress.
 */
package cc.call.international.phone.wifi.calling.business.splash.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import cc.call.international.phone.wifi.calling.business.splash.activity.SplashActivity;

import java.lang.ref.WeakReference;

/**
 * message 1: open the guide; message 3: one progress tick, home once the bar is full.
 */
public class SplashHandler extends Handler {

    private static final long TICK_DELAY_MILLIS = 50;

    /**
     * Weak, so queued ticks don't keep a closed activity alive. Once the activity is collected,
     * messages are dropped and the tick loop ends.
     */
    private final WeakReference<SplashActivity> reference;
    /**
     * Set once home has opened and never reset.
     */
    private boolean isGoHome;

    public SplashHandler(SplashActivity activity) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        SplashActivity activity = reference.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.goGuide();
                break;
            case 3:
                activity.updateProgress();
                if (activity.getProgress() >= 100) {
                    // An ad close and a pending tick can both arrive here; home opens once.
                    removeMessages(3);
                    if (!isGoHome) {
                        isGoHome = true;
                        activity.goHome();
                    }
                } else {
                    // Schedules the next tick, so progress advances every 50 ms until getProgress
                    // reaches 100.
                    sendEmptyMessageDelayed(3, TICK_DELAY_MILLIS);
                }
                break;
        }
    }
}
