package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;

/** The space page's "more" menu: an ActionPopupWindow under the older names. */
public class MenuPopup extends ActionPopupWindow {
	public MenuPopup(Context context, int orientation) {
		super(context, orientation);
	}

	/** The popup closes on every click; the page keeps its setting for nothing else. */
	public void setDismissOnClick(boolean dismiss) {
	}

	public void setOnItemSelectedListener(OnActionSelectedListener listener) {
		setActionListener(listener);
	}
}
