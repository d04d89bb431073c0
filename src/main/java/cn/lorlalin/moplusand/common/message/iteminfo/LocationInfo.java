/*
 * Serializable record of the serving cell: country, network, area and cell codes, plus signal
 * strength, timing advance and an age value. All are ints stored without range checks.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class LocationInfo implements Serializable {
	/**
	 * 基站信息
	 */
	private static final long serialVersionUID = -464180128643688843L;
	
	int MCC;	//国家代码
	int MNC;	//网络代码
	int LAC;	//区域代码
	int cellId;	//小区代码
	int age;	//经纬度采集时间差
	int signalStrength;	//信号强度 0-31
	int timingAdvance;	//基站时间差

	public int getAge() {
		return age;
	}

	public int getCellId() {
		return cellId;
	}

	public int getLAC() {
		return LAC;
	}

	public int getMCC() {
		return MCC;
	}

	public int getMNC() {
		return MNC;
	}

	public int getSignalStrength() {
		return signalStrength;
	}

	public int getTimingAdvance() {
		return timingAdvance;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	/**
	 * These setters assign without "this." and work only because the parameter names differ in
	 * case from the fields (laC vs LAC). A parameter renamed to match its field would shadow it
	 * and turn the assignment into a no-op.
	 */
	public void setLAC(int laC) {
		LAC = laC;
	}

	public void setMCC(int mCC) {
		MCC = mCC;
	}

	public void setMNC(int mNC) {
		MNC = mNC;
	}

	public void setSignalStrength(int signalStrength) {
		this.signalStrength = signalStrength;
	}

	public void setTimingAdvance(int timingAdvance) {
		this.timingAdvance = timingAdvance;
	}

}
