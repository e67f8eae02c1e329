/*
 * Binds "continue watching" rows, each with a title and a portrait thumbnail. A click on a row
 * passes its bean to the listener set through setOnContentClickListener.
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
import com.lorvorio.comicvid.bean.ContinueWatchBean;
import com.lorvorio.comicvid.utils.GlideUtils;

public class HomeContinueWatchAdapter extends BaseQuickAdapter<ContinueWatchBean, BaseViewHolder> {

    private ContinueWatchClickListener contentClickListener;

    public HomeContinueWatchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContinueWatchBean item) {
        TextView episodeTitleText = helper.getView(R.id.title);
        episodeTitleText.setText(item.getTitle());

        ImageView imagePortrait = helper.getView(R.id.poster);
        String portraitUrl = item.getThumbnailPortrait();
        // An empty or null URL loads the default thumbnail instead, so a recycled row doesn't keep
        // an older image.
        if (!TextUtils.isEmpty(portraitUrl)) {
            GlideUtils.loadImage(imagePortrait, R.mipmap.default_comic_thumbnail_portrait, portraitUrl, new CenterCrop());
        } else {
            GlideUtils.loadResource(imagePortrait, R.mipmap.default_comic_thumbnail_portrait);
        }

        // The lambda holds this bind's item, so a recycled row reports the item it shows now;
        // nothing is reported while no listener is set.
        helper.itemView.setOnClickListener(v -> {
            if (contentClickListener != null) {
                contentClickListener.onItemClick(item, v);
            }
        });
    }

    public void setOnContentClickListener(ContinueWatchClickListener listener) {
        this.contentClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an item gets a new ID whenever it moves in the list.
        return position;
    }

    /**
     * Gets the clicked bean and the clicked row view.
     */
    public interface ContinueWatchClickListener {
        void onItemClick(ContinueWatchBean content, View v);
    }


}
