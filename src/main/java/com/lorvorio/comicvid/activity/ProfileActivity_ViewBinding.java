/*
 * Binds ProfileActivity's view fields to the views found by id under a root view, then clears them
 * again in unbind, following ButterKnife's Unbinder contract.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Each lookup finds the id under source, casts the view to the given class and throws if the
   * view is missing or of another type. The quoted field name labels that error.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtGender = Utils.findRequiredViewAsType(source, R.id.et_gender, "field 'mEtGender'", EditText.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvUsernameState = Utils.findRequiredViewAsType(source, R.id.iv_username_state, "field 'mIvUsernameState'", ImageView.class);
    target.mIvEmailState = Utils.findRequiredViewAsType(source, R.id.iv_email_state, "field 'mIvEmailState'", ImageView.class);
    target.mIvGenderState = Utils.findRequiredViewAsType(source, R.id.iv_gender_state, "field 'mIvGenderState'", ImageView.class);
    target.mEtDay = Utils.findRequiredViewAsType(source, R.id.et_day, "field 'mEtDay'", EditText.class);
    target.mEtMonth = Utils.findRequiredViewAsType(source, R.id.et_month, "field 'mEtMonth'", EditText.class);
    target.mEtYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'mEtYear'", EditText.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    // Nulling the fields drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtUsername = null;
    target.mEtEmail = null;
    target.mEtGender = null;
    target.mIvAvatar = null;
    target.mIvUsernameState = null;
    target.mIvEmailState = null;
    target.mIvGenderState = null;
    target.mEtDay = null;
    target.mEtMonth = null;
    target.mEtYear = null;
  }
}
