/*
 * Parses the JSON reply of the cell location lookup inside its constructor, filling latitude,
 * longitude and an AddressInfo. Any parse failure is logged and caught, so the object may be only
 * partly filled.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import org.json.JSONObject;

/**
 * RETURN message when call google api(post cellid) 
 *
 */

//	{
//	   "location":{
//	      "latitude":37.431256,
//	      "longitude":-122.108332,
//	      "address":{
//	         "country":"United States",
//	         "country_code":"US",
//	         "region":"California",
//	         "city":"Mountain View",
//	         "street":"740 W Middlefield Rd",
//	         "street_number":"740"
//	      }
//	   },
//	   "access_token":"ACCESS_TOKEN"
//	}
public class LocationResponseMessage {
	
	/**
	 * Stays null unless both location and address were present and parsed.
	 */
	private AddressInfo Address; //address info: {"country","country_code","region","city"}
	
	private float Latitude; //latitude
	
	private float Longitude; //longitude
	
	public LocationResponseMessage(String respJson) {
		try {
			JSONObject json = new JSONObject(respJson);
			if (json.has("location")) {
				// getString returns the nested object's JSON text, which is then parsed again as
				// its own JSONObject.
				String locationJson = json.getString("location");
				if (locationJson != null && locationJson.length() > 0) {
					JSONObject locationJsonObj = new JSONObject(locationJson);
					// Coordinates go through string to float, keeping only about seven significant
					// digits, so 37.431256 may not round-trip exactly.
					Latitude = Float.valueOf(locationJsonObj.getString("latitude"));
					Longitude = Float.valueOf(locationJsonObj.getString("longitude"));
					
					// getString throws if address is absent; latitude and longitude are already
					// set by then, and only Address stays null.
					String addressJson = locationJsonObj.getString("address");
					if(addressJson != null && addressJson.length() > 0){
						JSONObject addressJsonObj = new JSONObject(addressJson);
						Address = new AddressInfo();
						// Only country, country code, region and city are read; street and street
						// number are left unset.
						Address.setCountry(addressJsonObj.getString("country"));
						Address.setCountryCode(addressJsonObj.getString("country_code"));
						Address.setRegion(addressJsonObj.getString("region"));
						Address.setCity(addressJsonObj.getString("city"));
					}
				}
			}else {
				// With no location key, the coordinates keep their default 0 and Address stays
				// null.
				ProtocolLogger.log(" GOOGLE API NOT RETURE 'LOCATION' JSONOBJECT IN JSON");
			}
		} catch (Exception e) {
			ProtocolLogger.logException("catch excption in LocationResponseMessage", e);
		}
	
	}
	
	public AddressInfo getAddress() {
		return Address;
	}

	public float getLatitude() {
		return Latitude;
	}

	public float getLongitude() {
		return Longitude;
	}

	public void setAddress(AddressInfo address) {
		Address = address;
	}

	public void setLatitude(float latitude) {
		Latitude = latitude;
	}

	public void setLongitude(float longitude) {
		Longitude = longitude;
	}

	
}
