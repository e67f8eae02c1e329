/*
 * Binds a SearchView to the base Presenter; apart from the constructor it declares no methods or
 * state.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.view.SearchView;

/**
 * 搜索Presenter
 */
public class DetailPresenter extends Presenter<SearchView> {

    public DetailPresenter(Context context, SearchView view) {
        super(context, view);
    }

}
