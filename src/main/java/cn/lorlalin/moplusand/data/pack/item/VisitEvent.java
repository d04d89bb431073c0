package cn.lorlalin.moplusand.data.pack.item;

import java.io.Serializable;

/**
 * One visit to a user's room or space, by the user with the given id. Gson fills the fields by
 * name.
 */
public class VisitEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userid;

	public String getUserid() {
		return userid;
	}
}
