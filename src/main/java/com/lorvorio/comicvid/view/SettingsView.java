/*
 * Contract extending BaseView without declaring any methods.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;

public interface SettingsView extends BaseView {
}
