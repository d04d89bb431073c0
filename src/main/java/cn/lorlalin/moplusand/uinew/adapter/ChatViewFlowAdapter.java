package cn.lorlalin.moplusand.uinew.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter of a ViewFlow whose pages are views built in advance by the caller.
 */
public class ChatViewFlowAdapter extends BaseAdapter {

	private ArrayList<View> views = new ArrayList<View>();

	public void addView(View view) {
		views.add(view);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views.get(position);
	}
}
