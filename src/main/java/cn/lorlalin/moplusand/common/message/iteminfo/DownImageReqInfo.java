/*
 * Serializable pair of an int resource id and a timer string. The id is written by setResourceID
 * and read by getResource, names that differ from the field.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 下载图片需要的字段
 */
public class DownImageReqInfo implements Serializable {

    private static final long serialVersionUID = 9074578906277483196L;
    private int resourceId;
    private String reqTimer;

    public String getReqTimer() {
        return reqTimer;
    }

    public int getResource() {
        return resourceId;
    }

    public void setReqTimer(String timer) {
        reqTimer = timer;
    }

    public void setResourceID(int rID) {
        resourceId = rID;
    }
}
