/*
 * Stand-in for JPushInterface (cn.jpush.android), the push SDK, which no registry serves: only
 * the members this app calls. There is no push server here, so it keeps only whether push is on
 * and the names of the broadcast a tapped notification sends.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Action of the broadcast sent when the user opens a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Extras key of the notification's JSON payload. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean stopped;

    /** Starts the SDK; with no server there is nothing to connect to. Push is on until stopPush. */
    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Pages report their visits to the push server; there is none, so nothing is sent. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
