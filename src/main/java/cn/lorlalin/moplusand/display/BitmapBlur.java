package cn.lorlalin.moplusand.display;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap: each pixel becomes the average of the (2 * radius + 1) square around it,
 * done as a horizontal and then a vertical pass. Edge pixels repeat outward.
 */
public class BitmapBlur {

	/**
	 * Blurs sentBitmap in place when canReuseInBitmap is true and the bitmap is mutable, else a
	 * copy. A radius below 1 returns null.
	 */
	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (radius < 1) {
			return null;
		}
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(sentBitmap.getConfig(), true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		pass(pix, tmp, w, h, radius, 1, w);
		pass(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Averages along lines of length len (step apart), lines lineStep apart. */
	private static void pass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		int div = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
				a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[base + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
				int pOut = in[base + Math.max(i - radius, 0) * step];
				int pIn = in[base + Math.min(i + radius + 1, len - 1) * step];
				a += (pIn >>> 24) - (pOut >>> 24);
				r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				b += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}
}
