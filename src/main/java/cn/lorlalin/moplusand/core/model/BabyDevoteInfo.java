/*
 * Holds three integer counters for one record, a global and a daily devote value tied to a
 * baby_id. It has plain getters and setters and no checks or derived values.
 */
package cn.lorlalin.moplusand.core.model;

public class BabyDevoteInfo {
	int global_devote;
	int daily_devote;
	int baby_id;
	
	public int getBaby_id() {
		return baby_id;
	}

	public void setBaby_id(int baby_id) {
		this.baby_id = baby_id;
	}
	
	public int getDaily_devote() {
		return daily_devote;
	}

	public void setDaily_devote(int daily_devote) {
		this.daily_devote = daily_devote;
	}

	public int getGlobal_devote() {
		return global_devote;
	}

	public void setGlobal_devote(int global_devote) {
		this.global_devote = global_devote;
	}
}
