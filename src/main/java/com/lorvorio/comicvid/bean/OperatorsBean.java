/*
 * Holds one operator's terms for a media item: whether access is granted, whether downloads are
 * allowed, how long a download lasts in days and hours, and the operator and record ids.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class OperatorsBean implements Serializable {

    private boolean accessRights;
    /**
     * The field isDownloadable gets the accessors isIsDownloadable and setIsDownloadable, which
     * keep the is prefix of the field name.
     */
    private boolean isDownloadable;
    /**
     * Expiry is split into two ints that are neither combined nor normalized here; both read 0
     * when unset.
     */
    private int downloadExpiryDays;
    private int downloadExpiryHours;
    private String operatorId;
    private String _id;

    public int getDownloadExpiryDays() {
        return downloadExpiryDays;
    }

    public int getDownloadExpiryHours() {
        return downloadExpiryHours;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String get_id() {
        return _id;
    }

    public boolean isAccessRights() {
        return accessRights;
    }

    public boolean isIsDownloadable() {
        return isDownloadable;
    }

    public void setAccessRights(boolean accessRights) {
        this.accessRights = accessRights;
    }

    public void setDownloadExpiryDays(int downloadExpiryDays) {
        this.downloadExpiryDays = downloadExpiryDays;
    }

    public void setDownloadExpiryHours(int downloadExpiryHours) {
        this.downloadExpiryHours = downloadExpiryHours;
    }

    public void setIsDownloadable(boolean isDownloadable) {
        this.isDownloadable = isDownloadable;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
