package com.ezvizuikit.open;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the camera video SDK (a device SDK, not served): holds the app key and the access
 * token that EZUIPlayer checks.
 */
public class EZUIKit {
    static String appKey;
    static String accessToken;
    static boolean debug;

    public static void initWithAppKey(Application application, String key) {
        appKey = key;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
        if (debug) Log.d("EZUIKit", "access token set");
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
