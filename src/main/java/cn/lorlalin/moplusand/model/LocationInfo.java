package cn.lorlalin.moplusand.model;

/**
 * A position fixed by GPS, with the address that reverse geocoding gave for it.
 */
public class LocationInfo {
	private String latitude;
	private String longitude;
	private String address;

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
