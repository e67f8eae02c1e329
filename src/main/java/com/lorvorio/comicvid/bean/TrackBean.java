package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * An audio or subtitle track: its (group, track) indexes and its language.
 */
public class TrackBean implements Serializable {

    /**
     * Null until setPair runs; first is the group index, second the track index within that group.
     */
    private SerializablePair<Integer, Integer> pair;
    private String code;
    private String language;

    public void setPair(SerializablePair<Integer, Integer> pair) {
        this.pair = pair;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
