/*
 * Contract that adds no methods beyond those inherited from BaseView.
 */
package com.lorvorio.comicvid.view;

import com.lorvorio.comicvid.Common.BaseView;

public interface CollectionView extends BaseView {
}
