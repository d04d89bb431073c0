/*
 * Collects the parameters of a location lookup and serializes them into the JSON body that
 * LocationTools posts. These are the home network codes, radio type, carrier, language, cell
 * towers and Wi-Fi info. Cell towers take precedence, and Wi-Fi data is written only when no cells
 * are listed.
 */
package cn.lorlalin.moplusand.location.google;

import android.net.wifi.WifiInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationRequest {
	private String Version;
	private String Host;
	private String AccessToken;
	private String MCC;
	private String MNC;
	private String RadioType;
	private String Carrier;
	private String Language;
	/**
	 * Starts empty, so toString works without a setter call; setCellInfoList may still set it to
	 * null, which toString also handles.
	 */
	private ArrayList<CellTower> CellInfoList = new ArrayList<CellTower>();
	/**
	 * Stays null until setWifiInfo is called, and only its first entry is ever read.
	 */
	private ArrayList<WifiInfo> WifiInfoList;
	
	public ArrayList<CellTower> getCellInfoList() {
		return CellInfoList;
	}
	public void setCellInfoList(ArrayList<CellTower> cellInfoList) {
		CellInfoList = cellInfoList;
	}
	
    public void setWifiInfo(ArrayList<WifiInfo> wifi) {
    	WifiInfoList = wifi;
    }
    
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		this.Version = version;
	}
	public String getHost() {
		return Host;
	}
	public void setHost(String host) {
		this.Host = host;
	}
	public String getAccessToken() {
		return AccessToken;
	}
	public void setAccessToken(String accessToken) {
		this.AccessToken = accessToken;
	}
	public String getRadioType() {
		return RadioType;
	}
	public void setRadioType(String radioType) {
		this.RadioType = radioType;
	}
	public String getCarrier() {
		return Carrier;
	}
	public void setCarrier(String carrier) {
		this.Carrier = carrier;
	}
	public String getLanguage() {
		return Language;
	}
	public void setLanguage(String language) {
		this.Language = language;
	}	
	public String getMCC() {
		return MCC;
	}
	public void setMCC(String mCC) {
		MCC = mCC;
	}
	public String getMNC() {
		return MNC;
	}
	public void setMNC(String mNC) {
		MNC = mNC;
	}
	
	@Override
	public String toString() {
		// With org.json, putting a null value removes the key, so string fields that were never
		// set are left out instead of written as null.
		JSONObject holder = new JSONObject();
		String s = null;
		try {
			holder.put("version", Version);
			holder.put("host", Host);
			holder.put("access_token", AccessToken);
			holder.put("home_mobile_country_code", MCC);
			holder.put("home_mobile_network_code", MNC);
			holder.put("radio_type", RadioType);
			holder.put("carrier", Carrier);
			holder.put("request_address", true);
			holder.put("address_language", Language);
			JSONArray array = new JSONArray();

			// Each cell becomes an object with its five identifiers plus a fixed age 0 and
			// timing_advance 5555. The cell_towers key appears only when at least one cell exists.
			if (CellInfoList != null && CellInfoList.size() > 0) {
				int nSize = CellInfoList.size();
				for (int i = 0; i < nSize; i++) {
					JSONObject data = new JSONObject();
					data.put("cell_id", CellInfoList.get(i).getCellID());
					data.put("location_area_code",	CellInfoList.get(i).getLAC());
					data.put("mobile_country_code", CellInfoList.get(i).getMCC());
					data.put("mobile_network_code",	CellInfoList.get(i).getMNC());
					data.put("signal_strength",	CellInfoList.get(i).getSignalStrength());
					data.put("age", 0);
					data.put("timing_advance", 5555);
					array.put(data);
				}
				holder.put("cell_towers", array);
			}
			// Wi-Fi is only a fallback. When there are no cells and the first WifiInfo has a
			// BSSID, its BSSID and SSID are written in a one-element wifi_towers array and again
			// as the top-level keys mac and ssid.
			if( ((CellInfoList == null) || ((CellInfoList != null) && CellInfoList.size() <= 0)) 
					&& WifiInfoList != null && WifiInfoList.size() > 0 && WifiInfoList.get(0).getBSSID() != null){
				
				JSONObject data = new JSONObject();			
			
				data.put("mac_address", WifiInfoList.get(0).getBSSID());
				data.put("ssid", WifiInfoList.get(0).getSSID());
				// Signal strength is a fixed 8 and is not read from the WifiInfo.
				data.put("signal_strength", 8);
				data.put("age", 0);
			
				JSONArray array1 = new JSONArray();
				array1.put(data);
				holder.put("wifi_towers", array1);
				
				holder.put("mac", WifiInfoList.get(0).getBSSID());
				holder.put("ssid", WifiInfoList.get(0).getSSID());
			
			
			}

			s = holder.toString();

		} catch (JSONException e) {
		}

		// Null if a JSONException was swallowed above; LocationTools then fails on getBytes and
		// returns null.
		return s;

	}
}
