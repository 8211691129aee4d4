package cc.call.international.phone.wifi.calling.component.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.business.splash.activity.SplashActivity;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

public class LogFileUtilTest extends AppTestBase {

    private static String read(File log) throws Exception {
        return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
    }

    /** Info lines go to the log file with their time and tag; the next start deletes it and begins a new one. */
    @Test
    public void infoLinesLandInTheLogFileAndTheNextStartBeginsANewOne() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LogUtil.i("LogFileTest", "first run");
        LogUtil.d("LogFileTest", "debug line");
        File log = new File(SharedPreferenceUtil.getLogFilePath());
        assertTrue(read(log).matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d   LogFileTest.first run\\n.*"));
        assertFalse(read(log).contains("debug line"));

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(read(log).contains("first run"));
        LogUtil.i("LogFileTest", "second run");
        assertTrue(read(log).contains("LogFileTest") && read(log).contains("second run"));
    }
}
