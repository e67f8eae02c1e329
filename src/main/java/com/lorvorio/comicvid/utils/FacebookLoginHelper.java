/*
 * Starts a Facebook login from an activity with email, public profile and birthday read
 * permissions and routes the result to the caller's callback. The activity must forward its
 * activity results to the CallbackManager from getCallbackManager, since the login result reaches
 * the registered callback through it.
 */
package com.lorvorio.comicvid.utils;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FacebookLoginHelper {
    private Activity activity;
    private CallbackManager callbackManager;
    /**
     * Replaced by the three permissions in the constructor.
     */
    private List<String> permissions = Collections.emptyList();
    private LoginManager loginManager;

    public FacebookLoginHelper(Activity activity) {
        this.activity = activity;

        this.callbackManager = CallbackManager.Factory.create();
        permissions= Arrays.asList("email","public_profile","user_birthday");
    }

    private LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    public void login(FacebookCallback<LoginResult> callback) {
        getLoginManager().logInWithReadPermissions(activity, permissions);
        // Registered after the login is launched; the result arrives later through the activity
        // result, which reaches this callback via callbackManager.
        getLoginManager().registerCallback(callbackManager, callback);
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
