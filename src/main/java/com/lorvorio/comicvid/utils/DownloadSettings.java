/*
 * Persists whether downloads are limited to Wi-Fi under one preference key; when nothing has been
 * saved, isWifiOnly reports true.
 */
package com.lorvorio.comicvid.utils;

public class DownloadSettings {

    public static void setWifiOnly(boolean wifiOnly) {
        PrefsUtils.putValue("download wifi only", wifiOnly);
    }

    public static boolean isWifiOnly() {
        return (boolean) PrefsUtils.getValue("download wifi only", true);
    }
}
