package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Static pages (terms, privacy, FAQ); each result holds the page's HTML.
 */
public class StaticListResp implements Serializable {

    /**
     * No setter, so results may be null; check it before reading the first page.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        /**
         * Holds the page as HTML text, not as plain text.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
