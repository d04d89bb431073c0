/*
 * Serializable holder for an id, a description, two URL strings and an int valid value, each with
 * a plain getter and setter.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class MedalInfoList implements Serializable {
	/**
	 * The fixed version id keeps serialized instances readable across compatible field changes.
	 */
	private static final long serialVersionUID = -9128206402657740912L;
	private String desc;
	private int id;
	private String lurl;
	private String purl;
	/**
	 * valid is an int here, not a boolean, and this class attaches no meaning to its values.
	 */
	private int valid;

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	public String getLurl() {
		return lurl;
	}

	public String getPurl() {
		return purl;
	}

	public int getValid() {
		return valid;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLurl(String lurl) {
		this.lurl = lurl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}
}
