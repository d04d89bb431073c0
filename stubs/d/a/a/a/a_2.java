// Stand-in for the obfuscated pinyin library's case type (d.a.a.a.a_2): an adapter over pinyin4j's HanyuPinyinCaseType.
package d.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

public final class a_2 {
	public static final a_2 a = new a_2(HanyuPinyinCaseType.UPPERCASE);
	public static final a_2 b = new a_2(HanyuPinyinCaseType.LOWERCASE);

	final HanyuPinyinCaseType type;

	private a_2(HanyuPinyinCaseType type) {
		this.type = type;
	}
}
