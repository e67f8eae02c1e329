/*
 * Overlay data for an item: localized entries, badge strings and a media object, each read through
 * a getter and each possibly null.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

public class OverlayBean implements Serializable {

    private List<OverlayLocalizationBean> localizations;
    private List<String> badges;
    private MediaBean media;

    public List<OverlayLocalizationBean> getLocalizations() {
        return localizations;
    }

    public List<String> getBadges() {
        return badges;
    }

    public MediaBean getMedia() {
        return media;
    }
}
