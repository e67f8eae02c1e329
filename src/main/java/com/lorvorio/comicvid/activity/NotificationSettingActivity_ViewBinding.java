/*
 * ButterKnife binding for NotificationSettingActivity: the constructor finds the back button,
 * title text and notification switch by ID and assigns them to the activity's fields, casting each
 * to its declared type. unbind drops the target and nulls all three fields, throwing
 * IllegalStateException on a second call because the target is already gone.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  private NotificationSettingActivity target;

  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target,
      View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSwitchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'mSwitchNotification'", SwitchView.class);
  }

  @Override
  public void unbind() {
    NotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mSwitchNotification = null;
  }
}
