/*
 * Lazily created single instance holding a public, writable region code that starts as "SGP".
 * getRegion wraps the value read at call time in a one-item observable on the io scheduler.
 */
package com.lorvorio.comicvid.repository;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class RegionManager {

    /**
     * Changes show up in later getRegion calls only; observables already built keep the value read
     * when they were made.
     */
    public String region = "SGP";

    private static RegionManager instance;

    public static RegionManager getInstance() {
        if (instance == null) {
            instance = new RegionManager();
        }
        return instance;
    }

    public Observable<String> getRegion() {
        return Observable.just(region).subscribeOn(Schedulers.io());
    }

}
