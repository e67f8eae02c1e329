/*
 * Serializable user record with two ways to build it and a debug dump. The no-argument constructor
 * leaves every string null and both flags false. The five-argument one fills only uid, email,
 * username, birthdate and platform, so gender, photo URL, PIN code, password and created stay null
 * until their setters run. print writes one debug line per field under the tag "AlluserBean"
 * through ExoPlayer's Log utility.
 */
package com.lorvorio.comicvid.bean;

import com.google.android.exoplayer2.util.Log;

import java.io.Serializable;

public class AllUserBean implements Serializable {
    private String uid;
    private String email;
    private String username;
    private String gender;
    private String birthdate;
    private String platform;
    private String photoUrl;
    private String pinCode;
    /**
     * parentalControl and tester are primitives, so they read false when never set and can never
     * be null.
     */
    private boolean parentalControl;
    private String password;
    private String created;
    private boolean tester;

    public AllUserBean() {
    }

    public AllUserBean(String uid, String email, String username, String birthdate, String platform) {
        this.uid = uid;
        this.email = email;
        this.username = username;
        this.birthdate = birthdate;
        this.platform = platform;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isTester() {
        return tester;
    }

    public void setTester(boolean tester) {
        this.tester = tester;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public boolean isParentalControl() {
        return parentalControl;
    }

    public void setParentalControl(boolean parentalControl) {
        this.parentalControl = parentalControl;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Writes twelve lines in field order. A null field prints as the text "null", because string
     * concatenation turns null into that word.
     */
    public void print() {
        Log.d("AlluserBean", "uid: " + uid);
        Log.d("AlluserBean", "email: " + email);
        Log.d("AlluserBean", "username: " + username);
        Log.d("AlluserBean", "gender: " + gender);
        Log.d("AlluserBean", "birthdate: " + birthdate);
        Log.d("AlluserBean", "platform: " + platform);
        Log.d("AlluserBean", "photoUrl: " + photoUrl);
        // secrets are masked in the log
        Log.d("AlluserBean", "pinCode: " + (pinCode != null ? "***" : null));
        Log.d("AlluserBean", "parentalControl: " + parentalControl);
        // Same rule as the PIN code: any non-null password prints "***", whatever its length.
        Log.d("AlluserBean", "password: " + (password != null ? "***" : null));
        Log.d("AlluserBean", "created: " + created);
        Log.d("AlluserBean", "tester: " + tester);
    }
}
