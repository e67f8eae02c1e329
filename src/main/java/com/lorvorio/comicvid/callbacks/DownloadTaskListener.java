package com.lorvorio.comicvid.callbacks;

public interface DownloadTaskListener {
    /**
     * Called with true when a download starts being prepared and with false when that ends.
     */
    void onToggle(boolean loading);
}
