/*
 * Shows each GenreBean by its name and registers the text view for child clicks. The host receives
 * taps through the adapter's item-child click listener and can fetch the GenreBean at that
 * position.
 */
package com.lorvorio.comicvid.adapter;

import android.widget.TextView;

import com.lorvorio.comicvid.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.bean.GenreBean;

public class GenreAdapter extends BaseQuickAdapter<GenreBean, BaseViewHolder> {

    public GenreAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GenreBean genreBean) {
        ((TextView) holder.getView(R.id.text)).setText(genreBean.getName());
        holder.addOnClickListener(R.id.text);
    }
}
