/*
 * Binds SettingListFragment's back button and its six switches to views in the inflated layout and
 * nulls them on unbind. Each lookup is required and typed, so a missing id or a view of the wrong
 * class fails at bind time. The switch ids used here are the same ids onCheckedChanged dispatches
 * on, so changing one means changing both.
 */
package com.lorvorio.comicvid.fragment.setting;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingListFragment_ViewBinding implements Unbinder {
	private SettingListFragment target;

	public SettingListFragment_ViewBinding(SettingListFragment target, View source) {
		this.target = target;

		target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
		target.mSwitchWifiOnly = Utils.findRequiredViewAsType(source, R.id.switch_wifi_cellular, "field 'mSwitchWifiOnly'", SwitchView.class);
		target.mSwitchFlowWarning = Utils.findRequiredViewAsType(source, R.id.switch_warning, "field 'mSwitchFlowWarning'", SwitchView.class);
		target.mSwitchAutoContinuePlay = Utils.findRequiredViewAsType(source, R.id.switch_auto_continue_play, "field 'mSwitchAutoContinuePlay'", SwitchView.class);
		target.mSwitchParentalControl = Utils.findRequiredViewAsType(source, R.id.switch_parental_control, "field 'mSwitchParentalControl'", SwitchView.class);
		target.mSwitchDownloadOnWifiOnly = Utils.findRequiredViewAsType(source, R.id.switch_download_on_wifi, "field 'mSwitchDownloadOnWifiOnly'", SwitchView.class);
		target.mSwitchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'mSwitchNotification'", SwitchView.class);
	}

	@Override
	public void unbind() {
		SettingListFragment target = this.target;
		// A second unbind throws because the first drops the target; after unbind the fragment's
		// fields are null, which the completion callback in saveToDatabase checks for.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIbBack = null;
		target.mSwitchWifiOnly = null;
		target.mSwitchFlowWarning = null;
		target.mSwitchAutoContinuePlay = null;
		target.mSwitchParentalControl = null;
		target.mSwitchDownloadOnWifiOnly = null;
		target.mSwitchNotification = null;
	}
}
