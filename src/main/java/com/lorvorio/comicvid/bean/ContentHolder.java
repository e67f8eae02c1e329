package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * Wraps one content item for a list row.
 */
public class ContentHolder implements Serializable {

    /**
     * The constructor stores the bean as given, null included, and there is no setter.
     */
    private ContentBean content;

    public ContentHolder(ContentBean content) {
        this.content = content;
    }

    public ContentBean getContent() {
        return content;
    }
}
