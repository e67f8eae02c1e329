/*
 * Opens genre collections from the main screen in two ways: through the dialog behind the home
 * genre button, and through GenresFragment started from the home list fragment. tapGenre lays out
 * a genre list, finds the row whose text is the name and clicks it; the tests then check the
 * collection title and the series titles the poster list's adapter holds, in order.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.fragment.GenresFragment;
import com.lorvorio.comicvid.fragment.home.HomeListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GenresTest extends AppTestBase {

    static void tapGenre(RecyclerView rv, String name) {
        // row throws an AssertionError when no laid-out row shows the name; the click goes to the
        // text view itself, not to the whole row.
        row(layOut(rv), R.id.text, name).findViewById(R.id.text).performClick();
        settle();
    }

    @Test
    public void homeGenresDialogOpensTheGenreCollectionAndASeries() {
        Activity main = main();
        main.findViewById(R.id.btn_genre).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tapGenre(dialog.findViewById(R.id.rv_genres), "Romance");
        // Choosing a genre closes the dialog.
        assertFalse(dialog.isShowing());

        TextView title = main.findViewById(R.id.title_tv);
        assertEquals("Romance", title.getText().toString());
        RecyclerView posters = main.findViewById(R.id.rv_img_content);
        assertEquals(java.util.Arrays.asList("Paper Hearts", "Red Petal"), seriesTitles(posters));
        // The posters are laid out so child 0 exists to be clicked.
        layOut(posters);
        posters.getChildAt(0).performClick();
        settle();
        // The series page opened from the poster shows its author line.
        assertTrue(visibleTexts(main).contains("By Mei Lin"));
    }

    @Test
    public void dialogClosedOpensNothingAndCollectionBackReturnsHome() {
        Activity main = main();
        main.findViewById(R.id.btn_genre).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // Closing with the close icon opens no collection, so no poster list exists.
        assertNull(main.findViewById(R.id.rv_img_content));

        main.findViewById(R.id.btn_genre).performClick();
        settle();
        tapGenre(ShadowDialog.getLatestDialog().findViewById(R.id.rv_genres), "Horror");
        assertEquals(java.util.Arrays.asList("Night Shift"), seriesTitles(main.findViewById(R.id.rv_img_content)));
        main.findViewById(R.id.back_iv).performClick();
        settle();
        // Back leaves the collection: its poster list is gone and the home list is there again.
        assertNull(main.findViewById(R.id.rv_img_content));
        assertNotNull(main.findViewById(R.id.rv_home));
    }

    @Test
    public void genresPageListsGenresAndOpensTheChosenOne() {
        Activity main = main();
        HomeListFragment home = find(main, HomeListFragment.class);
        // start pushes the genres page from the home list fragment.
        home.start(new GenresFragment());
        settle();
        RecyclerView genres = main.findViewById(R.id.fragment_genre_rv);
        // All six genres the server returns are listed.
        assertEquals(6, genres.getAdapter().getItemCount());
        tapGenre(genres, "Comedy");
        assertEquals("Comedy", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
        // Titles are compared in adapter order, so the order the server returns is part of the
        // check.
        assertEquals(java.util.Arrays.asList("Cafe Corner", "Paper Hearts", "Laugh Track"),
                seriesTitles(main.findViewById(R.id.rv_img_content)));
    }
}
