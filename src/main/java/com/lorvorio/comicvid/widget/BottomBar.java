package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: a row of equally wide BottomBarTab items, one of them selected. A tab's position
 * is the order in which it was added.
 */
public class BottomBar extends LinearLayout {

    private List<BottomBarTab> tabs = new ArrayList<>();
    private int currentPosition = 0;
    private OnTabSelectedListener onTabSelectedListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The first tab added is the selected one (BottomBarTab selects itself at position 0).
     */
    public BottomBar addItem(final BottomBarTab tab) {
        // The position is read when the tap happens, by which time setTabPosition below has run.
        tab.setOnClickListener(v -> setCurrentItem(tab.getTabPosition()));
        // The position equals the number of tabs already added, so positions run 0, 1, 2 in add
        // order.
        tab.setTabPosition(tabs.size());
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        return this;
    }

    /**
     * Selects the tab at position, as a tap on it would. Choosing the selected tab again is
     * reported as a reselection.
     */
    public void setCurrentItem(int position) {
        // position must be the index of an added tab. currentPosition starts at 0 to match the
        // first tab being selected.
        if (position == currentPosition) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = currentPosition;
        currentPosition = position;
        // The old tab is cleared before the new one is set. The listener hears unselected before
        // selected.
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabUnselected(prePosition);
            onTabSelectedListener.onTabSelected(position, prePosition);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
