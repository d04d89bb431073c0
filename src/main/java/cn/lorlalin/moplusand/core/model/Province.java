package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

/**
 * One province of the city list (command 98), with its cities. Gson fills the fields by name.
 */
public class Province implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pname;
	private City[] citys;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public City[] getCitys() {
		return citys;
	}

	public void setCitys(City[] citys) {
		this.citys = citys;
	}
}
