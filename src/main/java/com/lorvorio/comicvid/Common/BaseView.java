/*
 * Lets a presenter toggle a screen's loading overlay and route Observable subscriptions through
 * that screen.
 */
package com.lorvorio.comicvid.Common;

import com.lorvorio.comicvid.http.DefaultObserver;

import io.reactivex.Observable;

public interface BaseView {
    void showLoading(boolean show);

    <T> void subscribe(Observable<T> source, DefaultObserver<T> defaultObserver);
}
