package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;

/**
 * Player view contract: detail and paged series data arrive separately, and showNoContent marks a
 * series that does not exist.
 */
public interface PlayerView2 extends BaseView {

    void showSeriesDetail(V3SeriesBean response);

    void showNoContent();

    void showSeriesPage(V3SeriesListResp response);
}
