/*
 * Callback receiving a tapped content item and the view that was tapped.
 */
package com.lorvorio.comicvid.callbacks;

import android.view.View;

import com.lorvorio.comicvid.bean.ContentBean;

public interface ContentClickListener {

    void onContentClick(ContentBean content, View view);

}
