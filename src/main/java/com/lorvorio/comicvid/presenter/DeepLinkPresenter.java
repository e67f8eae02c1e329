/*
 * Resolves the Firebase Dynamic Link carried by an Intent into a single Uri for the caller to
 * subscribe to. Every path ends in one emission followed by completion. That emission is either
 * the link itself or a Uri parsed from an empty string. The empty-string Uri is emitted when there
 * is no link data, when the lookup fails, or when no answer arrives within 3.5 seconds. Callers
 * can treat that empty-string Uri as "no link" and need no error branch.
 */
package com.lorvorio.comicvid.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.view.CollectionView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeepLinkPresenter extends Presenter<CollectionView> {

    public DeepLinkPresenter(Context context, CollectionView view) {
        super(context, view);
    }

    /**
     * The returned Observable is cold: nothing is requested until it is subscribed, and each
     * subscription starts a new lookup.
     */
    public Observable<Uri> resolveDynamicLink(final Activity activity, final Intent intent) {
        return Observable.create(new ObservableOnSubscribe<Uri>() {

            @Override
            public void subscribe(final ObservableEmitter<Uri> emitter) throws Exception {
                Task<PendingDynamicLinkData> task = FirebaseDynamicLinks.getInstance().getDynamicLink(intent);
                // The listeners are registered with the activity, so the Tasks API drops them when
                // that activity stops; the timeout below still ends the stream in that case.
                task.addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {

                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            emitter.onNext(deepLink);
                            emitter.onComplete();
                        } else {
                            emitter.onNext(Uri.parse(""));
                            emitter.onComplete();
                        }
                    }
                });
                task.addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        emitter.onNext(Uri.parse(""));
                        emitter.onComplete();
                    }
                });
            }
        }).timeout(3500, TimeUnit.MILLISECONDS).onErrorReturn(new Function<Throwable, Uri>() {
            @Override
            public Uri apply(Throwable throwable) throws Exception {
                // Reached on the 3500 ms timeout or on any other upstream error, so the subscriber
                // sees the empty-string Uri instead of onError.
                return Uri.parse("");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
