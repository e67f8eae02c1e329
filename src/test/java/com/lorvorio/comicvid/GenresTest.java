package com.lorvorio.comicvid;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.fragment.GenresFragment;
import com.lorvorio.comicvid.fragment.home.HomeListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GenresTest extends AppTestBase {

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) titles.add(((V3SeriesBean) o).getTitle());
        return titles;
    }

    static void tapGenre(RecyclerView rv, String name) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.text);
            if (name.equals(tv.getText().toString())) {
                tv.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no genre " + name);
    }

    @Test
    public void homeGenresDialogOpensTheGenreCollectionAndASeries() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.btn_genre).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tapGenre(dialog.findViewById(R.id.rv_genres), "Romance");
        assertFalse(dialog.isShowing());

        TextView title = main.findViewById(R.id.title_tv);
        assertEquals("Romance", title.getText().toString());
        RecyclerView posters = main.findViewById(R.id.rv_img_content);
        assertEquals(java.util.Arrays.asList("Paper Hearts", "Red Petal"), titles(posters));
        layout(posters);
        posters.getChildAt(0).performClick();
        settle();
        assertTrue(visibleTexts(main).contains("By Mei Lin"));
    }

    @Test
    public void dialogClosedOpensNothingAndCollectionBackReturnsHome() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.btn_genre).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertNull(main.findViewById(R.id.rv_img_content));

        main.findViewById(R.id.btn_genre).performClick();
        settle();
        tapGenre(ShadowDialog.getLatestDialog().findViewById(R.id.rv_genres), "Horror");
        assertEquals(java.util.Arrays.asList("Night Shift"), titles(main.findViewById(R.id.rv_img_content)));
        main.findViewById(R.id.back_iv).performClick();
        settle();
        assertNull(main.findViewById(R.id.rv_img_content));
        assertNotNull(main.findViewById(R.id.rv_home));
    }

    @Test
    public void genresPageListsGenresAndOpensTheChosenOne() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        HomeListFragment home = null;
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof HomeListFragment) home = (HomeListFragment) f;
            }
        }
        home.start(new GenresFragment());
        settle();
        RecyclerView genres = main.findViewById(R.id.fragment_genre_rv);
        assertEquals(6, genres.getAdapter().getItemCount());
        tapGenre(genres, "Comedy");
        assertEquals("Comedy", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(java.util.Arrays.asList("Cafe Corner", "Paper Hearts", "Laugh Track"),
                titles(main.findViewById(R.id.rv_img_content)));
    }
}
