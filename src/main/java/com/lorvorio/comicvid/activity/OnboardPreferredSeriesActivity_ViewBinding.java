/*
 * Binds OnboardPreferredSeriesActivity's content group, series list, skip text and next button,
 * and clears them on unbind, following ButterKnife's Unbinder contract.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Activity: {@link com.lorvorio.comicvid.activity.OnboardPreferredSeriesActivity}
 *
 */
public class OnboardPreferredSeriesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind().
     */
    private OnboardPreferredSeriesActivity target;

    /**
     * Each id must exist in source with the given type, or the lookup throws an exception naming
     * the field. tv_skip and btn_next are also the ids the activity's onClick switches on.
     */
    public OnboardPreferredSeriesActivity_ViewBinding(OnboardPreferredSeriesActivity target,
                                                      View source) {
        this.target = target;

        target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
        target.mPreferredSeriesRv = Utils.findRequiredViewAsType(source, R.id.rv_preferred_series, "field 'mPreferredSeriesRv'", RecyclerView.class);
        target.mSkipIv = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mSkipIv'", TextView.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", Button.class);
    }

    @Override
    public void unbind() {
        OnboardPreferredSeriesActivity target = this.target;
        // A repeated unbind() throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroup = null;
        target.mPreferredSeriesRv = null;
        target.mSkipIv = null;
        target.mNextBtn = null;
    }
}
