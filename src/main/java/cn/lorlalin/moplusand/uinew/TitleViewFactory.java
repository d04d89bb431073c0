/*
 * The switcher calls makeView for each view it needs, and every view is built the same way from
 * the stored context.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Makes the single-line text views of the hall notice's TextSwitcher (layout hall_top_notice).
 */
class TitleViewFactory implements ViewSwitcher.ViewFactory {
	private final Context context;

	TitleViewFactory(Context context) {
		this.context = context;
	}

	@Override
	public View makeView() {
		TextView text = new TextView(context);
		// One line, centred vertically, white.
		text.setSingleLine(true);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setTextColor(context.getResources().getColor(R.color.white));
		return text;
	}
}
