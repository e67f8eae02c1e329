package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.V3SeriesBean;

/**
 * View contract for the series detail screen; showPage passes a page number separately from the
 * detail data.
 */
public interface DetailView extends BaseView {

    void showSeriesDetail(V3SeriesBean response);

    void showPage(int page);

    void hideProgress();
}
