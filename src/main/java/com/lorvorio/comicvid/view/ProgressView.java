/*
 * Contract for a view that shows a count and hides its progress indicator.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;

public interface ProgressView extends BaseView {

    void showCount(int count);

    void hideProgress();

}
