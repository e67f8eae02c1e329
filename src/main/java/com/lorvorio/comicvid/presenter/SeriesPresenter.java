/*
 * Loads either the series list for an id or one series by region for a PlayerView2, with both
 * sharing the same loading toggle and 404 handling. A 404 whose body mentions the missing series
 * switches the view to its no-content state, and other errors are not handled here. Empty ids
 * return before any loading is shown.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.SeriesRepository;
import com.lorvorio.comicvid.view.PlayerView2;

public class SeriesPresenter extends Presenter<PlayerView2> {
    private SeriesRepository seriesRepository;

    public SeriesPresenter(Context context, PlayerView2 view) {
        super(context, view);
        seriesRepository = new SeriesRepository();
    }

    /**
     * Shows loading, then requests the list and hands it to showSeriesPage; onFinished hides
     * loading again.
     */
    public void loadSeriesList(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        view.showLoading(true);
        subscribe(seriesRepository.getSeriesList(id), new DefaultObserver<V3SeriesListResp>() {

            @Override
            public void onSuccess(V3SeriesListResp listResp) {
                view.showSeriesPage(listResp);
            }

            @Override
            public void onFinished() {
                view.showLoading(false);
            }

            // On a missing-series 404 the no-content state is shown instead of results.
            @Override
            public void onHttpError(int code, String errorJson) {
                if (code == 404 && errorJson.contains("Series does not exist")) {
                    view.showNoContent();
                }
            }
        });
    }

    /**
     * Same flow as loadSeriesList but for a single series, whose detail goes to showSeriesDetail.
     */
    public void loadSeries(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        view.showLoading(true);
        subscribe(seriesRepository.getSeriesByRegion(id), new DefaultObserver<V3SeriesBean>() {

            @Override
            public void onSuccess(V3SeriesBean seriesBean) {
                view.showSeriesDetail(seriesBean);
            }

            @Override
            public void onFinished() {
                view.showLoading(false);
            }

            @Override
            public void onHttpError(int code, String errorJson) {
                // Only this code and message pair is handled; any other HTTP error changes nothing
                // in the view here.
                if (code == 404 && errorJson.contains("Series does not exist")) {
                    view.showNoContent();
                }
            }
        });
    }
}
