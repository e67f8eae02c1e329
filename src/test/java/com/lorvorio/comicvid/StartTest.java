/*
 * Tests launch routing by building SplashActivity with a chosen intent and following it to the
 * activity it starts. The cases are a first run, stored preferences, no network, a share link and
 * a notification. Network state is set on the shadow ConnectivityManager, and changes are
 * announced by sending the connectivity broadcast from the current activity. MainActivity's bottom
 * bar is checked for four items online and a single library item offline.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.NotificationSingleTopActivity;
import com.lorvorio.comicvid.activity.OfflineActivity;
import com.lorvorio.comicvid.activity.OnboardPreferredGenreActivity;
import com.lorvorio.comicvid.activity.SplashActivity;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.bean.PreferredStyleResp;
import com.lorvorio.comicvid.fragment.V3SeriesFragment;
import com.lorvorio.comicvid.fragment.tab.HomeTabFragment;
import com.lorvorio.comicvid.fragment.tab.LibraryTabFragment;
import com.lorvorio.comicvid.fragment.tab.MyLibraryTabFragment;
import com.lorvorio.comicvid.fragment.tab.SearchTabFragment;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.widget.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Start: MyApplication, SplashActivity's routes and MainActivity's tabs. */
public class StartTest extends AppTestBase {

    private static Activity splash(Intent intent) {
        // setup() runs SplashActivity's start-up callbacks, so by the time it returns the splash
        // may already have started its next activity or finished.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void storePreferences() {
        PrefsUtils.putObject("preferred_genres", new PreferredGenreResp());
        PrefsUtils.putObject("preferred_series", new PreferredStyleResp());
    }

    @Test
    public void firstRunOnboardsThenStoredPreferencesOpenMainWithSwitchingTabs() {
        // With nothing stored, the first run goes to genre onboarding.
        Activity first = follow(splash(new Intent()));
        assertTrue(first instanceof OnboardPreferredGenreActivity);

        // Only one of the two preferences counts as not set.
        PrefsUtils.putObject("preferred_genres", new PreferredGenreResp());
        assertTrue(follow(splash(new Intent())) instanceof OnboardPreferredGenreActivity);

        // With both preferences stored, launch reaches MainActivity with the home tab shown and
        // the search tab added but hidden.
        storePreferences();
        Activity main = follow(splash(new Intent()));
        assertTrue(main instanceof MainActivity);
        BottomBar bar = main.findViewById(R.id.bottom_bar);
        assertEquals(4, bar.getChildCount());
        HomeTabFragment home = find(main, HomeTabFragment.class);
        SearchTabFragment search = find(main, SearchTabFragment.class);
        assertFalse(home.isHidden());
        assertTrue(search.isHidden());

        // Clicking child 2 hides home, shows search and moves the selection from item 0 to item 2.
        bar.getChildAt(2).performClick();
        settle();
        assertTrue(home.isHidden());
        assertFalse(search.isHidden());
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }

    @Test
    public void offlineOpensOfflineScreenAndClosesSplash() {
        storePreferences();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection; the splash finishes itself during setup
        // and starts OfflineActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = splash(new Intent());
        assertTrue(splash.isFinishing());
        Activity offline = follow(splash);
        assertTrue(offline instanceof OfflineActivity);

        // MainActivity opened offline holds the single library tab.
        Activity main = start(new Intent(offline, MainActivity.class));
        // Offline, the bar holds a single item and the library tab fragment is present.
        assertEquals(1, ((BottomBar) main.findViewById(R.id.bottom_bar)).getChildCount());
        assertNotNull(find(main, LibraryTabFragment.class));
    }

    @Test
    public void networkLossAndReturnRerouteToOfflineAndBackToTheLibraryTab() {
        storePreferences();
        PrefsUtils.putValue("session_token", "tok-1");
        Activity main = follow(splash(new Intent()));
        assertTrue(main instanceof MainActivity);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored later, when the connection comes
        // back.
        NetworkInfo online = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        // The broadcast is sent from the running activity so its connectivity handling sees the
        // null network and moves to OfflineActivity.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity offline = follow(main);
        assertTrue(offline instanceof OfflineActivity);
        // With a session the offline screen offers the downloads, in the one library tab.
        offline.findViewById(R.id.offline_btn).performClick();
        Activity library = follow(offline);
        assertEquals(1, ((BottomBar) library.findViewById(R.id.bottom_bar)).getChildCount());

        // Restoring the network and broadcasting again reopens MainActivity with the my-library
        // tab shown instead of home, and in_download_page stays false.
        shadowOf(cm).setActiveNetworkInfo(online);
        library.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity back = follow(library);
        assertTrue(back instanceof MainActivity);
        assertFalse(find(back, MyLibraryTabFragment.class).isHidden());
        assertTrue(find(back, HomeTabFragment.class).isHidden());
        assertEquals(false, PrefsUtils.getValue("in_download_page", false));
    }

    @Test
    public void shareLinkAndNotificationReachMainWithTheirSeries() {
        storePreferences();
        // The series page URL is encoded as the target_url parameter; the seriesId inside it
        // becomes the deep_link_id extra on the MainActivity intent.
        Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse("comicvid://share?target_url="
                + Uri.encode("https://comicvid.example/series?seriesId=sr-moonblade")));
        Activity splash = splash(share);
        settle();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("sr-moonblade", toMain.getStringExtra("deep_link_id"));
        Activity main = start(toMain);
        V3SeriesFragment series = find(main, V3SeriesFragment.class);
        // MainActivity hands the id on to V3SeriesFragment as its seriesId argument, and the
        // series title is then visible.
        assertEquals("sr-moonblade", series.getArguments().getString("seriesId"));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("Moonblade"));

        // A NotificationBean on the launch intent routes to NotificationSingleTopActivity, which
        // receives a bean with the same series id.
        NotificationBean bean = new NotificationBean("m1", "new_episode", "sr-cafe-corner", "Cafe Corner",
                null, null, "1", "1", null, null, false, null);
        Activity screen = follow(splash(new Intent().putExtra("NotificationBean", bean)));
        assertTrue(screen instanceof NotificationSingleTopActivity);
        NotificationBean got = (NotificationBean) screen.getIntent().getSerializableExtra("NotificationBean");
        assertEquals("sr-cafe-corner", got.getSeriesId());
    }

}
