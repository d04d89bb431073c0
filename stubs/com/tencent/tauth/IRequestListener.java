// Stand-in for the Tencent QQ SDK (sign-in and sharing service, not served by any registry): the open-API request callback.
package com.tencent.tauth;

import com.tencent.open.utils.HttpUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface IRequestListener {
	void onComplete(JSONObject response);

	void onIOException(IOException e);

	void onMalformedURLException(MalformedURLException e);

	void onJSONException(JSONException e);

	void onConnectTimeoutException(ConnectTimeoutException e);

	void onSocketTimeoutException(SocketTimeoutException e);

	void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e);

	void onHttpStatusException(HttpUtils.HttpStatusException e);

	void onUnknowException(Exception e);
}
