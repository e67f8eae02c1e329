/*
 * Stores and reads three boolean playback preferences through PrefsUtils, using the application
 * context and one fixed key for each; every getter falls back to true when its key has never been
 * written.
 */
package com.lorvorio.comicvid.utils;

import com.lorvorio.comicvid.MyApplication;

public class PlaySettings {
    public static void setWifiOnly(boolean value) {
        PrefsUtils.putValue(MyApplication.appContext, "wifi only", value);
    }

    public static void setCellularWarning(boolean value) {
        PrefsUtils.putValue(MyApplication.appContext, "cellular warning", value);
    }

    public static void setAutoContinuePlay(boolean value) {
        PrefsUtils.putValue(MyApplication.appContext, "auto continue play", value);
    }

    /**
     * The key must match the setter's key character for character; any mismatch silently yields
     * the default true.
     */
    public static boolean isWifiOnly() {
        return (boolean) PrefsUtils.getValue(MyApplication.appContext, "wifi only", true);
    }

    public static boolean isCellularWarning() {
        return (boolean) PrefsUtils.getValue(MyApplication.appContext, "cellular warning", true);
    }

    public static boolean isAutoContinuePlay() {
        return (boolean) PrefsUtils.getValue(MyApplication.appContext, "auto continue play", true);
    }
}
