/*
 * Builds rows for a sectioned list of download tasks: either a header row with a title and a
 * show-more flag, or an item row wrapping one MyDownloadTask.
 */
package com.lorvorio.comicvid.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.lorvorio.comicvid.greendao.MyDownloadTask;

public class MySection extends SectionEntity<MyDownloadTask> {
    private boolean isMore;

    public MySection(boolean isHeader, String header, boolean isShowMore) {
        super(isHeader, header);
        this.isMore = isShowMore;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Item rows leave isMore false, since only the header constructor sets it.
     */
    public MySection(MyDownloadTask task) {
        super(task);
    }
}
