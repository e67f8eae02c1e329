/*
 * Holds one saved series entry with its id, title, episode count, file size, image link and
 * watched flag, and can open that series' detail screen from a fragment.
 */
package com.lorvorio.comicvid.bean;

import com.lorvorio.comicvid.fragment.V3SeriesFragment;

import java.io.Serializable;

/**
 * Entry in the user's list; fileSize is a long, so it holds byte totals above 2 GB.
 */
public class MyListBean implements Serializable {

    private String seriesId;
    private String title;
    private int episodeCount;
    private long fileSize;
    private String imageUrl;
    /**
     * watched defaults to false, including after the no-argument constructor.
     */
    private boolean watched;

    public int getEpisodeCount() {
        return episodeCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getTitle() {
        return title;
    }


    public boolean isWatched() {
        return watched;
    }

    /**
     * Builds the series fragment from this entry and opens it on top of the given fragment's
     * stack.
     */
    public void jumpToSeriesDetailFragment(me.yokeyword.fragmentation.SupportFragment fromFragment) {
        // Passes this bean itself to V3SeriesFragment.newInstanceFromMyList; start comes from the
        // Fragmentation library's SupportFragment, and a null fromFragment throws
        // NullPointerException there.
        V3SeriesFragment fragment = V3SeriesFragment.newInstanceFromMyList(this);
        fromFragment.start(fragment);
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    /**
     * Leaves every String null, episodeCount and fileSize 0, and watched false, for filling
     * through setters.
     */
    public MyListBean() {
    }

    /**
     * Sets all six fields at once in declaration order, so no setter calls are needed afterwards.
     */
    public MyListBean(String seriesId, String title, int episodeCount, long fileSize, String imageUrl, boolean watched) {
        this.seriesId = seriesId;
        this.title = title;
        this.episodeCount = episodeCount;
        this.fileSize = fileSize;
        this.imageUrl = imageUrl;
        this.watched = watched;
    }
}
