/*
 * Binds the download list's RecyclerView by id onto the base fragment and clears it on unbind; the
 * id must be present in the layout with type RecyclerView.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class DownloadListFragment_ViewBinding implements Unbinder {

    private DownloadListFragment target;

    public DownloadListFragment_ViewBinding(DownloadListFragment target, View source) {

        this.target = target;

        target.mDownloadRv = Utils.findRequiredViewAsType(source, R.id.download_rv, "field 'mDownloadRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DownloadListFragment target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mDownloadRv = null;
    }
}
