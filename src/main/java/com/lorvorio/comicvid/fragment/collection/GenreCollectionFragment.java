/*
 * Shows the series found for one genre. newInstance stores the genre title as an argument.
 * initViews reads it back and asks SearchPresenter to search with it. The presenter answers
 * through showFavorites, which fills the base grid. Tapping a poster opens that series' detail
 * screen.
 */
package com.lorvorio.comicvid.fragment.collection;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.view.FavoriteView;
import com.lorvorio.comicvid.presenter.SearchPresenter;

public class GenreCollectionFragment extends BaseCollectionFragment<SearchPresenter> implements FavoriteView {

    private String titleText;

    /**
     * The title doubles as the search term sent to the presenter.
     */
    public static GenreCollectionFragment newInstance(String title) {
        GenreCollectionFragment fragment = new GenreCollectionFragment();
        Bundle args = new Bundle();
        args.putString(titleKey, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        // Without arguments no search runs, and the title stays null.
        if (null != arguments) {
            titleText = arguments.getString(titleKey);
            presenter.searchSeries(titleText);
        }
    }

    @Override
    protected String getTitle() {
        return titleText;
    }

    @Override
    public void showFavorites(V3SeriesListResp response) {
        // Replaces the grid's contents with the response's results rather than appending.
        imageAdapter.setNewData(response.getResults());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The grid holds V3SeriesBean items, so the cast matches what showFavorites loaded.
        V3SeriesBean bean = (V3SeriesBean) adapter.getData().get(position);
        bean.jumpToSeriesDetailFragment(this);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(context, this);
    }
}
