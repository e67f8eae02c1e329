/*
 * Dialog that collects a PIN of at least four characters and hands it to a PinEnterListener. The
 * confirm button hides the keyboard and then validates. A short entry shows a toast and keeps the
 * dialog open; otherwise the listener gets the text and the dialog closes. The back key reports
 * onCancel instead, and the keyboard is raised once the input field has been laid out.
 */
package com.lorvorio.comicvid.dialog;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lorvorio.comicvid.Common.BaseFragment;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.utils.KeyboardUtils;
import com.lorvorio.comicvid.utils.ToastUtils;

/**
 * Description: pin码输入弹窗
 * <p>
 */
public class PinEnterDialogFragment extends BaseFragment {

    EditText mEtPin;
    Button mBtnConfirm;

    private PinEnterListener listener;

    public static PinEnterDialogFragment newInstance() {
        return new PinEnterDialogFragment();
    }

    /**
     * 确定pin码
     */
    private void confirmPin() {
        String pin = mEtPin.getText().toString();
        // Only the length is checked, whatever the characters: "123" is rejected, while "1234" or
        // "12345" passes.
        if (pin.length() < 4) {
            ToastUtils.showLongToast(getString(R.string.input_complete_pin));
            return;
        }

        if (listener != null) {
            listener.onConfirm(pin);
        }

        // Dismissed after the listener returns, so the dialog is still showing while onConfirm
        // runs.
        dismiss();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        mBtnConfirm.setOnClickListener((View view) -> {

            KeyboardUtils.hideKeyboard(mEtPin);

            confirmPin();
        });

        // Posting defers showing the keyboard to a later pass of the message queue, after the
        // field is attached to the window.
        mEtPin.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(mEtPin);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pin;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    public void setPinEnterListener(PinEnterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                // Back key-down is consumed after notifying onCancel, so the dialog closes without
                // any PIN being confirmed.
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
        // Dims the background at 0.85, more heavily than the message dialog's 0.7.
        params.dimAmount = 0.85f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().getWindow().setAttributes(params);
    }

    public interface PinEnterListener {

        void onConfirm(String pin);

        void onCancel();
    }
}
