package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Taps on what a screen shows, as the user does in the job tests. */
final class Taps {
	private Taps() {
	}

	/** Clicks the view (or its clickable parent) that shows the text, under root. */
	static boolean clickText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			View v = root;
			while (!v.isClickable()) {
				v = (View) v.getParent();
			}
			return v.performClick();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (clickText(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
