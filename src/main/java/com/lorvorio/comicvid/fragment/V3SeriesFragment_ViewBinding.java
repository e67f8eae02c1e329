/*
 * Wires V3SeriesFragment's content list, empty-state layout and close icon to views found by id
 * under source. unbind clears those fields again.
 */
package com.lorvorio.comicvid.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class V3SeriesFragment_ViewBinding implements Unbinder {
  private V3SeriesFragment target;

  public V3SeriesFragment_ViewBinding(V3SeriesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here rather than later.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.rv_series_content, "field 'mContentRv'", RecyclerView.class);
    target.mNoContentCl = Utils.findRequiredViewAsType(source, R.id.cl_no_content, "field 'mNoContentCl'", ConstraintLayout.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    V3SeriesFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of silently clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mNoContentCl = null;
    target.mCloseIv = null;
  }
}
