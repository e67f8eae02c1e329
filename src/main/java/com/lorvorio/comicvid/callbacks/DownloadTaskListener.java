package com.lorvorio.comicvid.callbacks;

public interface DownloadTaskListener {
    /**
     * Called with whether the download task list is now empty.
     */
    void onToggle(boolean isEmpty);
}
