/*
 * Tests of the library tab of the main screen. The first covers the user's list of series stored
 * in Firebase under the session token. The others cover downloaded episodes grouped by series and
 * an offline start that only shows downloads. setUp gives every test a validated Wi-Fi connection
 * before anything downloads. download asks the DownloadManager for an episode, then replays the
 * services the app started through one shared ServiceController, which tearDown destroys. titles,
 * select and stored read list rows, toggle a row's selection in edit mode and read a database node
 * back.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.OfflineActivity;
import com.lorvorio.comicvid.bean.MyListBean;
import com.lorvorio.comicvid.download.DemoDownloadService;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.fragment.mylibrary.DownloadEpisodeFragment;
import com.lorvorio.comicvid.fragment.mylibrary.DownloadSeriesFragment;
import com.lorvorio.comicvid.fragment.mylibrary.MyLibraryFragment;
import com.lorvorio.comicvid.fragment.mylibrary.MyListFragment;
import com.lorvorio.comicvid.fragment.tab.LibraryTabFragment;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.MyDownloadTaskHelper;
import com.lorvorio.comicvid.http.RetrofitClient;
import com.lorvorio.comicvid.utils.PrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** My Library tab: my list with its edit mode, the downloads pages with delete, and the offline library. */
public class MyLibraryTest extends AppTestBase {

    /**
     * Created from the first started-service intent and reused for later ones, so every command
     * reaches the same service instance; it stays null in tests that never download.
     */
    private ServiceController<DemoDownloadService> service;

    @Before
    public void setUp() {
        // a working (validated) connection, which the download manager requires
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @org.junit.After
    public void tearDown() {
        // Destroying the service here stops it from carrying work into the next test.
        if (service != null) service.destroy();
    }

    /** Downloads an episode as the series page does, running the download service the system starts. */
    private void download(String seriesId, int season, int episode) {
        // The series detail is fetched synchronously with blockingFirst, so startDownload gets the
        // full series with its seasons and episodes.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        DownloadManager.getInstance(app).startDownload(
                RetrofitClient.getApiService().getSeriesDetail(seriesId, null).blockingFirst(), season, episode, null, false);
        settle();
        // The manager only asks the system to start the download service; runServices delivers
        // those start requests, as Robolectric does not run services by itself.
        runServices();
        // Up to 20 extra settles give the transfer time to finish. The assertion then fails fast
        // if any task is still pending, instead of letting a later test see a half download.
        for (int i = 0; i < 20 && MyDownloadTaskHelper.getPendingTasks().size() > 0; i++) settle();
        assertEquals(0, MyDownloadTaskHelper.getPendingTasks().size());
    }

    private void runServices() {
        Intent intent;
        // Started services are drained one intent at a time until none remain. Settling after each
        // intent lets the service act before the next one arrives.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The controller is created only once, with the first intent, and every intent, that
            // one included, is then delivered through withIntent.
            if (service == null) service = Robolectric.buildService(DemoDownloadService.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
            settle();
        }
    }

    private static List<String> titles(RecyclerView rv) {
        // findViewHolderForAdapterPosition returns null for positions without a laid-out view, so
        // the list is laid out first; this assumes every item fits on screen.
        layOut(rv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView title = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title);
            // Rows without a tv_title view, such as a header row, are written as "#". The episode
            // page, for example, reads as "#", "Episode 1", "Episode 2".
            titles.add(title == null ? "#" : title.getText().toString());
        }
        return titles;
    }

    private static void select(RecyclerView rv, int position) {
        // iv_select is the per-row check used in edit mode, so edit mode must already be on.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select).performClick();
        settle();
    }

    private static Object stored(DatabaseReference ref) {
        // The "unset" sentinel tells a listener that never fired apart from a node that fired with
        // no data. The one-element array lets the anonymous listener write the result.
        Object[] value = {"unset"};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { value[0] = s.getValue(); }
            @Override public void onCancelled(DatabaseError e) { }
        });
        settle();
        // For an absent node the snapshot value is null, which the tests use to check a deletion.
        return value[0];
    }

    @Test
    public void myListEditModeRemovesTheSelectedSeries() {
        // The list is read under the session token, so the entries are written under the same key.
        PrefsUtils.putValue("session_token", "user-1");
        DatabaseReference mine = FirebaseDatabase.getInstance("https://x.example/").getReference("my_list").child("user-1");
        mine.child("sr-moonblade").setValue(new MyListBean("sr-moonblade", "Moonblade", 3, 0, "", false));
        mine.child("sr-night-shift").setValue(new MyListBean("sr-night-shift", "Night Shift", 2, 0, "", false));
        MainActivity main = SearchTest.openMain();
        // Tab index 1 of the main bottom bar is the library.
        SearchTest.tab(main, 1);
        MyLibraryFragment library = findShown(main, MyLibraryFragment.class);
        MyListFragment myList = findShown(main, MyListFragment.class);
        RecyclerView rv = (RecyclerView) myList.getView().findViewById(R.id.rv_recent);
        assertEquals(List.of("Moonblade", "Night Shift"), titles(rv));

        // select_iv turns on edit mode for the whole library page, which then shows the selection
        // count and the delete button.
        library.getView().findViewById(R.id.select_iv).performClick();
        settle();
        // Position 1 is the second series, so only that one is removed.
        select(rv, 1);
        assertEquals("1 selected", ((TextView) library.getView().findViewById(R.id.select_help_tv)).getText().toString());
        library.getView().findViewById(R.id.delete_iv).performClick();
        settle();

        assertEquals(List.of("Moonblade"), titles(rv));
        // The deletion reaches the database too: the removed series' node reads back null, while
        // the other stays.
        assertNull(stored(mine.child("sr-night-shift")));
        assertNotNull(stored(mine.child("sr-moonblade")));
        // After deleting, the page returns to browse mode with the edit button shown again.
        assertEquals(View.VISIBLE, library.getView().findViewById(R.id.select_iv).getVisibility());
    }

    @Test
    public void myListOfAClosedScreenNoLongerFollowsTheList() {
        PrefsUtils.putValue("session_token", "user-2");
        DatabaseReference mine = FirebaseDatabase.getInstance("https://x.example/").getReference("my_list").child("user-2");
        mine.child("sr-moonblade").setValue(new MyListBean("sr-moonblade", "Moonblade", 3, 0, "", false));
        // A controller is built here instead of using openMain, so the activity can be taken
        // through pause, stop and destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        SearchTest.tab(controller.get(), 1);
        MyListFragment myList = findShown(controller.get(), MyListFragment.class);
        assertEquals(1, myList.adapter.getData().size());

        // After destroy, the fragment must no longer apply database changes to its adapter, so the
        // write below leaves the size at 1.
        controller.pause().stop().destroy();
        mine.child("sr-night-shift").setValue(new MyListBean("sr-night-shift", "Night Shift", 2, 0, "", false));
        settle();
        assertEquals(1, myList.adapter.getData().size());
    }

    @Test
    public void downloadsAreGroupedBySeriesAndDeletingAnEpisodeRemovesItsRowAndData() {
        MainActivity main = SearchTest.openMain();
        download("sr-moonblade", 0, 0);
        download("sr-moonblade", 0, 1);
        download("sr-night-shift", 0, 0);
        // Downloads are stored under the app's storage directory in "downloads", and that
        // directory's byte count measures what a deletion frees.
        File data = new File(((MyApplication) main.getApplication()).getStorageDir(), "downloads");
        long before = size(data);
        // The three downloads together exceed 90000 bytes, which leaves room for the later check
        // that deleting one frees over 30000.
        assertTrue(before > 3 * 30000);

        SearchTest.tab(main, 1);
        MyLibraryFragment library = findShown(main, MyLibraryFragment.class);
        ((TabLayout) library.getView().findViewById(R.id.main_tab)).getTabAt(1).select();
        settle();
        DownloadSeriesFragment seriesPage = findShown(main, DownloadSeriesFragment.class);
        RecyclerView rv = (RecyclerView) seriesPage.getView().findViewById(R.id.download_rv);
        // Three episodes from two series give two series rows, in download order.
        assertEquals(List.of("Moonblade", "Night Shift"), titles(rv));

        // Opening a series replaces the series page with its episode page.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        DownloadEpisodeFragment episodes = findShown(main, DownloadEpisodeFragment.class);
        RecyclerView eps = (RecyclerView) episodes.getView().findViewById(R.id.download_rv);
        assertEquals(List.of("#", "Episode 1", "Episode 2"), titles(eps));
        assertTrue(visibleTexts(main).containsAll(List.of("Moonblade", "Season 1")));

        episodes.getView().findViewById(R.id.select_iv).performClick();
        settle();
        // Position 2 is the second episode; position 0 is the header row without a title.
        select(eps, 2);
        episodes.getView().findViewById(R.id.delete_iv).performClick();
        settle();
        // Delete requests may also be sent as service starts, so they are replayed here. Settling
        // continues while all three tasks still exist.
        runServices();
        for (int i = 0; i < 10 && MyDownloadTaskHelper.getAllTasks().size() == 3; i++) settle();

        List<String> urls = new ArrayList<>();
        for (MyDownloadTask t : MyDownloadTaskHelper.getAllTasks()) urls.add(t.getUrl().replaceAll(".*/", ""));
        assertEquals(List.of("moonblade-1-1.wav", "night-shift-1-1.wav"), urls);
        // The data directory must shrink by more than one file's worth.
        assertTrue(size(data) < before - 30000);
        assertEquals(List.of("#", "Episode 1"), titles(eps));
    }

    @Test
    public void offlineWithASessionOpensTheDownloadsOnly() {
        MainActivity main = SearchTest.openMain();
        // The episode is downloaded while the network is still validated; only afterwards do the
        // session and the loss of network come into play.
        download("sr-cafe-corner", 0, 0);
        PrefsUtils.putValue("session_token", "user-1");
        // Clearing the active network info is what makes the next launch treat the device as
        // offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // launchApp picks the first screen as a cold start would, and with a session and no
        // network it must be the offline screen.
        Activity offline = launchApp();
        assertTrue(offline instanceof OfflineActivity);
        assertTrue(visibleTexts(offline).contains("You are offline. Your downloads are still available."));
        offline.findViewById(R.id.offline_btn).performClick();
        Activity library = follow(offline);
        assertTrue(library instanceof MainActivity);
        assertNotNull(findShown((MainActivity) library, LibraryTabFragment.class));
        assertNull(findShown((MainActivity) library, MyListFragment.class));
        // Offline, the bottom bar holds a single entry, and the user's list page is not created.
        assertEquals(1, ((android.view.ViewGroup) library.findViewById(R.id.bottom_bar)).getChildCount());
        assertTrue(visibleTexts(library).contains("Cafe Corner"));

        // the series opens its episode page, whose episode plays from the download
        RecyclerView series = (RecyclerView) findShown((MainActivity) library, DownloadSeriesFragment.class).getView().findViewById(R.id.download_rv);
        layOut(series).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        RecyclerView eps = (RecyclerView) findShown((MainActivity) library, DownloadEpisodeFragment.class).getView().findViewById(R.id.download_rv);
        // Position 1 skips the header row. The tap starts the player, which is run from its intent
        // and must play the downloaded file to its end.
        layOut(eps).findViewHolderForAdapterPosition(1).itemView.performClick();
        PlayerTest.awaitEnded(start(shadowOf(library).getNextStartedActivity()), "/media/cafe-corner-1-1.wav");
    }

    private static long size(File f) {
        // A missing path is neither a file nor a listable directory, so it counts as 0. listFiles
        // returns null in that case, and the check skips it.
        if (f.isFile()) return f.length();
        long n = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) n += size(c);
        return n;
    }
}
