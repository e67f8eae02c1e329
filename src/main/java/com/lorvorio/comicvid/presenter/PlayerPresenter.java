/*
 * Binds a HistoryView to the base Presenter without adding requests or state of its own.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.view.HistoryView;

public class PlayerPresenter extends Presenter<HistoryView> {

    public PlayerPresenter(Context context, HistoryView view) {
        super(context, view);
    }
}
