package com.ezvizuikit.open;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the camera video SDK (a device SDK, not served): holds the access token that
 * EZUIPlayer checks; there is no service to check an app key against.
 */
public class EZUIKit {
    static String accessToken;
    static boolean debug;

    public static void initWithAppKey(Application application, String key) {
    }

    public static void setAccessToken(String token) {
        accessToken = token;
        if (debug) Log.d("EZUIKit", "access token set");
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
