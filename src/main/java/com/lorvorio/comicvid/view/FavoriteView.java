/*
 * Contract for a view that receives favorite series as one list response.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.V3SeriesListResp;

public interface FavoriteView extends BaseView {

    void showFavorites(V3SeriesListResp response);
}
