/*
 * Serializable record of an activity's id and name, both kept as public strings.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class ActivityInfo implements Serializable {
	private static final long serialVersionUID = 7986565111119010109L;
	public String actid;
	public String actname;
	
}
