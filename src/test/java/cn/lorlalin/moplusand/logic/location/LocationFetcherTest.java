/*
 * Runs a location search against an HTTP server on this machine that answers every request with
 * status OK and an empty results list, and gives the shadowed LocationManager a network fix. It
 * starts the search through the data store, then runs the main looper until the observer's address
 * callback queues the service's coordinates, which must match the fix. It then looks for a live
 * thread running a nested class of LocationFetcher and waits for it to end. tearDown removes the
 * observer under its fixed id and stops the server.
 */
package cn.lorlalin.moplusand.logic.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.LocationService;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A location search against a geocode service on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LocationFetcherTest {
	/**
	 * The id under which the observer is added; tearDown removes it under the same id, so it never
	 * reaches a later test.
	 */
	private static final int OBSERVER_ID = 58026;
	private HttpServer geocode;

	@After
	public void tearDown() {
		LocationService.getInstance().removeObserver(OBSERVER_ID);
		// The server is still null if the test failed before creating it.
		if (geocode != null) {
			geocode.stop(0);
		}
	}

	/** the thread that runs a search, while one is alive */
	private static Thread searchThread() {
		// Scans the stacks of all live threads; the first thread with a frame in a class named
		// LocationFetcher plus "$" (a nested or anonymous class) counts as the search thread, and
		// null means none is running.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : t.getStackTrace()) {
				if (frame.getClassName().startsWith(LocationFetcher.class.getName() + "$")) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void aFinishedSearchLeavesNoThreadBehind() throws Exception {
		geocode = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		geocode.createContext("/", exchange -> {
			byte[] out = "{\"status\":\"OK\",\"results\":[]}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		geocode.start();
		AppPrefs.setAddressUrl("http://127.0.0.1:" + geocode.getAddress().getPort() + "/newmoplus");
		// Rebuilds the URL table from the address just set, so the search's geocode request goes
		// to this server.
		ApiUrls.initUrls();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLongitude(116.4);
		fix.setLatitude(39.9);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		final BlockingQueue<String> found = new LinkedBlockingQueue<String>();
		LocationService.getInstance().addObserver(OBSERVER_ID, new LocationService.LocationObserver() {
			public void onCoordinatesResolved(int result, String longitude, String latitude, String cellInfo) {
			}

			public void onAddressResolved(int result, String address) {
				// The callback ignores its own arguments and reads the coordinates from the
				// service, so the test checks what the service holds once the address is reported.
				found.add(LocationService.getInstance().getLongitude() + "," + LocationService.getInstance().getLatitude());
			}

			public void onLocationFixed(int result, int type, String extraInfo) {
			}
		});

		MoplusApp.getDataStore().startLocate();

		// the address report is the search's last step
		String reported = null;
		// Up to 300 rounds, each running the main looper's pending tasks and then waiting up to 50
		// ms: about 15 seconds in all.
		for (int i = 0; i < 300 && reported == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			reported = found.poll(50, TimeUnit.MILLISECONDS);
		}
		assertNotNull("the search reported nothing", reported);
		assertEquals("116.4,39.9", reported);
		Thread left = searchThread();
		// Up to 50 joins of 100 ms, about 5 seconds; the scan is repeated after each join because
		// another thread may still match.
		for (int i = 0; i < 50 && left != null; i++) {
			left.join(100);
			left = searchThread();
		}
		assertNull("the search's thread still runs", left);
	}
}
