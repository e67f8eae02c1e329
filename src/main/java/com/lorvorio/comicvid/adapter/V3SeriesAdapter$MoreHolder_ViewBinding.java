/*
 * Binds the four views of a recommendation row into V3SeriesAdapter.MoreHolder and clears them on
 * unbind. bindMore later writes the title and thumbnail through mIndexTv and mThumbIv.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class V3SeriesAdapter$MoreHolder_ViewBinding implements Unbinder {
    private V3SeriesAdapter.MoreHolder target;

    public V3SeriesAdapter$MoreHolder_ViewBinding(V3SeriesAdapter.MoreHolder target, View source) {
        this.target = target;

        // The ids view, thumb_iv and index_tv also appear in the episode row binding, but each
        // binding searches only inside its own row's view.
        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
        target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.thumb_iv, "field 'mThumbIv'", ImageView.class);
        target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'mIndexTv'", TextView.class);
        target.mMoreCl = Utils.findRequiredViewAsType(source, R.id.cl_more, "field 'mMoreCl'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        V3SeriesAdapter.MoreHolder target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
        target.mThumbIv = null;
        target.mIndexTv = null;
        target.mMoreCl = null;
    }
}
