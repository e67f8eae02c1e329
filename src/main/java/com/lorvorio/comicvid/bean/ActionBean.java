/*
 * Plain serializable holder for one action request: an integer action code, a series index kept as
 * a string, integer season and episode indexes, and an _id. The constructor routes every argument
 * through the setters, so _id alone starts null and is filled only by set_id.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class ActionBean implements Serializable {

    private int action;
    private String seriesIndex;
    private int seasonIndex;
    private int episodeIndex;
    private String _id;

    /**
     * Accepts any values, including a null series index, with no validation or range check.
     */
    public ActionBean(int action, String seriesIndex, int seasonIndex, int episodeIndex) {
        setAction(action);
        setSeriesIndex(seriesIndex);
        setSeasonIndex(seasonIndex);
        setEpisodeIndex(episodeIndex);
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getSeriesIndex() {
        return seriesIndex;
    }

    public void setSeriesIndex(String seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public int getSeasonIndex() {
        return seasonIndex;
    }

    public void setSeasonIndex(int seasonIndex) {
        this.seasonIndex = seasonIndex;
    }

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
