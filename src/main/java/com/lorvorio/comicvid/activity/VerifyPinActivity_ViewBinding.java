/*
 * Binds the PIN screen's five views from the given root into VerifyPinActivity's fields and clears
 * them on unbind. Each lookup is required, so a layout that lacks any of these ids, or gives one a
 * different view type, fails at construction with the field's name in the message. A second unbind
 * throws because target is already null.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.widget.PasswordView;

public class VerifyPinActivity_ViewBinding implements Unbinder {
    private VerifyPinActivity target;

    public VerifyPinActivity_ViewBinding(VerifyPinActivity target, View source) {
        this.target = target;

        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
        // et_pwd must be the custom PasswordView, since the activity calls its clear method; a
        // plain EditText with this id would fail the type check.
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", PasswordView.class);
        target.mTvPinError = Utils.findRequiredViewAsType(source, R.id.tv_pin_error, "field 'mTvPinError'", TextView.class);
        target.mBtnForgetPin = Utils.findRequiredViewAsType(source, R.id.btn_forget_pin, "field 'mBtnForgetPin'", Button.class);
    }

    @Override
    public void unbind() {
        VerifyPinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnCancel = null;
        target.mTvVideoTitle = null;
        target.mEtPwd = null;
        target.mTvPinError = null;
        target.mBtnForgetPin = null;
    }
}
