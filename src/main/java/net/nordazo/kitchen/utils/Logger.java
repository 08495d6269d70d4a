/*
 * Writes error-level log lines under one fixed tag; a null message prints as "null".
 */
package net.nordazo.kitchen.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "kitchen";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
