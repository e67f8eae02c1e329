/*
 * Lets the user switch the app language between two codes, 1 and 3. It restarts into MainActivity
 * only when the choice differs from the code in effect when the screen opened. initListeners reads
 * the current code through LocaleUtils. Each tap on the switch reads the stored code again,
 * toggles it, shows its name and saves it. The close button compares that choice with the starting
 * code.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.utils.LocaleUtils;

public class LanguageActivity extends BaseActivity {

    TextView mSelectedTv;
    ImageView mSwitchIv;
    ImageView mCloseIv;

    /**
     * initialLanguage is read once when the screen opens; selectedLanguage starts equal to it and
     * changes when the switch is tapped.
     */
    private int initialLanguage;
    private int selectedLanguage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        mSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the stored value on each tap keeps the toggle in step with what was last
                // saved. Any code other than 1 or 3 is left unchanged and saved again as it is.
                selectedLanguage = LocaleUtils.loadLanguage(LanguageActivity.this);
                // Toggle between the two supported languages
                if (selectedLanguage == 1) {
                    selectedLanguage = 3;
                } else if (selectedLanguage == 3) {
                    selectedLanguage = 1;
                }
                mSelectedTv.setText(LocaleUtils.getLanguageName(selectedLanguage));
                LocaleUtils.saveLanguage(LanguageActivity.this, selectedLanguage);
            }
        });
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (initialLanguage == selectedLanguage) {
                    finish();
                } else {
                    Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                    // NEW_TASK combined with CLEAR_TASK drops every activity in the task and
                    // starts a fresh task with MainActivity at its root.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Both fields start equal, so closing the screen without tapping the switch just finishes
        // it.
        selectedLanguage = initialLanguage = LocaleUtils.loadLanguage(this);
        mSelectedTv.setText(LocaleUtils.getLanguageName(initialLanguage));
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
