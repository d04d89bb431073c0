// Stand-in for the obfuscated pinyin library's helper (d.a.a.e): an adapter handing on to pinyin4j's PinyinHelper.
package d.a.a;

import d.a.a.a.b_2;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class e {
	/** Hanyu pinyin with the default format. */
	public static String[] a(char c) {
		return PinyinHelper.toHanyuPinyinStringArray(c);
	}

	public static String[] a(char c, b_2 format) throws d.a.a.a.a.a_2 {
		try {
			return PinyinHelper.toHanyuPinyinStringArray(c, format.format);
		} catch (BadHanyuPinyinOutputFormatCombination ex) {
			throw new d.a.a.a.a.a_2(ex.getMessage());
		}
	}

	/** Tongyong pinyin. */
	public static String[] b(char c) {
		return PinyinHelper.toTongyongPinyinStringArray(c);
	}

	/** Wade-Giles. */
	public static String[] c(char c) {
		return PinyinHelper.toWadeGilesPinyinStringArray(c);
	}

	/** MPS2. */
	public static String[] d(char c) {
		return PinyinHelper.toMPS2PinyinStringArray(c);
	}

	/** Yale. */
	public static String[] e(char c) {
		return PinyinHelper.toYalePinyinStringArray(c);
	}

	/** Gwoyeu Romatzyh. */
	public static String[] f(char c) {
		return PinyinHelper.toGwoyeuRomatzyhStringArray(c);
	}
}
