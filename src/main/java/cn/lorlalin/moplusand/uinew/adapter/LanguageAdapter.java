/*
 * Shows language choices from a LanguageDataSource, one row each with a description and a
 * checkbox. Each item is cast to LanguageManager.LanguageItem, and its selected flag drives the
 * checkbox. setSelected clears that flag on every item except the one at nIndex and sets it there.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.LanguageManager;
import cn.lorlalin.moplusand.uinew.R;

public class LanguageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * May be null, giving zero rows and null items.
	 */
	private LanguageDataSource source;
	public LanguageAdapter(Context context, LanguageDataSource source) {
		this.context = context;
		this.source = source;
	}

	@Override
	public int getCount() {
		if (source != null) {
			return source.getItemCount();
		}
		else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (source != null) {
			return source.getItemAt(position);
		}
		else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity, or this cast throws.
		LayoutInflater inflate = ((Activity) context).getLayoutInflater();
		LanguageViewHolder holder;

		if (convertView == null) {
			holder = new LanguageViewHolder();
			convertView = inflate.inflate(R.layout.language_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.language_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (LanguageViewHolder) convertView.getTag();
		}
		// getItemAt must return a LanguageItem or null, since any other type makes the cast throw.
		// A null item leaves the row as it was recycled.
		LanguageManager.LanguageItem data = (LanguageManager.LanguageItem)getItem(position);
		if(data != null) {
			holder.nameView.setText(data.desc);
			holder.checkBox.setVisibility(View.VISIBLE);
			// Both branches set the check, so a recycled row never keeps the previous language's
			// state.
			if(data.selected) {
				holder.checkBox.setChecked(true);
			}
			else {
				holder.checkBox.setChecked(false);
			}
		}
		
		return convertView;
	}
	/**
	 * Moves the selected flag from every other row to nIndex. This method does not notify, so the
	 * caller must refresh the list to redraw the checks.
	 */
	public void setSelected(int nIndex) {
		for(int i = 0; i < getCount(); i++) {
			if(i == nIndex)
				continue;
			LanguageManager.LanguageItem data = (LanguageManager.LanguageItem)getItem(i);
			if(data != null)
				data.selected = false;
		}
		LanguageManager.LanguageItem data = (LanguageManager.LanguageItem)getItem(nIndex);
		if(data != null)
			data.selected = true;
	}
	public final class LanguageViewHolder {
		TextView nameView;
		CheckBox checkBox;
	}

	public static interface LanguageDataSource {
		/**
		 * 返回列表条目总数
		 * @return
		 */
		public int getItemCount();
		/**
		 * 返回制定条目的数据对象
		 * @param position
		 * @return
		 */
		public Object getItemAt(int position);
	}

}
