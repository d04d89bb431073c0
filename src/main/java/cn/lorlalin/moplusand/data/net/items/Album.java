package cn.lorlalin.moplusand.data.net.items;

import java.io.Serializable;

/**
 * One album of a chat room's activities; actid is the cursor for loading the next page. Gson
 * fills the fields by name.
 */
public class Album implements Serializable {
	private static final long serialVersionUID = 1L;
	public String actid;
}
