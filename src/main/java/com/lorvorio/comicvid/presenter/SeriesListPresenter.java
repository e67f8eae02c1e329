/*
 * Loads series matching a genre and style through the series-search repository and passes the
 * response to a SeriesView.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.SeriesSearchRepository;
import com.lorvorio.comicvid.view.SeriesView;

/**
 * 专辑选择详情presenter
 */
public class SeriesListPresenter extends Presenter<SeriesView> {
    /**
     * Created once in the constructor and reused for every loadSeries call.
     */
    SeriesSearchRepository seriesRepository;

    public SeriesListPresenter(Context context, SeriesView view) {
        super(context, view);
        seriesRepository = new SeriesSearchRepository();
    }

    /**
     * Both genre and style are passed through unchecked; the repository decides how null or empty
     * is handled.
     */
    public void loadSeries(String genre, String style) {
        // No loading state is toggled and only onSuccess is overridden, so the view hears only of
        // success.
        subscribe(seriesRepository.searchSeries(genre, style), new DefaultObserver<V3SeriesListResp>() {

            @Override
            public void onSuccess(V3SeriesListResp seriesBean) {
                view.showSeries(seriesBean);
            }
        });
    }
}
