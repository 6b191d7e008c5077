package com.ad;

import android.util.Log;

/**
 * Log output of the ad managers, all under one tag.
 */
public class Logger {

    private static final String TAG = "AdApi";

    public static void d(String msg){
        Log.d(TAG, msg);
    }

    public static void i(String msg){
        Log.i(TAG, msg);
    }

    public static void e(String msg){
        Log.e(TAG, msg);
    }

    /**
     * The whole trace goes out as one error entry under the shared tag.
     */
    public static void printStackTrace(Throwable ex){
        Log.e(TAG, Log.getStackTraceString(ex));
    }
}
