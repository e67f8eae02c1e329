/*
 * Lets activity content draw under the status bar, and pads a view by the status bar's height to
 * keep it clear of the bar.
 */
package com.lorvorio.comicvid.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.lorvorio.comicvid.MyApplication;

public class StatusBarUtils {

    public static void makeStatusBarTransparent(Activity mActivity) {
        // From Lollipop the layout extends behind the bar and the bar is painted transparent; on
        // KitKat only the translucent-status flag is available, and older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void applyStatusBarPadding (boolean applyPadding, View view) {
        if (!applyPadding) return;
        int statusBarHeight = getStatusBarHeight();
        // Replaces the top padding rather than adding to it and keeps the other three sides, so
        // calling it twice does not double the padding.
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }


    private static int getStatusBarHeight() {
        Context context = MyApplication.appContext;
        int result = 0;
        // Looks the platform dimension up by name; if it is not found the id is 0 and the returned
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
