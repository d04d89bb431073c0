/*
 * Builds the converter's Swing panel: a top row with the input field, three option boxes and the
 * Convert button, above a four-column grid of seven titled, scrolling text areas. The Convert
 * button's listener is handed this panel, and the getters map areas indices 0 to 5 to getTextArea1
 * to getTextArea6 and index 6 to getResultArea. main builds the window on the Swing event thread.
 */
package app.fenroro;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The converter's window content: the input, the three format options, a button that runs
 * FenroRoListener, the six romanisations and the formatted result. main puts it in a JFrame.
 */
final class FenroRoFrame extends JPanel {
	/**
	 * The combo boxes show these strings as their items, so a selected item is one of these exact
	 * texts.
	 */
	final String[] toneOptions = { "WITH_TONE_NUMBER", "WITHOUT_TONE", "WITH_TONE_MARK" };
	final String[] vCharOptions = { "WITH_U_AND_COLON", "WITH_V", "WITH_U_UNICODE" };
	final String[] caseOptions = { "LOWERCASE", "UPPERCASE" };

	final JTextField input = new JTextField(4);
	final JButton button = new JButton("Convert");
	private final JComboBox<String> toneBox = new JComboBox<String>(toneOptions);
	private final JComboBox<String> vCharBox = new JComboBox<String>(vCharOptions);
	private final JComboBox<String> caseBox = new JComboBox<String>(caseOptions);
	/**
	 * The areas are filled in the order of the constructor's titles, so index 6 holds the
	 * formatted result.
	 */
	private final JTextArea[] areas = new JTextArea[7];

	FenroRoFrame() {
		super(new BorderLayout());
		JPanel top = new JPanel();
		top.add(input);
		top.add(toneBox);
		top.add(vCharBox);
		top.add(caseBox);
		top.add(button);
		add(top, BorderLayout.NORTH);
		// titles needs at least as many entries as areas, or the loop below throws
		// ArrayIndexOutOfBoundsException.
		String[] titles = { "Hanyu", "Tongyong", "Wade-Giles", "MPS2", "Yale", "Gwoyeu Romatzyh", "Formatted Hanyu" };
		// Zero rows with four columns lets GridLayout add rows as needed: the seven areas fill one
		// row of four and one of three.
		JPanel grid = new JPanel(new GridLayout(0, 4));
		for (int i = 0; i < areas.length; i++) {
			areas[i] = new JTextArea(4, 14);
			JScrollPane pane = new JScrollPane(areas[i]);
			pane.setBorder(BorderFactory.createTitledBorder(titles[i]));
			grid.add(pane);
		}
		add(grid, BorderLayout.CENTER);
		// The listener is registered last, after every area exists, so any getter it calls returns
		// a built component.
		button.addActionListener(new FenroRoListener(this));
	}

	String getInputText() {
		return input.getText();
	}

	JTextArea getTextArea1() {
		return areas[0];
	}

	JTextArea getTextArea2() {
		return areas[1];
	}

	JTextArea getTextArea3() {
		return areas[2];
	}

	JTextArea getTextArea4() {
		return areas[3];
	}

	JTextArea getTextArea5() {
		return areas[4];
	}

	JTextArea getTextArea6() {
		return areas[5];
	}

	JTextArea getResultArea() {
		return areas[6];
	}

	JComboBox<String> getToneBox() {
		return toneBox;
	}

	JComboBox<String> getVCharBox() {
		return vCharBox;
	}

	JComboBox<String> getCaseBox() {
		return caseBox;
	}

	public static void main(String[] args) {
		// Swing components must be created on the event dispatch thread, so invokeLater queues the
		// window setup there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame window = new JFrame("FenroRo pinyin");
				window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				window.add(new FenroRoFrame());
				// pack sizes the window from preferred sizes, such as the 4-column input and the
				// 4-row by 14-column areas.
				window.pack();
				window.setVisible(true);
			}
		});
	}
}
