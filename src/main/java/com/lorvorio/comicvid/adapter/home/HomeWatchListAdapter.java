/*
 * Binds watch-list rows from ContentHolder items, showing the wrapped content's episode title and
 * portrait image. A row click hands the wrapped ContentBean to the ContentClickListener.
 */
package com.lorvorio.comicvid.adapter.home;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ContentBean;
import com.lorvorio.comicvid.bean.ContentHolder;
import com.lorvorio.comicvid.callbacks.ContentClickListener;
import com.lorvorio.comicvid.utils.GlideUtils;

public class HomeWatchListAdapter extends BaseQuickAdapter<ContentHolder, BaseViewHolder> {

    private ContentClickListener contentClickListener;

    protected HomeWatchListAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentHolder item) {
        // Each row shows the ContentBean inside the holder, not the holder itself.
        ContentBean content = item.getContent();

        TextView titleText = helper.getView(R.id.title);
        titleText.setText(content.getEpisodeTitle());

        ImageView imagePortrait = helper.getView(R.id.poster);

        String portraitUrl = content.getImagePortrait();
        // A null or empty URL falls back to the default thumbnail, so a recycled row drops its
        // previous image.
        if (!TextUtils.isEmpty(portraitUrl)) {
            GlideUtils.loadImage(imagePortrait, R.mipmap.default_comic_thumbnail_portrait, portraitUrl, new CenterCrop());
        } else {
            GlideUtils.loadResource(imagePortrait, R.mipmap.default_comic_thumbnail_portrait);
        }

        helper.itemView.setOnClickListener(v -> {
            if (contentClickListener != null) {
                // Passes the holder's ContentBean, not the holder, and does nothing while no
                // listener is set.
                contentClickListener.onContentClick(item.getContent(), v);
            }
        });
    }

    public void setOnContentClickListener(ContentClickListener listener) {
        this.contentClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an item's ID changes whenever it moves.
        return position;
    }
}
