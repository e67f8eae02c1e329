package com.lorvorio.comicvid.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The genres the user picked, saved in prefs under "preferred_genres".
 */
public class PreferredGenreResp implements Serializable {

    /**
     * Starts as an empty list, so with nothing picked getResultString returns "".
     */
    private List<GenreBean> results = new ArrayList<>();

    public List<GenreBean> getResults() {
        return results;
    }

    /**
     * Genre names joined with commas, as the series query takes them.
     */
    public String getResultString() {
        List<String> names = new ArrayList<>();
        for (GenreBean bean : results) {
            names.add(bean.getName());
        }
        // Example: Action and Drama give "Action,Drama", with no space after the comma.
        return TextUtils.join(",", names);
    }
}
