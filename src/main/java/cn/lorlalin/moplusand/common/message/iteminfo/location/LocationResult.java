/*
 * Holds a parsed reverse-geocoding reply (a results array and a status) and turns it into one
 * comma-joined country, province, city and street line through getLocation. Only the first Result
 * is read, and its address components are matched by their first type.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location;

import java.util.HashMap;

public class LocationResult {
	
	private Result[] results;
	
	private String status;
	
	/**
	 * 获取当前地址的 (国家,省(区域),城市,街道(地区))
	 */
	public String getLocation(){
		String countyr = "";
		String province = "";
		String city = "";
		String street = "";
		// Returned when there is no first result or that result has no component array.
		String locationUnkown = ",,,,";
		if(results == null || results.length <=0)
			return locationUnkown;
		
		Result result = results[0];
		if(result == null)
			return locationUnkown;
		
		AddressComponents[] components = result.getAddress_components();
		if(components == null)
			return locationUnkown;
		
		HashMap<String, String> m = new HashMap<String, String>();
		//有些返回的时候,components的某些成员不为null，但是某些成员为null.
		for(int i = 0 ;i < components.length; i++){
			if(components[i] == null || components[i].getTypes() == null || components[i].getTypes().length == 0)
				continue;
			// Each component is keyed by its first type only, so types ["locality","political"]
			// with long name "Mountain View" stores locality=Mountain View. A later component with
			// the same first type overwrites it, and a null long name is stored as "".
			m.put(components[i].getTypes()[0], components[i].getLong_name() == null ? "" : components[i].getLong_name());
		}
				
		// A missing key becomes an empty field, so a reply with no sublocality gives "United
		// States,California,Mountain View,".
		countyr = m.get("country") == null ? "" : m.get("country");
		province = m.get("administrative_area_level_1") == null ? "" : m.get("administrative_area_level_1");
		city = m.get("locality") == null ? "" : m.get("locality");
		street = m.get("sublocality") == null ? "" : m.get("sublocality");
		
		StringBuffer sb = new StringBuffer();
		sb.append(countyr);
		sb.append(",");
		sb.append(province);
		sb.append(",");
		sb.append(city);
		sb.append(",");
		sb.append(street);
		
		return sb.toString();
	}

	public Result[] getResults() {
		return results;
	}

	public String getStatus() {
		return status;
	}

	public void setResults(Result[] results) {
		this.results = results;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
