/*
 * Searches series by a key through the genre repository's filtered-series request and shows the
 * matches in a FavoriteView, toggling loading around the request.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.GenreRepository;
import com.lorvorio.comicvid.view.FavoriteView;

public class SearchPresenter extends Presenter<FavoriteView> {

    GenreRepository genreRepository;

    public SearchPresenter(Context context, FavoriteView view) {
        super(context, view);
        genreRepository = new GenreRepository();
    }

    /**
     * A null or empty key returns before loading is shown, so the view state does not change.
     * Otherwise the key is sent as the first filter argument, with null as the second.
     */
    public void searchSeries(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        view.showLoading(true);
        subscribe(genreRepository.getFilteredSeries(key, null), new DefaultObserver<V3SeriesListResp>() {

            @Override
            public void onSuccess(V3SeriesListResp listResp) {
                view.showFavorites(listResp);
            }

            @Override
            public void onFinished() {
                view.showLoading(false);
            }
        });
    }
}
