/*
 * Holds the context and the screen it works for. subscribe forwards to the screen only while one
 * is attached, so calls are dropped silently when the presenter was built with a null view or
 * after detachView.
 */
package com.lorvorio.comicvid.Common;

import android.content.Context;

import com.lorvorio.comicvid.http.DefaultObserver;

import io.reactivex.Observable;

public class Presenter<V extends BaseView> {
    protected V view;
    protected Context context;

    public Presenter(Context context, V view) {
        this.view = view;
        this.context = context;
    }

    public <T> void subscribe(Observable<T> source, DefaultObserver<T> defaultObserver) {
        if (view != null) {
            view.subscribe(source, defaultObserver);
        }
    }

    public void detachView() {
        if (view != null) {
            view = null;
        }
    }
}
