/*
 * Callback receiving a boolean connection state whenever it is reported.
 */
package com.lorvorio.comicvid.callbacks;

public interface NetworkChangeCallback {
    void onStateChanged(boolean isConnected);
}
