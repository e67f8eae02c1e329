/*
 * Wraps android.util.Log behind a static enabled switch: each public method reduces to printLog
 * with a priority, and nothing is written unless enabled has been set to true, its default being
 * false.
 */
package com.lorvorio.comicvid.utils;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    public static boolean enabled;

    public static void logDebug(String msg) {
        logDebugTagged("DEBUG", msg);
    }

    public static void logError(String msg) {
        logErrorTagged("error", msg);
    }

    public static void logDebugTagged(String tag, String msg) {
        printLog(Log.DEBUG, tag, msg);
    }

    public static void logErrorTagged(String tag, String msg) {
        printLog(Log.ERROR, tag, msg);
    }

    private static void printLog(int priority, String tag, String msg) {
        if (enabled) {
            // A null tag is replaced by the priority's name, e.g. logErrorTagged(null, "") prints
            // tag "error" with message "no error message".
            if (tag == null) {
                switch (priority) {
                    case Log.VERBOSE:
                        tag = "verbose";
                        break;

                    case Log.DEBUG:
                        tag = "debug";
                        break;

                    case Log.INFO:
                        tag = "info";
                        break;

                    case Log.WARN:
                        tag = "warning";
                        break;

                    case Log.ERROR:
                        tag = "error";
                        break;

                    case Log.ASSERT:
                        tag = "assert";
                        break;
                }
            }
            if (TextUtils.isEmpty(msg))
                msg = "no error message";

            Log.println(priority, tag, msg);
        }
    }
}
