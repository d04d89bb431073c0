package app.fenroro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FenroRoFrameTest {
	private static final String N = System.getProperty("line.separator");

	private static FenroRoFrame convert(String input, int tone, int vChar, int letterCase) {
		FenroRoFrame frame = new FenroRoFrame();
		frame.input.setText(input);
		frame.getToneBox().setSelectedItem(frame.toneOptions[tone]);
		frame.getVCharBox().setSelectedItem(frame.vCharOptions[vChar]);
		frame.getCaseBox().setSelectedItem(frame.caseOptions[letterCase]);
		frame.getResultArea().setText("old");
		frame.button.doClick();
		return frame;
	}

	@Test
	public void firstCharacterFillsSixAreasAndTheFormattedResult() {
		FenroRoFrame frame = convert("中文", 2, 2, 1);
		assertEquals("zhong1" + N + "zhong4" + N, frame.getTextArea1().getText());
		assertEquals("jhong1" + N + "jhong4" + N, frame.getTextArea2().getText());
		assertEquals("chung1" + N + "chung4" + N, frame.getTextArea3().getText());
		assertEquals("jung1" + N + "jung4" + N, frame.getTextArea4().getText());
		assertEquals("jung1" + N + "jung4" + N, frame.getTextArea5().getText());
		assertEquals("jong" + N + "jonq" + N, frame.getTextArea6().getText());
		assertEquals("ZHŌNG" + N + "ZHÒNG" + N, frame.getResultArea().getText());
		assertEquals("zhong" + N + "zhong" + N, convert("中", 1, 0, 0).getResultArea().getText());
	}

	@Test
	public void badCombinationLeavesTheResultEmpty() {
		// A tone mark cannot stand on "u:".
		FenroRoFrame frame = convert("绿", 2, 0, 0);
		assertEquals("", frame.getResultArea().getText());
		assertEquals("lu:4" + N + "lu4" + N, frame.getTextArea1().getText());
	}
}
