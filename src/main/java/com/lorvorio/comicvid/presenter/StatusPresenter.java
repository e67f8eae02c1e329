/*
 * Binds a ProfileView to the base Presenter; the class keeps no fields and offers no methods
 * beyond its constructor.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.repository.RandomRepository;
import com.lorvorio.comicvid.view.ProfileView;

/**
 * 我的页面
 */
public class StatusPresenter extends Presenter<ProfileView> {

    public StatusPresenter(Context context, ProfileView view) {
        super(context, view);
        new RandomRepository();
    }
}
