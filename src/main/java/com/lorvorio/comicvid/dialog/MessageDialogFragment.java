/*
 * Message dialog with one text line and one button, built on BaseFragment. It is created through
 * one of two factories, either with literal strings or with string resource ids, and view setup
 * uses the resource pair only when both ids were given. The button closes the dialog and reports
 * onConfirm, while the back key reports onCancel and closes it. The listener is optional and may
 * be set at any time before the user acts.
 */
package com.lorvorio.comicvid.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseFragment;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;

/**
 * Description: 消息弹窗
 * <p>
 */
public class MessageDialogFragment extends BaseFragment {

    TextView mTvContent;
    Button mBtnNext;

    private String content;
    private String buttonText;

    /**
     * -1 means no resource id was supplied; newInstanceWithRes overwrites both values.
     */
    private int contentResId = -1;
    private int buttonResId = -1;

    private MessageListener messageListener;

    public static MessageDialogFragment newInstanceWithText(String content, String buttonText) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.content = content;
        dialog.buttonText = buttonText;
        return dialog;
    }

    public static MessageDialogFragment newInstanceWithRes(int contentResId, int buttonResId) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.contentResId = contentResId;
        dialog.buttonResId = buttonResId;
        return dialog;
    }

    @Override
    protected void initListeners() {

        // Both ids must differ from -1, or the literal strings are used instead. For example,
        // contentResId set with buttonResId still -1 falls back to content and buttonText.
        if (contentResId != -1 && buttonResId != -1) {
            mTvContent.setText(contentResId);
            mBtnNext.setText(buttonResId);
        } else {
            // A null or empty content becomes an empty string, while buttonText is set as given.
            if (TextUtils.isEmpty(content)) content = "";
            mTvContent.setText(content);
            mBtnNext.setText(buttonText);
        }
    }

    @Override
    protected void initViews() {

        mBtnNext.setOnClickListener((View view) -> {
            dismiss();
            if (messageListener != null) {
                // Passes the buttonText field, which newInstanceWithRes never sets, so in resource
                // mode the callback receives null.
                messageListener.onConfirm(buttonText);
            }

            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_ver2;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                // Only the key-down half of a back press is handled and consumed, so the callback
                // fires once per press. Every other event returns false and is left to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (messageListener != null) {
                        messageListener.onCancel();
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
        // Dims the content behind the dialog at 0.7. FLAG_DIM_BEHIND is what makes dimAmount take
        // effect.
        params.dimAmount = 0.7f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().getWindow().setAttributes(params);
    }

    public interface MessageListener {

        void onConfirm(String text);

        void onCancel();
    }
}
