/*
 * Holds search criteria of gender, interval and city code. setCondtion replaces all three at once,
 * and there is no setter for a single field.
 */
package cn.lorlalin.moplusand.core.model;

public class SearchCondition {
	private int gender;
	private int interval;
	private String cityCode;
	
	public void setCondtion(int gen, int intval, String code) {
		gender = gen;
		interval= intval;
		cityCode = code;
	}

	public int getGender() {
		return gender;
	}

	public int getInterval() {
		return interval;
	}

	public String getCityCode() {
		return cityCode;
	}
}
