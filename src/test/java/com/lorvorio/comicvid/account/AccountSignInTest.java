/*
 * Walks a full email sign-up and sign-in through the real screens and saves a profile both with
 * and without a stored copy. It also checks that a Google result delivered to a recreated login
 * screen is still shown. Results are read back from the Firebase Realtime Database record under
 * all_user/<uid> and from the preference keys session_token and profile. The static helpers at the
 * end are also imported by AccountRulesTest. message and closeMessage both find the dialog by the
 * fragment tag "message", so no other dialog is seen.
 */
package com.lorvorio.comicvid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.AppTestBase;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.activity.EmailLoginActivity;
import com.lorvorio.comicvid.activity.LoginActivity;
import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.ProfileActivity;
import com.lorvorio.comicvid.activity.SignUpActivity;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Account: email sign-up, then email sign-in from the login screen; the profile screen. */
public class AccountSignInTest extends AppTestBase {

    @Test
    public void signUpThenSignInStoresSessionAndUserRecord() {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.cv_login_email).performClick();
        // The email card leads to the email login screen, whose sign-up button leads on to
        // sign-up. emailLogin stays alive underneath, so once sign-up finishes the test types
        // straight into it.
        Activity emailLogin = follow(login);
        assertTrue(emailLogin instanceof EmailLoginActivity);

        emailLogin.findViewById(R.id.btn_sign_up).performClick();
        Activity signUp = follow(emailLogin);
        assertTrue(signUp instanceof SignUpActivity);
        type(signUp, R.id.et_email, "reader@example.com");
        // The date fields are typed here rather than picked, and the saved birthdate joins them as
        // day/month/year, giving 05/03/1990.
        type(signUp, R.id.et_day, "05");
        type(signUp, R.id.et_month, "03");
        type(signUp, R.id.et_year, "1990");
        type(signUp, R.id.et_password, "secret1");
        type(signUp, R.id.et_password_confirm, "secret1");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        settle();
        // A successful sign-up shows the verification prompt, and closing it finishes the sign-up
        // screen.
        assertEquals(signUp.getString(R.string.prompt_verification_email), message(signUp));
        closeMessage(signUp);
        assertTrue(signUp.isFinishing());

        type(emailLogin, R.id.et_username, "reader@example.com");
        type(emailLogin, R.id.et_password, "secret1");
        // Unlike the unverified sign-in in AccountRulesTest, this one reaches the main screen with
        // no refusal.
        emailLogin.findViewById(R.id.btn_login).performClick();
        settle();
        Intent next = shadowOf(emailLogin).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The Firebase user id serves as the session token and also as the key of the database
        // record.
        String uid = ((MyApplication) emailLogin.getApplication()).firebaseAuth.getUid();
        assertNotNull(uid);
        assertEquals(uid, PrefsUtils.getValue("session_token", ""));
        AllUserBean record = userRecord(emailLogin, uid);
        assertEquals("reader@example.com", record.getEmail());
        assertEquals("05/03/1990", record.getBirthdate());
        // Sign-in also fills the profile object kept in preferences.
        assertEquals("reader@example.com", ((AllUserBean) PrefsUtils.getObject("profile")).getEmail());
    }

    @Test
    public void profileShowsAndSavesProfile() {
        AllUserBean stored = new AllUserBean("uid-7", "reader@example.com", "Reader", "05/03/1990", "normal");
        // The screen fills its fields from this stored copy; the year field shows 1990, the last
        // part of the birthdate 05/03/1990.
        PrefsUtils.putObject("profile", stored);
        Activity profile = start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        assertEquals("Reader", text(profile, R.id.et_username));
        assertEquals("reader@example.com", text(profile, R.id.et_email));
        assertEquals("1990", text(profile, R.id.et_year));

        // The back arrow is what saves, and before a gender is picked it is refused with a message
        // while the screen stays open.
        profile.findViewById(R.id.iv_back).performClick();
        settle();
        assertEquals("Please select your gender.", message(profile));
        closeMessage(profile);

        profile.findViewById(R.id.et_gender).performClick();
        pick("Female");
        // Picking day 17 replaces only the day, so the saved birthdate keeps month 03 and year
        // 1990 and becomes 17/03/1990.
        profile.findViewById(R.id.et_day).performClick();
        pick("17");
        type(profile, R.id.et_username, "Night Reader");
        profile.findViewById(R.id.iv_back).performClick();
        settle();
        assertTrue(profile.isFinishing());
        // The record is written under the stored copy's uid, uid-7.
        AllUserBean record = userRecord(profile, "uid-7");
        assertEquals("Female", record.getGender());
        assertEquals("17/03/1990", record.getBirthdate());
        assertEquals("Night Reader", record.getUsername());
        assertEquals("Female", ((AllUserBean) PrefsUtils.getObject("profile")).getGender());
    }

    @Test
    public void googleResultReachingARecreatedLoginScreenIsShown() {
        // setup() brings the login screen up, and recreate() then replaces the activity. The
        // result therefore reaches a new instance, not the one that started the Google flow.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        c.get().findViewById(R.id.cv_login_google).performClick();
        c.recreate();
        // The result is passed straight to the new instance with the request code 9001 that the
        // Google flow uses in AccountRulesTest.
        c.get().onActivityResult(9001, Activity.RESULT_CANCELED, null);
        settle();
        assertNotNull(message(c.get()));
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void profileWithoutAStoredCopyIsSavedForTheSignedInUser() {
        // With no profile in preferences, this newly created and signed-in Firebase user supplies
        // the uid the profile is saved under.
        FirebaseAuth auth = ((MyApplication) RuntimeEnvironment.getApplication()).firebaseAuth;
        auth.createUserWithEmailAndPassword("new@example.com", "secret1");
        Activity profile = start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        type(profile, R.id.et_username, "New Reader");
        type(profile, R.id.et_email, "new@example.com");
        profile.findViewById(R.id.et_gender).performClick();
        pick("Male");
        type(profile, R.id.et_day, "05");
        type(profile, R.id.et_month, "03");
        type(profile, R.id.et_year, "1990");
        profile.findViewById(R.id.iv_back).performClick();
        settle();
        assertTrue(profile.isFinishing());
        // The database record and the stored copy both carry the Firebase uid.
        assertEquals("New Reader", userRecord(profile, auth.getUid()).getUsername());
        assertEquals(auth.getUid(), ((AllUserBean) PrefsUtils.getObject("profile")).getUid());
    }

    /** Taps the option of the drop-down list the screen just opened. */
    static void pick(String option) {
        // Uses the latest popup window Robolectric recorded for the application, so pick must come
        // right after the click that opened the list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Items are compared with equals, so the adapter's items must be the option strings
        // themselves. If nothing matches, an AssertionError naming the option is thrown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option.equals(list.getAdapter().getItem(i))) {
                // Clicks with a null view and the position as the id; returning here stops at the
                // first match.
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    static String text(Activity activity, int id) {
        // The cast is to TextView, which EditText extends, so this reads input fields as well as
        // labels.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events or focus changes.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the message dialog the screen shows, or null. */
    static String message(Activity activity) {
        // The fragment is looked up by the tag "message".
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("message");
        // Returns null when no fragment has that tag, when its dialog was never created, or when
        // the dialog no longer shows. A dismissed dialog that the fragment manager still holds
        // therefore counts as none.
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) return null;
        return ((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    static void closeMessage(Activity activity) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("message");
        // Closes the dialog through its btn_next button. This assumes the dialog exists and has
        // been created; otherwise a NullPointerException is thrown.
        dialog.getDialog().findViewById(R.id.btn_next).performClick();
        settle();
    }

    static AllUserBean userRecord(Activity activity, String uid) {
        // A one-element array lets the anonymous listener hand back its result. The value is read
        // only after settle(), and stays null if the node is missing, the read is cancelled, or
        // the listener has not been called.
        AllUserBean[] found = new AllUserBean[1];
        ((MyApplication) activity.getApplication()).firebaseDatabase.getReference().child("all_user").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(DataSnapshot snapshot) { found[0] = snapshot.getValue(AllUserBean.class); }
                    @Override public void onCancelled(DatabaseError error) { }
                });
        settle();
        return found[0];
    }
}
