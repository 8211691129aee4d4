// Stand-in for PJSIP's pjsua2 AudioMedia: a port of the audio bridge. The stand-in moves no sound;
// it keeps which ports each port transmits to.
package org.pjsip.pjsua2;

import java.util.HashSet;
import java.util.Set;

public class AudioMedia {
    final Set<AudioMedia> sinks = new HashSet<>();

    public void startTransmit(AudioMedia sink) throws Exception {
        sinks.add(sink);
    }
}
