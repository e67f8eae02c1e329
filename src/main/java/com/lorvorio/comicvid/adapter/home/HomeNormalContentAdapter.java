/*
 * Binds series rows showing a title and a portrait poster. A click on a row passes the series to
 * the OnSeriesClickListener, if one is set.
 */
package com.lorvorio.comicvid.adapter.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ImageBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.callbacks.OnSeriesClickListener;
import com.lorvorio.comicvid.utils.GlideUtils;
import com.lorvorio.comicvid.widget.CustomerRatingBar;

/**
 * Lists series posters with a rating bar. The image shown is the portrait thumbnail.
 */
public class HomeNormalContentAdapter extends BaseQuickAdapter<V3SeriesBean, BaseViewHolder> {

    private OnSeriesClickListener contentClickListener;

    public HomeNormalContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, V3SeriesBean item) {
        // A new view ID is set on every bind, so no two rows share one.
        helper.itemView.setId(View.generateViewId());
        TextView title = helper.getView(R.id.title);
        ImageView poster = helper.getView(R.id.poster);
        // The rating bar is fetched but not set here.
        CustomerRatingBar cRatingBar= helper.getView(R.id.rcb);
        title.setText(item.getTitle());
        ImageBean images = item.getImages();
        // With no images object the placeholder is loaded, so a recycled row never keeps the
        // previous poster.
        if (images != null) {
            String portraitUrl = images.getThumbnailPortrait();
            if (!TextUtils.isEmpty(portraitUrl)) {
                GlideUtils.loadImage(poster, R.drawable.placeholder_poster, portraitUrl, new CenterCrop());
            } else {
                GlideUtils.loadResource(poster, R.drawable.placeholder_poster);
            }
        } else {
            GlideUtils.loadResource(poster, R.drawable.placeholder_poster);
        }
        // The lambda holds this bind's series, so a recycled row reports the series it now shows.
        helper.itemView.setOnClickListener((v -> {
            if (contentClickListener != null) {
                contentClickListener.onSeriesClick(item,v);
            }
        }));
    }

    public void setOnHomeContentClickListener(OnSeriesClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void onPositionChanged(int currentPosition) {
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an item's ID changes whenever it moves in the list.
        return position;
    }
}
