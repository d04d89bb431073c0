/*
 * Serializable set of public string fields naming a message: crid, index, msgId, userId and uucid.
 * It has no behaviour.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class MessageRef implements Serializable {

	private static final long serialVersionUID = 4210404664012987276L;
	public String crid;
	public String index;
	public String msgId;
	public String userId;
	public String uucid;
}
