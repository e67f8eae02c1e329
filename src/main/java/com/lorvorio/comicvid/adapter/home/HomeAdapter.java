/*
 * Builds the home screen's vertical list from the HomeContentBean items given to setItems,
 * choosing a holder per item and binding that item's series or continue-watching data into a
 * nested horizontal list. Banner rows hold a full-width list that snaps page by page, with a dot
 * indicator. Series rows and continue-watching rows share a titled strip with spacing and
 * image-load pausing from CarouselViewHolder. Each nested adapter's clicks are passed to the
 * single OnHomeItemClickListener. Rows whose data is empty stay in the list but are collapsed to
 * zero size, so positions never shift.
 */
package com.lorvorio.comicvid.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ContinueWatchBean;
import com.lorvorio.comicvid.bean.ContinueWatchResp;
import com.lorvorio.comicvid.bean.HomeContentBean;
import com.lorvorio.comicvid.bean.V3CollectionLayoutBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.callbacks.OnSeriesClickListener;
import com.lorvorio.comicvid.utils.DensityUtils;
import com.lorvorio.comicvid.widget.BannerDotLayout;

import java.util.List;

/**
 * Home screen list whose rows are picked by each item's getViewType() value: 0 is a banner
 * carousel, 1 a series row, 2 a continue-watching row.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both layout managers cast this to Activity to read the screen size, so the adapter has to be
     * built with an Activity context.
     */
    private Context context;
    /**
     * Null until setItems is first called; the list is kept as passed in, not copied.
     */
    private List<HomeContentBean> items;
    /**
     * May be null; every forwarding callback checks it before calling.
     */
    private OnHomeItemClickListener listener;

    public HomeAdapter(Context context, OnHomeItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returning 0 while items is null lets the RecyclerView lay out an empty list before data
     * arrives.
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The item's own getViewType() is the view type, so it must be 0, 1 or 2 for
     * onCreateViewHolder to build a holder.
     */
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Types 1 and 2 inflate the same row layout; they differ only in which nested adapter the
     * holder subclass attaches.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_home_banner, parent, false));
        } else if (viewType == 1) {
            return new NormalContentViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_home_normal_content, parent, false));
        } else if (viewType == 2) {
            return new ContinueWatchViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_home_normal_content, parent, false));
        } else {
            // Any other view type yields no holder, so every item's getViewType() has to stay
            // within 0 to 2.
            return null;
        }
    }

    /**
     * The adapter position is also handed on to the row adapter.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Banner and series rows read getSeriesList() and continue-watching rows read
        // getContinueWatch(), so the field matching the item's view type must be non-null.
        HomeContentBean content = items.get(position);
        if (holder instanceof BannerViewHolder) {
            V3SeriesListResp resp = content.getSeriesList();
            BannerViewHolder hld = (BannerViewHolder) holder;
            // getResults() is not null-checked here, unlike the continue-watching list below, so
            // it has to return a list even when it is empty.
            if (resp.getResults().size() > 0) {
                hld.bannerAdapter.setNewData(resp.getResults());
                hld.setVisible(true);
                // The click listener is replaced on every bind, so a recycled holder reports
                // clicks through the current listener; 0 tags the click as coming from the banner.
                hld.bannerAdapter.setOnHomeContentClickListener(new OnSeriesClickListener() {
                    @Override
                    public void onSeriesClick(V3SeriesBean series, View view) {
                        if (listener != null) {
                            listener.onSeriesClick(0, series);
                        }
                    }
                });
                // The dot layout is given the real result count, which the indicator is built
                // from.
                hld.dotLayout.attachToRecyclerView(hld.bannerRecyclerView, resp.getResults().size());
                // start far into the list, aligned to the first item
                hld.bannerRecyclerView.scrollToPosition(1073741823 - 1073741823 % resp.getResults().size());
            } else {
                hld.setVisible(false);
            }
        } else if (holder instanceof NormalContentViewHolder) {
            NormalContentViewHolder hld = (NormalContentViewHolder) holder;
            V3SeriesListResp resp = content.getSeriesList();
            if (resp.getResults().size() > 0) {
                hld.setVisible(true);
                // The collection detail supplies the row title and must be non-null whenever there
                // are results.
                V3CollectionLayoutBean.V3CollectionDetailBean detailBean = resp.getV3CollectionDetailBean();
                hld.titleView.setText(detailBean.getName());
                hld.normalContentAdapter.setNewData(resp.getResults());
                hld.normalContentAdapter.onPositionChanged(position);
            } else {
                hld.setVisible(false);
            }
            // Set even when the row is collapsed, so clicks from a recycled holder are still
            // tagged as content type 1.
            hld.normalContentAdapter.setOnHomeContentClickListener(new OnSeriesClickListener() {
                @Override
                public void onSeriesClick(V3SeriesBean series, View view) {
                    if (listener != null) {
                        listener.onSeriesClick(1, series);
                    }
                }
            });
        } else if (holder instanceof ContinueWatchViewHolder) {
            ContinueWatchViewHolder hld = (ContinueWatchViewHolder) holder;
            ContinueWatchResp resp = content.getContinueWatch();
            // This is the only branch that treats a null list like an empty one and hides the row.
            if (resp.getContinueWatchList() == null || resp.getContinueWatchList().size() <= 0) {
                hld.setVisible(false);
            } else {
                hld.setVisible(true);
                V3CollectionLayoutBean.V3CollectionDetailBean detailBean = resp.getCollectionDetail();
                hld.titleView.setText(detailBean.getName());
                hld.continueWatchAdapter.setNewData(resp.getContinueWatchList());
            }
            // Continue-watching clicks pass the item itself, with no content type.
            hld.continueWatchAdapter.setOnContentClickListener(new HomeContinueWatchAdapter.ContinueWatchClickListener() {
                @Override
                public void onItemClick(ContinueWatchBean item, View view) {
                    if (listener != null) {
                        listener.onContinueWatchClick(item);
                    }
                }
            });
        }
    }

    /**
     * Replaces the whole list and redraws every row; there is no per-item diff.
     */
    public void setItems(List<HomeContentBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Ids follow positions, so an item that moves to another index gets a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * contentType is 0 for banner clicks and 1 for series-row clicks.
     */
    public interface OnHomeItemClickListener {
        void onSeriesClick(int contentType, V3SeriesBean series);
        void onContinueWatchClick(ContinueWatchBean item);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        RecyclerView bannerRecyclerView;
        BannerDotLayout dotLayout;
        LinearLayoutManager layoutManager;
        HomeBannerAdapter bannerAdapter;

        BannerViewHolder(View itemView) {
            super(itemView);
            bannerRecyclerView = itemView.findViewById(R.id.bannerRecyclerView);
            dotLayout = itemView.findViewById(R.id.dotLayout);
            // Each banner page is the full screen width and 1.3 times as tall, e.g. a 1080 px wide
            // screen gives 1080 x 1404 px pages.
            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                    RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
                    float width = DensityUtils.getScreenWidth((Activity) context);
                    DensityUtils.getScreenHeight((Activity) context);
                    lp.width = (int) width;
                    lp.height = (int) (width * 1.3f);
                    return lp;
                }
            };
            bannerRecyclerView.setLayoutManager(layoutManager);
            bannerAdapter = new HomeBannerAdapter(R.layout.adapter_home_banner_item_content);
            bannerAdapter.setHasStableIds(true);
            // The snap helper settles the list on one whole page after each swipe.
            androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            snapHelper.attachToRecyclerView(bannerRecyclerView);
            bannerRecyclerView.setAdapter(bannerAdapter);
        }

        /**
         * Hiding sets both GONE and 0 x 0 layout params so the row takes no space at all; showing
         * restores match-parent width and wrap-content height. setLayoutParams at the end applies
         * either change.
         */
        public void setVisible(boolean isVisible) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
            }
            itemView.setLayoutParams(lp);
        }
    }

    /**
     * Base for the series and continue-watching rows: finds the title and strip views and sets
     * card width, spacing and image-load pausing; subclasses only attach their adapter.
     */
    class CarouselViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView recyclerView;
        LinearLayoutManager layoutManager;

        CarouselViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvSectionName);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                    RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
                    float width = DensityUtils.getScreenWidth((Activity) context);
                    // Cards are about 3.7 to a screen width, e.g. 1080 px / 3.7 = 291.9, truncated
                    // to 291 px.
                    lp.width = (int) (width / 3.7f);
                    return lp;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // A 9 dp gap goes to the right of every card, the last one included.
                    outRect.right = DensityUtils.dp2px(context, 9.0f);
                }
            });
            // Glide requests for this context are paused while the strip is dragged or settling
            // and resumed once it is idle.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (context != null) {
                            Glide.with(context).resumeRequests();
                        }
                    } else {
                        if (context != null) {
                            Glide.with(context).pauseRequests();
                        }
                    }
                }
            });
        }

        /**
         * Same collapse rule as the banner holder: GONE plus 0 x 0 params when hidden.
         */
        public void setVisible(boolean isVisible) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
            }
            itemView.setLayoutParams(lp);
        }
    }

    class NormalContentViewHolder extends CarouselViewHolder {

        HomeNormalContentAdapter normalContentAdapter;

        NormalContentViewHolder(View itemView) {
            super(itemView);
            normalContentAdapter = new HomeNormalContentAdapter(R.layout.adapter_home_normal_content_item_content);
            normalContentAdapter.setHasStableIds(true);
            recyclerView.setAdapter(normalContentAdapter);
        }
    }

    class ContinueWatchViewHolder extends CarouselViewHolder {

        HomeContinueWatchAdapter continueWatchAdapter;

        ContinueWatchViewHolder(View itemView) {
            super(itemView);
            continueWatchAdapter = new HomeContinueWatchAdapter(R.layout.adapter_home_continue_watch_item_content);
            continueWatchAdapter.setHasStableIds(true);
            recyclerView.setAdapter(continueWatchAdapter);
        }
    }
}
