package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * Title and description in one language (lang is a code such as "ENG" or "CHI").
 */
public class TitleInformationsBean implements Serializable {

    /**
     * No setters, so lang, name and description are null unless filled at creation.
     */
    private String lang;
    private String name;
    private String description;

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
