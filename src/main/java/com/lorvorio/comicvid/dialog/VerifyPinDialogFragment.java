/*
 * Dialog that checks an entered PIN against the one stored with the saved profile. The profile is
 * loaded from preferences during setup, before the button can be pressed, and confirming then
 * requires at least four characters and an exact match. A mismatch shows a toast and clears the
 * input for another try. A match reports onVerified and closes the dialog, and the back key
 * reports onCancel.
 */
package com.lorvorio.comicvid.dialog;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.lorvorio.comicvid.Common.BaseFragment;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.utils.KeyboardUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.ToastUtils;
import com.lorvorio.comicvid.widget.PinInputView;

/**
 * Description: 验证pin码
 * <p>
 */

public class VerifyPinDialogFragment extends BaseFragment {

    PinInputView mEtPin;
    Button mBtnConfirm;
    /**
     * Read by confirmPin for the stored PIN code.
     */
    private AllUserBean user;

    private VerifyPinListener listener;

    public static VerifyPinDialogFragment newInstance() {
        return new VerifyPinDialogFragment();
    }

    @Override
    protected void initListeners() {
        // Loaded here so that confirmPin has a profile to compare against when the button is
        // pressed.
        user = PrefsUtils.getObject("profile");
    }

    @Override
    protected void initViews() {
        mBtnConfirm.setOnClickListener((View view) -> {

            KeyboardUtils.hideKeyboard(mEtPin);

            confirmPin();
        });

        mEtPin.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(mEtPin);
            }
        });
    }

    /**
     * 确定pin码
     */
    private void confirmPin() {
        String pin = mEtPin.getText().toString();
        // The length check comes first, so a short entry gets the incomplete-PIN message rather
        // than the mismatch one. For example, "12" triggers the first toast, and "1235" against a
        // stored "1234" triggers the second.
        if (pin.length() < 4) {
            ToastUtils.showLongToast(getString(R.string.input_complete_pin));
            return;
        }
        // Comparison is exact string equality, so "12345" does not match a stored "1234".
        if (!pin.equals(user.getPinCode())) {
            ToastUtils.showLongToast("The PIN is incorrect,please try again");
            // Clearing the field lets the user retype from empty while the dialog stays open.
            mEtPin.clear();
            return;
        }
        if (listener != null) {
            listener.onVerified(pin);
        }

        dismiss();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pin_verify;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    public void setVerifyPinListener(VerifyPinListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                // As in the PIN entry dialog, back key-down notifies onCancel and closes the
                // dialog without verifying.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onCancel();
                    }

                    dismiss();

                    return true;
                } else {
                    return false;
                }
            });
        }
    }

    @Override
    public void adjustWindow() {
        super.adjustWindow();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0.85f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().getWindow().setAttributes(params);
    }

    public interface VerifyPinListener {

        void onVerified(String pin);

        void onCancel();
    }
}
