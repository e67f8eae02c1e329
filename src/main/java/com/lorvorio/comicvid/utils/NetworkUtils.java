/*
 * Answers connectivity questions from the ConnectivityManager's active network. A missing service
 * or no active network counts as not connected.
 */
package com.lorvorio.comicvid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Guards a null service so callers only need to handle a null NetworkInfo.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Whether the device has a connected network of any kind.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Whether the connected network is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // The type check applies only to the active network. A connected mobile network makes this
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
