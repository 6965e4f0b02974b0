/*
 * Feeds LoginHandler and SimpleResultHandler directly, with no server, and checks what
 * MyApplication and the preferences hold afterwards. reply hands LoginHandler a body as if it were
 * a 200 response, then idles the main looper so any work the handler posts runs before the
 * assertions. restart builds a second MyApplication on the same base context to see what a fresh
 * launch reads back from storage. Each test checks the running instance first, then the restarted
 * one.
 */
package cn.raldatro.agriculture.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The login session and the stored settings, as the login handler and the receivers keep them and
 * as MyApplication finds them at its next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /** Starts a new MyApplication on the same storage, as the next launch of the app would. */
    private static MyApplication restart() {
        // A hand-built MyApplication has no context. attachBaseContext is protected on
        // ContextWrapper, so it is called by reflection to give the new instance the running app's
        // base context, and with it the same storage, before onCreate reads it.
        MyApplication app = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, MyApplication.getInstance().getBaseContext()));
        app.onCreate();
        return app;
    }

    private static void reply(String body) {
        // Status 200 with no headers; only the body matters to these tests.
        new LoginHandler().onSuccess(200, null, body.getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginIsKeptAndRestoredAtTheNextStart() {
        // The server time is 600 s ahead of the device clock. The app keeps the difference, which
        // is 599 or 600 depending on whether a second passed between the two clock reads.
        long serverTime = System.currentTimeMillis() / 1000 + 600;
        reply("{\"result\":0,\"data\":{\"uid\":\"42\",\"token\":\"t42\",\"nickName\":\"老王\",\"lastLoginTime\":\""
                + serverTime + "\"}}");
        MyApplication app = MyApplication.getInstance();
        assertEquals(1, app.getLoginStatus());
        long offset = app.getTimestamp();
        assertTrue(offset >= 599 && offset <= 600);

        MyApplication next = restart();
        assertEquals(1, next.getLoginStatus());
        assertEquals("42", next.getUserInfo().getUid());
        assertEquals("t42", next.getUserInfo().getToken());
    }

    @Test
    public void refusedOrUnreadableLoginLogsOutForGood() {
        // A good login followed by an unreadable reply: the second must undo the first, clearing
        // the status, the user fields and the stored userInfo entry, so a restart has nothing to
        // restore.
        reply("{\"result\":0,\"data\":{\"uid\":\"42\",\"token\":\"t42\",\"lastLoginTime\":\"1450000000\"}}");
        reply("not json");
        MyApplication app = MyApplication.getInstance();
        assertEquals(0, app.getLoginStatus());
        // The user info object stays non-null with a null uid, so callers can read its fields
        // without a null check.
        assertNotNull(app.getUserInfo());
        assertEquals(null, app.getUserInfo().getUid());
        assertEquals("", PrefsUtil.getString(app, "userInfo", ""));

        MyApplication next = restart();
        assertEquals(0, next.getLoginStatus());
        assertEquals(null, next.getUserInfo().getUid());
    }

    @Test
    public void settingsSurviveARestart() {
        MyApplication app = MyApplication.getInstance();
        // Off by default, so a true after the restart can only come from storage.
        assertFalse(app.isWifiImageSwitch());
        app.setWifiImageSwitch(true);
        PrefsUtil.put(app, "zixunPushSwitch", false);
        PrefsUtil.put(app, "webFontLevel", 3);
        PrefsUtil.put(app, "lastRefreshTime5", 1450000000000L);
        PrefsUtil.put(app, "username", (Object) "13812345678");

        MyApplication next = restart();
        assertTrue(next.isWifiImageSwitch());
        assertFalse(PrefsUtil.getBoolean(next, "zixunPushSwitch", true));
        assertEquals(3, PrefsUtil.getInt(next, "webFontLevel", 1));
        assertEquals(1450000000000L, PrefsUtil.getLong(next, "lastRefreshTime5", 0));
        assertEquals("13812345678", PrefsUtil.getString(next, "username", ""));
        PrefsUtil.remove(next, "username");
        assertEquals("", PrefsUtil.getString(next, "username", ""));
    }

    @Test
    public void aFailedRequestReachesTheCallbackFailurePath() {
        // A one-element array lets the anonymous handler set a flag the test can read, since a
        // captured local must be effectively final.
        final boolean[] failed = new boolean[1];
        // Status 0 with nulls throughout, as for a request that got no response, must still reach
        // handleFailure without throwing.
        new SimpleResultHandler(new ValueHandler<String>() {
            @Override
            public void handleValue(String value) {
            }

            @Override
            public void handleFailure(String value) {
                failed[0] = true;
            }
        }).onFailure(0, null, null, null);
        assertTrue(failed[0]);
    }
}
