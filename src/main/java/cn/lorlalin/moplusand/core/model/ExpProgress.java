/*
 * Carries an experience snapshot: the current value, the level, the value needed for the next
 * level, a percent and a text description. Every value is stored exactly as given.
 */
package cn.lorlalin.moplusand.core.model;

public class ExpProgress {
	long exps_value;	//经验值
	long exps_level;	//经验等级
	long next_value;	//升级要求经验值
	/**
	 * Stored as a whole number and never computed here from exps_value and next_value, so it keeps
	 * whatever was last set even if those two change.
	 */
	long percent;		//经验当前等级已获得百分比
	String desc;		//经验描述
	
	public long getExps_value() {
		return exps_value;
	}
	public void setExps_value(long exps_value) {
		this.exps_value = exps_value;
	}
	public long getExps_level() {
		return exps_level;
	}
	public void setExps_level(long exps_level) {
		this.exps_level = exps_level;
	}
	public long getNext_value() {
		return next_value;
	}
	public void setNext_value(long next_value) {
		this.next_value = next_value;
	}
	public long getPercent() {
		return percent;
	}
	public void setPercent(long percent) {
		this.percent = percent;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
