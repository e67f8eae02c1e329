/*
 * Base for the download list screens: it holds the RecyclerView and the shared DownloadManager,
 * sets up the list, and leaves the adapter and the edit actions to subclasses. onCreateView
 * fetches the manager from the application, and initArgs configures the list before calling
 * initAdapter. Between onStart and onStop the fragment is registered as a download listener. The
 * default onClick maps the toolbar ids onto the abstract setEditMode, clearSelection and
 * deleteSelected.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.presenter.DownloadPresenter;
import com.lorvorio.comicvid.utils.DensityUtils;
import com.lorvorio.comicvid.download.DownloadEvents;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.view.BasicView;

public abstract class DownloadListFragment extends BaseSupportFragment<DownloadPresenter> implements View.OnClickListener, BasicView, DownloadEvents.DownloadListener {

    RecyclerView mDownloadRv;
    DownloadManager downloadManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initArgs() {
        mDownloadRv.setLayoutManager(new LinearLayoutManager(context));
        // Every item gets a top offset of 10 dp, converted to pixels by DensityUtils, which also
        // spaces the first item from the top of the list.
        mDownloadRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = DensityUtils.dpToPx(context, 10.0F);
            }
        });
        // initAdapter runs after the layout manager is set, so subclasses can attach their adapter
        // straight away.
        initAdapter();
    }

    /**
     * 初始化 adapter
     */
    public abstract void initAdapter();

    @Override
    public void onClick(View v) {
        // Close leaves edit mode and then drops the selection. Delete only calls deleteSelected
        // and leaves any mode change to it.
        switch (v.getId()) {
            case R.id.back_iv:
                handleBackPressed();
                break;
            case R.id.select_iv:
                setEditMode(true);
                break;
            case R.id.delete_iv:
                deleteSelected();
                break;
            case R.id.close_delete_iv:
                setEditMode(false);
                clearSelection();
                break;
        }
    }

    public abstract void setEditMode(boolean editMode);
    public abstract void clearSelection();
    public abstract void deleteSelected();

    @Override
    public void onStart() {
        // Registering before super.onStart lets updates arrive as soon as the fragment starts. The
        // removal in onStop pairs with it, so the manager does not keep a stopped fragment.
        downloadManager.addListener(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        downloadManager.removeListener(this);
        super.onStop();
    }

    @Override
    protected DownloadPresenter createPresenter() {
        return new DownloadPresenter(context, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // downloadManager stays null if there is no activity yet, and then onStart and onStop would
        // throw.
        Activity activity = getActivity();
        if (activity != null) {
            downloadManager = DownloadManager.getInstance((MyApplication) activity.getApplication());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
