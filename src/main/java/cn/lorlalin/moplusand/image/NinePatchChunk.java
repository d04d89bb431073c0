/*
 * Parses a serialized nine-patch chunk byte array into stretch divisions, colours and padding.
 * decode reads the fields in a fixed order from a buffer in the device's native byte order.
 * readInts and validateDivision are helpers for that one pass.
 */
package cn.lorlalin.moplusand.image;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
	public static final int FLAG_SET = 1;
	public static final int FLAG_CLEAR = 0;
	public int[] xDivs;
	public int[] yDivs;
	public int[] colors;
	public Rect padding = new Rect();

	/**
	 * Fills the whole array from consecutive ints, so the array length decides how many bytes are
	 * consumed.
	 */
	private static void readInts(int[] result, ByteBuffer stream) {
		final int count = result.length;
		for (int i = 0; i < count; i++) {
			result[i] = stream.getInt();
		}
	}

	/**
	 * Rejects a division count of zero or an odd count, since divisions come in start/end pairs.
	 */
	private static void validateDivision(int divs) {
		if (divs == 0 || (divs & 1) != 0) {
			throw new RuntimeException("invalid nine-patch: " + divs);
		}
	}

	/**
	 * Returns null when the leading flag byte is zero.
	 */
	public static NinePatchChunk decode(byte[] chunk) {

		ByteBuffer byteStream = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());

		byte wasSerialized = byteStream.get();
		final NinePatchChunk data;
		if (wasSerialized == 0) {
			data = null;
		} else {
			data = new NinePatchChunk();
			// The three count bytes come before the 32-bit fields. The header is 1 + 3 + 8 + 16 +
			// 4 = 32 bytes before the arrays begin.
			data.xDivs = new int[byteStream.get()];
			data.yDivs = new int[byteStream.get()];
			data.colors = new int[byteStream.get()];
			validateDivision(data.xDivs.length);
			validateDivision(data.yDivs.length);
			// Two ints are read and discarded to keep the stream aligned before the padding.
			byteStream.getInt();
			byteStream.getInt();

			// Padding is stored in the order left, right, top, bottom.
			data.padding.left = byteStream.getInt();
			data.padding.right = byteStream.getInt();
			data.padding.top = byteStream.getInt();
			data.padding.bottom = byteStream.getInt();
			byteStream.getInt();

			// Array order matters. With two xDivs, two yDivs and nine colours, this reads 8, 8 and
			// then 36 bytes.
			readInts(data.xDivs, byteStream);
			readInts(data.yDivs, byteStream);
			readInts(data.colors, byteStream);
		}
		return data;
	}
}
