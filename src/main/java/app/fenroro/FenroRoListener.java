package app.fenroro;

import d.a.a.e;
import d.a.a.a.a_2;
import d.a.a.a.b_2;
import d.a.a.a.c_2;
import d.a.a.a.d_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FenroRoListener implements ActionListener {
	private final FenroRoFrame frame;

	FenroRoListener(FenroRoFrame frame) {
		this.frame = frame;
	}

	/**
	 * Joins the elements, each followed by the platform line separator, including the last one;
	 * null or an empty array gives "".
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
				_array2Str(e.a(c)));
		frame.getTextArea2().setText(
				_array2Str(e.b(c)));
		frame.getTextArea3().setText(
				_array2Str(e.c(c)));
		frame.getTextArea4().setText(
				_array2Str(e.d(c)));
		frame.getTextArea5().setText(
				_array2Str(e.e(c)));
		frame.getTextArea6().setText(
				_array2Str(e.f(c)));
	}

	/**
	 * If a selection matches none of the option strings, that setting is never set on
	 * outputFormat.
	 */
	private void _setFilteredResults(char c, String tone, String letterCase,
			String vchar) {
		b_2 outputFormat = new b_2();

		// The selected items are the option strings themselves, so identity comparison suffices
		if (frame.toneOptions[0] == tone) {
			outputFormat.a(c_2.a);
		} else if (frame.toneOptions[1] == tone) {
			outputFormat.a(c_2.b);
		} else if (frame.toneOptions[2] == tone) {
			outputFormat.a(c_2.c);
		}

		if (frame.caseOptions[0] == letterCase) {
			outputFormat.a(d_2.a);
		} else if (frame.caseOptions[1] == letterCase) {
			outputFormat.a(d_2.b);
		} else if (frame.caseOptions[2] == letterCase) {
			outputFormat.a(d_2.c);
		}

		// Option 0 maps to a_2.b and option 1 maps to a_2.a.
		if (frame.vCharOptions[0] == vchar) {
			outputFormat.a(a_2.b);
		} else if (frame.vCharOptions[1] == vchar) {
			outputFormat.a(a_2.a);
		}

		String[] pinyins = null;

		// If the call throws, pinyins stays null, so the result area is set to "".
		try {
			pinyins = e.a(c, outputFormat);
		} catch (d.a.a.a.a.a_2 e) {
			e.printStackTrace();
		}

		String strResults = _array2Str(pinyins);
		frame.getResultArea().setText(strResults);
	}

	public void actionPerformed(ActionEvent e) {
		// Only the first character is looked up. An empty input makes charAt(0) throw before any
		// text area is updated.
		char c = frame.getInputText().charAt(0);

		_setVariantResults(c);

		String tone = (String) frame.getToneBox().getSelectedItem();
		String letterCase = (String) frame.getCaseBox().getSelectedItem();
		String vchar = (String) frame.getVCharBox().getSelectedItem();

		_setFilteredResults(c, tone, letterCase, vchar);
	}

}
