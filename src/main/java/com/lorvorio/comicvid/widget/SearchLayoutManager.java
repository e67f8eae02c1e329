package com.lorvorio.comicvid.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Vertical grid for the poster results of search and collection screens.
 */
public class SearchLayoutManager extends GridLayoutManager {

    public SearchLayoutManager(Context context, int spanCount) {
        // Gives a vertical grid of spanCount columns.
        super(context, spanCount);
    }
}
