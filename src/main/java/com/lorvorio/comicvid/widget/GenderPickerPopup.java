package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list of the genders under the gender field. A tap hands the chosen one to the
 * listener and closes the list.
 */
public class GenderPickerPopup extends PopupWindow {

    private ArrayAdapter<String> adapter;

    public GenderPickerPopup(Context context, OnOptionSelectedListener listener) {
        super(context);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onOptionSelected(adapter.getItem(position));
            dismiss();
        });
        setContentView(listView);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOptions(List<String> options) {
        adapter.clear();
        adapter.addAll(options);
    }

    /**
     * The list is as wide as the field it drops from.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWidth(anchor.getWidth());
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(String data);
    }
}
