/*
 * Asks the popular-series repository for one series list per loadCollection call and shows the
 * response through RecommendView's showRecommend.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.PopularRepository;
import com.lorvorio.comicvid.view.RecommendView;

/**
 * Despite the class name, data comes from the popular series endpoint.
 */
public class CollectionPresenter extends Presenter<RecommendView> {

    PopularRepository popularRepository;

    public CollectionPresenter(Context context, RecommendView view) {
        super(context, view);
        popularRepository = new PopularRepository();
    }

    /**
     * Sets no loading state and overrides only onSuccess, so a failed request leaves the view
     * untouched by this class.
     */
    public void loadCollection() {
        subscribe(popularRepository.getPopularSeries(), new DefaultObserver<V3SeriesListResp>() {

            @Override
            public void onSuccess(V3SeriesListResp seriesBean) {
                view.showRecommend(seriesBean);
            }
        });
    }
}
