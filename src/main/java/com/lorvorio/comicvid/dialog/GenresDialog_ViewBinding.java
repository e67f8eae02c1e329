/*
 * Looks up the dialog's group, genre list and close icon in the inflated layout and assigns them
 * to its fields, failing if any is missing or of another type. unbind clears those fields and can
 * run once; a second call throws.
 */
package com.lorvorio.comicvid.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class GenresDialog_ViewBinding implements Unbinder {
  private GenresDialog target;

  public GenresDialog_ViewBinding(GenresDialog target, View source) {
    this.target = target;

    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
    target.mGenresRv = Utils.findRequiredViewAsType(source, R.id.rv_genres, "field 'mGenresRv'", RecyclerView.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenresDialog target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup = null;
    target.mGenresRv = null;
    target.mCloseIv = null;
  }
}
