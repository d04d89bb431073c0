/*
 * Serializable holder of four public String fields with no accessors, so even limit and maxid are
 * text and must be parsed before any numeric use.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class GroupSyncStatus implements Serializable {
	
	private static final long serialVersionUID = -8890781536679263443L;
	
	public String cid;
	public String gid;
	public String limit;
	public String maxid;

}
