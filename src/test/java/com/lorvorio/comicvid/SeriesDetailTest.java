/*
 * Tests the series page, opened by starting MainActivity with a deep_link_id extra for
 * sr-moonblade. The tests cover its header, season popup, episode rows, more-like-this tab,
 * my-list button and what tapping an episode starts. Started activities are read from the shadow
 * activity's queue rather than run, except the player, which is started so its like views can be
 * used. View and like counts are read over HTTP from the base URL in the comicvid.api.base_url
 * property, and my-list entries are read back from the Firebase Realtime Database. Whether
 * session_token is set decides whether an episode opens or sends the user to login.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.activity.BookActivity;
import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.PlayerActivity;
import com.lorvorio.comicvid.activity.LoginActivity;
import com.lorvorio.comicvid.bean.ActionBean;
import com.lorvorio.comicvid.bean.MyListBean;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.MyDownloadTaskHelper;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SeriesDetailTest extends AppTestBase {

    /** MainActivity opened for a series, as a deep link or the onboarding picks open it. */
    static Activity openSeries(String id) {
        // The series id travels as deep_link_id, the same extra StartTest sees SplashActivity put
        // on the MainActivity intent for a share link.
        Intent intent = new Intent().putExtra("deep_link_id", id);
        // setup() takes the activity through create, start, resume and visible; settle() then lets
        // the series data arrive before callers read the page.
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    static RecyclerView content(Activity a) {
        return list(a, R.id.rv_series_content);
    }

    static void pickSeason(RecyclerView rv, int index) {
        // findViewById returns the first cl_root found inside the list, and clicking it shows the
        // season PopupWindow, fetched as the latest one the application shadow recorded.
        rv.findViewById(R.id.cl_root).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView seasons = (ListView) popup.getContentView();
        // The popup's content view is assumed to be a ListView; index is passed as both position
        // and id, so 1 picks the second season.
        seasons.performItemClick(null, index, index);
        settle();
    }

    @Test
    public void seriesShowsSeasonsEpisodesAndMoreLikeThisAndPlaysAnEpisode() {
        PrefsUtils.putValue("session_token", "token-s");
        // A completed download is saved before the page opens so the page can mark it; the icon at
        // position 2 then starts PlayerActivity with season 0 and episode index 2.
        MyDownloadTask downloaded = new MyDownloadTask();
        downloaded.setUrl(DownloadTest.episodeUrl(3));
        downloaded.setState(MyDownloadTask.STATE_COMPLETED);
        MyDownloadTaskHelper.saveTask(downloaded);
        Activity main = openSeries("sr-moonblade");
        RecyclerView rv = content(main);
        // Title, author line, season count, the selected season and its fourth episode must all be
        // visible together.
        assertTrue(visibleTexts(main).containsAll(java.util.Arrays.asList("Moonblade", "By Aki Tanaka", "2 Seasons", "Season 1", "Episode 4")));
        // the download icon of a downloaded episode plays that episode
        DownloadTest.downloadIcon(main, 2).performClick();
        Intent played = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals(0, played.getIntExtra("season_index", -1));
        assertEquals(2, played.getIntExtra("episode_index", -1));
        // After the second season is picked, Season 2 is visible and the "Episode 4" row is not.
        pickSeason(rv, 1);
        content(main).findViewById(R.id.rb_epiosde).performClick(); // the shown tab tapped again keeps its list
        rv = content(main);
        assertTrue(visibleTexts(main).contains("Season 2"));
        assertFalse(visibleTexts(main).contains("Episode 4"));
        // The indexes in the player intent are zero-based: Episode 2 of the second season gives
        // season_index 1 and episode_index 1.
        row(rv, R.id.index_tv, "Episode 2").performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("season_index", -1));
        assertEquals(1, play.getIntExtra("episode_index", -1));
        rv.findViewById(R.id.rb_more).performClick();
        rv = content(main);
        // more like this: others sharing a genre or the style, most shared first
        assertEquals(4 + 3, rv.getAdapter().getItemCount());
        // Tapping a related series' thumbnail loads that series in place, shown by its description
        // becoming visible.
        row(rv, R.id.index_tv, "Red Petal").findViewById(R.id.thumb_iv).performClick();
        settle();
        assertTrue(visibleTexts(main).contains("A florist discovers every petal carries a memory."));
    }

    @Test
    public void myListTogglesComicOnlyEpisodeOpensTheBookAndBackLeaves() {
        PrefsUtils.putValue("session_token", "token-m");
        Activity main = openSeries("sr-moonblade");
        RecyclerView rv = content(main);
        // The entry sits under my_list, then the session token, then the series id, so each
        // signed-in user has separate entries.
        DatabaseReference entry = FirebaseDatabase.getInstance("https://sample-database.example/")
                .getReference("my_list").child("token-m").child("sr-moonblade");
        View addList = rv.findViewById(R.id.btn_addList);
        // After the first click the stored entry records 7 episodes and the button is selected; a
        // second click deletes it, so stored() returns null.
        addList.performClick();
        settle();
        assertEquals(7, stored(entry).getEpisodeCount());
        assertTrue(content(main).findViewById(R.id.btn_addList).isSelected());
        content(main).findViewById(R.id.btn_addList).performClick();
        settle();
        assertNull(stored(entry));
        assertFalse(content(main).findViewById(R.id.btn_addList).isSelected());

        pickSeason(rv, 1);
        // Episode 3 of the second season starts BookActivity instead of the player, with the
        // zero-based episode_index 2.
        row(content(main), R.id.index_tv, "Episode 3").performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("episode_index", -1));
        pickSeason(content(main), 0); // the row that showed a comic-only episode shows this one's read icon
        assertEquals(View.VISIBLE, row(content(main), R.id.index_tv, "Episode 3").findViewById(R.id.read_comic_iv).getVisibility());

        // the back arrow on the picture leaves the series page for the home list
        content(main).findViewById(R.id.back_iv).performClick();
        settle();
        // The series list is gone and rv_home exists in the same activity, so back swapped pages
        // instead of finishing.
        assertNull(main.findViewById(R.id.rv_series_content));
        assertNotNull(main.findViewById(R.id.rv_home));
    }

    @Test
    public void playingWhenSignedOutGoesToLoginWithTheEpisodeToResume() {
        // No session_token is stored here, so playing Episode 3 starts LoginActivity with an
        // ActionBean holding action 1 and episode index 2, and MainActivity finishes.
        Activity main = openSeries("sr-moonblade");
        row(content(main), R.id.index_tv, "Episode 3").performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ActionBean action = (ActionBean) login.getSerializableExtra("episode_action");
        assertEquals(1, action.getAction());
        assertEquals(2, action.getEpisodeIndex());
        assertTrue(main.isFinishing());
    }

    /** A GET on the content API replacement, as JSON. */
    static JsonObject api(String path) throws Exception {
        // Paths are appended with no leading slash, so the property's value has to end with one;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(System.getProperty("comicvid.api.base_url") + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Reads likeNumber from the first entry of the results array for episode ep-moonblade-1-4.
     */
    static int episodeLikes() throws Exception {
        return api("v1/like?contentType=episode&contentId=ep-moonblade-1-4").getAsJsonArray("results")
                .get(0).getAsJsonObject().get("likeNumber").getAsInt();
    }

    @Test
    public void episodeOpenedRecordsAViewAndItsLikeIsAddedThenRemoved() throws Exception {
        PrefsUtils.putValue("session_token", "token-l");
        // on Wi-Fi, so the player plays (it asks for Wi-Fi by default)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Type TYPE_WIFI with state CONNECTED makes the active network read as a connected Wi-Fi
        // link.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Counts are read before the page opens so that later checks compare with them rather than
        // with fixed numbers; views only need to go up.
        int views = api("v1/series/sr-moonblade").get("viewNumber").getAsInt();
        int likes = episodeLikes();
        Activity main = openSeries("sr-moonblade");
        // the last episode of the season, so playing to its end stays on it
        row(content(main), R.id.index_tv, "Episode 4").performClick();
        // The player is actually started here, unlike in the other tests, so that its like button
        // and count label exist.
        Activity player = start(shadowOf(main).getNextStartedActivity());
        assertTrue(api("v1/series/sr-moonblade").get("viewNumber").getAsInt() > views);

        View like = player.findViewById(R.id.iv_like);
        TextView count = player.findViewById(R.id.tv_like_count);
        // Each click toggles the like: first selected, with the server count and label at one more
        // than the start, then unselected, with both back at the start.
        like.performClick();
        settle();
        assertTrue(like.isSelected());
        assertEquals(likes + 1, episodeLikes());
        assertEquals(String.valueOf(likes + 1), count.getText().toString());
        like.performClick();
        settle();
        assertFalse(like.isSelected());
        assertEquals(likes, episodeLikes());
        assertEquals(String.valueOf(likes), count.getText().toString());
    }

    /**
     * The single value arrives through a callback, so it is captured in a one-element array the
     * anonymous listener can write, and settle() lets that callback run. A missing entry or a
     * cancelled read leaves null.
     */
    static MyListBean stored(DatabaseReference ref) {
        MyListBean[] out = new MyListBean[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { out[0] = snapshot.getValue(MyListBean.class); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        settle();
        return out[0];
    }
}
