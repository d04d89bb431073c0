package cn.lorlalin.moplusand.logic.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基站定位器
 */
public class CellLocationProvider extends LocationProvider {
	private int mnc;
	private int mcc;
	private int lac;
	private int cellId;

	private static final String GOOGLE_URL = "http://www.google.com/loc/json";
	private static final String VERSION = "1.1.0";
	private static final String HOST = "maps.google.com";
	private static final String ADDRESS_LANGUAGE = "zh_CN";
	private static final boolean REQUEST_ADDRESS = true;

	/**
	 * Reads the serving cell, then posts it to the location service. A valid position goes to
	 * onLocateResult(1, ...). A request or parse error goes to onCellResult with the cell ids. A
	 * missing cell or a failed read goes to onCellResult with zeros.
	 */
	@Override
	public void start() {
		CellLocation location;
		TelephonyManager tm = (TelephonyManager) MoplusApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		location = tm.getCellLocation();
		if (location != null) {
			// The network operator string must hold at least five digits (3-digit mcc, then mnc).
			// A shorter or non-numeric value throws, and zeros are reported.
			try {
				if (location instanceof GsmCellLocation) {
					GsmCellLocation cellLocation = (GsmCellLocation) location;
					cellId = cellLocation.getCid();
					lac = cellLocation.getLac();
					// 获取移动国家码，如460
					mcc = Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
					// 获取移动网络码，如00
					mnc = Integer.valueOf(tm.getNetworkOperator().substring(3, 5));

				} else if (location instanceof CdmaCellLocation) {
					// For CDMA, the network id, system id and base station id are sent in the lac,
					// mnc and cell id fields. Only mcc comes from the operator string.
					CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
					lac = cdmaCellLocation.getNetworkId();
					mcc = Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
					mnc = cdmaCellLocation.getSystemId();
					cellId = cdmaCellLocation.getBaseStationId();
				}
			} catch (Exception e) {
				MoplusApp.getDataStore().onCellResult(0, 0, 0, 0, 0);
				return;
			}
		}

		if (location != null) {
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				JSONObject holder = new JSONObject();
				holder.put("version", VERSION);
				holder.put("host", HOST);
				holder.put("address_language", ADDRESS_LANGUAGE);
				holder.put("request_address", REQUEST_ADDRESS);
				JSONArray array = new JSONArray();
				JSONObject data = new JSONObject();
				data.put("cell_id", cellId);
				data.put("location_area_code", lac);
				data.put("mobile_country_code", mcc);
				data.put("mobile_network_code", mnc);
				array.put(data);
				holder.put("cell_towers", array);

				HttpPost post = new HttpPost(cn.lorlalin.moplusand.constants.ApiUrls.cellLocationUrl);
				StringEntity se = new StringEntity(holder.toString());
				post.setEntity(se);
				HttpResponse resp = client.execute(post);
				HttpEntity entity = resp.getEntity();
				BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
				StringBuffer sb = new StringBuffer();
				String result = br.readLine();
				while (result != null) {
					sb.append(result);
					result = br.readLine();
				}
				br.close();

				JSONObject jsonObject = new JSONObject(sb.toString());
				JSONObject jsonObject1 = new JSONObject(jsonObject.getString("location"));
				Double Latitude = Double.parseDouble(jsonObject1.getString("latitude"));
				Double Longitude = Double.parseDouble(jsonObject1.getString("longitude"));
				// A position outside ±180 longitude or ±90 latitude is dropped with no callback.
				if (Longitude > 180.0 || Longitude < -180.0 || Latitude > 90.0 || Latitude < -90.0) {
				} else {
					MoplusApp.getDataStore().onLocateResult(1, Longitude + "", Latitude + "");
				}
			} catch (Exception e) {
				MoplusApp.getDataStore().onCellResult(1, cellId, lac, mcc, mnc);
			} finally {
				client.getConnectionManager().shutdown();
			}
		} else {
			MoplusApp.getDataStore().onCellResult(0, 0, 0, 0, 0);
		}

	}

	@Override
	public void stop() {
		// Clears the cell ids; start() sets them again.
		mnc = 0;
		mcc = 0;
		lac = 0;
		cellId = 0;
	}

}
