/*
 * Holds three query conditions, and the only way to change them is to set all three together.
 */
package cn.lorlalin.moplusand.common.entity;

/**
 * 查询面墙的条件
 */
public class FacewallConditionItem {

	private String cityCode;
	private int gender;
	private int interval;
	
	public String getCityCode() {
		return cityCode;
	}
	public int getGender() {
		return gender;
	}
	public int getInterval() {
		return interval;
	}
	
	/**
	 * Sets all three fields in one call. The parameter order is gender, interval, cityCode, which
	 * differs from the field order, so swapped int arguments still compile.
	 */
	public void setCondtion(int gender, int interval, String cityCode) {
		this.gender = gender;
		this.interval = interval;
		this.cityCode = cityCode;
	}
	
}
