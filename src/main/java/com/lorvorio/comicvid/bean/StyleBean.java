package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * A preferred style; the name field holds the style id.
 */
public class StyleBean implements Serializable {

    /**
     * Holds a style id, not a display name; getResultString joins these.
     */
    private String name;

    public StyleBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
