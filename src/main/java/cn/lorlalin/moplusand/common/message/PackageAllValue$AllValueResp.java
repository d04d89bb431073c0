package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.ValueInfo;

import java.io.Serializable;

/**
 * Totals for four ValueInfo categories of one user. Gson maps the field names as JSON keys.
 */
public class PackageAllValue$AllValueResp implements Serializable {

	private static final long serialVersionUID = 3933647994786632855L;

	ValueInfo fans;
	ValueInfo forturn;
	ValueInfo glamour;
	int ret;
	ValueInfo show;
	long user_id;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public ValueInfo getFans() {
		return fans;
	}
	public ValueInfo getForturn() {
		return forturn;
	}
	public ValueInfo getGlamour() {
		return glamour;
	}
	public int getRet() {
		return ret;
	}
	public ValueInfo getShow() {
		return show;
	}
	public long getUser_id() {
		return user_id;
	}
}
