/*
 * Contract for a view that receives a list of menu items to display.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.MenuItem;

import java.util.List;

public interface ContentListView extends BaseView {
    void showItems(List<MenuItem> items);
}
