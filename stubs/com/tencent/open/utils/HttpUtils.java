// Stand-in for the Tencent QQ SDK (sign-in and sharing service, not served by any registry): the exceptions IRequestListener names.
package com.tencent.open.utils;

public class HttpUtils {
	public static class HttpStatusException extends Exception {
		public HttpStatusException(String message) {
			super(message);
		}
	}

	public static class NetworkUnavailableException extends Exception {
		public NetworkUnavailableException(String message) {
			super(message);
		}
	}
}
