package com.lorvorio.comicvid.download;

import android.app.Notification;

import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.n;
import com.google.android.exoplayer2.offline.s;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.util.l0;
import com.lorvorio.comicvid.MyApplication;

import java.util.List;

/**
 * A service for downloading media.
 */
public class DemoDownloadService extends DownloadService {

    private com.google.android.exoplayer2.ui.e notificationHelper;

    public DemoDownloadService() {
        // The channel id here must match the one given to the notification helper in onCreate.
        super(1, 1000L, "download_channel", 2131755136,
                0);
    }

    @Override
    protected s a() {
        return ((MyApplication) getApplication()).getDownloadManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here rather than in the constructor because it needs the service as a context.
        // Both notification methods read this field, so they must not run before onCreate.
        notificationHelper = new com.google.android.exoplayer2.ui.e(this, "download_channel");
    }

    @Override
    protected PlatformScheduler b() {
        // When this check fails, null is returned and the service runs without a
        // PlatformScheduler.
        if (l0.a >= 21) {
            return new PlatformScheduler(this, 1);
        } else {
            return null;
        }
    }

    @Override
    protected Notification a(List<n> downloads) {
        return notificationHelper.a(2131623968, null, null, downloads);
    }

    // Shows a one-off notification when a download reaches state 3 or 4.
    @Override
    protected void a(n download) {
        // Only states 3 and 4 post a notification. Every other state is ignored here.
        if (download.b == 3) {
            notificationHelper.a(2131623969,
                    null, l0.a(download.a.r));
        } else if (download.b == 4) {
            notificationHelper.b(2131623969,
                    null, l0.a(download.a.r));
        }
    }

}
