/*
 * Returns the API service's style-series observable unchanged, with no scheduler set.
 */
package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.RetrofitClient;

import io.reactivex.Observable;

public class PopularRepository {

    public Observable<V3SeriesListResp> getPopularSeries() {
        return RetrofitClient.getApiService().getStyleSeries();
    }

}
