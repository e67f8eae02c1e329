/*
 * ButterKnife view binding for LoginActivity: the constructor looks up each required view by ID in
 * the given root and assigns it to the matching package-private field, casting it to the declared
 * type. unbind clears the target reference and then every field; calling it a second time throws
 * IllegalStateException, since the target is already null.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.lorvorio.comicvid.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing from the layout, and the quoted field
    // name is what the error message reports.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'mIvBack'", ImageView.class);
    target.mCvGoogle = Utils.findRequiredViewAsType(source, R.id.cv_login_google, "field 'mCvGoogle'", MaterialCardView.class);
    target.mCvFacebook = Utils.findRequiredViewAsType(source, R.id.cv_login_facebook, "field 'mCvFacebook'", MaterialCardView.class);
    target.mCvEmail = Utils.findRequiredViewAsType(source, R.id.cv_login_email, "field 'mCvEmail'", MaterialCardView.class);
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mAppVersion'", TextView.class);
    target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mCvGoogle = null;
    target.mCvFacebook = null;
    target.mCvEmail = null;
    target.mAppVersion = null;
    target.mTvAccept = null;
  }
}
