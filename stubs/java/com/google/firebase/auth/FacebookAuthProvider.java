// Stand-in for Firebase Auth's FacebookAuthProvider: turns a Facebook access token into a credential.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        if (accessToken == null) {
            throw new IllegalArgumentException("Must specify an accessToken.");
        }
        return new AuthCredential(PROVIDER_ID, AuthCredential.idOf(accessToken), null, null, null);
    }
}
