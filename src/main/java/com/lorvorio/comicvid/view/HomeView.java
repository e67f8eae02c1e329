/*
 * Contract for the home screen. It gets genres, several series lists, continue-watching entries
 * and a total count, each through its own callback.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.ContinueWatchBean;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.bean.V3SeriesListResp;

import java.util.List;

public interface HomeView extends BaseView {

    void showGenres(GenreListResp response);

    void showSeriesLists(List<V3SeriesListResp> response);

    void showContinueWatch(List<ContinueWatchBean> response);

    void showTotal(int total);

}
