/*
 * Sends a LocationRequestMessage as a JSON POST to the configured cell location URL and wraps the
 * reply in a LocationResponseMessage. getLocation returns null on any network or parsing
 * exception.
 */
package cn.lorlalin.moplusand.common.message.iteminfo.location.cellid;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.net.HttpURLConnection;
import java.net.URL;

public class LocationTools {
	
	public static LocationResponseMessage getLocation(LocationRequestMessage request) {
		
		LocationResponseMessage resp = null;
		String body;
		// A null request sends an empty body.
		if (request == null) {
			body = "";
		} else {
			body = request.toString();
		}

		HttpURLConnection hConn = null;
		try {
			URL url = new URL(cn.lorlalin.moplusand.constants.ApiUrls.cellLocationUrl);
			hConn = (HttpURLConnection) url.openConnection();
			hConn.setRequestProperty("HOST", "www.google.com");
			hConn.setRequestProperty("Accept",
					"image/gif,image/x-xbitmap,application/json,*/*");
			hConn.setRequestProperty("Content-Type", "application/json");
			// The length uses the platform default charset, the same encoding as the write below,
			// so the header and the body agree.
			hConn.setRequestProperty("Content-Length", ""
					+ body.getBytes().length);
			hConn.setDoOutput(true);
			// Writing the body must finish before getInputStream, which sends the request and
			// reads the reply.
			OutputStream outputStream = hConn.getOutputStream();
			try {
				outputStream.write(body.getBytes());
			} finally {
				outputStream.close();
			}
			InputStream inputStream = hConn.getInputStream();
			byte[] jResult = new byte[1024];
			int size=0;
			try {
				while(true){
					// The buffer doubles before a 128-byte read could overflow it: at size 900,
					// 900+128=1028 exceeds 1024, so it grows to 2048.
					if(size + 128 > jResult.length)
						jResult = Arrays.copyOf(jResult, jResult.length * 2);
					int len=inputStream.read(jResult, size, 128);
					if(-1==len)
						break;
					size+=len;
				}
			} finally {
				inputStream.close();
			}
			byte[] temp=new byte[size];
			System.arraycopy(jResult, 0, temp, 0, size);
			String respJson = new String(jResult,"utf8");
			resp = new LocationResponseMessage(respJson);
		} catch (Exception e) {
			// Any failure, including a null body from a failed toString, is logged here, and null
			// is returned.
			ProtocolLogger.logException("catch exception in  LocationTools.getLocation ", e);
		} finally {
			// Disconnects even on failure, so the connection is released in every path.
			if (hConn != null)
				hConn.disconnect();
		}

		return resp;
	}
	
}
