/*
 * Tests of PlayerActivity with ExoPlayer playing served wav files under Robolectric. Each test
 * first sets the network type through shadows, because Wi-Fi and mobile data decide whether
 * playback starts. It then opens the player with the extras a continue-watch row sends. awaitEnded
 * drives the main looper until a given file has played to its end, and the tests then check
 * buttons, audio byte counts, stored continue-watch or like records, and dialogs. toggle changes a
 * play option on its own screen before the player starts, and later player screens then see the
 * changed option.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lorvorio.comicvid.activity.BookActivity;
import com.lorvorio.comicvid.activity.PlayOptionActivity;
import com.lorvorio.comicvid.activity.PlayerActivity;
import com.lorvorio.comicvid.bean.ContinueWatchBean;
import com.lorvorio.comicvid.bean.LikeBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.widget.V3PlayerView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

/** PlayerActivity opened as the home's continue-watch row opens it; ExoPlayer plays the served files. */
public class PlayerTest extends AppTestBase {

    @Test
    public void continueWatchPlaysIntroThenResumesEpisodeAndStepsThroughSeason() {
        network(ConnectivityManager.TYPE_WIFI);
        // With auto-continue off, each episode stops at its end, so every next episode is started
        // by a tap.
        toggle(R.id.switch_auto_continue_play); // play options: auto-continue off
        continueWatch().child("sr-moonblade").setValue(record(1, 2, 1500));
        // At 16000 bytes a second, a 2 s file gives 32000 bytes.
        List<Integer> pcmBytes = new CopyOnWriteArrayList<>(); // per audio track, in order; 16000 a second
        Map<AudioTrack, Integer> index = new ConcurrentHashMap<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            // computeIfAbsent gives each newly seen AudioTrack the next list slot, so the list
            // order is the order in which tracks first got data.
            int i = index.computeIfAbsent(track, t -> { pcmBytes.add(0); return pcmBytes.size() - 1; });
            pcmBytes.set(i, pcmBytes.get(i) + data.length);
        });

        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, openIntent(1, 2, 1500)).setup();
        Activity a = c.get();
        awaitEnded(a, "/media/moonblade-1-2.wav"); // the intro, then the saved episode from its position
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_control).getVisibility());

        a.findViewById(R.id.iv_next).performClick();
        awaitEnded(a, "/media/moonblade-1-3.wav");
        a.findViewById(R.id.iv_next).performClick();
        awaitEnded(a, "/media/moonblade-1-4.wav");
        // Episode 4 is the last of season 1 here, so next is hidden there.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_next).getVisibility());
        a.findViewById(R.id.iv_previous).performClick();
        awaitEnded(a, "/media/moonblade-1-3.wav");
        // intro 1 s, episode 2 from 1.5 s of 2 s, then episodes 3, 4 and 3 whole
        assertEquals(Arrays.asList(16000, 8000, 32000, 32000, 32000), pcmBytes);

        // Closing the screen saves the continue-watch record, and the saved record is read back
        // once the activity is destroyed.
        c.pause().stop().destroy();
        ContinueWatchBean saved = read(continueWatch().child("sr-moonblade"));
        assertEquals(3, saved.getEpisodeNumber());
        // 2000 ms is the end of the last-played 2 s episode, and it is stored with that episode's
        // number 3.
        assertEquals(2000, saved.getPlayedPosition());
    }

    @Test
    public void autoContinueSkipsEpisodesWithoutVideoThenLikeAndBook() {
        network(ConnectivityManager.TYPE_WIFI);
        // No option is toggled here, so auto-continue runs with its default setting.
        Activity a = start(openIntent(2, 1, 0));
        // season 2 episode 3 has no video: playback runs 2-1, 2-2 and stops there
        awaitEnded(a, "/media/moonblade-2-2.wav");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_next).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_previous).getVisibility());

        assertEquals("48", ((TextView) a.findViewById(R.id.tv_like_count)).getText().toString()); // the playing episode's
        a.findViewById(R.id.iv_like).performClick(); // stored for the user and counted by the server
        settle();
        // The count rises by one only after settle lets the like request and its reply come
        // through.
        assertEquals("49", ((TextView) a.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals(Boolean.TRUE, read(FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.firebaseio.com/")
                .getReference("my_like").child("").child("ep-moonblade-2-2"), LikeBean.class).isLike());
        a.findViewById(R.id.iv_toggle_book).performClick();
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        // The book screen gets the episode index as an extra.
        assertEquals(1, book.getIntExtra("episode_index", -1));
    }

    @Test
    public void recordOnLastEpisodeWithoutVideoPlaysTheOneBeforeThenPreviousAndClosing() {
        network(ConnectivityManager.TYPE_WIFI);
        // season 2 episode 3 has no video: the episode before it plays
        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, openIntent(2, 3, 0)).setup();
        awaitEnded(c.get(), "/media/moonblade-2-2.wav");
        c.get().findViewById(R.id.iv_previous).performClick(); // 2-1 plays; next can be tapped again
        // Moving back re-enables next, because a later episode with video exists again.
        assertTrue(c.get().findViewById(R.id.iv_next).isEnabled());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        c.pause().stop().destroy(); // closed while playing: the screen may sleep again
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void staleContinueWatchIsDeletedAndScreenCloses() {
        network(ConnectivityManager.TYPE_WIFI);
        // Episode 9 does not exist in the served series, so the saved record points nowhere.
        continueWatch().child("sr-moonblade").setValue(record(1, 9, 1500));
        Activity a = start(openIntent(1, 9, 1500));
        assertTrue(visibleDialogTexts(a).contains("Series does not exist"));
        // The stale record is removed from the database when the dialog shows, before OK is
        // tapped.
        assertNull(read(continueWatch().child("sr-moonblade")));
        clickDialogOk(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void playOptionsDecideMobileDataPlayback() {
        network(ConnectivityManager.TYPE_MOBILE);
        Activity a = start(openIntent(1, 1, 0));
        // With the Wi-Fi-only option at its default, mobile data blocks playback: a dialog shows
        // and no player is created.
        assertTrue(visibleDialogTexts(a).contains(a.getString(R.string.playing_video_requires_wifi)));
        assertNull(player(a));
        clickDialogOk(a);
        assertTrue(a.isFinishing());

        toggle(R.id.switch_wifi_only); // Wi-Fi only off: plays, with the data charge warning
        a = start(openIntent(1, 1, 0));
        assertTrue(visibleDialogTexts(a).contains(a.getString(R.string.playback_continue_data_charge)));
        // With Wi-Fi-only off, the player exists while the data charge warning is still shown.
        // Tapping OK then keeps the screen open.
        assertTrue(player(a) != null);
        clickDialogOk(a);
        assertFalse(a.isFinishing());
    }

    static void toggle(int switchId) {
        // The screen is created and set up only to reach its switch. The click stores the option,
        // so the setting outlives this activity once finish is called.
        Activity options = Robolectric.buildActivity(PlayOptionActivity.class).setup().get();
        options.findViewById(switchId).performClick();
        options.finish();
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the legacy NetworkInfo and the newer NetworkCapabilities are set, so code reading
        // either one sees the same network type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance(); // a validated network, as ExoPlayer's downloads require
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(type == ConnectivityManager.TYPE_WIFI ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Callbacks already registered are told directly, so code that started before this call
        // also sees the change, not only code that asks later.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
    }

    static DatabaseReference continueWatch() {
        return FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.firebaseio.com/").getReference("continue_watch").child("");
    }

    static ContinueWatchBean record(int season, int episode, long position) {
        // Only the fields the player reads for resuming are set: series, season, episode and
        // position.
        ContinueWatchBean cw = new ContinueWatchBean();
        cw.setSeriesId("sr-moonblade");
        cw.setSeasonNumber(season);
        cw.setEpisodeNumber(episode);
        cw.setPlayedPosition(position);
        return cw;
    }

    static ContinueWatchBean read(DatabaseReference ref) {
        return read(ref, ContinueWatchBean.class);
    }

    static <T> T read(DatabaseReference ref, Class<T> type) {
        // A one-slot list pre-filled with null lets the anonymous listener return a value. It
        // stays null when the node is absent or the listener never fires.
        List<T> out = new java.util.ArrayList<>(Arrays.asList((T) null));
        ref.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override public void onDataChange(com.google.firebase.database.DataSnapshot s) { out.set(0, s.getValue(type)); }
            @Override public void onCancelled(com.google.firebase.database.DatabaseError e) { }
        });
        // Idling the main looper delivers the single-value event before the slot is read.
        shadowOf(Looper.getMainLooper()).idle();
        return out.get(0);
    }

    /** The extras HomeListFragment.openContinueWatchPlayer puts for a continue-watch record. */
    static Intent openIntent(int season, int episode, long position) {
        V3SeriesBean series = new V3SeriesBean();
        // Only the id is set on the series bean placed in the intent.
        series.set_id("sr-moonblade");
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("series_content", series)
                .putExtra("season_index", season)
                .putExtra("episode_index", episode)
                .putExtra("episode_player_position", position)
                .putExtra("is_from_continue_watch", true);
    }

    static Player player(Activity a) {
        return ((V3PlayerView) a.findViewById(R.id.player)).getPlayer();
    }

    static String uri(Activity a) {
        return player(a).getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** Runs the main looper until the player has played the file to its end, however busy the machine is. */
    static void awaitEnded(Activity a, String file) {
        // Up to 300 rounds of 100 ms looper time and a 20 ms real sleep. The sleep lets
        // ExoPlayer's own playback thread progress. The player and its media item are checked for
        // null before uri is called, since both can be missing early on.
        for (int i = 0; i < 300 && !(player(a) != null && player(a).getCurrentMediaItem() != null
                && uri(a).endsWith(file) && player(a).getPlaybackState() == Player.STATE_ENDED); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        // The current uri is the failure message, so a mismatch shows which file was playing
        // instead.
        assertTrue(uri(a), uri(a).endsWith(file));
        assertEquals(Player.STATE_ENDED, player(a).getPlaybackState());
    }

    static List<String> visibleDialogTexts(Activity a) {
        // Dialogs are looked up by the "message" tag. With no such fragment, or no view yet, the
        // list comes back empty.
        androidx.fragment.app.DialogFragment d = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("message");
        List<String> texts = new java.util.ArrayList<>();
        if (d != null && d.getView() != null) collect(d.getView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // Every TextView under the view is collected depth first, and nested groups are walked
        // recursively.
        if (v instanceof android.widget.TextView) texts.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), texts);
        }
    }

    static void clickDialogOk(Activity a) {
        androidx.fragment.app.DialogFragment d = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("message");
        // A "message" dialog with a created view must be showing, since the lookup is not
        // null-checked. Its confirm button has the id btn_next.
        d.getView().findViewById(R.id.btn_next).performClick();
        // Idling lets whatever the button does, such as finishing the activity, run before the
        // test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
