package cn.lorlalin.moplusand.logic.location;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import cn.lorlalin.moplusand.common.message.PackageLocation;
import cn.lorlalin.moplusand.model.LocationInfo;
import cn.lorlalin.moplusand.location.geocode.GeocodeResult;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 类<code>LocationFetcher</code>提供{@link LocationProvider}的管理，启动，和采集结果上报
 * 
 */
public class LocationFetcher {

	/**
	 * Providers are tried in this order. nextProvider matches by identity and walks forward until
	 * it runs past the end.
	 */
	private LocationProvider[] providers = { new PrimaryLocationProvider(),
			new GpsLocationProvider(), new CellLocationProvider() };

	private boolean locating = false;

	private LocationProvider current = providers[0];

	public LocationProvider getCurrent() {
		return current;
	}

	public LocationProvider[] getProviders() {
		return providers;
	}

	/**
	 * Moves current to the next provider. After the last provider, or when current is not in the
	 * array, current becomes null and stays null, because a null current matches no entry.
	 */
	public LocationProvider nextProvider() {

		int index = -1;

		for (int i = 0; i < providers.length; i++) {

			if (current == providers[i]) {
				index = i;
				break;
			}
		}

		if (index >= providers.length - 1) {
			current = null;
		} else if (index != -1) {
			current = providers[++index];
		} else {
			current = null;
		}

		return current;
	}

	/**
	 * Returns -1 when current is null.
	 */
	private int currentIndex() {

		int index = -1;

		for (int i = 0; i < providers.length; i++) {

			if (current == providers[i]) {
				index = i;
				break;
			}
		}

		return index;
	}

	private void onLocateState(int state, int type) {
		// 定位状态回调，当前不做处理
	}

	/**
	 * The same response object is dispatched twice: first as type 2 with coordinates only, then as
	 * type 4. The address is filled in only when result is 1, and the second dispatch also carries
	 * the fields set for the first.
	 */
	private void reportGps(int result, int type, String lon, String lat) {
		PackageLocation.LocationResp response = new PackageLocation.LocationResp();
		response.setLon(lon);
		response.setLat(lat);
		response.setLocType(2);
		ProtocolHelper.dispatchResult(1, response,
				null, 87);

		if (result == 1) {
			String remoteAddress = reverseGeocode(lat, lon);
			response.setAddress(remoteAddress);
			LocationInfo locationInfo = new LocationInfo();
			locationInfo.setLatitude(lat);
			locationInfo.setLongitude(lon);
			locationInfo.setAddress(remoteAddress);
		}
		response.setLocType(4);
		ProtocolHelper.dispatchResult(1, response,
				null, 87);
	}

	/**
	 * The cell string is mcc,mnc,lac,cellid with a trailing comma, e.g. "460,0,4113,12345,". It is
	 * dispatched as type 1 and then as type 3.
	 */
	private void reportCell(int result, int cellid, int lac, int mcc, int mnc) {
		PackageLocation.LocationResp response = new PackageLocation.LocationResp();
		StringBuffer buffer = new StringBuffer();
		buffer.append(mcc);
		buffer.append(",");
		buffer.append(mnc);
		buffer.append(",");
		buffer.append(lac);
		buffer.append(",");
		buffer.append(cellid);
		buffer.append(",");

		response.setCell(buffer.toString());
		response.setLocType(1);
		ProtocolHelper.dispatchResult(1, response,
				null, 87);
		response.setLocType(3);
		ProtocolHelper.dispatchResult(1, response,
				null, 87);
	}

	/**
	 * The locating flag blocks a second search while one runs. The worker thread prepares a Looper
	 * before starting the provider. The whole search, every fallback provider included, runs inside
	 * start(), so the looper is quit before loop() and the thread ends with the search. An exception
	 * from start() ends the search.
	 */
	public void startLocate() {
		if (!locating) {
			locating = true;
			current = providers[0];
			new Thread() {
				public void run() {
					super.run();
					Looper.prepare();
					onLocateState(1, currentIndex());
					try {
						if (getCurrent() != null) {
							getCurrent().start();
						}
					} catch (Exception e) {
						locating = false;
					}
					Looper.myLooper().quit();
					Looper.loop();
				}
			}.start();
		}
	}

	/**
	 * This reads and advances the provider through MoplusApp.getDataStore(), not through this
	 * instance's fields.
	 */
	public void onLocateResult(int result, String lon, String lat) {
		LocationProvider provider = MoplusApp.getDataStore().getCurrent();
		if (provider == null) {
			locating = false;
			return;
		}

		if (result == 1) {
			provider.stop();
			onLocateState(2, currentIndex());
			reportGps(1, currentIndex(), lon, lat);
			locating = false;
		} else {
			provider.stop();
			onLocateState(3, currentIndex());
			// On failure the next provider in order starts on the thread that delivered this
			// callback.
			if ((provider = MoplusApp.getDataStore().nextProvider()) != null) {
				onLocateState(1, currentIndex());
				provider.start();
			}
		}
	}

	public void onCellResult(int result, int cellid, int lac, int mcc, int mnc) {
		reportCell(result, cellid, lac, mcc, mnc);
		locating = false;
	}

	/**
	 * Returns "country,admin,locality,sublocality" with missing parts left empty. Falls back to
	 * the HTTP geocode service when the platform Geocoder throws or finds nothing, and returns
	 * null if that fails too.
	 */
	public String reverseGeocode(String _lat, String _lon) {
		Geocoder geoCoder = new Geocoder(MoplusApp.getAppContext());
		try {

			// A non-numeric string throws NumberFormatException, which is an
			// IllegalArgumentException, so it also ends in the HTTP fallback.
			double latitude = Double.parseDouble(_lat);
			double longitude = Double.parseDouble(_lon);

			List<Address> list = geoCoder.getFromLocation(latitude, longitude,
					1);
			if (list != null && list.size() > 0) {
				Address address = list.get(0);

				if (address == null) {
					return ",,,";
				}

				String countryName = address.getCountryName() == null ? ""
						: address.getCountryName();

				String adminArea = address.getAdminArea() == null ? "" : address
						.getAdminArea();

				String locality = address.getLocality() == null ? "" : address
						.getLocality();

				String subLocality = address.getSubLocality() == null ? ""
						: address.getSubLocality();

				return countryName + "," + adminArea + "," + locality
						+ "," + subLocality;
			}
		} catch (IOException e) {
		} catch (IllegalArgumentException e) {
		}

		//Google
		ProtocolHelper.logMessage("[getAddressFromHttpGeocode] in Thread name:"
				+ Thread.currentThread().getName() + " lat=" + _lat + " lon="
				+ _lon);

		// Coordinates go in lat,lon order, exactly as passed in.
		String url = cn.lorlalin.moplusand.constants.ApiUrls.geocodeUrl
				+ _lat + "," + _lon + "&sensor=false&language=zh-CN";

		HttpClient httpClient = new DefaultHttpClient();
		BufferedReader bufferedReader = null;
		StringBuffer responseData = new StringBuffer("");
		String retAdd = null;
		try {
			HttpGet get = new HttpGet(url);
			HttpResponse response = null;
			response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();

			bufferedReader = new BufferedReader(
					new InputStreamReader(entity.getContent()));

			String tempLine = null;
			while ((tempLine = bufferedReader.readLine()) != null) {
				responseData.append(tempLine);
			}

			Gson gson = new Gson();
			GeocodeResult testResult = gson.fromJson(responseData.toString(),
					GeocodeResult.class);
			
			if (testResult != null) {
				retAdd = testResult.getLocation();
			} else {
				ProtocolHelper.logMessage(" get failure  in getAddressFromHttpGeocode");
			}
		} catch (Exception e) {
			ProtocolHelper.logWithException(
					"catch error in getAddressFromHttpGeocode", e);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
			httpClient.getConnectionManager().shutdown();
		}

		ProtocolHelper.logMessage("retAdd:" + retAdd
				+ " in getAddressFromHttpGeocode");

		return retAdd;
	}
}
