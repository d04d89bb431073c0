/*
 * Shows a pull-to-refresh list of users for one type id passed in the intent, with an ad banner as
 * the list header. The list data lives in the TopListCache singleton. This activity asks the cache
 * for the first or next page, and the registered StarsDataHandler answers by calling refreshList,
 * which syncs the footer and spinner states and redraws. BigImageGridAdapter reads rows from the
 * cache on demand through StarsDataSourceImpl. onAfterStop saves the scroll position, tears down
 * the banner and drops listView, and onAfterResume rebuilds everything through initListView and
 * restores that position.
 */
package cn.lorlalin.moplusand.uinew;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.model.UserSummary;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AdManager;
import cn.lorlalin.moplusand.logic.TopListCache;
import cn.lorlalin.moplusand.uinew.adapter.BigImageGridAdapter;
import cn.lorlalin.moplusand.uinew.view.AdBannerAdapter;
import cn.lorlalin.moplusand.uinew.view.BannerView;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

import java.util.List;

public class WndStarsList extends WndBaseActivity
{
	/**
	 * Set to null in onAfterStop so the next initListView call rebuilds the whole list setup;
	 * while null, refreshList returns false without touching any view.
	 */
	private PullToRefreshListView2 listView  = null;
	AdManager.AdObserver imageListener = null;		//广告图片下载监听
	/**
	 * First visible row, captured in onAfterStop together with savedOffset and applied once by
	 * initListView, which then resets both to 0.
	 */
	private int savedPosition = 0;
	private int savedOffset = 0;
	private TextView titleView;
	private BannerView headerView;
	private TopListCache.TopListObserver starsListener;	//整体数据监听
	private BaseAdapter adapter;
	/**
	 * Must be non-empty or onPreCreate finishes the activity; it is passed to every TopListCache
	 * load call.
	 */
	private String typeId = "";	//动态类型
	@Override
	protected void onPreCreate()
	{
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uistars_list);
		ImageButton btnLeft = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		titleView = (TextView) findViewById(R.id.title_content);
		
		// Missing extras or an absent or empty "typeid" finish the activity before any list is
		// built.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle == null)
		{
			finish();
			return;
		}
		typeId = bundle.getString("typeid");
		if(typeId==null || typeId.equals(""))
		{
			finish();
			return;
		}
		
		String text = bundle.getString("title");
		if(text!=null)
			setTitleWithClick(text, null);
		else
			setTitleWithClick("", null);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initListView();
		loadStars(true);
	}
	private void initListView()
	{
		// Repeat calls from onAfterResume do nothing while the list still exists; only after
		// onAfterStop has cleared listView is everything bound again.
		if(listView==null)
		{
		listView = (PullToRefreshListView2) findViewById(R.id.starslist_view);
		listView.createHeader(10);
		// Screen width in pixels is handed to the adapter constructor.
		int with = this.getWindowManager().getDefaultDisplay().getWidth();
		adapter = new BigImageGridAdapter(this, new StarsDataSourceImpl(), with);
		listView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadStars(true);
			}
		});
		listView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener() {
			@Override
			public void onNextPage() {
				loadStars(false);			
			}
		});
		listView.setOnScrollListener(new ListScrollListener());
		listView.setLastUpdated( getString(R.string.last_update_time) + AppPrefs.getRefreshTime(7));
		listView.setOnItemClickListener(null);
		// The banner is added before setAdapter, an order that older ListView versions require for
		// header views.
		if(headerView==null)
		{
			headerView = new BannerView(getApplicationContext(), new AdBannerAdapter(1));
			headerView.loadContent(this);
			listView.addHeaderView(headerView.getRootLayout());
		}
		listView.setAdapter(adapter);
		// Restores the scroll captured in onAfterStop; for example, position 5 with offset -40
		// puts row 5 forty pixels above the list top. Both values are then zeroed so a later
		// rebuild starts at the top unless the activity is stopped again.
		if(savedPosition!=0 || savedOffset!=0)
		{
			listView.getListView().setSelectionFromTop(savedPosition, savedOffset);
			savedPosition = 0;
			savedOffset = 0;
		}
		}
	}
	@Override
	public void onPrepare() {
		super.onPrepare();
		if(starsListener==null)
			starsListener = new StarsDataHandler();
		// The same handler instances are reused across repeated onPrepare calls; onFinish clears
		// both registrations by passing null.
		TopListCache.getInstance().setObserver(starsListener);
		if(imageListener==null)
			imageListener = new ImageCacheHandler();
		AdManager.getInstance().setObserver(imageListener);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		starsListener = null;
		TopListCache.getInstance().setObserver(starsListener);
		imageListener = null;
		AdManager.getInstance().setObserver(imageListener);
	}
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		initListView();
		// refreshList returns false when the cache has no users, and only then is a fresh
		// first-page load started; otherwise the cached data is shown as is.
		if(refreshList()==false)
			loadStars(true);
		AdManager.getInstance().requestPageAds();
	}
	
	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}
	
	/**
	 * With true, the method scrolls to the top, shows the refresh spinner and asks the cache for
	 * the first page. With false, it only requests the next page.
	 */
	private void loadStars(Boolean isNewSearch)
	{
		if (isNewSearch) {
			listView.setSelection(0);
			listView.startRefresh();
			TopListCache.getInstance().loadPrevStars(typeId);
		} else {
			TopListCache.getInstance().loadNextStars(typeId);
		}
	}
	private boolean refreshList()
	{
		// Becomes true only when the cache holds at least one user; onAfterResume relies on this
		// to decide whether to load.
		boolean isSuc = false;
		if(listView==null)
			return isSuc;
		List<UserItem> userList = TopListCache.getInstance().getStarsList();
		if (userList!=null && userList.size()>0) {
			titleView.setVisibility(View.GONE);
			isSuc = true;
			listView.setNextPageExsits(TopListCache.getInstance().hasMoreStars());	//是否开启下一页
			listView.setNextPageIsLoad(TopListCache.getInstance().isNextStarsRequested());	//是否显示正在载入下一页
		} else {
			titleView.setVisibility(View.VISIBLE);
			listView.setNextPageExsits(false);
			listView.setNextPageIsLoad(false);
		}
		// While a first-page request is still pending, the header spinner stays; otherwise the
		// refresh is finished and the last-update label is refreshed.
		if(TopListCache.getInstance().isPrevStarsRequested())
			listView.startRefresh();
		else
			listView.onRefreshComplete(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(7));
		adapter.notifyDataSetChanged();
		return isSuc;
	}
	
	@Override
	public void onListIdle() {
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}
	@Override
	public void onLoaded(String fileName, Bitmap b,ImageView imageView) {
		// The banner is reloaded only when the finished image is one of the page ad images.
		if(AdManager.getInstance().hasPageAdImage(fileName) &&
				headerView!=null)
		{
			headerView.loadContent(this);
		}
	}
	@Override
	protected void onAfterStop() {
		super.onAfterStop();
		// Captured before listView is nulled at the end of this method, so initListView can
		// restore it on the next resume.
		savedPosition = listView.getFirstVisiblePosition();
		View v = listView.getChildAt(0);
		savedOffset = (v == null) ? 0 : v.getTop();
		setListItemImage(listView.getListView(), R.id.header, 0);
		if(headerView!=null)
		{
			// Nulling headerView lets initListView create and load a new banner on the next
			// rebuild.
			listView.getListView().removeHeaderView(headerView.getRootLayout());
			headerView.release();
			headerView = null;
			AdBannerAdapter.clearCache();
		}
		listView = null;
	}
	
	/**
	 * Each call reads the cache's current list, so the adapter always reflects the latest load; a
	 * null list counts as 0 users.
	 */
	class StarsDataSourceImpl implements BigImageGridAdapter.BigImageListener
	{
		@Override
		public int getUserCount() {
			List<UserItem> stars = TopListCache.getInstance().getStarsList();
			return stars == null ? 0 : stars.size();
		}
		@Override
		public UserSummary getUser(int position) {
			// The cached UserItem is converted to UserInfo and then to UserSummary again on every
			// call.
			return UserSummary.createFromUserInfo(cn.lorlalin.moplusand.common.entity.UserInfo.CreateFromUserItem(
					TopListCache.getInstance().getStarsList().get(position)));
		}
		@Override
		public void onItemClick(UserSummary user) {
			// a star's summary is made from its list item and carries no avajumpui: its space opens by id
			if (user != null) PageNavigator.openSpacePage(cn.lorlalin.moplusand.common.entity.UserInfo.CreateFromListUserItem(user));
		}
		@Override
		public boolean isHeadEnabled() {
			return false;
		}
		@Override
		public void onItemShown(UserSummary user) {
			
		}
	}
	
	class ImageCacheHandler implements AdManager.AdObserver
	{

		@Override
		public void onAdResult(int pageType, int requesttype) {
			// Only page type 1, the same type the banner adapter was built with, reloads the
			// banner.
			if(pageType==1 && headerView != null)
				headerView.loadContent(WndStarsList.this);
		}
		@Override
		public void onAdImageLoaded(Bitmap bmp) {
		}
	}
	
	/**
	 * Success and failure both call refreshList, so the spinner stops and the footer state updates
	 * either way.
	 */
	class StarsDataHandler implements TopListCache.TopListObserver
	{
		@Override
		public void onSummaryChanged() {
		}
		@Override
		public void onSummaryFailed(int failType) {
		}
		@Override
		public void onStarsChanged() {
			refreshList();
		}
		@Override
		public void onStarsFailed(int failType) {
			refreshList();
		}
	}
}
