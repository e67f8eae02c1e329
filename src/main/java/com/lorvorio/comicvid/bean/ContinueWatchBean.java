/*
 * Holds one resume-playback entry for an episode. It stores the episode and series ids, display
 * fields such as title, thumbnails and rating, two links, season and episode numbers, and the
 * total and played position as longs. It is a plain mutable holder with no logic, and it
 * implements Serializable so whole instances can go through Java serialization.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class ContinueWatchBean implements Serializable {

    private String episodeId;
    private String seriesId;
    private String title;
    private String thumbnail;
    private String comicVideoUrl;
    private String comicBookUrl;
    /**
     * Season and episode numbers are ints, so an unset entry reads 0, not null.
     */
    private int seasonNumber;
    private int episodeNumber;
    /**
     * total and playedPosition are independent longs; nothing here checks that playedPosition
     * stays within total or that either is non-negative.
     */
    private long total;
    private long playedPosition;
    private int score;
    /**
     * The long constructor does not set thumbnailPortrait, created or rating, so they stay null
     * until their setters run.
     */
    private String thumbnailPortrait;
    private String created;
    private String rating;

    /**
     * Leaves every String null and every number 0, for code that fills the bean through setters.
     */
    public ContinueWatchBean() {
    }

    public String getComicBookUrl() {
        return comicBookUrl;
    }

    public String getComicVideoUrl() {
        return comicVideoUrl;
    }

    public String getCreated() {
        return created;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public long getPlayedPosition() {
        return playedPosition;
    }

    public String getRating() {
        return rating;
    }

    public int getScore() {
        return score;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailPortrait() {
        return thumbnailPortrait;
    }

    public String getTitle() {
        return title;
    }

    public long getTotal() {
        return total;
    }

    public void setComicBookUrl(String comicBookUrl) {
        this.comicBookUrl = comicBookUrl;
    }

    public void setComicVideoUrl(String comicVideoUrl) {
        this.comicVideoUrl = comicVideoUrl;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setPlayedPosition(long playedPosition) {
        this.playedPosition = playedPosition;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailPortrait(String thumbnailPortrait) {
        this.thumbnailPortrait = thumbnailPortrait;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * Sets eleven of the fourteen fields in declaration order. The arguments include long runs of
     * Strings and ints, so two swapped arguments still compile. For example, passing seasonNumber
     * 2 and episodeNumber 5 in each other's places silently stores season 5, episode 2.
     */
    public ContinueWatchBean(String episodeId, String seriesId, String title, String thumbnail, String comicVideoUrl, String comicBookUrl, int seasonNumber, int episodeNumber, long total, long playedPosition, int score) {
        this.episodeId = episodeId;
        this.seriesId = seriesId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.comicVideoUrl = comicVideoUrl;
        this.comicBookUrl = comicBookUrl;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.total = total;
        this.playedPosition = playedPosition;
        this.score = score;
    }
}
