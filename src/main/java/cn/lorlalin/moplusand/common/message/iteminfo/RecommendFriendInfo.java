/*
 * Holds one friend recommendation, as an identity string and a description, in a Serializable form
 * that can be passed between components.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class RecommendFriendInfo  implements Serializable {

	private static final long serialVersionUID = -3680020818201904000L;

	private String desc;

	private String identity;

	public String getDesc() {
		return desc;
	}

	public String getIdentity() {
		return identity;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}
	
	
}
