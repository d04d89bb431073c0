package cn.lorlalin.moplusand.data.net.items;

import java.io.Serializable;

/**
 * The friend that a guest chat is opened with ("friendItem" extra): the user's id and name.
 */
public class Friend implements Serializable {
	private static final long serialVersionUID = 1L;
	private int userId;
	private String name;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}
}
