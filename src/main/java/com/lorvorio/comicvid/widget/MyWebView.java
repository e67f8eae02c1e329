/*
 * A WebView subclass with no added behaviour. The code-only constructor delegates with null
 * attributes.
 */
package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView used for the static content pages.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
