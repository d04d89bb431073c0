/*
 * Parses a location-service JSON reply into latitude, longitude and an optional AddressInfo. All
 * the work happens in the constructor. Any exception is logged, and the fields keep whatever
 * values were set before it was thrown.
 */
package cn.lorlalin.moplusand.location.google;

import cn.lorlalin.moplusand.common.message.iteminfo.location.cellid.AddressInfo;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;

import org.json.JSONObject;

public class LocationResponse {
	 private float Latitude;
	 private float Longitude;	 
	 public float getLatitude() {
		 return Latitude;
	 }
	 public void setLatitude(float latitude) {
			Latitude = latitude;
	 }
	 public float getLongitude() {
		 return Longitude;
	 }
	 public void setLongitude(float longitude) {
		 Longitude = longitude;
	 }
	 public AddressInfo getAddress() {
		 return Address;
	 }
	 public void setAddress(AddressInfo address) {
		 Address = address;
	 }
	private AddressInfo Address;

	public LocationResponse(String responseStr) {
		
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			if (jsonObject.has("location")){			
				// getString returns the nested object as JSON text, which is then parsed again.
				// Numbers are also read as strings and converted with Float.valueOf.
				String strLocation = jsonObject.getString("location");
				if (strLocation != null && strLocation.length() > 0) {

					JSONObject locationJson = new JSONObject(strLocation);
					Latitude = Float.valueOf(locationJson.getString("latitude"));
					Longitude = Float.valueOf(locationJson.getString("longitude"));

					// getString throws when the address is absent, so a reply with coordinates but
					// no address keeps the coordinates and leaves Address null. A missing country,
					// country_code, region or city leaves a partly filled AddressInfo.
					String strAddr = locationJson.getString("address");
					if (strAddr != null && strAddr.length() > 0) {
						JSONObject addressJson = new JSONObject(strAddr);
						Address = new AddressInfo();
						Address.setCountry(addressJson.getString("country"));
						Address.setCountryCode(addressJson.getString("country_code"));
						Address.setRegion(addressJson.getString("region"));
						Address.setCity(addressJson.getString("city"));
					}
				}			
			}else{
				ProtocolHelper.logMessage(" GOOGLE API NOT RETURE 'LOCATION' JSONOBJECT IN JSON");
			}
		} catch (Exception e) {
			ProtocolHelper.logWithException("catch excption in LocationResponseMessage", e);
		}

	}
}
