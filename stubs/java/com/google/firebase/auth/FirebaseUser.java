// Stand-in for Firebase Auth's FirebaseUser: the signed-in account as it was when this object was made.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser extends ProviderInfo {

    private final FirebaseAuth auth;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        super(account);
        this.auth = auth;
    }

    @Override
    public String getUid() {
        return account.uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    /** This account's entry first, then the provider the person signed in with. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> providers = new ArrayList<>();
        providers.add(this);
        providers.add(new ProviderInfo(account));
        return providers;
    }

    public Task<Void> sendEmailVerification() {
        return auth.sendEmailVerification(account.uid);
    }
}

/** The provider an account signed in with; the account's own entry shares its details. */
class ProviderInfo implements UserInfo {
    final FirebaseAuth.Account account;

    ProviderInfo(FirebaseAuth.Account account) {
        this.account = account;
    }

    @Override
    public String getUid() {
        return account.providerUid;
    }

    @Override
    public String getProviderId() {
        return account.providerId;
    }

    @Override
    public String getDisplayName() {
        return account.displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return account.photoUrl == null ? null : Uri.parse(account.photoUrl);
    }

    @Override
    public String getEmail() {
        return account.email;
    }

    @Override
    public boolean isEmailVerified() {
        return account.emailVerified;
    }
}
