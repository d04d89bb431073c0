package cn.lorlalin.moplusand.uinew.widget.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds the rows of a WheelView from a row layout and the text of each item.
 */
public abstract class AbstractWheelAdapter {

	protected Context context;
	private int itemResource;
	private int itemTextResource;

	protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = cachedView;
		if (view == null) {
			view = itemResource != 0 ? LayoutInflater.from(context).inflate(itemResource, parent, false)
					: new TextView(context);
		}
		TextView text = itemTextResource != 0 ? (TextView) view.findViewById(itemTextResource)
				: (view instanceof TextView ? (TextView) view : null);
		if (text != null) {
			text.setText(getItemText(index));
		}
		return view;
	}
}
