// Stand-in for Firebase Auth's AuthCredential: a provider's token, with the identity it names.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    // the provider's id for the person, and what the token says about them (each may be null)
    final String providerUid;
    final String email;
    final String displayName;
    final String photoUrl;

    AuthCredential(String provider, String providerUid, String email, String displayName, String photoUrl) {
        this.provider = provider;
        this.providerUid = providerUid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getProvider() {
        return provider;
    }

    /** An opaque token names nobody in particular: the same token always stands for the same person. */
    static String idOf(String token) {
        // Unlike Firebase, a renewed token here gives a new id.
        return FirebaseAuth.sha256(token).substring(0, 28);
    }
}
