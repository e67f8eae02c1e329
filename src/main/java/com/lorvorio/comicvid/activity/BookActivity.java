/*
 * Shows one comic book episode at a time as a single large image. The launching intent supplies a
 * series, a season index and an episode index. The season's episodes are cut down to those with a
 * comic book URL, and the chosen one is selected. Each selection asks the presenter to refresh the
 * series and the like count, reads the user's like record from the Firebase "my_like" node, and
 * fetches the page through Glide into a file that SubsamplingScaleImageView shows fitted to the
 * screen width. Tapping the page toggles the controls; the like button flips the stored book-like
 * flag, and play hands the series to PlayerActivity.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.LikeBean;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.presenter.SeriesDetailPresenter;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.ToastUtils;
import com.lorvorio.comicvid.view.ProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are package-private so the matching binding class can assign them, and that
 * class sets them back to null when it unbinds.
 */
public class BookActivity extends BaseActivity<SeriesDetailPresenter> implements View.OnClickListener,
        SubsamplingScaleImageView.OnImageEventListener, ProgressView {

    SubsamplingScaleImageView scaleImageView;

    Group mTopGp;
    ImageView mBackIv;

    ConstraintLayout mBottomCl;
    TextView mTitleTv;
    ImageView mPlayIv;
    ImageView mDownloadIv;
    TextView mLikeCountTv;
    ImageView mLikeIv;
    ImageView mNextIv;
    ImageView mPreviousIv;
    TextView mIndexTv;

    // data
    private String sessionToken;
    /**
     * Like records sit under this node, keyed first by the session token read from prefs (an empty
     * string if none is saved) and then by the episode id.
     */
    private DatabaseReference likeRef;
    private V3SeriesBean series;// current series
    private int seasonIndex;// current season in this series
    /**
     * Stays -1 until loadEpisode first runs; it is a position in the filtered list of book
     * episodes, not in the list the intent described.
     */
    private int episodeIndex = -1;// current episode in this season
    /**
     * After initListeners this season holds only the episodes that have a comic book URL; episode
     * stays null until a selection lands on a valid index.
     */
    private V3SeasonsBean season;
    private V3EpisodesBean episode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book;
    }

    @Override
    protected SeriesDetailPresenter createPresenter() {
        return new SeriesDetailPresenter(this, this);
    }

    @Override
    protected void initViews() {
        // keep the pages out of screenshots and screen recordings
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Zoom is off so the page keeps the fit-to-width scale set in loadCover; clickable lets
        // taps reach onClick through its R.id.siv case.
        scaleImageView.setZoomEnabled(false);
        scaleImageView.setClickable(true);
    }

    @Override
    protected void initData() {
        mBackIv.setOnClickListener(this);
        mDownloadIv.setOnClickListener(this);
        scaleImageView.setOnImageEventListener(this);
        scaleImageView.setOnClickListener(this);
        mLikeIv.setOnClickListener(this);
        mPlayIv.setOnClickListener(this);
        mNextIv.setOnClickListener(this);
        mPreviousIv.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        sessionToken = (String) PrefsUtils.getValue("session_token", "");
        likeRef = FirebaseDatabase.getInstance("https://app-database.example/").getReference("my_like");

        Intent intent = getIntent();
        if (intent != null) {
            series = (V3SeriesBean) intent.getSerializableExtra("series_content");
            seasonIndex = intent.getIntExtra("season_index", 0);
            // This local shadows the field of the same name; the field is set only by loadEpisode.
            int episodeIndex = intent.getIntExtra("episode_index", 0);
            if (series != null) {
                List<V3SeasonsBean> seasonsList = series.getSeasons();
                if (seasonsList != null && seasonsList.size() > seasonIndex) {
                    season = seasonsList.get(seasonIndex);
                    if (season != null) {
                        List<V3EpisodesBean> episodeList = season.getEpisodes();
                        // With no episodes nothing is selected, so episode stays null and the like
                        // click returns early.
                        if (episodeList != null && episodeList.size() > 0) {
                            // keep only the episodes that have a comic book url
                            int realIndex = 0;
                            int realEpisodeIndex = 0;// position of the requested episode in the filtered list
                            List<V3EpisodesBean> bookEpisodes = new ArrayList<>();
                            for (int i = 0; i < episodeList.size(); i++) {
                                V3EpisodesBean episode = episodeList.get(i);
                                // The check runs before the episode is counted, so the saved value
                                // is the number of book episodes before i. For [A with URL, B
                                // without, C with URL], a request for 1 or 2 both give 1, which is
                                // C. If the index is past the list, the value stays 0.
                                if (i == episodeIndex) {
                                    realEpisodeIndex = realIndex;// save the real index
                                }
                                if (!TextUtils.isEmpty(episode.getComicBookUrl())) {
                                    bookEpisodes.add(episode);
                                    realIndex++;
                                }
                            }
                            // The season object is changed in place, so the series, and
                            // PlayerActivity when it receives the series, see only the book
                            // episodes.
                            season.setEpisodes(bookEpisodes);// set the filtered episodes
                            seasonsList.set(seasonIndex, season);// set the current season
                            series.setSeasons(seasonsList);// set the updated seasons list

                            // after the data update
                            // call select episode
                            selectEpisode(realEpisodeIndex);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// back
                finish();
                break;
            case R.id.iv_download: // download
                ToastUtils.showLongToast("It will be come soon.");
                break;
            case R.id.siv: // tap on the page
                // The page tap hides or shows the top group, the bottom bar and the play button
                // together.
                if (mTopGp.getVisibility() == View.VISIBLE) {
                    mTopGp.setVisibility(View.GONE);
                    mBottomCl.setVisibility(View.GONE);
                    mPlayIv.setVisibility(View.GONE);
                } else {
                    mTopGp.setVisibility(View.VISIBLE);
                    mBottomCl.setVisibility(View.VISIBLE);
                    // Play comes back only when the current episode has a video.
                    if (episode != null && episode.hasVideo()) {
                        mPlayIv.setVisibility(View.VISIBLE);
                    } else {
                        mPlayIv.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_like:
                // No episode has a page to like when none of the season's episodes has a book.
                if (episode == null) {
                    break;
                }
                // The button stays disabled during the read and write, so a second tap cannot
                // start a parallel toggle; hideProgress or onCancelled turn it back on.
                mLikeIv.setEnabled(false);
                showLoading(true);
                // This is a one-off read of the current record, and likeClickListener decides the
                // new value from it.
                likeRef.child(sessionToken).child(episode.get_id()).addListenerForSingleValueEvent(likeClickListener);
                break;
            case R.id.iv_next:
                // The button is re-enabled on navigation in case a like request left it off.
                mLikeIv.setEnabled(true);
                // Next and previous are INVISIBLE at the ends of the list, and invisible views get
                // no taps, so these steps stay within the list.
                selectEpisode(episodeIndex + 1);
                break;
            case R.id.iv_previous:
                mLikeIv.setEnabled(true);
                selectEpisode(episodeIndex - 1);
                break;
            case R.id.iv_play:
                openPlayer();
                break;
        }
    }

    /**
     * getLikeState
     */
    private ValueEventListener likeStateListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // A missing record reads as not liked.
            if (mLikeIv != null) {// views may already be unbound
                LikeBean bean = dataSnapshot.getValue(LikeBean.class);
                mLikeIv.setSelected(bean != null && bean.isBookLike());
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * onClick like
     */
    private ValueEventListener likeClickListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            LikeBean bean = dataSnapshot.getValue(LikeBean.class);
            // before click, check it is liked or not
            mLikeIv.setSelected(!(bean != null && bean.isBookLike()));
            if (bean != null && bean.isBookLike()) {
                bean.setBookLike(false);
                likeRef.child(sessionToken).child(episode.get_id()).setValue(bean);// update server data
                // The server like count is updated for the type "episode" alongside the Firebase
                // record.
                presenter.unlike("episode", episode.get_id());
            } else {
                LikeBean newLike = new LikeBean();
                newLike.setId(episode.get_id());
                newLike.setBookLike(true);
                // A new record keeps the isLike flag of any existing record, so only the book-like
                // flag changes.
                newLike.setLike(bean != null && bean.isLike());
                likeRef.child(sessionToken).child(episode.get_id()).setValue(newLike);// update server data
                presenter.like("episode", episode.get_id());
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // Selection is left as it was; the button is re-enabled and loading hidden.
            mLikeIv.setEnabled(true);
            showLoading(false);
        }
    };

    /**
     * select episode in current series after refreshing the series
     */
    private void selectEpisode(int episodeIndex) {
        // refresh series before select
        presenter.loadSeries(series.get_id());
        // The episode loads right after the refresh is requested, using the filtered season
        // already in memory.
        loadEpisode(episodeIndex);
    }

    /**
     * load the episode
     */
    private void loadEpisode(int episodeIndex) {
        // The index is stored before the bounds check, so an index that is out of range is still
        // remembered.
        this.episodeIndex = episodeIndex;
        List<V3EpisodesBean> episodeList = season.getEpisodes();
        // An index equal to or past the size leaves the previous episode and views unchanged. This
        // happens when neither the requested episode nor any after it has a URL.
        if (episodeList != null && episodeList.size() > episodeIndex) {
            episode = episodeList.get(episodeIndex);
            presenter.loadLikeNumber(episode.get_id());
            // Each selection reads the like state once to set the button's selected state.
            likeRef.child(sessionToken).child(episode.get_id()).addListenerForSingleValueEvent(likeStateListener);
            episode.getEpisodeNumber();
            mTitleTv.setText(episode.getTitle());
            // With 3 episodes, index 0 hides previous, index 2 hides next, and index 1 shows both.
            // INVISIBLE keeps the layout space.
            if (episodeIndex < 1) { // first episode
                mPreviousIv.setVisibility(View.INVISIBLE);
            } else {
                mPreviousIv.setVisibility(View.VISIBLE);
            }
            if (episodeIndex >= episodeList.size() - 1) {// last episode
                mNextIv.setVisibility(View.INVISIBLE);
            } else {
                mNextIv.setVisibility(View.VISIBLE);
            }

            loadCover(episode.getComicBookUrl());
        }
    }

    private void loadCover(String url) {
        if (!TextUtils.isEmpty(url)) {
            RequestBuilder request = Glide.with(this).load(url);
            // The URL is first loaded as a Drawable. Only when that succeeds is the same request
            // downloaded to a file, because the scale view needs a file path.
            request.into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    request.downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            float scale = computeInitialScale(resource.getAbsolutePath());
                            // Opens at the computed scale with center (0,0) and orientation 0,
                            // which starts at the image's top-left corner.
                            scaleImageView.setImage(ImageSource.uri(resource.getAbsolutePath()),
                                    new ImageViewState(scale, new PointF(0, 0), 0));
                        }
                    });
                }
            });
        }
    }

    private float computeInitialScale(String imgPath) {
        // 2 is returned only if something throws before the real scale is set.
        float scale = 2f;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // Only the bounds are decoded here, so outWidth and outHeight are filled without
            // loading pixels.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, option);
            int width = option.outWidth;
            int height = option.outHeight;
            option.inPreferredConfig = Bitmap.Config.RGB_565;//设置成16位
            option.inJustDecodeBounds = false;
            WindowManager wm = getWindowManager();
            int screenWidth = wm.getDefaultDisplay().getWidth();
            int screenHeight = wm.getDefaultDisplay().getHeight();
            // The page is fitted to the screen width. A 1080-wide screen and a 720-wide image give
            // 1.5.
            scale = (float) screenWidth / width;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scale;
    }

    private void openPlayer() {
        Intent intent = new Intent(this, PlayerActivity.class);
        // The player receives the filtered series and the index within the filtered list.
        if (series != null) {
            intent.putExtra("series_content", series);
            intent.putExtra("season_index", seasonIndex);
            intent.putExtra("episode_index", episodeIndex);
        }
        startActivity(intent);
        // The book screen closes, so going back from the player does not return here.
        finish();
    }

    @Override
    public void onImageLoaded() {
        // Loading is hidden whether the image loads or any of the error callbacks fires.
        showLoading(false);
    }

    @Override
    public void onPreviewLoadError(Exception e) {
        showLoading(false);
    }

    @Override
    public void onImageLoadError(Exception e) {
        showLoading(false);
    }

    @Override
    public void onTileLoadError(Exception e) {
        showLoading(false);
    }

    @Override
    public void onPreviewReleased() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void showCount(int count) {
        // The presenter reports the episode's like count here.
        mLikeCountTv.setText(String.valueOf(count));
    }

    @Override
    public void hideProgress() {
        // The like button is re-enabled and the loading indicator hidden, which ends the state
        // that the like click started.
        mLikeIv.setEnabled(true);
        showLoading(false);
    }
}
