/*
 * Onboarding screen where the user picks preferred genres from a two-column grid. Loading is shown
 * as soon as listeners are set up, GenrePresenter fetches the genre list, and showGenres fills the
 * PreferredGenreAdapter; taps on an item's child views toggle that genre in the adapter. Skip
 * opens MainActivity and Next opens OnboardPreferredSeriesActivity, neither finishing this screen
 * nor passing the chosen genres in the intent.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.PreferredGenreAdapter;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.presenter.GenrePresenter;
import com.lorvorio.comicvid.view.GenreView;
import com.lorvorio.comicvid.widget.GridSpacingItemDecoration;

public class OnboardPreferredGenreActivity extends BaseActivity<GenrePresenter> implements GenreView,BaseQuickAdapter.OnItemChildClickListener,View.OnClickListener {


    TextView mSkipIv;
    Group mGroup;
    RecyclerView mPreferredGenresRv;
    Button mNextBtn;

    private PreferredGenreAdapter genreAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onboard_preferred_genre;
    }

    @Override
    protected GenrePresenter createPresenter() {
        return new GenrePresenter(this,this);
    }

    @Override
    protected void initViews() {
        mPreferredGenresRv.setLayoutManager(new GridLayoutManager(this,2));
        // Item spacing for the two-column grid, with the values 2, 50 and true passed to
        // GridSpacingItemDecoration.
        mPreferredGenresRv.addItemDecoration(new GridSpacingItemDecoration(2,
                50,
                true));
        genreAdapter=new PreferredGenreAdapter(R.layout.item_preferred_genre);
        genreAdapter.setOnItemChildClickListener(this);
        mPreferredGenresRv.setAdapter(genreAdapter);

    }

    @Override
    protected void initData() {
        mSkipIv.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
       GenreBean bean=(GenreBean)adapter.getData().get(position);
     // The tapped position is resolved to its GenreBean from the adapter's data, and that bean is
     // handed to the adapter's toggleGenre.
     genreAdapter.toggleGenre(bean);
    }

    @Override
    protected void initListeners() {
        showLoading(true);
        presenter.loadGenres();
    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }

    @Override
    public void showGenres(GenreListResp genreListResp) {
        // The loading indicator is hidden and the content group shown before the null checks, so
        // an empty or failed response still leaves a visible, empty screen rather than a spinner.
        showLoading(false);
        mGroup.setVisibility(View.VISIBLE);
        if(null == genreListResp) {
            return;
        }
        if(null == genreListResp.getResults()){
            return;
        }
        // setNewData replaces any existing list with the fetched genres.
        genreAdapter.setNewData(genreListResp.getResults());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_skip:
                // Skip goes straight to MainActivity and leaves this screen on the back stack.
                Intent intent=new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_next:
                Intent nextIntent=new Intent();
                nextIntent.setClass(this, OnboardPreferredSeriesActivity.class);
                startActivity(nextIntent);
                break;
            default:

        }
    }
}
