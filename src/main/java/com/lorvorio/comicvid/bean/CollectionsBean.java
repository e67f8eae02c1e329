/*
 * Serializable holder for a collection's filter, an untyped list of objects, and its sub_type
 * string; neither is checked or converted here.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionsBean implements Serializable {

    private List<Object> filter;
    private String sub_type;

    public List<Object> getFilter() {
        return filter;
    }

    public void setFilter(List<Object> filter) {
        this.filter = filter;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }
}
