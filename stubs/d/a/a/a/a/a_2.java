// Stand-in for the obfuscated pinyin library's checked exception (d.a.a.a.a.a_2): pinyin4j's BadHanyuPinyinOutputFormatCombination handed on.
package d.a.a.a.a;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
