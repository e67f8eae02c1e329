/*
 * Shows messages through one shared Toast, so a new message replaces the text of the toast already
 * showing instead of queuing another.
 */
package com.lorvorio.comicvid.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.lorvorio.comicvid.MyApplication;

public class ToastUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    static {
        // Captured once at class load, so MyApplication.appContext must already be set when
        // ToastUtils is first used.
        appContext = MyApplication.appContext;
    }

    private static Toast toast;

    public static void showShortToast(CharSequence msg) {
        if (toast == null) {
            toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        } else {
            // setText leaves the duration chosen at creation unchanged, so every later toast keeps
            // the duration of the very first call.
            toast.setText(msg);
        }

        toast.show();
    }


    public static void showLongToast(CharSequence msg) {
        if (toast == null) {
            toast = Toast.makeText(appContext, msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }
}
