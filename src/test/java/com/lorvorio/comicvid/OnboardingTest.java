/*
 * Tests of first-start onboarding, which walks from preferred genres through preferred series to a
 * result list. Each choice is saved in PrefsUtils right away, under "preferred_genres" and
 * "preferred_series", and the tests read those saved values. launchApp then shows whether the
 * saved state lets the next start skip onboarding. follow moves from one screen to the screen its
 * click started. genre and series find a row by its shown title in the screen's list.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.OnboardPreferredGenreActivity;
import com.lorvorio.comicvid.activity.OnboardPreferredSeriesActivity;
import com.lorvorio.comicvid.activity.OnboardResultActivity;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.bean.PreferredStyleResp;
import com.lorvorio.comicvid.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OnboardingTest extends AppTestBase {

    static View genre(Activity genres, String name) {
        // The row is matched on its R.id.text label, and tests click that label, not the row, to
        // toggle the genre.
        return row(list(genres, R.id.rv_preferred_genres), R.id.text, name);
    }

    static View series(Activity series, String title) {
        // Titles are matched on series_title_tv. Tests tap the row's image to pick the series.
        return row(list(series, R.id.rv_preferred_series), R.id.series_title_tv, title);
    }

    @Test
    public void picksGenresAndSeriesThenSeesPicksAndNextStartGoesToMain() {
        Activity genres = launchApp();
        assertTrue(genres instanceof OnboardPreferredGenreActivity);
        genre(genres, "Fantasy").findViewById(R.id.text).performClick();
        // The pick is stored the moment it is tapped, before Next is pressed.
        assertEquals("Fantasy", ((PreferredGenreResp) PrefsUtils.getObject("preferred_genres")).getResultString());
        assertEquals(View.VISIBLE, genre(genres, "Fantasy").findViewById(R.id.iv_check).getVisibility());

        genres.findViewById(R.id.btn_next).performClick();
        Activity series = follow(genres);
        assertTrue(series instanceof OnboardPreferredSeriesActivity);
        series(series, "Moonblade").findViewById(R.id.series_image_iv).performClick();
        // Picking a series stores its style id, not the series id, which is why every series
        // sharing that style shows as checked.
        assertEquals("st-manga", ((PreferredStyleResp) PrefsUtils.getObject("preferred_series")).getResultString());
        // every series of that style is checked with it
        assertEquals(View.VISIBLE, series(series, "Red Petal").findViewById(R.id.check_icon).getVisibility());

        series.findViewById(R.id.btn_next).performClick();
        Activity result = follow(series);
        assertTrue(result instanceof OnboardResultActivity);
        RecyclerView resultRv = list(result, R.id.rv_result);
        // picks for Fantasy or the Manga style: Moonblade, Night Shift, Star Garden, Red Petal; plus the footer
        assertEquals(5, resultRv.getAdapter().getItemCount());
        row(resultRv, R.id.series_title_tv, "Moonblade").performClick();
        Activity main = follow(result);
        assertTrue(main instanceof MainActivity);
        // The tapped result reaches the main screen as the deep_link_id extra, so it can open that
        // series.
        assertEquals("sr-moonblade", main.getIntent().getStringExtra("deep_link_id"));

        // With both preferences stored, the next start goes straight to the main screen.
        assertTrue(launchApp() instanceof MainActivity);
    }

    @Test
    public void goingOnWithNothingSelectedShowsAllSeriesAndOnboardingComesBack() {
        Activity genres = launchApp();
        genres.findViewById(R.id.btn_next).performClick();
        Activity series = follow(genres);
        series.findViewById(R.id.btn_next).performClick();
        Activity result = follow(series);
        assertTrue(result instanceof OnboardResultActivity);
        // no genre and no style asked: every series (8) and the footer
        assertEquals(9, list(result, R.id.rv_result).getAdapter().getItemCount());
        result.findViewById(R.id.iv_close).performClick();
        assertTrue(follow(result) instanceof MainActivity);
        // Closing from the result screen stores nothing, so the next launch onboards again.
        assertNull(PrefsUtils.getObject("preferred_genres"));
        assertTrue(launchApp() instanceof OnboardPreferredGenreActivity);
    }

    @Test
    public void genreTappedTwiceIsUnselectedAndGenresAloneDoNotSkipOnboarding() {
        Activity genres = launchApp();
        genre(genres, "Comedy").findViewById(R.id.text).performClick();
        genre(genres, "Action").findViewById(R.id.text).performClick();
        genre(genres, "Comedy").findViewById(R.id.text).performClick();
        // A second tap on Comedy removes it, leaving only Action, in tap order.
        assertEquals("Action", ((PreferredGenreResp) PrefsUtils.getObject("preferred_genres")).getResultString());
        // The check mark is hidden with INVISIBLE, not GONE, so the row keeps its size.
        assertEquals(View.INVISIBLE, genre(genres, "Comedy").findViewById(R.id.iv_check).getVisibility());
        // skipping now leaves "preferred_series" unset, so the next start onboards again
        genres.findViewById(R.id.tv_skip).performClick();
        assertTrue(follow(genres) instanceof MainActivity);
        assertTrue(launchApp() instanceof OnboardPreferredGenreActivity);
    }

    @Test
    public void picksThatMatchNoSeriesShowAnEmptyResult() {
        PreferredGenreResp genres = new PreferredGenreResp();
        genres.getResults().add(new GenreBean("Mystery"));
        PrefsUtils.putObject("preferred_genres", genres);
        // The result screen is opened directly with only a genre stored, skipping the first two
        // steps.
        Activity result = start(new Intent(RuntimeEnvironment.getApplication(), OnboardResultActivity.class));
        // With no matching series the list is fully empty, without even the footer row.
        assertEquals(0, list(result, R.id.rv_result).getAdapter().getItemCount());
    }
}
