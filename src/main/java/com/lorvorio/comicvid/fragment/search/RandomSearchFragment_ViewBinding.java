/*
 * Binds RandomSearchFragment's back button, thumbnail, title and dice views by id and sets them
 * back to null on unbind. Each lookup throws when its id is missing from source or its view has
 * another type. Unbind works once; a second call throws IllegalStateException.
 */
package com.lorvorio.comicvid.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RandomSearchFragment_ViewBinding implements Unbinder {
  private RandomSearchFragment target;

  public RandomSearchFragment_ViewBinding(RandomSearchFragment target, View source) {
    this.target = target;

    // iv_back and iv_thumb are the views that receive the fragment's click listeners, so both must
    // exist in the layout.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mThumbIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mDiceIv = Utils.findRequiredViewAsType(source, R.id.iv_dice, "field 'mDiceIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    RandomSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind sees null and is rejected.
    this.target = null;

    target.mBackIv = null;
    target.mThumbIv = null;
    target.mTitleTv = null;
    target.mDiceIv = null;
  }
}
