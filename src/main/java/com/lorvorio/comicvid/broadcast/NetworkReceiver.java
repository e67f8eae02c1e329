/*
 * Forwards connectivity broadcasts to the single callback given at construction; the receiver does
 * not register itself, so its owner does that.
 */
package com.lorvorio.comicvid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorvorio.comicvid.callbacks.NetworkChangeCallback;
import com.lorvorio.comicvid.utils.NetworkUtils;

/**
 * Passes each connectivity change on to the callback as whether a network is now available.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private NetworkChangeCallback callback;

    public NetworkReceiver(NetworkChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and the state is read fresh from NetworkUtils rather than
        // from the intent's extras.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            callback.onStateChanged(NetworkUtils.isNetworkAvailable(context));
        }
    }
}
