/*
 * Binds a looping banner of series, each with a poster, a play button and a favourite toggle kept
 * in a Firebase Realtime Database. The count is reported as endless, and the position methods wrap
 * each index back onto the real data. Every bind reads the series' my-list entry once to set the
 * favourite button. A tap on the button reads the entry again and either deletes it or writes a
 * new MyListBean built from the series and its episodes. After a toggle the whole adapter is
 * refreshed, so the next bind shows the new state.
 */
package com.lorvorio.comicvid.adapter.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ImageBean;
import com.lorvorio.comicvid.bean.MyListBean;
import com.lorvorio.comicvid.bean.V3EpisodesBean;
import com.lorvorio.comicvid.bean.V3SeasonsBean;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.callbacks.OnSeriesClickListener;
import com.lorvorio.comicvid.utils.GlideUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;

import java.util.List;

public class HomeBannerAdapter extends BaseQuickAdapter<V3SeriesBean, BaseViewHolder> {

    private OnSeriesClickListener contentClickListener;

    /**
     * Read once at construction; every my-list entry is stored under my_list, then this token,
     * then the series id.
     */
    private String sessionToken;
    private DatabaseReference myListRef;

    public HomeBannerAdapter(int layoutResId) {
        super(layoutResId);
        sessionToken = (String) PrefsUtils.getValue("session_token", "");
        myListRef = FirebaseDatabase.getInstance("https://media-db.example/").getReference("my_list");
    }

    /**
     * Reports an effectively endless count so the banner loops
     */
    @Override
    public int getItemCount() {
        // With three items this still reports Integer.MAX_VALUE; with none it reports 0, so a
        // RecyclerView asks for no positions.
        return super.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Return position % size
     */
    @Override
    public long getItemId(int position) {
        // Gives the same ID to every repeat of an item: with 3 items, position 7 gives 7 % 3 = 1.
        return position % getData().size();
    }

    /**
     * Wraps position by header count plus data size
     */
    @Override
    public int getItemViewType(int position) {
        int size = getHeaderLayoutCount() + getData().size();
        // Header rows are counted in the wrap, and an empty total falls back to 1 so the modulo
        // never divides by zero.
        return super.getItemViewType(position % (size <= 0 ? 1 : size));
    }

    public void setOnHomeContentClickListener(OnSeriesClickListener listener) {
        this.contentClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, V3SeriesBean item) {
        // A fresh view ID is set on every bind, so a recycled row doesn't keep the ID of its
        // previous item.
        helper.itemView.setId(View.generateViewId());
        TextView title = helper.getView(R.id.title);
        ImageView poster = helper.getView(R.id.poster);
        TextView genreText1 = helper.getView(R.id.genreText1);
        TextView genreText2 = helper.getView(R.id.genreText2);
        Button favouriteBtn = helper.getView(R.id.favourite);
        title.setText(item.getTitle());
        ImageBean images = item.getImages();
        // A missing images object or an empty URL both load the placeholder, so a recycled row
        // never shows the previous poster.
        if (images != null) {
            String portraitUrl = images.getPosterPortrait();
            if (!TextUtils.isEmpty(portraitUrl)) {
                GlideUtils.loadImage(poster, R.drawable.placeholder_poster, portraitUrl, new CenterCrop());
            } else {
                GlideUtils.loadResource(poster, R.drawable.placeholder_poster);
            }
        } else {
            GlideUtils.loadResource(poster, R.drawable.placeholder_poster);
        }

        List<String> genres = item.getGenres();
        // Fills up to two genre labels from the first two entries and hides a label with no genre.
        if (genres != null && genres.size() > 0) {
            String genre1 = genres.get(0);
            genreText1.setVisibility(View.VISIBLE);
            genreText1.setText(genre1);
            if (genres.size() > 1) {
                String genre2 = genres.get(1);
                genreText2.setVisibility(View.VISIBLE);
                genreText2.setText(genre2);
            } else {
                genreText2.setVisibility(View.GONE);
            }
        } else {
            genreText1.setVisibility(View.GONE);
            genreText2.setVisibility(View.GONE);
        }
        genreText1.setVisibility(View.GONE);
        genreText2.setVisibility(View.GONE);

        // Sets the favourite button from a single read: selected if an entry exists at
        // my_list/token/seriesId, unselected if the read gives null.
        ValueEventListener checkMyListListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (myListRef == null) {
                    return;
                }
                MyListBean myList = dataSnapshot.getValue(MyListBean.class);
                if (myList == null) {
                    //not in myList
                    favouriteBtn.setSelected(false);
                } else {
                    favouriteBtn.setSelected(true);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // A single-value listener fires once and is then dropped, so later changes to the entry
        // don't update this row by themselves.
        myListRef
                .child(sessionToken)
                .child(item.get_id())
                .addListenerForSingleValueEvent(checkMyListListener);

        // Built on each bind but attached only when the favourite button is tapped; it reads the
        // entry once and then toggles it.
        ValueEventListener myListListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (myListRef == null || item == null) {
                    return;
                }
                MyListBean myList = dataSnapshot.getValue(MyListBean.class);
                if (myList != null) {
                    //exists, remove
                    myListRef
                            .child(sessionToken)
                            .child(item.get_id())
                            .removeValue();
                } else {
                    //new, add
                    MyListBean bean = new MyListBean();
                    bean.setSeriesId(item.get_id());
                    bean.setTitle(item.getTitle());
                    bean.setImageUrl(item.getBigImageUrl());
                    // Size is the sum, over every episode of every season, of the video bytes plus
                    // the book bytes, in a long so that totals above 2 GB don't wrap around.
                    long size = 0;
                    // Counts the episodes of all seasons: two seasons with 3 and 4 episodes give
                    // 7.
                    int episodeCount = 0;
                    for (V3SeasonsBean seasonsBean : item.getSeasons()) {
                        List<V3EpisodesBean> episodes = seasonsBean.getEpisodes();
                        episodeCount += episodes.size();
                        for (V3EpisodesBean episodesBean : episodes) {
                            size += episodesBean.getVideoFileSizeInByte();
                            size += episodesBean.getBookFileSizeInByte();
                        }
                    }

                    bean.setFileSize(size);
                    bean.setEpisodeCount(episodeCount);


                    myListRef
                            .child(sessionToken)
                            .child(item.get_id())
                            .setValue(bean);
                }
                // Rebinds the rows, which runs the single read above again and updates the
                // favourite button.
                notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Only the play button opens the series; the row itself has no click handler here.
        helper.getView(R.id.iv_play).setOnClickListener(v -> {
            if (contentClickListener != null) {
                contentClickListener.onSeriesClick(item, v);
            }
        });
        helper.getView(R.id.favourite).setOnClickListener(view -> {
                    if (myListRef != null) {
                        myListRef
                                .child(sessionToken)
                                .child(item.get_id())
                                .addListenerForSingleValueEvent(myListListener);
                    }
                }
        );
    }

    /**
     * Return the item at position % size
     */
    @Override
    public V3SeriesBean getItem(int position) {
        // Maps the endless position onto the real list with the same modulo as getItemId, so
        // position 7 over 3 items returns item 1.
        return super.getItem(position % getData().size());
    }

}
