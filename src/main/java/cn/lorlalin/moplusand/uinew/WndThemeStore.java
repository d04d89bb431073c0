/*
 * Theme store screen: a pull-to-refresh list of ThemeManager's online themes, with a carousel of
 * recommended themes in the list header. ThemeStoreAdapter reads the themes through its callback
 * and sends button taps to use, download or purchase, while row and banner taps open the theme
 * detail page. ThemeStoreListener is registered in onPrepare and re-runs updateList after load,
 * use, purchase and download events. updateList syncs the refresh and next-page indicators, and it
 * rebuilds the header when asked to, which happens on resume and after a first-page load.
 * onAfterResume shows the cached data and starts a first-page load only when no online themes are
 * cached.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.ThemeList;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.uinew.adapter.ChatViewFlowAdapter;
import cn.lorlalin.moplusand.uinew.adapter.ThemeStoreAdapter;
import cn.lorlalin.moplusand.uinew.widget.CircleFlowIndicator;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;
import cn.lorlalin.moplusand.uinew.widget.ViewFlow;

import java.util.ArrayList;

public class WndThemeStore extends WndBaseActivity implements
		View.OnClickListener {
	ImageButton backButton = null;
	PullToRefreshListView2 listView = null;
	ThemeStoreAdapter adapter;
	public ThemeStoreListener themeListener;
	private ViewFlow previewFlow;
	private ChatViewFlowAdapter previewAdapter;

	LinearLayout headerContainer = null;

	@Override
	public void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uithemestore);
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE,
				R.id.LeftButton);
		// The right title button opens the "my_themelist" page.
		ImageButton rightButton = setTitleButton(
				R.drawable.ui_setting_right_icon, View.VISIBLE,
				R.id.RightButton);
		setTitleResWithClick(R.string.theme_store, null);
		backButton.setOnClickListener(this);

		// The header container is made once and added as list header before setAdapter.
		// buildRecommendHeader only swaps its children.
		headerContainer = new LinearLayout(this);
		headerContainer.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PageNavigator.openPageById("my_themelist");
			}
		});
		initListView();

	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		themeListener = new ThemeStoreListener();
		ThemeManager.getInstance().setListener(themeListener);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		themeListener = null;
		ThemeManager.getInstance().setListener(themeListener);
	}

	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		// updateList(true) also rebuilds the recommended header; a false result means no online
		// themes are cached, so the first page is requested.
		boolean re = updateList(true);
		if (re == false) {
			loadPage(false);
		}
	}

	private void initListView()
	{
		listView = (PullToRefreshListView2) findViewById(R.id.list_view);
		listView.createHeader(10);
		adapter = new ThemeStoreAdapter(this,
				new ThemeStoreAdapter.ThemeStoreCallback() {

					@Override
					public ArrayList<ThemeList.Theme> getThemes() {
						return ThemeManager.getInstance().getOnlineThemes();
					}

					@Override
					public void onThemeClick(ThemeList.Theme item) {
						// Purchased and downloaded themes flip used between "1" and "0", purchased
						// themes that are not yet downloaded start a download, and all others
						// start a purchase; results return through ThemeStoreListener.
						if (item.purchased.equals("1")) {
							if (ThemeManager.getInstance().isThemeDownloaded(
									item.id)) {
								String newUsed = item.used.equals("1") ? "0"
										: "1";
								ThemeManager.getInstance().useTheme(item.id,
										newUsed);
							} else {
								ThemeManager.getInstance().downloadTheme(
										item.id, item.theme_url);
							}
						} else {
							ThemeManager.getInstance().purchaseTheme(item.id);
						}
					}
				});
		// Pull-to-refresh reloads the first page (nextPage false), while reaching the list end
		// requests the next one.
		listView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadPage(false);
			}
		});
		listView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener() {
					@Override
					public void onNextPage() {
						loadPage(true);
					}
				});
		listView.setOnScrollListener(new ListScrollListener());
		listView.setLastUpdated(getString(R.string.last_update_time)
				+ AppPrefs.getRefreshTime(7));
		listView.setOnItemClickListener(new ThemeItemClickListener());
		listView.addHeaderView(headerContainer);
		listView.setAdapter(adapter);
	}

	/**
	 * The request is issued first. For a first-page load, the list is then scrolled to the top,
	 * and the spinner is shown only if ThemeManager already reports an online load in progress;
	 * otherwise the header is hidden.
	 */
	private void loadPage(boolean nextPage) {
		ThemeManager.getInstance().loadOnlineThemes(nextPage);
		if(!nextPage)
		{
			listView.setSelection(0);
			if(ThemeManager.getInstance().isLoadingOnline())
				listView.startRefresh();
			else
				listView.hideHeader();
		}
	}

	/**
	 * Returns true when at least one online theme is cached. When first is true, the recommended
	 * header is also rebuilt; onOnlineLoaded passes !isNext, so only first-page loads rebuild it.
	 */
	private boolean updateList(boolean first)
	{
		if (first)
			buildRecommendHeader();
		DebugLog.log("------go---" + ThemeManager.getInstance().isLoadingOnline());
		ArrayList<ThemeList.Theme> themes = ThemeManager.getInstance()
				.getOnlineThemes();
		listView.setNextPageExsits(ThemeManager.getInstance().hasMoreOnline());
		listView.setNextPageIsLoad(ThemeManager.getInstance().isLoadingMoreOnline());
		if(ThemeManager.getInstance().isLoadingOnline())
			listView.startRefresh();
		else
			listView.hideHeader();
		adapter.notifyDataSetChanged();
		return themes != null && themes.size() > 0;
	}

	// Rebuilds the recommended-themes banner inside the list header
	private View buildRecommendHeader() {
		final ArrayList<ThemeList.Theme> recommendList = ThemeManager.getInstance()
				.getRecommendedThemes();
		headerContainer.removeAllViews();
		// A null or empty recommended list leaves the header container with no children.
		if (recommendList == null || recommendList.size() == 0)
			return headerContainer;
		// inflate with a root attaches the layout into headerContainer and returns it, so p is
		// headerContainer's list layout params, fixed here at 180 dp high.
		View tabView = LayoutInflater.from(this).inflate(R.layout.viewflow,
				headerContainer);
		android.view.ViewGroup.LayoutParams p = tabView.getLayoutParams();
		p.height = DensityUtil.dipToPx(180);
		previewFlow = (ViewFlow) tabView.findViewById(R.id.uviewflow);
		previewAdapter = new ChatViewFlowAdapter();
		CircleFlowIndicator indic = (CircleFlowIndicator) tabView
				.findViewById(R.id.ucircle_viewflowindic);
		indic.setRadius(2.5f);
		indic.setSelfSeparation(2);
		previewFlow.setFlowIndicator(indic);
		previewFlow.setAdapter(previewAdapter);
		// The dot indicator appears only when there is more than one banner page.
		if (recommendList.size() > 1)
			indic.setVisibility(View.VISIBLE);
		else
			indic.setVisibility(View.GONE);
		for (int i = 0; i < recommendList.size(); i++) {
			// Captured as final so each banner's click opens its own theme's detail page.
			final ThemeList.Theme themeItem = recommendList.get(i);
			RelativeLayout relayout = new RelativeLayout(headerContainer.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(	LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			lp.weight = 0;
			lp.gravity = Gravity.CENTER;
			relayout.setLayoutParams(lp);
			ImageView imageview = new ImageView(relayout.getContext());
			RelativeLayout.LayoutParams lpimage = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			lpimage.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageview.setLayoutParams(lpimage);
			imageview.setScaleType(ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(imageview, themeItem.recommend_image,  0, null, 0, 0);
			relayout.addView(imageview);
			previewAdapter.addView(relayout);
			relayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PageNavigator.openThemeContentPage(themeItem.id);
				}
			});
			
		}
		previewAdapter.notifyDataSetChanged();
		return headerContainer;
	}

	@Override
	public void onClick(View sender) {
		if (sender != null) {
			if (sender == backButton) {
				this.finish();
			}
		}
	}

	public class ThemeItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			ArrayList<ThemeList.Theme> themes = ThemeManager.getInstance()
					.getOnlineThemes();
			// position 0 is the list header
			if (themes != null && arg2-1 >= 0 && arg2-1 < themes.size()) {
				// Because the header takes position 0, a tap at position 3 opens themes.get(2);
				// positions outside the theme list, such as a footer, are ignored.
				ThemeList.Theme theme = themes.get(arg2-1);
				PageNavigator.openThemeContentPage(theme.id);
			}
		}
	}

	public class ThemeStoreListener implements ThemeManager.ThemeListener {

		@Override
		public void onOnlineLoaded(int retError, boolean isNext) {
			DebugLog.log("------go back over---");
			// A first-page load (isNext false) also rebuilds the recommended header; a next-page
			// load only refreshes the rows.
			updateList(!isNext);
		}

		@Override
		public void onLocalLoaded(int retError) {

		}

		@Override
		public void onDetailLoaded(int retError) {

		}

		@Override
		public void onThemeUsed(int retError, String isUsed) {
			// Only retError 1 refreshes the list; switching a theme into use also clears the
			// ThemeResources cache.
			if (retError == 1){
				updateList(false);
				if(isUsed!=null && isUsed.equals("1"))
					ThemeResources.getInstance().clearCache();
			}
		}

		@Override
		public void onThemePurchased(int retError) {
			if (retError == 1) {
				updateList(false);
			}
		}

		@Override
		public void onDownloadFinished(int retError, String themeId) {
			// Download events refresh the list whatever their result, so progress shows on the
			// matching row.
			updateList(false);
		}

		@Override
		public void onDownloadProgress(int retError, int percent, String themeId) {
			updateList(false);
		}
	}
	@Override
	public void onListIdle() {
		super.onListIdle();
		// Redraws the rows whenever scrolling stops, without rebuilding the header.
		updateList(false);
	}
}
