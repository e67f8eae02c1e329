package com.lorvorio.comicvid.bean;

/**
 * One row of the account menu: type 0 is the profile header, 2 an empty row, 1 an entry whose
 * title string id is also its click id.
 */
public class MenuItem {

    private int type;
    private int titleRes;

    /**
     * Both values are fixed here with no setters, so a changed row needs a new item.
     */
    public MenuItem(int type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    public int getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
