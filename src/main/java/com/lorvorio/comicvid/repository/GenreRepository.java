/*
 * Thin pass-throughs to the API service for genre search and genre-filtered series. The caller
 * supplies the region instead of RegionManager, and no scheduler is set here.
 */
package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.RetrofitClient;

import io.reactivex.Observable;

public class GenreRepository {

    /**
     * Passes the search text and region to the API exactly as given.
     */
    public Observable<GenreListResp> getGenres(String search, String region) {
        return RetrofitClient.getApiService().searchGenres(search, region);
    }

    public Observable<V3SeriesListResp> getFilteredSeries(String genre, String region) {
        return RetrofitClient.getApiService().getSeriesByGenre(genre, region);
    }
}
