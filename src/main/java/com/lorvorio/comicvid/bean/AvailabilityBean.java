/*
 * Serializable availability record with a firstBurst flag, an _id, and availableFrom and
 * availableTo kept as raw strings that this class never parses or compares. Every field stays null
 * or false until its setter is called.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class AvailabilityBean implements Serializable {

    private boolean firstBurst;
    private String availableFrom;
    private String availableTo;
    private String _id;

    public boolean isFirstBurst() {
        return firstBurst;
    }

    public void setFirstBurst(boolean firstBurst) {
        this.firstBurst = firstBurst;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public String getAvailableTo() {
        return availableTo;
    }

    public void setAvailableTo(String availableTo) {
        this.availableTo = availableTo;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
