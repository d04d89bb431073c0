/*
 * Serializable state of one choice row: a content id, a selected flag and an arrow flag.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 自定义Dialog选择项的属性值
 */
public class ChooseItemInfo implements Serializable {

    private static final long serialVersionUID = 8820438953346855214L;
    private int nItemID;
    /**
     * These boxed Booleans start as null, so unboxing the result of getBSelect or getShowArrow
     * before their setters run throws NullPointerException.
     */
    private Boolean bSelected;
    private Boolean bShowArrow;

    public Boolean getBSelect() {
        return bSelected;
    }

    public int getItemContentID() {
        return nItemID;
    }

    public Boolean getShowArrow() {
        return bShowArrow;
    }

    public void setBSelect(Boolean bIsSelect) {
        bSelected = bIsSelect;
    }

    public void setBShowArrow(Boolean bShow) {
        bShowArrow = bShow;
    }

    public void setItemContentID(int nContentID) {
        nItemID = nContentID;
    }

}
