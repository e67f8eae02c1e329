/*
 * Binds PreferredGenresFragment's group, genre list and back icon to views in the inflated layout
 * and nulls them on unbind. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails at bind time.
 */
package com.lorvorio.comicvid.fragment.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class PreferredGenresFragment_ViewBinding implements Unbinder {
	private PreferredGenresFragment target;

	public PreferredGenresFragment_ViewBinding(PreferredGenresFragment target, View source) {
		this.target = target;

		target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
		target.mPreferredGenresRv = Utils.findRequiredViewAsType(source, R.id.rv_preferred_genres, "field 'mPreferredGenresRv'", RecyclerView.class);
		target.mBackIv = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'mBackIv'", ImageView.class);
	}

	@Override
	public void unbind() {
		PreferredGenresFragment target = this.target;
		// Unbinding twice throws because the first call drops the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mGroup = null;
		target.mPreferredGenresRv = null;
		target.mBackIv = null;
	}
}
