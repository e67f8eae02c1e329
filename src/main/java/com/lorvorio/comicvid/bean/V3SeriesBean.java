/*
 * Holds a series and derives display text and first-playable positions from its seasons.
 * getFirstVideo and getFirstComic walk seasons in list order and episodes within each, returning
 * indexes into those lists rather than the episodes, so a caller must read them against the same
 * seasons list. jumpToSeriesDetailFragment hands this bean to the detail fragment.
 */
package com.lorvorio.comicvid.bean;

import android.text.TextUtils;

import com.lorvorio.comicvid.fragment.V3SeriesFragment;

import java.io.Serializable;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * One series as returned by the content API, with its seasons and their episodes.
 */
public class V3SeriesBean implements Serializable {

    private String _id;
    private String title;
    private String description;
    private String creator;
    private String rating;
    private int score;
    private int viewNumber;
    private int likeNumber;
    private String mainStyleId;
    private String mainStyleName;
    private List<String> genres;
    private ImageBean images;
    private List<V3SeasonsBean> seasons;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreator() {
        return creator;
    }

    public String getRating() {
        return rating;
    }

    public int getScore() {
        return score;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getMainStyleId() {
        return mainStyleId;
    }

    public String getMainStyleName() {
        return mainStyleName;
    }

    public List<String> getGenres() {
        return genres;
    }

    public ImageBean getImages() {
        return images;
    }

    public List<V3SeasonsBean> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<V3SeasonsBean> seasons) {
        this.seasons = seasons;
    }

    /**
     * Landscape image first, then the portrait forms; "" when there are no images.
     */
    public String getBigImageUrl() {
        return images == null ? "" : images.getBigImageUrl();
    }

    /**
     * Genres joined with commas, "" when there are none.
     */
    public String getGenreText() {
        // The separator is a comma and a space, so ["Action", "Drama"] gives "Action, Drama"; an
        // empty list also gives "".
        return genres == null ? "" : TextUtils.join(", ", genres);
    }

    public String getSeasonText() {
        // A null list counts as zero seasons, giving "0 Seasons"; only a count of exactly 1 takes
        // the singular, so 1 gives "1 Season" and 3 gives "3 Seasons".
        int count = seasons == null ? 0 : seasons.size();
        return count + (count == 1 ? " Season" : " Seasons");
    }

    /**
     * Returns the first episode with a non-empty video URL, scanning seasons then episodes in
     * order; if season 0 has only comics and the second episode of season 1 has a video, the
     * result is (1, 1).
     */
    public PlayableMediaBean getFirstVideo() {
        if (seasons != null) {
            for (int i = 0; i < seasons.size(); i++) {
                List<V3EpisodesBean> episodes = seasons.get(i).getEpisodes();
                // Seasons without an episode list are skipped instead of failing.
                if (episodes == null) continue;
                for (int j = 0; j < episodes.size(); j++) {
                    if (episodes.get(j).hasVideo()) {
                        return new PlayableMediaBean(i, j);
                    }
                }
            }
        }
        // Null when no episode has a video, including when seasons is null or empty.
        return null;
    }

    /**
     * Same scan as getFirstVideo but tests hasComic, so the two can point at different episodes.
     */
    public PlayableMediaBean getFirstComic() {
        if (seasons != null) {
            for (int i = 0; i < seasons.size(); i++) {
                List<V3EpisodesBean> episodes = seasons.get(i).getEpisodes();
                if (episodes == null) continue;
                for (int j = 0; j < episodes.size(); j++) {
                    if (episodes.get(j).hasComic()) {
                        return new PlayableMediaBean(i, j);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens this series' detail page on top of the given fragment's stack.
     */
    public void jumpToSeriesDetailFragment(SupportFragment fragment) {
        fragment.start(V3SeriesFragment.newInstanceFromSeries(this));
    }

    /**
     * Position (indexes into getSeasons() and that season's episodes) of the first playable
     * episode.
     */
    public static class PlayableMediaBean implements Serializable {
        /**
         * Index in getSeasons(), not the season number.
         */
        private int seasonIndex;
        /**
         * Index in that season's episode list, not the episode number.
         */
        private int episodeIndex;

        public PlayableMediaBean(int seasonIndex, int episodeIndex) {
            this.seasonIndex = seasonIndex;
            this.episodeIndex = episodeIndex;
        }

        public int getSeasonIndex() {
            return seasonIndex;
        }

        public int getEpisodeIndex() {
            return episodeIndex;
        }
    }
}
