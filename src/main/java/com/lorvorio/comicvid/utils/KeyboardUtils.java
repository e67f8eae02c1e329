/*
 * Shows, hides and detects the soft keyboard. showKeyboardWithFlags and hideKeyboard each ask
 * InputMethodManager and, if the result reports the keyboard in the opposite state, fall back to
 * toggleKeyboard. Visibility is inferred from how much of the decor view's bottom lies outside the
 * visible window frame, using the navigation bar height as threshold and the last small reading as
 * a baseline.
 */
package com.lorvorio.comicvid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorvorio.comicvid.MyApplication;

/**
 * <pre>
 *     desc  : 键盘相关工具类即键盘弹起、关闭两种状态的判断
 * </pre>
 */
public final class KeyboardUtils {

    private static int fallbackHeight;                           //备用的虚拟键盘其他参数情况下的键盘高度
    /**
     * Hidden bottom height seen the last time the keyboard counted as closed, subtracted from
     * later readings.
     */
    private static int lastInvisibleHeight;

    public static void showKeyboard(final View view) {

        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        showKeyboardWithFlags(view, InputMethodManager.SHOW_FORCED);
    }


    public static void showKeyboardWithFlags(final View view, final int flag) {
        InputMethodManager imm = (InputMethodManager) MyApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // The view must be focusable and focused before showSoftInput can target it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, flag, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // If the keyboard still ended up hidden, toggling forces it open.
                if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                        || resultCode == InputMethodManager.RESULT_HIDDEN) {
                    toggleKeyboard();
                }
            }
        });
    }

    public static boolean isKeyboardVisible(Activity activity) {
        return getKeyboardHeight(activity) > 0;
    }

    public static void hideKeyboardForActivity(Activity activity) {
        View focusView = activity.getCurrentFocus();
        if (focusView == null) {
            // The decor view carries the window token that hiding needs.
            focusView = activity.getWindow().getDecorView();
        }
        hideKeyboard(focusView);
    }

    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager) MyApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Mirror of the show case: if the keyboard is still shown, toggling closes it.
                if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN
                        || resultCode == InputMethodManager.RESULT_SHOWN) {
                    toggleKeyboard();
                }
            }
        });
    }

    private static int getKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return fallbackHeight;
        }
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        // Decor view bottom minus visible frame bottom is the height covered by system UI or the
        // keyboard.
        int h = decorView.getBottom() - r.bottom;
        String debugMessage = "getDecorViewInvisibleHeight: " + h;
        h = Math.abs(decorView.getBottom() - r.bottom);
        int bottomNavi = getNavigationBarHeight();
        // Up to the navigation bar height counts as closed and becomes the baseline; e.g. with a
        // 126 px bar, a reading of 126 stores 126 and returns 0, and a later 900 returns 774.
        if (h <= bottomNavi) {
            lastInvisibleHeight = h;
            return 0;
        }
        return h - lastInvisibleHeight;
    }

    private static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the platform's navigation bar dimension; height stays 0 when the resource is
        // not found.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId != 0) {
            height = res.getDimensionPixelSize(resourceId);
        }
        return height;
    }


}
