/*
 * Drives the book reader end to end: openBook stores a session token, searches from the main
 * screen, opens the first result's series page, taps Read and follows the started activity to a
 * BookActivity. Tests then tap through click, which settles after each tap, and read results back
 * from the title and like-count views and from storedLike, which reads the like record from the
 * Firebase database under the same reader key. The last test skips search and starts BookActivity
 * directly with a hand-built series whose one season holds one episode.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.activity.BookActivity;
import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.PlayerActivity;
import com.lorvorio.comicvid.bean.LikeBean;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.fragment.V3SeriesFragment;
import com.lorvorio.comicvid.fragment.search.SearchListFragment;
import com.lorvorio.comicvid.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Book page of an episode, opened with "Read" on a series page. */
public class BookTest extends AppTestBase {

    /** Signed in, finds the series by search, opens it and taps Read. */
    static BookActivity openBook(String search) {
        // "reader-1" is also the child key storedLike reads under, so the two strings must stay
        // equal.
        PrefsUtils.putValue("session_token", "reader-1");
        MainActivity main = SearchTest.openMain();
        SearchTest.tab(main, 2);
        // findShown passes over hidden fragments, so this takes the search list that the chosen
        // tab shows.
        SearchListFragment list = findShown(main, SearchListFragment.class);
        ((EditText) list.getView().findViewById(R.id.et_search)).setText(search);
        // settle lets the search request finish and its results reach the list before it is laid
        // out.
        settle();
        // layOut gives the list a tall area so row 0 is bound; without it
        // findViewHolderForAdapterPosition(0) could return null and the click would throw.
        RecyclerView rv = layOut(list.getView().findViewById(R.id.rv_image));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // findShown again, so a hidden V3SeriesFragment elsewhere in the fragment tree is not
        // picked.
        V3SeriesFragment detail = findShown(main, V3SeriesFragment.class);
        detail.getView().findViewById(R.id.cl_read_comic).performClick();
        // follow builds each activity that main started; if the last one reached is not a
        // BookActivity, the assertion message names its class.
        Activity book = follow(main);
        assertTrue(book.getClass().getName(), book instanceof BookActivity);
        return (BookActivity) book;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static LikeBean storedLike(String episodeId) {
        // A one-element array lets the anonymous listener hand the result back; it stays null if
        // onCancelled runs or no callback arrives before settle returns.
        LikeBean[] value = {null};
        // The path my_like / reader-1 / episode id must match the token openBook stores.
        FirebaseDatabase.getInstance("https://x.example/").getReference("my_like").child("reader-1").child(episodeId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(DataSnapshot s) { value[0] = s.getValue(LikeBean.class); }
                    @Override public void onCancelled(DatabaseError e) { }
                });
        // settle runs the main looper so the single-value callback is delivered before value[0] is
        // read.
        settle();
        return value[0];
    }

    private static int likes(Activity book) {
        // Throws NumberFormatException if the count view shows anything but a plain integer.
        return Integer.parseInt(text(book, R.id.tv_like_count));
    }

    private static void click(Activity a, int id) {
        // Every tap is followed by settle, so requests and posted UI updates finish before the
        // next assertion.
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void readsAnEpisodeLikesItSwitchesEpisodeAndOpensThePlayer() {
        BookActivity book = openBook("moon");
        assertEquals("Episode 1", text(book, R.id.tv_title));
        SubsamplingScaleImageView page = book.findViewById(R.id.siv);
        assertTrue(page.hasImage());
        // getSWidth is the source image width, not the view width, so this checks that the file
        // itself was decoded.
        assertEquals(240, page.getSWidth());        // the served page image
        // On the first episode the previous arrow is INVISIBLE, keeping its space, rather than
        // GONE.
        assertEquals(View.INVISIBLE, book.findViewById(R.id.iv_previous).getVisibility());

        // The count is compared with its own earlier value, so the test does not depend on the
        // number the server sends.
        int before = likes(book);
        click(book, R.id.iv_like);
        assertEquals(before + 1, likes(book));
        assertTrue(book.findViewById(R.id.iv_like).isSelected());
        // The like is stored as well as shown: the record for episode 1 of season 1 has its book
        // flag set.
        assertTrue(storedLike("ep-moonblade-1-1").isBookLike());

        click(book, R.id.iv_next);
        assertEquals("Episode 2", text(book, R.id.tv_title));
        // Like state belongs to each episode: after moving to Episode 2 the icon is unselected
        // again.
        assertFalse(book.findViewById(R.id.iv_like).isSelected());
        assertEquals(View.VISIBLE, book.findViewById(R.id.iv_previous).getVisibility());

        // Play sends the current episode index, counted from 0, so Episode 2 gives 1, and finishes
        // the book screen.
        click(book, R.id.iv_play);
        Intent player = shadowOf(book).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("episode_index", -1));
        assertTrue(book.isFinishing());
    }

    @Test
    public void secondLikeUnlikesAndEpisodesWithoutABookAreSkipped() {
        BookActivity book = openBook("moon");
        int before = likes(book);
        click(book, R.id.iv_like);
        // Two taps toggle; the stored record still exists, since isBookLike is called on it, with
        // its book flag now false.
        click(book, R.id.iv_like);
        assertEquals(before, likes(book));
        assertFalse(book.findViewById(R.id.iv_like).isSelected());
        assertFalse(storedLike("ep-moonblade-1-1").isBookLike());

        // season 1 has four episodes; the fourth has no book, so the third is the last page
        click(book, R.id.iv_next);
        // Two more next taps from Episode 1 reach Episode 3.
        click(book, R.id.iv_next);
        assertEquals("Episode 3", text(book, R.id.tv_title));
        // Past the last episode that has a book, next is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, book.findViewById(R.id.iv_next).getVisibility());

        // a tap on the page hides the bars, another brings them back
        click(book, R.id.siv);
        assertEquals(View.GONE, book.findViewById(R.id.cl_bottom).getVisibility());
        click(book, R.id.siv);
        assertEquals(View.VISIBLE, book.findViewById(R.id.cl_bottom).getVisibility());
    }

    @Test
    public void seasonWithoutABookShowsNoPageAndItsTapsDoNothing() {
        // The episode carries only an id, so the activity has no page to load for it.
        V3EpisodesBean episode = new V3EpisodesBean();
        episode.set_id("ep-iron-harbor-1-1");
        V3SeasonsBean season = new V3SeasonsBean();
        season.setEpisodes(new ArrayList<>(Collections.singletonList(episode)));
        V3SeriesBean series = new V3SeriesBean();
        series.set_id("sr-iron-harbor");
        series.setSeasons(new ArrayList<>(Collections.singletonList(season)));
        // start builds BookActivity straight from this intent, with the series under the
        // "series_content" extra.
        Activity book = start(new Intent(RuntimeEnvironment.getApplication(), BookActivity.class)
                .putExtra("series_content", series));
        click(book, R.id.siv);
        // On a page with a book two taps would hide and then show the bars; here cl_bottom stays
        // VISIBLE throughout.
        click(book, R.id.siv);
        assertEquals(View.VISIBLE, book.findViewById(R.id.cl_bottom).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.iv_play).getVisibility());
        // A like tap leaves the icon unselected, and nothing finishes the activity.
        click(book, R.id.iv_like);
        assertFalse(book.findViewById(R.id.iv_like).isSelected());
        assertFalse(book.isFinishing());
    }
}
