/*
 * Drives the email sign-in, sign-up and forgot-password screens with bad and good input, and
 * checks the exact message each refusal shows. It also checks what happens when the Google and
 * Facebook sign-in flows hand back a cancelled result. Every form goes through submit, which types
 * field/value pairs, clicks the button, reads the message dialog and closes it, so the next call
 * starts with no dialog open. Within one test the calls share one screen, so text typed by an
 * earlier submit stays in its field for later ones, and several steps rely on that. The session
 * token in preferences marks a finished sign-in: it is empty after refusals and equal to the
 * Firebase user id after success.
 */
package com.lorvorio.comicvid.account;

import static com.lorvorio.comicvid.account.AccountSignInTest.closeMessage;
import static com.lorvorio.comicvid.account.AccountSignInTest.message;
import static com.lorvorio.comicvid.account.AccountSignInTest.pick;
import static com.lorvorio.comicvid.account.AccountSignInTest.text;
import static com.lorvorio.comicvid.account.AccountSignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.lorvorio.comicvid.AppTestBase;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.activity.EmailLoginActivity;
import com.lorvorio.comicvid.activity.LoginActivity;
import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.SignUpActivity;
import com.lorvorio.comicvid.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The checks the account screens make, and where Google and Facebook sign-in hand back. */
public class AccountRulesTest extends AppTestBase {

    private static String submit(Activity activity, int button, String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(activity, Integer.parseInt(idsAndTexts[i]), idsAndTexts[i + 1]);
        }
        activity.findViewById(button).performClick();
        settle();
        String shown = message(activity);
        // A shown dialog is closed here so the next call cannot mistake it for its own result.
        // closeMessage is only called when a dialog exists, because it reaches into the dialog
        // without checking.
        if (shown != null) closeMessage(activity);
        return shown;
    }

    /**
     * Puts a resource id in the string form that submit parses back with Integer.parseInt, so ids
     * and texts can share one varargs array.
     */
    private static String id(int id) {
        return String.valueOf(id);
    }

    @Test
    public void emailSignInRefusesBadInputAndUnverifiedAccount() {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), EmailLoginActivity.class));
        String user = id(R.id.et_username), pass = id(R.id.et_password);
        // With both fields empty, only the email message appears, so the email is checked first.
        assertEquals("Please enter your email.", submit(login, R.id.btn_login, user, "", pass, ""));
        // The password field is still empty from the previous call, so once the email is filled
        // the missing password is reported.
        assertEquals("Please enter your password.", submit(login, R.id.btn_login, user, "kid@example.com"));
        // An address with no dot after the @ part is refused as invalid, even with a password long
        // enough to pass.
        assertEquals("Please enter a valid email.", submit(login, R.id.btn_login, user, "kid@example", pass, "secret1"));
        // A well-formed email with a three-character password fails the rule of at least six
        // characters.
        assertEquals("The password must be at least 6 characters.",
                submit(login, R.id.btn_login, user, "kid@example.com", pass, "abc"));

        // an account made elsewhere, whose address was never verified
        FirebaseAuth auth = ((MyApplication) login.getApplication()).firebaseAuth;
        // Creating the account signs its user in, so signOut is needed for the screen's own
        // sign-in to do the work being checked.
        auth.createUserWithEmailAndPassword("kid@example.com", "secret1");
        auth.signOut();
        assertEquals("The password is invalid or the user does not have a password.",
                submit(login, R.id.btn_login, pass, "secret2"));
        // The right password for an unverified address is refused with the verify-first string,
        // and neither a screen nor a session token follows.
        assertEquals(login.getString(R.string.text_you_must_verify_first),
                submit(login, R.id.btn_login, pass, "secret1"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PrefsUtils.getValue("session_token", ""));

        // the refusal sent the verification mail, so the next sign-in goes through
        assertNull(submit(login, R.id.btn_login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The Firebase user id becomes the session token.
        assertEquals(auth.getUid(), PrefsUtils.getValue("session_token", ""));
    }

    @Test
    public void signUpRefusesBadInput() {
        Activity signUp = start(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        String email = id(R.id.et_email), pass = id(R.id.et_password), confirm = id(R.id.et_password_confirm);
        // With nothing typed, the email is reported first.
        assertEquals("Please enter your email.", submit(signUp, R.id.btn_sign_up));
        // A doubled @ fails the email format check.
        assertEquals("Please enter a valid email.", submit(signUp, R.id.btn_sign_up, email, "new@@example.com"));
        // A valid email moves the checks on to the birthday day, which is still empty.
        assertEquals("Please enter your birthday day.", submit(signUp, R.id.btn_sign_up, email, "new@example.com"));

        // Each date part is set by clicking its field and choosing from the drop-down list it
        // opens. 31/02/2000 fills every part but is not a real date.
        signUp.findViewById(R.id.et_day).performClick();
        pick("31");
        signUp.findViewById(R.id.et_month).performClick();
        pick("02");
        signUp.findViewById(R.id.et_year).performClick();
        pick("2000");
        assertEquals("Please enter a valid date.", submit(signUp, R.id.btn_sign_up));
        // Typing 29 into the day field gives 29/02/2000, which exists because 2000 is a leap year,
        // so the checks move on to the empty password.
        assertEquals("Please enter your password.", submit(signUp, R.id.btn_sign_up, id(R.id.et_day), "29"));
        // Both fields hold the same short text, so only the length rule can fail here.
        assertEquals("The password must be at least 6 characters.",
                submit(signUp, R.id.btn_sign_up, pass, "abc", confirm, "abc"));
        // Passwords long enough but different give the mismatch message, which is checked after
        // the length rule.
        assertEquals("Two password don't match.", submit(signUp, R.id.btn_sign_up, pass, "secret1", confirm, "secret2"));
        // No Firebase user exists after all these refusals, so none of them created an account.
        assertNull(((MyApplication) signUp.getApplication()).firebaseAuth.getCurrentUser());
    }

    @Test
    public void forgotPasswordNeedsEmailThenShowsMailSent() {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), EmailLoginActivity.class));
        // The click opens a separate forgot-password screen, which follow hands back.
        login.findViewById(R.id.btn_forgot_password).performClick();
        Activity forgot = follow(login);
        // An empty email is refused before any mail is sent.
        assertEquals("You should enter your email first.", submit(forgot, R.id.btn_forgot_password));
        // With an address there is no dialog; instead the title and description change and the
        // button is hidden.
        assertNull(submit(forgot, R.id.btn_forgot_password, id(R.id.et_username), "reader@example.com"));
        assertEquals(forgot.getString(R.string.text_check_inbox), text(forgot, R.id.tv_title));
        assertEquals(forgot.getString(R.string.text_reset_email_sent), text(forgot, R.id.tv_desc));
        assertEquals(View.GONE, forgot.findViewById(R.id.btn_forgot_password).getVisibility());
    }

    @Test
    public void googleAndFacebookSignInHandBackTheirResult() {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The Google card starts a screen for a result; the test hands back a cancelled result
        // with no data, using the recorded intent.
        login.findViewById(R.id.cv_login_google).performClick();
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(9001, google.requestCode);
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        settle();
        // A cancelled Google result shows a message, which is closed before the Facebook step so
        // message() cannot report it again.
        assertNotNull(message(login));
        closeMessage(login);

        login.findViewById(R.id.cv_login_facebook).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(64206, facebook.requestCode);
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        settle();
        // A cancelled Facebook result, unlike Google's, shows no message and stores no session.
        assertNull(message(login));
        assertEquals("", PrefsUtils.getValue("session_token", ""));
    }
}
