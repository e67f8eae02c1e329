/*
 * Fills a drop-down list with plain strings and registers the text view as a child-click target.
 * Taps then reach the adapter's item-child click listener along with the row position.
 */
package com.lorvorio.comicvid.adapter;

import android.widget.TextView;

import com.lorvorio.comicvid.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DropDownSelectorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DropDownSelectorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        ((TextView) holder.getView(R.id.text)).setText(s);
        holder.addOnClickListener(R.id.text);
    }
}
