/*
 * Shows series posters for picking preferred styles, stored in preferences under
 * "preferred_series" as a PreferredStyleResp read once at construction. A row counts as selected
 * when its series' main style id is in that set, so every series sharing a style shows the same
 * state. toggleStyle() adds or removes the style, saves the set and redraws all rows. Taps on the
 * poster image reach the item-child click listener.
 */
package com.lorvorio.comicvid.adapter;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ImageBean;
import com.lorvorio.comicvid.bean.PreferredStyleResp;
import com.lorvorio.comicvid.bean.StyleBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.utils.GlideUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;

public class PreferredSeriesAdapter extends BaseQuickAdapter<V3SeriesBean, BaseViewHolder> {
    private PreferredStyleResp preferredStyles;

    public PreferredSeriesAdapter(int layoutResId) {
        super(layoutResId);

        preferredStyles = PrefsUtils.getObject("preferred_series");

        //這裡以防萬一初始化
        if (preferredStyles == null) {
            preferredStyles = new PreferredStyleResp();
        }
    }

    /**
     * Null items are skipped, leaving the row's views as they were.
     */
    @Override
    protected void convert(BaseViewHolder helper, V3SeriesBean item) {
        if (item == null)
            return;

        //影集或電影名稱
        TextView title_tv = helper.getView(R.id.series_title_tv);
        title_tv.setText(item.getTitle());
        //影集或電影主要風格
        TextView genre_tv = helper.getView(R.id.tv_style);
        genre_tv.setText(item.getMainStyleName());
        //影集或電影愛心數
        TextView like_tv = helper.getView(R.id.series_like_count_tv);
        like_tv.setText(item.getLikeNumber() + "");
        //影集或電影大圖
        ImageView thumbnail_iv = helper.getView(R.id.series_image_iv);
        ImageBean images = item.getImages();
        if (images != null)
            GlideUtils.loadImage(thumbnail_iv, R.mipmap.default_comic_thumbnail, images.getThumbnail(), new CenterCrop());

        //該風格是否已選到此項
        ImageView check_icon = helper.getView(R.id.check_icon);
        //對圖片加上onItemChildClickListener
        helper.addOnClickListener(R.id.series_image_iv);

        // Both branches set the icon and the filter; clearing the filter with null undoes any
        // darkening a reused row may carry.
        if (isStyleSelected(item.getMainStyleId())) {
            check_icon.setVisibility(View.VISIBLE);
            thumbnail_iv.setColorFilter(ContextCompat.getColor(mContext, R.color.selected_dim), PorterDuff.Mode.DARKEN);
        } else {
            check_icon.setVisibility(View.INVISIBLE);
            thumbnail_iv.setColorFilter(null);
        }
    }

    //判斷該風格是否已選到此項
    private boolean isStyleSelected(String mainStyleId) {
        boolean result = false;
        for (int i = 0; i < preferredStyles.getResults().size(); i++) {
            if (preferredStyles.getResults().get(i).getName().equals(mainStyleId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    //切換該風格是否已選取，並存入偏好
    public void toggleStyle(V3SeriesBean item) {
        String styleName = new StyleBean(item.getMainStyleId()).getName();

        //該風格是否已在List
        //Found的話就找出此項是哪一項
        boolean found = false;
        int i = 0;
        while (i < preferredStyles.getResults().size()) {
            if (preferredStyles.getResults().get(i).getName().equals(styleName)) {
                found = true;
                break;
            } else i++;
        }

        if (found && i != -1) {
            //Found，移除此項
            preferredStyles.getResults().remove(i);
        } else {
            //沒找到，加入此項
            preferredStyles.getResults().add(new StyleBean(styleName));
        }

        PrefsUtils.putObject("preferred_series", preferredStyles);
        notifyDataSetChanged();
    }
}
