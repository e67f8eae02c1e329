package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Drop-down list of the genders under the gender field. A tap hands the chosen one to the
 * listener and closes the list. The few genders need no scrolling, so the list wraps them.
 */
public class GenderPickerPopup extends DatePickerPopup {

    public GenderPickerPopup(Context context, OnOptionSelectedListener listener) {
        super(context, listener);
        // Replaces the fixed height the base constructor set, so it has to come after super.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
