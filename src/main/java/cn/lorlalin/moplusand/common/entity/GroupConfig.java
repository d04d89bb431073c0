/*
 * Serializable holder for a single public String setting, read and written directly with no
 * accessors; it is null until assigned.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class GroupConfig implements Serializable {
	private static final long serialVersionUID = 7953799206447491730L;
	
	/**0:采用极光;1:采用推流**/
	public String offline_msg_notice;

}
