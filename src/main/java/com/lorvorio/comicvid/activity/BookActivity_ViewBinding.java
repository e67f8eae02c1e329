/*
 * Binds BookActivity's view fields by looking up each id in the given root view and casting it to
 * the field's type. unbind clears the same fields; that is why likeStateListener checks mLikeIv
 * for null.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorvorio.comicvid.R;

public class BookActivity_ViewBinding implements Unbinder {
    private BookActivity target;

    /**
     * Butterknife's findRequiredViewAsType fails with an exception naming the field if an id is
     * missing or has the wrong type. The layout must therefore contain every id listed here,
     * including tv_index.
     */
    public BookActivity_ViewBinding(BookActivity target, View source) {
        this.target = target;

        target.scaleImageView = Utils.findRequiredViewAsType(source, R.id.siv, "field 'scaleImageView'", SubsamplingScaleImageView.class);
        target.mTopGp = Utils.findRequiredViewAsType(source, R.id.gp_top, "field 'mTopGp'", Group.class);
        target.mBottomCl = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'mBottomCl'", ConstraintLayout.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIv'", ImageView.class);
        target.mDownloadIv = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mDownloadIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlayIv'", ImageView.class);
        target.mLikeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mLikeCountTv'", TextView.class);
        target.mLikeIv = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mLikeIv'", ImageView.class);
        target.mNextIv = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mNextIv'", ImageView.class);
        target.mPreviousIv = Utils.findRequiredViewAsType(source, R.id.iv_previous, "field 'mPreviousIv'", ImageView.class);
        target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndexTv'", TextView.class);
    }

    @Override
    public void unbind() {
        BookActivity target = this.target;
        // unbind can run only once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null so the activity holds no views after unbinding. Any callback
        // that runs later sees null views.
        target.scaleImageView = null;
        target.mTopGp = null;
        target.mBottomCl = null;
        target.mBackIv = null;
        target.mDownloadIv = null;
        target.mTitleTv = null;
        target.mPlayIv = null;
        target.mLikeCountTv = null;
        target.mLikeIv = null;
        target.mNextIv = null;
        target.mPreviousIv = null;
        target.mIndexTv = null;
    }
}
