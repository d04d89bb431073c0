package cn.lorlalin.moplusand.model;

import java.io.Serializable;

/**
 * One chat room resource of the record list ("recs"), shown by its description. Gson fills the
 * fields by name.
 */
public class ChatRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	private String desc;

	public String getDesc() {
		return desc;
	}
}
