/*
 * Connects ForgotPasswordActivity's seven view fields to views found by id in the inflated layout,
 * and clears them later. Each lookup uses ButterKnife's findRequiredViewAsType, which fails with
 * an error naming the field if the view is missing or of another type. unbind works only once:
 * target is cleared first, so a second call throws.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mIvUsername = Utils.findRequiredViewAsType(source, R.id.iv_username, "field 'mIvUsername'", ImageView.class);
    // The submit button is looked up by btn_forgot_password, the same id the activity's onClick
    // switch uses.
    target.mBtnForgetPassword = Utils.findRequiredViewAsType(source, R.id.btn_forgot_password, "field 'mBtnForgetPassword'", Button.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mIvIcon = null;
    target.mEtUsername = null;
    target.mIvUsername = null;
    target.mBtnForgetPassword = null;
  }
}
