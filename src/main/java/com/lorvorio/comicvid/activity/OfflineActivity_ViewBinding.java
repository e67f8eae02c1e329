/*
 * ButterKnife binding for OfflineActivity: it finds the hint text and button by ID and assigns
 * them to mHintTv and mBtn. unbind nulls both fields and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class OfflineActivity_ViewBinding implements Unbinder {
  private OfflineActivity target;

  public OfflineActivity_ViewBinding(OfflineActivity target, View source) {
    this.target = target;

    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.offline_hint_tv, "field 'mHintTv'", TextView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.offline_btn, "field 'mBtn'", Button.class);
  }

  @Override
  public void unbind() {
    OfflineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintTv = null;
    target.mBtn = null;
  }
}
