/*
 * Connects EmailLoginActivity's view fields to the views in its inflated layout, and clears them
 * again later. The constructor looks up each id in source with ButterKnife's
 * findRequiredViewAsType, which fails with an error naming the field if a view is absent or of
 * another type. unbind sets every field to null and may run only once.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class EmailLoginActivity_ViewBinding implements Unbinder {
  private EmailLoginActivity target;

  public EmailLoginActivity_ViewBinding(EmailLoginActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mIvUsername = Utils.findRequiredViewAsType(source, R.id.iv_username, "field 'mIvUsername'", ImageView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mIvPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'mIvPassword'", ImageView.class);
    target.mBtnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'mBtnSignUp'", Button.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mBtnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btn_forgot_password, "field 'mBtnForgotPassword'", Button.class);
  }

  @Override
  public void unbind() {
    EmailLoginActivity target = this.target;
    // target is set to null before the fields are cleared, so a second call to unbind hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtUsername = null;
    target.mIvUsername = null;
    target.mEtPassword = null;
    target.mIvPassword = null;
    target.mBtnSignUp = null;
    target.mBtnLogin = null;
    target.mBtnForgotPassword = null;
  }
}
