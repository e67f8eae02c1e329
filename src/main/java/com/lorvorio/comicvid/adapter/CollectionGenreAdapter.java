/*
 * Lists genre names as text rows, drawing the row whose text equals selectedGenre in the link
 * color and every other row in the normal genre color.
 */
package com.lorvorio.comicvid.adapter;

import android.widget.TextView;

import com.lorvorio.comicvid.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CollectionGenreAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectedGenre;

    protected CollectionGenreAdapter() {
        super(R.layout.item_genre);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        TextView textView = holder.getView(R.id.text);
        textView.setText(s);

        // Matching uses equals, so it is exact and case-sensitive. Both branches set a color, so a
        // recycled row never keeps a stale one.
        if (s.equals(selectedGenre)) {
            textView.setTextColor(mContext.getResources().getColor(R.color.link_color));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.genre_text_normal));
        }
    }
}
