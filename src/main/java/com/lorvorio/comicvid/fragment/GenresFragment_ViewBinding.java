/*
 * Binds GenresFragment's three view fields to views in the inflated layout and clears them again.
 * The constructor looks up each view by id and type, and unbind drops both the fragment reference
 * and the fields.
 */
package com.lorvorio.comicvid.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GenresFragment_ViewBinding implements Unbinder {
    private GenresFragment target;

    public GenresFragment_ViewBinding(GenresFragment target, View source) {
        this.target = target;

        target.mGroup = Utils.findRequiredViewAsType(source, R.id.fragment_genre_group, "field 'mGroup'", Group.class);
        target.mGenresRv = Utils.findRequiredViewAsType(source, R.id.fragment_genre_rv, "field 'mGenresRv'", RecyclerView.class);
        target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared first, so a second unbind call finds null
        // and throws.
        GenresFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mGroup = null;
        target.mGenresRv = null;
        target.mCloseIv = null;
    }
}
