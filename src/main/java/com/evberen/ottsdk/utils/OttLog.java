package com.evberen.ottsdk.utils;

import android.util.Log;

/**
 * The SDK's log: error and debug lines go to logcat under the given tag. A null message is
 * written as "null".
 */
public class OttLog {

    private OttLog() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
