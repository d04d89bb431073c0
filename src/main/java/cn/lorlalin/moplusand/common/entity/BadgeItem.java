/*
 * Serializable holder for an id, a name, two descriptions, two URL strings and an int valid value,
 * read and written through plain accessors.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class BadgeItem implements Serializable {
	/**
	 * The fixed version id keeps previously serialized instances readable after field changes that
	 * stay compatible.
	 */
	private static final long serialVersionUID = -9128206402657740912L;
	private String desc;
	private String countDesc;
	private int id;
	private String lurl;
	private String name;
	private String purl;
	private int valid;

	/**
	 * No setter writes countDesc in this class, so on a new instance this returns null.
	 */
	public String getCountDesc() {
		return countDesc;
	}

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	public String getLurl() {
		return lurl;
	}
	
	public String getName() {
		return name;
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

	public void setName(String name) {
		this.name = name;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}
}
