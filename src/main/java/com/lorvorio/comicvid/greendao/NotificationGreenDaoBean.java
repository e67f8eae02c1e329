/*
 * Holds one notification as a plain record: its type, the series and episode it points at, a title
 * and thumbnail, server creation and update times, a read flag and the time it was stored locally.
 * Values are set through the full constructor or through setters after the no-argument one; the
 * class has no other logic.
 */
package com.lorvorio.comicvid.greendao;

import java.io.Serializable;

/**
 * 通知-bean
 */
public class NotificationGreenDaoBean implements Serializable {

    /**
     * Changing this value makes notifications serialized under the current one fail to
     * deserialize.
     */
    private static final long serialVersionUID = 4545154548949132L;

    /**
     * Boxed so that it can be null before the record has a key.
     */
    private Long id;//主键

    private String type;//通知类型

    private String seriesId;//剧集的id
    private String title;//通知标题
    private String thumbnail;//通知缩略图
    private String episodeId;//集的id
    /**
     * Season and episode numbers are kept as strings here, unlike the int fields of
     * MyDownloadTask, so comparing them numerically needs parsing first.
     */
    private String seasonNumber;
    private String episodeNumber;
    private String createdAt;//创建时间
    private String updatedAt;//通知的更新时间

    private boolean haveRead;//是否已经阅读
    /**
     * A long, unlike the string timestamps above; its unit is set by whoever calls setInsertAt or
     * the constructor.
     */
    private long insertAt;//插入到数据库中的时间


    /**
     * Parameter order follows the field declarations, with id first and insertAt last.
     */
    public NotificationGreenDaoBean(Long id, String type, String seriesId,
                                    String title, String thumbnail, String episodeId,
                                    String seasonNumber, String episodeNumber,
                                    String createdAt, String updatedAt,
                                    boolean haveRead, long insertAt) {
        this.id = id;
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


    /**
     * Leaves every object field null, haveRead false and insertAt 0.
     */
    public NotificationGreenDaoBean() {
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
     * The read flag's only getter; it uses the get prefix, not is.
     */
    public boolean getHaveRead() {
        return haveRead;
    }

    public Long getId() {
        return id;
    }

    public long getInsertAt() {
        return insertAt;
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

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setHaveRead(boolean haveRead) {
        this.haveRead = haveRead;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInsertAt(long insertAt) {
        this.insertAt = insertAt;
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
}
