package cn.lorlalin.moplusand.protocal;

import cn.lorlalin.moplusand.constants.ApiUrls;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks the hosts of the API against HTTPDNS (ApiUrls.dnsLookupUrl, which the server setting
 * points like every host). A host whose local DNS answer is not among the HTTPDNS answers is
 * hijacked: its URLs are sent to the HTTPDNS address, with the name in the Host header.
 */
public class DnsHijackDetector {
	private static DnsHijackDetector instance = null;
	/** hijacked host name -> address to use instead */
	private final ConcurrentHashMap<String, String> hijacked = new ConcurrentHashMap<String, String>();

	public synchronized static DnsHijackDetector getInstance() {
		if (instance == null) {
			instance = new DnsHijackDetector();
		}
		return instance;
	}

	/** Checks every API host on a background thread; hosts given as addresses need no check. */
	public void startDetection() {
		final String[] urls = ApiUrls.getAllUrls();
		new Thread("dnsDetection") {
			@Override
			public void run() {
				hijacked.clear();
				for (String url : urls) {
					String host = hostOf(url);
					if (host.length() == 0 || host.matches("[0-9.]+|.*:.*:.*") || hijacked.containsKey(host)) {
						continue;
					}
					try {
						// No local answer means nothing to compare: the name isn't hijacked.
						String local = InetAddress.getByName(host).getHostAddress();
						List<String> httpDns = lookup(host);
						if (!httpDns.isEmpty() && !httpDns.contains(local)) {
							hijacked.put(host, httpDns.get(0));
						}
					} catch (Exception e) {
						ProtocolHelper.logWithException("dns detection " + host, e);
					}
				}
			}
		}.start();
	}

	/** HTTPDNS answer: addresses separated by ';' (empty when unknown). */
	private static List<String> lookup(String host) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(String.format(ApiUrls.dnsLookupUrl, host)).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			String text = ProtocolHelper.readStreamText(conn.getInputStream()).trim();
			return Arrays.asList(text.length() == 0 ? new String[0] : text.split(";"));
		} finally {
			conn.disconnect();
		}
	}

	private static String hostOf(String url) {
		try {
			String host = new URI(url.replace("%s", "0").replace("%d", "0")).getHost();
			return host == null ? "" : host;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * {host to use, host of the url, "1" when hijacked else "0"}; the url is rewritten by
	 * replacing the second with the first.
	 */
	public String[] getHostInfo(String url) {
		String host = url == null ? "" : hostOf(url);
		String ip = hijacked.get(host);
		if (ip == null) {
			return new String[] { host, host, "0" };
		}
		return new String[] { ip, host, "1" };
	}
}
