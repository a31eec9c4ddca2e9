/*
 * log and debug write only while the public, writable DEBUG flag is true; info always writes.
 */
package net.ixvodex.wkddandroid.util;

import android.util.Log;

public class Logger {

    public static boolean DEBUG = true;

    public static void log(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
