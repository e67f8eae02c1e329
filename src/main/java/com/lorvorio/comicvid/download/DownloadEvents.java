/*
 * Keeps ExoPlayer downloads and the stored MyDownloadTask records in step for the UI.
 * startDownload records the series, season and episode chosen for an episode's URI. It then either
 * toggles the task already stored for that URL or hands a DownloadHelper to TrackSelectionHelper.
 * That helper prepares it, builds a request carrying the episode title and sends it to
 * DemoDownloadService. The DownloadManager reports back through DownloadTrackerListener, which
 * creates, updates or deletes tasks and passes each to the registered DownloadListeners, while the
 * downloads map, seeded from the stored index at construction, decides which of those paths a
 * change takes.
 */
package com.lorvorio.comicvid.download;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.callbacks.DownloadTaskListener;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.MyDownloadTaskHelper;
import com.lorvorio.comicvid.utils.TimeUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks media that has been downloaded.
 */
public class DownloadEvents {

    /**
     * Listens for changes in the tracked downloads.
     */
    public interface DownloadListener {

        /**
         * Receives a task just saved for a download started through startDownload. Its state is
         * MyDownloadTask.STATE_DOWNLOADING whatever the download's own state is.
         */
        void onDownloadAdded(MyDownloadTask task);

        /**
         * Receives the task after it has been deleted from storage. Only the passed object carries
         * MyDownloadTask.STATE_REMOVING.
         */
        void onDownloadRemoved(MyDownloadTask task);

        /**
         * Receives a stored task after its state and progress were copied from the download and
         * saved.
         */
        void onDownloadUpdated(MyDownloadTask task);
    }

    private static final String TAG = "DownloadTracker";

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    /**
     * Callbacks iterate over a snapshot, so a listener may add or remove listeners while being
     * notified. Adding the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<DownloadListener> listeners;
    /**
     * Keyed by download.request.uri. It is filled from the stored index at construction and kept current
     * by DownloadTrackerListener.
     */
    private final HashMap<Uri, Download> downloads;
    /**
     * Read only once, by loadDownloadIndex during construction.
     */
    private final DownloadIndex downloadIndex;
    /**
     * May be null. DownloadManager replaces it before each start, and it is told when preparation
     * begins and ends.
     */
    private DownloadTaskListener loadingListener;

    /**
     * The one helper currently held. prepareDownload releases it before creating the next.
     */
    private TrackSelectionHelper trackSelectionHelper;
    /**
     * The series, season and episode that startDownload chose for each uri, so each new download
     * takes its own metadata however many were started before its callback.
     */
    private final HashMap<Uri, Object[]> selections = new HashMap<>();

    public DownloadEvents(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        // The application context is kept, so this long-lived tracker holds no Activity.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = downloadManager.getDownloadIndex();
        downloadManager.addListener(new DownloadTrackerListener());
        // Filling the map from storage makes downloads already known there take the update path
        // instead of creating new tasks.
        loadDownloadIndex();
    }

    public void setLoadingListener(DownloadTaskListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public DownloadRequest getDownloadRequest(Uri uri) {
        Download download = downloads.get(uri);
        // Returns null both for an unknown uri and for a known entry whose state is 4.
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    private DownloadHelper createDownloadHelper(Uri uri, String extension, RenderersFactory renderersFactory) {
        // extension is null when called from prepareDownload, so the type comes from the URI path.
        // For example, a path ending in .m3u8 gives C.TYPE_HLS and forHls, and .mpd gives
        // C.TYPE_DASH. A path ending in .mp4 falls to C.TYPE_OTHER and a progressive download.
        int type = Util.inferContentType(uri, extension);
        switch (type) {
            case C.TYPE_DASH:
                return DownloadHelper.forDash(context, uri, dataSourceFactory, renderersFactory);
            case C.TYPE_SS:
                return DownloadHelper.forSmoothStreaming(uri, dataSourceFactory, renderersFactory);
            case C.TYPE_HLS:
                return DownloadHelper.forHls(context, uri, dataSourceFactory, renderersFactory);
            case C.TYPE_OTHER:
                return DownloadHelper.forProgressive(context, uri);
            default:
                // Only types 0 to 2 and C.TYPE_OTHER (progressive) are handled. Any other value throws.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * seasonIndex and episodeIndex must be valid indexes, or List.get throws. The series, season and
     * episode chosen are kept per uri, and DownloadTrackerListener later copies those of the
     * download's uri into a new MyDownloadTask.
     */
    public void startDownload(V3SeriesBean series, int seasonIndex, int episodeIndex, RenderersFactory renderersFactory,
                              boolean preparing) {
        V3SeasonsBean selectedSeason = series.getSeasons().get(seasonIndex);
        V3EpisodesBean selectedEpisode = selectedSeason.getEpisodes().get(episodeIndex);

        // This URI keys selections and is the URI of the request DownloadHelper later builds, so
        // DownloadTrackerListener finds the entry by download.request.uri.
        Uri uri = Uri.parse(selectedEpisode.getComicVideoUrl());
        // Stored even when the existing-task branch below runs. The entry stays until the next
        // change reported for this URI removes it, and a repeated start for the same URI replaces
        // it.
        selections.put(uri, new Object[]{series, selectedSeason, selectedEpisode});
        // The title becomes the helper's name, then the request data, then the message of
        // DemoDownloadService's completed or failed notification.
        String title = context.getString(R.string.episode_title, selectedEpisode.getEpisodeNumber());

        // A stored task for the same URL means the episode was already started here, so it is
        // toggled instead of prepared again.
        MyDownloadTask task = MyDownloadTaskHelper.getTaskByUrl(selectedEpisode.getComicVideoUrl());
        if (task != null) {
            toggleTask(task, preparing);
        } else {
            prepareDownload(title, uri, null, renderersFactory);
        }
    }

    public void toggleTask(MyDownloadTask task, boolean downloadAll) {
        // Only queued and downloading tasks act, and both ask the service to remove the download
        // whose id is the task's URL. Other states do nothing. The removal reaches
        // onDownloadRemoved, which deletes the stored task.
        switch (task.getState()) {
            case MyDownloadTask.STATE_QUEUED:
                DownloadService.sendRemoveDownload(context, DemoDownloadService.class, task.getUrl(), false);
                break;
            case MyDownloadTask.STATE_DOWNLOADING:
                DownloadService.sendRemoveDownload(context, DemoDownloadService.class, task.getUrl(), false);
                break;
        }
    }

    private void prepareDownload(String contentTitle, Uri uri, String extension,
                                 RenderersFactory renderersFactory) {
        // Releasing first keeps at most one DownloadHelper held, and dismisses any dialog of the
        // previous helper.
        if (trackSelectionHelper != null) {
            trackSelectionHelper.release();
        }
        if (loadingListener != null) {
            // onToggle(true) here is paired with onToggle(false) in downloadWithSelections,
            // downloadWithDefaults or onPrepareError.
            loadingListener.onToggle(true);
        }
        trackSelectionHelper = new TrackSelectionHelper(createDownloadHelper(uri, extension, renderersFactory),
                contentTitle);
    }

    private void loadDownloadIndex() {
        // Try-with-resources closes the cursor even when reading fails. On IOException the map
        // keeps whatever rows were read before the failure.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                // Keyed by URI, so of two stored downloads with the same URI only the later row
                // stays in the map.
                downloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            com.google.android.exoplayer2.util.Log.w(TAG, "Failed to query downloads", e);
        }
    }

    /**
     * Receives the DownloadManager's change and removal callbacks for every download, not only
     * those started here.
     */
    private class DownloadTrackerListener implements DownloadManager.Listener {

        @Override
        public void onDownloadChanged(DownloadManager manager, Download download, Exception finalException) {
            // Only a download whose key is not yet in the map creates a task. Its metadata comes
            // from what startDownload chose for its uri; a download it didn't start creates none.
            Object[] selection = selections.remove(download.request.uri);
            // The selection is removed before this check. It is used up even when the URI is
            // already tracked and the update path runs instead.
            if (downloads.get(download.request.uri) == null && selection != null) {
                V3SeriesBean selectedSeries = (V3SeriesBean) selection[0];
                V3SeasonsBean selectedSeason = (V3SeasonsBean) selection[1];
                V3EpisodesBean selectedEpisode = (V3EpisodesBean) selection[2];
                MyDownloadTask task = new MyDownloadTask();
                task.setSeriesId(selectedSeries.get_id());
                task.setSeriesTitle(selectedSeries.getTitle());
                task.setSeriesDesc(selectedSeries.getDescription());
                task.setSeriesThumb(selectedSeries.getBigImageUrl());
                task.setSeasonNumber(selectedSeason.getSeasonNumber());
                task.setRating(selectedSeries.getRating());
                // Starts as downloading whatever download.state is. The next change for this URI
                // sets state and progress through onDownloadUpdated.
                task.setState(MyDownloadTask.STATE_DOWNLOADING);

                task.setEpisodeId(selectedEpisode.get_id());
                task.setEpisodeTitle(context.getString(R.string.episode_title, selectedEpisode.getEpisodeNumber()));
                task.setUrl(selectedEpisode.getComicVideoUrl());
                task.setEpisodeNumber(selectedEpisode.getEpisodeNumber());
                task.setEpisodeThumb(selectedEpisode.getThumbnail());
                task.setFileSize(selectedEpisode.getVideoFileSizeInByte());
                task.setDate(TimeUtils.formatDate(selectedEpisode.getDate()));

                // Saved before the map entry and the callbacks, so listeners receive a task that
                // is already stored.
                MyDownloadTaskHelper.saveTask(task);
                // With the URI now in the map, later changes for it go to onDownloadUpdated.
                downloads.put(download.request.uri, download);
                for (DownloadListener listener : listeners) {
                    listener.onDownloadAdded(task);
                }
            } else {
                // Also reached for downloads not started here. These only update something if a
                // stored task matches their id.
                onDownloadUpdated(download);
            }
        }

        @Override
        public void onDownloadRemoved(DownloadManager manager, Download download) {
            // Removal only acts on keys already tracked. The stored task is looked up by
            // download.request.id, not by the map key.
            if (downloads.get(download.request.uri) != null) {
                downloads.remove(download.request.uri);
                // The request id is the URI string DownloadHelper used, which equals the episode
                // URL the task was saved under.
                MyDownloadTask task = MyDownloadTaskHelper.getTaskByUrl(download.request.id);
                if (task != null) {
                    MyDownloadTaskHelper.deleteTask(task);
                    // Set after the delete, so the state reaches only listeners, not storage.
                    task.setState(MyDownloadTask.STATE_REMOVING);
                    for (DownloadListener listener : listeners) {
                        listener.onDownloadRemoved(task);
                    }
                }
            }
        }

        private void onDownloadUpdated(Download download) {
            // The map is updated even when no task is stored for this id.
            downloads.put(download.request.uri, download);
            MyDownloadTask task = MyDownloadTaskHelper.getTaskByUrl(download.request.id);
            if (task != null) {
                // State is copied from state, then forced to 3 once getPercentDownloaded() reaches
                // 100. For example, at 100 percent the state is 3 whatever state was.
                task.setState(download.state);
                if (download.getPercentDownloaded() >= 100) {
                    task.setState(MyDownloadTask.STATE_COMPLETED);
                }
                // getPercentDownloaded returns C.PERCENTAGE_UNSET while the total size is unknown,
                // and that value is then stored as the progress.
                task.setProgress(download.getPercentDownloaded());
                MyDownloadTaskHelper.updateTask(task);
                for (DownloadListener listener : listeners) {
                    listener.onDownloadUpdated(task);
                }
            }
        }

        /**
         * This and the two overrides below only run the interface defaults.
         */
        @Override
        public void onIdle(DownloadManager downloadManager) {
            DownloadManager.Listener.super.onIdle(downloadManager);
        }

        @Override
        public void onInitialized(DownloadManager downloadManager) {
            DownloadManager.Listener.super.onInitialized(downloadManager);
        }

        @Override
        public void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int notMetSize) {
            DownloadManager.Listener.super.onRequirementsStateChanged(downloadManager, requirements, notMetSize);
        }

    }

    /**
     * Drives one DownloadHelper from preparation to a sent request. It prepares in the
     * constructor, picks tracks in onPrepared, builds the request with name as its data, then
     * releases the helper.
     */
    private final class TrackSelectionHelper
            implements DownloadHelper.Callback, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        private TrackSelectionDialog dialogFragment;

        private final DownloadHelper downloadHelper;
        /**
         * Episode title, which buildDownloadRequest encodes as UTF-8 request data.
         */
        private final String name;

        /**
         * Track mapping of period 0. onPrepared sets it before downloadWithSelections reads its
         * renderer count and groups.
         */
        private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

        public TrackSelectionHelper(DownloadHelper downloadHelper, String name) {
            this.downloadHelper = downloadHelper;
            this.name = name;
            // Registers this object as the callback. One of the two methods below is called
            // later.
            downloadHelper.prepare(this);
        }

        // DownloadHelper.Callback implementation.

        @Override
        public void onPrepared(DownloadHelper helper) {
            // Zero periods leaves no track info to select from, so the whole stream is requested
            // with the helper's defaults.
            if (helper.getPeriodCount() == 0) {
                com.google.android.exoplayer2.util.Log.d(TAG, "No periods found. Downloading entire stream.");
                downloadWithDefaults();
                // Released only after downloadWithDefaults built the request, because the request
                // is read from the helper.
                downloadHelper.release();
                return;
            }
            // Only period 0 is checked, and downloadWithSelections reuses its renderer mapping for
            // every period.
            mappedTrackInfo = downloadHelper.getMappedTrackInfo(/* periodIndex= */ 0);
            if (!TrackSelectionDialog.hasSelectableTracks(mappedTrackInfo)) {
                com.google.android.exoplayer2.util.Log.d(TAG, "No dialog content. Downloading entire stream.");
                downloadWithDefaults();
                downloadHelper.release();
                return;
            }
            downloadWithSelections();
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            // Uses the application context because the tracker keeps no Activity.
            Toast.makeText(
                    context.getApplicationContext(), R.string.download_start_error, Toast.LENGTH_LONG)
                    .show();
            com.google.android.exoplayer2.util.Log.e(TAG, "Failed to start download", e);
            if (loadingListener != null) {
                // Closes the loading state opened in prepareDownload, since neither download
                // method runs on this path.
                loadingListener.onToggle(false);
            }
            downloadHelper.release();
        }

        // Internal logic

        private boolean isRendererDisabled(int rendererIndex) {
            // Reads the helper's default parameters, not a user choice, so the same renderers are
            // skipped on every download.
            return DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS.getRendererDisabled(rendererIndex);
        }

        private List<DefaultTrackSelector.SelectionOverride> getSelectionOverrides(int rendererIndex, TrackGroupArray trackGroups) {

            DefaultTrackSelector.SelectionOverride selectionOverride = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS.getSelectionOverride(rendererIndex, trackGroups);
            // Wraps the override in the list form addTrackSelectionForSingleRenderer takes. An
            // empty list leaves the choice to the parameters.
            return selectionOverride == null ? Collections.emptyList() : Collections.singletonList(selectionOverride);
        }

        private void downloadWithDefaults() {
            if (loadingListener != null) {
                loadingListener.onToggle(false);
            }
            // Built with whatever selections the helper made during preparation. The caller
            // releases the helper afterwards.
            DownloadRequest downloadRequest = buildDownloadRequest();
            startDownloadService(downloadRequest);
        }

        /**
         * Applies the default selection overrides to every renderer that is not disabled
         * and starts the download.
         */
        private void downloadWithSelections() {
            if (loadingListener != null) {
                loadingListener.onToggle(false);
            }
            // Example: one period with a video and an audio renderer, neither disabled, gives two
            // addTrackSelectionForSingleRenderer calls for period 0. Each gets an empty override
            // list when the defaults hold none.
            for (int periodIndex = 0; periodIndex < downloadHelper.getPeriodCount(); periodIndex++) {
                // Clearing first stops the new selections from adding to those made during
                // preparation.
                downloadHelper.clearTrackSelections(periodIndex);
                for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                    // Renderers for which isRendererDisabled returns true get no overrides added.
                    // A null override becomes an empty list.
                    if (!isRendererDisabled(i)) {
                        downloadHelper.addTrackSelectionForSingleRenderer(periodIndex, i, DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS,
                                getSelectionOverrides(i, trackGroups));
                    }
                }
            }
            DownloadRequest downloadRequest = buildDownloadRequest();
            // An empty request is not sent. This path returns before downloadHelper.release(), which is
            // left to release() or onDismiss.
            if (downloadRequest.streamKeys.isEmpty()) {
                return;
            }
            startDownloadService(downloadRequest);

            // Clear downloadHelper here
            downloadHelper.release();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog's OK button runs the same path as the automatic selection in onPrepared.
            downloadWithSelections();
        }

        public void release() {
            // Called from prepareDownload before the next helper is created.
            downloadHelper.release();
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Dropping the reference keeps release from dismissing a dialog that is already gone.
            dialogFragment = null;
            downloadHelper.release();
        }

        private void startDownloadService(DownloadRequest request) {
            // With foreground false the service is started as a normal service, not as a
            // foreground one.
            DownloadService.sendAddDownload(context, DemoDownloadService.class, request, false);
        }

        private DownloadRequest buildDownloadRequest() {
            // The title bytes become DownloadRequest.data, which DemoDownloadService decodes back
            // for its notifications.
            return downloadHelper.getDownloadRequest(Util.getUtf8Bytes(name));
        }
    }

}
