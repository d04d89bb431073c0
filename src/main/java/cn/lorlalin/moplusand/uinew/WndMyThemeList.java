/*
 * Lists the user's locally held themes and reacts to theme actions made from the list. The adapter
 * reads its rows straight from ThemeManager's local list each time, so this screen never keeps its
 * own copy. Loads start from pull-to-refresh, from next-page, or on resume when the local list is
 * empty. ThemeManager reports results back through ThemeChangeListener, whose callbacks call
 * refreshList to sync the header, footer and adapter. Tapping a theme's action in the adapter
 * buys, downloads or toggles it, while tapping the row opens its detail page.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;

import cn.lorlalin.moplusand.social.ThemeList;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.uinew.adapter.ThemeStoreAdapter;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

import java.util.ArrayList;

/**
 * 我的主题
 */
public class WndMyThemeList extends WndBaseActivity implements View.OnClickListener{
	
	ImageButton backButton = null;
	PullToRefreshListView2 themeListView = null;

	ThemeStoreAdapter themeAdapter;
	
	@Override
	public void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uithemestore);
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.friend_addfriend, View.INVISIBLE, R.id.RightButton);
		setTitleResWithClick(R.string.my_themes, (View.OnClickListener)null);
		backButton.setOnClickListener(this);
		
		initListView();
	}
	
	/**
	 * Created and registered in onPrepare; onFinish nulls it and passes that null to setListener.
	 */
	public ThemeChangeListener themeListener; 
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		themeListener = new ThemeChangeListener();
		ThemeManager.getInstance().setListener(themeListener);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		themeListener = null;
		ThemeManager.getInstance().setListener(themeListener);
	}

	@Override
	protected void onAfterResume(){
		super.onAfterResume();
		
		// refreshList returns true only when the local list holds at least one theme, so a load
		// starts here on a null or empty list and is skipped otherwise.
		if (!refreshList()) {
			loadThemes(false);
		}
	}

	private void initListView() {
		themeListView = (PullToRefreshListView2)findViewById(R.id.list_view);
		themeListView.createHeader(10);
		
		themeAdapter = new ThemeStoreAdapter(this, new ThemeStoreAdapter.ThemeStoreCallback() {
			@Override
			public ArrayList<ThemeList.Theme> getThemes() {
				return ThemeManager.getInstance().getLocalThemes();
			}

			@Override
			public void onThemeClick(ThemeList.Theme item) {
				// Three-way choice: unpurchased goes to purchaseTheme; purchased but not
				// downloaded goes to downloadTheme with theme_url; purchased and downloaded
				// toggles the used flag.
				if (item.purchased.equals("1")) { // 已购买
					if (ThemeManager.getInstance().isThemeDownloaded(item.id)) { // 已下载
						// Flips the flag: used "1" sends "0", and "0" or any other value sends
						// "1".
						String s = item.used.equals("1")? "0":"1";
						ThemeManager.getInstance().useTheme(item.id, s);
					} else { // 未下载
						ThemeManager.getInstance().downloadTheme(item.id, item.theme_url);
					}
				} else { // 未购买
					ThemeManager.getInstance().purchaseTheme(item.id);
				}
			}
		});
		
		themeListView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadThemes(false);
			}
		});
		
		themeListView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener() {
			@Override
			public void onNextPage() {
				loadThemes(true);
			}
		});
		
		themeListView.setOnScrollListener(new ListScrollListener());
		// The header text is the last_update_time string followed by the stored refresh time.
		themeListView.setLastUpdated(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(7));
		themeListView.setOnItemClickListener(new ThemeItemClickListener());
		themeListView.setAdapter(themeAdapter);
	}

	/**
	 * A next-page load only asks ThemeManager for more. A full reload also scrolls to the top and
	 * shows the refreshing header while the manager reports it is loading, or hides the header
	 * otherwise.
	 */
	private void loadThemes(boolean isNext) {
		
		ThemeManager.getInstance().loadLocalThemes(isNext);
		
		if (!isNext) {
			themeListView.setSelection(0);
			if (ThemeManager.getInstance().isLoadingLocal()) {
				themeListView.startRefresh();
			} else {
				themeListView.hideHeader();
			}
		}
	}

	/**
	 * Copies ThemeManager's paging and loading flags onto the list view, then redraws the adapter.
	 * Callers can use the return value to tell whether any themes are shown.
	 */
	private boolean refreshList() {
		boolean showResult = false;
		
		ArrayList<ThemeList.Theme> themes = ThemeManager.getInstance().getLocalThemes();

		themeListView.setNextPageExsits(ThemeManager.getInstance().hasMoreLocal());
		themeListView.setNextPageIsLoad(ThemeManager.getInstance().isLoadingMoreLocal());
		if (ThemeManager.getInstance().isLoadingLocal()) {
			themeListView.startRefresh();
		} else {
			themeListView.hideHeader();
		}
		
		themeAdapter.notifyDataSetChanged();
		
		showResult = themes != null && themes.size() > 0;
		return showResult;
	}
	
	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		
		if (v == backButton) {	
			finish();
		} 
	}
	
	
	public class ThemeChangeListener implements ThemeManager.ThemeListener {
		@Override
		public void onThemeUsed(int ret, String used) {
			// Only ret 1 triggers a refresh; other values are ignored.
			if (ret == 1) {
				refreshList();
				// Only enabling a theme clears the ThemeResources cache; disabling just refreshes
				// the list.
				if (used!= null && used.equals("1")) {
					// 如果是启用主题，清理缓存
					ThemeResources.getInstance().clearCache();					
				}
			}
		}

		@Override
		public void onThemePurchased(int ret) {
			if (ret == 1) {
				refreshList();
			}
		}

		@Override
		public void onDownloadFinished(int result, String url) {
			if (result == 1) {
				refreshList();
			}
		}

		@Override
		public void onDownloadProgress(int result, int percent, String url) {
			// Every successful progress report redraws the whole list, so each percent step costs
			// a full notifyDataSetChanged.
			if (result == 1) {
				refreshList();
			}
		}

		@Override
		public void onLocalLoaded(int ret) {
			// Refreshes whatever ret is, so the header state is updated after failed loads too.
			refreshList();
		}

		@Override
		public void onOnlineLoaded(int ret, boolean isMore) {
		}

		@Override
		public void onDetailLoaded(int ret) {
		}
	}
	
	public class ThemeItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// The click position arg2 indexes the same local list the adapter reads.
			ArrayList<ThemeList.Theme> themes = ThemeManager.getInstance().getLocalThemes();
			PageNavigator.openThemeContentPage(themes.get(arg2).id);	
		}
	}
}
