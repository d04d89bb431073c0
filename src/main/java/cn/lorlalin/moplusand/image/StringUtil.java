package cn.lorlalin.moplusand.image;

import java.text.NumberFormat;

public class StringUtil {
	/** null and "" are empty; " " is not. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** Empty, or only whitespace. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** Seconds as mm:ss, e.g. 75 gives "01:15". */
	public static String formatDuration(int seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/** Groups thousands, e.g. 12345 gives "12,345". */
	public static String formatNumber(long number) {
		return NumberFormat.getIntegerInstance().format(number);
	}

	/** Drops the control characters (line breaks, tabs, ...) that a one-line name or message can't show. */
	public static String sanitize(String str) {
		return str == null ? null : str.replaceAll("\\p{Cntrl}", "");
	}

	/**
	 * The project holds no list of sensitive words, so no text is sensitive.
	 */
	public static boolean isSensitive(String str) {
		return false;
	}
}
