/*
 * Drives MainActivity's search tab under Robolectric. Each test opens the app with both onboarding
 * preferences stored, clicks the third bottom-bar item, and then works SearchListFragment's views
 * by id. Text typed into et_search is checked against the count label and the series list. The
 * genre chips are checked against GenreCollectionFragment. Accelerometer events sent through the
 * shadow SensorManager are checked against RandomSearchFragment's pick and the shadow vibrator.
 * Every click or edit is followed by settle() before assertions read the screen, except where a
 * test leaves it out on purpose to overlap queries.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.bean.PreferredStyleResp;
import com.lorvorio.comicvid.fragment.V3SeriesFragment;
import com.lorvorio.comicvid.fragment.collection.GenreCollectionFragment;
import com.lorvorio.comicvid.fragment.search.RandomSearchFragment;
import com.lorvorio.comicvid.fragment.search.SearchListFragment;
import com.lorvorio.comicvid.repository.RegionManager;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.widget.BottomBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Search tab: text search, genre chips, and the random pick by shaking. */
public class SearchTest extends AppTestBase {

    /** Launches the app as a returning user (preferences stored) and returns MainActivity. */
    static MainActivity openMain() {
        // Both preference objects are stored so that launch skips onboarding; StartTest shows that
        // with only the genres stored, launch still ends on OnboardPreferredGenreActivity.
        PrefsUtils.putObject("preferred_genres", new PreferredGenreResp());
        PrefsUtils.putObject("preferred_series", new PreferredStyleResp());
        Activity a = launchApp();
        // The reached class name is the assertion message, so a launch that stops elsewhere
        // reports which screen it reached.
        assertTrue(a.getClass().getName(), a instanceof MainActivity);
        return (MainActivity) a;
    }

    /**
     * The index counts bottom-bar children from zero; 2 is the item that StartTest shows unhiding
     * SearchTabFragment, and settle() lets the switch finish before callers look for the shown
     * fragment.
     */
    static void tab(Activity main, int i) {
        BottomBar bar = main.findViewById(R.id.bottom_bar);
        bar.getChildAt(i).performClick();
        settle();
    }

    /**
     * Assumes the fragment's view exists and the id belongs to a TextView; otherwise this throws a
     * null pointer or a cast error.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Asserting here fails the test at the tab switch itself rather than at a later null lookup.
     */
    private static SearchListFragment searchTab(MainActivity main) {
        tab(main, 2);
        SearchListFragment search = findShown(main, SearchListFragment.class);
        assertNotNull(search);
        return search;
    }

    /**
     * setText fires the box's text listeners at once; settle() then lets whatever query they
     * started deliver before the caller reads results.
     */
    private static void type(SearchListFragment f, String s) {
        ((EditText) f.getView().findViewById(R.id.et_search)).setText(s);
        settle();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read false.
     */
    private static boolean shown(Fragment f, int id) {
        return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void typingSearchesSeriesAndOpensOne() {
        MainActivity main = openMain();
        SearchListFragment search = searchTab(main);
        type(search, "moon");
        RecyclerView rv = search.getView().findViewById(R.id.rv_image);
        // The label is "N results" with the count as is, so the single match for "moon" reads "1
        // results", not a singular form.
        assertEquals("1 results", text(search, R.id.tv_count));
        assertEquals(List.of("Moonblade"), seriesTitles(rv));

        // The list goes through layOut first because findViewHolderForAdapterPosition returns null
        // for any position with no bound view holder.
        layOut(rv).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        V3SeriesFragment detail = findShown(main, V3SeriesFragment.class);
        assertNotNull(detail);
        // The detail page is confirmed two ways: V3SeriesFragment is shown and the tapped title is
        // among the visible texts.
        assertTrue(visibleTexts(main).contains("Moonblade"));
    }

    @Test
    public void shortOrEmptyTextDoesNotSearchAndNoMatchSaysSo() {
        MainActivity main = openMain();
        SearchListFragment search = searchTab(main);
        type(search, "zzzz");
        // A term with no match keeps the count label in use with the no-results message, and the
        // delete icon appears as soon as the box holds text.
        assertEquals("No results found", text(search, R.id.tv_count));
        assertTrue(shown(search, R.id.delete_iv));

        // one character: the genre list is back, no results view
        type(search, "a");
        assertTrue(shown(search, R.id.cl_pick));
        assertFalse(shown(search, R.id.rv_image));

        // the whole keyword deleted in one edit: the query it started shows nothing, the genre list is back
        ((EditText) search.getView().findViewById(R.id.et_search)).setText("comedy");
        // The "comedy" edit is not settled before the box is emptied, so its query is still
        // pending; the label then reads no results instead of the three comedy matches seen below.
        type(search, "");
        assertEquals("No results found", text(search, R.id.tv_count));
        assertTrue(shown(search, R.id.rv_genre));
        assertFalse(shown(search, R.id.rv_image));

        // the delete icon clears the box and brings the search icon back
        type(search, "comedy");
        // The same word gives three results here, so the empty edit above changed what was shown
        // without stopping later searches.
        assertEquals("3 results", text(search, R.id.tv_count));
        search.getView().findViewById(R.id.delete_iv).performClick();
        settle();
        assertEquals("", text(search, R.id.et_search));
        assertTrue(shown(search, R.id.iv_search));
        assertFalse(shown(search, R.id.delete_iv));
        assertTrue(shown(search, R.id.cl_pick));
    }

    /**
     * All three edits happen before a single settle(), so only work still live after the last edit
     * can fill the list. The list stays empty, so neither the "comedy" nor the "moon" results
     * arrive once "m" is typed.
     */
    @Test
    public void textChangedBeforeResultsCancelsTheEarlierQuery() {
        MainActivity main = openMain();
        SearchListFragment search = searchTab(main);
        EditText box = search.getView().findViewById(R.id.et_search);
        box.setText("comedy");
        box.setText("moon");
        box.setText("m"); // one character cancels the running query
        settle();
        assertEquals(List.of(), seriesTitles(search.getView().findViewById(R.id.rv_image)));
    }

    @Test
    public void genreChipsAreTheSearchableGenresAndOpenTheirCollection() {
        MainActivity main = openMain();
        SearchListFragment search = searchTab(main);
        // Each chip's item view is itself a TextView; reading the holders in adapter order gives
        // the chip order.
        RecyclerView genres = layOut(search.getView().findViewById(R.id.rv_genre));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < genres.getAdapter().getItemCount(); i++) {
            names.add(((TextView) genres.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        assertEquals(List.of("Action", "Comedy", "Romance", "Fantasy"), names);

        // Position 3 is the fourth chip, "Fantasy"; its title on the opened collection ties the
        // collection to that chip.
        genres.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        GenreCollectionFragment collection = findShown(main, GenreCollectionFragment.class);
        assertNotNull(collection);
        assertTrue(visibleTexts(main).contains("Fantasy"));
    }

    @Test
    public void shakePicksAnotherSeriesOncePerCoolDownAndThumbnailOpensIt() {
        // Random picks come from every territory; MYS is offered every series, so any pick opens.
        RegionManager.getInstance().region = "MYS";
        // The accelerometer is added before the pick row is clicked, so it already exists when
        // RandomSearchFragment registers, which hasListener checks below.
        MainActivity main = openMain();
        SensorManager sm = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SearchListFragment search = searchTab(main);
        search.getView().findViewById(R.id.cl_pick).performClick();
        settle();
        RandomSearchFragment random = findShown(main, RandomSearchFragment.class);
        assertNotNull(random);
        assertTrue(shadowOf(sm).hasListener(random, accel));
        // A pick is already shown when the page opens, before any shake.
        assertFalse(text(random, R.id.tv_title).isEmpty());

        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        shake(sm, accel, 12f);          // ordinary movement: no pick
        assertFalse(shadowOf(vibrator).isVibrating());
        shake(sm, accel, 20f);          // a shake: vibrates and loads a pick
        assertTrue(shadowOf(vibrator).isVibrating());
        // Half a second of main-looper time passes; the next assertion shows this is still inside
        // the cool-down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shake(sm, accel, 20f);          // still cooling down
        assertFalse(shadowOf(vibrator).isVibrating());
        settle();                       // cool-down over
        // A larger negative x also counts as a shake, so the pick does not depend on the direction
        // of motion along x.
        shake(sm, accel, -25f);
        assertTrue(shadowOf(vibrator).isVibrating());
        settle();

        // The title is read after settle(), so it belongs to the pick loaded by the last shake;
        // the detail page must then show that same title.
        String picked = text(random, R.id.tv_title);
        random.getView().findViewById(R.id.iv_thumb).performClick();
        settle();
        assertNotNull(findShown(main, V3SeriesFragment.class));
        assertTrue(picked + " not in " + visibleTexts(main), visibleTexts(main).contains(picked));
    }

    /**
     * Each event carries the given x, 0 on y and 9.8 on z (about gravity for a device lying flat),
     * stamped with the current nanoTime and sent to every listener registered on the shadow
     * manager.
     */
    private static void shake(SensorManager sm, Sensor accel, float x) {
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[]{x, 0f, 9.8f}).setTimestamp(System.nanoTime()).build());
    }
}
