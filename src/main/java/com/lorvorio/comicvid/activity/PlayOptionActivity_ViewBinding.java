/*
 * Binds PlayOptionActivity's back button, title and three SwitchView toggles, and clears them on
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Activity: {@link com.lorvorio.comicvid.activity.PlayOptionActivity}
 *
 */
public class PlayOptionActivity_ViewBinding implements Unbinder {
    private PlayOptionActivity target;

    /**
     * Each id must exist in source with the given type, or the lookup throws an exception naming
     * the field. The three switch ids are the same ones PlayOptionActivity's onCheckedChanged
     * switches on.
     */
    public PlayOptionActivity_ViewBinding(PlayOptionActivity target, View source) {
        this.target = target;

        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSwitchWifiOnly = Utils.findRequiredViewAsType(source, R.id.switch_wifi_only, "field 'mSwitchWifiOnly'", SwitchView.class);
        target.mSwitchFlowWarning = Utils.findRequiredViewAsType(source, R.id.switch_flow_warning, "field 'mSwitchFlowWarning'", SwitchView.class);
        target.mSwitchAutoContinuePlay = Utils.findRequiredViewAsType(source, R.id.switch_auto_continue_play, "field 'mSwitchAutoContinuePlay'", SwitchView.class);
    }

    @Override
    public void unbind() {
        PlayOptionActivity target = this.target;
        // A second unbind() throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIbBack = null;
        target.mTvTitle = null;
        target.mSwitchWifiOnly = null;
        target.mSwitchFlowWarning = null;
        target.mSwitchAutoContinuePlay = null;
    }
}
