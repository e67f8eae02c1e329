/*
 * Binds a DownloadView to the base Presenter without adding requests or state of its own.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.view.DownloadView;

public class ProfilePresenter extends Presenter<DownloadView> {

    public ProfilePresenter(Context context, DownloadView view) {
        super(context, view);
    }
}
