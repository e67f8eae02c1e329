/*
 * Contract that declares nothing beyond what BaseView provides.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;

public interface DownloadView extends BaseView {
}
