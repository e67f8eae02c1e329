// Stand-in for Firebase Auth's GoogleAuthProvider: turns a Google ID token into a credential, reading the person from the token's claims.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        String token = idToken != null ? idToken : accessToken;
        // Unlike Firebase, whose getCredential only holds the tokens for the server to check at
        // sign-in, this stub reads the user's id, email, name and picture from the ID token's
        // payload right here.
        JsonObject claims = claimsOf(idToken);
        if (claims == null || !claims.has("sub")) {
            return new AuthCredential(PROVIDER_ID, AuthCredential.idOf(token), null, null, null);
        }
        return new AuthCredential(PROVIDER_ID, claims.get("sub").getAsString(), text(claims, "email"),
                text(claims, "name"), text(claims, "picture"));
    }

    /** The payload of a JWT (header.payload.signature), or null if the token is not one. */
    private static JsonObject claimsOf(String idToken) {
        if (idToken == null) {
            return null;
        }
        String[] parts = idToken.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject claims, String name) {
        return claims.has(name) && !claims.get(name).isJsonNull() ? claims.get(name).getAsString() : null;
    }
}
