/*
 * Builds the home feed. The presenter's collections become a list of typed rows in HomeAdapter,
 * and a later continue-watching result replaces an entry of that list in place. A five-second
 * timer nudges the horizontal banner list along. Scrolling pauses or resumes Glide and recolours
 * the toolbar, and swipe-to-refresh reloads collections. Clicks open series details, a genre
 * dialog filled later by showGenres, notifications, or the player, with a PIN screen first when
 * the rating requires it. continueWatch carries the tapped item across the PIN screen's result,
 * and timerDisposable lets the view's teardown stop the timer.
 */
package com.lorvorio.comicvid.fragment.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.activity.PlayerActivity;
import com.lorvorio.comicvid.activity.VerifyPinActivity;
import com.lorvorio.comicvid.adapter.home.HomeAdapter;
import com.lorvorio.comicvid.bean.ActionBean;
import com.lorvorio.comicvid.bean.ContinueWatchBean;
import com.lorvorio.comicvid.bean.ContinueWatchResp;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.bean.HomeContentBean;
import com.lorvorio.comicvid.bean.V3CollectionLayoutBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.dialog.GenresDialog;
import com.lorvorio.comicvid.fragment.NotificationListFragment;
import com.lorvorio.comicvid.fragment.V3SeriesFragment;
import com.lorvorio.comicvid.fragment.collection.GenreCollectionFragment;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.presenter.HomePresenter;
import com.lorvorio.comicvid.utils.ContentUtils;
import com.lorvorio.comicvid.utils.DensityUtils;
import com.lorvorio.comicvid.view.HomeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeListFragment extends BaseSupportFragment<HomePresenter> implements HomeView,
        HomeAdapter.OnHomeItemClickListener, View.OnClickListener, GenresDialog.GenreSelectListener {

    Toolbar mToolbar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRvHome;
    Button mBtnGenre;
    Button mBtnColosseum;

    ImageView mIvNotification;
    ImageView mIvRedPoint;
    TextView mTvCount;

    private LinearLayoutManager layoutManager;
    private HomeAdapter homeAdapter;
    /**
     * Rows last handed to homeAdapter; showContinueWatch edits this same list and hands it back.
     */
    private List<HomeContentBean> homeItems;
    /**
     * Rebuilt on each showSeriesLists and only ever given the continue-watching key, so a
     * non-empty map means such a collection was found.
     */
    private Map<String, V3CollectionLayoutBean.V3CollectionDetailBean> collectionDetailMap;

    /**
     * Screen height in pixels; the toolbar turns opaque once the estimated scroll passes a tenth
     * of it.
     */
    private float screenHeight;
    /**
     * Captured in onSubscribe so setupRecyclerView and onDestroyView can stop the auto-scroll
     * timer.
     */
    private io.reactivex.disposables.Disposable timerDisposable;

    /**
     * Created on the first genre click and reused; showGenres skips results that arrive while it
     * is still null.
     */
    private GenresDialog genresDialog;

    public static HomeListFragment newInstance() {
        return new HomeListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    /**
     * setupRecyclerView runs before loadCollections so homeAdapter exists when the collections
     * come back.
     */
    @Override
    protected void initViews() {
        screenHeight = DensityUtils.getScreenHeight(getActivity());
        setupRecyclerView();
        presenter.loadCollections();
        handleDeepLink();
        presenter.loadUnreadNotifications();
    }

    @Override
    protected void initData() {
        mBtnGenre.setOnClickListener(this);
        mBtnColosseum.setOnClickListener(this);
        mIvNotification.setOnClickListener(this);

        mRvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) { // idle, not scrolling
                    // Glide.with needs a live host, so the call is skipped while the activity is
                    // finishing or the context is gone.
                    if (null != getActivity() && !getActivity().isFinishing() && null != context) {
                        com.bumptech.glide.Glide.with(context).resumeRequests();
                    }
                } else {
                    if (null != getActivity() && !getActivity().isFinishing() && null != context) {
                        com.bumptech.glide.Glide.with(context).pauseRequests();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On a 2000 px screen the toolbar stays transparent up to an estimated 200 px of
                // scroll and turns pastel blue beyond that.
                if (getScrollOffset() <= screenHeight * 0.1) {
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                } else {
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.color_pastel_blue));
                }
            }
        });

        // A pull reloads collections; showSeriesLists or showLoading(false) later stops the
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadCollections();
            }
        });
    }

    @Override
    protected void initArgs() {
        // Pull distance and spinner end point are set in dp and converted to pixels for this
        // screen.
        mSwipeRefreshLayout.setDistanceToTriggerSync(DensityUtils.dp2px(context, 50.0F));
        mSwipeRefreshLayout.setProgressViewEndTarget(true, DensityUtils.dp2px(context, 100.0F));
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white_ffffffff));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens an external page in the browser rather than a fragment.
            case R.id.btn_colosseum:
                ContentUtils.openInBrowser("https://www.streamhub.example/colosseum-2020", context);
                break;
            case R.id.btn_genre:
                // The dialog is shown at once, and the genres requested by loadGenres reach it
                // later through showGenres.
                if (genresDialog == null) {
                    genresDialog = new GenresDialog(context, this);
                }
                presenter.loadGenres();
                genresDialog.show();
                break;
            case R.id.iv_notification:
                start(new NotificationListFragment());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer's ticks read mRvHome, so it is disposed together with the view.
        presenter.removeContinueWatchListener();
        if (null != timerDisposable) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(context, this);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        mRvHome.setLayoutManager(layoutManager);
        homeAdapter = new HomeAdapter(context, this);
        mRvHome.setAdapter(homeAdapter);

        // Disposing any earlier timer keeps a single auto-scroll running if the list is set up
        // again.
        if (null != timerDisposable) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        // The timer first fires after 5 s and then every 5 s. It is counted on the io scheduler
        // and delivered on the main thread, where the views may be touched.
        subscribe(Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                new DefaultObserver<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // The disposable is kept so this fragment can stop the timer itself later.
                        timerDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        // advance the horizontal series list by one item
                        RecyclerView rvSeriesList = mRvHome.findViewById(R.id.bannerRecyclerView);
                        // Only the first banner list found is advanced, and only when the user
                        // is not dragging it.
                        if (null != rvSeriesList && rvSeriesList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            // Scrolling by the width of the first visible child moves about one
                            // item; with 300 px items each tick shifts the list 300 px.
                            View childView = rvSeriesList.getChildAt(0);
                            if (null != childView) {
                                rvSeriesList.smoothScrollBy(childView.getWidth(), 0);
                            }
                        }
                    }
                });
    }

    /**
     * Estimates the pixels scrolled from the first visible row, assuming every row above it has
     * that row's height. For example, position 2, height 400 and top -150 give 2*400+150 = 950.
     * When that row has no view, as in an empty list, it returns 0.
     */
    private int getScrollOffset() {
        int position = layoutManager.findFirstVisibleItemPosition();
        final View topView = layoutManager
                .findViewByPosition(position);

        int itemHeight = 0;
        int offset = 0;
        if (topView != null) {
            itemHeight = topView.getHeight();
            offset = topView.getTop();
            return position * itemHeight - offset;
        } else {
            return 0;
        }
    }

    /**
     * Reads the host activity's intent. A non-empty deep_link_id opens that series. The series
     * opens at an action only when episode_action is present with a non-zero action code. An empty
     * or missing id does nothing.
     */
    private void handleDeepLink() {
        String id = getActivity().getIntent().getStringExtra("deep_link_id");
        if (!TextUtils.isEmpty(id)) {
            ActionBean action = (ActionBean) getActivity().getIntent()
                    .getSerializableExtra("episode_action");
            if (action != null) {
                if (action.getAction() != 0) {
                    start(V3SeriesFragment.newInstanceForAction(id, action));
                } else {
                    start(V3SeriesFragment.newInstanceForSeriesId(id));
                }
            } else {
                start(V3SeriesFragment.newInstanceForSeriesId(id));
            }
        }
    }

    /**
     * Last item tapped in the continue-watch row, kept so the player can still open after
     * VerifyPinActivity returns.
     */
    private ContinueWatchBean continueWatch;
    /**
     * Does nothing until an item has been tapped. The player gets a series bean carrying only the
     * series id, plus season, episode and saved playback position.
     */
    private void openContinueWatchPlayer() {
        if (null == continueWatch) {
            return;
        }
        V3SeriesBean v3SeriesBean = new V3SeriesBean();
        v3SeriesBean.set_id(continueWatch.getSeriesId());
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("series_content", v3SeriesBean);
        intent.putExtra("season_index", continueWatch.getSeasonNumber());
        intent.putExtra("episode_index", continueWatch.getEpisodeNumber());
        intent.putExtra("episode_player_position", continueWatch.getPlayedPosition());
        intent.putExtra("is_from_continue_watch", true);
        startActivity(intent);
    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }

    /**
     * Assigns row types by order and id. The first collection is always type 0. One whose
     * contentId is continue-watching becomes a type 2 row with an empty ContinueWatchResp. Every
     * other collection is type 1. For ids [a, continue-watching, b] the types are 0, 2, 1.
     */
    @Override
    public void showSeriesLists(List<V3SeriesListResp> collections) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        List<HomeContentBean> list = new ArrayList<>();
        collectionDetailMap = new HashMap<>();
        for (int i = 0; i < collections.size(); i++) {
            V3SeriesListResp bean = collections.get(i);
            if (i == 0) {
                list.add(new HomeContentBean(0, bean));
            } else if ("continue-watching".equals(bean.getV3CollectionDetailBean().getContentId())) {
                collectionDetailMap.put("continue-watching", bean.getV3CollectionDetailBean());
                list.add(new HomeContentBean(2, new ContinueWatchResp()));
            } else {
                list.add(new HomeContentBean(1, bean));
            }
        }

        homeItems = list;
        homeAdapter.setItems(list);
    }

    /**
     * Runs only after showSeriesLists has found a continue-watching collection. Its detail's
     * position minus one picks the homeItems entry to replace: position 2 replaces entry 1 with a
     * type 2 row holding the detail and the list.
     */
    @Override
    public void showContinueWatch(List<ContinueWatchBean> continueWatchBeans) {
        if (null != collectionDetailMap && collectionDetailMap.size() > 0) {
            V3CollectionLayoutBean.V3CollectionDetailBean collectionDetailBean = collectionDetailMap.get("continue-watching");
            int index = collectionDetailBean.getPosition();
            ContinueWatchResp continueWatchResp = new ContinueWatchResp();
            continueWatchResp.setCollectionDetail(collectionDetailBean);
            continueWatchResp.setContinueWatchList(continueWatchBeans);
            homeItems.set(index - 1, new HomeContentBean(2, continueWatchResp));
            homeAdapter.setItems(homeItems);
            homeAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void showTotal(int total) {
        // The red dot and count show together only for a positive total; zero or less hides both.
        if (total > 0) {
            mIvRedPoint.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText(total + "");
        } else {
            mIvRedPoint.setVisibility(View.GONE);
            mTvCount.setVisibility(View.GONE);
        }
    }

    /**
     * While the swipe spinner is up, a start request is dropped so a second indicator doesn't
     * appear. A stop request ends the swipe spinner before the base is told.
     */
    @Override
    public void showLoading(boolean loading) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (loading) return;
            mSwipeRefreshLayout.setRefreshing(false);
        }
        super.showLoading(loading);
    }

    @Override
    public void onSeriesClick(int parentPosition, V3SeriesBean series) {
        series.jumpToSeriesDetailFragment(this);
    }

    /**
     * The item is stored first so that onActivityResult can still open it after the PIN screen.
     */
    @Override
    public void onContinueWatchClick(ContinueWatchBean bean) {
        continueWatch = bean;
        handleContinueWatch(bean);
    }

    @Override
    public void showGenres(GenreListResp data) {
        if (null != data && null != genresDialog) {
            genresDialog.showGenres(data);
        }
    }

    /**
     * The genre's name becomes both the collection title and its search term.
     */
    @Override
    public void onGenreSelected(GenreBean bean) {
        start(GenreCollectionFragment.newInstance(bean.getName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 combined with result code 11003 opens the saved item; any other
        // result leaves it unopened.
        if (requestCode == 10001 && resultCode == 11003) {
            openContinueWatchPlayer();
        }
    }

    private void handleContinueWatch(ContinueWatchBean item) {
        // The PIN rule is matched by its text. Any string other than these two matches no case,
        // and nothing opens.
        switch (ContentUtils.checkPinRequirement(item.getRating())) {
            case "no need verify pin": {
                openContinueWatchPlayer();
                break;
            }
            case "need verify pin": {
                Intent intent = new Intent(context, VerifyPinActivity.class);
                String title = item.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                // The title extra is added only when non-empty, and the answer comes back through
                // onActivityResult with code 10001.
                startActivityForResult(intent, 10001);
                break;
            }
        }
    }
}
