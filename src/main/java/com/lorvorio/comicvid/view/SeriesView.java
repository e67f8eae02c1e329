/*
 * Contract for a view that receives series as one list response.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.V3SeriesListResp;

public interface SeriesView extends BaseView {


    void showSeries(V3SeriesListResp response);
}
