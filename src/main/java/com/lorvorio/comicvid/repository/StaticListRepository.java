/*
 * Loads a static content list for a slug. It combines the current region from RegionManager with
 * the device language code, and the request runs inside flatMap on the io thread that emits the
 * region.
 */
package com.lorvorio.comicvid.repository;

import com.lorvorio.comicvid.bean.StaticListResp;
import com.lorvorio.comicvid.http.RetrofitClient;
import com.lorvorio.comicvid.utils.LocaleUtils;

import io.reactivex.Observable;

public class StaticListRepository {

    public Observable<StaticListResp> getStaticList(String slug) {

        // The language is read once, when the observable is built, not when it is subscribed.
        String language = LocaleUtils.getLanguageCode();

        return RegionManager.getInstance().getRegion()
                .flatMap(region -> RetrofitClient.getApiService().getStatic(region, slug, language));
    }

}
