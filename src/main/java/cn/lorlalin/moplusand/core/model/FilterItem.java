/*
 * Describes one filter option. Its filter string is turned into a ConditionType the first time one
 * is requested, and that result is reused afterwards.
 */
package cn.lorlalin.moplusand.core.model;

public class FilterItem {
	public static enum ConditionType {
		NONE,
		GENDER,
		AREA,
		ALL,
		OTHER
	}
	public String id;
	public String name;
	public int shown;
	public String filter;
	public int i2;
	public int subtype;
	/**
	 * OTHER means the condition has not been worked out yet. After the first getFilterConditions
	 * call it is never OTHER again, so later edits to filter are not picked up.
	 */
	private ConditionType cond = ConditionType.OTHER;
	// The condition is derived from the filter string once and cached
	public ConditionType getFilterConditions() {
		if (cond != ConditionType.OTHER) {
			return cond;
		}
		cond = ConditionType.NONE;
		if (filter != null) {
			// These are substring tests: "1,2" or "12" give ALL, "1" gives GENDER, "2" gives AREA,
			// and null or text with neither digit gives NONE.
			if (filter.contains("1") && filter.contains("2")) {
				cond = ConditionType.ALL;
			} else if (filter.contains("1")) {
				cond = ConditionType.GENDER;
			} else if (filter.contains("2")) {
				cond = ConditionType.AREA;
			}
		}
		return cond;
	}
}
