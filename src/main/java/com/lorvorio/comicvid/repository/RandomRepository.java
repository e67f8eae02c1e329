/*
 * Wraps two API calls, a series search by genre string and a random pick, returning each
 * observable unchanged.
 */
package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.RandomResp;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.RetrofitClient;

import io.reactivex.Observable;

public class RandomRepository {

    public Observable<V3SeriesListResp> getSeriesByGenre(String genre) {
        return RetrofitClient.getApiService().searchAll(genre);
    }

    public Observable<RandomResp> getRandom() {
        return RetrofitClient.getApiService().getRandom();
    }
}
