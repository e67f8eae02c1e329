/*
 * Series actions against the API service: like and unlike, region-specific detail, similar series,
 * recording a view and an episode's like status. Only getSeriesByRegion goes through
 * RegionManager; the rest return the API observable unchanged.
 */
package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.LikeResp;
import com.lorvorio.comicvid.bean.ListLikeResp;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.RetrofitClient;

import io.reactivex.Observable;

public class SeriesRepository {

    /**
     * Passes the content type and id with the request; the observable comes straight from the API
     * service with no scheduler set here.
     */
    public Observable<LikeResp> likeSeries(String contentType, String contentId) {
        return RetrofitClient.getApiService().addLike(contentType, contentId);
    }

    /**
     * Mirror of likeSeries, sending the same content type and id to the remove call.
     */
    public Observable<LikeResp> unlikeSeries(String contentType, String contentId) {
        return RetrofitClient.getApiService().removeLike(contentType, contentId);
    }

    /**
     * The detail request is built inside flatMap, so it runs on the io thread where the region is
     * emitted.
     */
    public Observable<V3SeriesBean> getSeriesByRegion(String seriesId) {
        return RegionManager.getInstance().getRegion().flatMap(region -> RetrofitClient.getApiService().getSeriesDetail(seriesId, region));
    }

    public Observable<V3SeriesListResp> getSeriesList(String seriesId) {
        return RetrofitClient.getApiService().getMoreLikeThis(seriesId);
    }

    /**
     * The series returned is whatever the API's recordView call emits.
     */
    public Observable<V3SeriesBean> getSeries(String seriesId) {
        return RetrofitClient.getApiService().recordView(seriesId);

    }

    /**
     * The content type is fixed to "episode", so only episode ids fit here.
     */
    public Observable<ListLikeResp> getLikedEpisodes(String episodeId) {
        return RetrofitClient.getApiService().getLikeStatus(episodeId, "episode");
    }
}
