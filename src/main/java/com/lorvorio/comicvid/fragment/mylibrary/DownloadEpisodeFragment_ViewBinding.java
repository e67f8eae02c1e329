/*
 * Binds the episode screen's toolbar views from the inflated layout onto the fragment's fields,
 * after the base binding has bound the list. Each id must exist in the layout with the given type,
 * or the lookup fails. unbind clears these fields, throws if called twice, and then lets the base
 * binding clear the list.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class DownloadEpisodeFragment_ViewBinding extends DownloadListFragment_ViewBinding {

    private DownloadEpisodeFragment target;

    public DownloadEpisodeFragment_ViewBinding(DownloadEpisodeFragment target, View source) {
        // The base constructor runs first, so the layout must also contain download_rv.
        super(target, source);

        this.target = target;

        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        target.mTopTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'mTopTv'", TextView.class);
        target.mCloseDeleteIv = Utils.findRequiredViewAsType(source, R.id.close_delete_iv, "field 'mCloseDeleteIv'", TextView.class);
        target.mTipsCl = Utils.findRequiredViewAsType(source, R.id.tips_cl, "field 'mTipsCl'", ConstraintLayout.class);
        target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
        target.mEditIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'mEditIv'", ImageView.class);
        target.mSelectHelp = Utils.findRequiredViewAsType(source, R.id.select_help_tv, "field 'mSelectHelp'", TextView.class);
    }
    @Override
    public void unbind() {
        DownloadEpisodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mBackIv = null;
        target.mTopTv = null;
        target.mCloseDeleteIv = null;
        target.mTipsCl = null;
        target.mDeleteIv = null;
        target.mEditIv = null;
        target.mSelectHelp = null;

        // The base unbind runs last, after this class has already dropped its own target.
        super.unbind();
    }
}
