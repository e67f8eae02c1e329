/*
 * Robolectric UI tests of the home list inside the main screen. Each test seeds PrefsUtils and the
 * Firebase database before main() starts the activity, because the rows are built from that stored
 * state. Rows only exist after the list is laid out and queued work is settled, so the steps
 * alternate layOut and settle before reading anything. The text helper finds the row to click, and
 * the results are read from started intents, stored database records or shown texts.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvorio.comicvid.activity.PlayerActivity;
import com.lorvorio.comicvid.adapter.home.HomeBannerAdapter;
import com.lorvorio.comicvid.activity.VerifyPinActivity;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.bean.ContinueWatchBean;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;

public class HomeTabTest extends AppTestBase {

    /** The shown view under root whose text is text. */
    static View text(View root, String text) {
        // The match is checked before descending, so the first shown TextView in depth-first order
        // whose whole text equals the argument wins; partial matches and hidden views never count.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no shown view has the text, which lets tests assert that a row is absent.
        return null;
    }

    @Test
    public void homeShowsRowsAndOpensSeriesAndContinueWatching() throws Exception {
        // The same token keys the continue-watch record written below, so the home screen of this
        // session finds it.
        PrefsUtils.putValue("session_token", "token-1");
        // The 1 and 42000 given here are the values the started player intent must carry, as
        // asserted after the click.
        ContinueWatchBean record = new ContinueWatchBean("ep-x", "sr-cafe-corner", "Cafe Corner E2", null, null, null, 0, 1, 600000, 42000, 0);
        FirebaseDatabase.getInstance("https://your-project-id.firebaseio.com/").getReference("continue_watch")
                .child("token-1").child("sr-cafe-corner").setValue(record);
        Activity main = main();
        RecyclerView home = main.findViewById(R.id.rv_home);
        // Laying out before and after settle lets rows that arrive from settled loads get views
        // before they are searched.
        layOut(home);
        settle();
        layOut(home);
        assertNotNull(text(home, "Popular Now"));
        ((View) text(home, "Cafe Corner E2").getParent()).performClick();
        // The click does not start the player itself; it only records the intent, which is read
        // back here.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(42000, play.getLongExtra("episode_player_position", 0));
        assertEquals(1, play.getIntExtra("episode_index", -1));

        // a banner series whose files total over 2 GB keeps that total in the user's list
        RecyclerView banner = home.findViewById(R.id.bannerRecyclerView);
        // Index 0 is the first banner child currently attached to the RecyclerView, not
        // necessarily adapter position 0.
        View shown = banner.getChildAt(0);
        HomeBannerAdapter adapter = (HomeBannerAdapter) banner.getAdapter();
        // The modulo maps an adapter position back into the data list, for example position 7 with
        // 3 series gives index 1; a position already in range is unchanged.
        V3SeriesBean series = adapter.getData().get(banner.getChildAdapterPosition(shown) % adapter.getData().size());
        // The total is summed as a long. With two episodes it is already 3,000,000,000, above
        // Integer.MAX_VALUE (2,147,483,647), so the assertion only holds if the stored size is not
        // cut to an int.
        long total = 0;
        for (V3SeasonsBean season : series.getSeasons()) {
            for (V3EpisodesBean episode : season.getEpisodes()) {
                // The field is private and has no setter used here, so reflection writes the 1.5
                // GB video size directly on each episode.
                Field size = V3EpisodesBean.class.getDeclaredField("videoFileSizeInByte");
                size.setAccessible(true);
                size.setInt(episode, 1_500_000_000);
                total += 1_500_000_000L + episode.getBookFileSizeInByte();
            }
        }
        // Tapping the heart on the banner item adds the series to the user's list, and settle lets
        // that write finish.
        shown.findViewById(R.id.favourite).performClick();
        settle();
        // The stored my-list entry for this series must carry the full long sum of video and book
        // sizes.
        assertEquals(total, SeriesDetailTest.stored(FirebaseDatabase.getInstance("https://media-db.example/")
                .getReference("my_list").child("token-1").child(series.get_id())).getFileSize());
        layOut(home);

        ((View) text(home, "Iron Harbor").getParent()).performClick();
        // Clicking a series row opens its detail, whose author line must then be visible.
        settle();
        assertTrue(visibleTexts(main).contains("By Sam Cole"));
    }

    /** What a pull on the list does once it passes the trigger distance. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Setting the refreshing flag first mirrors the gesture, so the test can later check that
        // the reload clears it.
        swipe.setRefreshing(true);
        // mListener is the layout's private OnRefreshListener. Calling its onRefresh directly
        // skips the touch handling, and settle lets the reload run.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
    }

    @Test
    public void pullReloadsWithGenresStoredSinceAndBannerAdvancesByItself() throws Exception {
        Activity main = main();
        RecyclerView home = main.findViewById(R.id.rv_home);
        layOut(home);
        // no preferred genres: no genre rows and no continue watching (not signed in)
        assertNull(text(home, "Action"));
        assertNull(text(home, "Continue Watching"));

        PreferredGenreResp genres = new PreferredGenreResp();
        genres.getResults().add(new GenreBean("Action"));
        // The genres are stored after the home list has already loaded, so only the reload
        // triggered by the pull can pick them up.
        PrefsUtils.putObject("preferred_genres", genres);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_fl);
        pull(swipe);
        layOut(home);
        // The reload must turn the spinner off itself, since pull set it on.
        assertFalse(swipe.isRefreshing());
        assertNotNull(text(home, "Action"));

        RecyclerView banner = home.findViewById(R.id.bannerRecyclerView);
        LinearLayoutManager lm = (LinearLayoutManager) banner.getLayoutManager();
        int first = lm.findFirstCompletelyVisibleItemPosition();
        // the timer ticks every 5 s: wait for the first move, then it must be by one item
        for (int i = 0; i < 60 && lm.findFirstCompletelyVisibleItemPosition() == first; i++) {
            // Each round advances both real time and main-looper time. 60 rounds give up to 18 s
            // of looper time, well past one 5 s tick, and the loop stops at the first change of
            // position.
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // This extra wait lets the scroll finish but stays far short of another 5 s tick, so
        // exactly one step must have happened.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(first + 1, lm.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void ratedContinueWatchAsksForPinWhenParentalControlIsOn() {
        PrefsUtils.putValue("session_token", "token-2");
        AllUserBean profile = new AllUserBean();
        profile.setParentalControl(true);
        PrefsUtils.putObject("profile", profile);
        ContinueWatchBean record = new ContinueWatchBean("ep-y", "sr-night-shift", "Night Shift E1", null, null, null, 0, 0, 600000, 1000, 0);
        // An 18+ rating combined with parental control in the stored profile is what diverts the
        // click away from the player.
        record.setRating("18+");
        FirebaseDatabase.getInstance("https://your-project-id.firebaseio.com/").getReference("continue_watch")
                .child("token-2").child("sr-night-shift").setValue(record);
        Activity main = main();
        RecyclerView home = main.findViewById(R.id.rv_home);
        layOut(home);
        ((View) text(home, "Night Shift E1").getParent()).performClick();
        // The PIN screen is started instead of PlayerActivity.
        assertEquals(VerifyPinActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
