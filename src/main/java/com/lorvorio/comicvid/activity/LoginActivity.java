/*
 * Signs a user in with Facebook, Google or (on a separate screen) email, using Firebase Auth, then
 * loads or creates the user's record under all_user/<uid> in the Firebase Realtime Database. Each
 * provider path ends in handleFirebaseUser, which either saves a new profile through
 * saveUserProfile or completes an existing one, and both lead to onUserLoggedIn. That method
 * stores the session and profile in preferences, hands the uid to the download manager and opens
 * MainActivity. Every asynchronous step starts its own 60-second timer, which shows a network
 * error unless the step's callback disposes it first. The deep_link_id and episode_action extras
 * received by this screen are passed on to whichever screen follows.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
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
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.utils.ContentUtils;
import com.lorvorio.comicvid.utils.FacebookLoginHelper;
import com.lorvorio.comicvid.utils.Logger;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.TimeUtils;
import com.lorvorio.comicvid.utils.UatTopicUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity implements View.OnClickListener{


    /**
     * These package-private view fields are filled by the LoginActivity_ViewBinding constructor
     * and set back to null by its unbind.
     */
    ImageView mIvBack;
    MaterialCardView mCvGoogle, mCvFacebook, mCvEmail;
    TextView mAppVersion;
    TextView mTvAccept;

    private DownloadManager downloadManager;
    private FacebookLoginHelper facebookHelper;

    /**
     * One-element holder so the anonymous observer in loginWithGoogle can hand back its
     * Disposable; onActivityResult reads it to cancel that timer once the Google picker returns.
     */
    private final Disposable[] timeoutDisposables = new Disposable[1];
    /**
     * Shown by every login timer when it fires.
     */
    private String networkErrorMessage = "A network error (such as timeout, interrupted connection or unreachable host) has occurred." +
            "Please check your network and try again.";
    /**
     * 60000 ms, so each login step gets 60 seconds before the network error appears.
     */
    private long timeoutMillis = 60000;




    /**
     * The helper is created on first use and kept, because onActivityResult later forwards the
     * Facebook result to its callback manager.
     */
    private void loginWithFacebook() {
        if (facebookHelper == null) {
            facebookHelper = new FacebookLoginHelper(this);
        }

        facebookHelper.login(new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The credential string is read synchronously inside loginWithFacebookToken before
                // this returns, so logging out of the Facebook SDK right after it does not affect
                // the Firebase sign-in already under way.
                loginWithFacebookToken(loginResult.getAccessToken());

                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Only authorization errors clear the current Facebook session; every error still
                // shows its message.
                if(exception instanceof FacebookAuthorizationException){
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
                showErrorMessage(exception.getMessage());
            }
        });


    }

    private void loginWithGoogle() {
        // The loading indicator stays on until the timer fires, onActivityResult reports a
        // failure, or onUserLoggedIn or an error path hides it.
        showLoading(true);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // 9001 is the request code onActivityResult checks to recognise the Google picker result.
        startActivityForResult(signInIntent, 9001);
        // This timer covers the time the picker is open; its Disposable goes into the
        // timeoutDisposables field rather than a local holder, because the result arrives in
        // onActivityResult, outside this method.
        subscribe(Observable.timer(timeoutMillis,
                TimeUnit.MILLISECONDS), new DefaultObserver<Long>() {
            @Override
            public void onSubscribed(Disposable d) {
                timeoutDisposables[0] = d;
            }

            @Override
            public void onSuccess(Long aLong) {
                showErrorMessage(networkErrorMessage);
                showLoading(false);
            }
        });
    }

    // Shows a network error if the login step is not finished within timeoutMillis
    private Disposable[] startLoginTimeout() {
        // A fresh holder per call gives each login step its own timer, so disposing one step's
        // timer never touches another's.
        Disposable[] disposables = new Disposable[1];
        subscribe(Observable.timer(timeoutMillis,
                TimeUnit.MILLISECONDS), new DefaultObserver<Long>() {
            @Override
            public void onSubscribed(Disposable d) {
                disposables[0] = d;
            }

            @Override
            public void onSuccess(Long aLong) {
                showErrorMessage(networkErrorMessage);
                showLoading(false);
            }
        });
        // The caller must dispose disposables[0] in its completion callback; otherwise the error
        // dialog appears 60 seconds later, even after a successful login.
        return disposables;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        setupTermsText(mTvAccept);
        mAppVersion.setText("App Version 2.0.1(202204037)");
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(this);
        mCvFacebook.setOnClickListener(this);
        mCvGoogle.setOnClickListener(this);
        mCvEmail.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Needed by onUserLoggedIn, which passes the signed-in uid to the download manager.
        downloadManager = DownloadManager.getInstance((MyApplication) getApplication());
    }

    @Override
    public  void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // The timeout is cancelled before the result is inspected, so success and failure
            // alike stop the timer from showing a second error. A screen recreated while the
            // picker was open has no timer of its own.
            if (timeoutDisposables[0] != null) {
                timeoutDisposables[0].dispose();
            }

            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                loginWithGoogleAccount(account);

            } catch (ApiException e) {

                // Google Sign In failed, update UI appropriately
                showLoading(false);
                showErrorMessage(e.getMessage());
                Logger.logError("onActivityResult:"+e.getMessage());
            }
        } else if (requestCode == 64206) {
            // Results with request code 64206 go to the Facebook helper's callback manager, which
            // delivers them to the FacebookCallback registered in loginWithFacebook.
            facebookHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_login_facebook:
                loginWithFacebook();
                break;
            case R.id.cv_login_google:
                loginWithGoogle();
                break;
            case R.id.cv_login_email:
                // The email path forwards the same optional extras that onUserLoggedIn forwards to
                // MainActivity, so a deep link survives either route.
                Intent intent = new Intent();
                String deeplinkId=getIntent().getStringExtra("deep_link_id");
                if(!TextUtils.isEmpty(deeplinkId))  intent.putExtra("deep_link_id",deeplinkId);
                ActionBean episodeAction=(ActionBean)getIntent().getSerializableExtra("episode_action");
                // An episode action is forwarded only when its action code is non-zero.
                if(episodeAction!=null&&episodeAction.getAction()!=0){
                    intent.putExtra("episode_action",episodeAction);
                }
                intent.setClass(this, EmailLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_login_back:
                finish();
                break;
        }
    }

    private void loginWithFacebookToken(AccessToken token) {

        // For example, a successful Facebook login runs two timers in turn: one here for the
        // Firebase sign-in and a second in handleFirebaseUser for the database read.
        showLoading(true);
        Disposable[] disposables = startLoginTimeout();

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        ((MyApplication) getApplication()).firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // Disposed before the outcome is checked, so neither success nor failure
                        // can be followed by the timeout error.
                        disposables[0].dispose();
                        if (task.isSuccessful()) {
                            FirebaseUser user = ((MyApplication) getApplication()).firebaseAuth.getCurrentUser();
                            for (UserInfo profile : user.getProviderData()) {
                                String providerEmail = profile.getEmail();
                                if (!TextUtils.isEmpty(providerEmail)) {
                                }
                            }
                            // The platform string is recorded on the user's profile by
                            // handleFirebaseUser.
                            handleFirebaseUser(user,    PlatformType.FACEBOOK.getPlatform());
                        } else {
                            String message = task.getException().getMessage();
                            showErrorMessage(message);
                            showLoading(false);
                        }


                    }

                });
    }

    private void loginWithGoogleAccount(GoogleSignInAccount account) {
        Disposable[] disposables = startLoginTimeout();
        // Only the Google ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        ((MyApplication) getApplication()).firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    // Stops the timer started just above; the picker's timer was already disposed
                    // in onActivityResult.
                    disposables[0].dispose();
                    if (task.isSuccessful()) {
                        handleFirebaseUser(
                                ((MyApplication) getApplication()).firebaseAuth.getCurrentUser(),
                                PlatformType.GOOGLE.getPlatform());
                    } else {
                        String message = task.getException().getMessage();
                        showErrorMessage(message);
                        Logger.logError("firebaseAuthWithGoogle:"+message);
                        showLoading(false);
                    }
                });
    }


    /**
     * Callers must pass a signed-in user, since getUid is called on it at once, and a platform
     * string that overwrites or seeds the profile's platform field.
     */
    private void handleFirebaseUser(FirebaseUser firebaseUser, String platform) {
        Disposable[] disposables = startLoginTimeout();

        ((MyApplication) getApplication()).firebaseDatabase
                .getReference().child("all_user")
                .child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        disposables[0].dispose();
                        // A null bean means no record exists at that path, so this is a first
                        // login and a new profile is built.
                        AllUserBean bean = dataSnapshot.getValue(AllUserBean.class);
                        if (bean == null) {
                            String providerEmail = null;
                            // The loop keeps the last non-empty email among the linked providers.
                            for (UserInfo profile : firebaseUser.getProviderData()) {
                                String profileEmail = profile.getEmail();
                                if (!TextUtils.isEmpty(profileEmail)) {
                                    providerEmail = profileEmail;
                                }
                            }
                            String email = providerEmail;

                            // When any provider reported an email, the Firebase user's own
                            // getEmail value is used; when none did, email stays null.
                            if (!TextUtils.isEmpty(providerEmail)) {
                                email = firebaseUser.getEmail();
                            }

                            // The photo URL argument is left null for a new profile.
                            AllUserBean newBean = new AllUserBean(
                                    firebaseUser.getUid(),
                                    email,
                                    firebaseUser.getDisplayName(),
                                    null,
                                    platform);
                            saveUserProfile(newBean);
                        } else {
                            // Blank fields on an existing record are filled from the Firebase
                            // user, falling back to an empty string; these changes go only to the
                            // locally stored profile through onUserLoggedIn and are not written
                            // back to the database here.
                            if (TextUtils.isEmpty(bean.getEmail())) {
                                bean.setEmail(firebaseUser.getEmail() == null ? "" : firebaseUser.getEmail());
                            }
                            if (TextUtils.isEmpty(bean.getUsername())) {
                                bean.setUsername(firebaseUser.getDisplayName() == null ? "" : firebaseUser.getDisplayName());
                            }

                            // The platform is always replaced by the provider used for this login.
                            bean.setPlatform(platform);

                            if (TextUtils.isEmpty(bean.getPhotoUrl())) {
                                bean.setPhotoUrl(firebaseUser.getPhotoUrl() == null ? "" : firebaseUser.getPhotoUrl().toString());
                            }
                            bean.print();
                            onUserLoggedIn(bean);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        disposables[0].dispose();
                        showErrorMessage(databaseError.getMessage());
                        showLoading(false);
                    }
                });
    }


    private void saveUserProfile(AllUserBean bean) {

        // The creation time is stamped only here, so it is set on first login only.
        bean.setCreated(TimeUtils.getCurrentTime());
        ((MyApplication) getApplication()).firebaseDatabase
                .getReference()
                .child("all_user")
                .child(bean.getUid())
                .setValue(bean)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            onUserLoggedIn(bean);
                        } else {
                            String message = task.getException().getMessage();
                            showErrorMessage(message);
                            showLoading(false);
                        }
                    }
                });
    }

    private void onUserLoggedIn(AllUserBean bean) {

        // Defaults to true when the preference was never set, so new users are subscribed to the
        // topic.
        boolean enabled = (Boolean) PrefsUtils.getValue("allow notifications", true);
        if (enabled) {
            UatTopicUtils.subscribeUatTopic();
        }
        showLoading(false);

        if (((MyApplication) getApplication()).firebaseAuth == null) {
            showLoading(false);
            return;
        }

        // The uid is stored as session_token; OfflineActivity treats a non-empty value as being
        // logged in.
        PrefsUtils.putValue("session_token",((MyApplication) getApplication()).firebaseAuth.getUid());

        bean.print();
        // The profile is saved in preferences as an object, including the fields filled in by
        // handleFirebaseUser.
        PrefsUtils.putObject("profile",bean);

        downloadManager.setDownloadToken(((MyApplication) getApplication()).firebaseAuth.getUid());
        Intent intent = new Intent();
        String deeplinkId=getIntent().getStringExtra("deep_link_id");
        if(!TextUtils.isEmpty(deeplinkId))  intent.putExtra("deep_link_id",deeplinkId);
        ActionBean episodeAction=(ActionBean)getIntent().getSerializableExtra("episode_action");
        if(episodeAction!=null&&episodeAction.getAction()!=0){
            intent.putExtra("episode_action",episodeAction);
        }
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    /**
     * Builds the consent line with two clickable links; each span runs from the builder's length
     * minus the link text's length up to the end, right after that text is appended. For example,
     * the first line is 43 characters including the newline, "our " brings it to 47 and "Terms of
     * Use" to 59, so that span is 47 to 59; " and " then reaches 64 and "Privacy Policy" 78, so
     * the second span is 64 to 78.
     */
    private void setupTermsText(TextView textView){
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(getResources().getColor(R.color.link_color));
       String accept="Creating an account means you're okay with\n";
       SpannableStringBuilder builder=new SpannableStringBuilder(accept);
       String terms="Terms of Use";
       builder.append("our " + terms);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ContentUtils.openInBrowser("https://www.app-site.example/terms", LoginActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link colour and underline are set again here because a ClickableSpan draws
                // with the default link style otherwise.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.link_color));
                ds.setUnderlineText(true);
            }
        }, builder.length()-terms.length(), builder.length(), 0);

        builder.append(" and ");
        String policy="Privacy Policy";
        builder.append(policy);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ContentUtils.openInBrowser("https://www.app-site.example/privacy-policy", LoginActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.link_color));
                ds.setUnderlineText(true);
            }
        }, builder.length()-policy.length(),
              builder.length(),
                0
        );

        // A transparent highlight hides the background flash that appears when a link is pressed.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        textView.setText(builder);
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, and
        // the links would not open.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }

    /**
     * Each call shows a new dialog with an OK button under the tag "message"; both listener
     * callbacks are empty, so the dialog only informs.
     */
    private void showErrorMessage(String message) {

        MessageDialogFragment fragment = MessageDialogFragment.newInstanceWithText (
                message, getString(R.string.dialog_ok));
        fragment.setMessageListener(new MessageDialogFragment.MessageListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String messageText) {


            }
        });
        fragment.show(getSupportFragmentManager(), "message");
    }


}
