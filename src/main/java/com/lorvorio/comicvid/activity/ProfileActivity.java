/*
 * Shows and edits the signed-in user's profile: username, email, gender and a day/month/year
 * birthdate chosen from popups. initListeners fills the form from the profile cached in
 * preferences under "profile" and sets the state icon beside each field. Text watchers keep the
 * email and gender icons current, and validateProfile later treats the email icon's visibility as
 * its validity flag. Pressing back runs validation, then saveProfile merges the form into the
 * cached object. uploadProfile writes that object to the database under all_user/<uid>, caches it
 * again and closes the screen only when the write succeeds.
 */
package com.lorvorio.comicvid.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.bean.PlatformType;
import com.lorvorio.comicvid.presenter.DetailPresenter;
import com.lorvorio.comicvid.view.SearchView;
import com.lorvorio.comicvid.dialog.MessageDialogFragment;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.utils.DensityUtils;
import com.lorvorio.comicvid.utils.EmailValidator;
import com.lorvorio.comicvid.utils.KeyboardUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.TimeUtils;
import com.lorvorio.comicvid.widget.DatePickerPopup;
import com.lorvorio.comicvid.widget.GenderPickerPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileActivity extends BaseActivity<DetailPresenter> implements SearchView, TextWatcher, View.OnClickListener {

    ImageView mIvBack;
    EditText mEtUsername;
    EditText mEtEmail;
    EditText mEtGender;

    ImageView mIvAvatar;
    /**
     * Each state icon is VISIBLE when its field passes its check and GONE otherwise.
     * mIvEmailState's visibility also serves as the email-valid flag that validateProfile tests.
     */
    ImageView mIvUsernameState;
    ImageView mIvEmailState;

    ImageView mIvGenderState;

    /**
     * The birthdate is held in three separate fields and joined as day/month/year for validation
     * and saving.
     */
    EditText mEtDay;

    EditText mEtMonth;
    EditText mEtYear;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Email and gender get text watchers so their icons follow edits. The date and gender
        // fields also open picker popups when clicked.
        mIvBack.setOnClickListener(this);
        mEtEmail.addTextChangedListener(this);
        mEtGender.addTextChangedListener(this);
        mEtDay.setOnClickListener(this);
        mEtMonth.setOnClickListener(this);
        mEtYear.setOnClickListener(this);
        mEtGender.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initListeners() {

        DownloadManager.getInstance((MyApplication) getApplication());

        ((MyApplication) getApplication()).firebaseAuth.getCurrentUser();
        // The cached profile is the only data source here. With nothing cached, the form stays
        // empty and the icons keep their initial visibility.
        AllUserBean allUserBean = PrefsUtils.getObject("profile");
        if (allUserBean != null) {
            allUserBean.print();
            // A null or empty value becomes an empty string, so setText never receives null.
            mEtUsername.setText(TextUtils.isEmpty(allUserBean.getUsername()) ? "" : allUserBean.getUsername());
            mEtEmail.setText(TextUtils.isEmpty(allUserBean.getEmail()) ? "" : allUserBean.getEmail());
            mEtGender.setText(TextUtils.isEmpty(allUserBean.getGender()) ? "" : allUserBean.getGender());

            // The username icon is set only here, because no watcher is attached to the username
            // field. It shows for any non-blank name.
            if (mEtUsername.getText().toString().trim().length() > 0) {
                mIvUsernameState.setVisibility(View.VISIBLE);
            } else {
                mIvUsernameState.setVisibility(View.GONE);
            }

            if (mEtGender.getText().toString().trim().length() > 0) {
                mIvGenderState.setVisibility(View.VISIBLE);
            } else {
                mIvGenderState.setVisibility(View.GONE);
            }

            // The check runs on the stored email, which is the same value just placed in the
            // field.
            if (EmailValidator.isValidEmail(allUserBean.getEmail())) {
                mIvEmailState.setVisibility(View.VISIBLE);
            } else {
                mIvEmailState.setVisibility(View.GONE);
            }

            String photoUrl = allUserBean.getPhotoUrl();
            // The avatar is loaded only when a photo URL exists. Otherwise the layout's image
            // stays in place.
            if (!TextUtils.isEmpty(photoUrl)) {
                com.google.android.exoplayer2.util.Log.d("profileactivityx", photoUrl);
                Glide.with(this)
                        .load(allUserBean.getPhotoUrl())
                        .into(mIvAvatar);
            }

            // Expects day/month/year, the form saveProfile writes, so "DD/MM/YYYY" splits into
            // "DD", "MM" and "YYYY". A value with fewer than three parts would make the indexing
            // throw.
            if (!TextUtils.isEmpty(allUserBean.getBirthdate())) {
                String birthdate[] = allUserBean.getBirthdate().split("/");
                mEtDay.setText(birthdate[0]);
                mEtMonth.setText(birthdate[1]);
                mEtYear.setText(birthdate[2]);
            }

            allUserBean.print();
        }
    }

    @Override
    protected DetailPresenter createPresenter() {
        return new DetailPresenter(this, this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Runs for both watched fields and recomputes both icons whichever one changed. It reads
        // the fields directly rather than the Editable argument.
        String email = mEtEmail.getText().toString().trim();
        String gender = mEtGender.getText().toString().trim();

        if (gender.length() > 0) {
            mIvGenderState.setVisibility(View.VISIBLE);
        } else {
            mIvGenderState.setVisibility(View.GONE);
        }

        // validateProfile tests this visibility, so its email check depends on this watcher having
        // run for the current text.
        if (EmailValidator.isValidEmail(email)) {
            mIvEmailState.setVisibility(View.VISIBLE);
        } else {
            mIvEmailState.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        // The view id picks the action. Back does not finish directly: the screen closes only from
        // uploadProfile's success callback, so a failed check or a failed write keeps the user on
        // the form.
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving the screen saves the profile
                validateProfile();
                break;

            case R.id.et_gender:
                // The keyboard is hidden before the picker opens as a dropdown under the field.
                KeyboardUtils.hideKeyboardForActivity(this);
                showGenderPicker(view.getId());
                break;
            case R.id.et_day:
            case R.id.et_month:
            case R.id.et_year:
                KeyboardUtils.hideKeyboardForActivity(this);
                showDatePicker(view.getId());
                break;

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one message without
     * closing the screen. The order is: email present, email icon visible, gender, day, month,
     * year, then the joined date passing TimeUtils.isValidDate. The username is not checked.
     */
    private void validateProfile() {

        String username = mEtUsername.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String gender = mEtGender.getText().toString().trim();
        String day = mEtDay.getText().toString().trim();
        String month = mEtMonth.getText().toString().trim();
        String year = mEtYear.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            showMessage(false, "Please enter your email.");
            return;
        }

        // Uses the icon state kept by afterTextChanged and initListeners instead of validating the
        // text again.
        if (mIvEmailState.getVisibility() == View.GONE) {
            showMessage(false, "Please enter a valid email.");
            return;
        }

        if (TextUtils.isEmpty(gender)) {
            showMessage(false, "Please select your gender.");
            return;
        }

        if (TextUtils.isEmpty(day)) {
            showMessage(false, "Please enter your birthday day.");
            return;
        }

        if (TextUtils.isEmpty(month)) {
            showMessage(false, "Please enter your birthday month.");
            return;
        }

        if (TextUtils.isEmpty(year)) {
            showMessage(false, "Please enter your birthday year.");
            return;
        }

        // Joined the same way saveProfile joins it; for example, day 07, month 03 and year YYYY
        // give "07/03/YYYY".
        String strDate = day + "/" + month + "/" + year;
        if (!TimeUtils.isValidDate(strDate)) {
            showMessage(false, "Please enter a valid date.");
            return;
        }

        saveProfile();
    }

    private void saveProfile() {
        // Loading stays on until uploadProfile's callback. On success the screen finishes; on
        // failure the callback turns loading off.
        showLoading(true);

        // The username is taken as typed, without trimming, unlike the other fields.
        String username = mEtUsername.getText().toString();
        String email = mEtEmail.getText().toString().trim();
        String gender = mEtGender.getText().toString().trim();
        String day = mEtDay.getText().toString().trim();
        String month = mEtMonth.getText().toString().trim();
        String year = mEtYear.getText().toString().trim();
        String birthdate = day + "/" + month + "/" + year;

        // The stored object is updated in place so that fields the form does not show, such as uid
        // and photo URL, survive. Without one, a new profile of the signed-in user is made.
        AllUserBean allUserBean = PrefsUtils.getObject("profile");
        ((MyApplication) getApplication()).firebaseAuth.getCurrentUser();
        if (allUserBean == null) {
            allUserBean = new AllUserBean(((MyApplication) getApplication()).firebaseAuth.getUid(), email, username, birthdate, PlatformType.NORMAL.getPlatform());
        }

        // These setters run on both paths, so a newly built profile also receives the gender,
        // which its constructor does not take.
        allUserBean.setBirthdate(birthdate);
        allUserBean.setEmail(email);
        allUserBean.setUsername(username);
        allUserBean.setGender(gender);
        AllUserBean newProfile = new AllUserBean(allUserBean.getUid(), email, username, birthdate, PlatformType.NORMAL.getPlatform());
        // The updated stored object is uploaded, not the newly built newProfile.
        uploadProfile(allUserBean);
    }

    /**
     * Builds picker entries for the given field. Days run "01" to "31" and months "01" to "12",
     * zero-padded below 10. Years count down from the current year minus 12 for 110 entries. An
     * unknown id gives an empty list.
     */
    private List<String> getDateOptions(int viewId) {
        List<String> options = new ArrayList<>();

        if (viewId == R.id.et_day) {
            for (int i = 1; i < 32; i++) {
                if (i < 10) {
                    options.add("0" + i);
                } else {
                    options.add(i + "");
                }
            }
        } else if (viewId == R.id.et_month) {
            for (int i = 1; i < 13; i++) {
                if (i < 10) {
                    options.add("0" + i);
                } else {
                    options.add(i + "");
                }
            }
        } else if (viewId == R.id.et_year) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            currentYear = currentYear - 12;
            // For current year Y, currentYear is Y-12 and the loop stops above Y-122, so the
            // entries run Y-12, Y-13, down to Y-121.
            for (int i = currentYear; i > currentYear - 110; i--) {
                options.add(i + "");
            }
        }

        return options;
    }


    private void showDatePicker(int viewId) {
        // The callback writes the chosen entry back to whichever date field opened the popup, as
        // identified by viewId.
        DatePickerPopup popup = new DatePickerPopup(this, data -> {
            if (viewId == R.id.et_day) {
                mEtDay.setText(data);
            } else if (viewId == R.id.et_month) {
                mEtMonth.setText(data);
            } else if (viewId == R.id.et_year) {
                mEtYear.setText(data);
            }
        });
        popup.setOptions(getDateOptions(viewId));
        // The popup is anchored to the tapped field, 1 dp below it and centred. mEtDay is the
        // fallback anchor.
        EditText targetEt = mEtDay;
        if (viewId == R.id.et_day) {
            targetEt = mEtDay;
        } else if (viewId == R.id.et_month) {
            targetEt = mEtMonth;
        } else if (viewId == R.id.et_year) {
            targetEt = mEtYear;
        }
        popup.showAsDropDown(targetEt, 0, DensityUtils.dpToPx(ProfileActivity.this, 1.0F), Gravity.CENTER_HORIZONTAL);
    }

    private void showGenderPicker(int viewId) {
        GenderPickerPopup popup = new GenderPickerPopup(this, data -> {
            if (viewId == R.id.et_gender) {
                mEtGender.setText(data);
            }
        });
        // Only two fixed choices are offered. The chosen one lands in mEtGender, whose watcher
        // then updates the gender icon.
        List<String> options = new ArrayList<>();
        options.add("Male");
        options.add("Female");
        popup.setOptions(options);
        popup.showAsDropDown(mEtGender, 0, DensityUtils.dpToPx(ProfileActivity.this, 1.0F), Gravity.CENTER_HORIZONTAL);
    }

    /**
     * shouldFinish makes either dialog button close the activity. Every call in this class passes
     * false, so these messages leave the form open.
     */
    private void showMessage(boolean shouldFinish, String message) {
        MessageDialogFragment fragment = MessageDialogFragment.newInstanceWithText(message, getString(R.string.close));
        fragment.setMessageListener(new MessageDialogFragment.MessageListener() {
            @Override
            public void onConfirm(String message) {
                if (shouldFinish) {
                    finish();
                }
            }

            @Override
            public void onCancel() {
                if (shouldFinish) {
                    finish();
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "message");
    }

    private void uploadProfile(final AllUserBean profile) {

        // The key is a path from the database root, so updateChildren replaces only the
        // all_user/<uid> node with the serialized bean.
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/all_user/" + profile.getUid(), profile);

        ((MyApplication) getApplication()).firebaseDatabase.getReference().updateChildren(childUpdates, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError dbError, DatabaseReference databaseReference) {
                // Preferences are updated only after the server accepts the write, so the cached
                // profile never holds edits that failed to save.
                if (dbError == null) {
                    PrefsUtils.putObject("profile", profile);
                    finish();
                } else {
                    String errorMessage = dbError.getMessage();
                    // A null or empty error message is shown as an empty string. Loading is turned
                    // off so the user can try again from the form.
                    showMessage(false, TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
                    showLoading(false);
                }

            }
        });

    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }
}
