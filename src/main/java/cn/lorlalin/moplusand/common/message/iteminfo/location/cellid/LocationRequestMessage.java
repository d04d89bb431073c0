/*
 * Collects the request settings, cell towers and Wi-Fi readings for a cell-based location lookup,
 * and serialises them in toString into the JSON body that LocationTools.getLocation posts. Callers
 * fill the fields through setters first, then call toString once the cell and Wi-Fi lists are set.
 * Cell data takes priority: Wi-Fi data is written only when the cell list is null or empty.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

import android.net.wifi.WifiInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GOOGLE WEB API REQUEST SEVER BY POST
 *
 */
public class LocationRequestMessage {
	
	private String Version; //api version
	
	private String Host; //server host 
	
	private String Language; //the language in which to return results
	
	private String AccessToken; //access_token
	
	private String MCC; //mobile country code : 国家代码

	private String MNC; //mobile network code : 网络代码
	
	private String RadioType; //radio type : 无线设备类型
	
	private String Carrier; //carrier : 运营商
	
	/**
	 * Raw list whose elements must be CellInfo, because toString casts each one.
	 */
	private ArrayList CellInfoList; //arraylist : cellinfo 
	
	/**
	 * Raw list whose elements must be android.net.wifi.WifiInfo, because toString casts the first
	 * one; it stays null until setWifiInfo is called.
	 */
	private ArrayList WifiInfoList; //arraylist : wifiinfo
	
	/**
	 * The cell list starts empty rather than null, so a request without cells falls through to the
	 * Wi-Fi branch of toString.
	 */
	public LocationRequestMessage() {
		CellInfoList = new ArrayList ();
	}
	
	public String getAccessToken() {
		return AccessToken;
	}

	public String getCarrier() {
		return Carrier;
	}

	public ArrayList getCellInfoList() {
		return CellInfoList;
	}

	public String getHost() {
		return Host;
	}

	public String getLanguage() {
		return Language;
	}

	public String getMCC() {
		return MCC;
	}

	public String getMNC() {
		return MNC;
	}

	public String getRadioType() {
		return RadioType;
	}

	public String getVersion() {
		return Version;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public void setCarrier(String carrier) {
		Carrier = carrier;
	}

	public void setCellInfoList(ArrayList cellInfoList) {
		CellInfoList = cellInfoList;
	}

	public void setHost(String host) {
		Host = host;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public void setMCC(String mcc) {
		MCC = mcc;
	}

	public void setMNC(String mnc) {
		MNC = mnc;
	}

	public void setRadioType(String radioType) {
		RadioType = radioType;
	}

	public void setVersion(String version) {
		Version = version;
	}
	
	public void setWifiInfo(ArrayList wifiInfo) {
		WifiInfoList = wifiInfo;
	}

	/**
	 * These constants are the JSON keys written by toString.
	 */
	private static final String VERSION_LABEL = "version";
	private static final String HOST_LABEL = "host";
	private static final String ACCESS_TOKEN_LABEL = "access_token";
	private static final String HOME_MCC_LABEL = "home_mobile_country_code";
	private static final String HOME_MNC_LABEL = "home_mobile_network_code";
	private static final String RADIO_TYPE_LABEL = "radio_type";
	private static final String CARRIER_LABEL = "carrier";
	private static final String REQUEST_ADDR_LABEL = "request_address";
	private static final String ADDR_LANGUAGE_LABEL = "address_language";
	
	private static final String CELL_TOWERS_LABEL = "cell_towers";
	private static final String WIFI_TOWERS_LABEL = "wifi_towers";
	
	private static final String CELL_ID_LABEL = "cell_id";
	private static final String LAC_LABEL = "location_area_code";
	private static final String MCC_LABEL = "mobile_country_code";
	private static final String MNC_LABEL = "mobile_network_code";
	private static final String CELL_SIGN_LABEL = "signal_strength";
	private static final String CELL_TIMING_LABEL = "timing_advance";
	
	
	//arraylist: {"version":VERSION, 
	//"host":HOST, 
	//"access_token":ACCESS_TOKEN, 
	//"home_mobile_country_code":MCC,
	//"home_mobile_network_code":MNC,
	//radio_type:RADIOTYPE,
	//"carrier":"CARRIER",
	//"request_address":true,
	//"address_language":LANGUAGE,
	//"cell_towers":[
	// { "cell_id": CELLID,"location_area_code": LAC,"mobile_country_code": MCC,"mobile_network_code": MNC,"age": 0,"signal_strength": SIGNAL,"timing_advance": 5555}
	//]
	//}
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		String result = null;
		try {
			
			// org.json drops a key whose value is null, so any setting that was never set is left
			// out of the body.
			json.put(VERSION_LABEL, Version);
			json.put(HOST_LABEL, Host);
			json.put(ACCESS_TOKEN_LABEL, AccessToken);
			json.put(HOME_MCC_LABEL, MCC);
			json.put(HOME_MNC_LABEL, MNC);
			json.put(RADIO_TYPE_LABEL, RadioType);
			json.put(CARRIER_LABEL, Carrier);
			// An address is always requested, which is what LocationResponseMessage later reads
			// into AddressInfo.
			json.put(REQUEST_ADDR_LABEL, true);
			json.put(ADDR_LANGUAGE_LABEL, Language);
			
			JSONArray cells = new JSONArray();
			
			// The cell_towers key is only added when at least one cell exists.
			if(CellInfoList != null && CellInfoList.size() > 0){
				
				int size = CellInfoList.size();
				for(int j = 0; j < size; j++){
					JSONObject cellTowers = new JSONObject();
					cellTowers.put(CELL_ID_LABEL, ((CellInfo)CellInfoList.get(j)).getCellID());
					cellTowers.put(LAC_LABEL, ((CellInfo)CellInfoList.get(j)).getLAC());
					cellTowers.put(MCC_LABEL, ((CellInfo)CellInfoList.get(j)).getMCC());
					cellTowers.put(MNC_LABEL, ((CellInfo)CellInfoList.get(j)).getMNC());
					cellTowers.put(CELL_SIGN_LABEL, ((CellInfo)CellInfoList.get(j)).getSignalStrength());
					cellTowers.put("age", 0);
					// Every tower gets the same fixed age and timing advance, whatever the cell
					// data.
					cellTowers.put(CELL_TIMING_LABEL, 5555);
					
					cells.put(cellTowers);
				}
				json.put(CELL_TOWERS_LABEL, cells);
			}
			//获取wifi信息
			
			if(CellInfoList == null || (CellInfoList != null && CellInfoList.size() <= 0)){
				if(WifiInfoList != null && WifiInfoList.size() > 0){
					if(((WifiInfo)WifiInfoList.get(0)).getBSSID() != null){
						JSONObject wifi_tower = new JSONObject();
						wifi_tower.put("mac_address", ((WifiInfo)WifiInfoList.get(0)).getBSSID());
						wifi_tower.put("ssid", ((WifiInfo)WifiInfoList.get(0)).getSSID());
						// The signal strength is a fixed 8, not a value read from the WifiInfo.
						wifi_tower.put("signal_strength", 8);
						wifi_tower.put("age", 0);
						JSONArray wifi = new JSONArray();
						wifi.put(wifi_tower);
						json.put(WIFI_TOWERS_LABEL, wifi);
						// The same BSSID and SSID are also written as top-level mac and ssid keys.
						json.put("mac", ((WifiInfo)WifiInfoList.get(0)).getBSSID());
						json.put("ssid", ((WifiInfo)WifiInfoList.get(0)).getSSID());
					}
				}
			}
			
			result = json.toString();
		} catch (JSONException e) {
			
		}
		
		// A JSONException leaves result null, so callers can get null instead of a JSON string.
		return result;
	}
	
}
