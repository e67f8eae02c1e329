/*
 * Contract for a view that receives one random-content response.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.RandomResp;

public interface RandomView extends BaseView {

    void showRandom(RandomResp response);
}
