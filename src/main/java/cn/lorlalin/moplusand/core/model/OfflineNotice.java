/*
 * Serializable holder for a single public offline message notice string.
 */
package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

public class OfflineNotice implements Serializable {
	private static final long serialVersionUID = 7953799206447491730L;
	
	public String offline_msg_notice;
}
