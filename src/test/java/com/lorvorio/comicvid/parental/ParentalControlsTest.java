/*
 * Robolectric tests of the parental-control switch and the PIN screen. Each case first saves a
 * profile in PrefsUtils under "profile". It then drives the UI with clicks, typed text and a Back
 * key. Results are read from three places: the switch, the Firebase node all_user/uid-p fetched by
 * record(), and the profile saved back to prefs. Dialogs are found by fragment tag: "above_21"
 * asks for a new PIN and "verify_pin" asks for the current one.
 */
package com.lorvorio.comicvid.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.AppTestBase;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.activity.ParentalControlsActivity;
import com.lorvorio.comicvid.activity.VerifyPinActivity;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.luongvo.widget.iosswitchview.SwitchView;

/** Parental control: on with a new PIN, off after verifying it; the PIN asked before restricted content. */
public class ParentalControlsTest extends AppTestBase {

    /**
     * Saves a profile with the given switch state and PIN (null for none) before starting the
     * screen, so the profile is in prefs from the activity's first step. Every case uses uid-p,
     * the same uid that record() reads.
     */
    private static Activity openWithProfile(boolean parentalControl, String pin) {
        AllUserBean user = new AllUserBean("uid-p", "parent@example.com", "Parent", "05/03/1980", "normal");
        user.setParentalControl(parentalControl);
        user.setPinCode(pin);
        PrefsUtils.putObject("profile", user);
        return start(new Intent(RuntimeEnvironment.getApplication(), ParentalControlsActivity.class));
    }

    /**
     * Returns the fragment only while its dialog is on screen, so a dismissed fragment that is
     * still attached also gives null. The cast needs the screen to be a FragmentActivity.
     */
    private static DialogFragment dialog(Activity activity, String tag) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog;
    }

    /**
     * Types the whole PIN, presses confirm, then calls settle() before the caller checks anything.
     */
    private static void enterPin(DialogFragment dialog, String pin) {
        ((EditText) dialog.getDialog().findViewById(R.id.et_pin)).setText(pin);
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    /**
     * Sends only a key-down Back event, and sends it to the dialog itself, not to the activity.
     */
    private static void pressBack(DialogFragment dialog) {
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * Reads the user's node once from the database the app holds. The result is null when no node
     * exists there, or when the listener has not been called by the time settle() returns.
     */
    private static AllUserBean record(Activity activity) {
        // A one-slot array, because the anonymous listener can write into it but could not assign
        // a local variable.
        AllUserBean[] found = new AllUserBean[1];
        ((MyApplication) activity.getApplication()).firebaseDatabase.getReference().child("all_user").child("uid-p")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(DataSnapshot snapshot) { found[0] = snapshot.getValue(AllUserBean.class); }
                    // A cancelled read leaves found[0] null.
                    @Override public void onCancelled(DatabaseError error) { }
                });
        settle();
        return found[0];
    }

    @Test
    public void turnOnWithNewPinThenOffAfterVerifying() {
        Activity activity = openWithProfile(false, null);
        SwitchView toggle = activity.findViewById(R.id.switch_parental_control);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        settle();
        // The first touch on an off switch asks for a new PIN. A four-digit PIN closes that dialog
        // and turns the switch on.
        enterPin(dialog(activity, "above_21"), "2468");
        assertNull(dialog(activity, "above_21"));
        assertTrue(toggle.isChecked());
        // Each record() call is a fresh read, so these two checks fetch the node twice.
        assertTrue(record(activity).isParentalControl());
        assertEquals("2468", record(activity).getPinCode());
        assertEquals("2468", ((AllUserBean) PrefsUtils.getObject("profile")).getPinCode());

        toggle.performClick();
        settle();
        // Turning the switch off asks for the current PIN instead of a new one.
        enterPin(dialog(activity, "verify_pin"), "2468");
        assertNull(dialog(activity, "verify_pin"));
        assertFalse(toggle.isChecked());
        assertFalse(record(activity).isParentalControl());
        // After turning off, the record holds the PIN as an empty string, not null.
        assertEquals("", record(activity).getPinCode());
        assertFalse(((AllUserBean) PrefsUtils.getObject("profile")).isParentalControl());
    }

    @Test
    public void shortOrWrongPinIsRefusedAndCancelRestoresSwitch() {
        Activity activity = openWithProfile(false, null);
        SwitchView toggle = activity.findViewById(R.id.switch_parental_control);
        toggle.performClick();
        settle();
        DialogFragment enter = dialog(activity, "above_21");
        // Two digits are refused with the input_complete_pin toast, and the dialog stays open.
        enterPin(enter, "24");
        assertEquals(activity.getString(R.string.input_complete_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(enter.getDialog().isShowing());
        pressBack(enter);
        // Backing out of the new-PIN dialog turns the switch back off and writes nothing, so
        // record() finds no node.
        assertFalse(toggle.isChecked());
        assertNull(record(activity));

        // stored on: the screen shows it on and asks for nothing until the switch is touched
        activity = openWithProfile(true, "1357");
        toggle = activity.findViewById(R.id.switch_parental_control);
        assertTrue(toggle.isChecked());
        assertNull(dialog(activity, "above_21"));
        assertNull(dialog(activity, "verify_pin"));
        toggle.performClick();
        settle();
        DialogFragment verify = dialog(activity, "verify_pin");
        // A wrong PIN keeps the dialog open, shows the toast and empties the field for a new try.
        enterPin(verify, "1358");
        // The toast is matched as literal text, so any change to that wording in the app breaks
        // this check.
        assertEquals("The PIN is incorrect,please try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) verify.getDialog().findViewById(R.id.et_pin)).getText().toString());
        pressBack(verify);
        // Backing out here leaves protection on, both on the switch and in the saved profile.
        assertTrue(toggle.isChecked());
        assertTrue(((AllUserBean) PrefsUtils.getObject("profile")).isParentalControl());
    }

    @Test
    public void verifyPinScreenRefusesWrongPinAndLetsRightOneThrough() {
        // The screen accepts 1357 only because this profile holds it, so the profile must be saved
        // before start().
        AllUserBean user = new AllUserBean("uid-p", "parent@example.com", "Parent", "05/03/1980", "normal");
        user.setParentalControl(true);
        user.setPinCode("1357");
        PrefsUtils.putObject("profile", user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPinActivity.class);
        // The title extra must appear on screen, and EpisodeAction is expected back in the result.
        intent.putExtra("title", "Night Rider");
        intent.putExtra("EpisodeAction", 2);
        Activity activity = start(intent);
        EditText pin = activity.findViewById(R.id.et_pwd);
        View error = activity.findViewById(R.id.tv_pin_error);
        assertTrue(visibleTexts(activity).contains("Night Rider"));

        // No confirm button is pressed: four typed digits are enough for the screen to check them.
        pin.setText("1358");
        settle();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("", pin.getText().toString());
        assertFalse(activity.isFinishing());

        // Typing again hides the error at once, without settle().
        pin.setText("1");
        assertEquals(View.GONE, error.getVisibility());
        pin.setText("1357");
        settle();
        assertTrue(activity.isFinishing());
        // The right PIN finishes the screen with result code 11003 and hands back the
        // EpisodeAction value 2 it was given.
        assertEquals(11003, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("EpisodeAction", 0));
    }
}
