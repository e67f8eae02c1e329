/*
 * Pairs a locale with a name; there are no setters, so Java code can only read both fields.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class LocalizationsBean implements Serializable {

    private String locale;
    private String name;

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }
}
