package cn.lorlalin.moplusand.protocal;

import cn.lorlalin.moplusand.image.AppPrefs;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * The session cookies: "token" (the user key, given at sign-in) and "JSESSIONID". They go out in
 * the Cookie header of every request, are kept from each Set-Cookie, and make the cipher key
 * (see dispatch.CryptoUtil for the wire format). The token is also the one that web pages get
 * (ProtocolHelper.getTokenId).
 */
public class SessionCookieManager {
	public static final String TOKEN = "token";
	public static final String JSESSIONID = "JSESSIONID";

	/** Adds the Cookie header; returns the pair {token, jsession} it carries (either may be null). */
	public static String[] addCookies(HttpRequestBase request) {
		String token = AppPrefs.getCookiesToken();
		String jsession = AppPrefs.getJsession();
		String cookie = "";
		if (token != null && token.length() > 0) {
			cookie = TOKEN + "=" + token;
		}
		if (jsession != null && jsession.length() > 0) {
			cookie += (cookie.length() > 0 ? "; " : "") + JSESSIONID + "=" + jsession;
		}
		if (cookie.length() > 0) {
			request.setHeader("Cookie", cookie);
		}
		return new String[] { token, jsession };
	}

	/** Keeps the cookies that the reply sets; returns the pair now stored. */
	public static String[] saveCookies(HttpResponse response) {
		Header[] headers = response.getHeaders("Set-Cookie");
		if (headers != null) {
			for (Header h : headers) {
				String[] nameValue = h.getValue().split(";", 2)[0].split("=", 2);
				if (nameValue.length < 2) {
					continue;
				}
				String name = nameValue[0].trim();
				String value = nameValue[1].trim();
				if (TOKEN.equals(name)) {
					AppPrefs.setCookiesToken(value);
					ProtocolHelper.setTokenId(value);
				} else if (JSESSIONID.equals(name)) {
					AppPrefs.setJsession(value);
				}
			}
		}
		return new String[] { AppPrefs.getCookiesToken(), AppPrefs.getJsession() };
	}

	/** The key text of the cipher; never null, "" before any cookie is given. */
	public static String deriveKey(String token, String jsession) {
		return (token == null ? "" : token) + (jsession == null ? "" : jsession);
	}

	/** The key of the websocket frames, from the stored cookies. */
	public static String getKey() {
		return deriveKey(AppPrefs.getCookiesToken(), AppPrefs.getJsession());
	}

	/** The server refused the token (ret 400): it is forgotten. */
	public static void clearToken() {
		AppPrefs.setCookiesToken(null);
		ProtocolHelper.setTokenId("");
	}

	public static void clearAll() {
		clearToken();
		AppPrefs.setJsession(null);
	}
}
