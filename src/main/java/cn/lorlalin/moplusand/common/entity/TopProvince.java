package cn.lorlalin.moplusand.common.entity;

import cn.lorlalin.moplusand.core.model.City;

import java.io.Serializable;

/**
 * Serializing a province also writes its citys array, so City must be Serializable or writing
 * fails.
 */
public class TopProvince implements Serializable {
    private static final long serialVersionUID = 7627545773793556901L;
    private City[] citys;
    private String pcode;
    private String pname;

    public City[] getCitys() {
        return citys;
    }

    public String getPcode() {
        return pcode;
    }

    public String getPname() {
        return pname;
    }

    public void setCitys(City[] citys) {
        this.citys = citys;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
