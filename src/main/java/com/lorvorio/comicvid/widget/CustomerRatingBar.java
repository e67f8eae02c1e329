/*
 * A rating bar that adds nothing to AppCompatRatingBar. The code-only constructor passes null
 * attributes to the XML one.
 */
package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star rating shown under a series poster.
 */
public class CustomerRatingBar extends AppCompatRatingBar {

    public CustomerRatingBar(Context context) {
        this(context, null);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
