/*
 * Stand-in for the JPush SDK (the push service and its server, which are not part of this program).
 * There is no push server here: the service never connects, so no push message arrives through it
 * (a custom message is the broadcast ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE and EXTRA_EXTRA);
 * it keeps whether it was started, and clearing notifications clears the app's own.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean started;

    public static void init(Context context) {
        started = true;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Whether the push connection is up: never, as there is no push server here. */
    public static boolean getConnectionState(Context context) {
        return false;
    }

    public static boolean isPushStopped(Context context) {
        return !started;
    }

    public static void resumePush(Context context) {
        init(context);
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void clearLocalNotifications(Context context) {
        clearAllNotifications(context);
    }
}
