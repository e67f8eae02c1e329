package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.callbacks.LoadingView;

/**
 * Drop-down list of a series' seasons, labelled like the season index row. A tap passes the
 * 0-based season index to the menu host and closes the list.
 */
public class SeasonPopupWindow extends PopupWindow {

    private Context context;
    private ArrayAdapter<String> adapter;

    public SeasonPopupWindow(Context context, LoadingView menuHost) {
        super(context);
        this.context = context;
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position is the row index, 0 for the first season.
            menuHost.onIndexSelected(position);
            dismiss();
        });
        setContentView(listView);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Replaces the rows with one per season. A count of 0 leaves the list empty.
     */
    public void setSeasonCount(int count) {
        adapter.clear();
        for (int i = 0; i < count; i++) {
            // Labels count from 1, so row i shows season i + 1.
            adapter.add(context.getString(R.string.line_prefix, i + 1));
        }
    }

    /**
     * The list is as wide as the label it drops from.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Set on each show, once the anchor has been laid out and has a width.
        setWidth(anchor.getWidth());
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
