/*
 * Contract for a screen that receives genres and a list of series, each through its own callback.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.bean.V3SeriesBean;

import java.util.List;

public interface CategoryView extends BaseView {

    void showGenres(GenreListResp response);


    void showSeriesList(List<V3SeriesBean> response);
}
