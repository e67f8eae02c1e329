/*
 * Empty contract extending BaseView with no methods of its own.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;

public interface HistoryView extends BaseView {
}
