package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.V3SeriesBean;

/**
 * View contract for the series detail screen; showLikeCount passes a like count separately from
 * the detail data.
 */
public interface DetailView extends BaseView {

    void showSeriesDetail(V3SeriesBean response);

    void showLikeCount(int likeCount);

    void hideProgress();
}
