/*
 * Runs the search screen: a genre list while the query is short, and series results once the
 * trimmed query has at least two characters. initViews loads the genres, and the TextWatcher
 * callbacks switch between the text group (genres) and the image group (results) while starting or
 * cancelling the presenter's recommendation query. The presenter answers through showGenres and
 * showSeriesList. Tapping a genre, a result or the pick area opens another fragment on top.
 */
package com.lorvorio.comicvid.fragment.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.SearchImageAdapter;
import com.lorvorio.comicvid.adapter.SearchTextAdapter;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.fragment.collection.GenreCollectionFragment;
import com.lorvorio.comicvid.presenter.RecommendPresenter;
import com.lorvorio.comicvid.view.CategoryView;
import com.lorvorio.comicvid.utils.KeyboardUtils;
import com.lorvorio.comicvid.widget.SearchItemDecoration;
import com.lorvorio.comicvid.widget.SearchLayoutManager;

import java.util.List;

public class SearchListFragment extends BaseSupportFragment<RecommendPresenter> implements CategoryView, BaseQuickAdapter.OnItemChildClickListener, TextView.OnEditorActionListener, TextWatcher, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    EditText mSearchEt;
    ImageView mSearchIv;
    ImageView mDeleteIv;
    RecyclerView mGenreRv;
    TextView mGenreTitleTv;
    RecyclerView mImageRv;
    ConstraintLayout mPickCl;
    TextView mCountTv;
    Group mTextGp;
    Group mImageGp;
    private SearchTextAdapter genreAdapter;
    private SearchImageAdapter imageAdapter;

    public static SearchListFragment newInstance() {
        return new SearchListFragment();
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initViews() {
        presenter.loadGenres();
    }

    @Override
    protected void initData() {
        mSearchEt.setOnEditorActionListener(this);
        mSearchEt.addTextChangedListener(this);
        mDeleteIv.setOnClickListener(this);
        mPickCl.setOnClickListener(this);
    }

    @Override
    protected void initArgs() {
        mGenreRv.setLayoutManager(new LinearLayoutManager(context));
        genreAdapter = new SearchTextAdapter(R.layout.item_search_text);
        // Genre rows react only to child-view clicks, handled in onItemChildClick, while image
        // tiles react to whole-item clicks in onItemClick.
        genreAdapter.setOnItemChildClickListener(this);
        mGenreRv.setAdapter(genreAdapter);

        mImageRv.setLayoutManager(new SearchLayoutManager(context, 3));
        mImageRv.addItemDecoration(new SearchItemDecoration());
        imageAdapter = new SearchImageAdapter(R.layout.item_search_image);
        imageAdapter.setOnItemClickListener(this);
        mImageRv.setAdapter(imageAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed, so "  a " counts as one character and does not start a search.
        String keyword = s.toString().trim();
        if (keyword.length() > 1) {
            mSearchIv.setVisibility(View.GONE);
            mDeleteIv.setVisibility(View.VISIBLE);
            mTextGp.setVisibility(View.GONE);
            mImageGp.setVisibility(View.VISIBLE);
            // Runs on every change while the trimmed text has two or more characters; typing "abc"
            // queries "ab" and then "abc".
            presenter.loadRecommendations(keyword);
            mGenreRv.setVisibility(View.GONE);
            mGenreTitleTv.setVisibility(View.GONE);
        } else {
            updateSearchVisibility(s);
        }
    }

    /**
     * Also runs from afterTextChanged after every edit, so for short text it runs twice per
     * change, and for longer text neither branch applies. Deleting "ab" to "a" cancels the query
     * and shows the genres but leaves the delete icon visible; clearing to "" swaps the search
     * icon back in.
     */
    private void updateSearchVisibility(CharSequence s) {
        int length = s.toString().trim().length();
        // At one character or none the running query is disposed so late results do not show.
        if (length <= 1) {
            presenter.disposeSubscription();
            mImageGp.setVisibility(View.GONE);
            mTextGp.setVisibility(View.VISIBLE);
        }
        if (length == 0) {
            mDeleteIv.setVisibility(View.GONE);
            mSearchIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSearchVisibility(s);
    }

    @Override
    public void showGenres(GenreListResp resp) {
        if (resp != null && resp.getResults() != null) {
            genreAdapter.setNewData(resp.getResults());
        }
    }

    @Override
    public void showSeriesList(List<V3SeriesBean> series) {
        if (series != null) {
            if (series.size() > 0) {
                // The count string receives the list size, so 12 results pass 12.
                mCountTv.setText(context.getString(R.string.search_result_count, series.size()));
            } else {
                mCountTv.setText(context.getString(R.string.search_result_none, 0));
            }
            imageAdapter.setNewData(series);
        } else {
            // A null list is shown as no results and the result grid is emptied.
            mCountTv.setText(context.getString(R.string.search_result_none, 0));
            imageAdapter.setNewData(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                // Switches the groups directly, then setText("") fires the watcher, which cancels
                // any running query and restores the search icon through updateSearchVisibility.
                mImageGp.setVisibility(View.GONE);
                mTextGp.setVisibility(View.VISIBLE);
                mSearchEt.setText("");
                break;
            case R.id.cl_pick:
                start(new RandomSearchFragment());
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The search key only hides the keyboard, since the watcher already searches while
                // typing; returning true consumes it, while other actions return false so their
                // default handling runs.
                KeyboardUtils.hideKeyboard(v);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the genre's name is passed on to the collection screen.
        GenreBean bean = (GenreBean) adapter.getData().get(position);
        start(GenreCollectionFragment.newInstance(bean.getName()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        V3SeriesBean bean = (V3SeriesBean) adapter.getData().get(position);
        // Each result opens its own detail screen from this fragment.
        bean.jumpToSeriesDetailFragment(this);
    }

}
