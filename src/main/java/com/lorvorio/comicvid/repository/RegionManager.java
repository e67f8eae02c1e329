package com.lorvorio.comicvid.repository;

import io.reactivex.g0.b_2;
import io.reactivex.n;

/**
 * Process-wide holder of the region code, which defaults to SGP.
 */
public class RegionManager {

    public String region = "SGP";

    private static RegionManager instance;

    /**
     * Lazy creation with no locking, so two threads arriving first could each build an instance.
     */
    public static RegionManager getInstance() {
        if (instance == null) {
            instance = new RegionManager();
        }
        return instance;
    }

    public n<String> getRegion() {
        // Emits whatever region holds at subscription time.
        return n.just(region).subscribeOn(b_2.b());
    }

}
