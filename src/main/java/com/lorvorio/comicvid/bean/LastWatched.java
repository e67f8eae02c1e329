/*
 * Holds the season, episode and resume point of the last watched position, keeping the resume
 * point as a string and converting it to seconds only when asked.
 */
package com.lorvorio.comicvid.bean;

import com.lorvorio.comicvid.utils.TimeUtils;

import java.io.Serializable;

public class LastWatched implements Serializable {

    private int seasonNumber;
    private int episodeNumber;
    private String resumeTime;

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getResumeTime() {
        return resumeTime;
    }

    /**
     * Parses resumeTime through TimeUtils.parseTimeToSeconds on every call; nothing is cached, so
     * a new resumeTime changes the next result.
     */
    public long getResumeTimeLongSecond() {
        return TimeUtils.parseTimeToSeconds(resumeTime);
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setResumeTime(String resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }
}
