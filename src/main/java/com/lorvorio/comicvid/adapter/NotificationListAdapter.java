/*
 * Binds each notification to a row showing its thumbnail, a display label for its type, its title,
 * its formatted creation time and an unread dot. Taps on the row container go to the item-child
 * click listener.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.utils.GlideUtils;
import com.lorvorio.comicvid.utils.TimeUtils;

public class NotificationListAdapter extends BaseQuickAdapter<NotificationBean, BaseViewHolder> {

    public NotificationListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, NotificationBean notificationBean) {
        GlideUtils.loadImage(holder.getView(R.id.iv_thumb), R.mipmap.default_comic_thumbnail, notificationBean.getThumbnail(), new CenterCrop());

        // The type must be non-null. It is matched ignoring case, so NEW EPISODE maps to New
        // Episode, and any other type leaves the label empty.
        String strType = notificationBean.getType();
        String notificationType = "";
        if (strType.equalsIgnoreCase("new series")) {
            notificationType = "New Series";
        } else if (strType.equalsIgnoreCase("new episode")) {
            notificationType = "New Episode";
        }
        ((TextView) holder.getView(R.id.tv_type)).setText(notificationType);
        ((TextView) holder.getView(R.id.tv_title)).setText(notificationBean.getTitle());
        ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.formatTime(notificationBean.getCreatedAt()));

        // The red dot shows only while haveRead is false.
        holder.getView(R.id.iv_red_point).setVisibility(notificationBean.getHaveRead() ? View.GONE : View.VISIBLE);
        holder.addOnClickListener(R.id.cl_notification);
    }
}
