/*
 * Holds three strings set once in the constructor; with no setters, they stay fixed after that.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class StringTriple implements Serializable {

    private String first;
    private String second;
    private String third;

    /**
     * Each argument is stored as given, null included.
     */
    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }
}
