/*
 * Shows downloaded episodes grouped into series tiles in a three-column grid, and lets the parent
 * library screen drive selection and deletion. initArgs sets up the grid and calls initAdapter.
 * initViews and each download add, update or remove callback refill the adapter from the
 * presenter's grouping, so the grid is rebuilt whole each time. Deleting asks the download service
 * to remove every task of each selected series, and tapping a tile opens that series' episode list
 * from the parent fragment.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.offline.DownloadService;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.DownloadSeriesAdapter;
import com.lorvorio.comicvid.download.DemoDownloadService;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.presenter.DownloadPresenter;
import com.lorvorio.comicvid.view.BasicView;
import com.lorvorio.comicvid.widget.GridSpacingItemDecoration;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DownloadSeriesFragment extends DownloadListFragment implements BasicView, BaseQuickAdapter.OnItemClickListener, MyLibraryCountListener {


    /**
     * Created in initAdapter; initViews, clearSelection and setEditMode use it directly, while the
     * download callbacks and updateCount check for null and skip their work until it exists.
     */
    public DownloadSeriesAdapter seriesAdapter;

    public DownloadSeriesFragment() {
    }

    public DownloadSeriesFragment(MyLibraryHost host) {
    }

    public static DownloadSeriesFragment newInstance() {
        return new DownloadSeriesFragment();
    }

    @Override
    protected void initViews() {
        // Needs seriesAdapter, so initArgs must already have run initAdapter before this is
        // called.
        seriesAdapter.setNewData(((DownloadPresenter) presenter).groupTasksBySeries());
    }


    @Override
    protected void initArgs() {
        mDownloadRv.setLayoutManager(new GridLayoutManager(context, 3));
        mDownloadRv.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        initAdapter();
    }

    @Override
    public void clearSelection() {
        seriesAdapter.clearSelection();
    }

    @Override
    public void deleteSelected() {
        // Each value holds every task of one selected series, so a tile stands for all of its
        // episodes.
        Map<Integer, List<MyDownloadTask>> items = seriesAdapter.getSelectedSeries();
        if (items.size() > 0) {
            Collection<List<MyDownloadTask>> tasks = items.values();
            for (List<MyDownloadTask> taskList : tasks) {
                for (MyDownloadTask task : taskList) {
                    String id = task.getUrl();
                    // The task URL serves as the download id; the false flag asks the service not
                    // to start in the foreground. The grid is not touched here and only changes
                    // when one of the onDownload callbacks regroups the tasks.
                    DownloadService.sendRemoveDownload(context, DemoDownloadService.class, id, false);
                }
            }
            seriesAdapter.setEditMode(false);
        }
        // Runs whether or not anything was selected, so the selection is empty after every call;
        // edit mode, however, ends only when something was deleted.
        seriesAdapter.clearSelection();
    }

    @Override
    public void initAdapter() {
        seriesAdapter = new DownloadSeriesAdapter(R.layout.item_my_list);
        seriesAdapter.setOnItemClickListener(this);
        mDownloadRv.setAdapter(seriesAdapter);
        // Registers this fragment as the MyLibraryCountListener, whose updateCount reports the
        // selection to the parent.
        seriesAdapter.setListener(this);
    }

    @Override
    public void onDownloadAdded(MyDownloadTask task) {
        if (seriesAdapter != null) {
            // A change to any single task regroups all tasks instead of patching one tile.
            seriesAdapter.setNewData(((DownloadPresenter) presenter).groupTasksBySeries());
        }
    }

    @Override
    public void onDownloadUpdated(MyDownloadTask task) {
        if (seriesAdapter != null) {
            seriesAdapter.setNewData(((DownloadPresenter) presenter).groupTasksBySeries());
        }
    }

    @Override
    public void onDownloadRemoved(MyDownloadTask task) {
        if (seriesAdapter != null) {
            seriesAdapter.setNewData(((DownloadPresenter) presenter).groupTasksBySeries());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_list;
    }

    @Override
    public void updateCount() {
        if (seriesAdapter != null) {
            // Counts selected series, not tasks: two series of five episodes each give 2. The
            // parent must be a MyLibraryFragment, or the cast throws ClassCastException.
            int selectedCount = seriesAdapter.getSelectedSeries().size();
            if (selectedCount == 0) {
                ((MyLibraryFragment) getParentFragment()).showDefaultHelp();
            } else {
                ((MyLibraryFragment) getParentFragment()).showSelectedCount(selectedCount);
            }
        }
    }

    @Override
    public void setEditMode(boolean editMode) {
        seriesAdapter.setEditMode(editMode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each adapter item is one series' whole task list; the first task supplies the series id
        // and title, and a null or empty group does nothing. The episode screen is started from
        // the parent SupportFragment rather than from this fragment.
        List<MyDownloadTask> list = (List<MyDownloadTask>) adapter.getData().get(position);
        if (list != null && list.size() > 0) {
            String seriesId = list.get(0).getSeriesId();
            String seriesTitle = list.get(0).getSeriesTitle();
            ((me.yokeyword.fragmentation.SupportFragment) getParentFragment()).start(DownloadEpisodeFragment.newInstance(seriesId, seriesTitle));
        }
    }
}
