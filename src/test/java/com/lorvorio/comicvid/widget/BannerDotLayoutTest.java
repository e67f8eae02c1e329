/*
 * Builds a horizontal RecyclerView banner of three 300-pixel pages in code and places a
 * BannerDotLayout under it. The test checks that attaching makes one dot per page with the first
 * one selected, that scrolling moves the selection, and that a second attach leaves the dots
 * unchanged.
 */
package com.lorvorio.comicvid.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The banner's dots follow the page the banner is scrolled to. */
public class BannerDotLayoutTest extends AppTestBase {

    @Test
    public void selectedDotFollowsTheScrolledPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView banner = new RecyclerView(activity);
        banner.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        banner.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View page = new View(parent.getContext());
                // Each page is exactly as wide as the 300-pixel banner, so every scroll distance
                // maps to whole pages.
                page.setLayoutParams(new RecyclerView.LayoutParams(300, 100));
                return new RecyclerView.ViewHolder(page) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 3; }
        });
        BannerDotLayout dots = new BannerDotLayout(activity);
        root.addView(banner, new LinearLayout.LayoutParams(300, 100));
        root.addView(dots);
        activity.setContentView(root);

        // The count 3 matches getItemCount, giving one dot per page. Before any scroll, the first
        // dot is the selected one.
        dots.attachToRecyclerView(banner, 3);
        settle();
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // 600 pixels is two 300-pixel pages, so the banner comes to rest on page index 2 and only
        // the third dot is selected.
        banner.smoothScrollBy(600, 0);
        settle();
        assertFalse(dots.getChildAt(0).isSelected());
        assertFalse(dots.getChildAt(1).isSelected());
        assertTrue(dots.getChildAt(2).isSelected());

        // A second attach is ignored.
        dots.attachToRecyclerView(banner, 5);
        // The count stays 3 rather than 5.
        assertEquals(3, dots.getChildCount());
    }
}
