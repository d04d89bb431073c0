package cn.lorlalin.moplusand.common.message.iteminfo.location;

/**
 * One address component of a geocoding result; Gson fills long_name and types by JSON key.
 */
public class AddressComponents {

	private String long_name;

	private String[] types;

	public String getLong_name() {
		return long_name;
	}

	public String[] getTypes() {
		return types;
	}
}
