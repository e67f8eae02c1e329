/*
 * Describes one extra material for a media item by type, subtype, language, link and id; MediaBean
 * keeps a list of these.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class MaterialsBean implements Serializable {
    /**
     * String values for material kinds; nothing in this class compares them with type or subType,
     * so any matching happens in code that reads these fields.
     */
    public static final String MATERIALS_SUBTITLE = "subtitle";
    public static final String MATERIALS_AUDIO = "audio";


    private String type;
    private String href;
    private String _id;
    private String subType;
    private String lang;


    public String getHref() {
        return href;
    }

    public String getLang() {
        return lang;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
