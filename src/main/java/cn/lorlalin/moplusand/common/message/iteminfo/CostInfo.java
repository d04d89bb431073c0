/*
 * Serializable cost option carrying an id, a money value as a double, a point value, a description
 * and a list of SMS entries.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CostInfo implements Serializable {

    private static final long serialVersionUID = 6363443136319448381L;

    private int costid;
    private double costvalue;
    private String desc;
    private int pointvalue;
    /**
     * Starts as an empty raw ArrayList. getSmsInfoList hands out this same list, so adding to the
     * result changes this object, and setSmsInfoList may replace it with null.
     */
    private List smsInfoList = new ArrayList();

    public int getCostid() {
        return costid;
    }

    public double getCostvalue() {
        return costvalue;
    }

    public String getDesc() {
        return desc;
    }

    public int getPointvalue() {
        return pointvalue;
    }

    public List getSmsInfoList() {
        return smsInfoList;
    }

    public void setCostid(int costid) {
        this.costid = costid;
    }

    public void setCostvalue(double costvalue) {
        this.costvalue = costvalue;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPointvalue(int pointvalue) {
        this.pointvalue = pointvalue;
    }

    public void setSmsInfoList(List smsInfoList) {
        this.smsInfoList = smsInfoList;
    }


}
