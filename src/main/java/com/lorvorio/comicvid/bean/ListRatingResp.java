/*
 * Holds a user's own rating, the sum of all ratings and the number of ratings, with no derived
 * values.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class ListRatingResp implements Serializable {

    private float ratingOfUser;
    /**
     * An average would be ratingSum / total; float division by a total of 0 gives NaN or Infinity
     * rather than throwing.
     */
    private float ratingSum;
    private int total;

    public float getRatingOfUser() {
        return ratingOfUser;
    }

    public float getRatingSum() {
        return ratingSum;
    }

    public int getTotal() {
        return total;
    }

    public void setRatingOfUser(float ratingOfUser) {
        this.ratingOfUser = ratingOfUser;
    }

    public void setRatingSum(float ratingSum) {
        this.ratingSum = ratingSum;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
