/*
 * Static facade over ProtocolHelper: each logging method passes its text, plus the exception for
 * the three error variants, to a helper call, and the text checks either test the string here or
 * pass it on to the helper.
 */
package cn.lorlalin.moplusand.protocal;

/**
 * Logging and text checks of the common/message requests. Logs go to ProtocolHelper's net log.
 */
public class ProtocolLogger {

	public static void log(String logMes) {
		ProtocolHelper.logMessage(logMes);
	}

	public static void debug(String logMes) {
		ProtocolHelper.logDebug(logMes);
	}

	/**
	 * Makes the same call as log, so info and log messages reach the net log with no distinction
	 * between them.
	 */
	public static void info(String logMes) {
		ProtocolHelper.logMessage(logMes);
	}

	public static void error(String logMes, Exception e) {
		ProtocolHelper.logWithException(logMes, e);
	}

	public static void logError(String logMes, Exception e) {
		ProtocolHelper.logWithException(logMes, e);
	}

	public static void logException(String logMes, Exception e) {
		ProtocolHelper.logWithException(logMes, e);
	}

	/** 非null且非空串 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	/** 含有非空白字符 */
	public static boolean hasText(String str) {
		// trim drops leading and trailing characters up to space, so "  " gives false while " a "
		// gives true.
		return str != null && str.trim().length() > 0;
	}

	/** 全部为数字 */
	public static boolean isNumeric(CharSequence str) {
		return ProtocolHelper.isAllDigits(str);
	}

	public static boolean isHttpUrl(String url) {
		return ProtocolHelper.isHttpUrl(url);
	}

	/** 资源id本身是http地址时，资源走http下载 */
	public static boolean isHttpResource(String resourceId) {
		// Applies the same check as isHttpUrl.
		return ProtocolHelper.isHttpUrl(resourceId);
	}

	public static String getToken() {
		return ProtocolHelper.getTokenId();
	}
}
