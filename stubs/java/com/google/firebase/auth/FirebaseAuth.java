// Stand-in for Firebase Auth: a sign-in service kept on the device (accounts and the signed-in user in the app's preferences); no mail is sent.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final String PASSWORD_PROVIDER = "password";
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseAuth instance;

    /** One account, as stored. */
    static final class Account {
        String uid;
        String providerId;
        String providerUid;
        String email;
        String displayName;
        String photoUrl;
        boolean emailVerified;
        String salt;
        String passwordHash;
    }

    private final Context context;
    private final SharedPreferences prefs;
    private final Map<String, Account> accounts;
    private String currentUid;
    private String languageCode;

    private FirebaseAuth(Context context) {
        this.context = context;
        this.prefs = context == null ? null : context.getSharedPreferences("firebase_auth", Context.MODE_PRIVATE);
        Map<String, Account> stored = prefs == null ? null
                : GSON.fromJson(prefs.getString("accounts", "{}"), new TypeToken<Map<String, Account>>() { }.getType());
        this.accounts = stored == null ? new HashMap<>() : stored;
        this.currentUid = prefs == null ? null : prefs.getString("current_uid", null);
    }

    /** One instance per application (a new app data dir, as in a fresh install or test, starts empty). */
    public static synchronized FirebaseAuth getInstance() {
        // The instance is tied to the running Application, found by reflection. The real
        // getInstance throws when no default FirebaseApp is set up, but this one works without it.
        Context context = appContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseAuth(context);
        }
        return instance;
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        Account account = currentUid == null ? null : accounts.get(currentUid);
        return account == null ? null : new FirebaseUser(this, copy(account));
    }

    public synchronized String getUid() {
        return getCurrentUser() == null ? null : currentUid;
    }

    /** The language of the mails the service would send. */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        requireNonEmpty(email, password);
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        if (findByEmail(email) != null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        Account account = new Account();
        account.uid = newUid();
        account.providerId = PASSWORD_PROVIDER;
        account.providerUid = email;
        account.email = email;
        account.salt = newUid();
        account.passwordHash = sha256(account.salt + password);
        accounts.put(account.uid, account);
        return signedIn(account);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        requireNonEmpty(email, password);
        Account account = findByEmail(email);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!sha256(account.salt + password).equals(account.passwordHash)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(account);
    }

    /** Signs in the person the credential names, making their account on first use. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any token is taken as valid here, with no call to the provider. The real service checks
        // the token and fails the task for a bad one.
        Account account = null;
        for (Account candidate : accounts.values()) {
            if (credential.provider.equals(candidate.providerId) && credential.providerUid.equals(candidate.providerUid)) {
                account = candidate;
            }
        }
        if (account == null) {
            account = new Account();
            account.uid = newUid();
            account.providerId = credential.provider;
            account.providerUid = credential.providerUid;
            account.email = credential.email;
            account.displayName = credential.displayName;
            account.photoUrl = credential.photoUrl;
            // the provider has checked the address already
            account.emailVerified = credential.email != null;
            accounts.put(account.uid, account);
        }
        return signedIn(account);
    }

    /** There is no mail service here: the mail is logged, and the password stays as it is. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        requireNonEmpty(email);
        if (findByEmail(email) == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        Log.i(TAG, "password reset mail (" + languageCode + ") to " + email);
        return Tasks.forResult(null);
    }

    /**
     * There is no mail service here: the mail is logged and its link counts as followed at once.
     * As with the real service, user objects made before show the change only after the next
     * sign-in.
     */
    synchronized Task<Void> sendEmailVerification(String uid) {
        Account stored = accounts.get(uid);
        if (stored == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        Account verified = copy(stored);
        verified.emailVerified = true;
        accounts.put(uid, verified);
        save();
        Log.i(TAG, "verification mail (" + languageCode + ") to " + stored.email);
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUid = null;
        save();
    }

    private Task<AuthResult> signedIn(Account account) {
        currentUid = account.uid;
        save();
        final FirebaseUser user = new FirebaseUser(this, copy(account));
        return Tasks.forResult(() -> user);
    }

    private Account findByEmail(String email) {
        for (Account account : accounts.values()) {
            if (PASSWORD_PROVIDER.equals(account.providerId) && email.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    private static Account copy(Account account) {
        return GSON.fromJson(GSON.toJson(account), Account.class);
    }

    private void save() {
        if (prefs != null) {
            prefs.edit().putString("accounts", GSON.toJson(accounts)).putString("current_uid", currentUid).apply();
        }
    }

    private static void requireNonEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                throw new IllegalArgumentException("Given String is empty or null");
            }
        }
    }

    private static String newUid() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return uid.toString();
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
