package com.lorvorio.comicvid.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.utils.GlideUtils;

/**
 * Items are image resource ids, not URLs, each shown in a poster row.
 */
public class ViewerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    protected ViewerAdapter() {
        super(R.layout.item_list_poster);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = helper.getView(R.id.series_thumbnail_iv);
        // Loads the resource id directly from the item.
        GlideUtils.loadResource(imageView, item);
    }
}
