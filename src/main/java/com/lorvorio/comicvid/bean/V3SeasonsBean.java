/*
 * One season: its id, number and episode list, with setters so a season can be built or altered in
 * code.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

public class V3SeasonsBean implements Serializable {

    private String _id;
    private int seasonNumber;
    /**
     * May be null; V3SeriesBean skips a season whose episode list is null.
     */
    private List<V3EpisodesBean> episodes;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public List<V3EpisodesBean> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<V3EpisodesBean> episodes) {
        this.episodes = episodes;
    }
}
