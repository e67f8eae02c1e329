package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * A genre; the saved preferred genres are matched by name.
 */
public class GenreBean implements Serializable {

    private String name;

    /**
     * Leaves name null, so the bean can be created before a name is known.
     */
    public GenreBean() {
    }

    public GenreBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
