package com.lorvorio.comicvid.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps (in px) for a GridLayoutManager of spanCount columns whose rows may also hold full-width
 * items. Full-width items get no gaps; items sharing a row are spaced evenly, edges included.
 */
public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;
    private int spanCount;

    public GridSpacingItemDecoration2(int horizontalSpacing, int verticalSpacing, int spanCount) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // A span size of spanCount or more marks a full-width item.
        if (params.getSpanSize() >= spanCount) {
            return;
        }
        // The span index is the column inside the row. Unlike adapter position, it is not shifted
        // by full-width items earlier in the list.
        int column = params.getSpanIndex();
        // With 2 columns and 12px, left/right are 12/6 and 6/12. No top gap is ever set.
        outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
        outRect.right = (column + 1) * horizontalSpacing / spanCount;
        outRect.bottom = verticalSpacing;
    }
}
