/*
 * Holds one episode's data; hasVideo and hasComic decide which media it offers from whether each
 * URL is non-empty.
 */
package com.lorvorio.comicvid.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One episode of a season; an episode may have a video, a comic book, or both.
 */
public class V3EpisodesBean implements Serializable {

    private String _id;
    private int episodeNumber;
    private String title;
    private String thumbnail;
    private String date;
    private String comicVideoUrl;
    private String comicBookUrl;
    /**
     * Sizes in bytes as int, so the largest value that fits is 2,147,483,647, about 2 GB.
     */
    private int videoFileSizeInByte;
    private int bookFileSizeInByte;
    private int likeNumber;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDate() {
        return date;
    }

    public String getComicVideoUrl() {
        return comicVideoUrl;
    }

    /**
     * Changing the URL here changes what hasVideo reports.
     */
    public void setComicVideoUrl(String comicVideoUrl) {
        this.comicVideoUrl = comicVideoUrl;
    }

    public String getComicBookUrl() {
        return comicBookUrl;
    }

    public int getVideoFileSizeInByte() {
        return videoFileSizeInByte;
    }

    public int getBookFileSizeInByte() {
        return bookFileSizeInByte;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both count as no video.
     */
    public boolean hasVideo() {
        return !TextUtils.isEmpty(comicVideoUrl);
    }

    /**
     * Same test as hasVideo on the book URL; one episode can pass both.
     */
    public boolean hasComic() {
        return !TextUtils.isEmpty(comicBookUrl);
    }
}
