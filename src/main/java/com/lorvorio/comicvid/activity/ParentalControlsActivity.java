/*
 * Lets the user turn parental control on or off with a PIN. The result is stored both in the
 * Firebase Realtime Database and in the locally saved profile. Switching on opens
 * PinEnterDialogFragment, and switching off opens VerifyPinDialogFragment. A confirmed dialog
 * updates the in-memory user and writes the PIN and the flag in one updateChildren call. A
 * cancelled dialog puts the switch back. saveParentalControl then saves the user locally on
 * success, or reverts the switch and reloads the profile on failure. All these steps share the
 * user object loaded in initListeners.
 */
package com.lorvorio.comicvid.activity;

import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.dialog.PinEnterDialogFragment;
import com.lorvorio.comicvid.dialog.VerifyPinDialogFragment;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class ParentalControlsActivity extends BaseActivity implements SwitchView.OnCheckedChangeListener {

    ImageButton mIbBack;
    TextView mTvTitle;
    SwitchView mSwitchParentalControl;

    /**
     * Assigned in initListeners and used by saveParentalControl, so no save can happen before
     * then.
     */
    private FirebaseDatabase database;
    /**
     * The profile read from preferences. The dialog callbacks change it before the database write,
     * and it is reloaded from preferences if that write fails.
     */
    private AllUserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parental_controls;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.parental_controls);
    }

    @Override
    protected void initData() {
        mIbBack.setOnClickListener(view -> onBackPressed());

        mSwitchParentalControl.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initListeners() {
        database = FirebaseDatabase.getInstance("https://app-database.example/");
        // If no profile is stored, user stays null and the switch keeps its default state from the
        // layout.
        user = PrefsUtils.getObject("profile");
        if (null != user) {
            boolean parentalControl = user.isParentalControl();
            // Setting the switch from code only sets its state; onCheckedChanged() hears taps
            // alone, so no PIN dialog opens here.
            mSwitchParentalControl.setChecked(parentalControl);
        }
    }

    /**
     * The dialog callbacks build the database paths from user, so they rely on the profile loaded
     * in initListeners.
     */
    private void showPinEnterDialog() {
        PinEnterDialogFragment fragment = PinEnterDialogFragment.newInstance();
        fragment.setPinEnterListener(new PinEnterDialogFragment.PinEnterListener() {
            @Override
            public void onConfirm(String pinNumber) {
                // The map keys are absolute paths from the database root, so one updateChildren
                // call changes both the PIN and the flag under this user's node.
                HashMap<String, Object> updatePinAndSwitch = new HashMap<>();
                updatePinAndSwitch.put("/all_user/" + user.getUid() + "/pinCode", pinNumber);
                updatePinAndSwitch.put("/all_user/" + user.getUid() + "/parentalControl", true);
                // The in-memory user is updated before the write, so the success branch can save
                // it unchanged.
                user.setPinCode(pinNumber);
                user.setParentalControl(true);
                saveParentalControl(updatePinAndSwitch, true);
            }

            @Override
            public void onCancel() {
                // Cancelling leaves parental control off, as it was before the tap.
                mSwitchParentalControl.setChecked(false);
            }
        });
        fragment.show(getSupportFragmentManager(), "above_21");
    }

    private void showVerifyPinDialog() {
        VerifyPinDialogFragment fragment = VerifyPinDialogFragment.newInstance();
        fragment.setVerifyPinListener(new VerifyPinDialogFragment.VerifyPinListener() {
            @Override
            public void onVerified(String pinNumber) {
                HashMap<String, Object> updatePinAndSwitch = new HashMap<>();
                // Turning off requires the current PIN to be verified first. The stored PIN is
                // then cleared to an empty string.
                updatePinAndSwitch.put("/all_user/" + user.getUid() + "/pinCode", "");
                updatePinAndSwitch.put("/all_user/" + user.getUid() + "/parentalControl", false);
                user.setPinCode("");
                user.setParentalControl(false);
                saveParentalControl(updatePinAndSwitch, false);
            }

            @Override
            public void onCancel() {
                // Cancelling keeps parental control on.
                mSwitchParentalControl.setChecked(true);
            }
        });
        fragment.show(getSupportFragmentManager(), "verify_pin");
    }


    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        // Only the parental control switch is handled. Its checked state after the tap decides
        // which dialog opens.
        switch (switchView.getId()) {
            case R.id.switch_parental_control:
                if (isChecked) {
                    showPinEnterDialog();
                } else {
                    showVerifyPinDialog();
                }
                break;
        }
    }

    /**
     * state is the value being saved. It is used only to restore the opposite value when the write
     * fails.
     */
    private void saveParentalControl(Map<String, Object> map, boolean state) {
        showLoading(true);
        // Firebase applies a multi-path updateChildren atomically, so either both fields change or
        // neither does.
        database.getReference().updateChildren(map, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference reference) {
                // If the views were unbound, for example after the activity was destroyed, the
                // callback does nothing.
                if (null == mSwitchParentalControl) {
                    return;
                }
                if (null == error) {
                    // Only a successful write is copied to the local "profile" preference.
                    PrefsUtils.putObject("profile", user);
                    showLoading(false);
                } else {
                    // On failure the switch returns to its earlier state, and the in-memory user
                    // to the saved profile.
                    mSwitchParentalControl.setChecked(!state);
                    user = PrefsUtils.getObject("profile");
                    showLoading(false);
                    ToastUtils.showShortToast(error.getMessage());
                }
            }
        });
    }
}
