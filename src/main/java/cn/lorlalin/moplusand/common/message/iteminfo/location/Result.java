/*
 * Holds one geocoding result (its address components, formatted address and types), filled through
 * setters; LocationResult.getLocation reads only the address components of the first result.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location;

public class Result {

	private AddressComponents[] address_components;

	private String formatted_address;

	private String[] types;


	public AddressComponents[] getAddress_components() {
		return address_components;
	}

	public String getFormatted_address() {
		return formatted_address;
	}

	public String[] getTypes() {
		return types;
	}

	public void setAddress_components(AddressComponents[] addressComponents) {
		this.address_components = addressComponents;
	}

	public void setFormatted_address(String formattedAddress) {
		this.formatted_address = formattedAddress;
	}

	public void setTypes(String[] types) {
		this.types = types;
	}
	
}
