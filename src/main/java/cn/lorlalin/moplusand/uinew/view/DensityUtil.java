/*
 * Converts between dip and pixels with a scale cached from the display's densityDpi.
 */
package cn.lorlalin.moplusand.uinew.view;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
	private static DisplayMetrics displayMetrics;
	/**
	 * Holds densityDpi, not the metrics' density factor.
	 */
	private static float density = 0;
	private static float scale = 0;

	/**
	 * Only the first call has an effect; until init runs, scale is 0 and dipToPx returns 0.
	 */
	public static void init(Context context) {
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
			displayMetrics = context.getApplicationContext().getResources()
					.getDisplayMetrics();
			setDensity(displayMetrics.densityDpi);
			scale = getDensity() / 160.0f;
		}

	}

	public static float getDensity() {
		return density;
	}

	public static void setDensity(float density) {
		DensityUtil.density = density;
	}

	/**
	 * Rounds to the nearest pixel; at 320 dpi the scale is 2.0, so dipToPx(5) gives (int)(10.5) =
	 * 10.
	 */
	public static int dipToPx(float dipValue) {
		return (int) (dipValue * scale + 0.5f);
	}

	public int pxToDip(float pxValue) {
		return (int) (pxValue / scale + 0.5f);
	}
}
