/*
 * Lists season labels as plain strings, one tappable text row each; items are shown exactly as
 * given, with no formatting, and taps on the text reach the adapter's item-child click listener.
 */
package com.lorvorio.comicvid.adapter;

import android.widget.TextView;

import com.lorvorio.comicvid.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SeasonNumberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SeasonNumberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //季數名稱
        TextView title_tv = helper.getView(R.id.text);
        title_tv.setText(item);
        //季數名稱加上onItemChildClickListener
        helper.addOnClickListener(R.id.text);
    }
}
