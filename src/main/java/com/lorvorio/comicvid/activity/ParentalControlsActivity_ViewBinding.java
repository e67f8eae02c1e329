/*
 * Binds ParentalControlsActivity's back button, title and parental control switch, and releases
 * them on unbind, following ButterKnife's Unbinder contract.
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
 * Activity: {@link com.lorvorio.comicvid.activity.ParentalControlsActivity}
 *
 */
public class ParentalControlsActivity_ViewBinding implements Unbinder {
    private ParentalControlsActivity target;

    /**
     * Each id must exist in source with the given type, or the lookup throws an exception naming
     * the field.
     */
    public ParentalControlsActivity_ViewBinding(ParentalControlsActivity target, View source) {
        this.target = target;

        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSwitchParentalControl = Utils.findRequiredViewAsType(source, R.id.switch_parental_control, "field 'mSwitchParentalControl'", SwitchView.class);
    }

    @Override
    public void unbind() {
        ParentalControlsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting mSwitchParentalControl to null is how the activity's pending database callback
        // finds out that the views are gone.
        this.target = null;

        target.mIbBack = null;
        target.mTvTitle = null;
        target.mSwitchParentalControl = null;
    }
}
