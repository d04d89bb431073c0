/*
 * Turns the first character of the frame's input into its romanizations with the pinyin4j library
 * when an action fires. actionPerformed reads that character and fills six text areas through
 * _setVariantResults, one romanization system per area. It then reads the three combo-box
 * selections, and _setFilteredResults builds a HanyuPinyinOutputFormat from them and writes the
 * formatted Hanyu Pinyin to the result area. _array2Str joins each array of readings one per line.
 */
package app.fenroro;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FenroRoListener implements ActionListener {
	private final FenroRoFrame frame;

	FenroRoListener(FenroRoFrame frame) {
		this.frame = frame;
	}

	/**
	 * Every element is followed by the platform line separator, the last one included. A null or
	 * empty array gives an empty string, so the target area is cleared.
	 */
	private String _array2Str(String[] strArray) {
		StringBuffer sb = new StringBuffer();
		if (strArray != null && strArray.length > 0) {
			for (int i = 0; i < strArray.length; i++) {
				sb.append(strArray[i]);
				sb.append(System.getProperty("line.separator"));
			}
		}
		return sb.toString();
	}

	private void _setVariantResults(char c) {
		frame.getTextArea1().setText(
				_array2Str(PinyinHelper.toHanyuPinyinStringArray(c)));
		frame.getTextArea2().setText(
				_array2Str(PinyinHelper.toTongyongPinyinStringArray(c)));
		frame.getTextArea3().setText(
				_array2Str(PinyinHelper.toWadeGilesPinyinStringArray(c)));
		frame.getTextArea4().setText(
				_array2Str(PinyinHelper.toMPS2PinyinStringArray(c)));
		frame.getTextArea5().setText(
				_array2Str(PinyinHelper.toYalePinyinStringArray(c)));
		frame.getTextArea6().setText(
				_array2Str(PinyinHelper.toGwoyeuRomatzyhStringArray(c)));
	}

	private void _setFilteredResults(char c, String tone, String vchar,
			String letterCase) {
		// A selection that matches none of the option strings leaves that setting at the format's
		// default.
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();

		// The selected items are the option strings themselves, so identity comparison suffices
		if (frame.toneOptions[0] == tone) {
			outputFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
		} else if (frame.toneOptions[1] == tone) {
			outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		} else if (frame.toneOptions[2] == tone) {
			outputFormat.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
		}

		if (frame.vCharOptions[0] == vchar) {
			outputFormat.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
		} else if (frame.vCharOptions[1] == vchar) {
			outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		} else if (frame.vCharOptions[2] == vchar) {
			outputFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		}

		if (frame.caseOptions[0] == letterCase) {
			outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		} else if (frame.caseOptions[1] == letterCase) {
			outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		}

		String[] pinyins = null;

		// If the library rejects the chosen combination, the trace is printed and pinyins stays
		// null, so _array2Str returns an empty string and the result area is cleared.
		try {
			pinyins = PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}

		String strResults = _array2Str(pinyins);
		frame.getResultArea().setText(strResults);
	}

	public void actionPerformed(ActionEvent e) {
		// Only the first character is converted. An empty input makes charAt(0) throw before any
		// area has changed.
		char c = frame.getInputText().charAt(0);

		_setVariantResults(c);

		// The casts assume each combo box holds String items.
		String tone = (String) frame.getToneBox().getSelectedItem();
		String vchar = (String) frame.getVCharBox().getSelectedItem();
		String letterCase = (String) frame.getCaseBox().getSelectedItem();

		_setFilteredResults(c, tone, vchar, letterCase);
	}

}
