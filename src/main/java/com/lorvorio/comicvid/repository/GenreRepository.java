package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.RetrofitClient;

import io.reactivex.Observable;

public class GenreRepository {

    /**
     * Passes the language and region to the API exactly as given.
     */
    public Observable<GenreListResp> getGenres(String language, String region) {
        return RetrofitClient.getApiService().searchGenres(language, region);
    }

    /**
     * The region comes from the caller, not from RegionManager.
     */
    public Observable<V3SeriesListResp> getFilteredSeries(String id, String region) {
        return RetrofitClient.getApiService().getSeriesByGenre(id, region);
    }
}
