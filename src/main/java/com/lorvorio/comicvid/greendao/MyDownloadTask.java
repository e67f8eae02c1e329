/*
 * Holds one downloadable episode as a plain record: series and episode details, the file URL and
 * size, a download state code, progress, and completion and expiry times. The greenDAO mapping in
 * MyDownloadTaskDao stores each field in its own column. It builds instances either through the
 * full constructor or through the no-argument one followed by setters. Instances sort by season
 * and then by episode number through compareTo.
 */
package com.lorvorio.comicvid.greendao;

import java.io.Serializable;

/**
 * 待下载的记录
 */
public class MyDownloadTask implements Serializable, Comparable<MyDownloadTask> {

    /**
     * The state codes below are plain ints, not a sequence: queued is 0, stopped 1, downloading 2,
     * completed 3, failed 4, removing 5 and restarting 7, with no 6. The state field is an int and
     * is never checked against them. Changing serialVersionUID makes tasks serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    //下载中
    public static final int STATE_DOWNLOADING = 2;
    //已经停止
    public static final int STATE_STOPPED = 1;
    //正在队列中等待下载
    public static final int STATE_QUEUED = 0;
    //出错
    public static final int STATE_FAILED = 4;
    //下载完成
    public static final int STATE_COMPLETED = 3;
    //正在删除
    public static final int STATE_REMOVING = 5;
    //正在重新开始
    public static final int STATE_RESTARTING = 7;

    /**
     * Null until the task is inserted, when MyDownloadTaskDao copies the new row id here; a null
     * id lets SQLite choose the key.
     */
    private Long id;

    private String seriesId;
    private String seriesTitle;
    private String seriesDesc;
    private String seriesThumb;
    private int seasonNumber;
    private int episodeCount;
    private String rating;
    /**
     * Capitalised unlike its neighbours; the DAO property name is EpisodeId to match, while the
     * accessors are getEpisodeId and setEpisodeId.
     */
    private String EpisodeId;
    private String episodeTitle;
    private String episodeDesc;
    private String episodeThumb;
    private int episodeNumber;
    private String date;
    private long fileSize;
    private boolean watched;
    private String url;
    private int state;
    /**
     * Stored in a REAL column and read back as a float, so fractional progress survives a database
     * round trip.
     */
    private float progress;
    private long downloadCompleteTime;
    private long downloadExpiryMillisecond;//过期时长(毫秒)

    /**
     * Parameter order matches the DAO's column order from 0 to 20, which readEntity relies on when
     * it passes cursor values by position; reordering parameters needs the same change there.
     */
    public MyDownloadTask(Long id, String seriesId, String seriesTitle, String seriesDesc, String seriesThumb, int seasonNumber, int episodeCount, String rating, String episodeId, String episodeTitle, String episodeDesc, String episodeThumb, int episodeNumber, String date, long fileSize, boolean watched, String url, int state, float progress, long downloadCompleteTime, long downloadExpiryMillisecond) {
        this.id = id;
        this.seriesId = seriesId;
        this.seriesTitle = seriesTitle;
        this.seriesDesc = seriesDesc;
        this.seriesThumb = seriesThumb;
        this.seasonNumber = seasonNumber;
        this.episodeCount = episodeCount;
        this.rating = rating;
        EpisodeId = episodeId;
        this.episodeTitle = episodeTitle;
        this.episodeDesc = episodeDesc;
        this.episodeThumb = episodeThumb;
        this.episodeNumber = episodeNumber;
        this.date = date;
        this.fileSize = fileSize;
        this.watched = watched;
        this.url = url;
        this.state = state;
        this.progress = progress;
        this.downloadCompleteTime = downloadCompleteTime;
        this.downloadExpiryMillisecond = downloadExpiryMillisecond;
    }

    /**
     * Leaves id and every string null, the numbers 0 and watched false, so a fresh task starts
     * with state 0, STATE_QUEUED, and progress 0.
     */
    public MyDownloadTask() {
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getDate() {
        return this.date;
    }

    public long getDownloadCompleteTime() {
        return this.downloadCompleteTime;
    }

    public long getDownloadExpiryMillisecond() {
        return this.downloadExpiryMillisecond;
    }

    public int getEpisodeCount() {
        return this.episodeCount;
    }

    public String getEpisodeDesc() {
        return this.episodeDesc;
    }

    public String getEpisodeId() {
        return this.EpisodeId;
    }

    public int getEpisodeNumber() {
        return this.episodeNumber;
    }

    public String getEpisodeThumb() {
        return this.episodeThumb;
    }

    public String getEpisodeTitle() {
        return this.episodeTitle;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public Long getId() {
        return this.id;
    }

    public float getProgress() {
        return this.progress;
    }

    public String getRating() {
        return this.rating;
    }

    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    public String getSeriesDesc() {
        return this.seriesDesc;
    }

    public String getSeriesId() {
        return this.seriesId;
    }

    public String getSeriesThumb() {
        return this.seriesThumb;
    }

    public String getSeriesTitle() {
        return this.seriesTitle;
    }

    public int getState() {
        return this.state;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the same flag as isWatched; the DAO's bindValues reads watched through this getter.
     */
    public boolean getWatched() {
        return this.watched;
    }

    public boolean isWatched() {
        return this.watched;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDownloadCompleteTime(long downloadCompleteTime) {
        this.downloadCompleteTime = downloadCompleteTime;
    }

    public void setDownloadExpiryMillisecond(long downloadExpiryMillisecond) {
        this.downloadExpiryMillisecond = downloadExpiryMillisecond;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setEpisodeDesc(String episodeDesc) {
        this.episodeDesc = episodeDesc;
    }

    public void setEpisodeId(String episodeId) {
        this.EpisodeId = episodeId;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setEpisodeThumb(String episodeThumb) {
        this.episodeThumb = episodeThumb;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeriesDesc(String seriesDesc) {
        this.seriesDesc = seriesDesc;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesThumb(String seriesThumb) {
        this.seriesThumb = seriesThumb;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    /**
     * Orders by season, then by episode within a season; the series is never compared, so tasks
     * from different series interleave. Example: season 1 episode 5 against season 2 episode 1
     * gives 1 - 2 = -1, so it sorts first; season 3 episode 4 against season 3 episode 9 gives 4 -
     * 9 = -5. Equal season and episode give 0.
     */
    @Override
    public int compareTo(MyDownloadTask o) {

        if (this.seasonNumber != o.getSeasonNumber()) {

            return this.seasonNumber - o.getSeasonNumber();
        } else {

            return this.episodeNumber - o.getEpisodeNumber();
        }
    }
}
