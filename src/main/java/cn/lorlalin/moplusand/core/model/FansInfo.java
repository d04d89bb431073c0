package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

/**
 * One entry of a fans or top ranking list ("tops"). Gson fills the fields by name.
 */
public class FansInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private int pid;
	private int age;
	private int gender;
	private String birthday;
	private String display_text;
	private int isvip;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPid() {
		return pid;
	}

	public int getAge() {
		return age;
	}

	public int getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getDisplay_text() {
		return display_text;
	}

	public int getIsvip() {
		return isvip;
	}
}
