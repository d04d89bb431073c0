/*
 * Runs one HTTP request per queued JSON packet and reports the reply through the listener. send
 * parses the packet, appends auth parameters and swaps the host through the DNS hijack detector.
 * It then builds a fresh client and a request carrying common headers, session cookies and an
 * optionally encrypted body. When the host was swapped it follows redirects by hand, then saves
 * cookies, unzips and decrypts the body, and calls onText with the sequence id and text.
 * QueuedConnection starts each send on its own thread, and removePacket frees that slot
 * afterwards.
 */
package cn.lorlalin.moplusand.net;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.protocal.DnsHijackDetector;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.SessionCookieManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpConnection extends QueuedConnection {

	/**
	 * Holds the client built by the latest send; each send overwrites it, and disconnect shuts
	 * down whichever client is stored.
	 */
	DefaultHttpClient httpClient = null;

	public HttpConnection() {

	}

	/**
	 * Encryption applies only to non-SSL packets whose command is not 397, 108 or 78. SSL packets
	 * are never encrypted.
	 */
	private boolean needsEncryption(HttpPacket.SimpleHttpPacket info) {
		if (!info.isSSL() && info.getCommand() != 397
				&& info.getCommand() != 108 && info.getCommand() != 78)
			return true;
		else
			return false;
	}

	/**
	 * Builds the serialnumber header value: the channel id, the separator &&@@, then a
	 * 32-character binary flag string.
	 */
	private static String buildSerialNumber() {
		String ua = AppUtils.getChannelId();
		// pack the flag bits into the high bits of an int, then render as a 32-char binary string
		int value = 0;
		int[] packValue = new int[] { 0, 0, 1, 0, 0, 1, 0, 0, 1, 1, 0 };
		for (int i = 0; i < packValue.length; i++)
			value += packValue[i] << (31 - i);
		String dest = "";
		try {
			dest = Integer.toBinaryString(value);
		} catch (Exception e) {
		}
		// toBinaryString omits leading zeros, so the result is left-padded to a fixed 32
		// characters; a value with bit 31 set is already 32 long.
		while (dest.length() < 32) {
			dest = "0" + dest;
		}
		return ua + "&&@@" + dest;
	}

	/**
	 * Stamps identity, locale, page and network headers on every request. When the URL's host was
	 * replaced, the original host name goes in Host and net_status becomes 1; otherwise net_status
	 * is 0.
	 */
	private HttpRequestBase setCommonHeaders(HttpRequestBase base,
			boolean isHiJacked, String host, String contenttype) {
		base.setHeader("uid", MoplusApp.getMyUserId() + "");
		base.setHeader("device_id", AppLogicManager.getInstance().getDeviceId());
		base.setHeader("imei", AppUtils.getImei());
		base.setHeader("imsi", AppUtils.getImsi());
		base.setHeader("mac", AppUtils.getMacAddress());
		base.setHeader("Content-Type", contenttype);
		base.setHeader("Content-Language", AppPrefs.getEffectiveLanguage());
		base.setHeader("vtype", "national");
		String pid = PageNavigator.getInstance().getCurrentPageId();
		// Referer is sent only when a current page id exists.
		if (pid != null) {
			base.setHeader("Referer", pid);
		}
		// Gzip is advertised here and undone in send when the reply's Content-Encoding contains
		// gzip.
		base.setHeader("Accept-Encoding", "gzip");
		if (isHiJacked) {
			base.setHeader("Host", host);
			base.setHeader("net_status", "1");
		} else {
			base.setHeader("net_status", "0");
		}
		base.setHeader("net_type", AppUtils.getNetworkTypeName());
		base.setHeader("version", AppUtils.getVersionName());
		base.setHeader("serialnumber", buildSerialNumber());
		return base;
	}

	/**
	 * Uses the client-certificate TLS client for https URLs, while a null or plain URL gets a
	 * default client. Connect and read timeouts are both 30 seconds. Automatic redirects are
	 * turned off for swapped hosts so that send can rebuild each redirect itself.
	 */
	private DefaultHttpClient createClient(String url, boolean isHiJacked) {
		if (url != null && url.startsWith("https")) {
			httpClient = createSslClient();
		} else {
			httpClient = new DefaultHttpClient();
		}
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 30000); // 连接建立是的超时时间
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				30000); // 获取响应超时时间
		if (isHiJacked) {
			httpClient.getParams().setParameter(
					ClientPNames.HANDLE_REDIRECTS, false);
		}
		return httpClient;
	}

	/**
	 * method maps 0 to GET, 1 to POST, 2 to PUT and 3 to DELETE. Any other value leaves request
	 * null, so setting headers throws, the catch swallows it, and null is returned.
	 */
	private HttpRequestBase buildRequest(String url, int method, String data,
			boolean isEnCodingData, boolean isHiJacked, String contype,
			String host) {
		HttpRequestBase request = null;
		try {
			if (method == 0) {
				request = new HttpGet(url);
			} else if (method == 1) {
				request = new HttpPost(url);
			} else if (method == 3) {
				request = new HttpDelete(url);
			} else if (method == 2) {
				request = new HttpPut(url);
				// A PUT body is sent as plain UTF-8 text and is never encrypted. If building the
				// body fails, the request is returned early, without common headers or cookies.
				try {
					if (data != null && !data.equalsIgnoreCase(""))
						((HttpPut) request).setEntity(new StringEntity(data,
								"UTF-8"));
				} catch (Exception e) {
					return request;
				}
			}
			request = setCommonHeaders(request, isHiJacked, host, contype);

			// The cookie key pair returned here is used only to derive the POST encryption key
			// below.
			String[] keyValue = SessionCookieManager.addCookies(request);

			// Only a POST with non-empty data gets a body here. An encrypted body is the Base64
			// text of the data under a key derived from the cookie pair; if no key can be derived,
			// the POST goes out without a body.
			if (method == 1 && data != null && !data.equalsIgnoreCase("")) {
				if (!isEnCodingData)
					((HttpPost) request).setEntity(new StringEntity(data,
							"UTF-8"));
				else {

					String key = SessionCookieManager.deriveKey(keyValue[0],
							keyValue[1]);
					if (key != null)
						((HttpPost) request).setEntity(new StringEntity(
								ProtocolHelper.encryptToBase64(data, key),
								"UTF-8"));
				}
			}
		} catch (Exception e) {

		}
		return request;
	}

	/**
	 * Shutting down the connection manager closes that client's pooled connections. It does
	 * nothing for a null client or a client without a manager.
	 */
	public void shutdownConnections(HttpClient httpClient) {
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * Builds a follow-up request only for a 3xx reply that carries a Location header. It reuses
	 * the method, data and encryption flag but clears the hijack flag and Host, so the redirect
	 * target is used as given. Returns null otherwise, which ends the redirect loop in send.
	 */
	private HttpRequestBase buildRedirectRequest(HttpResponse response,
			int method, String data, boolean isEnCodingData, String contype,
			String host) {
		if (response != null) {
			int code = response.getStatusLine().getStatusCode();
			if (code >= 300 && code < 400) {
				Header locationHeader = response.getFirstHeader("Location");
				if (locationHeader == null)
					locationHeader = response.getFirstHeader("location");
				String dirUrl = locationHeader != null ? locationHeader.getValue() : null;
				if (dirUrl != null) {
					return buildRequest(dirUrl, method, data, isEnCodingData,
							false, contype, "");
				}
			}
		}
		return null;
	}

	@Override
	public void send(String content) {

		// The content is the JSON of a SimpleHttpPacket. If parsing yields null, the packet is
		// dropped without notifying the listener.
		Gson gson = new Gson();
		HttpPacket.SimpleHttpPacket info = gson.fromJson(content,
				HttpPacket.SimpleHttpPacket.class);
		if (info == null)
			return;
		int method = info.getRequestMethod();
		String url = info.getRequestUrl();
		boolean netError = false;
		boolean isDecoder = false;
		System.currentTimeMillis();
		url = ProtocolHelper.appendAuthParams(info.getMarkUrlHeadType(), url);
		// getHostInfo yields the replacement host at index 0, the host in the URL at index 1 and a
		// swap flag at index 2. The first match of index 1 in the URL is replaced, and a flag of 1
		// marks the swap.
		String[] urlsInfo = DnsHijackDetector.getInstance().getHostInfo(url);
		url = url.replaceFirst(urlsInfo[1], urlsInfo[0]);
		boolean isHiJacked = urlsInfo[2].equalsIgnoreCase("1");
		boolean isEnCodingData = needsEncryption(info);
		DebugLog.log("SEQID =" + info.getSeqID() + "send Http URL = " + url);

		String data = info.getHttpEntity();
		String contype = info.getContentType();
		HttpResponse response = null;
		InputStream stream = null;
		byte[] pk = null;
		// A new client per send gives each request its own connection manager, which is shut down
		// after the reply is handled.
		httpClient = createClient(url, isHiJacked);
		HttpRequestBase base = buildRequest(url, method, data, isEnCodingData,
				isHiJacked, contype, urlsInfo[1]);
		if (httpClient != null && base != null) {

			try {

				// A thrown exception leaves response null, which is later reported as a network
				// error.
				response = httpClient.execute(base);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// For a swapped host, 3xx replies are followed by hand for at most two hops, each rebuilt
		// with the common headers but no Host override. A failed hop ends the loop and keeps the
		// previous response. Re-enabling HANDLE_REDIRECTS lets the client follow later redirects
		// on its own.
		if (isHiJacked && response != null && httpClient != null) {
			httpClient.getParams().setParameter(
					ClientPNames.HANDLE_REDIRECTS, true);
			int count = 0;
			while (count < 2) {
				HttpRequestBase redirectBase = buildRedirectRequest(response,
						method, data, isEnCodingData, contype, "");
				if (redirectBase == null)
					break;
				++count;
				try {
					response = httpClient.execute(redirectBase);
				} catch (Exception e) {
					break;
				}
			}

		}
		String[] cookiesKey = null;
		// Cookies are saved from any response, but the body is read only for status 200 with an
		// entity.
		if (response != null) {
			DebugLog.log("save SEQID =" + info.getSeqID());
			cookiesKey = SessionCookieManager.saveCookies(response);
			// An encryption header of 1 means the body is Base64 ciphertext, decrypted below with
			// the key derived from the saved cookies.
			isDecoder = hasEncryptionHeader(response);
			if (response.getEntity() != null
					&& response.getStatusLine().getStatusCode() == 200) {
				try {
					stream = response.getEntity().getContent();
					Header contentEncoding = response
							.getFirstHeader("Content-Encoding");
					// The stream is unzipped only when Content-Encoding contains gzip, ignoring
					// case.
					if (stream != null
							&& contentEncoding != null
							&& contentEncoding
									.getValue()
									.toLowerCase()
									.indexOf("gzip") != -1) {
						stream = new GZIPInputStream(stream);
					}
				} catch (Exception e) {
					stream = null;
				}
			} else {
				stream = null;
			}
		} else {
			stream = null;
			// Only a missing response counts as a network error. Non-200 replies and read failures
			// just leave the payload null.
			netError = true;
		}

		if (stream != null) {
			try {
				pk = ProtocolHelper.readAllBytes(stream);
				if (isDecoder) {
					// cookiesKey is always set when this runs, because a non-null stream implies a
					// response.
					pk = ProtocolHelper.decryptFromBase64(pk,
							SessionCookieManager.deriveKey(cookiesKey[0],
									cookiesKey[1]));
				}
			} catch (IOException e) {
				e.printStackTrace();
				pk = null;
			} catch (Exception e) {
				ProtocolHelper.logWithException("EXCEPTION", e);
				pk = null;
			}

		}
		// Frees this packet's queue slot so that dispatchNext can start the next pending packet,
		// and does so before the listener runs.
		removePacket(info.getSeqID());
		shutdownConnections(httpClient);
		// The listener text is seqID + !Delimiter! + payload. For packet 7 a reply ok gives
		// 7!Delimiter!ok, and a missing response gives 7!Delimiter!NETERROREXCEPTION. Any other
		// failure appends the text null through string concatenation.
		if (listener != null) {
			try {
				String netData = null;
				if (pk != null) {
					netData = new String(pk, "UTF-8");
				} else if (netError) {
					netData = "NETERROREXCEPTION";
				}
				String text = info.getSeqID() + "!Delimiter!" + netData;
				listener.onText(text);
			} catch (Exception e) {
				ProtocolHelper.logWithException("EXCEPTION", e);
			}
		}
		if (httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * True if any encryption header equals 1, ignoring case; no such header gives false.
	 */
	private boolean hasEncryptionHeader(HttpResponse httpResponse) {
		boolean flag = false;
		Header[] headers = httpResponse.getHeaders("encryption");
		if (headers != null) {
			for (int i = 0; i < headers.length; i++) {
				String crrentCookie = headers[i].getValue();
				if (crrentCookie != null
						&& crrentCookie.equalsIgnoreCase("1")) {
					flag = true;
					break;
				}
			}
		}
		return flag;

	}


	@Override
	public void sendBytes(byte[] packet) {
		// The bytes are then parsed as packet JSON and queued under their sequence id by
		// QueuedConnection.
		super.setUrl("" + ProtocolHelper.getNetworkCode());
		super.sendBytes(packet);
	}

	@Override
	public void disconnect() {
		// Shuts down the last stored client, then clears both queues and calls onClose.
		shutdownConnections(httpClient);
		super.disconnect();
	}

	@Override
	public void open() {
		super.open();
	}

	/**
	 * Builds a client that presents the PKCS12 client certificate from the app assets over TLS,
	 * with plain http kept on port 80. The base factory is given an empty default-type trust
	 * store. Any failure, including a linkage error, falls back to a default client without the
	 * certificate.
	 */
	public DefaultHttpClient createSslClient() {
		final String KEY_STORE_TYPE_P12 = "PKCS12";
		String KEY_STORE_PASSWORD = "KEYSTORE_PASSWORD";
		try {
			KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			InputStream ksIn = MoplusApp.getAppContext().getAssets()
					.open("client.ps");
			SSLSocketFactory socketFactory;

			try {
				keyStore.load(ksIn, KEY_STORE_PASSWORD.toCharArray());
				// Loading with null, null initialises an empty trust store.
				trustStore.load(null, null);
			} finally {
				try {
					ksIn.close();
				} catch (Exception ignore) {
				}
			}
			socketFactory = new TlsSocketFactory(keyStore, KEY_STORE_PASSWORD,
					trustStore);
			socketFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", socketFactory, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {

			return new DefaultHttpClient();
		} catch (LinkageError e) {
			return new DefaultHttpClient();
		}
	}

	/**
	 * Creates sockets through its own TLS context, initialised with the client key managers. Null
	 * trust managers and a null random source make SSLContext use the platform defaults.
	 */
	public static class TlsSocketFactory extends SSLSocketFactory {
		/**
		 * Being a field initialiser, a missing TLS provider surfaces as the constructor's
		 * NoSuchAlgorithmException.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public TlsSocketFactory(KeyStore keystore, String password,
				KeyStore truststore) throws NoSuchAlgorithmException,
				KeyManagementException, KeyStoreException,
				UnrecoverableKeyException, LinkageError {

			super(keystore, password, truststore);
			KeyManagerFactory keyManager = KeyManagerFactory.getInstance("X509");
			keyManager.init(keystore, password.toCharArray());
			sslContext.init(keyManager.getKeyManagers(), null, null);
		}

		/**
		 * Both creation paths use the TLS context's socket factory instead of the base class's.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket( ) throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

	@Override
	public void setListener(ConnectionListener obs) {
		super.setListener(obs);
	}

	@Override
	public void setUrl(String linkUrl) {
		super.setUrl(linkUrl);
	}
}
