/*
 * Contract that adds no methods to BaseView.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;

public interface ProfileView extends BaseView {
}
