/*
 * Test helpers for Robolectric. startServer and stopServer bracket a test around a FarmServer
 * whose URL the app reads from a system property, and the idle methods drive the main looper while
 * polling a condition. The static counter met is shared across calls: startServer resets it, and
 * each idleUntilLoaded raises it to the current count of detached-adapter failures, so only
 * failures logged after the previous load count as new. idleUntilAnswered reads the app's static
 * http client by reflection to tell when every sent request is done.
 */
package cn.raldatro.agriculture;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.raldatro.agriculture.api.ApiClient;

import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
        // Resetting met makes the first idleUntilLoaded compare against no earlier failures.
        met = 0;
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
        // Each pass moves the looper's clock forward by 10 ms and also sleeps 10 ms of real time,
        // which gives the background http threads time to post their answers. The 20 s limit is
        // measured in real time.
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

    /** Something a person does on a screen. */
    public interface Action {
        void run() throws Exception;
    }

    /** The requests seen to fail on meeting another, as far as idleUntilLoaded has looked. */
    private static int met;

    /**
     * Waits for what a load shows, where that load sends requests together. android-async-http
     * 1.4.8 hands every request one HttpContext, and a request that meets another can read the
     * other's connection after its release and fail ("Adapter is detached.", which the library
     * logs), on a phone too. Where that happened and the answered load doesn't show, the test
     * does once what a person would do on that screen, pull down or open it again, and waits again.
     */
    public static void idleUntilLoaded(Callable<Boolean> loaded, Action again) throws Exception {
        // Stops waiting as soon as the load shows or a failure appears beyond those already
        // counted in met.
        idleUntil(() -> loaded.call() || detached() > met);
        if (!loaded.call()) {
            idleUntilAnswered();
            // again runs at most once per call. After it, the final wait has no fallback and times
            // out if the load still doesn't show.
            if (!loaded.call()) again.run();
        }
        idleUntil(loaded);
        // Recording the count here makes this call's failures old for the next call.
        met = detached();
    }

    /** What a screen shows. */
    public interface Shows<T> {
        boolean test(T screen) throws Exception;
    }

    /** Opens a screen and waits for its first load to show, opening it again as idleUntilLoaded does. */
    public static <T> T openLoaded(Callable<T> open, Shows<T> loaded) throws Exception {
        // The screen is held in a one-element list so the lambda can replace it when again reopens
        // the screen; a local variable used inside a lambda can't be reassigned.
        List<T> screen = new ArrayList<T>(Arrays.asList(open.call()));
        idleUntilLoaded(() -> loaded.test(screen.get(0)), () -> screen.set(0, open.call()));
        return screen.get(0);
    }

    private static int detached() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AsyncHttpRequest")) {
            // Counts only logged throwables with exactly this message; other AsyncHttpRequest
            // errors are ignored.
            if (item.throwable != null && "Adapter is detached.".equals(item.throwable.getMessage())) n++;
        }
        return n;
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
            // getTaskCount counts every task ever submitted and getCompletedTaskCount those
            // finished, so equal counts mean nothing is queued or running. Two quiet checks in a
            // row are needed because an answer handled during the idle between checks can send a
            // further request.
            quiet = pool.getCompletedTaskCount() == pool.getTaskCount() ? quiet + 1 : 0;
            idleFor(10);
            Thread.sleep(10);
        }
    }
}
