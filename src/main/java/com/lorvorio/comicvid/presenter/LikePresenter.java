/*
 * Sends like and unlike requests and loads series detail, like counts and a view record for a
 * DetailView, each through the base subscribe call. Every public method returns without a request
 * when a required argument is empty. like and unlike update the shown count from the response and
 * hide progress when finished. loadSeriesDetail toggles the loading state around its request.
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
import com.lorvorio.comicvid.utils.ToastUtils;
import com.lorvorio.comicvid.view.DetailView;

import java.util.List;

/**
 * 红心Presenter
 */
public class LikePresenter extends Presenter<DetailView> {
    /**
     * One repository instance serves the like, unlike, view-record and like-count requests.
     */
    private SeriesRepository likeRepository;

    public LikePresenter(Context context, DetailView view) {
        super(context, view);
        likeRepository = new SeriesRepository();
    }

    /**
     * Skips the request when either type or id is empty, so hideProgress is not called in that
     * case.
     */
    public void like(String contentType, String contentId) {
        if (TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            return;
        }
        subscribe(likeRepository.likeSeries(contentType, contentId), new DefaultObserver<LikeResp>() {

            @Override
            public void onSuccess(LikeResp likeResp) {
                view.showLikeCount(likeResp.getLikeNumber());
            }

            @Override
            public void onFinished() {
                view.hideProgress();
            }
        });
    }

    /**
     * Mirrors like with the unlike request; the count from the response replaces the shown one.
     */
    public void unlike(String contentType, String contentId) {
        if (TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId)) {
            return;
        }
        subscribe(likeRepository.unlikeSeries(contentType, contentId), new DefaultObserver<LikeResp>() {

            @Override
            public void onSuccess(LikeResp likeResp) {
                view.showLikeCount(likeResp.getLikeNumber());
            }

            @Override
            public void onFinished() {
                view.hideProgress();
            }
        });
    }

    /**
     * Shows loading, requests the series by id and shows its detail; loading is switched off in
     * onFinished.
     */
    public void loadSeriesDetail(String seriesId) {
        if (TextUtils.isEmpty(seriesId)) {
            return;
        }
        view.showLoading(true);
        subscribe(new SeriesRepository().getSeriesByRegion(seriesId), new DefaultObserver<V3SeriesBean>() {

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
                // Only a 404 whose body mentions the missing series raises a toast, and that toast
                // shows the raw error body; other HTTP errors show nothing here.
                if (code == 404 && errorJson.contains("Series does not exist")) {
                    ToastUtils.showLongToast(errorJson);
                }
            }
        });
    }

    /**
     * Fires the series request and ignores both result and error, so nothing reaches the view
     * either way.
     */
    public void recordView(String episodeId) {
        if (TextUtils.isEmpty(episodeId)) {
            return;
        }
        subscribe(likeRepository.getSeries(episodeId), new DefaultObserver<V3SeriesBean>() {

            @Override
            public void onSuccess(V3SeriesBean episodeBean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Reads the like count from the first result only; a null response, a null list or an empty
     * list leaves the shown count unchanged.
     */
    public void loadLikeCount(String episodeId) {
        if (TextUtils.isEmpty(episodeId)) {
            return;
        }
        subscribe(likeRepository.getLikedEpisodes(episodeId), new DefaultObserver<ListLikeResp>() {

            @Override
            public void onSuccess(ListLikeResp listLikeResp) {
                if (listLikeResp != null) {
                    List<LikeResp> likeRespList = listLikeResp.getResults();
                    if (likeRespList != null && likeRespList.size() > 0) {
                        LikeResp likeResp = likeRespList.get(0);
                        view.showLikeCount(likeResp.getLikeNumber());
                    }
                }
            }
        });
    }
}
