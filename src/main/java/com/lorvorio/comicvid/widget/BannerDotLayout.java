/*
 * Draws a row of dot indicators under a horizontally scrolling RecyclerView banner and marks the
 * current page's dot. attachToRecyclerView creates one dot per item, then after the list's first
 * layout reads the first item's width and starts listening for scrolls. Horizontal offsets pile up
 * in scrollDistance, and whenever scrolling stops or settles the page index is derived from that
 * total and the item width.
 */
package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.utils.DensityUtils;

public class BannerDotLayout extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * Sum of every horizontal dx seen since the dots were created; it goes negative after
     * scrolling left of the start.
     */
    private int scrollDistance;
    /**
     * Size and spacing in dp, converted to pixels in createDots, so the setters only take effect
     * if called before attaching.
     */
    private int dotSize = 6;
    private int dotMargin = 4;

    public BannerDotLayout(Context context) {
        this(context, null);
    }

    public BannerDotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDotSize(int dotSize){
        this.dotSize = dotSize;
    }

    public void setDotMargin(int dotMargin){
        this.dotMargin = dotMargin;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView, final int itemCount) {
        if (recyclerView.getLayoutManager() == null) {
            throw new RuntimeException("Need to set LayoutManager first.");
        }

        // Only the first attach takes effect; later calls, even with another RecyclerView or item
        // count, return here.
        if (this.recyclerView != null) return;

        this.recyclerView = recyclerView;
        createDots(itemCount);

        final RecyclerView.OnScrollListener rvOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    return;
                }
                if (itemWidth == 0 || getChildCount() == 0) {
                    return;
                }
                // Example with itemWidth 350 and 3 dots: scrollDistance 700 gives 2 + 1050, which
                // mod 3 is 2; scrollDistance -350 gives -1 + 1050, also 2, the last dot. The added
                // term is a multiple of the dot count, so it only lifts small negatives above
                // zero.
                int currentIndex = (scrollDistance / itemWidth + getChildCount() * itemWidth) % getChildCount();
                selectBannerDot(currentIndex);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollDistance += dx;
            }
        };

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Posting waits until the list has laid out, so child 0 exists and has a width;
                // until then itemWidth stays 0 and no scroll listener is attached.
                itemWidth = recyclerView.getLayoutManager().getChildAt(0).getWidth();
                recyclerView.addOnScrollListener(rvOnScrollListener);
            }
        });
    }

    private int itemWidth;

    private void selectBannerDot(int selectIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setSelected(selectIndex == i);
        }
    }

    private void createDots(int count) {
        scrollDistance = 0;
        removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView indicatorView = new ImageView(getContext());

            float dotSizePx = DensityUtils.dpToPx(getContext(), dotSize);
            float dotMarginPx = DensityUtils.dpToPx(getContext(), dotMargin);

            int dotSize = (int)dotSizePx;
            LayoutParams lps = new LayoutParams(dotSize, dotSize);
            indicatorView.setImageResource(R.drawable.selector_banner_dot);

            if (i != 0) {
                lps.leftMargin = (int)dotMarginPx;
            } else {
                indicatorView.setSelected(true);
            }
            addView(indicatorView, lps);
        }
    }
}
