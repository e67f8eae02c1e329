/*
 * Binds LanguageActivity's three views by id with ButterKnife's findRequiredViewAsType, which
 * fails if a view is missing or of the wrong type. unbind sets them to null once and throws if
 * called again after target has been cleared.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    target.mSelectedTv = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mSelectedTv'", TextView.class);
    target.mSwitchIv = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'mSwitchIv'", ImageView.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedTv = null;
    target.mSwitchIv = null;
    target.mCloseIv = null;
  }
}
