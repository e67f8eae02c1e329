/*
 * Sets whether a WebView accepts third-party cookies through CookieManager.
 */
package com.lorvorio.comicvid.utils;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class WebViewUtils {

    public static void setThirdPartyCookies(WebView webView, boolean accept) {
        // Below Lollipop the call is skipped, since setAcceptThirdPartyCookies first appeared in
        // API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept);
        }
    }
}
