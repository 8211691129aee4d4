// Stand-in for PJSIP's pjsua2 LogWriter: the app subclasses it to receive log entries.
package org.pjsip.pjsua2;

public abstract class LogWriter {
    public abstract void write(LogEntry entry);
}
