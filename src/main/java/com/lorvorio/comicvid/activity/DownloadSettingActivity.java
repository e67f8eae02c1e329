/*
 * Settings screen for downloads. It has a switch for the Wi-Fi-only preference kept in
 * DownloadSettings, a storage bar, and a button that removes all downloads. The bar's primary part
 * is the share of external storage used by other data. The secondary part adds this app's storage
 * folder on top.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.utils.DownloadSettings;
import com.lorvorio.comicvid.utils.StorageUtils;

import java.io.File;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class DownloadSettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnCheckedChangeListener {

    ImageButton mIbBack;
    TextView mTvTitle;
    SwitchView mSwitchWifiOnly;
    ProgressBar mProgressBar;
    Button clearBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_setting;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is used; everything here reads or writes utility classes directly.
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        mIbBack.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        mTvTitle.setText(R.string.downloads);
        mSwitchWifiOnly.setChecked(DownloadSettings.isWifiOnly());
        // The listener is attached after the saved value is shown, so that first setChecked cannot
        // reach onCheckedChanged.
        mSwitchWifiOnly.setOnCheckedChangeListener(this);

        showLoading(true);
        File cacheDir = ((MyApplication) getApplication()).getStorageDir();
        long total = StorageUtils.getExternalTotalSpace();
        long usable = StorageUtils.getExternalUsableSpace();
        long used = StorageUtils.getFolderSize(cacheDir);
        // The result is the share of space that is neither free nor in the app folder, truncated
        // to a whole percent. With total 100, usable 40 and used 10, (100-40-10)/100*100 gives 50.
        int unusable = (int) ((total - usable - used) / (float) total * 100);
        mProgressBar.setProgress(unusable);
        // The secondary bar stacks the app folder's share on top. In the same example it is 50 +
        // 10 = 60, so the part from 50 to 60 is this app's space.
        mProgressBar.setSecondaryProgress(unusable + (int) ((used / (float) total) * 100));
        showLoading(false);
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        DownloadSettings.setWifiOnly(isChecked);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            finish();
        } else if (view.getId() == R.id.btn_clear) {
            // Downloads are removed through the shared DownloadManager instance.
            DownloadManager.getInstance((MyApplication) getApplication()).removeAllDownloads();
        }
    }
}
