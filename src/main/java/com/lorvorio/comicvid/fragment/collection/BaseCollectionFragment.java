/*
 * Base screen for a titled grid of poster items. A subclass supplies the title through getTitle,
 * and loads items into imageAdapter. Item clicks come back to the subclass through onItemClick.
 * The layout's back icon triggers the fragment's back handling.
 */
package com.lorvorio.comicvid.fragment.collection;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.SearchImageAdapter;
import com.lorvorio.comicvid.widget.SearchItemDecoration;
import com.lorvorio.comicvid.widget.SearchLayoutManager;

public abstract class BaseCollectionFragment<P extends Presenter> extends BaseSupportFragment<P>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Bundle key under which subclasses store the title argument and read it back.
     */
    protected static String titleKey = "title";

    ImageView mBackIv;
    TextView mTitleTv;

    RecyclerView mTextRv;
    RecyclerView mImageRv;

    protected SearchImageAdapter imageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_collection;
    }

    @Override
    protected void initData() {
        mTitleTv.setText(getTitle());
        // The back icon runs the same handling as a system back press.
        mBackIv.setOnClickListener(v -> handleBackPressed());
    }

    @Override
    protected void initArgs() {
        // hideSoftInput runs before the grid is set up, and imageAdapter exists only after this
        // method returns.
        hideSoftInput();
        // Poster grid of three columns; each item click is routed to this fragment's onItemClick.
        mImageRv.setLayoutManager(new SearchLayoutManager(context, 3));
        mImageRv.addItemDecoration(new SearchItemDecoration());
        imageAdapter = new SearchImageAdapter(R.layout.item_list_poster);
        imageAdapter.setOnItemClickListener(this);
        mImageRv.setAdapter(imageAdapter);
    }

    /**
     * Shown in mTitleTv when initData runs, so it must already be known by then.
     */
    protected abstract String getTitle();
}
