/*
 * Lets a user ask Firebase Auth to email a password reset link to the address they type.
 * afterTextChanged shows a check icon while the text is a valid email, and onClick routes the back
 * and submit buttons. sendResetEmail rejects an empty field and sends the request. It then turns
 * the same screen into a check-your-inbox message by changing its texts and icons and hiding the
 * input and the button. ForgotPasswordActivity_ViewBinding assigns the view fields.
 */
package com.lorvorio.comicvid.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.dialog.MessageDialogFragment;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.utils.EmailValidator;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    ImageView mIvBack;
    TextView mTvTitle;
    TextView mTvDesc;
    ImageView mIvIcon;
    EditText mEtUsername;
    ImageView mIvUsername;
    Button mBtnForgetPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(this);
        mBtnForgetPassword.setOnClickListener(this);
        mEtUsername.addTextChangedListener(this);
    }

    @Override
    protected void initListeners() {
        // Only obtains the shared DownloadManager instance; the returned object is not kept.
        DownloadManager.getInstance((MyApplication) getApplication());
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon is only a hint. sendResetEmail checks only for emptiness, so a trimmed address
        // that is not empty but not valid is still submitted.
        String username = mEtUsername.getText().toString().trim();
        if (EmailValidator.isValidEmail(username)) {
            mIvUsername.setVisibility(View.VISIBLE);
        } else {
            mIvUsername.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The submit button's field is named mBtnForgetPassword, but its view id is
            // btn_forgot_password, and this case matches that id.
            case R.id.btn_forgot_password:
                sendResetEmail();
                break;
            default:
                break;
        }
    }

    private void sendResetEmail() {
        String username = mEtUsername.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {// 输入的邮箱为空
            showMessageDialog("You should enter your email first.");
            return;
        }
        ((MyApplication) getApplication()).firebaseAuth.sendPasswordResetEmail(username);
        mTvTitle.setText(R.string.text_check_inbox);
        mTvDesc.setText(R.string.text_reset_email_sent);
        mIvIcon.setBackgroundResource(R.drawable.ic_reset_email_read);
        // The back arrow becomes a close icon, but it still calls finish() through onClick.
        mIvBack.setImageResource(R.drawable.ic_close);
        mEtUsername.setVisibility(View.GONE);
        mIvUsername.setVisibility(View.GONE);
        // Because the button is hidden, a request can be sent only once each time this screen is
        // opened.
        mBtnForgetPassword.setVisibility(View.GONE);
    }

    /**
     * The same single-OK dialog as in the email login screen, with callbacks that do nothing.
     */
    private void showMessageDialog(String msg) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstanceWithText(msg, getString(R.string.text_ok));
        dialog.setMessageListener(new MessageDialogFragment.MessageListener() {
            @Override
            public void onConfirm(String inputText) {

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), "message");
    }
}
