package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

/**
 * One city of a Province: its code and name. Gson fills the fields by name.
 */
public class City implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ccode;
	private String cname;

	public String getCcode() {
		return ccode;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
}
