/*
 * Shares one download front end across screens. It passes listener registration, starts and
 * toggles to the DownloadEvents tracker taken from the application. It sends pause, resume and
 * remove-all commands to DemoDownloadService and turns a stored task's state into a download icon.
 * The Wi-Fi-only setting is checked before new downloads start and before the service is resumed.
 * A changed download token wipes every stored task and download.
 */
package com.lorvorio.comicvid.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.RenderersFactory;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.callbacks.DownloadTaskListener;
import com.lorvorio.comicvid.dialog.MessageDialogFragment;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.MyDownloadTaskHelper;
import com.lorvorio.comicvid.utils.DownloadSettings;
import com.lorvorio.comicvid.utils.NetworkUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;

public class DownloadManager {
    /**
     * volatile, so a thread that sees a non-null instance outside the lock also sees it fully
     * built.
     */
    private static volatile DownloadManager instance;

    private RenderersFactory renderersFactory;
    private DownloadEvents tracker;
    private MessageDialogFragment messageDialog;

    /**
     * Runs once. Application arguments to later getInstance calls are ignored.
     */
    private DownloadManager(MyApplication application) {
        tracker = application.getDownloadTracker();
        // Built once and reused for every startDownload.
        renderersFactory = application.buildRenderersFactory(false);
    }

    public static DownloadManager getInstance(MyApplication application) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(application);
                }
            }
        }
        return instance;
    }

    public void addListener(DownloadEvents.DownloadListener listener) {
        tracker.addListener(listener);
    }

    public void removeAllDownloads() {
        // Stored tasks are deleted right away. The service removes the downloads on its side
        // afterwards.
        MyDownloadTaskHelper.deleteAllTasks();
        DownloadService.sendRemoveAllDownloads(MyApplication.appContext, DemoDownloadService.class, false);
    }

    public void pauseDownloads() {
        DownloadService.sendPauseDownloads(MyApplication.appContext, DemoDownloadService.class, false);
    }

    public void resumeDownloads() {
        // Download in wifi only?
        if (DownloadSettings.isWifiOnly() && !NetworkUtils.isWifiConnected(MyApplication.appContext)) {
            // Nothing starts while the setting requires Wi-Fi and the device is not on Wi-Fi.
            return;
        }

        DownloadService.start(MyApplication.appContext, DemoDownloadService.class);
    }

    public void removeListener(DownloadEvents.DownloadListener listener) {
        tracker.removeListener(listener);
    }

    public void setDownloadIcon(ImageView icon, MyDownloadTask task) {
        if (task != null) {
            // States not listed below leave the icon as it was.
            switch (task.getState()) {
                case MyDownloadTask.STATE_QUEUED:
                    icon.setBackgroundResource(R.mipmap.bg_download_queued);
                    icon.setImageResource(R.drawable.ic_download_queued);
                    // Drawable levels run from 0 to 10000, so a progress of 42.5 percent becomes
                    // level 4250.
                    icon.getDrawable().setLevel((int) (task.getProgress() * 100));
                    break;
                case MyDownloadTask.STATE_STOPPED:
                    icon.setBackground(null);
                    icon.setImageResource(R.mipmap.ic_download_paused);
                    break;
                case MyDownloadTask.STATE_DOWNLOADING:
                    icon.setBackgroundResource(R.mipmap.bg_download_running);
                    icon.setImageResource(R.drawable.ic_download_running);
                    icon.getDrawable().setLevel((int) (task.getProgress() * 100));
                    break;
                case MyDownloadTask.STATE_COMPLETED:
                    icon.setBackground(null);
                    icon.setImageResource(R.mipmap.ic_download_done);
                    break;
                case MyDownloadTask.STATE_FAILED:
                    icon.setBackground(null);
                    icon.setImageResource(R.mipmap.ic_download_failed);
                    break;
                case MyDownloadTask.STATE_REMOVING:
                case MyDownloadTask.STATE_RESTARTING:
                    icon.setBackground(null);
                    icon.setImageResource(R.mipmap.ic_download);
                    break;
            }
        } else {
            icon.setBackground(null);
            icon.setImageResource(R.mipmap.ic_download);
        }
    }

    public void updateEpisodeIcon(ImageView icon, V3EpisodesBean episode) {
        // A null episode is handled like an empty URL, and TextUtils.isEmpty also covers a null
        // URL.
        String url = episode != null ? episode.getComicVideoUrl() : "";
        if (!TextUtils.isEmpty(url)) {
            icon.setVisibility(View.VISIBLE);
            setDownloadIcon(icon, MyDownloadTaskHelper.getTaskByUrl(url));
        } else {
            // INVISIBLE keeps the icon's space in the layout.
            icon.setVisibility(View.INVISIBLE);
        }
    }

    public void toggleTask(MyDownloadTask task) {
        // Always passes false as downloadAll.
        tracker.toggleTask(task, false);
    }

    public boolean canDownloadEpisode(V3EpisodesBean selectedEpisode, Context context, FragmentManager fm) {
        // 1. Check task
        // 2.1. Check download wifi only
        // 2.2. Check connection
        MyDownloadTask task = MyDownloadTaskHelper.getTaskByUrl(selectedEpisode.getComicVideoUrl());
        // An existing task needs no network check, so only new downloads can be refused.
        if (task == null) {
            if (DownloadSettings.isWifiOnly() && !NetworkUtils.isWifiConnected(context)) {
                // Created once and reused, so later refusals show the same dialog instance.
                if (messageDialog == null) {
                    messageDialog = MessageDialogFragment.newInstanceWithRes(R.string.download_wifi_only, R.string.dialog_ok);
                }
                messageDialog.show(fm, "CANNOT_DOWNLOAD");
                return false;
            }
        }
        return true;
    }

    public void startDownload(V3SeriesBean selectedSeries, int seasonIndex, int episodeIndex, DownloadTaskListener listener, boolean preparing) {
        // Replaces any listener set by an earlier start on the shared tracker.
        tracker.setLoadingListener(listener);
        tracker.startDownload(selectedSeries, seasonIndex, episodeIndex, renderersFactory, preparing);
    }

    public void setDownloadToken(String newToken) {
        String currentToken = (String) PrefsUtils.getValue("download_token", "");
        // newToken must not be null. Only a different token is stored, and storing it removes
        // every download. Repeating the stored token changes nothing.
        if (!newToken.equals(currentToken)) {
            PrefsUtils.putValue("download_token", newToken);
            removeAllDownloads();
        }
    }
}
