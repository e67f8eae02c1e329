/*
 * Binds DownloadSettingActivity's view fields by id from the root view, casting each one to the
 * field's type. unbind clears them again.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class DownloadSettingActivity_ViewBinding implements Unbinder {
    private DownloadSettingActivity target;

    /**
     * Each required lookup fails with an exception naming the field if the layout lacks that id or
     * has a different type for it.
     */
    public DownloadSettingActivity_ViewBinding(final DownloadSettingActivity target, View source) {
        this.target = target;

        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSwitchWifiOnly = Utils.findRequiredViewAsType(source, R.id.switch_wifi_only, "field 'mSwitchWifiOnly'", SwitchView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
        target.clearBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'clearBtn'", Button.class);
    }

    @Override
    public void unbind() {
        DownloadSettingActivity target = this.target;
        // Only one unbind is allowed; a repeat call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIbBack = null;
        target.mTvTitle = null;
        target.mSwitchWifiOnly = null;
        target.mProgressBar = null;
        target.clearBtn = null;
    }
}
