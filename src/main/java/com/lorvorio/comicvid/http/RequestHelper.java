/*
 * Subscribes a request Observable to a DefaultObserver so the request runs on RxJava's I/O
 * scheduler, callbacks arrive on the Android main thread, and AutoDispose ends the subscription at
 * the owner's ON_DESTROY, so no callback reaches a destroyed screen.
 */
package com.lorvorio.comicvid.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RequestHelper {

    public static <T> void subscribeWithLifecycle(LifecycleOwner lifecycleOwner, Observable<T> observable, DefaultObserver<T> observer) {
        // A null observable returns silently, so the observer gets neither success, error nor
        // onFinished.
        if (observable == null)
            return;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(observer);
    }

}
