/*
 * Shows a drop-down filter popup below an anchor view and reports the user's pick through
 * FilterListener. createPopup inflates the layout and wires the click handlers, and must run
 * before show. show stores sex, range and code, maps the filter string to one of four modes and
 * calls refreshLists to fill the views; showAtView then places the arrow and displays the window.
 * Modes 0 (time range) and 1 (gender) use fixed button panels, while modes 2 (province and city)
 * and 3 (tag group and label) use two linked lists. The outer selectedIndex is shared by the list
 * click handlers, the selection searches and the left-hand adapters that highlight from it.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lorlalin.moplusand.core.model.City;
import cn.lorlalin.moplusand.core.model.Province;
import cn.lorlalin.moplusand.social.ChatLabelList.ChatLabelItem;
import cn.lorlalin.moplusand.social.CrTopList;
import cn.lorlalin.moplusand.social.CrTopList.CrTypeGroup;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterPopup implements View.OnClickListener {
	private PopupCancelWindow popupWindow;
	private Activity activity;
	private FilterListener listener;
	/**
	 * Gender choice: 0 marks the first right button and 1 the second, as refreshRightButton and
	 * onClick use it.
	 */
	private byte sex = 0;
	/**
	 * Button index 0 to 3 for the time range; setRangeIndex and getRangeCode convert it to and
	 * from the range code that callers pass in and receive.
	 */
	private byte rangeIndex = 0;
	/**
	 * Display mode: 0 time range, 1 gender, 2 province and city lists, 3 tag group and label
	 * lists; set by show and checked by each handler.
	 */
	private byte filterType = 0;
	/**
	 * Code passed to show; confirmSelection reports it unchanged when the lists are hidden.
	 */
	private String cityCode = "";
	private ImageView arrowView;
	/**
	 * Row of the left list currently chosen, a province in mode 2 or a tag group in mode 3;
	 * ProvinceAdapter and TagAdapter read it to highlight their row.
	 */
	private int selectedIndex = 0;
	/**
	 * List given to show in mode 2; provinceArray is an array copy of it, rebuilt in refreshLists
	 * when the contents differ.
	 */
	private List<Province> provinceList;
	private Province[] provinceArray = null;
	/**
	 * List given to show in mode 3; refreshLists copies the reference into tagTypes, which the
	 * handlers and adapters read.
	 */
	private List<CrTypeGroup> tagTypeList;
	private List<CrTypeGroup> tagTypes;
	private ProvinceAdapter provinceAdapter = null;
	private CityAdapter cityAdapter = null;
	private ListView provinceListView = null;
	private ListView cityListView = null;
	private ScrollView rightScrollView = null;
	private ScrollView leftScrollView = null;
	private TagAdapter tagAdapter = null;
	// 窗口管理器
	protected WindowManager windowManager;

	/**
	 * onFilterSelected carries the sex, a city code or label id, its display name (empty for the
	 * button panels) and the range code from getRangeCode.
	 */
	public interface FilterListener {
		void onFilterSelected(byte sex, String cityCode, String cityName, int nRangeIndex);

		void onPopupDismissed();
	}

	public FilterPopup(Activity act) {
		activity = act;
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setListener(FilterListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the given listener, replacing any set by setListener, and has to run before show or
	 * showAtView because they use the views found here.
	 */
	public PopupCancelWindow createPopup(View tagView, FilterListener listerner) {
		listener = listerner;
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.popfilterview, null);
		arrowView = (ImageView) view.findViewById(R.id.arrow_up);
		popupWindow = new PopupCancelWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Fires on every dismissal, including those that follow a selection, so in that case
		// onPopupDismissed arrives after onFilterSelected.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onPopupDismissed();
				}
			}
		});
		provinceListView = (ListView) view.findViewById(R.id.left_pop_list);
		cityListView = (ListView) view.findViewById(R.id.right_pop_list);
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In mode 2 a new province row rebinds the right list to that province's cities
				// with the first city marked; tapping the row already selected does nothing.
				if (filterType == 2) {
					if (provinceArray != null && position < provinceArray.length) {
						int nLastIndex = selectedIndex;
						selectedIndex = position;
						if (nLastIndex != selectedIndex) {
							provinceAdapter.notifyDataSetChanged();
							bindCityAdapter(cityListView, getCityNames(provinceArray[selectedIndex].getCitys()), 0);
						}
					}
				} else if (filterType == 3) {
					// Mode 3 works the same way with tag groups and their labels.
					if (tagTypes != null && position < tagTypes.size()) {
						int nLastIndex = selectedIndex;
						selectedIndex = position;
						if (nLastIndex != selectedIndex) {
							tagAdapter.notifyDataSetChanged();
							bindLabelAdapter(cityListView, tagTypes.get(selectedIndex).labels, 0);
						}
					}
				}
			}

		});
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is used as the city index within the province at
				// selectedIndex; after reporting, the popup closes, which also fires
				// onPopupDismissed.
				if (filterType == 2) {
					if (cityAdapter != null) {
						cityAdapter.setSelectedIndex(position);
					}
					City[] city = provinceArray[selectedIndex].getCitys();
					if (listener != null) {
						listener.onFilterSelected(sex, city[position].getCcode(), city[position].getCname(), getRangeCode());
					}
					dismiss();

				} else if (filterType == 3) {
					if (cityAdapter != null) {
						cityAdapter.setSelectedIndex(position);
					}
					// Labels come from the group at selectedIndex, so the left list must have been
					// bound first.
					ChatLabelItem[] labels = tagTypes.get(selectedIndex).labels;
					if (listener != null) {
						listener.onFilterSelected(sex, labels[position].lid, labels[position].lname, getRangeCode());
					}
					dismiss();
				}
			}
		});
		rightScrollView = (ScrollView) view.findViewById(R.id.right_pop_view);
		leftScrollView = (ScrollView) view.findViewById(R.id.left_pop_view);
		// Only the right panel's four buttons go to onClick; the left panel entry is just a label
		// filled by setLeftButton.
		rightScrollView.findViewById(R.id.right_view_btn1).setOnClickListener(this);
		rightScrollView.findViewById(R.id.right_view_btn2).setOnClickListener(this);
		rightScrollView.findViewById(R.id.right_view_btn3).setOnClickListener(this);
		rightScrollView.findViewById(R.id.right_view_btn4).setOnClickListener(this);
		return popupWindow;
	}

	/**
	 * Maps a range code to a button index: 1 to 0, 2 to 1, 3 to 2, and anything else, such as 0 or
	 * 7, to 3.
	 */
	private void setRangeIndex(int range) {
		if (range == 1) {
			rangeIndex = 0;
		} else if (range == 2) {
			rangeIndex = 1;
		} else if (range == 3) {
			rangeIndex = 2;
		} else {
			rangeIndex = 3;
		}
	}

	/**
	 * Inverse of setRangeIndex for indexes 0 to 3; index 3 gives 0, so a range of 0 round-trips as
	 * 0 while an unknown code such as 7 also comes back as 0.
	 */
	private int getRangeCode() {
		return rangeIndex == 0 ? 1 : (rangeIndex == 1 ? 2 : (rangeIndex == 2 ? 3 :0));
	}

	/**
	 * Scans every group and label for the given id; the loops do not stop on a match, so the last
	 * match sets selectedIndex and the right list. With no match the first group is shown with its
	 * first label marked, which needs tagTypes to be non-empty, as refreshLists checks before
	 * calling.
	 */
	private void selectTagLabel(String strCityCode) {
		if (tagTypes != null) {
			boolean isFind = false;
			for (int i = 0; i < tagTypes.size(); i++) {
				for (int j = 0; j < tagTypes.get(i).labels.length; j++) {
					if (tagTypes.get(i).labels[j].lid.equals(strCityCode)) {
						selectedIndex = i;
						bindLabelAdapter(cityListView, tagTypes.get(i).labels, j);
						isFind = true;
					}
				}
			}
			if (!isFind) {
				selectedIndex = 0;
				bindLabelAdapter(cityListView, tagTypes.get(selectedIndex).labels, 0);
			}

		}
	}

	/**
	 * Searches provinceList for the city code, then binds that province's cities from
	 * provinceArray, which holds the same elements in the same order. A null or empty code, a null
	 * list or no match all fall back to the first province and its first city.
	 */
	private void selectCityByCode(String strCityCode) {
		if (strCityCode == null || strCityCode.equals("") || provinceList == null) {
			selectedIndex = 0;
			bindCityAdapter(cityListView, getCityNames(provinceArray[selectedIndex].getCitys()), 0);
			return;
		}

		boolean isSearch = false;
		for (int i = 0; i < provinceList.size(); i++) {
			for (int j = 0; j < provinceList.get(i).getCitys().length; j++) {
				if (strCityCode.equals(provinceList.get(i).getCitys()[j].getCcode())) {
					selectedIndex = i;
					bindCityAdapter(cityListView, getCityNames(provinceArray[selectedIndex].getCitys()), j);
					isSearch = true;
					// The break ends only the scan of this province's cities; the outer loop goes
					// on over the remaining provinces.
					break;
				}
			}
		}
		if (!isSearch) {
			selectedIndex = 0;
			bindCityAdapter(cityListView, getCityNames(provinceArray[selectedIndex].getCitys()), 0);
		}
	}

	/**
	 * Used by the right buttons. When the province list is hidden, as in modes 0 and 1, the stored
	 * cityCode is reported with an empty name; otherwise the city at the city adapter's selected
	 * index in the selected province is reported. The popup is dismissed afterwards.
	 */
	private void confirmSelection() {
		String code = "";
		String cityName = "";
		if (provinceListView == null || provinceListView.getVisibility() != View.VISIBLE) {
			code = cityCode;
		} else {
			code = provinceArray[selectedIndex].getCitys()[cityAdapter.getSelectedIndex()].getCcode();
			cityName = provinceArray[selectedIndex].getCitys()[cityAdapter.getSelectedIndex()].getCname();
		}
		if (listener != null) {
			listener.onFilterSelected(sex, code, cityName, getRangeCode());
		}
		dismiss();
	}

	/**
	 * Fills the single left-panel entry with the mode's icon and title and gives it a white
	 * background.
	 */
	private void setLeftButton(int nImageId, int nStringId) {
		ImageView image = (ImageView) leftScrollView.findViewById(R.id.leftview_btn1).findViewById(R.id.item_image);
		image.setVisibility(View.VISIBLE);
		image.setImageResource(nImageId);
		TextView tv = (TextView) leftScrollView.findViewById(R.id.leftview_btn1).findViewById(R.id.image_text_tv);
		tv.setText(nStringId);
		leftScrollView.findViewById(R.id.leftview_btn1).setBackgroundColor(
		        activity.getResources().getColor(R.color.white));

	}

	/**
	 * Restyles one right button, picked by index 0 to 3. In gender mode the texts are girl and
	 * boy, and indexes 2 and 3 get string 0, so their text is left unset and those buttons are
	 * hidden; other modes show the four time labels. A button is highlighted when its index equals
	 * rangeIndex in mode 0 or sex otherwise, so sex 1 highlights the second button.
	 */
	private void refreshRightButton(int nIndex) {
		int nItemID = R.id.right_view_btn1;
		int nStringId = filterType == 1 ? R.string.search_girl : R.string.title_search_time_ours;
		switch (nIndex) {
		case 1:
			nItemID = R.id.right_view_btn2;
			nStringId = filterType == 1 ? R.string.search_boy : R.string.title_search_time_day;
			break;
		case 2:
			nItemID = R.id.right_view_btn3;
			nStringId = filterType == 1 ? 0 : R.string.title_search_time_week;
			break;
		case 3:
			nItemID = R.id.right_view_btn4;
			nStringId = filterType == 1 ? 0 : R.string.title_search_time_all;
			break;
		case 0:
		default:
			break;

		}
		boolean bSelect = false;
		if (filterType == 0) {
			bSelect = (nIndex == rangeIndex);
		} else {
			bSelect = (nIndex == sex);
		}

		// Only buttons 2 and 3 change visibility, so they reappear when the popup switches from
		// gender to time mode.
		if (nIndex == 2 || nIndex == 3) {
			rightScrollView.findViewById(nItemID).setVisibility(filterType == 1 ? View.GONE : View.VISIBLE);
		}

		TextView lable = (TextView) rightScrollView.findViewById(nItemID).findViewById(R.id.image_text_tv);
		lable.setTextColor(activity.getResources().getColorStateList(
		        bSelect ? R.color.app_normal_fontcolor4 : R.drawable.filter_text_color));
		if (nStringId > 0) {
			lable.setText(nStringId);
		}
		View spliter = rightScrollView.findViewById(nItemID).findViewById(R.id.item_diver_view);
		spliter.setVisibility(View.VISIBLE);
		spliter.setBackgroundColor(activity.getResources().getColor(
		        (bSelect ? R.color.app_normal_fontcolor4 : R.color.spliter)));
	}

	private void refreshRightButtons() {
		refreshRightButton(0);
		refreshRightButton(1);
		refreshRightButton(2);
		refreshRightButton(3);
	}

	/**
	 * Shows the button panels for modes 0 and 1 or the two lists for modes 2 and 3, then fills
	 * whichever is visible. In the list modes it binds the left adapter, selects the row matching
	 * cityCode, scrolls to it when it is past the first row, and redraws the left list so the
	 * highlight follows selectedIndex. A null or empty province or tag list leaves the lists as
	 * they were.
	 */
	private void refreshLists(String cityCode) {
		int bShow = (filterType == 0 || filterType == 1) ? View.VISIBLE : View.GONE;
		int cityShow = (filterType == 2 || filterType == 3) ? View.VISIBLE : View.GONE;
		leftScrollView.setVisibility(bShow);
		rightScrollView.setVisibility(bShow);
		provinceListView.setVisibility(cityShow);
		cityListView.setVisibility(cityShow);

		if (filterType == 0) {
			setLeftButton(R.drawable.ico_filter_timer, R.string.facewall_search_time);
			refreshRightButtons();
		} else if (filterType == 1) {
			setLeftButton(R.drawable.ico_filter_gender, R.string.search_sex);
			refreshRightButtons();
		} else if (filterType == 2) {
			if (provinceList != null && provinceList.size() > 0) {
				// The array and its adapter are built again only when the list has changed.
				if (provinceArray == null || !provinceList.equals(Arrays.asList(provinceArray))) {
					List<Province> tmp = new ArrayList<Province>(provinceList);
					provinceArray = new Province[tmp.size()];
					tmp.toArray(provinceArray);
				}
				// A new array instance gets a new adapter; an unchanged array reuses the existing
				// one.
				if (provinceAdapter == null || provinceAdapter.provinces != provinceArray) {
					provinceAdapter = new ProvinceAdapter(activity, provinceArray);
				}
				provinceListView.setAdapter(provinceAdapter);
				selectCityByCode(cityCode);
				if (selectedIndex > 0) {
					provinceListView.setSelection(selectedIndex);
				}
				provinceAdapter.notifyDataSetChanged();
			}
		} else if (filterType == 3) {
			if (tagTypeList != null && tagTypeList != null && tagTypeList.size() > 0) {
				tagTypes = tagTypeList;
				if (tagAdapter == null || tagAdapter.tagTypes != tagTypes) {
					tagAdapter = new TagAdapter(activity, tagTypes);
				}
				provinceListView.setAdapter(tagAdapter);
				selectTagLabel(cityCode);
				if (selectedIndex > 0) {
					provinceListView.setSelection(selectedIndex);
				}
				tagAdapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onClick(View v) {
		int nID = v.getId();
		switch (nID) {
		case R.id.right_view_btn1:
			if (filterType == 1) {
				sex = 0;
			} else {
				rangeIndex = 0;
			}
			confirmSelection();
			break;
		case R.id.right_view_btn2:
			if (filterType == 1) {
				sex = 1;
			} else {
				rangeIndex = 1;
			}
			confirmSelection();
			break;
		case R.id.right_view_btn3:
			if (filterType == 0) {
				rangeIndex = 2;
				confirmSelection();
			}
			break;
		case R.id.right_view_btn4:
			if (filterType == 0) {
				rangeIndex = 3;
				confirmSelection();
			}
			break;
		}
	}

	/**
	 * The filter is matched by substring in the order 1, 2, 3, 4, so a string containing both 1
	 * and 2 selects gender mode; 3 maps to mode 0 and 4 to mode 3. A null or unmatched filter
	 * keeps the previous mode. The province or tag list is stored only for its own mode.
	 */
	public void show(int sex, int nRange, List<Province> list, List<CrTopList.CrTypeGroup> tags, String cityCode,String filter) {
		this.sex = (byte) sex;
		this.cityCode = cityCode;
		setRangeIndex(nRange);
		if (filter != null && filter.contains("1")) {
			filterType = 1;
		} else if (filter != null && filter.contains("2")) {
			filterType = 2;
			provinceList = list;
		} else if (filter != null && filter.contains("3")) {
			filterType = 0;
		} else if (filter != null && filter.contains("4")) {
			filterType = 3;
			tagTypeList = tags;
		}
		refreshLists(cityCode);
	}

	/**
	 * Closes the window only if it is showing; the dismiss listener then calls onPopupDismissed.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}

	/**
	 * Sets the arrow's left margin so it points at the anchor's centre, then drops the popup below
	 * the anchor. As the popup is screen-wide, the first branch applies whenever the anchor's left
	 * edge is above zero: for an anchor at left 100 and width 200 on a 1080-wide screen, xPos is
	 * 100 minus 880, clamped to 0, so the arrow centre is at 200 and the margin is 200 minus half
	 * the arrow width.
	 */
	public void showAtView(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int rootWidth = screenWidth;
		// place the arrow under the centre of the anchor view
		if (anchorRect.left + rootWidth > screenWidth) {
			int xPos = anchorRect.left - (rootWidth - view.getWidth());
			xPos = xPos < 0 ? 0 : xPos;
			int arrowPos = anchorRect.centerX() - xPos;
			ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
			int arrowWidth = arrowView.getMeasuredWidth();
			param.leftMargin = arrowPos - arrowWidth / 2;
		} else {
			// With the anchor's left edge at 0 or less the popup starts at that edge, unless the
			// anchor is wider than the screen, when it is centred on the anchor.
			int xPos = (view.getWidth() > rootWidth) ? (anchorRect.centerX() - rootWidth / 2) : anchorRect.left;
			int arrowPos = anchorRect.centerX() - xPos;
			ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
			int arrowWidth = arrowView.getMeasuredWidth();
			param.leftMargin = arrowPos - arrowWidth / 2;
		}
		if (popupWindow != null) {
			popupWindow.showAsDropDown(view);
		}
	}

	/**
	 * Each call builds a fresh adapter holding its own selected index; the adapter is not stored
	 * in the cityAdapter field.
	 */
	private void bindCityAdapter(ListView city, String[] cities, int index) {
		CityAdapter adpter = new CityAdapter(activity, cities);
		city.setAdapter(adpter);
		adpter.setSelectedIndex(index);
	}

	private void bindLabelAdapter(ListView city, ChatLabelItem[] labels, int index) {
		LabelAdapter adpter = new LabelAdapter(activity, labels);
		city.setAdapter(adpter);
		adpter.setSelectedIndex(index);
	}

	/**
	 * Copies the names in order, so list positions match indexes into the City array.
	 */
	private String[] getCityNames(City[] citys) {
		String[] names = new String[citys.length];
		for (int i = 0; i < citys.length; i++) {
			names[i] = citys[i].getCname();
		}
		return names;
	}

	/**
	 * Shared row handling for the four list adapters: every row uses one layout, its views cached
	 * in a ViewHolder kept as the view tag, and subclasses style each row in bindView. getItem
	 * returns null and getItemId 0, so the position is a row's only identity.
	 */
	private abstract class BaseFilterAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		protected BaseFilterAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return getItemCount();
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
			// Only a new row gets a holder; recycled rows keep the one set here, which bindView
			// reads back.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.image_text_label, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
				holder.label = (TextView) convertView.findViewById(R.id.image_text_tv);
				holder.divider = convertView.findViewById(R.id.item_diver_view);
				convertView.setTag(holder);
			}
			bindView(convertView, position);
			return convertView;
		}

		abstract protected CharSequence getItemLabel(int index);

		abstract protected int bindView(View view, int index);

		abstract protected int getViewType(int index);

		abstract public int getItemCount();

	}

	final class ViewHolder {
		ImageView icon;
		TextView label;
		View divider;
	}

	/**
	 * Right-list adapter for city names in mode 2; its own selectedIndex hides the outer field and
	 * gives the chosen city the highlight colour on its text and divider.
	 */
	private class CityAdapter extends BaseFilterAdapter {
		private String[] cityNames = null;

		private Context context = null;
		private int selectedIndex = 0;

		protected CityAdapter(Context context, String[] name) {
			super(context);
			this.context = context;
			this.cityNames = name;
		}

		public void setSelectedIndex(int nIdex) {
			selectedIndex = nIdex;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		public int getItemCount() {
			return cityNames.length;
		}

		@Override
		protected CharSequence getItemLabel(int index) {
			return cityNames[index];
		}

		@Override
		protected int bindView(View view, int index) {

			ViewHolder holder = (ViewHolder) view.getTag();
			holder.label.setText(getItemLabel(index));
			boolean bSelect = (index == selectedIndex);
			holder.label.setTextColor(context.getResources().getColorStateList(
			        bSelect ? R.color.app_normal_fontcolor4 : R.drawable.filter_text_color));
			holder.divider.setVisibility(View.VISIBLE);
			holder.divider.setBackgroundColor(context.getResources().getColor(
			        (bSelect ? R.color.app_normal_fontcolor4 : R.color.spliter)));
			return index;
		}

		@Override
		protected int getViewType(int view) {
			return 0;
		}
	}

	/**
	 * 标签列表适配器
	 */
	private class LabelAdapter extends BaseFilterAdapter {
		private ChatLabelItem[] labels = null;

		private Context context = null;
		/**
		 * Selected label in this list, separate from the outer selectedIndex that tracks the
		 * group.
		 */
		private int selectedIndex = 0;

		protected LabelAdapter(Context context, ChatLabelItem[] labels) {
			super(context);
			this.context = context;
			this.labels = labels;
		}

		public void setSelectedIndex(int nIdex) {
			selectedIndex = nIdex;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		public int getItemCount() {
			return labels.length;
		}

		@Override
		protected CharSequence getItemLabel(int index) {
			return labels[index].lname;
		}

		@Override
		protected int bindView(View view, int index) {

			ViewHolder holder = (ViewHolder) view.getTag();
			holder.label.setText(getItemLabel(index));
			boolean bSelect = (index == selectedIndex);
			holder.label.setTextColor(context.getResources().getColorStateList(
			        bSelect ? R.color.app_normal_fontcolor4 : R.drawable.filter_text_color));
			holder.divider.setVisibility(View.VISIBLE);
			holder.divider.setBackgroundColor(context.getResources().getColor(
			        (bSelect ? R.color.app_normal_fontcolor4 : R.color.spliter)));
			return index;
		}

		@Override
		protected int getViewType(int view) {
			return 0;
		}
	}
	/**
	 * Left-list adapter for provinces. Having no selectedIndex field of its own, it reads the
	 * outer one, giving that row a white background and the rest the list colour, so the list must
	 * be notified after that field changes.
	 */
	private class ProvinceAdapter extends BaseFilterAdapter {
		private Province[] provinces = null;

		private Context context = null;

		protected ProvinceAdapter(Context context, Province[] name) {
			super(context);
			this.context = context;
			this.provinces = name;
		}

		public int getItemCount() {
			// A null array counts as an empty list, and an out-of-range index gets an empty label
			// below.
			return provinces != null ? provinces.length : 0;
		}

		@Override
		protected CharSequence getItemLabel(int index) {
			return provinces != null && index < provinces.length ? provinces[index].getPname() : "";
		}

		@Override
		protected int bindView(View view, int index) {

			ViewHolder holder = (ViewHolder) view.getTag();
			// A row without a holder is left unchanged.
			if (holder == null) {
				return index;
			}
			holder.label.setText(getItemLabel(index));
			RelativeLayout relLayout = (RelativeLayout) view.findViewById(R.id.image_text_lable_view);
			boolean bSelect = (index == selectedIndex);
			relLayout.setBackgroundColor(context.getResources().getColor(
			        (bSelect ? R.color.white : R.color.filter_pop_left_bg)));
			return index;
		}

		@Override
		protected int getViewType(int view) {
			return 0;
		}
	}

	/**
	 * Left-list adapter for tag groups in mode 3, labelled by typename and highlighted from the
	 * outer selectedIndex, like ProvinceAdapter.
	 */
	private class TagAdapter extends BaseFilterAdapter {
		private List<CrTypeGroup> tagTypes = null;

		private Context context = null;

		protected TagAdapter(Context context, List<CrTypeGroup> tagtypes) {
			super(context);
			this.context = context;
			this.tagTypes = tagtypes;
		}

		public int getItemCount() {
			return tagTypes != null ? tagTypes.size() : 0;
		}

		@Override
		protected CharSequence getItemLabel(int index) {
			return tagTypes != null && index < tagTypes.size() ? tagTypes.get(index).typename : "";
		}

		@Override
		protected int bindView(View view, int index) {

			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder != null) {
				holder.label.setText(getItemLabel(index));
				RelativeLayout relLayout = (RelativeLayout) view.findViewById(R.id.image_text_lable_view);
				boolean bSelect = (index == selectedIndex);
				relLayout.setBackgroundColor(context.getResources().getColor(
				        (bSelect ? R.color.white : R.color.filter_pop_left_bg)));
			}

			return index;
		}

		@Override
		protected int getViewType(int view) {
			return 0;
		}
	}
}
