/*
 * Holds one like record for a piece of content: the like count, record and content ids, the
 * content type, and creation and update times kept as strings. It has no logic, and each field has
 * a matching getter and setter.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class LikeResp implements Serializable {

    /**
     * likeNumber is an int count that reads 0 when never set.
     */
    private int likeNumber;
    private String _id;
    private String contentId;
    private String contentType;
    private String createdAt;
    private String updatedAt;
    /**
     * __v and _id keep their underscore names in the accessors get__v, set__v, get_id and set_id,
     * so renaming a field also means renaming those methods and every caller.
     */
    private int __v;

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
