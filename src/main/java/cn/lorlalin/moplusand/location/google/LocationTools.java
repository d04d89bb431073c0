/*
 * Sends a LocationRequest as a JSON POST to the configured cell-location URL and builds a
 * LocationResponse from the reply body. It returns null when any step throws, and the connection
 * is disconnected in every case.
 */
package cn.lorlalin.moplusand.location.google;

import cn.lorlalin.moplusand.protocal.ProtocolHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class LocationTools {

	public static LocationResponse getLocation(LocationRequest request) {

		byte[] postData = {};
		// A null request posts an empty body.
		if (request == null) {
		} else {
			postData = request.toString().getBytes();
		}

		LocationResponse response = null;
		HttpURLConnection connection = null;

		try {
			URL url = new URL(cn.lorlalin.moplusand.constants.ApiUrls.cellLocationUrl);
			connection = (HttpURLConnection) url.openConnection();
			// The Host header is set explicitly instead of being taken from the URL.
			connection.setRequestProperty("HOST", "www.google.com");
			connection.setRequestProperty("Accept", "image/gif,image/x-xbitmap,application/json,*/*");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Content-Length", "" + postData.length);
			connection.setDoOutput(true);
			OutputStream os = connection.getOutputStream();
			os.write(postData);
			os.close();
			
			int len = 0;
			int bstart=0;
			InputStream in = connection.getInputStream();
			byte [] by =new byte[1024];

			// Reads up to 128 bytes per call, appending at bstart into a buffer that grows as needed.
			while((len=in.read(by,bstart,128))!=-1)
			{
				bstart+=len;	
				// Doubling keeps at least 128 free bytes for the next read. At capacity 1024 with
				// 900 bytes read, 124 bytes remain, so the buffer grows to 2048.
				if (by.length - bstart < 128) {
					by = Arrays.copyOf(by, by.length * 2);
				}
			}
			in.close();
			byte [] byteRecv = new byte[bstart];
			System.arraycopy(by, 0, byteRecv, 0, bstart);
			String str = new String(by,"utf8");
			// The constructor catches its own parse errors, so an unparseable body still yields a
			// non-null response with zero coordinates.
			response = new LocationResponse(str);

		} catch (Exception e) {
			ProtocolHelper.logWithException("catch exception in  LocationTools.getLocation ", e);
			response = null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return response;
	}
}
