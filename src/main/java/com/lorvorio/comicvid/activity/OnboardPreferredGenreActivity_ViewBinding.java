/*
 * Binds the genre onboarding screen's views into fields of an OnboardPreferredGenreActivity and
 * clears them again, following ButterKnife's Unbinder contract.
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
 * Activity: {@link com.lorvorio.comicvid.activity.OnboardPreferredGenreActivity}
 *
 */
public class OnboardPreferredGenreActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(), so a null value means the bindings were
     * already released.
     */
    private OnboardPreferredGenreActivity target;

    /**
     * Each lookup throws an exception naming the field if the id is missing from source or the
     * view has another type, so the layout must contain all four ids.
     */
    public OnboardPreferredGenreActivity_ViewBinding(OnboardPreferredGenreActivity target,
                                                     View source) {
        this.target = target;

        target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
        target.mPreferredGenresRv = Utils.findRequiredViewAsType(source, R.id.rv_preferred_genres, "field 'mPreferredGenresRv'", RecyclerView.class);
        target.mSkipIv = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mSkipIv'", TextView.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", Button.class);
    }

    @Override
    public void unbind() {
        OnboardPreferredGenreActivity target = this.target;
        // A second unbind() throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroup = null;
        target.mPreferredGenresRv = null;
        target.mSkipIv = null;
        target.mNextBtn = null;
    }
}
