/*
 * Full-screen video player for one series' episode list, with liking, a continue-watching record
 * and a jump to the comic book screen. Launch extras choose the series, season and episode. A
 * direct launch uses them as list positions at once. Continue-watch launches and online download
 * launches first fetch the series through the presenter, and showSeriesDetail maps season and
 * episode numbers to positions. The packaged asset always plays first; when it ends, the state
 * callback starts the chosen episode, and later endings move to the next one only with
 * auto-continue on. Likes and progress are kept in Firebase under the session token, next to
 * presenter calls.
 */
package com.lorvorio.comicvid.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.Timeline;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ContinueWatchBean;
import com.lorvorio.comicvid.bean.ImageBean;
import com.lorvorio.comicvid.bean.LikeBean;
import com.lorvorio.comicvid.bean.PlayBackBean;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.dialog.MessageDialogFragment;
import com.lorvorio.comicvid.download.DownloadEvents;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.MyDownloadTaskHelper;
import com.lorvorio.comicvid.callbacks.DownloadTaskListener;
import com.lorvorio.comicvid.presenter.LikePresenter;
import com.lorvorio.comicvid.utils.NetworkUtils;
import com.lorvorio.comicvid.utils.PlaySettings;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.TimeUtils;
import com.lorvorio.comicvid.utils.ToastUtils;
import com.lorvorio.comicvid.view.DetailView;
import com.lorvorio.comicvid.widget.V3PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's DetailView, the player view's event listener and a download listener;
 * the player callbacks it does not need forward to the interface defaults.
 */
public class PlayerActivity extends BaseActivity<LikePresenter> implements DetailView, View.OnClickListener, Player.EventListener, DownloadTaskListener, DownloadEvents.DownloadListener {

    ImageView mIvBack;
    V3PlayerView mPlayerView;
    ProgressBar mProgressBar;
    ImageView mIvRewind;
    ImageView mIvForward;
    ConstraintLayout mClControl;
    ConstraintLayout mClNextEpisode;
    ImageView mIvLike;
    ImageView mIvToggleBook;
    ImageView mIvPrevious;
    ImageView mIvNext;
    TextView mTvLikeCount;
    TextView mTvEpisodeIndex;

    private V3SeriesBean series;
    private V3EpisodesBean currentEpisode;
    /**
     * These two fields first hold what the intent passed; on the continue-watch and download paths
     * they are season and episode numbers until locateCurrentEpisode turns them into list
     * positions.
     */
    private int seasonIndex;
    private int episodeIndex;
    /**
     * Offset used only for the first episode shown; showEpisode resets it to zero afterwards.
     */
    private long resumePosition;
    private boolean fromContinueWatch;
    private boolean fromDownload;
    private String sessionToken;
    /**
     * Incremented each time playEpisode starts an episode; zero means only the packaged asset has
     * played, which playEpisode and saveContinueWatch both test.
     */
    private int playbackCount;
    private PowerManager.WakeLock wakeLock;   //To let the device not go to sleep
    private DownloadManager downloadManager;
    /**
     * Children of both nodes are keyed by sessionToken, then by episode id for likes or by series
     * id for continue watching.
     */
    private DatabaseReference likeRef, continueWatchRef;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(this);
        mIvRewind.setOnClickListener(this);
        mIvForward.setOnClickListener(this);
        mIvLike.setOnClickListener(this);
        mIvToggleBook.setOnClickListener(this);
        mIvPrevious.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // FLAG_SECURE keeps the video out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Hardware volume keys then change the media volume instead of the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Immersive sticky mode keeps the status and navigation bars hidden, showing them only
        // briefly after an edge swipe.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The controls stay hidden until showEpisode shows them for a real episode.
        mClControl.setVisibility(View.GONE);
        downloadManager = DownloadManager.getInstance((MyApplication) getApplication());
        sessionToken = (String) PrefsUtils.getValue("session_token", "");
        FirebaseDatabase database = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.firebaseio.com/");
        likeRef = database.getReference("my_like");
        continueWatchRef = database.getReference("continue_watch");
        mPlayerView.setEventListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_rewind:
                mPlayerView.rewind(5);
                break;
            case R.id.iv_forward:
                mPlayerView.forward(5);
                break;
            case R.id.iv_previous:
                mIvLike.setEnabled(true);
                playPrevious();
                break;
            case R.id.iv_next:
                mIvLike.setEnabled(true);
                refreshControls(true);
                break;
            case R.id.iv_like:
                // Disabled until hideProgress or a database error enables it again, so a double
                // tap cannot send two like writes.
                mIvLike.setEnabled(false);
                toggleLike();
                break;
            case R.id.iv_toggle_book:
                openBookActivity();
                break;
            default:
                ToastUtils.showLongToast(v.getId() + "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // saveContinueWatch reads the player's position and duration, so it must run before the
        // player is released.
        if (mPlayerView != null) {
            saveContinueWatch();
            mPlayerView.release();
        }
        // Releasing the player removes this listener first, so the lock is let go here.
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        showLoading(isLoading);
    }

    @Override
    public void onStart() {
        // Download events are received only while the activity is started; onStop removes the
        // listener again.
        downloadManager.addListener(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        downloadManager.removeListener(this);
        super.onStop();
    }

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        series = (V3SeriesBean) intent.getSerializableExtra("series_content");
        seasonIndex = intent.getIntExtra("season_index", 0);
        episodeIndex = intent.getIntExtra("episode_index", 0);
        resumePosition = intent.getLongExtra("episode_player_position", 0);
        fromContinueWatch = intent.getBooleanExtra("is_from_continue_watch", false);
        fromDownload = intent.getBooleanExtra("is_from_download", false);
        // Only a direct launch has list positions already, so only it can filter unplayable
        // episodes at this point.
        if (series != null && !fromContinueWatch && !fromDownload) {
            filterPlayableEpisodes();
        }
        // Direct launches and offline download launches play from the intent's series; the others
        // wait for showSeriesDetail, which calls playDemo once the series is fetched.
        if (!fromContinueWatch && (!fromDownload || !NetworkUtils.isNetworkAvailable(this))) {
            // Here the intent's indices are matched as season and episode numbers, since
            // showSeriesDetail will not run to do it.
            if (fromDownload) {
                locateCurrentEpisode(series.getSeasons());
            }
            playDemo();
        } else {
            if (series != null) {
                presenter.loadSeriesDetail(series.get_id());
            }
        }
    }

    @Override
    protected LikePresenter createPresenter() {
        return new LikePresenter(this, this);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        onPlayerState(playWhenReady, playbackState);
    }

    private void onPlayerState(boolean playWhenReady, int playbackState) {
        // 2: buffering, 3: ready, 4: ended
        if (playbackState == Player.STATE_BUFFERING) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            mProgressBar.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_ENDED) {
            // The first ending belongs to the packaged asset, and playEpisode then starts the
            // chosen episode whatever the auto-continue setting; later endings advance only when
            // it is on.
            refreshControls(PlaySettings.isAutoContinuePlay());
        }
        // The screen is kept awake only while playback is requested and not ended; pausing or
        // ending lets the lock go.
        if (playWhenReady && playbackState != Player.STATE_ENDED) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.EventListener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void showLikeCount(int likeCount) {
        mTvLikeCount.setText(String.valueOf(likeCount));
    }

    @SuppressLint("InvalidWakeLockTag")
    protected void acquireWakeLock() {
        // The null check turns repeated calls during playback into no-ops, so at most one lock is
        // held until release.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT keeps the display fully on; ON_AFTER_RELEASE keeps it lit a little
            // longer after the lock is released.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "cn");
            wakeLock.acquire();
        }
    }

    protected void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field lets the next acquireWakeLock create a fresh lock.
            wakeLock = null;
        }
    }

    @Override
    public void showSeriesDetail(V3SeriesBean seriesBean) {
        if (fromDownload) {
            // keepSharedEpisodes reads this.series, the intent's copy, so it must run before
            // series is replaced; it trims the fetched bean in place to the episodes held locally.
            keepSharedEpisodes(seriesBean);
            series = seriesBean;
        } else {
            series = seriesBean;
        }
        List<V3SeasonsBean> seasons = series.getSeasons();
        locateCurrentEpisode(seasons);
        // When a stored season or episode lies past the end of the fetched lists, a continue-watch
        // launch deletes its record and the dialog closes the screen.
        if (seasonIndex >= seasons.size() && fromContinueWatch) {
            deleteContinueWatch();
            showMessage(true, "Series does not exist");
            return;
        }
        List<V3EpisodesBean> episodes = seasons.get(seasonIndex).getEpisodes();
        if (episodeIndex >= episodes.size() && fromContinueWatch) {
            deleteContinueWatch();
            showMessage(true, "Series does not exist");
            return;
        }
        filterPlayableEpisodes();
        playDemo();
    }

    private void playDemo() {
        // Without network only downloads may play; the dialog finishes the activity.
        if (!NetworkUtils.isNetworkAvailable(this) && !fromDownload) {
            showMessage(true, getString(R.string.drama_not_available));
            return;
        }
        // Off Wi-Fi the wifi-only setting closes the screen, while the cellular warning only
        // informs and playback goes on.
        if (!NetworkUtils.isWifiConnected(this) && !fromDownload) {
            if (PlaySettings.isWifiOnly()) {
                showMessage(true, getString(R.string.playing_video_requires_wifi));
                return;
            }
            if (PlaySettings.isCellularWarning()) {
                showMessage(false, getString(R.string.playback_continue_data_charge));
            }
        }
        // Starts the packaged asset from position zero with no title; the chosen episode follows
        // when it ends.
        startPlayback("asset:///demo01.mp4", "", 0L);
    }

    private void startPlayback(String url, String title, long position) {
        PlayBackBean playBackBean = new PlayBackBean();
        playBackBean.setUrl(url);
        playBackBean.setTitle(title);
        // The first argument makes playback start at once from the given position.
        mPlayerView.play(true, playBackBean, position);
    }

    // Keeps only the episodes of the locally known first season that the fetched series also has.
    private V3SeriesBean keepSharedEpisodes(V3SeriesBean series) {
        V3SeasonsBean seasonsBean = new V3SeasonsBean();
        List<V3SeasonsBean> seasons = new ArrayList<>();
        List<V3EpisodesBean> episodes = new ArrayList<>();
        // The first season of the local series is the only one used as the reference.
        V3SeasonsBean currentSeason = this.series.getSeasons().get(0);
        List<V3EpisodesBean> currentEpisodes = currentSeason.getEpisodes();
        for (V3SeasonsBean season : series.getSeasons()) {
            if (currentSeason.getSeasonNumber() != season.getSeasonNumber()) {
                continue;
            }
            seasonsBean.setSeasonNumber(season.getSeasonNumber());
            seasonsBean.set_id(season.get_id());
            // Result keeps the local episode order but the fetched episode data; local episodes
            // absent from the fetch are dropped.
            for (V3EpisodesBean currentEpisode : currentEpisodes) {
                for (V3EpisodesBean episode : season.getEpisodes()) {
                    if (currentEpisode.get_id().equals(episode.get_id())) {
                        episodes.add(episode);
                        break;
                    }
                }
            }
            break;
        }
        seasonsBean.setEpisodes(episodes);
        seasons.add(seasonsBean);
        // The argument itself is changed, which showSeriesDetail relies on; if no season number
        // matches, the series ends up with one empty season whose number and id are left at their
        // defaults.
        series.setSeasons(seasons);
        return series;
    }

    // Turns the season and episode numbers held in the indices into list positions.
    private void locateCurrentEpisode(List<V3SeasonsBean> seasons) {
        for (int i = 0; i < seasons.size(); i++) {
            V3SeasonsBean season = seasons.get(i);
            List<V3EpisodesBean> episodes = season.getEpisodes();
            // Example: seasons numbered 1 and 2 with seasonIndex 2 give seasonIndex 1; then
            // episode number 3 among episodes numbered 1, 2, 3 gives episodeIndex 2.
            if (seasonIndex != season.getSeasonNumber()) {
                continue;
            }
            seasonIndex = i;
            for (int j = 0; j < episodes.size(); j++) {
                V3EpisodesBean episode = episodes.get(j);
                if (episodeIndex == episode.getEpisodeNumber()) {
                    episodeIndex = j;
                }
            }
            // Only the first season with the matching number is searched; with no match both
            // fields keep their original values.
            break;
        }
    }

    // Drops episodes without a video and shifts the current index accordingly.
    private void filterPlayableEpisodes() {
        V3SeasonsBean seasonsBean = series.getSeasons().get(seasonIndex);
        List<V3EpisodesBean> episodes = seasonsBean.getEpisodes();
        // Read before filtering, so it may be an episode that has no video.
        currentEpisode = episodes.get(episodeIndex);
        // A copy is filtered so the loop can keep walking the original list by position.
        List<V3EpisodesBean> playableEpisodes = new ArrayList<>(episodes);
        int index = episodeIndex;
        for (int i = 0; i < episodes.size(); i++) {
            V3EpisodesBean episode = episodes.get(i);
            if (TextUtils.isEmpty(episode.getComicVideoUrl())) {
                playableEpisodes.remove(episode);
                // Only removals before the original position shift the index. Example: URLs [none,
                // A, none, B] with episodeIndex 3 remove positions 0 and 2 and leave 1, which is
                // B; starting at 2 also gives 1, the next playable episode.
                if (i < index) {
                    --episodeIndex;
                }
            }
        }
        // When no episode at or after the current one has a video, the last playable one is used.
        if (episodeIndex >= playableEpisodes.size()) {
            episodeIndex = playableEpisodes.size() - 1;
        }
        // From here on the season holds only playable episodes, so navigation and saving see just
        // those.
        seasonsBean.setEpisodes(playableEpisodes);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // No error is shown to the user; each one leads straight to a retry.
        mPlayerView.retry();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.EventListener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void hideProgress() {
        // Re-enables the like button that onClick disabled and hides the loading indicator.
        mIvLike.setEnabled(true);
        showLoading(false);
    }

    private void refreshControls(boolean changeEpisode) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (fromDownload && !networkAvailable) {
            mIvToggleBook.setVisibility(View.GONE);
            mIvLike.setVisibility(View.GONE);
            mTvLikeCount.setVisibility(View.GONE);
        }
        if (series != null) {
            playEpisode(changeEpisode);
            if (networkAvailable) {
                // Runs after playEpisode so the count is fetched for the episode it just selected.
                presenter.loadLikeCount(currentEpisode.get_id());
            }
        }
    }

    private void showEpisode(int seasonNum, V3EpisodesBean episode) {
        updateNavButtons();
        mClControl.setVisibility(View.VISIBLE);
        if (episode.getEpisodeNumber() != currentEpisode.getEpisodeNumber()) {
            mTvLikeCount.setText(String.valueOf(episode.getLikeNumber()));
        }
        String comicBookUrl = episode.getComicBookUrl();
        mIvToggleBook.setVisibility(TextUtils.isEmpty(comicBookUrl)?View.GONE:View.VISIBLE);
        startPlayback(episode.getComicVideoUrl(), episode.getTitle(), resumePosition);
        // Because this is reset here, only the first episode shown resumes from the intent's
        // position.
        resumePosition = 0L;
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The view record and the like state are requested only with network.
            loadLikeState();
        }
    }

    private void playEpisode(boolean changeEpisode) {
        List<V3SeasonsBean> seasons = series.getSeasons();
        List<V3EpisodesBean> episodes = seasons.get(seasonIndex).getEpisodes();
        int maxIndex = episodes.size() - 1;
        currentEpisode = episodes.get(episodeIndex);
        // The first call shows the selected episode without advancing, whatever changeEpisode is,
        // since until then only the packaged asset has played.
        if (playbackCount == 0) {
            showEpisode(seasons.get(seasonIndex).getSeasonNumber(), currentEpisode);
        } else if (changeEpisode) {
            // At the last position the next button is disabled and playbackCount stays as it was;
            // updateNavButtons enables it again.
            if (episodeIndex >= maxIndex) {
                mIvNext.setEnabled(false);
                return;
            }
            ++episodeIndex;
            currentEpisode = episodes.get(episodeIndex);
            showEpisode(seasons.get(seasonIndex).getSeasonNumber(), currentEpisode);
        } else {
            // With auto-continue off, an ended episode after the first starts nothing new.
            return;
        }
        playbackCount++;
    }

    private void toggleLike() {
        showLoading(true);
        if (currentEpisode == null || isFinishing()) {
            return;
        }
        likeRef.child(sessionToken).child(currentEpisode.get_id()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (mIvLike == null) {
                    return;
                }
                LikeBean like = dataSnapshot.getValue(LikeBean.class);
                // The button shows the state after the toggle: selected when there was no record
                // or it was not liked.
                mIvLike.setSelected(like == null || !like.isLike());
                // A liked record is flipped to false and written back; otherwise a new record with
                // like true is written, carrying over the book-like flag so it is not lost.
                if (like != null && like.isLike()) {
                    like.setLike(false);
                    likeRef.child(sessionToken).child(currentEpisode.get_id()).setValue(like);
                    presenter.unlike("episode", currentEpisode.get_id());
                } else {
                    LikeBean newLike = new LikeBean();
                    newLike.setId(currentEpisode.get_id());
                    newLike.setLike(true);
                    newLike.setBookLike(like != null && like.isBookLike());
                    likeRef.child(sessionToken).child(currentEpisode.get_id()).setValue(newLike);
                    presenter.like("episode", currentEpisode.get_id());
                }
                showLoading(false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a read failure nothing is written and the button can be pressed again.
                mIvLike.setEnabled(true);
                showLoading(false);
            }
        });
    }

    private void loadLikeState() {
        if (currentEpisode == null) {
            return;
        }
        // Each episode shown online is recorded as viewed before its like state is read.
        presenter.recordView(currentEpisode.get_id());
        likeRef.child(sessionToken).child(currentEpisode.get_id()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (mIvLike != null) {
                    LikeBean like = dataSnapshot.getValue(LikeBean.class);
                    // Selected only for a stored record with like true; a read error leaves the
                    // button as it was.
                    mIvLike.setSelected(like != null && like.isLike());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void updateNavButtons() {
        List<V3EpisodesBean> episodes = series.getSeasons().get(seasonIndex).getEpisodes();
        if (episodeIndex <= 0) {
            mIvPrevious.setVisibility(View.INVISIBLE);
        } else {
            mIvPrevious.setVisibility(View.VISIBLE);
        }
        // Example: with 3 episodes, position 0 hides previous and position 2 hides next. Next is
        // re-enabled whenever it is visible, undoing the disable playEpisode applies at the last
        // episode.
        if (episodeIndex >= episodes.size() - 1) {
            mIvNext.setVisibility(View.INVISIBLE);
        } else {
            mIvNext.setVisibility(View.VISIBLE);
            mIvNext.setEnabled(true);
        }
    }

    private void playPrevious() {
        V3SeasonsBean seasonsBean = series.getSeasons().get(seasonIndex);
        List<V3EpisodesBean> episodes = seasonsBean.getEpisodes();
        // Does nothing at the first position; playbackCount is not changed here.
        if (episodeIndex > 0) {
            --episodeIndex;
            currentEpisode = episodes.get(episodeIndex);
            showEpisode(seasonsBean.getSeasonNumber(), currentEpisode);
            // Unlike refreshControls, the like count is requested here without a network check.
            presenter.loadLikeCount(currentEpisode.get_id());
        }
    }

    private void openBookActivity() {
        Intent intent = new Intent(this, BookActivity.class);
        if (series != null) {
            intent.putExtra("series_content", series);
            // List positions, not season and episode numbers, are passed on.
            intent.putExtra("season_index", seasonIndex);
            intent.putExtra("episode_index", episodeIndex);
        }
        startActivity(intent);
        // Finishing leads to onDestroy, which saves the continue-watch record.
        finish();
    }

    private void saveContinueWatch() {
        if (series == null || currentEpisode == null) {
            return;
        }
        ImageBean images = series.getImages();
        if (images == null) {
            return;
        }
        Player player = mPlayerView.getPlayer();
        if (player == null || series == null) {
            return;
        }
        ContinueWatchBean watchBean = new ContinueWatchBean();
        // Season and episode numbers, not positions, are stored, matching what
        // locateCurrentEpisode expects when the record is opened again.
        int seasonNum = series.getSeasons().get(seasonIndex).getSeasonNumber();
        int episodeNum = currentEpisode.getEpisodeNumber();
        watchBean.setSeriesId(series.get_id());
        watchBean.setCreated(TimeUtils.getCurrentTime());
        watchBean.setEpisodeId(currentEpisode.get_id());
        watchBean.setSeasonNumber(seasonNum);
        watchBean.setEpisodeNumber(episodeNum);
        watchBean.setTitle(series.getTitle());
        watchBean.setThumbnail(images.getThumbnail());
        watchBean.setThumbnailPortrait(images.getThumbnailPortrait());
        watchBean.setComicBookUrl(currentEpisode.getComicBookUrl());
        watchBean.setComicVideoUrl(currentEpisode.getComicVideoUrl());
        watchBean.setTotal(player.getDuration());
        // Written only once a real episode has started and has progress; each save overwrites the
        // single record kept per series.
        if (playbackCount > 0 && player.getCurrentPosition() > 0) {
            watchBean.setPlayedPosition(player.getCurrentPosition());
            watchBean.setScore(series.getScore());
            watchBean.setRating(series.getRating());
            continueWatchRef.child(sessionToken).child(series.get_id()).setValue(watchBean);
        }
    }

    private void deleteContinueWatch() {
        // Used when the stored season or episode no longer exists in the fetched series.
        continueWatchRef.child(sessionToken).child(series.get_id()).removeValue();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    /**
     * shouldFinish decides whether confirming or dismissing closes the player; false is used for
     * the cellular warning so playback goes on.
     */
    private void showMessage(boolean shouldFinish, String message) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstanceWithText(
                message, getString(R.string.btn_ok));
        dialog.setMessageListener(new MessageDialogFragment.MessageListener() {
            @Override
            public void onConfirm(String message) {
                if (shouldFinish) {
                    finish();
                }
            }

            @Override
            public void onCancel() {
                if (shouldFinish) {
                    finish();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "message");
    }

    @Override
    public void onDownloadRemoved(MyDownloadTask downloadTask) {
        checkDownloadTask(downloadTask);
    }

    @Override
    public void onDownloadAdded(MyDownloadTask downloadTask) {
        checkDownloadTask(downloadTask);
    }

    @Override
    public void onDownloadUpdated(MyDownloadTask downloadTask) {
        checkDownloadTask(downloadTask);
    }

    private void checkDownloadTask(MyDownloadTask downloadTask) {
        if (currentEpisode != null) {
            if (downloadTask.getUrl().equals(currentEpisode.getComicVideoUrl())) {

            }
        }
    }

    public boolean isDownloaded() {
        // True when the download store has a task whose URL is the current episode's video URL.
        return currentEpisode != null && MyDownloadTaskHelper.findByUrl(currentEpisode.getComicVideoUrl()) !=null;
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onToggle(boolean isEmpty) {
    }
}
