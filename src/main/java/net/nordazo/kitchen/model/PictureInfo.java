/*
 * Read-only record of one licence picture: the owner's userName, the expireFalg flag, start and
 * end times already formatted as text, and the picture URL. No date parsing or time zone applies
 * here.
 */
package net.nordazo.kitchen.model;

/**
 * A licence picture of a dining; expireFalg 1 means expired.
 */
public class PictureInfo {
    private String userName;
    private int expireFalg;
    private String startTimeStr;
    private String endTimeStr;
    private String picUrl;

    public String getUserName() {
        return userName;
    }

    public int getExpireFalg() {
        return expireFalg;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
