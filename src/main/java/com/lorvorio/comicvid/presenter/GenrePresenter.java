/*
 * Fetches the genre list through a GenreRepository this presenter creates itself and passes the
 * response to the GenreView. Only success is overridden, so failures take DefaultObserver's own
 * handling.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.GenreRepository;
import com.lorvorio.comicvid.view.GenreView;

/**
 * 类型列表Presenter
 */
public class GenrePresenter extends Presenter<GenreView> {

    private GenreRepository genreRepository;

    public GenrePresenter(Context context, GenreView view) {
        super(context, view);
        genreRepository = new GenreRepository();
    }

    /**
     * All genres, unfiltered; the view clears its own loading state in showGenres.
     */
    public void loadGenres() {
        // Passing null for both arguments asks the repository for the unfiltered list.
        subscribe(genreRepository.getGenres(null, null), new DefaultObserver<GenreListResp>() {
            @Override
            public void onSuccess(GenreListResp genreListResp) {
                view.showGenres(genreListResp);
            }
        });
    }
}
