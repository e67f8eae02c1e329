/*
 * Fetches the home collection layout and the series of one collection as Rx observables. Each
 * request is chained after RegionManager's region emission and subscribed on the io scheduler, so
 * callers choose only the thread to observe on.
 */
package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.V3CollectionLayoutBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.RetrofitClient;
import com.lorvorio.comicvid.utils.PrefsUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class CollectionRepository {

    public Observable<V3CollectionLayoutBean> getCollections() {

        String sessionToken = (String) PrefsUtils.getValue("session_token", "");

        // The region emission only starts the chain; the request itself always sends the fixed
        // value "mobile".
        return RegionManager.getInstance().getRegion()
                .flatMap(region -> RetrofitClient.getApiService().getCollection("mobile"))
                .subscribeOn(Schedulers.io());
    }

    public Observable<V3SeriesListResp> getSeriesByFilter(String collectionId, String genre) {

        // The caller's genre argument is sent; the region emitted by RegionManager is ignored.
        return RegionManager.getInstance().getRegion()
                .flatMap(region -> RetrofitClient.getApiService().getSeriesByCollection(collectionId, genre))
                .subscribeOn(Schedulers.io());
    }

}
