/*
 * Builds a drop-down filter panel for a ranking list, with sex radio buttons, a province wheel
 * linked to a city wheel, and a time-range radio set. show inflates the layout, binds the views,
 * wires the wheel listeners, applies the starting city and sex, and then displays the window.
 * setFilter, selectSex and onClick use views bound in show, so show must run first. The
 * wheelScrolling flag is shared by both wheels: change events are ignored while either one is
 * dragged, and the city wheel is rebuilt once the scroll ends. Confirming reads the current wheel
 * positions and radio states and passes sex, city code, city name and time code to the
 * FilterListener.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.core.model.City;
import cn.lorlalin.moplusand.core.model.Province;
import cn.lorlalin.moplusand.uinew.widget.PopupCancelWindow;
import cn.lorlalin.moplusand.uinew.widget.wheel.OnWheelChangedListener;
import cn.lorlalin.moplusand.uinew.widget.wheel.OnWheelClickedListener;
import cn.lorlalin.moplusand.uinew.widget.wheel.OnWheelScrollListener;
import cn.lorlalin.moplusand.uinew.widget.wheel.WheelView;
import cn.lorlalin.moplusand.uinew.widget.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankingFilterPopup implements OnClickListener {

	public interface FilterListener {
		/**
		 * sex is 0 for female and 1 for male; time is 1, 2 or 3 for the hours, day and week
		 * buttons, and 0 otherwise.
		 */
		void onConfirm(byte sex, String cityCode, String cityName, int time);
	}

	/**
	 * Adapter over plain city names; updateCityWheel builds a new one each time the city list is
	 * refreshed.
	 */
	private class CityWheelAdapter extends AbstractWheelAdapter {
		private String[] items = null;

		protected CityWheelAdapter(Context context, String[] name) {
			super(context, R.layout.country_layout, 0);
			setItemTextResource(R.id.country_name);
			items = name;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items[index];
		}
	}

	private Activity activity;
	private PopupCancelWindow popupWindow;
	private Button sureButton = null;
	private Button cancelButton = null;

	private RadioGroup sexGroup;
	private RadioButton femaleButton = null;
	private RadioButton maleButton = null;

	/**
	 * Array copy of provinceList, indexed by the province wheel's position; stays null when the
	 * constructor gets a null list.
	 */
	private Province[] provinces = null;

	/**
	 * True while either wheel is being dragged, so that per-step change events don't rebuild the
	 * city adapter mid-scroll.
	 */
	private boolean wheelScrolling = false;
	private TextView cityText;
	private WheelView countryWheel;
	private WheelView cityWheel;
	/**
	 * Measured with unspecified specs before the window is created, so it is the content's natural
	 * width, not the MATCH_PARENT width of the window.
	 */
	private int popupWidth = 0;

	private FilterListener listener;
	private List<Province> provinceList;

	/**
	 * 0 means female; selectSex treats any other value as male.
	 */
	private byte sex = 0;

	private TextView sexText;

	private RelativeLayout locView;

	private RelativeLayout timerView;

	private RadioButton timeOursButton;

	private RadioButton timeDayButton;

	private RadioButton timeWeekButton;

	private RadioButton timeAllButton;

	/**
	 * The list is copied into an array so that wheel positions index provinces directly.
	 */
	public RankingFilterPopup(List<Province> provinces, Activity act) {
		this.provinceList = provinces;
		this.activity = act;
		if (this.provinceList != null) {
			List<Province> tmp = new ArrayList<Province>(this.provinceList);
			this.provinces = new Province[tmp.size()];
			tmp.toArray(this.provinces);
		}
		this.sex = 0;
	}

	public int getPopupWidth() {
		return popupWidth;
	}

	/**
	 * Each call inflates a new view and window and replaces the earlier references, so dismiss and
	 * showAt act on the most recent window.
	 */
	public PopupCancelWindow show(byte sex, String cityCode, View tagView, FilterListener filterListener) {
		this.listener = filterListener;
		this.sex = sex;
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.uiranking_popupwindow, null);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		popupWidth = view.getMeasuredWidth();
		popupWindow = new PopupCancelWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		sexText = (TextView) view.findViewById(R.id.pop_sex_text);
		sexGroup = (RadioGroup) view.findViewById(R.id.title_search_sex_pop_layout);

		locView = (RelativeLayout) view.findViewById(R.id.filter_loc_view);
		cityText = (TextView) view.findViewById(R.id.pop_local_seltext);
		sureButton = (Button) view.findViewById(R.id.pop_sure_button);
		cancelButton = (Button) view.findViewById(R.id.pop_cancle_button);
		femaleButton = (RadioButton) view.findViewById(R.id.pop_sex_button_female);
		maleButton = (RadioButton) view.findViewById(R.id.pop_sex_button_male);
		countryWheel = (WheelView) view.findViewById(R.id.wheelcountry);
		cityWheel = (WheelView) view.findViewById(R.id.wheelcity);
		femaleButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);

		timerView = (RelativeLayout) view.findViewById(R.id.filter_timer_view);
		timeOursButton = (RadioButton) view.findViewById(R.id.pop_time_ours_button);
		timeDayButton = (RadioButton) view.findViewById(R.id.pop_time_day_button);
		timeWeekButton = (RadioButton) view.findViewById(R.id.pop_time_week_button);
		timeAllButton = (RadioButton) view.findViewById(R.id.pop_time_all_button);
		timeOursButton.setOnClickListener(this);
		timeDayButton.setOnClickListener(this);
		timeDayButton.setOnClickListener(this);
		timeAllButton.setOnClickListener(this);

		countryWheel.setVisibleItems(3);
		countryWheel.setViewAdapter(new ProvinceWheelAdapter(activity, provinces));
		cityWheel.setVisibleItems(3);
		// The new province index is also passed as the city index; updateCityWheel clamps it, so
		// moving to province 5 when it has 3 cities selects city index 2.
		countryWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!wheelScrolling) {
					updateCityWheel(cityWheel, cityNames(provinces[countryWheel.getCurrentItem()].getCitys()), newValue);
				}
			}
		});

		// Clicking a province selects it and resets the city wheel to its first city.
		countryWheel.addClickingListener(new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				countryWheel.setCurrentItem(itemIndex);
				updateCityWheel(cityWheel, cityNames(provinces[countryWheel.getCurrentItem()].getCitys()), 0);
			}
		});

		countryWheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				wheelScrolling = true;
			}

			// After a drag stops, the city list is rebuilt for the landing province and starts at
			// its first city.
			public void onScrollingFinished(WheelView wheel) {
				wheelScrolling = false;
				updateCityWheel(cityWheel, cityNames(provinces[countryWheel.getCurrentItem()].getCitys()), 0);
			}
		});

		// Rebuilds the city wheel with the same names, keeps the new position and updates the city
		// label.
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!wheelScrolling) {
					updateCityWheel(cityWheel, cityNames(provinces[countryWheel.getCurrentItem()].getCitys()), newValue);
				}
			}
		});

		cityWheel.addClickingListener(new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				updateCityWheel(cityWheel, cityNames(provinces[countryWheel.getCurrentItem()].getCitys()), itemIndex);
			}
		});

		cityWheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				wheelScrolling = true;
			}

			// Keeps the position where the drag stopped, so only the label and adapter are
			// refreshed.
			public void onScrollingFinished(WheelView wheel) {
				wheelScrolling = false;
				updateCityWheel(cityWheel, cityNames(provinces[countryWheel.getCurrentItem()].getCitys()), cityWheel.getCurrentItem());
			}
		});

		// Runs after the adapters and listeners are in place, so the starting city also fills the
		// city label.
		selectCityByCode(cityCode);

		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		selectSex(sex);

		popupWindow.showAsDropDown(tagView);
		return popupWindow;
	}

	/**
	 * Scans every city of every province for a matching code. The break leaves only the inner
	 * loop, so if the code appears in several provinces, the last match wins. With no match, or a
	 * null or empty code, it falls back to the first city of the first province.
	 */
	private void selectCityByCode(String cityCode) {
		if (cityCode != null && !cityCode.equals("") && provinceList != null) {
			boolean isSearch = false;
			for (int i = 0; i < provinceList.size(); i++) {
				for (int j = 0; j < provinceList.get(i).getCitys().length; j++) {
					if (cityCode.equals(provinceList.get(i).getCitys()[j].getCcode())) {
						countryWheel.setCurrentItem(i);
						updateCityWheel(cityWheel, cityNames(provinces[countryWheel.getCurrentItem()].getCitys()), j);
						isSearch = true;
						break;
					}
				}
			}
			if (!isSearch) {
				countryWheel.setCurrentItem(0);
				updateCityWheel(cityWheel, cityNames(provinces[countryWheel.getCurrentItem()].getCitys()), 0);
			}
		} else {
			countryWheel.setCurrentItem(0);
			updateCityWheel(cityWheel, cityNames(provinces[countryWheel.getCurrentItem()].getCitys()), 0);
		}
	}

	/**
	 * Maps 1, 2 and 3 to the hours, day and week buttons; any other value checks the all-time
	 * button.
	 */
	private void selectTimeRange(int time) {
		if (time == 1) {
			timeOursButton.setChecked(true);
		} else if (time == 2) {
			timeDayButton.setChecked(true);
		} else if (time == 3) {
			timeWeekButton.setChecked(true);
		} else {
			timeAllButton.setChecked(true);
		}
	}

	/**
	 * Each digit in filterTypeStr turns on one section: '1' for sex, '2' for location, '3' for
	 * time. For example, "13" shows sex and time and hides location. Only visible sections get
	 * their selection reapplied.
	 */
	public void setFilter(String filterTypeStr, byte sex, String cityCode, int time) {
		boolean bShowSex = false;
		boolean bShowLoc = false;
		boolean bShowTimer = false;
		if (filterTypeStr != null && filterTypeStr.contains("1")) {
			bShowSex = true;
		}
		if (filterTypeStr != null && filterTypeStr.contains("2")) {
			bShowLoc = true;
		}
		if (filterTypeStr != null && filterTypeStr.contains("3")) {
			bShowTimer = true;
		}

		this.sex = sex;
		sexText.setVisibility(bShowSex ? View.VISIBLE : View.GONE);
		sexGroup.setVisibility(bShowSex ? View.VISIBLE : View.GONE);
		locView.setVisibility(bShowLoc ? View.VISIBLE : View.GONE);
		timerView.setVisibility(bShowTimer ? View.VISIBLE : View.GONE);
		if (bShowSex) {
			selectSex(sex);
		}
		if (bShowLoc) {
			selectCityByCode(cityCode);
		}
		if (bShowTimer) {
			selectTimeRange(time);
		}
	}

	/**
	 * index is clamped down to the last city, so 3 cities with index 5 gives position 2; the label
	 * then shows the name at the final position.
	 */
	private void updateCityWheel(WheelView city, String[] cities, int index) {
		CityWheelAdapter adapter = new CityWheelAdapter(activity, cities);
		city.setViewAdapter(adapter);
		city.setCurrentItem(index);
		if (cities.length <= city.getCurrentItem()) {
			city.setCurrentItem(cities.length - 1);
		}
		cityText.setText(cities[city.getCurrentItem()]);
	}

	/**
	 * Unlike the city adapter, it tolerates a null array by reporting no items and returning empty
	 * text.
	 */
	private class ProvinceWheelAdapter extends AbstractWheelAdapter {
		private Province[] items = null;

		protected ProvinceWheelAdapter(Context context, Province[] name) {
			super(context, R.layout.country_layout, 0);
			setItemTextResource(R.id.country_name);
			items = name;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return items != null ? items.length : 0;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items != null && index < items.length ? items[index].getPname() : "";
		}
	}

	/**
	 * 0 checks the female button; every other value checks the male one.
	 */
	public void selectSex(int sex) {
		if (sex == 0) {
			femaleButton.setChecked(true);
		} else {
			maleButton.setChecked(true);
		}
	}

	/**
	 * Names keep the same order as the City array, so a city-wheel position maps back to the
	 * matching City.
	 */
	private String[] cityNames(City[] citys) {
		String[] names = new String[citys.length];
		for (int i = 0; i < citys.length; i++) {
			names[i] = citys[i].getCname();
		}
		return names;
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		if (nId == R.id.pop_sex_button_female || nId == R.id.pop_sex_button_male) {
			// The sex field is updated here, so confirming reports the button the user last
			// tapped.
			sex = nId == R.id.pop_sex_button_female ? (byte) 0 : (byte) 1;
			selectSex(sex);
		} else if (nId == R.id.pop_sure_button) {
			if (popupWindow != null)
				popupWindow.dismiss();
			// The province and city wheel positions index into provinces; the same pair is used
			// again for the name passed to the listener.
			String cityCode = provinces[countryWheel.getCurrentItem()].getCitys()[cityWheel.getCurrentItem()].getCcode();
			// Stays 0 when the all-time button, or no time button, is checked.
			int time = 0;
			if (timeOursButton.isChecked()) {
				time = 1;
			} else if (timeDayButton.isChecked()) {
				time = 2;
			} else if (timeWeekButton.isChecked()) {
				time = 3;
			}
			if (listener != null) {
				listener.onConfirm(sex, cityCode, provinces[countryWheel.getCurrentItem()].getCitys()[cityWheel.getCurrentItem()].getCname(),time);
			}
		} else if (nId == R.id.pop_cancle_button) {
			if (popupWindow != null)
				popupWindow.dismiss();
		}
	}

	public void dismiss() {
		// Only dismisses a window that is currently showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void showAt(View view) {
		// Reopens the last window built by show below the given view; does nothing before show has
		// run.
		if (popupWindow != null) {
			popupWindow.showAsDropDown(view);
		}
	}
}
