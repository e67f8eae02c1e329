/*
 * Lists genre names as tappable text rows for search; it shows only the name and keeps no
 * selection state, unlike PreferredGenreAdapter.
 */
package com.lorvorio.comicvid.adapter;

import android.widget.TextView;

import com.lorvorio.comicvid.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.bean.GenreBean;

public class SearchTextAdapter extends BaseQuickAdapter<GenreBean, BaseViewHolder> {
    public SearchTextAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Registering R.id.text sends taps to the adapter's item-child click listener along with the
     * row position.
     */
    @Override
    protected void convert(BaseViewHolder helper, GenreBean item) {
        //類型名稱
        TextView title_tv = helper.getView(R.id.text);
        title_tv.setText(item.getName());
        //類型名稱加上onItemChildClickListener
        helper.addOnClickListener(R.id.text);
    }
}
