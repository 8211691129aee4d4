// Stand-in for PJSIP's pjsua2 EpConfig: only the log settings the app gives the Endpoint.
package org.pjsip.pjsua2;

public class EpConfig {
    private final LogConfig logConfig = new LogConfig();

    public LogConfig getLogConfig() {
        return logConfig;
    }
}
