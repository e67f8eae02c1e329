/*
 * Drives episode downloads from a series page opened through NotificationSingleTopActivity. A tap
 * on an episode's download icon makes the app send intents to DemoDownloadService; serviceIntents
 * drains these from the shadow application, and runServiceUntilDone replays them into a
 * Robolectric-built service, then polls the task table until the row for a url is completed.
 * PlayerTest.network sets the connection type first, because on mobile data with Wi-Fi only on a
 * tap queues nothing. DownloadSettingActivity is built directly to clear all tasks or to turn
 * Wi-Fi only off.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.lorvorio.comicvid.activity.DownloadSettingActivity;
import com.lorvorio.comicvid.activity.NotificationSingleTopActivity;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.download.DemoDownloadService;
import com.lorvorio.comicvid.fragment.V3SeriesFragment;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.MyDownloadTaskHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** An episode downloaded from the series page: ExoPlayer's DownloadManager fetches the served file. */
public class DownloadTest extends AppTestBase {

    @Test
    public void episodeDownloadCompletesIntoTaskRow() throws Exception {
        // On Wi-Fi the tap queues a download whatever the Wi-Fi-only setting says.
        PlayerTest.network(ConnectivityManager.TYPE_WIFI);
        Activity page = seriesPage();
        downloadIcon(page, 0).performClick();
        settle();
        ViewGroup root = (ViewGroup) find(page, V3SeriesFragment.class).getView();
        // The last child of the fragment's root is taken as its loading view, GONE once the
        // request has been sent.
        assertEquals("loading ends once the download is sent", View.GONE, root.getChildAt(root.getChildCount() - 1).getVisibility());
        downloadIcon(page, 1).performClick(); // a second episode before the first is added
        settle();
        // Icon indexes count from 0 and urls from 1, so icon 0 belongs to episodeUrl(1).
        String url = episodeUrl(1);
        MyDownloadTask task = runServiceUntilDone(url);
        assertEquals(Download.STATE_COMPLETED, task.getState());
        assertEquals(100f, task.getProgress(), 0f);
        assertEquals("sr-moonblade", task.getSeriesId());
        assertEquals("Moonblade", task.getSeriesTitle());
        assertEquals(1, task.getEpisodeNumber());
        // The second tap also made its own row, with episode number 2.
        assertEquals(2, MyDownloadTaskHelper.getTaskByUrl(episodeUrl(2)).getEpisodeNumber());
        Download download = app().getDownloadManager().getDownloadIndex().getDownload(url);
        assertEquals(32044, download.getBytesDownloaded()); // the whole served file
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The completed-download notification is looked up under id 2.
        assertNotNull("download completed notification", shadowOf(nm).getNotification(2));
        // After completion the episode's icon shows the download-done drawable.
        assertEquals(R.mipmap.ic_download_done, shadowOf(downloadIcon(page, 0).getDrawable()).getCreatedFromResId());
        assertNotNull("plays from the download", app().getDownloadTracker().getDownloadRequest(android.net.Uri.parse(url)));

        // the download settings' clear button drops every task
        Activity settings = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_clear).performClick();
        assertTrue(MyDownloadTaskHelper.getAllTasks().isEmpty());
        // runServiceUntilDone already drained the earlier intents, so the first one left is the
        // one clear sent.
        assertEquals(DownloadService.ACTION_REMOVE_ALL_DOWNLOADS, serviceIntents().get(0).getAction());
    }

    @Test
    public void wifiOnlySettingHoldsDownloadsOnMobileData() {
        // Mobile data with Wi-Fi only on, its setting at start, holds the download back.
        PlayerTest.network(ConnectivityManager.TYPE_MOBILE);
        Activity page = seriesPage();
        // No intent is sent to the service just by opening the page.
        assertTrue("not resumed at start", serviceIntents().isEmpty());
        downloadIcon(page, 0).performClick();
        settle();
        // Instead of queuing, the page shows the fragment tagged CANNOT_DOWNLOAD, and neither a
        // row nor an intent is made.
        assertNotNull(((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("CANNOT_DOWNLOAD"));
        assertNull(MyDownloadTaskHelper.getTaskByUrl(episodeUrl(1)));
        assertTrue(serviceIntents().isEmpty());

        Activity settings = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
        settings.findViewById(R.id.switch_wifi_only).performClick(); // Wi-Fi only off
        downloadIcon(page, 1).performClick();
        settle();
        // Once Wi-Fi only is off, the next tap sends an add intent whose request id is that
        // episode's url.
        Intent add = serviceIntents().get(0);
        assertEquals(DownloadService.ACTION_ADD_DOWNLOAD, add.getAction());
        assertEquals(episodeUrl(2), ((DownloadRequest) add.getParcelableExtra(DownloadService.KEY_DOWNLOAD_REQUEST)).id);
    }

    @Test
    public void downloadGoesOnWhileTheSeasonShownHasAComicOnlyEpisode() throws Exception {
        PlayerTest.network(ConnectivityManager.TYPE_WIFI);
        Activity page = seriesPage();
        downloadIcon(page, 0).performClick();
        settle();
        // Changing the season shown after the tap must not stop the download already sent.
        SeriesDetailTest.pickSeason(list(page, R.id.rv_series_content), 1); // its Episode 3 has no video
        assertEquals(Download.STATE_COMPLETED, runServiceUntilDone(episodeUrl(1)).getState());
    }

    /** Runs the service with what the app sent it, as the system does, until url's task completes (up to 20 s). */
    static MyDownloadTask runServiceUntilDone(String url) throws InterruptedException {
        // Only created here; each intent is then passed to onStartCommand in the order the app
        // sent it.
        ServiceController<DemoDownloadService> service = Robolectric.buildService(DemoDownloadService.class).create();
        for (Intent intent : serviceIntents()) service.withIntent(intent).startCommand(0, 1);
        MyDownloadTask task = null;
        // Polls every 100 ms, idling the main looper so callbacks posted there can update the row;
        // after 20 s it returns whatever row it last read, or null, and callers assert on its
        // state.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            task = MyDownloadTaskHelper.getTaskByUrl(url);
            if (task != null && task.getState() == Download.STATE_COMPLETED) break;
        }
        return task;
    }

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    static String episodeUrl(int episode) {
        // Built from the property AppTestBase set from the server's base URL, so it matches what
        // the app requests.
        return System.getProperty("comicvid.api.base_url") + "media/moonblade-1-" + episode + ".wav";
    }

    /** The series page, in the screen that shows a series on its own. */
    static Activity seriesPage() {
        NotificationBean bean = new NotificationBean();
        bean.setSeriesId("sr-moonblade");
        bean.setHaveRead(true);
        return start(new Intent(app(), NotificationSingleTopActivity.class).putExtra("NotificationBean", bean));
    }

    static ImageView downloadIcon(Activity page, int episodeIndex) {
        // Episode rows are taken to begin at adapter position 3, so episodeIndex 0 is the first
        // episode row.
        return list(page, R.id.rv_series_content).findViewHolderForAdapterPosition(3 + episodeIndex).itemView.findViewById(R.id.download_iv);
    }

    /** The intents the app sent to DemoDownloadService since the last call. */
    static List<Intent> serviceIntents() {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so a later call sees only newer
        // ones; intents for other services are read and dropped.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(DemoDownloadService.class.getName())) intents.add(i);
        }
        return intents;
    }
}
