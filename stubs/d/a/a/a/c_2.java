// Stand-in for the obfuscated pinyin library's tone type (d.a.a.a.c_2): an adapter over pinyin4j's HanyuPinyinToneType.
package d.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public final class c_2 {
	public static final c_2 a = new c_2(HanyuPinyinToneType.WITH_TONE_NUMBER);
	public static final c_2 b = new c_2(HanyuPinyinToneType.WITHOUT_TONE);
	public static final c_2 c = new c_2(HanyuPinyinToneType.WITH_TONE_MARK);

	final HanyuPinyinToneType type;

	private c_2(HanyuPinyinToneType type) {
		this.type = type;
	}
}
