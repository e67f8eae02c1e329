/*
 * Shows a two-column grid of genres fetched through GenrePresenter and lets the user toggle each
 * one. initArgs builds the grid and the adapter, initViews shows the loading state and asks the
 * presenter for genres, and the presenter answers through showGenres, which fills the adapter. A
 * tap on a child view inside an item toggles that genre in the adapter.
 */
package com.lorvorio.comicvid.fragment.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.util.Log;
import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.PreferredGenreAdapter;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.presenter.GenrePresenter;
import com.lorvorio.comicvid.view.GenreView;
import com.lorvorio.comicvid.widget.GridSpacingItemDecoration;

public class PreferredGenresFragment extends BaseSupportFragment<GenrePresenter> implements GenreView, BaseQuickAdapter.OnItemChildClickListener {
	Group mGroup;
	RecyclerView mPreferredGenresRv;
	ImageView mBackIv;
	private PreferredGenreAdapter genreAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_preferred_genres;
	}

	@Override
	protected void initViews() {
		showLoading(true);
		presenter.loadGenres();
	}

	@Override
	protected void initData() {
		mBackIv.setOnClickListener(v -> handleBackPressed());
	}

	@Override
	protected void initArgs() {
		mPreferredGenresRv.setLayoutManager(new GridLayoutManager(context, 2));
		mPreferredGenresRv.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
		genreAdapter = new PreferredGenreAdapter(R.layout.item_preferred_genre);
		// Item child clicks are routed to onItemChildClick below.
		genreAdapter.setOnItemChildClickListener(this);
		mPreferredGenresRv.setAdapter(genreAdapter);
	}

	@Override
	protected GenrePresenter createPresenter() {
		return new GenrePresenter(context, this);
	}

	@Override
	public void showGenres(GenreListResp resp) {
		// Loading is hidden and the group shown even for a null response or null results; the
		// adapter then keeps whatever data it already had.
		showLoading(false);
		mGroup.setVisibility(View.VISIBLE);
		if (resp != null && resp.getResults() != null)
			genreAdapter.setNewData(resp.getResults());
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// The clicked bean comes from the adapter's data at the tapped position.
		GenreBean genre = (GenreBean) adapter.getData().get(position);
		Log.d("PreferredGenresFragment", "onItemChildClick " + genre.getName());
		genreAdapter.toggleGenre(genre);
	}
}
