/*
 * Looks up the eight views of an episode row by resource id and stores them in the fields of
 * V3SeriesAdapter.EpisodeHolder, then clears them again on unbind. ButterKnife.bind in the
 * holder's constructor reaches this class, so every field is set once that call returns.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class V3SeriesAdapter$EpisodeHolder_ViewBinding implements Unbinder {
    private V3SeriesAdapter.EpisodeHolder target;

    public V3SeriesAdapter$EpisodeHolder_ViewBinding(V3SeriesAdapter.EpisodeHolder target, View source) {
        this.target = target;

        // mView stays a plain View, while each later lookup casts to the given widget class; the
        // quoted field name labels the error if a view is absent or of another type.
        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
        target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.thumb_iv, "field 'mThumbIv'", ImageView.class);
        target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'mIndexTv'", TextView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
        target.mLikeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'mLikeCountTv'", TextView.class);
        target.mDownloadIv = Utils.findRequiredViewAsType(source, R.id.download_iv, "field 'mDownloadIv'", ImageView.class);
        target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'mPlayIv'", ImageView.class);
        target.mReadComicIv = Utils.findRequiredViewAsType(source, R.id.read_comic_iv, "field 'mReadComicIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        V3SeriesAdapter.EpisodeHolder target = this.target;
        // unbind works once only: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
        target.mThumbIv = null;
        target.mIndexTv = null;
        target.mDateTv = null;
        target.mLikeCountTv = null;
        target.mDownloadIv = null;
        target.mPlayIv = null;
        target.mReadComicIv = null;
    }
}
