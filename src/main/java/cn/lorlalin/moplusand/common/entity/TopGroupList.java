/*
 * Holds a named group of ItemGroup entries together with a type code and the int i1, as plain
 * fields whose getters and setters do no checking.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class TopGroupList implements Serializable {
    private static final long serialVersionUID = -9128206402657740912L;
    String cname;
    int i1;
    ItemGroup[] items;
    int type;

    public String getCname() {
        return cname;
    }

    public int getI1() {
        return i1;
    }

    public ItemGroup[] getItems() {
        return items;
    }

    public int getType() {
        return type;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setI1(int i1) {
        this.i1 = i1;
    }

    /**
     * Keeps the caller's array, so later changes to that array show here.
     */
    public void setItems(ItemGroup[] items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }
}
