package com.lorvorio.comicvid.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The styles the user picked, saved in prefs under "preferred_series".
 */
public class PreferredStyleResp implements Serializable {

    private List<StyleBean> results = new ArrayList<>();

    public List<StyleBean> getResults() {
        return results;
    }

    /**
     * Style ids joined with commas, as the series query takes them.
     */
    public String getResultString() {
        // The list is called names but holds style ids, since StyleBean keeps the id in name.
        List<String> names = new ArrayList<>();
        for (StyleBean bean : results) {
            names.add(bean.getName());
        }
        // No space after the comma: ids "3" and "7" give "3,7"; an empty list gives "".
        return TextUtils.join(",", names);
    }
}
