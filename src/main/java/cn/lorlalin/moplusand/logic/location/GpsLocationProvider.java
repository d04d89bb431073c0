package cn.lorlalin.moplusand.logic.location;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

/**
 * GPS定位器
 * 
 */
public class GpsLocationProvider extends LocationProvider {

	// 定位器
	private LocationManager locationManager = null;
	// GPS监听
	private GpsStatus.Listener gpsListener = new GpsStatus.Listener() {
		@Override
		public void onGpsStatusChanged(int event) {
			switch (event) {

			case GpsStatus.GPS_EVENT_STOPPED:
				Log.d("Location", "GPS_EVENT_STOPPED");
				break;

			default:
				break;
			}
		}
	};
	// 位置变化监听
	private LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			Log.d("Location", "onLocationChanged");
		}

		public void onProviderDisabled(String provider) {
			Log.d("Location", "onProviderDisabled");
		}

		public void onProviderEnabled(String provider) {
			Log.d("Location", "onProviderEnabled");
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.d("Location", "onStatusChanged");
		}
	};

	/**
	 * Blocks the calling thread. It reads the last known GPS fix up to three times, sleeping 10 s
	 * between tries (about 20 s at most), and then reports failure. A fix outside ±180/±90 counts
	 * as a miss.
	 */
	@Override
	public void start() {
		locationManager = (LocationManager) MoplusApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
		// 尝试使用GPS定位数据
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!gpsEnabled) {
			onLocateFail();
			return;
		}

		////////////////////////////////////////////////////////
		// 获得定位结果
		////////////////////////////////////////////////////////
		String locationProvider = null;
		Location location = null;
		locationProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER).getName();
		if (locationProvider != null) {
			location = locationManager.getLastKnownLocation(locationProvider);
			if (location == null) {
				// The listener only logs. The loop below picks up the fix through
				// getLastKnownLocation.
				locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
			}
		} else {
			onLocateFail();
			return;
		}
		// 添加gps侦听器
		locationManager.addGpsStatusListener(gpsListener);

		int ntryCnt = 0;
		while (true) {
			location = locationManager.getLastKnownLocation(locationProvider);
			if (location != null) {
				Log.d("Location", "Latitude: " + location.getLatitude());
				Log.d("Location", "location: " + location.getLongitude());

				if (location.getLongitude() > 180.0 || location.getLongitude() < -180.0 || location.getLatitude() > 90.0
						|| location.getLatitude() < -90.0) {
				} else {
					onLocateSuccess(location.getLongitude(), location.getLatitude());
					return;
				}
			} else {
				Log.d("Location", "Latitude: " + 0);
				Log.d("Location", "location: " + 0);
			}
			ntryCnt++;

			// ntryCnt reaches 3 after the third miss, which gives three reads and two sleeps.
			if (ntryCnt > 2) {
				onLocateFail();
				return;
			}

			try {
				// An interrupt is logged and the loop keeps going.
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				Log.e("Location", e.getMessage());
			}
		}
	}

	@Override
	public void stop() {
		// Does nothing if start() never set locationManager. Clearing it afterwards makes a repeat
		// call do nothing.
		if (locationManager != null) {
			if (gpsListener != null) {
				locationManager.removeGpsStatusListener(gpsListener);
			}
			if (locationListener != null) {
				locationManager.removeUpdates(locationListener);
			}
			locationManager = null;
		}
	}

	/**
	 * A failure result makes the fetcher stop this provider and move to the next one.
	 */
	private void onLocateFail() {
		MoplusApp.getDataStore().onLocateResult(0, null, null);
	}

	private void onLocateSuccess(double lon, double lat) {
		MoplusApp.getDataStore().onLocateResult(1, "" + lon, "" + lat);
	}
}
