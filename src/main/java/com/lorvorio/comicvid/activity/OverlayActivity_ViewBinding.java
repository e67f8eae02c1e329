/*
 * Binds OverlayActivity's play, book and close icons and its play and book labels, and releases
 * them on unbind, following ButterKnife's Unbinder contract.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Activity: {@link com.lorvorio.comicvid.activity.OverlayActivity}
 *
 */
public class OverlayActivity_ViewBinding implements Unbinder {
    private OverlayActivity target;

    /**
     * Each of the five ids must exist in source with the stated type, or the lookup throws an
     * exception naming the field. Icons and labels are separate fields so the activity can hide
     * each one.
     */
    public OverlayActivity_ViewBinding(OverlayActivity target, View source) {
        this.target = target;

        target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlayIv'", ImageView.class);
        target.mBookIv = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'mBookIv'", ImageView.class);
        target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
        target.mPlayTv = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mPlayTv'", TextView.class);
        target.mBookTv = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'mBookTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OverlayActivity target = this.target;
        // Calling unbind() twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayIv = null;
        target.mBookIv = null;
        target.mCloseIv = null;
        target.mPlayTv = null;
        target.mBookTv = null;
    }
}
