package cn.lorlalin.moplusand.data.pack.item;

import java.io.Serializable;

/**
 * One group that a user belongs to, by its id. Gson fills the fields by name.
 */
public class GroupItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String gid;
}
