/*
 * Shows three playback switches (Wi-Fi only, cellular warning and auto-continue) and writes every
 * change straight to PlaySettings, with no separate save step. initViews loads the current values
 * and then attaches the listener. onCheckedChanged maps each switch id to its setter.
 */
package com.lorvorio.comicvid.activity;

import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.utils.PlaySettings;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class PlayOptionActivity extends BaseActivity implements SwitchView.OnCheckedChangeListener {

    ImageButton mIbBack;
    TextView mTvTitle;
    SwitchView mSwitchWifiOnly;
    SwitchView mSwitchFlowWarning;
    SwitchView mSwitchAutoContinuePlay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_option;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.play_option);
        // The stored values are applied before the listener is attached, so loading them can never
        // reach onCheckedChanged and write back to PlaySettings.
        mSwitchWifiOnly.setChecked(PlaySettings.isWifiOnly());
        mSwitchFlowWarning.setChecked(PlaySettings.isCellularWarning());
        mSwitchAutoContinuePlay.setChecked(PlaySettings.isAutoContinuePlay());
        mSwitchWifiOnly.setOnCheckedChangeListener(this);
        mSwitchFlowWarning.setOnCheckedChangeListener(this);
        mSwitchAutoContinuePlay.setOnCheckedChangeListener(this);

        // The back arrow acts like the system back button.
        mIbBack.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        String message = "onCheckedChanged() called with: switchView = [" + switchView + "], isChecked = [" + isChecked + "]";
        // Each switch writes only its own setting, and the new value is stored as is, with no
        // check against the other two.
        switch (switchView.getId()) {
            case R.id.switch_wifi_only:
                PlaySettings.setWifiOnly(isChecked);
                break;
            case R.id.switch_flow_warning:
                PlaySettings.setCellularWarning(isChecked);
                break;
            case R.id.switch_auto_continue_play:
                PlaySettings.setAutoContinuePlay(isChecked);
                break;
        }
    }
}
