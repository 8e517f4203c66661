// Stand-in for the OneSignal push SDK (a push service, not here): it keeps the handler, and no
// notification ever arrives.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class OneSignal {
    private static final String TAG = "OneSignal";
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public interface OSNotification {
        JSONObject getAdditionalData();
    }

    public interface OSNotificationOpenedResult {
        OSNotification getNotification();
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    /**
     * Both levels are ignored in this stub, unlike OneSignal, which sets its logcat and on-screen
     * alert log levels.
     */
    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
    }

    public static void initWithContext(Context context) {
        Log.d(TAG, "initWithContext: no push service");
    }

    public static void setAppId(String appId) {
        Log.d(TAG, "setAppId " + appId);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }
}
