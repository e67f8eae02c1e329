/*
 * Collects an email and password, checks them locally, signs in through Firebase Auth, and makes
 * sure a matching record exists under all_user in the Firebase Realtime Database before opening
 * the main screen. Sign-in runs as a chain of callbacks. attemptLogin validates the input,
 * signInWithEmail authenticates and requires a verified email, and loadUserRecord reads the
 * record. saveUserRecord creates the record when it is absent, and onLoginSuccess stores the
 * session and starts MainActivity. A loading indicator is turned on at the start of the chain and
 * turned off where the chain ends. The deep_link_id and episode_action extras this screen received
 * are passed on to the screen it opens next.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ActionBean;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.bean.PlatformType;
import com.lorvorio.comicvid.dialog.MessageDialogFragment;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.utils.EmailValidator;
import com.lorvorio.comicvid.utils.KeyboardUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.TimeUtils;
import com.lorvorio.comicvid.utils.UatTopicUtils;

/**
 * The activity is its own click listener and text watcher, and EmailLoginActivity_ViewBinding
 * assigns its view fields.
 */
public class EmailLoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    ImageView mIvBack;
    EditText mEtUsername;
    ImageView mIvUsername;
    EditText mEtPassword;
    ImageView mIvPassword;
    Button mBtnSignUp;
    Button mBtnLogin;
    Button mBtnForgotPassword;

    /**
     * Holds the shared downloader obtained in initListeners; onLoginSuccess gives it the user's
     * Firebase uid as its token.
     */
    private DownloadManager downloadManager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_login;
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
        // Both fields report to afterTextChanged, so the two check icons are recomputed whenever
        // either field changes.
        mIvBack.setOnClickListener(this);
        mBtnSignUp.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mBtnForgotPassword.setOnClickListener(this);
        mEtUsername.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key submits just like the login button. Other IME actions
                // return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(mEtPassword);
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initListeners() {
        downloadManager = DownloadManager.getInstance((MyApplication) getApplication());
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
        // Both inputs are trimmed before checking. For example, "  abc12 " becomes "abc12", which
        // has 5 characters, so the password icon stays hidden; "abc123" has 6 and shows it. These
        // icons are only hints, and attemptLogin repeats the checks.
        String username = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (EmailValidator.isValidEmail(username)) {
            mIvUsername.setVisibility(View.VISIBLE);
        } else {
            mIvUsername.setVisibility(View.GONE);
        }

        if (password.length() >= 6) {
            mIvPassword.setVisibility(View.VISIBLE);
        } else {
            mIvPassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The incoming extras are read on every click, but only the sign-up and forgot-password
        // branches forward them. The deep link id is copied only when it is non-empty, and the
        // action only when its code is not 0.
        Intent intent = new Intent();
        String id = getIntent().getStringExtra("deep_link_id");
        ActionBean actionBean = (ActionBean) getIntent().getSerializableExtra("episode_action");
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sign_up: {
                if (!TextUtils.isEmpty(id)) {
                    intent.putExtra("deep_link_id", id);
                }
                if (actionBean != null && actionBean.getAction() != 0) {
                    intent.putExtra("episode_action", actionBean);
                }
                intent.setClass(this, SignUpActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.btn_forgot_password: {
                if (!TextUtils.isEmpty(id)) {
                    intent.putExtra("deep_link_id", id);
                }
                if (actionBean != null && actionBean.getAction() != 0) {
                    intent.putExtra("episode_action", actionBean);
                }
                intent.setClass(this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so with both fields empty
     * only the email message appears. Only input that passes all four checks reaches Firebase.
     */
    private void attemptLogin() {
        String username = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showMessageDialog("Please enter your email.");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showMessageDialog("Please enter your password.");
            return;
        }

        if (!EmailValidator.isValidEmail(username)) {
            showMessageDialog("Please enter a valid email.");
            return;
        }

        // This is the same 6-character minimum that afterTextChanged uses for the password icon.
        if (password.length() < 6) {
            showMessageDialog("The password must be at least 6 characters.");
            return;
        }

        signInWithEmail(username, password);
    }

    private void signInWithEmail(String username, String password) {
        // Loading stays on until one of the callbacks here or in the later steps turns it off.
        showLoading(true);
        FirebaseAuth auth = ((MyApplication) getApplication()).firebaseAuth;
        auth.signInWithEmailAndPassword(username, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseAuth auth = ((MyApplication) getApplication()).firebaseAuth;
                    FirebaseUser firebaseUser = auth.getCurrentUser();
                    // Only verified accounts go on. For an unverified account, a new verification
                    // email is sent and the flow stops here with a dialog.
                    if (firebaseUser.isEmailVerified()) {
                        String userUid = firebaseUser.getUid();
                        // The email address is passed on as the nickname, in case a record has to
                        // be created.
                        loadUserRecord(userUid, username);
                    } else {
                        firebaseUser.sendEmailVerification();
                        showMessageDialog(getString(R.string.text_you_must_verify_first));
                        showLoading(false);
                    }
                } else {
                    String msg = task.getException().getMessage();
                    // TextUtils.isEmpty is also true for null, so a null message becomes an empty
                    // string before it reaches the dialog.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "";
                    }
                    showMessageDialog(msg);
                    showLoading(false);
                }
            }
        });
    }


    /**
     * 获取用户在 Firebase 上已有的记录,
     */
    private void loadUserRecord(String uid, String nickname) {
        // Reads the node all_user/<uid> once. If the node is missing, getValue returns null, and
        // that is how a first login is detected.
        FirebaseDatabase database = ((MyApplication) getApplication()).firebaseDatabase;
        database.getReference().child("all_user").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                AllUserBean user = dataSnapshot.getValue(AllUserBean.class);
                if (user == null) {
                    // The email fills both name arguments, the fourth argument is null and the
                    // platform is the NORMAL type. saveUserRecord then writes this record before
                    // login continues.
                    user = new AllUserBean(uid, nickname, nickname, null, PlatformType.NORMAL.getPlatform());
                    saveUserRecord(user);
                } else {
                    onLoginSuccess(user);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read ends the chain here: the error is shown and loading is cleared.
                showMessageDialog(databaseError.getMessage());
                showLoading(false);
            }
        });
    }

    private void saveUserRecord(AllUserBean allUserBean) {
        allUserBean.setCreated(TimeUtils.getCurrentTime());// 注册绑定的时间
        FirebaseDatabase database = ((MyApplication) getApplication()).firebaseDatabase;
        // setValue replaces the whole node at all_user/<uid>, and login continues only if the
        // write succeeds.
        database.getReference().child("all_user").child(allUserBean.getUid()).setValue(allUserBean)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            onLoginSuccess(allUserBean);
                        } else {
                            String msg = task.getException().getMessage();
                            showMessageDialog(msg);
                            showLoading(false);
                        }
                    }
                });
    }

    /**
     * Shows msg with a single OK button. Both listener callbacks do nothing, so dismissing the
     * dialog has no further effect.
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

    /**
     * 登录成功
     */
    private void onLoginSuccess(final AllUserBean allUserBean) {
        // Notifications count as allowed unless the stored preference says otherwise. When they
        // are allowed, the topic subscription runs on each successful login.
        boolean allowNotify = (boolean) PrefsUtils.getValue("allow notifications", true);
        if (allowNotify) {
            UatTopicUtils.subscribeUatTopic();
        }
        showLoading(false);
        // If the application object has no FirebaseAuth, the method returns here and the screen
        // stays open with loading off.
        if (((MyApplication) getApplication()).firebaseAuth == null) {
            showLoading(false);
            return;
        }
        // The Firebase uid is stored as the session token and also given to the download manager,
        // together with the profile that was just read or created.
        PrefsUtils.putValue("session_token", ((MyApplication) getApplication()).firebaseAuth.getUid());
        PrefsUtils.putObject("profile", allUserBean);
        downloadManager.setDownloadToken(((MyApplication) getApplication()).firebaseAuth.getUid());
        Intent mainIntent = new Intent();
        String id = getIntent().getStringExtra("deep_link_id");
        if (!TextUtils.isEmpty(id)) {
            mainIntent.putExtra("deep_link_id", id);
        }
        ActionBean actionBean = (ActionBean) getIntent().getSerializableExtra("episode_action");
        if (actionBean != null && actionBean.getAction() != 0) {
            mainIntent.putExtra("episode_action", actionBean);
        }
        // Calling finish() after starting MainActivity removes the login screen from the back
        // stack.
        mainIntent.setClass(EmailLoginActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
}
