/*
 * Loads the genre list and, for each selected genre id, a list of series for a CategoryView. Genre
 * loading goes through the base subscribe call. Recommendation requests run on a chain of their
 * own, whose Disposable is kept in a field. That field lets a new genre selection cancel the
 * pending one, and detachView disposes it before the base class detaches.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.GenreRepository;
import com.lorvorio.comicvid.repository.RandomRepository;
import com.lorvorio.comicvid.utils.Logger;
import com.lorvorio.comicvid.view.CategoryView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 搜索Presenter
 */
public class RecommendPresenter extends Presenter<CategoryView> {

    private RandomRepository randomRepository;
    private GenreRepository genreRepository;
    /**
     * Holds the subscription of the latest loadRecommendations chain only; loadGenres is not
     * tracked here.
     */
    private Disposable disposable;

    public RecommendPresenter(Context context, CategoryView view) {
        super(context, view);
        randomRepository = new RandomRepository();
        genreRepository = new GenreRepository();
    }

    /**
     * Disposes the latest chain but keeps the reference; disposing an already disposed chain has
     * no effect.
     */
    public void disposeSubscription() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void loadGenres() {
        // Passes "true" as the first filter argument, whereas HomePresenter passes null.
        subscribe(genreRepository.getGenres("true", null), new DefaultObserver<GenreListResp>() {
            @Override
            public void onSuccess(GenreListResp genreListResp) {
                view.showGenres(genreListResp);
            }
        });
    }

    /**
     * Each call first cancels the previous request, so only the latest results reach the view.
     */
    public void loadRecommendations(String genreId) {
        disposeSubscription();
        // Waits half a second, so a request cancelled by the next call within it never starts.
        Observable.timer(500, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<V3SeriesListResp>>() {
            @Override
            public ObservableSource<V3SeriesListResp> apply(Long aLong) throws Exception {
                // The timer emits on a background scheduler, so the result is moved back to the
                // main thread before it reaches the view.
                return randomRepository.getSeriesByGenre(genreId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }).subscribe(new Observer<V3SeriesListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored here so the next call or detachView can cancel this chain.
                disposable = d;
            }

            @Override
            public void onNext(V3SeriesListResp result) {
                if (result != null) {
                    view.showSeriesList(result.getResults());
                }
            }

            @Override
            public void onError(Throwable t) {
                Logger.logDebug("BIN: e = " + t.getMessage());
                // A failure is reported to the view as a null list.
                view.showSeriesList(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void detachView() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.detachView();
    }
}
