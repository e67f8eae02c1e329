package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.LikeResp;
import com.lorvorio.comicvid.bean.ListLikeResp;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.RetrofitClient;

import io.reactivex.n;

public class SeriesRepository {

    /**
     * Passes the session token with the request; the observable comes straight from the API
     * service with no scheduler set here.
     */
    public n<LikeResp> likeSeries(String seriesId, String sessionToken) {
        return RetrofitClient.getApiService().likeSeries(seriesId, sessionToken);
    }

    public n<LikeResp> unlikeSeries(String seriesId, String sessionToken) {
        return RetrofitClient.getApiService().unlikeSeries(seriesId, sessionToken);
    }

    public n<V3SeriesBean> getSeriesByRegion(String seriesId) {
        // The region lookup runs first, so the series request carries the current region value.
        return RegionManager.getInstance().getRegion().flatMap(region -> RetrofitClient.getApiService().getSeriesByRegion(seriesId, region));
    }

    public n<V3SeriesListResp> getSeriesList(String seriesId) {
        return RetrofitClient.getApiService().getSeriesList(seriesId);
    }

    public n<V3SeriesBean> getSeries(String seriesId) {
        return RetrofitClient.getApiService().getSeries(seriesId);

    }

    public n<ListLikeResp> getLikedEpisodes(String seriesId) {
        // The list type is fixed to episode likes.
        return RetrofitClient.getApiService().getLikeList(seriesId, "episode");
    }
}
