/*
 * Finds the PIN text field and the confirm button in the fragment's layout and assigns them to its
 * fields, failing if either is absent or of another type. unbind nulls them and throws if it is
 * called a second time.
 */
package com.lorvorio.comicvid.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class PinEnterDialogFragment_ViewBinding implements Unbinder {
  private PinEnterDialogFragment target;

  public PinEnterDialogFragment_ViewBinding(PinEnterDialogFragment target, View source) {
    this.target = target;

    target.mEtPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'mEtPin'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    PinEnterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPin = null;
    target.mBtnConfirm = null;
  }
}
