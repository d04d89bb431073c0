/*
 * Holds the identifiers of one mobile cell as strings and renders them as a JSON-style object.
 */
package cn.lorlalin.moplusand.location.google;

public class CellTower {
	private String CellID;
	private String MCC;
	private String MNC;   
	private String LAC;
	private String SignalStrength;
	
	public String getCellID() {
		return CellID;
	}

	public void setCellID(String cellID) {
		this.CellID = cellID;
	}

	public String getMCC() {
		return MCC;
	}

	public void setMCC(String mCC) {
		this.MCC = mCC;
	}

	public String getMNC() {
		return MNC;
	}

	public void setMNC(String mNC) {
		this.MNC = mNC;
	}

	public String getLAC() {
		return LAC;
	}

	public void setLAC(String lAC) {
		this.LAC = lAC;
	}

	public String getSignalStrength() {
		return SignalStrength;
	}

	public void setSignalStrength(String signalStrength) {
		this.SignalStrength = signalStrength;
	}

	@Override
	public String toString() {
		// Values are concatenated without quotes, so they must already be numeric text to form
		// valid JSON, and a null field prints as null. Age is fixed at 0 and timing_advance at
		// 5555. LocationRequest builds its own cell entries through the getters, not through this
		// method.
		String cellstr = "{\n\"cell_id\": " + CellID + ",\n" +
						"\"location_area_code\": " + LAC + ",\n" +
						"\"mobile_country_code\": " + MCC + ",\n" +
						"\"mobile_network_code\": " + MNC + ",\n" +
						"\"age\": 0,\n" +
						"\"signal_strength\": " + SignalStrength + ",\n" +
						"\"timing_advance\": 5555\n" +
						"}";
		return cellstr;
	}
	
}
