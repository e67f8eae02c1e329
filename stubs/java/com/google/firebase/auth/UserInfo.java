// Stand-in for Firebase Auth's UserInfo: a user's profile as one identity provider knows it.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    String getEmail();

    boolean isEmailVerified();
}
