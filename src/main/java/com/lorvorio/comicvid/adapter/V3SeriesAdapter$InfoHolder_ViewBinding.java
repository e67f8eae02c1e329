/*
 * Fills the fourteen view fields of the series header row in V3SeriesAdapter.InfoHolder, covering
 * the cover image, labels, buttons and the play and read areas. The adapter's bindInfo and
 * bindInfoActions later write text, visibility and click listeners into these fields, so the
 * lookups must finish in the holder's constructor before any bind. unbind sets each field back to
 * null and detaches this binding from its holder.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class V3SeriesAdapter$InfoHolder_ViewBinding implements Unbinder {
    private V3SeriesAdapter.InfoHolder target;

    public V3SeriesAdapter$InfoHolder_ViewBinding(V3SeriesAdapter.InfoHolder target, View source) {
        this.target = target;

        // Each lookup casts to the named class; a missing id or a view of another type stops the
        // bind with an error naming the quoted field.
        target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        target.mRatingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'mRatingTv'", TextView.class);
        target.mViewerCountTv = Utils.findRequiredViewAsType(source, R.id.viewer_count_tv, "field 'mViewerCountTv'", TextView.class);
        target.mLikeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'mLikeCountTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvSeason = Utils.findRequiredViewAsType(source, R.id.tv_season, "field 'mTvSeason'", TextView.class);
        target.mTvGenre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'mTvGenre'", TextView.class);
        // bindInfoActions sets btnShare's listener, while bindInfo drives btnAddMyList's selected
        // state and its click listener.
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
        target.btnAddMyList = Utils.findRequiredViewAsType(source, R.id.btn_addList, "field 'btnAddMyList'", Button.class);
        // The play and read areas are bound as whole ConstraintLayouts; bindInfo attaches their
        // click listeners and can hide either one.
        target.mPlayVideoCL = Utils.findRequiredViewAsType(source, R.id.cl_play_video, "field 'mPlayVideoCL'", ConstraintLayout.class);
        target.mReadComicCL = Utils.findRequiredViewAsType(source, R.id.cl_read_comic, "field 'mReadComicCL'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        V3SeriesAdapter.InfoHolder target = this.target;
        // unbind may run once; any later call throws because target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageIv = null;
        target.mBackIv = null;
        target.mRatingTv = null;
        target.mViewerCountTv = null;
        target.mLikeCountTv = null;
        target.mTitleTv = null;
        target.mDescTv = null;
        target.mTvAuthor = null;
        target.mTvSeason = null;
        target.mTvGenre = null;
        target.btnShare = null;
        target.btnAddMyList = null;
        target.mPlayVideoCL = null;
        target.mReadComicCL = null;
    }
}
