/*
 * Plain holders for location data. LocationReq has no members. LocationResp carries a location
 * type code, latitude and longitude as strings, an address and a cell value through getters and
 * setters.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageLocation{

	public static class LocationReq{
	}

	public static class LocationResp implements Serializable {

		private static final long serialVersionUID = -4032308419394859443L;

		public int getLocType() {
			return locType;
		}
		public void setLocType(int locType) {
			this.locType = locType;
		}
		public String getLat() {
			return lat;
		}
		public void setLat(String lat) {
			this.lat = lat;
		}
		
		public String getLon() {
			return lon;
		}
		public void setLon(String lon) {
			this.lon = lon;
		}
		
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		
		public String getCell() {
			return cell;
		}
		public void setCell(String cell) {
			this.cell = cell;
		}
		
		private int		locType;
		private String	lat;
		private String	lon;
		private String  address;
		private String  cell;
	}
}
