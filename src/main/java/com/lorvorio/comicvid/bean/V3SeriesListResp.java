package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of series; on the home page it also carries the collection row it was loaded for.
 */
public class V3SeriesListResp implements Serializable {

    private List<V3SeriesBean> results;
    /**
     * Not part of the response body; null until setV3CollectionDetailBean is called.
     */
    private V3CollectionLayoutBean.V3CollectionDetailBean v3CollectionDetailBean;

    public List<V3SeriesBean> getResults() {
        return results;
    }

    public V3CollectionLayoutBean.V3CollectionDetailBean getV3CollectionDetailBean() {
        return v3CollectionDetailBean;
    }

    public void setV3CollectionDetailBean(V3CollectionLayoutBean.V3CollectionDetailBean v3CollectionDetailBean) {
        this.v3CollectionDetailBean = v3CollectionDetailBean;
    }
}
