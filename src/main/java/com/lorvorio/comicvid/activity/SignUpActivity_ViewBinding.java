/*
 * Looks up the sign-up screen's thirteen views in the given root view and assigns them directly
 * into the activity's fields, then nulls the fields again on unbind. The constructor needs the
 * layout already in place, because every lookup is required. unbind is the matching teardown and
 * can run only once per binding; after it, the activity holds no view references.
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

public class SignUpActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private SignUpActivity target;

    public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
        this.target = target;

        // Each call fails with an exception naming the field if the id is absent from source or
        // the view has another type, so every id here must exist in the layout. Because the fields
        // are written from this class, they cannot be private in the activity.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", EditText.class);
        target.mBtnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'mBtnSignUp'", Button.class);
        target.mIvUsernameState = Utils.findRequiredViewAsType(source, R.id.iv_username_state, "field 'mIvUsernameState'", ImageView.class);
        target.mIvEmailState = Utils.findRequiredViewAsType(source, R.id.iv_email_state, "field 'mIvEmailState'", ImageView.class);
        target.mIvPasswordState = Utils.findRequiredViewAsType(source, R.id.iv_password_state, "field 'mIvPasswordState'", ImageView.class);
        target.mIvPasswordConfirmState = Utils.findRequiredViewAsType(source, R.id.iv_password_confirm_state, "field 'mIvPasswordConfirmState'", ImageView.class);
        target.mEtDay = Utils.findRequiredViewAsType(source, R.id.et_day, "field 'mEtDay'", EditText.class);
        target.mEtMonth = Utils.findRequiredViewAsType(source, R.id.et_month, "field 'mEtMonth'", EditText.class);
        target.mEtYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'mEtYear'", EditText.class);
        target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the check above instead of nulling
        // the fields twice.
        this.target = null;

        target.mIvBack = null;
        target.mEtEmail = null;
        target.mEtPassword = null;
        target.mEtPasswordConfirm = null;
        target.mBtnSignUp = null;
        target.mIvUsernameState = null;
        target.mIvEmailState = null;
        target.mIvPasswordState = null;
        target.mIvPasswordConfirmState = null;
        target.mEtDay = null;
        target.mEtMonth = null;
        target.mEtYear = null;
        target.mTvAccept = null;
    }
}
