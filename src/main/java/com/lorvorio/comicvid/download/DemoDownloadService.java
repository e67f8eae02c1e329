/*
 * Runs ExoPlayer's download service for the app, taking the DownloadManager from the application
 * object. It keeps a progress notification with id 1 on channel "download_channel" while it runs
 * in the foreground. On API 21 and above it hands restarts to the platform job scheduler. It posts
 * a separate notification with id 2 when a download completes or fails. onCreate creates the
 * notification helper, and both notification paths use it.
 */
package com.lorvorio.comicvid.download;

import android.app.Notification;

import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;

import java.util.List;

/**
 * A service for downloading media.
 */
public class DemoDownloadService extends DownloadService {

    private DownloadNotificationHelper notificationHelper;

    public DemoDownloadService() {
        // Foreground notification id 1 and channel "download_channel" are created with the given
        // name resource, and the final 0 passes no description resource. onCreate must build its
        // helper on this same channel id.
        super(1, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, "download_channel", R.string.exo_download_notification_channel_name,
                0);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return ((MyApplication) getApplication()).getDownloadManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new DownloadNotificationHelper(this, "download_channel");
    }

    @Override
    protected PlatformScheduler getScheduler() {
        if (Util.SDK_INT >= 21) {
            // Job id 1 for the JobScheduler-based scheduler, which needs API 21. Below that no
            // scheduler is returned, so the service schedules no restart.
            return new PlatformScheduler(this, 1);
        } else {
            return null;
        }
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        return notificationHelper.buildProgressNotification(this, R.mipmap.ic_notification_download, null, null, downloads);
    }

    // Shows a one-off notification when a download reaches state 3 or 4.
    @Override
    protected void onDownloadChanged(Download download) {
        // Both branches post under id 2, apart from foreground id 1, so each new result replaces
        // the previous one. The message is the request data decoded as UTF-8, which DownloadEvents
        // fills with the episode title.
        if (download.state == Download.STATE_COMPLETED) {
            NotificationUtil.setNotification(this, 2, notificationHelper.buildDownloadCompletedNotification(this, R.mipmap.ic_notification_download_done,
                    null, Util.fromUtf8Bytes(download.request.data)));
        } else if (download.state == Download.STATE_FAILED) {
            NotificationUtil.setNotification(this, 2, notificationHelper.buildDownloadFailedNotification(this, R.mipmap.ic_notification_download_done,
                    null, Util.fromUtf8Bytes(download.request.data)));
        }
    }

}
