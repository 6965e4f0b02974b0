/*
 * Stand-in for JPushInterface (cn.jpush.android), the push SDK, which no registry serves: only
 * the members this app calls. There is no push server here, so it keeps only whether push is on
 * and the names of the broadcast a tapped notification sends. As in the SDK, a stop holds across
 * starts of the app until resumePush: the state is kept in the SDK's own preferences file.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    /** Action of the broadcast sent when the user opens a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Extras key of the notification's JSON payload. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static SharedPreferences state(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /** Starts the SDK; with no server there is nothing to connect to. Push is on until stopPush. */
    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        state(context).edit().putBoolean("stopped", true).commit();
    }

    public static void resumePush(Context context) {
        state(context).edit().putBoolean("stopped", false).commit();
    }

    public static boolean isPushStopped(Context context) {
        return state(context).getBoolean("stopped", false);
    }

    /** Pages report their visits to the push server; there is none, so nothing is sent. */
    public static void onResume(Context context) {
    }

    /**
     * Also does nothing here, whereas the SDK's onPause closes the page visit that onResume opened
     * in its usage statistics.
     */
    public static void onPause(Context context) {
    }
}
