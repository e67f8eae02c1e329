/*
 * Binds MyListFragment's RecyclerView field to the rv_recent view and clears it again on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyListFragment_ViewBinding implements Unbinder {
  private MyListFragment target;

  public MyListFragment_ViewBinding(MyListFragment target, View source) {
    this.target = target;

    // Throws, naming field mRecentRv, if source has no rv_recent view of type RecyclerView.
    target.mRecentRv = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'mRecentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecentRv = null;
  }
}
