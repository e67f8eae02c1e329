package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home page layout: the collection rows in order. A row with a genre entry stands for one row per
 * genre listed in it.
 */
public class V3CollectionLayoutBean implements Serializable {

    private List<V3CollectionDetailBean> results;

    public List<V3CollectionDetailBean> getResults() {
        return results;
    }

    public static class V3CollectionDetailBean implements Serializable {
        private String contentId;
        private String name;
        private int position;
        /**
         * Null for a plain row; when set, the row stands for the nested rows in genre.getResults()
         * instead of for itself.
         */
        private GenreBean genre;

        public String getContentId() {
            return contentId;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public GenreBean getGenre() {
            return genre;
        }

        /**
         * Nested rows reuse V3CollectionDetailBean, so each genre row carries its own content id,
         * name and position.
         */
        public static class GenreBean implements Serializable {
            private List<V3CollectionDetailBean> results;

            public List<V3CollectionDetailBean> getResults() {
                return results;
            }
        }
    }
}
