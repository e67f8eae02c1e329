/*
 * Holds one content id with two like flags, like and bookLike, which are set independently of each
 * other.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class LikeBean implements Serializable {

    private String id;
    private boolean like;
    private boolean bookLike;

    /**
     * Leaves id null and both flags false.
     */
    public LikeBean() {
    }

    public String getId() {
        return id;
    }

    public boolean isBookLike() {
        return bookLike;
    }

    public boolean isLike() {
        return like;
    }

    public void setBookLike(boolean bookLike) {
        this.bookLike = bookLike;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * The two booleans sit side by side, so their order in the call alone decides which flag is
     * set.
     */
    public LikeBean(String id, boolean like, boolean bookLike) {
        this.id = id;
        this.like = like;
        this.bookLike = bookLike;
    }
}
