/*
 * Shows a list of series the user can select during onboarding, and lets the user skip to the main
 * screen or go on to the result screen. initListeners shows a loader and asks CollectionPresenter
 * for data. The presenter answers through the RecommendView callback showRecommend, which fills
 * PreferredSeriesAdapter. Tapping a child view of a row toggles that series' style in the adapter.
 * OnboardPreferredSeriesActivity_ViewBinding fills the view fields.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.PreferredSeriesAdapter;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.presenter.CollectionPresenter;
import com.lorvorio.comicvid.view.RecommendView;

public class OnboardPreferredSeriesActivity extends BaseActivity<CollectionPresenter> implements RecommendView, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    Group mGroup;
    RecyclerView mPreferredSeriesRv;
    TextView mSkipIv;
    Button mNextBtn;

    /**
     * Created in initViews and used by both showRecommend and onItemChildClick, so neither may run
     * before initViews.
     */
    private PreferredSeriesAdapter seriesAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onboard_preferred_series;
    }

    @Override
    protected void initViews() {
        mPreferredSeriesRv.setLayoutManager(new LinearLayoutManager(this));
        seriesAdapter = new PreferredSeriesAdapter(R.layout.item_v3_preferred_series);
        // Only clicks on child views inside a row reach onItemChildClick.
        seriesAdapter.setOnItemChildClickListener(this);
        mPreferredSeriesRv.setAdapter(seriesAdapter);
    }

    @Override
    protected void initData() {
        mSkipIv.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // In this class only showRecommend hides the loader again.
        showLoading(true);
        presenter.loadCollection();
    }

    @Override
    protected CollectionPresenter createPresenter() {
        // The activity is given as both constructor arguments.
        return new CollectionPresenter(this, this);
    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }

    @Override
    public void showRecommend(V3SeriesListResp response) {
        showLoading(false);
        // The group is shown before the null check, so it becomes visible even when the response
        // or its results are null and the list keeps its earlier contents.
        mGroup.setVisibility(View.VISIBLE);
        if (null == response || null == response.getResults()) {
            return;
        }
        // setNewData replaces any earlier list instead of appending to it.
        seriesAdapter.setNewData(response.getResults());
    }

    @Override
    public void onClick(View view) {
        // Neither button finishes this activity, so it stays on the back stack under the screen it
        // opens.
        switch (view.getId()) {
            case R.id.tv_skip:
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_next:
                Intent nextIntent = new Intent();
                nextIntent.setClass(this, OnboardResultActivity.class);
                startActivity(nextIntent);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, and the cast assumes every item is a
        // V3SeriesBean.
        V3SeriesBean bean = (V3SeriesBean) adapter.getData().get(position);
        seriesAdapter.toggleStyle(bean);
    }
}
