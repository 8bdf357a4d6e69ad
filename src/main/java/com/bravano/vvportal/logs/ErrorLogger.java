/*
 * Writes a throwable's message and stack trace to the Android error log.
 */
package com.bravano.vvportal.logs;

import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }
}
