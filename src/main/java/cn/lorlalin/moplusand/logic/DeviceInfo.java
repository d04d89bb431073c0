package cn.lorlalin.moplusand.logic;

/**
 * Device facts that requests carry (SIM, IMEI, IMSI, channel), and the app-wide exits. Most of it
 * is read through AppUtils.
 */
public class DeviceInfo {

	public static String getImsi() {
		return AppUtils.getImsi();
	}

	public static String getImei() {
		return AppUtils.getImei();
	}

	/** The SIM's operator: 1 Unicom, 2 Mobile, 3 Telecom, 0 unknown. */
	public static int getSimType() {
		return AppUtils.getSimOperatorType();
	}

	/** Operator billing goes through the SIM's operator, so the pay type is that operator. */
	public static int getPayType() {
		return getSimType();
	}

	public static String getChannelId() {
		return AppUtils.getChannelId();
	}

	public static boolean isUrl(String text) {
		return AppUtils.isHttpUrl(text);
	}

	/** true when text is no whole number that fits an int. */
	public static boolean isInvalidNumber(String text) {
		try {
			Integer.parseInt(text);
			return false;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	public static void log(String message) {
		AppUtils.logMessage(message);
	}

	public static void exitApp() {
		AppUtils.exitApp();
	}

	public static void quit() {
		AppUtils.exitApp();
	}
}
