/*
 * Holds only a locale code, read through getLocale; there is no setter.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class OverlayLocalizationBean implements Serializable {

    private String locale;

    public String getLocale() {
        return locale;
    }
}
