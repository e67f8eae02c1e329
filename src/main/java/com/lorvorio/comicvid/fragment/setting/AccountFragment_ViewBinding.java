/*
 * Binds AccountFragment's view fields to views in the inflated layout and clears them again on
 * unbind; each lookup is required and typed, so a missing id or a view of the wrong class fails at
 * bind time rather than later.
 */
package com.lorvorio.comicvid.fragment.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class AccountFragment_ViewBinding implements Unbinder {
	private AccountFragment target;

	public AccountFragment_ViewBinding(AccountFragment target, View source) {
		this.target = target;

		target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
		target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version_tv, "field 'mAppVersion'", TextView.class);
		target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		AccountFragment target = this.target;
		// A second unbind throws, since the first one drops the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvAccept = null;
		target.mAppVersion = null;
		target.mRvContent = null;
	}
}
