/*
 * Shows a scrollable list of genres and opens a genre's collection when a child view inside a row
 * is tapped. presenter.loadGenres fills the list through showGenres, which ends the loading state,
 * reveals the view group and hands the results to the adapter built in initArgs. A row click
 * pushes a GenreCollectionFragment for that genre's name, and the close icon goes back through
 * handleBackPressed.
 */
package com.lorvorio.comicvid.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.GenreAdapter;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.fragment.collection.GenreCollectionFragment;
import com.lorvorio.comicvid.presenter.GenrePresenter;
import com.lorvorio.comicvid.view.GenreView;

public class GenresFragment extends BaseSupportFragment<GenrePresenter>
        implements GenreView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Assigned by GenresFragment_ViewBinding, so they stay package-private and are null again
     * after unbind.
     */
    Group mGroup;
    RecyclerView mGenresRv;
    ImageView mCloseIv;

    private GenreAdapter genreAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_genre;
    }

    @Override
    protected void initViews() {
        showLoading(true);
        presenter.loadGenres();
    }

    @Override
    protected void initData() {
        mCloseIv.setOnClickListener(v -> handleBackPressed());
    }

    @Override
    protected void initArgs() {
        mGenresRv.setLayoutManager(new LinearLayoutManager(context));
        genreAdapter = new GenreAdapter(R.layout.item_genre);
        genreAdapter.setOnItemChildClickListener(this);
        mGenresRv.setAdapter(genreAdapter);
    }

    @Override
    public void showGenres(GenreListResp response) {
        showLoading(false);
        mGroup.setVisibility(View.VISIBLE);
        // The group is revealed even when the response or its results are null; the adapter then
        // keeps whatever data it already had.
        if (response != null && response.getResults() != null) {
            genreAdapter.setNewData(response.getResults());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's own data list, which setNewData replaced with the
        // response results.
        GenreBean genreBean = (GenreBean) adapter.getData().get(position);
        start(GenreCollectionFragment.newInstance(genreBean.getName()));
    }

    @Override
    protected GenrePresenter createPresenter() {
        return new GenrePresenter(context, this);
    }
}
