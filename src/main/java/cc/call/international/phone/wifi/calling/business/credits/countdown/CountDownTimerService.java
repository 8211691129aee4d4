/*
 * Drives one app-wide countdown through static state and reports to a single observer slot: a
 * second addObserver replaces the first, and removeObserver empties it. canWheel goes false on
 * every tick and true on finish, and the credits screen reads it to refuse spins while a countdown
 * runs. Ticks arrive every 10 ms and are formatted as a fixed "00:" followed by two-digit seconds
 * and two-digit hundredths.
 */
package cc.call.international.phone.wifi.calling.business.credits.countdown;

import android.os.CountDownTimer;

public class CountDownTimerService {
    static CountDownTimer timer;
    static CountDownObserver observer;
    public static String DEFAULT_TIME = "00:00:00";
    public static boolean canWheel = true;
    private static final int COUNT_DOWN_TEN = 10;

    public static void startCountDown(final int futureTime) {
        timer = new CountDownTimer(futureTime, COUNT_DOWN_TEN) {
            @Override
            public void onTick(long millisUntilFinished) {
                canWheel = false;

                final StringBuilder duration = new StringBuilder();
                duration.append("00:");
                int second = (int) (millisUntilFinished / 1000);
                // Example: 7345 ms left gives second 7 and hundredths 34, and the zero padding
                // below turns that into "00:07:34".
                int minSecond = (int) ((millisUntilFinished % 1000) / 10);

                if (second >= 10) {
                    duration.append(second);
                    duration.append(":");
                } else {
                    duration.append(0);
                    duration.append(second);
                    duration.append(":");
                }

                if (minSecond >= 10) {
                    duration.append(minSecond);
                } else {
                    duration.append(0);
                    duration.append(minSecond);
                }

                if (observer != null) {
                    observer.updateTime(duration.toString());
                }
            }

            @Override
            public void onFinish() {
                canWheel = true;
                if (observer != null) {
                    observer.finishCountDown();
                }
            }
        }.start();
    }

    public static void addObserver(CountDownObserver newObserver) {
        observer = newObserver;
        // The new observer is dereferenced at once, so it must not be null; its label shows
        // DEFAULT_TIME until the next tick.
        observer.updateTime(DEFAULT_TIME);
    }

    public static void removeObserver() {
        observer = null;
    }
}
