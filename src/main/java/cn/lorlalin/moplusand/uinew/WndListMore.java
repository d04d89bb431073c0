/*
 * Shows a secondary menu passed in as JSON under the "more_list" intent extra. onPreCreate parses
 * it with Gson into MenuItem2 objects and closes the screen if there are no extras, the parse
 * throws, or the list comes back null or empty. Each entry is drawn with its name and icon through
 * MoreAdapter, and a tap opens the page named by that entry's jumpui through PageNavigator.
 */
package cn.lorlalin.moplusand.uinew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.MenuItem2;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WndListMore extends WndBaseActivity{
	
	private PullToRefreshListView2 moreListView;
	/**
	 * Filled once in onPreCreate and then read by both the adapter and the click listener.
	 */
	private List<MenuItem2> moreItems;
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		setContentView(R.layout.uilist_more);
		setTitleResWithClick(R.string.more_str, null);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
		} else {
			String more_list_json = extras.getString("more_list");
			try {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// MenuItem2 objects rather than plain maps.
				moreItems = gson.fromJson(more_list_json, new TypeToken<List<MenuItem2>>(){}.getType());
			} catch (Exception e) {
				finish();
				return;
			}
			// Gson's fromJson returns null for a null or empty string, which covers a missing
			// "more_list" extra.
			if (moreItems == null || moreItems.size() == 0) {
				finish();
				return;
			}
			
			ImageButton leftBtn = setTitleButton(R.drawable.title_back_bg,View.VISIBLE, R.id.LeftButton);
			leftBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// INVISIBLE hides the right button but, unlike GONE, keeps its space in the title
			// layout.
			setTitleButton(R.drawable.title_back_bg,View.INVISIBLE, R.id.RightButton);
			moreListView = (PullToRefreshListView2) findViewById(R.id.morelistview);
			moreListView.createHeader(10);
			MoreAdapter adp = new MoreAdapter();
			moreListView.setAdapter(adp);
			
			moreListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					if (moreItems == null || moreItems.size() == 0) {
					} else {
						// The click position is used directly as the index into moreItems.
						PageNavigator.openPage(moreItems.get(position).jumpui);
					}
				}
			});
		}
	}
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
	}

	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
	}
	/**
	 * getItem returns null and getItemId returns 0, so rows are identified only by position.
	 */
	private class MoreAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			if(moreItems == null || moreItems.size() == 0)
				return 0;
			return moreItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Each row is inflated once, and its views are cached in a ViewHolder stored as the
			// tag so recycled rows skip findViewById.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(WndListMore.this).inflate(R.layout.uilist_more_item, null);
				vh.icon = (ImageView) convertView.findViewById(R.id.icon);
				vh.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// With no items the method returns null instead of a row.
			if (moreItems == null || moreItems.size() == 0) {
				convertView = null;
			} else {
				MenuItem2 m = moreItems.get(position);
				vh.name.setText(m.name);
				ImageLoader.getInstance().displayImage(vh.icon, m.icon, 0, null, 0, 0);
			}
			return convertView;
		}
		class ViewHolder{
			private ImageView icon;
			private TextView name;
		}
	}
}
