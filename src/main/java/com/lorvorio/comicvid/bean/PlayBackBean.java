package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * What the player plays: the stream URL, an optional backup URL tried on alternate retries, and
 * an optional DRM license URL.
 */
public class PlayBackBean implements Serializable {

    private String url;
    private String backupUrl;
    private String title;
    private String licenseLink;

    public String getUrl() {
        return url;
    }

    /**
     * Changes the URL in place, so every holder of this bean sees the new stream URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLicenseLink() {
        return licenseLink;
    }
}
