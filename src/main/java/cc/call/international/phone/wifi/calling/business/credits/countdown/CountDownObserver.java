/*
 * Callbacks for CountDownTimerService: the formatted remaining time on each tick, and the end of
 * the countdown.
 */
package cc.call.international.phone.wifi.calling.business.credits.countdown;

public interface CountDownObserver {
    public void updateTime(String time);

    public void finishCountDown();
}
