package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorvorio.comicvid.R;

import java.util.List;

/**
 * Drop-down list of the values of one birth date field (day, month or year). A tap hands the
 * chosen value to the listener and closes the list.
 */
public class DatePickerPopup extends PopupWindow {

    private ArrayAdapter<String> adapter;

    public DatePickerPopup(Context context, OnOptionSelectedListener listener) {
        super(context);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The listener gets the tapped string before the popup closes.
            listener.onOptionSelected(adapter.getItem(position));
            dismiss();
        });
        setContentView(listView);
        // Long lists such as the years scroll inside a fixed height.
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.date_picker_popup_height));
        // Focusable and outside-touchable, so a tap outside or the back key closes the list
        // without a choice.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOptions(List<String> options) {
        // Cleared first, so the new options replace the old ones instead of being appended.
        adapter.clear();
        adapter.addAll(options);
    }

    /**
     * The list is as wide as the field it drops from.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Set on every show because the anchor only has a width once it is laid out.
        setWidth(anchor.getWidth());
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(String data);
    }
}
