/*
 * Contract for a view that receives recommended series as one list response.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.V3SeriesListResp;

public interface RecommendView extends BaseView {

    void showRecommend(V3SeriesListResp response);
}
