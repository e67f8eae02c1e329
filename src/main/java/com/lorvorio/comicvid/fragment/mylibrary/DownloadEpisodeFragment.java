/*
 * Shows one series' downloaded episodes grouped by season, plays finished ones, and lets the user
 * pick episodes to remove. refreshList asks the presenter for a season-to-tasks map and a flat
 * section list. The section list feeds the adapter, and the map is kept in tasksBySeason so that
 * openPlayer can build the episode list for the tapped season. A tap on a finished episode goes
 * through checkAndPlay, which either opens the player at once or first starts PIN verification and
 * later resumes in onActivityResult using the remembered selectedTask. Edit mode is driven by the
 * toolbar buttons in onClick, and each download callback rebuilds the whole list.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadService;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.activity.PlayerActivity;
import com.lorvorio.comicvid.activity.VerifyPinActivity;
import com.lorvorio.comicvid.adapter.DownloadEpisodeAdapter;
import com.lorvorio.comicvid.bean.MySection;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.download.DemoDownloadService;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.callbacks.DownloadTaskListener;
import com.lorvorio.comicvid.presenter.DownloadPresenter;
import com.lorvorio.comicvid.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Needs the arguments from newInstance; without them seriesId stays empty or null and refreshList
 * does nothing.
 */
public class DownloadEpisodeFragment extends DownloadListFragment implements DownloadTaskListener, BaseQuickAdapter.OnItemClickListener, MyLibraryCountListener {


    TextView mCloseDeleteIv;
    ConstraintLayout mTipsCl;
    ImageView mDeleteIv;
    ImageView mEditIv;
    TextView mSelectHelp;
    ImageView mBackIv;
    TextView mTopTv;
    private String seriesId;
    private String seriesTitle;
    private DownloadEpisodeAdapter adapter;
    /**
     * Replaced on every refreshList; openPlayer reads it, so a refresh must have filled it before
     * any episode is tapped.
     */
    private Map<Integer, List<MyDownloadTask>> tasksBySeason; // seasons -> episodes
    /**
     * Task of the last tapped row, kept so that the player can still be opened after the PIN
     * screen returns.
     */
    private MyDownloadTask selectedTask;

    private void refreshList() {
        // Returns without change until the arguments have given a series id and initAdapter has
        // created the adapter.
        if (TextUtils.isEmpty(seriesId) || adapter == null) return;

        Pair<Map<Integer, List<MyDownloadTask>>, List<MySection>> sections = ((DownloadPresenter) presenter).groupTasksBySeason(seriesId);
        tasksBySeason = sections.first;
        List<MySection> sectionList = sections.second;

        // With no sections left, for instance after the last episode was removed, the title is
        // blanked.
        if (sectionList.size() > 0) {
            mTopTv.setText(seriesTitle);
        } else {
            mTopTv.setText("");
        }
        adapter.setNewData(sectionList);
        // The adapter's listener is set again on every refresh.
        adapter.setListener(this);
    }

    public static DownloadEpisodeFragment newInstance(String id, String title) {
        DownloadEpisodeFragment fragment = new DownloadEpisodeFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in initViews.
        bundle.putString("id", id);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_episode;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to an empty string, which makes refreshList return early.
            seriesId = bundle.getString("id", "");
            seriesTitle = bundle.getString("title", "");
            refreshList();
        }
    }

    @Override
    protected void initData() {
        // All four buttons go to this fragment's onClick, which replaces the base class version.
        mBackIv.setOnClickListener(this);
        mEditIv.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        mCloseDeleteIv.setOnClickListener(this);
    }

    private void openPlayer(MyDownloadTask task) {
        if (task == null) return;

        // Builds a series holding only the tapped task's season, with only that season's episodes
        // from the download list. For example, a task for season 2 episode 3, where season 2 holds
        // downloads for episodes 1 and 3, gives one season with two episodes.
        V3SeriesBean bean = new V3SeriesBean();
        bean.set_id(task.getSeriesId());

        // 只添加当前选中季到列表
        List<V3SeasonsBean> seasonsList = new ArrayList<>();
        V3SeasonsBean seasonsBean = new V3SeasonsBean();
        seasonsBean.setSeasonNumber(task.getSeasonNumber());
        List<V3EpisodesBean> episodeList = new ArrayList<>();

        // 只添加当前选中季的的剧集到episodeList
        List<MyDownloadTask> episodes = tasksBySeason.get(task.getSeasonNumber());

        for (MyDownloadTask episode : episodes) {
            V3EpisodesBean episodesBean = new V3EpisodesBean();
            episodesBean.set_id(episode.getEpisodeId());
            episodesBean.setComicVideoUrl(episode.getUrl());
            episodesBean.setEpisodeNumber(episode.getEpisodeNumber());
            episodeList.add(episodesBean);
        }
        seasonsBean.setEpisodes(episodeList);
        seasonsList.add(seasonsBean);
        bean.setSeasons(seasonsList);
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("series_content", bean);
        // The season and episode numbers are sent as the indices, not positions in the lists; with
        // the example above these are 2 and 3.
        intent.putExtra("season_index", task.getSeasonNumber());
        intent.putExtra("episode_index", task.getEpisodeNumber());
        intent.putExtra("is_from_download", true);
        startActivity(intent);
    }

    @Override
    public void clearSelection() {
        adapter.clearSelection();
    }

    @Override
    public void deleteSelected() {
        // Each selected task's URL is used as the download id for a removal request sent with
        // foreground set to false. The list is not changed here; it changes when onDownloadRemoved
        // calls refreshList.
        Map<Integer, MyDownloadTask> selectedItems = adapter.getSelectedTasks();
        if (selectedItems.size() > 0) {
            for (MyDownloadTask task : selectedItems.values()) {
                String url = task.getUrl();
                DownloadService.sendRemoveDownload(context, DemoDownloadService.class, url, false);
            }
            mTipsCl.setVisibility(View.GONE);
            mDeleteIv.setVisibility(View.GONE);
            mEditIv.setVisibility(View.VISIBLE);
            adapter.setEditMode(false);
        }
        // The selection is cleared whether or not anything was selected.
        adapter.clearSelection();
    }

    @Override
    public void initAdapter() {
        // 初始化adapter
        adapter = new DownloadEpisodeAdapter(R.layout.item_download_episode, R.layout.item_download_episode_header, null, downloadManager);
        adapter.setOnItemClickListener(this);
        mDownloadRv.setAdapter(adapter);
    }

    /**
     * The normal colour on both the hint text and the multiplied tint of the delete icon shows
     * that nothing is selected yet.
     */
    public void showDefaultHelp() {
        mSelectHelp.setText(getString(R.string.select_episodes_to_delete));
        mSelectHelp.setTextColor(getResources().getColor(R.color.select_help_normal));
        mDeleteIv.setColorFilter(getResources().getColor(R.color.select_help_normal), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onDownloadUpdated(MyDownloadTask task) {
        refreshList();
    }

    @Override
    public void onDownloadRemoved(MyDownloadTask task) {
        refreshList();
    }

    public void showSelectedCount(int count) {
        // A count of exactly 1 uses a singular string; any other count, such as 3, is formatted
        // into the plural string.
        if (count == 1) {
            mSelectHelp.setText(getString(R.string.one_episode_selected));
        } else {
            mSelectHelp.setText(getString(R.string.episodes_selected, count));
        }
        mSelectHelp.setTextColor(getResources().getColor(R.color.select_help_active));
        mDeleteIv.setColorFilter(getResources().getColor(R.color.select_help_active), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void updateCount() {
        // Without an adapter nothing changes. Otherwise 0 selected restores the default hint, and
        // any other count, say 2, shows the selected-count hint.
        if (adapter != null) {
            int selectedCount = adapter.getSelectedTasks().size();
            if (selectedCount == 0) {
                showDefaultHelp();
            } else {
                showSelectedCount(selectedCount);
            }
        }
    }

    @Override
    public void setEditMode(boolean enabled) {
        adapter.setEditMode(enabled);
    }

    /**
     * Replaces the base class handler and does not call it, so this screen's edit and delete
     * behaviour is wired only here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                handleBackPressed();
                break;
            case R.id.select_iv:
                // Entering edit mode swaps the edit icon for the delete and close controls and
                // resets the hint to its default.
                mCloseDeleteIv.setVisibility(View.VISIBLE);
                mEditIv.setVisibility(View.GONE);
                mDeleteIv.setVisibility(View.VISIBLE);
                mTipsCl.setVisibility(View.VISIBLE);
                setEditMode(true);
                showDefaultHelp();
                break;
            // deleteSelected already hides these views and leaves edit mode when something was
            // selected. Both are done again here so they also happen when nothing was selected.
            case R.id.delete_iv:
                deleteSelected();
                setEditMode(false);
                mCloseDeleteIv.setVisibility(View.GONE);
                mTipsCl.setVisibility(View.GONE);
                mDeleteIv.setVisibility(View.GONE);
                mEditIv.setVisibility(View.VISIBLE);
                break;
            case R.id.close_delete_iv:
                mCloseDeleteIv.setVisibility(View.GONE);
                mTipsCl.setVisibility(View.GONE);
                mDeleteIv.setVisibility(View.GONE);
                mEditIv.setVisibility(View.VISIBLE);
                setEditMode(false);
                clearSelection();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row is cast to MySection; a row whose t is null carries no task and is ignored.
        MySection mySection = (MySection) adapter.getData().get(position);
        selectedTask = mySection.t;
        if (selectedTask != null) {
            if (selectedTask.getState() == Download.STATE_COMPLETED) {
                // 判断是否需要输入PIN码
                checkAndPlay(selectedTask);
            } else {
                // Any state other than completed is passed to the download manager's toggleTask
                // instead of playing.
                downloadManager.toggleTask(selectedTask);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // play the selected task once the PIN has been verified
        if (requestCode == 10001 && resultCode == 11003) {
            if (selectedTask != null) {
                openPlayer(selectedTask);
            }
        }
    }

    private void checkAndPlay(MyDownloadTask task) {
        String requirement = ContentUtils.checkPinRequirement(task.getRating());
        // The rating's requirement is matched against two exact strings; any other value opens
        // nothing.
        switch (requirement) {
            case "no need verify pin":
                openPlayer(task);
                break;
            case "need verify pin":
                Intent intent = new Intent(context, VerifyPinActivity.class);
                String title = task.getSeriesTitle();
                // The title extra is added only when the series title is non-empty.
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                startActivityForResult(intent, 10001);
                break;
        }
    }

    @Override
    public void onDownloadAdded(MyDownloadTask task) {
        refreshList();
    }

    @Override
    public void onToggle(boolean state) {

    }
}
