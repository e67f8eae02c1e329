/*
 * Shows onboarding results: series suggested from the genre and series preferences saved earlier.
 * initListeners reads both preference objects from PrefsUtils, turns each into a string and passes
 * them to SeriesListPresenter.loadSeries. The presenter replies through the SeriesView callback
 * showSeries, which hands the response to OnboardResultRecyclerAdapter. Tapping a result opens
 * MainActivity with the series id as "deep_link_id", and the close icon opens MainActivity without
 * one.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.util.Log;
import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.OnboardResultRecyclerAdapter;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.bean.PreferredStyleResp;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.presenter.SeriesListPresenter;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.view.SeriesView;

public class OnboardResultActivity extends BaseActivity<SeriesListPresenter> implements SeriesView, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, OnboardResultRecyclerAdapter.ItemClickListener {

    RecyclerView mOnboardResultRv;
    ImageView mCloseIv;

    /**
     * Both are loaded in initListeners and are never null after that, because missing stored
     * values are replaced by empty objects.
     */
    private PreferredGenreResp genreResp;
    private PreferredStyleResp styleResp;

    private OnboardResultRecyclerAdapter resultAdapter;

    @Override
    protected void initData() {
        mCloseIv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onboard_result;
    }

    @Override
    protected void initViews() {
        mOnboardResultRv.setLayoutManager(new LinearLayoutManager(this));
        // The activity is given to the adapter in both argument positions. onItemClick below is
        // this activity's ItemClickListener method.
        resultAdapter = new OnboardResultRecyclerAdapter(this, this);
        mOnboardResultRv.setAdapter(resultAdapter);
    }

    @Override
    protected void initListeners() {
        showLoading(true);
        // The keys "preferred_genres" and "preferred_series" must match the keys used where the
        // selections are stored. A missing value falls back to an empty response object, so
        // getResultString can still be called.
        genreResp = PrefsUtils.getObject("preferred_genres");
        if (null == genreResp) {
            genreResp = new PreferredGenreResp();
        }
        styleResp = PrefsUtils.getObject("preferred_series");
        if (null == styleResp) {
            styleResp = new PreferredStyleResp();
        }
        // Whatever string these produce for an empty selection goes unchanged to the presenter.
        // The log lines only echo it.
        String genreStr = genreResp.getResultString();
        Log.d("OnboardResult", "genreList: " + genreStr);

        String styleStr = styleResp.getResultString();
        Log.d("OnboardResult", "styleList: " + styleStr);

        // The loader shown above is hidden only in showSeries.
        presenter.loadSeries(genreStr, styleStr);
    }

    @Override
    protected SeriesListPresenter createPresenter() {
        return new SeriesListPresenter(this, this);
    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }

    @Override
    public void showSeries(V3SeriesListResp response) {
        showLoading(false);
        // On a null response or null results the loader is hidden, but the adapter keeps whatever
        // it showed before.
        if (null == response || null == response.getResults()) {
            return;
        }
        // The adapter receives the whole response object, not just getResults().
        resultAdapter.setSeriesList(response);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens MainActivity for the series at position. The extra is added only for a non-empty
        // id, so with no id MainActivity starts without a deep link.
        V3SeriesBean bean = (V3SeriesBean) adapter.getData().get(position);
        String id = bean.get_id();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("deep_link_id", id);
        }
        startActivity(intent);
    }

    /**
     * Called by the result adapter when a banner or content row is tapped.
     */
    @Override
    public void onItemClick(View view, String partnerSeriesId) {
        // Only taps on the view with id main_layout_cl navigate, and other view ids are ignored.
        // An empty partnerSeriesId opens MainActivity without the deep-link extra. This activity
        // is not finished.
        switch (view.getId()) {
            case R.id.main_layout_cl:
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                if (!TextUtils.isEmpty(partnerSeriesId)) {
                    intent.putExtra("deep_link_id", partnerSeriesId);
                }
                startActivity(intent);
                break;
        }
    }
}
