/*
 * Binds OnboardResultActivity's result list and close icon, and releases them on unbind, following
 * ButterKnife's Unbinder contract.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Activity: {@link com.lorvorio.comicvid.activity.OnboardResultActivity}
 *
 */
public class OnboardResultActivity_ViewBinding implements Unbinder {
    private OnboardResultActivity target;

    /**
     * Both ids must be present in source with matching types, or the lookup throws an exception
     * naming the field. iv_close is also the id the activity's onClick checks.
     */
    public OnboardResultActivity_ViewBinding(OnboardResultActivity target, View source) {
        this.target = target;

        target.mOnboardResultRv = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'mOnboardResultRv'", RecyclerView.class);
        target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        OnboardResultActivity target = this.target;
        // Guards against a second unbind(), which throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOnboardResultRv = null;
        target.mCloseIv = null;
    }
}
