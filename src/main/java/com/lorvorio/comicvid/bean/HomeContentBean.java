package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * One row of the home page. position is the row kind: 0 banner, 1 normal row, 2 continue
 * watching.
 */
public class HomeContentBean implements Serializable {

    private int position;
    private V3SeriesListResp seriesList;
    private ContinueWatchResp continueWatch;

    public HomeContentBean(int position, V3SeriesListResp seriesList) {
        this.position = position;
        this.seriesList = seriesList;
    }

    public HomeContentBean(int position, ContinueWatchResp continueWatch) {
        this.position = position;
        this.continueWatch = continueWatch;
    }

    public int getPosition() {
        return position;
    }

    public V3SeriesListResp getSeriesList() {
        return seriesList;
    }

    public ContinueWatchResp getContinueWatch() {
        return continueWatch;
    }
}
