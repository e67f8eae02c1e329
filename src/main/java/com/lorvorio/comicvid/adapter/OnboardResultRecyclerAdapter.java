/*
 * Shows a series result list as one list with three row kinds: a large banner for the first
 * result, a footer row fixed at position 1, and smaller content rows for the remaining results.
 * setSeriesList() stores the response and redraws. getItemCount(), getItemViewType() and
 * onBindViewHolder() together map adapter positions to result indexes, skipping the footer slot.
 * Taps on a banner or content row hand that series' id to the ItemClickListener given at
 * construction, and the footer binds nothing.
 */
package com.lorvorio.comicvid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ImageBean;
import com.lorvorio.comicvid.bean.PreferredStyleResp;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.utils.GlideUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;

public class OnboardResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private V3SeriesListResp seriesList;
    private PreferredStyleResp preferredStyle;
    private ItemClickListener listener;

    /**
     * Also loads the stored "preferred_series" style choices, the same key PreferredSeriesAdapter
     * writes, falling back to an empty response.
     */
    public OnboardResultRecyclerAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;

        preferredStyle = PrefsUtils.getObject("preferred_series");

        //這裡以防萬一初始化
        if (preferredStyle == null) {
            preferredStyle = new PreferredStyleResp();
        }
    }

    /**
     * A null argument is ignored, so the previous list, if any, stays shown; this method cannot
     * clear the list.
     */
    public void setSeriesList(V3SeriesListResp seriesList) {
        if (seriesList != null) {
            this.seriesList = seriesList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // While no list is set, or it has no results, there are no rows at all, not even the
        // banner or footer.
        if (seriesList == null || seriesList.getResults().isEmpty())
            return 0;

        //多一格給position 1的footer
        return seriesList.getResults().size() + 1;
    }

    /**
     * Types depend only on position: 1 for the banner, 2 for the footer, 3 for content.
     * onCreateViewHolder() picks the layout from the same numbers, so both must change together.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            //banner header
            case 0:
                return 1;
            //footer
            case 1:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Worked example with 3 results: there are 4 rows. Position 0 is the banner showing
     * results[0], position 1 is the footer, and positions 2 and 3 show results[1] and results[2]
     * after the minus-one shift.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            bindBanner((BannerHolder) holder, position);
        } else if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder, position);
        } else {
            //position 1為footer，所以內容來源position要減一
            bindContent((ContentHolder) holder, position - 1);
        }
    }

    /**
     * Holders are created without data; each constructor runs ButterKnife.bind, which fills its
     * view fields by id from the inflated layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_result_banner, parent, false));
        } else if (viewType == 2) {
            return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.item_result_footer, parent, false));
        } else {
            return new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_result_content, parent, false));
        }
    }

    //bind最上方大圖banner
    private void bindBanner(BannerHolder holder, int position) {
        if (seriesList == null)
            return;

        // The banner uses results entry 0; an empty results list gives no rows, so none is bound.
        V3SeriesBean item = seriesList.getResults().get(position);
        com.google.android.exoplayer2.util.Log.d("PreferredSeries", "convert " + item.getTitle());
        holder.seriesTitleTv.setText(item.getTitle());
        holder.mTvDesc.setText(item.getDescription());
        holder.seriesGenreTv.setText(item.getGenreText());
        holder.seriesLikeCountTv.setText(item.getLikeNumber() + "");
        ImageBean images = item.getImages();
        // Without an ImageBean, no image load is started for this row.
        if (images != null)
            GlideUtils.loadImage(holder.seriesImageIv, R.mipmap.default_comic_thumbnail, images.getThumbnailPortrait(), new CenterCrop());

        // The lambda captures this item, so when a recycled holder is rebound, the new listener
        // replaces the old one and reports the new id.
        holder.mainLayoutCl.setOnClickListener(v -> listener.onItemClick(v, item.get_id()));
    }

    //bind中間小圖
    private void bindContent(ContentHolder holder, int position) {
        if (seriesList == null)
            return;

        // position here is already the results index, from 1 up to size - 1, because
        // onBindViewHolder() subtracted one.
        V3SeriesBean item = seriesList.getResults().get(position);
        com.google.android.exoplayer2.util.Log.d("PreferredSeries", "convert " + item.getTitle());
        holder.seriesTitleTv.setText(item.getTitle());
        holder.mTvDesc.setText(item.getDescription());
        holder.seriesGenreTv.setText(item.getGenreText());

        ImageBean images = item.getImages();
        if (images != null)
            GlideUtils.loadImage(holder.seriesImageIv, R.mipmap.default_comic_thumbnail_portrait, images.getThumbnailPortrait(), new CenterCrop());

        holder.mainLayoutCl.setOnClickListener(v -> listener.onItemClick(v, item.get_id()));
    }

    //bind footer
    private void bindFooter(FooterHolder holder, int position) {

    }

    /**
     * Receives the tapped row view and the series id taken from V3SeriesBean.get_id().
     */
    public interface ItemClickListener {
        void onItemClick(View itemView, String seriesId);
    }

    /**
     * View fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        TextView seriesTitleTv;
        TextView mTvDesc;
        TextView seriesGenreTv;
        ImageView seriesImageIv;
        TextView seriesLikeCountTv;
        ConstraintLayout mainLayoutCl;

        public BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView seriesTitleTv;
        TextView mTvDesc;
        TextView seriesGenreTv;
        ImageView seriesImageIv;
        ConstraintLayout mainLayoutCl;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
