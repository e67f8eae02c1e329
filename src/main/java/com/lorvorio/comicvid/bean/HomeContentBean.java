/*
 * Tags one home-page row with its kind and carries the payload for that kind; each constructor
 * sets only one of seriesList and continueWatch, so the other stays null.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * One row of the home page. viewType is the row kind: 0 banner, 1 normal row, 2 continue
 * watching.
 */
public class HomeContentBean implements Serializable {

    private int viewType;
    private V3SeriesListResp seriesList;
    /**
     * Null for rows built with a series list; likewise seriesList is null for rows built with
     * this.
     */
    private ContinueWatchResp continueWatch;

    public HomeContentBean(int viewType, V3SeriesListResp seriesList) {
        this.viewType = viewType;
        this.seriesList = seriesList;
    }

    public HomeContentBean(int viewType, ContinueWatchResp continueWatch) {
        this.viewType = viewType;
        this.continueWatch = continueWatch;
    }

    public int getViewType() {
        return viewType;
    }

    public V3SeriesListResp getSeriesList() {
        return seriesList;
    }

    public ContinueWatchResp getContinueWatch() {
        return continueWatch;
    }
}
