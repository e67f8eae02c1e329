/*
 * Shows one series, with its overview, seasons and episodes, related series, my-list state and
 * per-episode downloads, and starts playback or the book reader. initViews resolves the series id
 * from the arguments, asks the presenter for the series and the related list, and checks the
 * user's my_list entry once. showSeriesDetail stores the series, and any action carried in the
 * arguments then runs through handleAction. That method sends signed-out users to login, checks
 * the PIN requirement for the rating, and opens the player or book directly or after
 * VerifyPinActivity returns. Download events from the shared DownloadManager reach the adapter
 * between onStart and onStop.
 */
package com.lorvorio.comicvid.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.activity.BookActivity;
import com.lorvorio.comicvid.activity.LoginActivity;
import com.lorvorio.comicvid.activity.PlayerActivity;
import com.lorvorio.comicvid.activity.VerifyPinActivity;
import com.lorvorio.comicvid.adapter.V3SeriesAdapter;
import com.lorvorio.comicvid.bean.ActionBean;
import com.lorvorio.comicvid.bean.MyListBean;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.callbacks.DownloadTaskListener;
import com.lorvorio.comicvid.callbacks.LoadingView;
import com.lorvorio.comicvid.dialog.PlaceholderView;
import com.lorvorio.comicvid.download.DownloadEvents;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.MyDownloadTaskHelper;
import com.lorvorio.comicvid.greendao.NotificationMapper;
import com.lorvorio.comicvid.presenter.SeriesPresenter;
import com.lorvorio.comicvid.utils.ContentUtils;
import com.lorvorio.comicvid.utils.ListenerMarker;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.view.PlayerView2;
import com.lorvorio.comicvid.widget.GridSpacingItemDecoration2;

import java.util.List;

public class V3SeriesFragment extends BaseSupportFragment<SeriesPresenter>
        implements PlayerView2, LoadingView, V3SeriesAdapter.SeriesActionListener, DownloadEvents.DownloadListener,
        DownloadTaskListener, ListenerMarker, View.OnClickListener, PlaceholderView, V3SeriesAdapter.EpisodeActionListener {

    /**
     * The view fields are package-private so the view binder can set them; seriesAdapter is
     * created in initViews.
     */
    V3SeriesAdapter seriesAdapter;
    ConstraintLayout mNoContentCl;
    RecyclerView mContentRv;
    ImageView mCloseIv;

    /**
     * Set in onCreateView from the application and handed to the adapter; onStart and onStop use
     * it to add and remove this listener.
     */
    private DownloadManager downloadManager;
    /**
     * Non-zero when the fragment was created for an action: 1 plays and 2 opens the book. onResume
     * and onActivityResult reset it to 0 so a reload does not run it again.
     */
    private int action;
    /**
     * Resolved in initViews and reused for reloads and for removing listeners in onDestroyView.
     */
    private String seriesId;
    private int episodeIndex;
    private int seasonIndex;
    private DatabaseReference databaseRef;
    private String sessionToken;
    /**
     * Set when the player or reader is opened, so that returning to the fragment reloads the
     * series once.
     */
    private boolean shouldResumePlay = false;
    /**
     * Null until showSeriesDetail receives a series; the download, share, my-list and action paths
     * read it.
     */
    private V3SeriesBean series;

    /**
     * Read once from initViews: a stored entry gives state 1 (in my list), and no entry gives
     * state 2.
     */
    private ValueEventListener myListListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Skips the update when the reference or the adapter is not yet available.
            if (databaseRef != null && seriesAdapter != null) {
                MyListBean myList = dataSnapshot.getValue(MyListBean.class);
                seriesAdapter.setMyListState(myList == null ? 2 : 1);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    // Adds the series to my list, or removes it when it is already there
    private ValueEventListener seriesListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Needs the loaded series for its id and title, and the adapter to show the result.
            if (databaseRef == null || series == null || seriesAdapter == null) return;
            showLoading(false);
            MyListBean myList = dataSnapshot.getValue(MyListBean.class);
            if (myList != null) {
                databaseRef.child(sessionToken)
                        .child(series.get_id())
                        .removeValue();
            } else {
                MyListBean newItem = new MyListBean();
                newItem.setSeriesId(series.get_id());
                newItem.setTitle(series.getTitle());
                newItem.setImageUrl(series.getBigImageUrl());
                // Counts episodes and sums video and book sizes across all seasons; for example,
                // two seasons of 3 and 4 episodes give an episode count of 7.
                int episodeCount = 0;
                // Sizes are summed in a long, so totals above 2.1 GB don't wrap to a negative value.
                long fileSize = 0;
                for (V3SeasonsBean season : series.getSeasons()) {
                    List<V3EpisodesBean> episodes = season.getEpisodes();
                    episodeCount += episodes.size();
                    for (V3EpisodesBean episode : episodes) {
                        fileSize += episode.getVideoFileSizeInByte() + episode.getBookFileSizeInByte();
                    }
                }
                newItem.setFileSize(fileSize);
                newItem.setEpisodeCount(episodeCount);
                databaseRef.child(sessionToken)
                        .child(series.get_id())
                        .setValue(newItem);
            }
            // The state is set without waiting for the write: 1 after adding and 2 after removing,
            // which matches myListListener's meaning.
            seriesAdapter.setMyListState(myList == null ? 1 : 2);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // On failure only the loading indicator is hidden; the my-list state stays as it was.
            showLoading(false);
        }
    };

    /**
     * Reads the entry once, and seriesListener then adds or removes it; the loading indicator
     * stays until that callback or onCancelled runs.
     */
    private void toggleMyList() {
        if (databaseRef != null) {
            showLoading(true);
            databaseRef.child(sessionToken)
                    .child(series.get_id())
                    .addListenerForSingleValueEvent(seriesListener);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_v3_series;
    }

    @Override
    protected SeriesPresenter createPresenter() {
        return new SeriesPresenter(context, this);
    }

    @Override
    protected void initViews() {
        hideSoftInput();
        sessionToken = (String) PrefsUtils.getValue("session_token", "");
        databaseRef = FirebaseDatabase.getInstance("https://sample-database.example/").getReference("my_list");
        // Later sources override earlier ones: a series bean, then a my-list entry, then a
        // notification, then a plain seriesId string, so a non-empty seriesId argument always
        // wins.
        Bundle arguments = getArguments();
        if (arguments != null) {
            V3SeriesBean series = (V3SeriesBean) arguments.getSerializable("v3_series");
            if (series != null) {
                seriesId = series.get_id();
            }
            MyListBean myList = (MyListBean) arguments.getSerializable("my_list");
            if (myList != null) {
                seriesId = myList.getSeriesId();
            }
            NotificationBean notificationBean = (NotificationBean) arguments.getSerializable("notification");
            if (notificationBean != null) {
                seriesId = notificationBean.getSeriesId();
                // An unread notification is marked read locally and in Firebase, and all of the
                // app's system notifications are cleared.
                if (!notificationBean.getHaveRead()) {
                    notificationBean.setHaveRead(true);
                    NotificationMapper.saveToFirebase(notificationBean, true);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }
                }
            }
            String sid = arguments.getString("seriesId");
            if (!TextUtils.isEmpty(sid)) {
                seriesId = sid;
            }
            // getInt returns 0 for a missing key, so fragments not made by newInstanceForAction
            // run no action and start at season 0, episode 0.
            action = arguments.getInt("action");
            seasonIndex = arguments.getInt("seasonIndex");
            episodeIndex = arguments.getInt("episodeIndex");
            // The my-list check and both loads use the id resolved above. Their results arrive
            // through myListListener, showSeriesDetail and showSeriesPage.
            databaseRef.child(sessionToken).child(seriesId).addListenerForSingleValueEvent(myListListener);
            presenter.loadSeries(seriesId);
            presenter.loadSeriesList(seriesId);
        }
        // The grid has three columns. Positions 0 to 2 fill the whole row; later items fill the
        // row in tab mode 0 and otherwise take one column each, which puts three on a row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first three items always span the full row
                if (position == 0 || position == 1 || position == 2) {
                    return 3;
                } else {
                    if (seriesAdapter.getTabMode() == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            }
        });
        mContentRv.setLayoutManager(layoutManager);
        mContentRv.addItemDecoration(new GridSpacingItemDecoration2(10, 10, 3));
        // Passes this fragment as several listeners; downloadManager is the one fetched in
        // onCreateView.
        seriesAdapter = new V3SeriesAdapter(context, downloadManager, this, this, getFragmentManager(), this);
        mContentRv.setAdapter(seriesAdapter);
    }

    @Override
    protected void initData() {
        mCloseIv.setOnClickListener(this);
    }

    @Override
    protected void initArgs() {
        mContentRv.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onResume() {
        // Runs once for each opening of the player or reader. The action is cleared, so the reload
        // shows the series without starting playback again.
        if (shouldResumePlay && presenter != null) {
            shouldResumePlay = false;
            action = 0;
            presenter.loadSeries(seriesId);
        }
        super.onResume();
    }

    @Override
    public void onIndexSelected(int position) {
        seriesAdapter.selectSeason(position);
    }

    @Override
    public void onDownloadUpdated(MyDownloadTask task) {
        // Each download callback skips the update while the adapter has not been built.
        if (seriesAdapter != null) {
            seriesAdapter.refreshTaskCompletion(task);
        }
    }

    @Override
    public void onDownloadAdded(MyDownloadTask task) {
        if (seriesAdapter != null) {
            seriesAdapter.refreshTaskState(task);
        }
    }

    @Override
    public void onDownloadRemoved(MyDownloadTask task) {
        if (seriesAdapter != null) {
            seriesAdapter.refreshTaskProgress(task);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            // Fetched before calling super.onCreateView; the adapter created in initViews receives
            // this instance.
            downloadManager = DownloadManager.getInstance((MyApplication) activity.getApplication());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        // Paired with onStop, so download events are received only while the fragment is started.
        downloadManager.addListener(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        downloadManager.removeListener(this);
        super.onStop();
    }

    @Override
    public void onDownloadRequested(int seasonIndex, int episodeIndex) {
        // Looks up an existing task by the episode's video URL. A completed task is played instead
        // of being downloaded again; otherwise a download starts for that season and episode.
        MyDownloadTask task = MyDownloadTaskHelper.getTaskByUrl(
                series.getSeasons().get(seasonIndex)
                        .getEpisodes().get(episodeIndex)
                        .getComicVideoUrl());
        if (task != null && task.getState() == MyDownloadTask.STATE_COMPLETED) {
            this.seasonIndex = seasonIndex;
            this.episodeIndex = episodeIndex;
            handleAction(1);
        } else {
            downloadManager.startDownload(series, seasonIndex, episodeIndex, this, false);
        }
    }

    // 播放入口
    @Override
    public void onPlayRequested(View v, int seasonIndex, int episodeIndex) {
        // The indexes are stored in fields because handleAction and the PIN result path read them
        // later.
        this.seasonIndex = seasonIndex;
        this.episodeIndex = episodeIndex;
        handleAction(1);
    }

    @Override
    public void onShareClicked(V3SeriesBean seriesBean) {
        String introduction = series.getDescription();
        // Descriptions of 91 characters or fewer are kept whole, and longer ones are cut to the
        // first 90, so a 120-character text shares 90.
        String intro = TextUtils.isEmpty(introduction) || introduction.length() <= 91 ?
                introduction : introduction.substring(0, 90);
        // The share link carries the series id, title, image and shortened description as query
        // parameters, and the chooser shares its string form.
        Uri.Builder uriBuilder = Uri.parse("https://admin.sample-site.example/share/").buildUpon();
        uriBuilder.appendQueryParameter("seriesId", series.get_id())
                .appendQueryParameter("title", series.getTitle())
                .appendQueryParameter("image", series.getBigImageUrl())
                .appendQueryParameter("description", intro)
                .appendQueryParameter("env", "pro");
        Uri uri = uriBuilder.build();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, uri);
        androidx.core.app.ShareCompat.IntentBuilder shareBuilder = androidx.core.app.ShareCompat.IntentBuilder.from(getActivity());
        shareBuilder.setType("text/plain");
        shareBuilder.setChooserTitle("Share URL");
        shareBuilder.setText(uri.toString());
        shareBuilder.startChooser();
    }

    @Override
    public void onMoreClicked(V3SeriesBean series) {
        series.jumpToSeriesDetailFragment(this);
    }

    @Override
    public void onReadRequested(View v, int seasonIndex, int episodeIndex) {
        // The same as play, but with act 2, which opens the book reader.
        this.seasonIndex = seasonIndex;
        this.episodeIndex = episodeIndex;
        handleAction(2);
    }

    @Override
    public void onOverviewClicked(View v, int seasonIndex, int episodeIndex) {
        // Three different views toggle my list; the play icon only logs, and back leaves the
        // screen.
        switch (v.getId()) {
            case R.id.fragment_v3_series_overview_play_iv:
                Log.d("onSeriesClick", "play_video: ");
                break;
            case R.id.btn_addList:
                toggleMyList();
                break;
            case R.id.fragment_v3_series_overview_my_list_tv:
                toggleMyList();
                break;
            case R.id.back_iv:
                handleBackPressed();
                break;
            case R.id.header_my_list_tv:
                toggleMyList();
                break;
            default:
                break;
        }
    }

    // act: 1 plays the episode, 2 opens the book
    private void handleAction(int act) {
        // The session is read fresh here instead of from sessionToken, so a value stored after
        // initViews is seen.
        String session = (String) PrefsUtils.getValue("session_token", "");
        if (TextUtils.isEmpty(session)) {
            // Signed-out users go to login with the series id and an ActionBean holding the
            // requested act and indexes, and the hosting activity is finished.
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.putExtra("deep_link_id", series.get_id());
            intent.putExtra("episode_action", new ActionBean(act, series.get_id(), seasonIndex, episodeIndex));
            startActivity(intent);
            getActivity().finish();
            return;
        }
        String pinRequirement = ContentUtils.checkPinRequirement(series.getRating());
        // Only the two listed results act; any other string from checkPinRequirement does nothing.
        switch (pinRequirement) {
            case "no need verify pin":
                switch (act) {
                    case 1:
                        openPlayer();
                        break;
                    case 2:
                        openBook();
                        break;
                    default:
                        break;
                }
                break;
            case "need verify pin":
                Intent intent = new Intent(context, VerifyPinActivity.class);
                String title = series.getTitle();
                // The action is passed on even with no title, so a successful PIN check opens it.
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                intent.putExtra("EpisodeAction", act);
                // Request code 10001 is matched in onActivityResult, which opens the player or
                // book when the result code is 11003.
                startActivityForResult(intent, 10001);
                break;
        }
    }

    private void openBook() {
        // Set first so that onResume reloads the series once the reader closes.
        shouldResumePlay = true;
        V3SeriesBean series = this.series;
        if (series == null) return;
        Intent intent = new Intent(context, BookActivity.class);
        // The whole series bean goes into the intent, along with the stored season and episode
        // indexes.
        intent.putExtra("series_content", series);
        intent.putExtra("season_index", seasonIndex);
        intent.putExtra("episode_index", episodeIndex);
        startActivity(intent);
    }

    @Override
    public void showNoContent() {
        // Swaps the list for the empty-state layout.
        mNoContentCl.setVisibility(View.VISIBLE);
        mContentRv.setVisibility(View.GONE);
    }

    @Override
    public void onToggle(boolean loading) {
        // Relays the loading state to the base fragment's indicator.
        showLoading(loading);
    }

    @Override
    public void showSeriesDetail(V3SeriesBean series) {
        if (series != null) {
            mNoContentCl.setVisibility(View.GONE);
            mContentRv.setVisibility(View.VISIBLE);
            this.series = series;
            seriesAdapter.setSeries(series);
            // The first season is selected on every load, including reloads from onResume.
            seriesAdapter.selectSeason(0);
            // A pending action from the arguments runs here, after the series that handleAction
            // needs has been stored.
            if (action != 0) {
                handleAction(action);
            }
        } else {
            mNoContentCl.setVisibility(View.VISIBLE);
            mContentRv.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors openBook, starting PlayerActivity with the whole series and the stored indexes.
     */
    private void openPlayer() {
        shouldResumePlay = true;
        V3SeriesBean series = this.series;
        if (series == null) return;
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("series_content", series);
        intent.putExtra("season_index", seasonIndex);
        intent.putExtra("episode_index", episodeIndex);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing action keeps a later showSeriesDetail from repeating the action the PIN screen
        // was opened for.
        action = 0;
        if (requestCode == 10001 && resultCode == 11003) {
            // Reads back the act value that handleAction put on the PIN intent.
            int episodeAction = data.getIntExtra("EpisodeAction", 0);
            switch (episodeAction) {
                case 1:
                    openPlayer();
                    break;
                case 2:
                    openBook();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showSeriesPage(V3SeriesListResp v3SeriesListResp) {
        // A null related-series response leaves the adapter's list unchanged.
        if (v3SeriesListResp != null) {
            seriesAdapter.setSeriesList(v3SeriesListResp);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon uses this listener, so any click goes back.
        handleBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Both listeners are removed from the session and series path they were added on.
        if (databaseRef != null) {
            databaseRef.child(sessionToken).child(seriesId).removeEventListener(seriesListener);
            databaseRef.child(sessionToken).child(seriesId).removeEventListener(myListListener);
        }
        super.onDestroyView();
    }

    /**
     * Each factory stores one kind of argument, which initViews turns into the series id.
     */
    public static V3SeriesFragment newInstanceFromSeries(V3SeriesBean series) {
        V3SeriesFragment fragment = new V3SeriesFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("v3_series", series);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static V3SeriesFragment newInstanceFromMyList(MyListBean myListBean) {
        V3SeriesFragment fragment = new V3SeriesFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("my_list", myListBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static V3SeriesFragment newInstanceFromNotification(NotificationBean notificationBean) {
        V3SeriesFragment fragment = new V3SeriesFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("notification", notificationBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static V3SeriesFragment newInstanceForSeriesId(String seriesId) {
        V3SeriesFragment fragment = new V3SeriesFragment();
        Bundle arguments = new Bundle();
        arguments.putString("seriesId", seriesId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Carries a deferred action with its season and episode indexes; showSeriesDetail runs it
     * through handleAction once the series loads.
     */
    public static V3SeriesFragment newInstanceForAction(String seriesId, ActionBean actionBean) {
        V3SeriesFragment fragment = new V3SeriesFragment();
        Bundle arguments = new Bundle();
        arguments.putString("seriesId", seriesId);
        arguments.putInt("action", actionBean.getAction());
        arguments.putInt("seasonIndex", actionBean.getSeasonIndex());
        arguments.putInt("episodeIndex", actionBean.getEpisodeIndex());
        fragment.setArguments(arguments);
        return fragment;
    }
}
