/*
 * Carries one summary entry made of catid, tname and tpurl strings plus a top array of UserItem,
 * all stored and returned exactly as set.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class TopStarsSummaryList implements Serializable {
    private static final long serialVersionUID = 6616325881091259568L;
    String catid;
    String tname;
    UserItem[] top;
    String tpurl;

    public String getCatid() {
        return catid;
    }

    public String getTname() {
        return tname;
    }

    public UserItem[] getTop() {
        return top;
    }

    public String getTpurl() {
        return tpurl;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    /**
     * Stores the caller's array reference; after setting null, getTop returns null.
     */
    public void setTop(UserItem[] top) {
        this.top = top;
    }

    public void setTpurl(String tpurl) {
        this.tpurl = tpurl;
    }
}
