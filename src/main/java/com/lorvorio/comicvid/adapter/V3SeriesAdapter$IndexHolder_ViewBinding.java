/*
 * Binds the season selector row's root layout, label and arrow icon into
 * V3SeriesAdapter.IndexHolder by id, and sets them back to null on unbind.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class V3SeriesAdapter$IndexHolder_ViewBinding implements Unbinder {
    private V3SeriesAdapter.IndexHolder target;

    public V3SeriesAdapter$IndexHolder_ViewBinding(V3SeriesAdapter.IndexHolder target, View source) {
        this.target = target;

        // ButterKnife.bind runs this before the rest of IndexHolder's constructor, so mIndexTv is
        // set by the time its click handler anchors the popup to it.
        target.mRootCl = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRootCl'", ConstraintLayout.class);
        target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'mIndexTv'", TextView.class);
        target.mShowIv = Utils.findRequiredViewAsType(source, R.id.show_iv, "field 'mShowIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        V3SeriesAdapter.IndexHolder target = this.target;
        // A second unbind throws, as the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootCl = null;
        target.mIndexTv = null;
        target.mShowIv = null;
    }
}
