/*
 * Shows each search result series as a small thumbnail only, loading the ImageBean's small image
 * URL through GlideUtils.
 */
package com.lorvorio.comicvid.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ImageBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.utils.GlideUtils;

public class SearchImageAdapter extends BaseQuickAdapter<V3SeriesBean, BaseViewHolder> {
    public SearchImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, V3SeriesBean item) {
        ImageBean images = item.getImages();
        // With no ImageBean, the empty URL is still passed to GlideUtils.loadImage, with -1 where
        // the other adapters pass a default mipmap.
        String url = "";

        if (images != null)
            url = images.getSmallImageUrl();

        //影集或電影小圖
        ImageView seriesThumbnailIv = helper.getView(R.id.series_thumbnail_iv);
        GlideUtils.loadImage(seriesThumbnailIv, -1, url, new CenterCrop());
    }
}
