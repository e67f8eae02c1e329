package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.RandomResp;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.RetrofitClient;

import io.reactivex.n;

public class RandomRepository {

    /**
     * The genre string is forwarded as given.
     */
    public n<V3SeriesListResp> getSeriesByGenre(String genre) {
        return RetrofitClient.getApiService().getSeriesByGenre(genre);
    }

    /**
     * This request takes no parameters.
     */
    public n<RandomResp> getRandom() {
        return RetrofitClient.getApiService().getRandom();
    }
}
