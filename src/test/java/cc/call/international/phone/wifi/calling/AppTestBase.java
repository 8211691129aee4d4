package cc.call.international.phone.wifi.calling;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test in the app as Robolectric hosts it, against the backend stand-in of stubs/backend,
 * which it starts once (the surefire settings point the app's host names and trust store at it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        try (Socket ignored = new Socket("127.0.0.1", 443)) {
            return;
        } catch (Exception notRunning) {
            // started below
        }
        File dir = new File(System.getProperty("backend.dir", "target/backend"));
        dir.mkdirs();
        File log = new File(dir, "backend.log");
        Process backend = new ProcessBuilder("java", "stubs/backend/Backend.java", dir.getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        long end = System.currentTimeMillis() + 60_000;
        while (!new String(Files.readAllBytes(log.toPath())).contains("READY")) {
            if (!backend.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("backend stand-in did not start: " + new String(Files.readAllBytes(log.toPath())));
            }
            Thread.sleep(100);
        }
    }

    /** Each test's first tap is a first tap: the fast-click and ButterKnife debounce statics outlive an earlier test's clock. */
    @Before
    public void forgetEarlierTaps() throws Exception {
        Field last = cc.call.international.phone.wifi.calling.utils.FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Runs what a test left due on the main looper, which Robolectric would drop (ButterKnife's click
     * debouncer re-enables clicks, a static flag, only in such a posted runnable); then the next test's
     * app starts with a new default EventBus, free of this test's subscribers and sticky events.
     */
    @After
    public void runLeftOversAndResetEventBus() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Lets the app run (main looper and its clock, and the real threads of its requests) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
