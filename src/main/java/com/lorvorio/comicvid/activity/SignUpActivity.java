/*
 * Registers a new email-and-password account. The form collects the email, the password twice and
 * a day/month/year birthdate from popups, and a text watcher keeps the check icons current.
 * validateAndSignUp checks the fields in order and stops at the first problem with a dialog.
 * createAccount then creates the Firebase Auth user, saveUserProfile writes a profile with a
 * creation time under all_user/<uid>, and sendVerificationEmail sends the verification mail and
 * shows a dialog that closes the screen. A failure during creation or the profile write shows the
 * error and turns loading off without leaving.
 */
package com.lorvorio.comicvid.activity;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.bean.PlatformType;
import com.lorvorio.comicvid.bean.StringTriple;
import com.lorvorio.comicvid.presenter.ProfilePresenter;
import com.lorvorio.comicvid.view.DownloadView;
import com.lorvorio.comicvid.dialog.MessageDialogFragment;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.utils.ContentUtils;
import com.lorvorio.comicvid.utils.DensityUtils;
import com.lorvorio.comicvid.utils.EmailValidator;
import com.lorvorio.comicvid.utils.KeyboardUtils;
import com.lorvorio.comicvid.utils.TimeUtils;
import com.lorvorio.comicvid.widget.DatePickerPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpActivity extends BaseActivity<ProfilePresenter> implements DownloadView, TextWatcher, View.OnClickListener {

    ImageView mIvBack;
    EditText mEtEmail;
    EditText mEtPassword;
    EditText mEtPasswordConfirm;

    ImageView mIvUsernameState;
    ImageView mIvPasswordState;
    /**
     * Each icon is VISIBLE when its field passes its check and GONE otherwise. validateAndSignUp
     * reads mIvEmailState's visibility as the email-valid flag.
     */
    ImageView mIvPasswordConfirmState;
    ImageView mIvEmailState;
    Button mBtnSignUp;
    TextView mTvAccept;

    EditText mEtDay;

    EditText mEtMonth;
    EditText mEtYear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void initViews() {
        // The terms text and its clickable links are built once, when the views are set up.
        setupTermsText(mTvAccept);
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(this);
        // The three text fields share one watcher. The date fields open picker popups when
        // clicked, and the button starts validation.
        mEtEmail.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtPasswordConfirm.addTextChangedListener(this);
        mBtnSignUp.setOnClickListener(this);
        mEtDay.setOnClickListener(this);
        mEtMonth.setOnClickListener(this);
        mEtYear.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        DownloadManager.getInstance((MyApplication) getApplication());
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter(this, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs for any watched field and recomputes all three icons from the current trimmed
        // texts.
        String email = mEtEmail.getText().toString().trim();
        // Both passwords are trimmed before the checks, so "abc123 " counts as six characters and
        // matches "abc123".
        String password = mEtPassword.getText().toString().trim();
        String passwordConfirm = mEtPasswordConfirm.getText().toString().trim();

        if (EmailValidator.isValidEmail(email)) {
            mIvEmailState.setVisibility(View.VISIBLE);
        } else {
            mIvEmailState.setVisibility(View.GONE);
        }

        if (password.length() > 5) { //Password has at least 6 characters, OK
            mIvPasswordState.setVisibility(View.VISIBLE);
        } else {
            mIvPasswordState.setVisibility(View.GONE);
        }

        if (passwordConfirm.length() > 5 && passwordConfirm.equals(password)) { //Password has at least 6 characters and equals password, OK
            mIvPasswordConfirmState.setVisibility(View.VISIBLE);
        } else {
            mIvPasswordConfirmState.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back leaves at once, without saving anything.
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_day:
            case R.id.et_month:
            case R.id.et_year:
                KeyboardUtils.hideKeyboardForActivity(this);
                showDatePicker(view.getId());
                break;
            case R.id.btn_sign_up:
                validateAndSignUp();
                break;
        }
    }

    /**
     * Builds one text with two clickable segments. Each span is set right after its segment is
     * appended, so builder.length() minus the segment's length marks where that segment starts.
     */
    private void setupTermsText(TextView tvAccept){
        ForegroundColorSpan termsOfUseColor = new ForegroundColorSpan(getResources().getColor(R.color.mainColor));

        SpannableStringBuilder builder = new SpannableStringBuilder("Creating an account means you're okay with our");
        builder.append(" Terms of Use ");

        // " Terms of Use " is 14 characters including both spaces, so this span covers exactly the
        // segment just appended.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                ContentUtils.openInBrowser("https://www.sample.example/terms", SignUpActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // super applies the default link style first, then the main colour replaces its
                // colour and the underline is kept.
                textPaint.setColor(getResources().getColor(R.color.mainColor));
                textPaint.setUnderlineText(true);
            }
        }, builder.length() - 14, builder.length(), 0);

        builder.append("and");
        builder.append(" Privacy Policy ");

        // " Privacy Policy " is 16 characters, measured the same way, so the "and" before it stays
        // plain text.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                ContentUtils.openInBrowser("https://www.sample.example/privacy-policy", SignUpActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.mainColor));
                textPaint.setUnderlineText(true);
            }
        }, builder.length() - 16, builder.length(), 0);


        // A transparent highlight hides the tap background on the links. LinkMovementMethod is
        // what lets the ClickableSpans receive taps.
        tvAccept.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAccept.setText(builder);
        tvAccept.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The checks run in this order and the first failure shows a message and returns without
     * closing the screen: email present, email icon visible, day, month, year, joined date valid,
     * both passwords present, length of at least 6, then equality.
     */
    private void validateAndSignUp() {

        String email = mEtEmail.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String passwordConfirm = mEtPasswordConfirm.getText().toString().trim();
        String day = mEtDay.getText().toString().trim();
        String month = mEtMonth.getText().toString().trim();
        String year = mEtYear.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            showMessage(false, "Please enter your email.");
            return;
        }

        if (mIvEmailState.getVisibility() == View.GONE) {
            showMessage(false, "Please enter a valid email.");
            return;
        }

        if (TextUtils.isEmpty(day)) {
            showMessage(false, "Please enter your birthday day.");
            return;
        }

        if (TextUtils.isEmpty(month)) {
            showMessage(false, "Please enter your birthday month.");
            return;
        }

        if (TextUtils.isEmpty(year)) {
            showMessage(false, "Please enter your birthday year.");
            return;
        }


        // Joined as day/month/year; for example, 07, 03 and YYYY give "07/03/YYYY", the same form
        // createAccount stores.
        final String strDate = day + "/" + month + "/" + year;
        if (!TimeUtils.isValidDate(strDate)) {
            showMessage(false, "Please enter a valid date.");
            return;
        }


        if (TextUtils.isEmpty(password)) {
            showMessage(false, "Please enter your password.");
            return;
        }

        if (TextUtils.isEmpty(passwordConfirm)) {
            showMessage(false, "Please re-enter your password.");
            return;
        }

        // Matches the watcher's icon rule: more than 5 characters there, at least 6 here.
        if (password.length() < 6) {
            showMessage(false, "The password must be at least 6 characters.");
            return;
        }

        if (!password.equals(passwordConfirm)) {
            showMessage(false, "Two password don't match.");
            return;
        }

        AllUserBean bean = new AllUserBean();
        bean.setEmail(email);
        bean.setBirthdate(strDate);
        bean.setPassword(password);

        // createAccount reads the fields again, trimmed the same way, so it sends the values just
        // checked.
        createAccount();
    }

    private void createAccount() {
        // Loading is turned off in the error branches here and in saveUserProfile, and by
        // sendVerificationEmail when it finishes.
        showLoading(true);

        String email = mEtEmail.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String day = mEtDay.getText().toString().trim();
        String month = mEtMonth.getText().toString().trim();
        String year = mEtYear.getText().toString().trim();
        String birthdate = day + "/" + month + "/" + year;

        ((MyApplication)getApplication()).firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
            // On success the new user is the current one. The uid comes from that user, the
            // username starts empty and the birthdate is the joined day/month/year string.
            if (task.isSuccessful()) {
                FirebaseUser user = ((MyApplication)getApplication()).firebaseAuth.getCurrentUser();
                if (user != null) {
                    String uid = user.getUid();
                    StringTriple values = new StringTriple(uid, email, birthdate);
                    AllUserBean allUserBean = new AllUserBean(uid, email, "", birthdate, PlatformType.NORMAL.getPlatform());
                    saveUserProfile(user, allUserBean);
                }
            } else {
                // A failed task carries its exception. Its message is shown, or an empty string if
                // the message is null or empty.
                String errorMessage = task.getException().getMessage();
                showMessage(false, TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
                showLoading(false);
            }
        });
    }


    /**
     * Builds the same option lists as the profile screen. Days run "01" to "31" and months "01" to
     * "12", zero-padded below 10. Years run from the current year minus 12 down for 110 entries,
     * so for year Y they go Y-12 down to Y-121. An unknown id gives an empty list.
     */
    private List<String> getDateOptions(int viewId) {
        List<String> options = new ArrayList<>();

        if (viewId == R.id.et_day) {
            for (int i = 1; i < 32; i++) {
                if (i < 10) {
                    options.add("0" + i);
                } else {
                    options.add(i + "");
                }
            }
        } else if (viewId == R.id.et_month) {
            for (int i = 1; i < 13; i++) {
                if (i < 10) {
                    options.add("0" + i);
                } else {
                    options.add(i + "");
                }
            }
        } else if (viewId == R.id.et_year) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            currentYear = currentYear - 12;
            for (int i = currentYear; i > currentYear - 110; i--) {
                options.add(i + "");
            }
        }

        return options;
    }


    /**
     * Opens a dropdown 1 dp under the tapped date field, centred on it. The chosen entry is
     * written back to the field matching viewId, and mEtDay is the fallback anchor.
     */
    private void showDatePicker(int viewId) {
        DatePickerPopup popup = new DatePickerPopup(this, data -> {
            if (viewId == R.id.et_day) {
                mEtDay.setText(data);
            } else if (viewId == R.id.et_month) {
                mEtMonth.setText(data);
            } else if (viewId == R.id.et_year) {
                mEtYear.setText(data);
            }
        });
        popup.setOptions(getDateOptions(viewId));
        EditText targetEt = mEtDay;
        if (viewId == R.id.et_day) {
            targetEt = mEtDay;
        } else if (viewId == R.id.et_month) {
            targetEt = mEtMonth;
        } else if (viewId == R.id.et_year) {
            targetEt = mEtYear;
        }
        popup.showAsDropDown(targetEt, 0, DensityUtils.dpToPx(SignUpActivity.this, 1.0F), Gravity.CENTER_HORIZONTAL);
    }

    /**
     * shouldFinish makes either dialog button close the activity. sendVerificationEmail passes
     * true; the validation and error calls pass false and keep the form open.
     */
    private void showMessage(boolean shouldFinish, String message) {
        MessageDialogFragment fragment = MessageDialogFragment.newInstanceWithText(message, getString(R.string.close));
        fragment.setMessageListener(new MessageDialogFragment.MessageListener() {
            @Override
            public void onConfirm(String message) {
                if (shouldFinish) {
                    finish();
                }
            }

            @Override
            public void onCancel() {
                if (shouldFinish) {
                    finish();
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "message");
    }

    /**
     * Runs only after the profile write succeeds. Either outcome shows a dialog that closes the
     * screen when dismissed, because the account and its profile are already saved by then, and
     * loading is turned off.
     */
    private void sendVerificationEmail(FirebaseUser user) {
        user.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    showMessage(true, getString(R.string.prompt_verification_email));
                    showLoading(false);
                } else {
                    String errorMessage = task.getException().getMessage();
                    showMessage(true, TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
                    showLoading(false);
                }


            }
        });
    }
    /**
     * Stamps the creation time, then writes the bean to all_user/<uid> from the database root.
     * Only a successful write goes on to the verification email; a failed one shows its message
     * and turns loading off.
     */
    private void saveUserProfile(final FirebaseUser user, final AllUserBean profile) {

        profile.setCreated(TimeUtils.getCurrentTime());

        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/all_user/" + profile.getUid(), profile);

        ((MyApplication) getApplication()).firebaseDatabase.getReference().updateChildren(childUpdates, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError dbError, DatabaseReference databaseReference) {
                if (dbError == null) {
                    sendVerificationEmail(user);
                } else {
                    String errorMessage = dbError.getMessage();
                    showMessage(false, TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
                    showLoading(false);
                }

            }
        });

    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }
}
