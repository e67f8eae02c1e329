package com.lorvorio.comicvid.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;

/**
 * Gaps around the posters of a search or collection grid.
 */
public class SearchItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half the gap on every side, so two neighbouring posters end up one full gap apart.
        int halfSpacing = parent.getResources().getDimensionPixelSize(R.dimen.search_item_spacing) / 2;
        // The outer edges of the grid get only half a gap. An odd dimension loses one pixel to the
        // integer halving.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
