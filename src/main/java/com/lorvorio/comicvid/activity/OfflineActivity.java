/*
 * Screen shown when the app is offline; it tells logged-in users they can still reach their
 * downloads. The session_token preference, which LoginActivity sets to the user's uid, decides
 * whether the downloads hint and button appear, and the button sets a flag before opening
 * MainActivity.
 */
package com.lorvorio.comicvid.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.utils.PrefsUtils;

public class OfflineActivity extends BaseActivity {


    TextView mHintTv;
    Button mBtn;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        mBtn.setOnClickListener((v)->{
            // Sets the in_download_page flag before MainActivity starts, and finishing removes
            // this screen from the back stack.
            PrefsUtils.putValue(OfflineActivity.this, "in_download_page", true);
            openActivity(MainActivity.class);
            finish();
        });

    }

    @Override
    protected void initListeners() {
        // A non-empty session_token counts as logged in; with the default empty string the
        // downloads hint and button are not shown.
        if (!TextUtils.isEmpty((String)PrefsUtils.getValue(this,"session_token",""))) {
            mHintTv.setText(R.string.offline_hint_downloads);
            mBtn.setVisibility(View.VISIBLE);
        }
    }
}
