package cn.lorlalin.moplusand.common.entity;

/**
 * One experience category. Gson fills it through PackageAllValue.AllValueResp, so the field names
 * are the JSON keys and renaming one breaks parsing.
 */
public class ValueInfo {

	String desc;
	long exps_level;
	long exps_value;
	long next_value;
	long percent;
	public String getDesc() {
		return desc;
	}
	public long getExps_level() {
		return exps_level;
	}
	public long getExps_value() {
		return exps_value;
	}
	public long getNext_value() {
		return next_value;
	}
	public long getPercent() {
		return percent;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setExps_level(long exps_level) {
		this.exps_level = exps_level;
	}
	public void setExps_value(long exps_value) {
		this.exps_value = exps_value;
	}
	public void setNext_value(long next_value) {
		this.next_value = next_value;
	}
	public void setPercent(long percent) {
		this.percent = percent;
	}

}
