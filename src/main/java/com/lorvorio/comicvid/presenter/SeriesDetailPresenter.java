/*
 * Sends like and unlike requests and reads like counts through its own SeriesRepository, reporting
 * to a ProgressView. like and unlike share CountObserver, which shows the returned count and hides
 * progress when the request finishes. loadLikeNumber shows a count taken from a list lookup.
 * loadSeries fires a series request and discards both result and error. Every public method
 * returns before any request when an id is empty.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.LikeResp;
import com.lorvorio.comicvid.bean.ListLikeResp;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.SeriesRepository;
import com.lorvorio.comicvid.view.ProgressView;

import java.util.List;

/**
 * Likes and like count of a book episode.
 */
public class SeriesDetailPresenter extends Presenter<ProgressView> {
    private SeriesRepository seriesRepository;

    public SeriesDetailPresenter(Context context, ProgressView view) {
        super(context, view);
        seriesRepository = new SeriesRepository();
    }

    public void like(String contentType, String contentId) {
        // Returning here means no observer runs, so hideProgress is never called for this call.
        if (TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            return;
        }
        subscribe(seriesRepository.likeSeries(contentType, contentId), new CountObserver());
    }

    public void unlike(String contentType, String contentId) {
        if (TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            return;
        }
        subscribe(seriesRepository.unlikeSeries(contentType, contentId), new CountObserver());
    }

    /**
     * Records a view of the series; the refreshed series is not needed here.
     */
    public void loadSeries(String seriesId) {
        if (TextUtils.isEmpty(seriesId)) {
            return;
        }
        // The request is sent only for its effect on the server; nothing is passed to the view.
        subscribe(seriesRepository.getSeries(seriesId), new DefaultObserver<V3SeriesBean>() {

            @Override
            public void onSuccess(V3SeriesBean seriesBean) {

            }

            // Overriding with an empty body means DefaultObserver's own error handling is not used
            // for this request.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Shows the first result's like number; an empty list leaves the count unchanged.
     */
    public void loadLikeNumber(String episodeId) {
        if (TextUtils.isEmpty(episodeId)) {
            return;
        }
        subscribe(seriesRepository.getLikedEpisodes(episodeId), new DefaultObserver<ListLikeResp>() {

            @Override
            public void onSuccess(ListLikeResp listLikeResp) {
                // getResults may be null, so both null and empty are checked before reading
                // element 0.
                List<LikeResp> likeRespList = listLikeResp.getResults();
                if (likeRespList != null && likeRespList.size() > 0) {
                    view.showCount(likeRespList.get(0).getLikeNumber());
                }
            }
        });
    }

    /**
     * Shows the like count that a like or unlike returns, and clears the progress either way.
     */
    private class CountObserver extends DefaultObserver<LikeResp> {

        /**
         * Reached for both like and unlike, so the view always shows the server's count rather
         * than adjusting its own.
         */
        @Override
        public void onSuccess(LikeResp likeResp) {
            view.showCount(likeResp.getLikeNumber());
        }

        /**
         * Overridden so that hideProgress runs when the request finishes, after either outcome.
         */
        @Override
        public void onFinished() {
            view.hideProgress();
        }
    }
}
