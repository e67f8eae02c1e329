/*
 * A mutable pair of strings, built empty for a parser or filled through the two-argument
 * constructor.
 */
package com.lorvorio.comicvid.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StringPair implements Serializable {

    // The content API sends its error text as "message"; ErrorMessageParser reads it from here.
    @SerializedName(value = "first", alternate = "message")
    private String first;
    /**
     * Has no alternate JSON name, so it is read only from the "second" key.
     */
    private String second;

    /**
     * Leaves both fields null until a parser or the setters fill them.
     */
    public StringPair() {
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
