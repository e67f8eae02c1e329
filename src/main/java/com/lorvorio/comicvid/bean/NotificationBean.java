/*
 * Holds one notification message about a series or episode: its id, type, series and episode ids
 * and numbers, title, thumbnail, timestamps, and local read, delete and insert-time fields. It is
 * a mutable holder without logic; the full constructor fills every field except haveDelete.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class NotificationBean implements Serializable {
    public static final String TAG = "NotificationBean";

    private String message_id;
    private String type;
    private String seriesId;
    private String title;
    private String thumbnail;
    private String episodeId;
    /**
     * seasonNumber and episodeNumber are Strings here, unlike the int fields in ContinueWatchBean
     * and LastWatched, so numeric comparison needs parsing first; as text, "10" sorts before "9".
     */
    private String seasonNumber;
    private String episodeNumber;
    private String createdAt;
    private String updatedAt;
    private boolean haveRead;       // 是否已读
    /**
     * haveDelete is not a constructor parameter, so it stays false until setHaveDelete is called.
     */
    private boolean haveDelete;
    private String insertAt;        //记录时间

    /**
     * Takes ten Strings in a row before the read flag, so the compiler cannot catch two swapped
     * strings; check the order against the field list, with haveRead eleventh and insertAt last.
     */
    public NotificationBean(String message_id, String type, String seriesId, String title, String thumbnail, String episodeId, String seasonNumber, String episodeNumber, String createdAt, String updatedAt, boolean haveRead, String insertAt) {
        this.message_id = message_id;
        this.type = type;
        this.seriesId = seriesId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.episodeId = episodeId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.haveRead = haveRead;
        this.insertAt = insertAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * The read flag's getter uses the get prefix while the delete flag's uses is, so search for
     * both forms when changing either.
     */
    public boolean getHaveRead() {
        return haveRead;
    }

    public String getInsertAt() {
        return insertAt;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isHaveDelete() {
        return haveDelete;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setHaveDelete(boolean haveDelete) {
        this.haveDelete = haveDelete;
    }

    public void setHaveRead(boolean haveRead) {
        this.haveRead = haveRead;
    }

    public void setInsertAt(String insertAt) {
        this.insertAt = insertAt;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Leaves every String null and both flags false.
     */
    public NotificationBean() {
    }
}
