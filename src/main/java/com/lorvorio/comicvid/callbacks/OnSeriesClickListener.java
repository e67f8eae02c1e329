/*
 * Callback receiving a clicked series together with the view that was clicked.
 */
package com.lorvorio.comicvid.callbacks;

import android.view.View;

import com.lorvorio.comicvid.bean.V3SeriesBean;

public interface OnSeriesClickListener {
    void onSeriesClick(V3SeriesBean series, View view);
}
