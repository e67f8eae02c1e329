/*
 * View contract that adds no methods of its own to BaseView.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;

public interface BasicView extends BaseView {
}
