/*
 * Prints the message text of every pjsua2 log entry it receives to standard output, one line per
 * entry.
 */
package cc.call.international.phone.wifi.calling.component.pjsip;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

public class MyLogWriter extends LogWriter {

    @Override
    public void write(LogEntry entry) {
        System.out.println(entry.getMsg());
    }
}
