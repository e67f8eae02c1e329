/*
 * Holds up to three image links for an item and picks one on demand, with a different preference
 * order for large and small displays.
 */
package com.lorvorio.comicvid.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageBean implements Serializable {
    private String thumbnailPortrait;
    private String posterPortrait;
    private String thumbnail;

    /**
     * Returns the first non-empty of thumbnail, thumbnailPortrait and posterPortrait, or "" when
     * all three are empty; TextUtils.isEmpty treats null and "" alike. Example: with thumbnail
     * "t.jpg" and posterPortrait "p.jpg" this gives "t.jpg".
     */
    public String getBigImageUrl() {
        if (!TextUtils.isEmpty(thumbnail)) {
            return thumbnail;
        } else if (!TextUtils.isEmpty(thumbnailPortrait)) {
            return thumbnailPortrait;
        } else if (!TextUtils.isEmpty(posterPortrait)) {
            return posterPortrait;
        } else {
            return "";
        }
    }

    public String getPosterPortrait() {
        return posterPortrait;
    }

    /**
     * Runs the same search in the order thumbnailPortrait, posterPortrait, thumbnail, so the
     * example above gives "p.jpg" here.
     */
    public String getSmallImageUrl() {
        if (!TextUtils.isEmpty(thumbnailPortrait)) {
            return thumbnailPortrait;
        } else if (!TextUtils.isEmpty(posterPortrait)) {
            return posterPortrait;
        } else if (!TextUtils.isEmpty(thumbnail)) {
            return thumbnail;
        } else {
            return "";
        }
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailPortrait() {
        return thumbnailPortrait;
    }

    public void setPosterPortrait(String posterPortrait) {
        this.posterPortrait = posterPortrait;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailPortrait(String thumbnailPortrait) {
        this.thumbnailPortrait = thumbnailPortrait;
    }
}
