/*
 * Finds the PinInputView and the confirm button in the fragment's layout and assigns them to its
 * fields, failing if either is absent or of another type. unbind nulls both fields and throws when
 * the bindings were already cleared.
 */
package com.lorvorio.comicvid.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.widget.PinInputView;

public class VerifyPinDialogFragment_ViewBinding implements Unbinder {
  private VerifyPinDialogFragment target;

  public VerifyPinDialogFragment_ViewBinding(VerifyPinDialogFragment target, View source) {
    this.target = target;

    target.mEtPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'mEtPin'", PinInputView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    VerifyPinDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPin = null;
    target.mBtnConfirm = null;
  }
}
