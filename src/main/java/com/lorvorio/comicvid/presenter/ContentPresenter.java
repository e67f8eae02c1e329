/*
 * Binds a SettingsView to the base Presenter and adds no requests or state of its own.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.view.SettingsView;

public class ContentPresenter extends Presenter<SettingsView> {

    public ContentPresenter(Context context, SettingsView view) {
        super(context, view);
    }
}
