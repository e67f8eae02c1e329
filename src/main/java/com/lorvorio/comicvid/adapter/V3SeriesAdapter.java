/*
 * Drives a RecyclerView for one series screen: position 0 is the header with cover, counts and
 * actions, position 1 the tab row, position 2 the season selector, and positions from 3 on are
 * either episode rows of the selected season or recommended series, depending on the tab mode.
 * getItemViewType and onCreateViewHolder map positions to holder classes, and onBindViewHolder
 * routes each holder to its bind method, subtracting 3 for list rows. setSeries, selectSeason and
 * setSeriesList supply the data, and taps are forwarded to the two listener interfaces. Download
 * updates reach single episode rows as partial rebinds carrying a Pair payload, which redraw only
 * the download icon.
 */
package com.lorvorio.comicvid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.callbacks.LoadingView;
import com.lorvorio.comicvid.bean.ImageBean;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.utils.DensityUtils;
import com.lorvorio.comicvid.utils.GlideUtils;
import com.lorvorio.comicvid.utils.TimeUtils;
import com.lorvorio.comicvid.widget.SeasonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Works with the raw ViewHolder type, so each bind method receives its holder after an instanceof
 * check in onBindViewHolder.
 */
public class V3SeriesAdapter extends RecyclerView.Adapter {

    /**
     * Static, so its value is shared by every instance of this adapter; setSeries puts it back to
     * 0 and setTabMode changes it.
     */
    private static int tabMode = 0;// 0: episodes, 1: more like this

    private Context context;
    /**
     * Draws the download icon for episode rows and decides whether a download tap may go ahead.
     */
    private DownloadManager downloadHelper;
    private V3SeriesBean series;
    /**
     * Recommended series shown in mode 1; null until setSeriesList receives a response.
     */
    private V3SeriesListResp seriesList;
    /**
     * Index into series.getSeasons() used by episode rows, the selector label and the my-list
     * button; only selectSeason changes it.
     */
    private int seasonIndex = 0;
    /**
     * Episodes of the selected season, used for the row count and for matching download tasks; it
     * stays empty until selectSeason runs, so a series with seasons first shows only the three
     * fixed rows.
     */
    private List<V3EpisodesBean> episodes = new ArrayList<>();
    private FragmentManager fragmentManager;
    private SeriesActionListener seriesListener;
    private EpisodeActionListener episodeListener;
    /**
     * Set by setMyListState: 1 selects the my-list button, 2 deselects it, and 0 leaves it as it
     * was.
     */
    private int myListState;

    /**
     * Handed to the season popup built in each IndexHolder.
     */
    private LoadingView menuHost;

    public V3SeriesAdapter(Context context, DownloadManager downloadHelper, SeriesActionListener seriesListener, LoadingView menuHost, FragmentManager fragmentManager, EpisodeActionListener episodeListener) {
        this.context = context;
        this.downloadHelper = downloadHelper;
        this.seriesListener = seriesListener;
        this.menuHost = menuHost;
        this.fragmentManager = fragmentManager;
        this.episodeListener = episodeListener;
    }

    @Override
    public int getItemCount() {
        // Without a series there are no rows at all, not even the header.
        if (series == null) {
            return 0;
        }
        // In mode 1 the three fixed rows come first and each recommended series adds one, so 5
        // results give 8 rows; with no response or an empty list only the fixed rows remain.
        if (tabMode == 1) {
            if (seriesList == null) {
                return 3;
            }
            List<V3SeriesBean> results = seriesList.getResults();
            if (results == null || results.size() <= 0) {
                return 3;
            }
            return results.size() + 3;
        }
        // On the episode tab a series without seasons shows only the header. Otherwise the count
        // is episodes.size() + 3, so a season of 4 episodes gives 7 rows.
        List<V3SeasonsBean> seasons = series.getSeasons();
        if (seasons == null || seasons.size() <= 0) {
            return 1;
        }
        return episodes.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 1 header, 4 tab row, 2 season selector, and then 3 for episodes or 5 for
        // recommendations depending on tabMode; onCreateViewHolder must keep the same mapping.
        if (position == 0) {
            return 1;
        }
        if (position == 1) {
            return 4;
        }
        if (position == 2) {
            return 2;
        }
        return tabMode == 1 ? 5 : 3;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routing goes by holder class, not by position; list rows get position - 3, so row 3 is
        // episode or recommendation 0.
        if (holder instanceof InfoHolder) {
            bindInfo((InfoHolder) holder, position);
        } else if (holder instanceof IndexHolder) {
            bindIndex((IndexHolder) holder, position);
        } else if (holder instanceof TabHolder) {
            bindTab((TabHolder) holder, position);
        } else if (holder instanceof EpisodeHolder) {
            bindEpisode((EpisodeHolder) holder, position - 3);
        } else {
            bindMore((MoreHolder) holder, position - 3);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1, 2, 4 or 3 falls through to a recommendation row, which is how
        // type 5 is handled.
        if (viewType == 1) {
            return new InfoHolder(LayoutInflater.from(context).inflate(R.layout.item_series_info, parent, false));
        } else if (viewType == 2) {
            return new IndexHolder(LayoutInflater.from(context).inflate(R.layout.item_index, parent, false));
        } else if (viewType == 4) {
            return new TabHolder(LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false));
        } else if (viewType == 3) {
            return new EpisodeHolder(LayoutInflater.from(context).inflate(R.layout.item_upcoming, parent, false));
        } else {
            return new MoreHolder(LayoutInflater.from(context).inflate(R.layout.item_more, parent, false));
        }
    }

    /**
     * Returns the index in episodes of the first episode whose video URL equals the task's URL,
     * ignoring case, or -1; callers add 3 to turn it into an adapter position.
     */
    private int indexOfTask(MyDownloadTask task) {
        for (int i = 0; i < episodes.size(); i++) {
            if (task.getUrl().equalsIgnoreCase(episodes.get(i).getComicVideoUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 0: episodes, 1: more like this
     *
     * @return tabMode
     */
    public int getTabMode() {
        return tabMode;
    }

    /**
     * Changing the mode changes both the row count and the type of rows 3 and up, so the whole
     * list is redrawn rather than single rows.
     */
    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
        notifyDataSetChanged();
    }


    class TabHolder extends RecyclerView.ViewHolder {
        RadioButton mEpisodeRb;
        RadioButton mMoreRb;

        TabHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // onTabSwitched takes the button being deselected first, so each listener passes the
            // other button before its own.
            mMoreRb.setOnClickListener(v -> onTabSwitched(mEpisodeRb, mMoreRb));
            mEpisodeRb.setOnClickListener(v -> onTabSwitched(mMoreRb, mEpisodeRb));
            // The episode tab starts with the selected font and background and the other tab with
            // the unselected ones; onTabSwitched later swaps the two styles.
            mEpisodeRb.setTypeface(ResourcesCompat.getFont(context, R.font.archive));
            mEpisodeRb.setBackgroundResource(R.drawable.bg_tab_start);
            mMoreRb.setTypeface(ResourcesCompat.getFont(context, R.font.archive_directed));
            mMoreRb.setBackgroundResource(R.drawable.bg_tab_end_disable);
        }
    }

    class InfoHolder extends RecyclerView.ViewHolder {
        ImageView mImageIv;
        ImageView mBackIv;
        TextView mRatingTv;
        TextView mViewerCountTv;
        TextView mLikeCountTv;
        TextView mTitleTv;
        TextView mDescTv;
        TextView mTvAuthor;
        TextView mTvSeason;
        TextView mTvGenre;
        Button btnShare;
        Button btnAddMyList;
        ConstraintLayout mPlayVideoCL;
        ConstraintLayout mReadComicCL;

        public InfoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    class IndexHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mRootCl;
        TextView mIndexTv;
        ImageView mShowIv;

        /**
         * One popup per selector holder; bindIndex passes it the current season count on every
         * bind.
         */
        SeasonPopupWindow popupWindow;

        public IndexHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            popupWindow = new SeasonPopupWindow(context, menuHost);
            // A tap anywhere in the row opens the popup under the season label, 2 dp (converted to
            // pixels) lower and centred horizontally.
            view.setOnClickListener(v -> popupWindow.showAsDropDown(mIndexTv, 0, DensityUtils.dp2px(context, 2.0F), Gravity.CENTER_HORIZONTAL));

        }

    }

    class EpisodeHolder extends RecyclerView.ViewHolder {

        View mView;
        ImageView mThumbIv;
        TextView mIndexTv;
        TextView mDateTv;
        TextView mLikeCountTv;
        ImageView mDownloadIv;
        ImageView mPlayIv;
        ImageView mReadComicIv;

        public EpisodeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class MoreHolder extends RecyclerView.ViewHolder {

        View mView;
        ImageView mThumbIv;
        TextView mIndexTv;

        ConstraintLayout mMoreCl;

        public MoreHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public void selectSeason(int season) {
        if (season > -1) {
            seasonIndex = season;
            // Non-negative indices are used on series.getSeasons() as they are, so a series must
            // already be set and the index must be below its season count.
            List<V3EpisodesBean> seasonEpisodes = series.getSeasons().get(seasonIndex).getEpisodes();
            // A season without an episode list shows no episode rows.
            episodes = seasonEpisodes != null ? seasonEpisodes : new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    public interface SeriesActionListener {
        void onMoreClicked(V3SeriesBean series);

        void onShareClicked(V3SeriesBean series);

        void onOverviewClicked(View view, int seasonIndex, int index);

    }

    public interface EpisodeActionListener {
        void onPlayRequested(View view, int seasonIndex, int index);

        void onReadRequested(View view, int seasonIndex, int index);

        void onDownloadRequested(int seasonIndex, int index);
    }


    /**
     * A null series is ignored and the previous one stays. A new series returns the list to the
     * episode tab, while seasonIndex and episodes keep their values until selectSeason is called.
     */
    public void setSeries(V3SeriesBean series) {
        if (series != null) {
            this.series = series;
            tabMode = 0;
            notifyDataSetChanged();
        }
    }

    public void refreshTaskProgress(MyDownloadTask task) {
        int index = indexOfTask(task);
        if (index != -1) {
            // The row is the episode index plus the three fixed rows, so episode 2 is row 5; the
            // Pair payload with kind 2 lets the payload bind redraw just the download icon.
            notifyItemChanged(index + 3, new Pair<>(2, task));
        }
    }

    /**
     * A null response is ignored. No redraw is requested here; the new rows show on the next full
     * refresh, such as the one setTabMode triggers.
     */
    public void setSeriesList(V3SeriesListResp seriesList) {
        if (seriesList != null) {
            this.seriesList = seriesList;
        }
    }

    public void refreshTaskState(MyDownloadTask task) {
        int index = indexOfTask(task);
        if (index != -1) {
            // Kind 1 marks a state change; the payload bind handles it the same way as kinds 2 and
            // 3.
            notifyItemChanged(index + 3, new Pair<>(1, task));
        }

    }

    public void setMyListState(int state) {
        myListState = state;
        // Only the header row is redrawn, where bindInfo turns the state into the button's
        // selected flag.
        notifyItemChanged(0);
    }


    public void refreshTaskCompletion(MyDownloadTask task) {
        int index = indexOfTask(task);
        if (index != -1) {
            notifyItemChanged(index + 3, new Pair<>(3, task));
        }

    }

    private void bindInfo(InfoHolder holder, int position) {

        if (series == null) {
            return;
        }
        ImageBean images = series.getImages();
        if (images != null) {
            // new CenterCrop() is passed as the image transformation. If there are no images, the view
            // keeps whatever it showed before.
            GlideUtils.loadImage(holder.mImageIv, R.mipmap.default_comic_thumbnail, images.getThumbnail(), new CenterCrop());
        }
        String creator = series.getCreator();
        // The author line is hidden when the creator is null or empty; otherwise it reads as the
        // by string followed by the name.
        if (!TextUtils.isEmpty(creator)) {
            holder.mTvAuthor.setVisibility(View.VISIBLE);
            holder.mTvAuthor.setText(context.getString(R.string.by) + creator);
        } else {
            holder.mTvAuthor.setVisibility(View.GONE);
        }
        holder.mTvSeason.setText(series.getSeasonText());
        holder.mTvGenre.setText(series.getGenreText());
        holder.mRatingTv.setText(series.getRating());
        holder.mTitleTv.setText(series.getTitle());
        holder.mDescTv.setText(series.getDescription());
        holder.mViewerCountTv.setText(String.valueOf(series.getViewNumber()));
        holder.mLikeCountTv.setText(String.valueOf(series.getLikeNumber()));
        // The play area opens the series' first video and the read area its first comic, each at
        // the season and episode indices stored with that media.
        V3SeriesBean.PlayableMediaBean video = series.getFirstVideo();
        if (video != null) {
            holder.mPlayVideoCL.setOnClickListener(view -> episodeListener.onPlayRequested(view, video.getSeasonIndex(), video.getEpisodeIndex()));
        }
        V3SeriesBean.PlayableMediaBean comic = series.getFirstComic();
        if (comic != null) {
            holder.mReadComicCL.setOnClickListener(view -> episodeListener.onReadRequested(view, comic.getSeasonIndex(), comic.getEpisodeIndex()));
        }
        // An area is hidden only when the other kind of media exists; with neither, both areas
        // keep their earlier visibility.
        if (video == null && comic != null) {
            holder.mPlayVideoCL.setVisibility(View.GONE);
        }
        if (video != null && comic == null) {
            holder.mReadComicCL.setVisibility(View.GONE);
        }
        switch (myListState) {
            case 0:
                //do nothing
                break;
            case 1:
                holder.btnAddMyList.setSelected(true);
                break;
            case 2:
                holder.btnAddMyList.setSelected(false);
                break;

        }
        bindInfoActions(holder);
        // The my-list button gets its listener only when the selected season has at least one
        // episode, and it then reports episode 0 of seasonIndex through onOverviewClicked.
        List<V3SeasonsBean> seasons = series.getSeasons();
        if (seasons != null && seasons.size() > 0) {
            List<V3EpisodesBean> episodes = seasons.get(seasonIndex).getEpisodes();
            if (episodes != null && episodes.size() > 0) {
                holder.btnAddMyList.setOnClickListener(view -> seriesListener.onOverviewClicked(view, seasonIndex, 0));
            }

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Partial rebind for episode rows: each Pair payload of kind 1, 2 or 3 has DownloadManager
        // redraw the download icon for its task, and other payload objects are skipped. Other
        // holders, or an empty payload list, take the full bind through the superclass.
        if (holder instanceof EpisodeHolder && payloads.size() > 0) {
            for (Object object : payloads) {
                if (object instanceof Pair) {
                    Pair<Integer, MyDownloadTask> state = (Pair<Integer, MyDownloadTask>) object;
                    if (state.first == 1 || state.first == 2 || state.first == 3) {
                        downloadHelper.setDownloadIcon(((EpisodeHolder) holder).mDownloadIv, state.second);
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);

        }

    }

    private void bindInfoActions(InfoHolder holder) {
        // Share passes the series held by the adapter when the tap happens, not the one present
        // when the row was bound.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seriesListener.onShareClicked(series);
            }
        });
        // The back arrow also reports through onOverviewClicked, with season 0 and episode 0 as
        // fixed values.
        holder.mBackIv.setOnClickListener(view -> seriesListener.onOverviewClicked(view, 0, 0));

    }

    private void bindIndex(IndexHolder holder, int position) {
        if (series == null) {
            return;
        }
        List<V3SeasonsBean> seasons = series.getSeasons();
        // The selector is hidden in mode 1 and for a one-season series; otherwise its label shows
        // the season number counted from one, so seasonIndex 0 fills line_prefix with 1.
        if ((seasons != null && seasons.size() == 1) || tabMode == 1) {
            holder.mRootCl.setVisibility(View.GONE);
            holder.mIndexTv.setVisibility(View.GONE);
            holder.mShowIv.setVisibility(View.GONE);
        } else {
            holder.mRootCl.setVisibility(View.VISIBLE);
            holder.mIndexTv.setVisibility(View.VISIBLE);
            holder.mShowIv.setVisibility(View.VISIBLE);
            holder.mIndexTv.setText(context.getString(R.string.line_prefix, seasonIndex + 1));
            holder.popupWindow.setSeasonCount(seasons.size());
        }

    }

    /**
     * Nothing to bind: the tab buttons are styled and wired in TabHolder's constructor and
     * restyled by onTabSwitched.
     */
    private void bindTab(TabHolder holder, int position) {

    }

    /**
     * position is the index within the season, already shifted by 3. Episodes are read straight
     * from the selected season rather than from the episodes field, and the method returns before
     * touching the row if anything on the way is missing.
     */
    private void bindEpisode(EpisodeHolder holder, int position) {
        if (tabMode == 1) {
            return;
        }
        if (series == null) {
            return;
        }
        List<V3SeasonsBean> seasons = series.getSeasons();
        if (seasons == null) {
            return;
        }
        if (seasons.size() > 0) {
            V3SeasonsBean seasonBean = seasons.get(seasonIndex);
            if (seasonBean == null) {
                return;
            }
            List<V3EpisodesBean> episodes = seasonBean.getEpisodes();
            if (episodes == null || episodes.size() <= 0) {
                return;
            }
            // position is used as given, so it must be below the selected season's episode count.
            V3EpisodesBean episodesBean = episodes.get(position);
            if (episodesBean == null) {
                return;
            }
            holder.mIndexTv.setText(episodesBean.getTitle());
            holder.mDateTv.setText(TimeUtils.formatDate(episodesBean.getDate()));
            holder.mLikeCountTv.setText(String.valueOf(episodesBean.getLikeNumber()));
            GlideUtils.loadImage(holder.mThumbIv, R.mipmap.default_comic_thumbnail, episodesBean.getThumbnail(), new CenterCrop());
            downloadHelper.updateEpisodeIcon(holder.mDownloadIv, episodesBean);
            // Four cases follow: both kinds give a play tap plus download and read icons, comic
            // only turns the play icon into a book and the tap into reading, video only drops the
            // read icon, and neither hides all three icons.
            Boolean hasVideo = episodesBean.hasVideo();
            Boolean hasComic = episodesBean.hasComic();
            // A recycled holder may have hidden icons for an earlier episode, so both are shown
            // first and each branch hides the ones it does not use. updateEpisodeIcon above has
            // already set the download icon's visibility.
            holder.mPlayIv.setVisibility(View.VISIBLE);
            holder.mReadComicIv.setVisibility(View.VISIBLE);
            if (hasVideo && hasComic) {
                holder.mPlayIv.setImageResource(R.mipmap.contact);
                holder.mView.setOnClickListener(view -> episodeListener.onPlayRequested(view, seasonIndex, position));
                holder.mDownloadIv.setOnClickListener(view -> {
                    // The download starts only if canDownloadEpisode returns true.
                    if (downloadHelper.canDownloadEpisode(episodesBean, context, fragmentManager)) {
                        episodeListener.onDownloadRequested(seasonIndex, position);
                    }
                });
                holder.mReadComicIv.setOnClickListener(view -> episodeListener.onReadRequested(view, seasonIndex, position));
            }
            if (!hasVideo && hasComic) {
                holder.mPlayIv.setImageResource(R.mipmap.ic_comic_book);
                holder.mView.setOnClickListener(view -> episodeListener.onReadRequested(view, seasonIndex, position));
                holder.mDownloadIv.setVisibility(View.GONE);
                holder.mReadComicIv.setVisibility(View.GONE);
            }
            if (hasVideo && !hasComic) {
                holder.mPlayIv.setImageResource(R.mipmap.contact);
                holder.mView.setOnClickListener(view -> episodeListener.onPlayRequested(view, seasonIndex, position));
                holder.mDownloadIv.setOnClickListener(view -> {
                    if (downloadHelper.canDownloadEpisode(episodesBean, context, fragmentManager)) {
                        episodeListener.onDownloadRequested(seasonIndex, position);
                    }
                });
                holder.mReadComicIv.setVisibility(View.GONE);
            }
            if (!hasVideo && !hasComic) {
                // Nothing to play or read: the earlier episode's listener is dropped.
                holder.mView.setOnClickListener(null);
                holder.mPlayIv.setVisibility(View.GONE);
                holder.mDownloadIv.setVisibility(View.GONE);
                holder.mReadComicIv.setVisibility(View.GONE);
            }
        }
    }

    private void bindMore(MoreHolder holder, int position) {
        // Does nothing on the episode tab, since these rows only exist in mode 1.
        if (tabMode == 0) {
            return;
        }
        if (seriesList != null) {
            // position indexes seriesList.getResults() after the shift by 3; the lambda below
            // captures this local series, so a tap reports the series that was bound to the row.
            V3SeriesBean series = seriesList.getResults().get(position);
            ImageBean images = series.getImages();
            holder.mIndexTv.setText(series.getTitle());
            // Without images the placeholder is loaded.
            GlideUtils.loadImage(holder.mThumbIv, R.mipmap.default_comic_thumbnail_portrait, images != null ? images.getThumbnailPortrait() : null, new CenterCrop());
            holder.mThumbIv.setOnClickListener(view -> seriesListener.onMoreClicked(series));
            // Writes the row's position and title to the debug log under the MoreRecy tag.
            com.google.android.exoplayer2.util.Log.d("MoreRecy", "positoin:" + position + " " + series.getTitle());

        }
    }


    /**
     * Sets the mode from the tapped button first and then restyles the two buttons. setTabMode
     * redraws every row.
     */
    public void onTabSwitched(RadioButton unselected, RadioButton selected) {
        // Only the rb_more button selects mode 1; any other selected button means the episode tab.
        setTabMode(selected.getId() == R.id.rb_more ? 1 : 0);
        selected.setTypeface(ResourcesCompat.getFont(context, R.font.archive));
        selected.setBackgroundResource(R.drawable.bg_tab_start);
        unselected.setTypeface(ResourcesCompat.getFont(context, R.font.archive_directed));
        unselected.setBackgroundResource(R.drawable.bg_tab_end_disable);
    }

}
