package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

/**
 * google return address information when post cellid
 *
 */
public class AddressInfo {
	
	/*
	 * "address": {
        "country": "United States",
        "country_code": "US",
        "region": "California",
        "city": "Mountain View",
        "street": "740 W Middlefield Rd",
        "street_number": "740"
    }
	 */
	private String City; //city
	
	/**
	 * LocationResponseMessage fills country, country code, region and city only; street and street
	 * number stay null unless a caller sets them.
	 */
	private String Country; //country
	
	private String CountryCode; //country code
	
	private String Region; //region
	
	private String Street; //街道名称
	
	private String StreetNumber; //门牌号
	
	public String getCity() {
		return City;
	}

	public String getCountry() {
		return Country;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public String getRegion() {
		return Region;
	}

	public String getStreet() {
		return Street;
	}

	public String getStreetNumber() {
		return StreetNumber;
	}

	public void setCity(String city) {
		City = city;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public void setStreetNumber(String streetNumber) {
		StreetNumber = streetNumber;
	}
	
	
}
