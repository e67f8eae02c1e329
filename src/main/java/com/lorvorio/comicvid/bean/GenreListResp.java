/*
 * Wraps a list of GenreBean results with a total count; total is stored on its own and is never
 * derived from or checked against the list size, and results stays null until set.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

public class GenreListResp implements Serializable {

    private int total;
    private List<GenreBean> results;

    public List<GenreBean> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setResults(List<GenreBean> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
