// Stand-in for the obfuscated pinyin library's output format (d.a.a.a.b_2): an adapter over pinyin4j's HanyuPinyinOutputFormat.
package d.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public class b_2 {
	public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public void a(a_2 caseType) {
		format.setCaseType(caseType.type);
	}

	public void a(c_2 toneType) {
		format.setToneType(toneType.type);
	}

	public void a(d_2 vCharType) {
		format.setVCharType(vCharType.type);
	}
}
