/*
 * Reports the network provider's last known fix, if any, to the data store at once and asks for no
 * updates, which is why stop has nothing to do.
 */
package cn.lorlalin.moplusand.logic.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

/**
 * 网络定位器: the last fix of the network (cell and wifi) provider, tried before GPS.
 */
public class PrimaryLocationProvider extends LocationProvider {

	@Override
	public void start() {
		LocationManager locationManager = (LocationManager) MoplusApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			location = null;
		}
		if (location == null) {
			MoplusApp.getDataStore().onLocateResult(0, null, null);
		} else {
			// Result 1 carries longitude then latitude as decimal strings; 0 with nulls means no
			// fix, including when the permission is missing.
			MoplusApp.getDataStore().onLocateResult(1, "" + location.getLongitude(), "" + location.getLatitude());
		}
	}

	@Override
	public void stop() {
	}
}
