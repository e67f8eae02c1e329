package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.RetrofitClient;

import io.reactivex.Observable;

public class SeriesSearchRepository {

    public Observable<V3SeriesListResp> searchSeries(String genre, String style) {
        // The genre and style are forwarded as given, with no trimming or checks.
        return RetrofitClient.getApiService().getYourPicks(genre, style);
    }

}
