/*
 * Asks for a four-digit PIN before an episode action and reports success back to the caller.
 * Typing is watched, and reaching four digits schedules a check half a second later against the
 * PIN in the saved profile, which is loaded in initListeners. A match returns result code 11003
 * with the caller's EpisodeAction echoed back. A miss shows the error text and clears the field.
 * Cancel only hides the keyboard and finishes.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.utils.KeyboardUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.widget.PasswordView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class VerifyPinActivity extends BaseActivity implements View.OnClickListener {

    Button mBtnCancel;
    TextView mTvVideoTitle;
    PasswordView mEtPwd;
    TextView mTvPinError;
    Button mBtnForgetPin;

    private AllUserBean userProfile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_pin;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is used; the PIN is compared locally with the stored profile.
        return null;
    }

    @Override
    protected void initViews() {
        mEtPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        KeyboardUtils.showKeyboard(mEtPwd);
    }

    @Override
    protected void initData() {
        mBtnCancel.setOnClickListener(this);

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field rather than the editable argument; lengths other than 1 and 4 do
                // nothing.
                final String text = mEtPwd.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (text.length() == 4) {
                        // interval(...).take(1) emits once after 500 ms. verifyPin then runs with
                        // the text captured when the fourth digit was typed.
                        subscribe(Observable.interval(500, TimeUnit.MILLISECONDS).take(1), new DefaultObserver<Long>() {

                            @Override public void onSuccess(final Long value) {
                                verifyPin(text);
                            }
                        });
                    } else if (text.length() == 1) {
                        // Typing the first digit of a new attempt hides the error left by the
                        // previous wrong PIN.
                        mTvPinError.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        userProfile = PrefsUtils.getObject("profile");

        String title = (String) getIntent().getSerializableExtra("title");
        mTvVideoTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            KeyboardUtils.hideKeyboard(mEtPwd);
            finish();
        }
    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return true;
    }

    private void verifyPin(String pwd) {
        if (pwd.equals(userProfile.getPinCode())) {
            KeyboardUtils.hideKeyboard(mEtPwd);
            Intent intent = new Intent();
            // EpisodeAction is passed through unchanged, defaulting to 0 when the launching intent
            // lacks it.
            intent.putExtra("EpisodeAction", getIntent().getIntExtra("EpisodeAction", 0));
            setResult(11003, intent);
            finish();
        } else {
            mTvPinError.setVisibility(View.VISIBLE);
            mEtPwd.clear();
        }
    }
}
