/*
 * Lets the user choose between playing an episode's video and reading its comic book, then hands
 * off to PlayerActivity or BookActivity. initListeners reads the series and the season and episode
 * indexes from the launching intent. It hides the play or book option when the episode has no URL
 * for it. onClick sends the two icons to launchTarget, which forwards the same three extras and
 * closes this overlay. The close icon only finishes. No presenter is used.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;

public class OverlayActivity extends BaseActivity implements View.OnClickListener {

    ImageView mPlayIv;
    ImageView mBookIv;
    ImageView mCloseIv;
    TextView mPlayTv;
    TextView mBookTv;

    /**
     * These three values come unchanged from the incoming intent and go unchanged to the next
     * screen.
     */
    private V3SeriesBean series;
    private int seasonIndex;
    private int episodeIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overlay;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is needed, so the base class gets null.
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        mPlayIv.setOnClickListener(this);
        mBookIv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        series = (V3SeriesBean) intent.getSerializableExtra("series_content");
        // Missing indexes default to 0, which means the first season and its first episode.
        seasonIndex = intent.getIntExtra("season_index", 0);
        episodeIndex = intent.getIntExtra("episode_index", 0);
        if (null != series) {
            // Both indexes must be within range of the seasons and episodes lists, or get throws
            // IndexOutOfBoundsException.
            V3SeasonsBean season = series.getSeasons().get(seasonIndex);
            V3EpisodesBean episode = season.getEpisodes().get(episodeIndex);
            // TextUtils.isEmpty treats null and "" alike, so a missing URL hides both the icon and
            // its label. When no series was received, neither option is hidden.
            if (TextUtils.isEmpty(episode.getComicVideoUrl())) {
                mPlayTv.setVisibility(View.GONE);
                mPlayIv.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(episode.getComicBookUrl())) {
                mBookIv.setVisibility(View.GONE);
                mBookTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
            case R.id.iv_book:
                launchTarget(v.getId());
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Any id other than iv_play opens BookActivity, and onClick only passes iv_play or iv_book.
     * The extras are added only when a series was received.
     */
    private void launchTarget(int id) {
        Intent intent;
        if (id == R.id.iv_play) {
            intent = new Intent(this, PlayerActivity.class);
            if (null != series) {
                intent.putExtra("series_content", series);
                intent.putExtra("season_index", seasonIndex);
                intent.putExtra("episode_index", episodeIndex);
            }
        } else {
            intent = new Intent(this, BookActivity.class);
            if (null != series) {
                intent.putExtra("series_content", series);
                intent.putExtra("season_index", seasonIndex);
                intent.putExtra("episode_index", episodeIndex);
            }
        }
        startActivity(intent);
        // Finishing after startActivity removes the overlay from the back stack, so going back
        // from the player or the book skips it.
        finish();
    }
}
