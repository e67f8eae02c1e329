package com.lorvorio.comicvid;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.OnboardPreferredGenreActivity;
import com.lorvorio.comicvid.activity.OnboardPreferredSeriesActivity;
import com.lorvorio.comicvid.activity.OnboardResultActivity;
import com.lorvorio.comicvid.activity.SplashActivity;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.bean.PreferredStyleResp;
import com.lorvorio.comicvid.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnboardingTest extends AppTestBase {

    static Activity splash() {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The row whose text view `textId` shows `text`. */
    static View row(RecyclerView rv, int textId, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            if (tv != null && text.equals(tv.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void picksGenresAndSeriesThenSeesPicksAndNextStartGoesToMain() {
        Activity genres = splash();
        assertTrue(genres instanceof OnboardPreferredGenreActivity);
        RecyclerView genreRv = list(genres, R.id.rv_preferred_genres);
        row(genreRv, R.id.text, "Fantasy").findViewById(R.id.text).performClick();
        assertEquals("Fantasy", ((PreferredGenreResp) PrefsUtils.getObject("preferred_genres")).getResultString());
        assertEquals(View.VISIBLE, row(list(genres, R.id.rv_preferred_genres), R.id.text, "Fantasy")
                .findViewById(R.id.iv_check).getVisibility());

        genres.findViewById(R.id.btn_next).performClick();
        Activity series = follow(genres);
        assertTrue(series instanceof OnboardPreferredSeriesActivity);
        RecyclerView seriesRv = list(series, R.id.rv_preferred_series);
        row(seriesRv, R.id.series_title_tv, "Moonblade").findViewById(R.id.series_image_iv).performClick();
        assertEquals("st-manga", ((PreferredStyleResp) PrefsUtils.getObject("preferred_series")).getResultString());
        // every series of that style is checked with it
        assertEquals(View.VISIBLE, row(list(series, R.id.rv_preferred_series), R.id.series_title_tv, "Red Petal")
                .findViewById(R.id.check_icon).getVisibility());

        series.findViewById(R.id.btn_next).performClick();
        Activity result = follow(series);
        assertTrue(result instanceof OnboardResultActivity);
        RecyclerView resultRv = list(result, R.id.rv_result);
        // picks for Fantasy or the Manga style: Moonblade, Night Shift, Star Garden, Red Petal; plus the footer
        assertEquals(5, resultRv.getAdapter().getItemCount());
        row(resultRv, R.id.series_title_tv, "Moonblade").performClick();
        Activity main = follow(result);
        assertTrue(main instanceof MainActivity);
        assertEquals("sr-moonblade", main.getIntent().getStringExtra("deep_link_id"));

        assertTrue(splash() instanceof MainActivity);
    }

    @Test
    public void goingOnWithNothingSelectedShowsAllSeriesAndOnboardingComesBack() {
        Activity genres = splash();
        genres.findViewById(R.id.btn_next).performClick();
        Activity series = follow(genres);
        series.findViewById(R.id.btn_next).performClick();
        Activity result = follow(series);
        assertTrue(result instanceof OnboardResultActivity);
        // no genre and no style asked: every series (8) and the footer
        assertEquals(9, list(result, R.id.rv_result).getAdapter().getItemCount());
        result.findViewById(R.id.iv_close).performClick();
        assertTrue(follow(result) instanceof MainActivity);
        assertNull(PrefsUtils.getObject("preferred_genres"));
        assertTrue(splash() instanceof OnboardPreferredGenreActivity);
    }

    @Test
    public void genreTappedTwiceIsUnselectedAndGenresAloneDoNotSkipOnboarding() {
        Activity genres = splash();
        RecyclerView rv = list(genres, R.id.rv_preferred_genres);
        row(rv, R.id.text, "Comedy").findViewById(R.id.text).performClick();
        row(list(genres, R.id.rv_preferred_genres), R.id.text, "Action").findViewById(R.id.text).performClick();
        row(list(genres, R.id.rv_preferred_genres), R.id.text, "Comedy").findViewById(R.id.text).performClick();
        assertEquals("Action", ((PreferredGenreResp) PrefsUtils.getObject("preferred_genres")).getResultString());
        assertEquals(View.INVISIBLE, row(list(genres, R.id.rv_preferred_genres), R.id.text, "Comedy")
                .findViewById(R.id.iv_check).getVisibility());
        // skipping now leaves "preferred_series" unset, so the next start onboards again
        genres.findViewById(R.id.tv_skip).performClick();
        assertTrue(follow(genres) instanceof MainActivity);
        assertTrue(splash() instanceof OnboardPreferredGenreActivity);
    }
}
