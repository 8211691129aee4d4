// Stand-in for PJSIP's pjsua2 LogEntry: one log line of the stand-in.
package org.pjsip.pjsua2;

public class LogEntry {
    private final String msg;

    LogEntry(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
