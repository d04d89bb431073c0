package cn.lorlalin.moplusand.uinew.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionPopupWindow menu or of a title tab strip: the action id (also the tab's
 * tag), its text and an optional icon.
 */
public class FilterItem {
	private int actionId;
	private String title;
	private Drawable icon;
	private String iconUrl;
	private boolean selected;
	private boolean cancelItem;
	private boolean showArrow;

	public FilterItem(int actionId, String title) {
		this(actionId, title, null);
	}

	public FilterItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return title;
	}

	public String getText() {
		return title;
	}

	/**
	 * The tab tag is the action id, so a click handler reads it back as an Integer.
	 */
	public Integer getTagValue() {
		return actionId;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * A tab starts checked when it is selected or marked with the arrow of the current tab.
	 */
	public boolean isChecked() {
		return selected || showArrow;
	}

	public boolean isCancelItem() {
		return cancelItem;
	}

	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
	}
}
