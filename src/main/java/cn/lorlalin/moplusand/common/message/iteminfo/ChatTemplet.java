package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * One chat template: the id and content children of a templet element.
 */
public class ChatTemplet implements Serializable {

	private static final long serialVersionUID = -5170235472089133062L;
	private int id;
	private String content;

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}
}
