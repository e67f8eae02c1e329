/*
 * Loads one random-content response per loadRandom call and hands it to the RandomView, showing
 * loading while the request runs.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.RandomResp;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.RandomRepository;
import com.lorvorio.comicvid.view.RandomView;

/**
 * 首页推荐页面
 */
public class RandomPresenter extends Presenter<RandomView> {

    private RandomRepository randomRepository;

    public RandomPresenter(Context context, RandomView view) {
        super(context, view);
        randomRepository = new RandomRepository();
    }

    /**
     * Turns loading on before subscribing and off in onFinished; overlapping calls each toggle it,
     * so the first to finish hides it.
     */
    public void loadRandom() {
        view.showLoading(true);
        subscribe(randomRepository.getRandom(), new DefaultObserver<RandomResp>() {
            @Override
            public void onSuccess(RandomResp randomResp) {
                view.showRandom(randomResp);
            }

            @Override
            public void onFinished() {
                view.showLoading(false);
            }
        });
    }
}
