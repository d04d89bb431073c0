/*
 * FilterItem subclass adding nothing but a constructor that always takes the icon argument.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.graphics.drawable.Drawable;

public class MenuPopupItem extends FilterItem {
	public MenuPopupItem(int actionId, String title, Drawable icon) {
		super(actionId, title, icon);
	}
}
