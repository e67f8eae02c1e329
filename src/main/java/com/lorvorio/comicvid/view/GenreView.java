/*
 * Contract for a view that receives the genre list response.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;
import com.lorvorio.comicvid.bean.GenreListResp;

public interface GenreView extends BaseView {

    void showGenres(GenreListResp response);
}
