/*
 * A pjsua2 call that forwards state and media changes to MyApp's static observer. MyApp.init must
 * have set that observer before any call event arrives.
 */
package cc.call.international.phone.wifi.calling.component.pjsip;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;

public class MyCall extends Call {

    MyCall(MyAccount acc, int call_id) {
        super(acc, call_id);
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        MyApp.observer.notifyCallState(this);
    }

    /**
     * Once the call's audio is active, the microphone is sent to the call and the call to the
     * speaker.
     */
    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        try {
            // -1 asks for the call's audio media without naming an index. If any step throws, the
            // remaining wiring is skipped, but the observer below is still notified.
            AudioMedia am = getAudioMedia(-1);
            AudDevManager audDevManager = MyApp.ep.audDevManager();
            audDevManager.getCaptureDevMedia().startTransmit(am);
            am.startTransmit(audDevManager.getPlaybackDevMedia());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.observer.notifyCallMediaState(this);
    }
}
