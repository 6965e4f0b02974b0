package cn.raldatro.agriculture;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.raldatro.agriculture.api.ApiClient;

import com.loopj.android.http.AsyncHttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.server.FarmServer;

/** What the app's tests share: the stand-in server on a free port, and waiting on the main looper. */
public final class AppTests {
    private AppTests() {
    }

    /** Starts a fresh server (its seed data only) and points the app at it. */
    public static FarmServer startServer() throws IOException {
        FarmServer server = new FarmServer().start(0);
        System.setProperty("agriculture.server", server.getUrl());
        return server;
    }

    public static void stopServer(FarmServer server) throws Exception {
        // The app's http client is static: an answer still on its way would land in the next test.
        // Callers stop the server before destroying ImageLoader, which such answers may still use.
        idleUntilAnswered();
        System.clearProperty("agriculture.server");
        if (server != null) server.stop();
    }

    /** Runs the main looper (and the clock) until the condition holds, failing after 20 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Lets the main looper run posted and delayed work for the given time of the app's clock. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until every request the app has sent is answered and handled, as a
     * person waits for a screen to settle before the next tap.
     */
    public static void idleUntilAnswered() throws Exception {
        Field field = ApiClient.class.getDeclaredField("client");
        field.setAccessible(true);
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) field.get(null)).getThreadPool();
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 2; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("requests still unanswered");
            quiet = pool.getCompletedTaskCount() == pool.getTaskCount() ? quiet + 1 : 0;
            idleFor(10);
            Thread.sleep(10);
        }
    }
}
