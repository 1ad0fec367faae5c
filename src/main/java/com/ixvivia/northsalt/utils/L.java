package com.ixvivia.northsalt.utils;

import android.util.Log;

/**
 * Log wrapper: prints only while isDebug is set.
 */
public class L {

    private static final String TAG = "NorthSalt";
    public static boolean isDebug = false;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }
}
