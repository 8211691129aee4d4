// Stand-in for PJSIP's pjsua2 LogConfig: the writer that receives the stand-in's log lines.
package org.pjsip.pjsua2;

public class LogConfig {
    private LogWriter writer;

    public void setWriter(LogWriter writer) {
        this.writer = writer;
    }

    public LogWriter getWriter() {
        return writer;
    }
}
