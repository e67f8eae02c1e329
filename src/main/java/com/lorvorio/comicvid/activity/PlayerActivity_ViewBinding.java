/*
 * Binds PlayerActivity's package-private view fields to views in the inflated layout and clears
 * them again. The constructor looks up each required id, casts it to the field's type and assigns
 * it; unbind sets the same fields to null once.
 */
package com.lorvorio.comicvid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.widget.V3PlayerView;

public class PlayerActivity_ViewBinding implements Unbinder {

    /**
     * Set from construction until unbind and tested there to tell whether the bindings are still
     * live.
     */
    private PlayerActivity activity;

    public PlayerActivity_ViewBinding(PlayerActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
        // name is used in that error message.
        activity.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'",
                ImageView.class);
        activity.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayerView'",
                V3PlayerView.class);
        activity.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'",
                ProgressBar.class);
        activity.mIvRewind = Utils.findRequiredViewAsType(source, R.id.iv_rewind, "field 'mIvRewind'",
                ImageView.class);
        activity.mIvForward = Utils.findRequiredViewAsType(source, R.id.iv_forward, "field 'mIvForward'",
                ImageView.class);
        activity.mClControl = Utils.findRequiredViewAsType(source, R.id.cl_control, "field 'mClControl'",
                ConstraintLayout.class);
        activity.mClNextEpisode = Utils.findRequiredViewAsType(source, R.id.cl_next_episode, "field 'mClNextEpisode'",
                ConstraintLayout.class);
        activity.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'",
                ImageView.class);
        activity.mIvToggleBook = Utils.findRequiredViewAsType(source, R.id.iv_toggle_book, "field 'mIvToggleBook'",
                ImageView.class);
        activity.mIvPrevious = Utils.findRequiredViewAsType(source, R.id.iv_previous, "field 'mIvPrevious'",
                ImageView.class);
        activity.mIvNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mIvNext'",
                ImageView.class);
        activity.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'",
                TextView.class);
        activity.mTvEpisodeIndex = Utils.findRequiredViewAsType(source, R.id.tv_episode_index, "field 'mTvEpisodeIndex'",
                TextView.class);
    }

    @Override
    public void unbind() {
        PlayerActivity target = activity;
        if (target == null) {
            // A second call fails here because the first one already cleared the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        // After this the activity holds no view references; the Firebase callbacks in
        // PlayerActivity test mIvLike for null before using it.
        target.mIvBack = null;
        target.mPlayerView = null;
        target.mProgressBar = null;
        target.mIvRewind = null;
        target.mIvForward = null;
        target.mClControl = null;
        target.mClNextEpisode = null;
        target.mIvLike = null;
        target.mIvToggleBook = null;
        target.mIvPrevious = null;
        target.mIvNext = null;
        target.mTvLikeCount = null;
        target.mTvEpisodeIndex = null;
    }
}
