/*
 * Holds the data for the continue-watching row of the home page, filled in through its setters
 * rather than a constructor.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The continue-watching row of the home page: its collection entry and the saved items.
 */
public class ContinueWatchResp implements Serializable {

    /**
     * Layout entry this row was built for; null until setCollectionDetail is called.
     */
    private V3CollectionLayoutBean.V3CollectionDetailBean collectionDetail;
    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    private List<ContinueWatchBean> continueWatchList;

    public V3CollectionLayoutBean.V3CollectionDetailBean getCollectionDetail() {
        return collectionDetail;
    }

    public void setCollectionDetail(V3CollectionLayoutBean.V3CollectionDetailBean collectionDetail) {
        this.collectionDetail = collectionDetail;
    }

    public List<ContinueWatchBean> getContinueWatchList() {
        return continueWatchList;
    }

    public void setContinueWatchList(List<ContinueWatchBean> continueWatchList) {
        this.continueWatchList = continueWatchList;
    }
}
