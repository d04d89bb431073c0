/*
 * Holds a geocoding reply, made of a status and a result array, and reduces it to one
 * comma-separated string. The string lists country, first-level area, locality and sublocality,
 * taken from the first result's address components.
 */
package cn.lorlalin.moplusand.location.geocode;

import cn.lorlalin.moplusand.common.message.iteminfo.location.AddressComponents;
import cn.lorlalin.moplusand.common.message.iteminfo.location.Result;

import java.util.HashMap;

public class GeocodeResult {
	private String status;
	private Result[] results;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Result[] getResults() {
		return results;
	}
	public void setResults(Result[] results) {
		this.results = results;
	}
	//return format: country,administrative_area_level_1,locality,sublocality;
	public String getLocation() {
		// Returned unchanged when there are no results, when the first result is null or when it
		// has no components.
		String retStr = ",,,";
		if(results != null){
			if(results.length > 0){
				Result result = results[0];
				if(result != null){
					AddressComponents[] addressComponents = result.getAddress_components();
					if(addressComponents != null){
						HashMap<String,String> localAddress = new HashMap<String,String>();
						for(int i=0;i<addressComponents.length;i++){
							// Components are keyed by their first type only. A later component
							// with the same first type replaces an earlier one, and a null long
							// name is stored as empty.
							if(addressComponents[i] != null && addressComponents[i].getTypes() != null && addressComponents[i].getTypes().length > 0){
								localAddress.put(addressComponents[i].getTypes()[0], addressComponents[i].getLong_name() == null ? "":addressComponents[i].getLong_name());
							}
						}
						// Missing levels become empty fields, so components with country France
						// and locality Paris give France,,Paris, and the string always has three
						// commas.
						retStr = (localAddress.get("country") == null?"":localAddress.get("country"))+","+
								 (localAddress.get("administrative_area_level_1") == null?"":localAddress.get("administrative_area_level_1"))+","+
								 (localAddress.get("locality") == null?"":localAddress.get("locality"))+","+
								 (localAddress.get("sublocality") == null?"":localAddress.get("sublocality"));
					}
				}
			}
		}
		return retStr;
	}
}
