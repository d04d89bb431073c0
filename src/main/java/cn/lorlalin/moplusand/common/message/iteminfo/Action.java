/*
 * Serializable pair of an action ID and an action name, both public fields read and written
 * directly and null until assigned.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class Action implements Serializable
{
	private static final long serialVersionUID = 7986565111119010109L;
	public String              actid;
    public String              actname;
	    
}
