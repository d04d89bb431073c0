package cn.lorlalin.moplusand.data.net.items;

import cn.lorlalin.moplusand.model.ActivityDetail;

/**
 * One album of a chat room's activities; actid is the cursor for loading the next page. Gson
 * fills the fields by name.
 */
public class Album extends ActivityDetail {
	private static final long serialVersionUID = 1L;
}
