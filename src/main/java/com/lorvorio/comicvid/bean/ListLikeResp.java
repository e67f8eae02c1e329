/*
 * Wraps a list of LikeResp records with a total count; total is a separate int that is not
 * computed from results, and results stays null until setResults is called.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

public class ListLikeResp implements Serializable {

    private int total;
    private List<LikeResp> results;

    public List<LikeResp> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setResults(List<LikeResp> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
