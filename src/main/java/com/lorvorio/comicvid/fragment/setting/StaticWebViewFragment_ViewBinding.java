/*
 * Connects a StaticWebViewFragment's back button, title text and web view fields to views looked
 * up under a root view, and clears them again on unbind. The constructor does the binding, and
 * unbind may run only once.
 */
package com.lorvorio.comicvid.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.widget.MyWebView;

public class StaticWebViewFragment_ViewBinding implements Unbinder {
    private StaticWebViewFragment target;

    public StaticWebViewFragment_ViewBinding(StaticWebViewFragment target, View source) {
        this.target = target;

        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", MyWebView.class);
    }

    @Override
    public void unbind() {
        StaticWebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any second unbind fail the check above instead of quietly
        // clearing a fragment that was already released.
        this.target = null;

        target.mIbBack = null;
        target.mTvTitle = null;
        target.mWebView = null;
    }
}
