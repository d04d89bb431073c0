/*
 * Carries one cell tower's codes and signal strength as strings. LocationRequestMessage.toString
 * reads these getters to build each cell_towers entry, while this class's own toString writes a
 * similar JSON-like block by string concatenation.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

/**
 * information attached to cellid
 *
 */
public class CellInfo {
	
	private String MCC; //mobile country code : 国家代码

	private String MNC; //mobile network code : 网络代码
	
	private String CellID; //cellid : cell地址
	
	private String LAC; //location area code : cell地址所在的区域代码
	
	private String SignalStrength; //signalstrength : 信号强度
	
	public String getCellID(){
		return CellID;
	}
	
	public String getLAC(){
		return LAC;
	}
	
	public String getMCC() {
		return MCC;
	}

	public String getMNC() {
		return MNC;
	}
	
	public String getSignalStrength() {
		return SignalStrength;
	}
	
	public void setCellID(String cellID){
		CellID = cellID;
	}
	
	public void setLAC(String lac){
		LAC = lac;
	}

	public void setMCC(String mCC) {
		MCC = mCC;
	}

	public void setMNC(String mNC) {
		MNC = mNC;
	}
	
	public void setSignalStrength(String signalStrength) {
		SignalStrength = signalStrength;
	}

	@Override
	public String toString() {
		// Values are inserted unquoted and unescaped, so an unset field prints as the literal
		// null; age is fixed at 0 and timing_advance at 5555.
		return "{\n" +
				"\"cell_id\": "+ CellID+ ",\n" +
				"\"location_area_code\": "+ LAC+ ",\n" +
				"\"mobile_country_code\": "+ MCC+ ",\n" +
				"\"mobile_network_code\": "+ MNC+ ",\n" +
				"\"age\": 0,\n" +
				"\"signal_strength\": "+ SignalStrength + ",\n" +
				"\"timing_advance\": 5555\n" +
				"}";
	}
}
