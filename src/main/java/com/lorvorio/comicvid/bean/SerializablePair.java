package com.lorvorio.comicvid.bean;

import java.io.Serializable;

/**
 * Pair of two values that can travel in an intent or bundle.
 */
public class SerializablePair<F, S> implements Serializable {
    /**
     * Both values must be serializable themselves, or writing the pair into an intent or bundle
     * fails.
     */
    public final F first;
    public final S second;

    public SerializablePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> SerializablePair<A, B> create(A a, B b) {
        return new SerializablePair<>(a, b);
    }
}
