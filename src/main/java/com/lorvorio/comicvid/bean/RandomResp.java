package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * The random pick: one series.
 */
public class RandomResp implements Serializable {

    /**
     * No setter; stays null unless a series was filled in at creation.
     */
    private V3SeriesBean results;

    public V3SeriesBean getResults() {
        return results;
    }
}
