/*
 * Lists the friends (type 1, page 0) or fans (type 2, page 1) of one user in two swipeable
 * pull-to-refresh pages. friendType, userId and currentPage are shared state: every data helper
 * asks FriendListLogic.getInstance(friendType) about userId, so a page switch updates currentPage,
 * then friendType, and only then refreshes. Loads start from the list widgets' refresh and
 * next-page callbacks, and their results return through LogicFriendObserver, registered on both
 * list types in onPrepare and replaced by null in onFinish. Tab labels are rebuilt from
 * SocialManager counts, and VIP and group markers in visible rows are toggled by VipGroupObserver.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.FriendListLogic;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.ChatPagerAdapter;
import cn.lorlalin.moplusand.uinew.adapter.FriendListAdapter2;
import cn.lorlalin.moplusand.uinew.widget.ActionPopupWindow;
import cn.lorlalin.moplusand.uinew.widget.FilterItem;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WndMyFriendList extends WndBaseActivity implements View.OnClickListener {

	private TextView  				emptyText = null;
	private RadioGroup				tabGroup;
	private ImageButton				rightButton;
	private ActionPopupWindow 		actionPopup;
	
	/**
	 * Sort order passed to FriendListLogic.loadList on every first-page reload; nothing in this
	 * class changes it from 1.
	 */
	private int						sortMode = 1;
	private int						friendType = 1;
	private int						userId = 0;
	FriendListLogic.FriendListObserver logicCallback = null;
	RelationCountObserver			relationCallback = null;
	private VipGroupObserver 		vipCallback = null;
	
	LinearLayout 					panelLayout;

	private List<View> 				pageViews = new ArrayList<View>();
	/**
	 * Holders are added at the same index as their page in pageViews and the ViewPager, so
	 * pageHolders.get(currentPage) gives the visible page's widgets.
	 */
	private LinkedList<FriendTab> 	pageHolders = new LinkedList<FriendTab>();
	private ViewPager 				viewPager;

	private int 					currentPage = 0;
	private final int    			defaultType = 1;
	private ActionPopupWindow 		likeMenu = null;


	private	class PageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int key) {}
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		public void onPageSelected(int arg0) {
			// setTypeFromPage reads the currentPage field, not its argument, so this assignment
			// has to come first.
			currentPage = arg0;
			setTypeFromPage(currentPage);
			// level2 is "0" while the friend list (type 1) is shown and "1" otherwise.
			pageArgs.put("level2", (friendType==1) ? "0": "1");
					
			String pageId = PageNavigator.getPageIdOfActivity(WndMyFriendList.this);
			PageNavigator.pendingPageId = pageId;
			onPageVisible();
			PageNavigator.resetNavigator();
			
			if (tabGroup != null) {
				RadioButton rButton = (RadioButton)tabGroup.findViewWithTag(currentPage);
				rButton.setChecked(true);
			}
			
			refreshCurrentPage();
			
		}
	}

	/**
	 * These helpers delegate to the FriendListLogic instance for the current friendType and
	 * userId, so their answers change as soon as either field changes.
	 */
	private List<UserItem> getCachedList() {
		return FriendListLogic.getInstance(friendType).getList(userId);
	}
	
	private boolean reloadList() {
		return FriendListLogic.getInstance(friendType).loadList(userId, sortMode);
	}
	private boolean isFirstPageLoading() {
		return FriendListLogic.getInstance(friendType).isLoadingDefaultList(userId);
	}
	private boolean loadNextPage() {
		return FriendListLogic.getInstance(friendType).loadUserList(userId);
	}
	private boolean hasMorePages() {
		return FriendListLogic.getInstance(friendType).hasMore(userId);
	}
	private boolean isNextPageLoading() {
		return FriendListLogic.getInstance(friendType).isLoadingSortedList(userId);
	}
	/**
	 * Types 1 and 2 each read their own stored refresh time; any other type falls back to a third
	 * one.
	 */
	private String getLastUpdateLabel() {
		String s = "";
		switch (friendType) {
		case 1: s = AppPrefs.getRefreshTime(2); break;
		case 2: s = AppPrefs.getRefreshTime(3); break;
		default: s = AppPrefs.getRefreshTime(6); break;
		}
		return s;
	}
	
	@Override
	public void onPrepare(){
		super.onPrepare();
		if(logicCallback == null ) {
			logicCallback = new LogicFriendObserver();
		}
		AppUtils.logMessage("WndMyFriendLists regLogicCallBack LogicFriendLists setObs....");
		// One observer goes to both list types, so results for the hidden page arrive too;
		// onLoadFinished filters them by user and type.
		FriendListLogic.getInstance(1).setObserver(logicCallback);
		FriendListLogic.getInstance(2).setObserver(logicCallback);
		
		if(vipCallback == null){
			vipCallback = new VipGroupObserver();
		}
		UserActionManager.getInstance().setVipListener(vipCallback);
		UserActionManager.getInstance().setTagListener(vipCallback);
		
		relationCallback = new RelationCountObserver();
		SocialManager.getInstance().setChangeListener(relationCallback);
	}

	@Override
	public void onFinish(){
		super.onFinish();
		// Nulling each field and then passing it hands null to every registration made in
		// onPrepare.
		logicCallback = null;
		AppUtils.logMessage("WndMyFriendLists removeLogicCallBack LogicFriendLists setObs....");
		FriendListLogic.getInstance(1).setObserver(logicCallback);
		FriendListLogic.getInstance(2).setObserver(logicCallback);
		
		vipCallback = null;
		UserActionManager.getInstance().setVipListener(vipCallback);
		UserActionManager.getInstance().setTagListener(vipCallback);
		
		relationCallback = null;
		SocialManager.getInstance().setChangeListener(relationCallback);
	}

	@Override 
	public void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.fanslist_view);
		
		rightButton = setTitleButton(R.drawable.friend_right_select, View.VISIBLE, R.id.RightButton); 
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.friend_right_select, View.GONE, R.id.title_middle);  

		// Arguments are parsed before the pager is built so that setCurrentItem below opens the
		// requested page.
		parseArguments(getIntent());
		 
		emptyText = (TextView) findViewById(R.id.emptyText);
		emptyText.setText(R.string.getmore);
		emptyText.setVisibility(View.GONE);
		
		 
		panelLayout =  (LinearLayout)findViewById(R.id.ll_panel); 

		viewPager = new ViewPager(this);
		panelLayout.addView(viewPager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < 2; i++) {
			FriendTab item = createPageHolder(i);
			pageViews.add(item.listView);
			pageHolders.add(i, item);
		}
		ChatPagerAdapter adapter = new ChatPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);    
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(currentPage); 
		
		rightButton.setOnClickListener(this);
		findViewById(R.id.LeftButton).setOnClickListener(this);
 
	}

    private FriendTab createPageHolder(int type) {
    	FriendTab item = new FriendTab();
		item.listView = new PullToRefreshListView2(this);
	    item.listView.createHeader(10);
	    item.listView.setCacheColorHint(getResources().getColor(R.color.transparent));
	    item.listView.setDivider(null);
	    item.listView.setVerticalFadingEdgeEnabled(false);
	    item.listView.setHeaderDividersEnabled(true);
	    item.listView.setSelector(getResources().getDrawable(R.color.transparent));
	    item.listView.setTag(type);
		// disabled separator
		item.listView.setFooterDividersEnabled(false);
		// Every page gets its own FriendDataBridge, but each bridge reads the activity's current
		// friendType and userId, not a per-page value.
		item.adapter = new FriendListAdapter2(this, new FriendDataBridge(), type==0); 
		item.listView.setAdapter(item.adapter);
		// Pull-down restarts the list (restart = true); reaching the bottom requests the next page
		// (restart = false).
		item.listView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadFriends(true);
			}
		});
		item.listView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener() {
			@Override
			public void onNextPage() {
				loadFriends(false);
			}
		});
		item.listView.setOnItemClickListener(new FriendItemClickListener());
		item.listView.setOnScrollListener(new ListScrollListener()); 
		return item;
	}

	@Override
	protected void onAfterResume() {
		setupTabMenu();
		refreshCurrentPage();
	}

	/**
	 * friendType starts at 1, friend_type overrides it, and an index key wins over both: "1" gives
	 * type 2, any other value type 1. For example, friend_type "2" with no index gives type 2 and
	 * page 1. Without extras userId keeps its previous value (0 on first creation).
	 * Integer.parseInt throws NumberFormatException if friend_type or user_id is not a number.
	 */
	private void parseArguments(Intent intent) {
		Bundle args = intent.getExtras();
		friendType = 1;
		if (null != args) {
			if (args.containsKey("friend_type")) {
				friendType = Integer.parseInt(args.getString("friend_type"));
			}
			if (args.containsKey("index")) {
				if (args.getString("index").equals("1")) {
					friendType = 2;
				}
				else {
					friendType = 1;
				}
			}
			if (args.containsKey("user_id")) { 
				userId = Integer.parseInt(args.getString("user_id"));
			} else {
				userId = Integer.parseInt("" + MoplusApp.getMyUserId());
			} 
		}
		setPageFromType(friendType);
		
	}
	
	/**
	 * Types other than 1 and 2 leave currentPage unchanged, so the pager stays where it was while
	 * friendType holds that other value.
	 */
	private void setPageFromType(int type) {
		if (type == 2) {
			currentPage = 1;
		}
		else if(type == 1){
			currentPage = 0;
		}
	}
	
	private void setTypeFromPage(int page) {
		if(currentPage == 0){
			friendType = 1;
		}else if(currentPage == 1){
			friendType = 2;
		}
	}

	@Override
	protected void onBeforePause() {
		super.onBeforePause();
		if (actionPopup != null) {
			actionPopup.dismiss();
		}
	}

	@Override
	protected void handleNewIntent(Intent newintent) {
		super.handleNewIntent(newintent);  
		// A new intent can change user and type; when the page index differs, the pager's
		// onPageSelected then refreshes it.
		parseArguments(newintent);
		if(viewPager != null){
			viewPager.setCurrentItem(currentPage);  
		}
	}
	
    @Override
	protected void onAfterStop() {
	}

	/**
	 * A restart shows the header spinner on the visible page before asking for page one; a
	 * next-page request leaves the footer state to refreshCurrentPage and LogicFriendObserver.
	 */
	private void loadFriends(boolean restart) {
		if (restart) {
			pageHolders.get(currentPage).listView.startRefresh();
			// 从头开始
			reloadList();
		}
		else {
			loadNextPage();
		}
	}

	/**
	 * The next-page footer is enabled only when rows are cached. The header shows a spinner while
	 * page one loads and otherwise closes with the last-update label. The adapter then redraws
	 * from getCachedList.
	 */
	private void refreshCurrentPage() { 
		List<UserItem> list = getCachedList();

		if (null != list && list.size() > 0) {
			pageHolders.get(currentPage).listView.setNextPageExsits(hasMorePages());
			pageHolders.get(currentPage).listView.setNextPageIsLoad(isNextPageLoading());
		}
		else {
			pageHolders.get(currentPage).listView.setNextPageExsits(false);
			pageHolders.get(currentPage).listView.setNextPageIsLoad(false);
		}
		
		if (isFirstPageLoading())
		{
			pageHolders.get(currentPage).listView.startRefresh();
			emptyText.setVisibility(View.GONE);
		}
		else
		{
			pageHolders.get(currentPage).listView.onRefreshComplete(getString(R.string.last_update_time) 
					+ getLastUpdateLabel());
			updateEmptyView();
		}
		
		if (null != pageHolders.get(currentPage).adapter)
			pageHolders.get(currentPage).adapter.notifyDataSetChanged();
	}

	/**
	 * The notice appears only when nothing is cached and page one is not loading, so an empty list
	 * during a refresh shows just the spinner; its text depends on whether the friend list (type
	 * 1) or the fan list is shown.
	 */
	private void updateEmptyView() { 
		List<UserItem> friends = getCachedList();
		if (null != friends && friends.size() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			if(!isFirstPageLoading()){
				emptyText.setVisibility(View.VISIBLE);
				if(friendType == 1){
					emptyText.setText(R.string.friendempty_notice);
				}else{
					emptyText.setText(R.string.fansempty_notice);
				}
			}
		}
	}
	
	/**
	 * A new one-item popup is built on each call and kept in likeMenu for onMoreClick to show;
	 * choosing its entry calls unlike for that user.
	 */
	private void showLikeMenu(final UserItem item) {
		likeMenu = new ActionPopupWindow(this, 1);
		FilterItem dislike = new FilterItem(1, getString(R.string.cancellove), null); 
		likeMenu.setShowArrow(false);
		likeMenu.addItem(dislike);
		likeMenu.setActionListener(new ActionPopupWindow.OnActionSelectedListener() {
			@Override
			public void onActionSelected(ActionPopupWindow source, int index, int tag) {
				UserActionManager.getInstance().unlike(item.getId());
			}
		});
		likeMenu.setBackgroundRes(R.drawable.popupv2);
	}

	class LogicFriendObserver implements FriendListLogic.FriendListObserver {
		
		/**
		 * Success refreshes the whole page, while failure only closes the header with the
		 * last-update label. Either way the next-page loading flag is cleared so the footer can
		 * request again.
		 */
		private void handleLogicResult(int nRet, boolean listScan) {
			if(listScan){
				if(nRet == 1) {
					refreshCurrentPage();
					updateEmptyView();
				}
				else {
					pageHolders.get(currentPage).listView.onRefreshComplete(getString(R.string.last_update_time) 
							+ getLastUpdateLabel());
					updateEmptyView();
				}
				pageHolders.get(currentPage).listView.setNextPageIsLoad(false);
			}			
		}

		@Override
		public void onLoadFinished(int nRet,int nPage,  int nUserID) {
			// Results for another user are dropped, and nPage is compared with friendType so only
			// a load for the visible type is handled.
			if(nUserID == userId)
				handleLogicResult(nRet, nPage == friendType );
		}

		@Override
		public void onListChanged(int type) {
			if(type == friendType){
				  refreshCurrentPage();
			}
		}
	}

	@Override
	protected void onBeforeDestroy() {
	}

	/**
	 * Labels show follow and fan counts, using separate strings above 999 and 0 when SocialManager
	 * has no stats for userId; the arrow marks the tab of the current type. A tap moves the pager
	 * to the index stored in the tab's tag. The returned group is kept so onPageSelected can check
	 * the matching button.
	 */
	private void setupTabMenu() {
		List<FilterItem> items = new ArrayList<FilterItem>(); 
		SocialManager.UserStats stats = SocialManager.getInstance().getUserStats(userId);
		String text;
		if(stats != null && stats.follows > 999)
			text = getString(R.string.uifriendmanage_friend_more);
		else
			text = String.format(getString(R.string.uifriendmanage_friend), stats != null ? stats.follows : 0);
		FilterItem item = new FilterItem(0, text, null);
		
		if(stats != null && stats.fans > 999)
			text = getString(R.string.uifriendmanage_fans_more);
		else
			text = String.format(getString(R.string.uifriendmanage_fans), stats != null ? stats.fans : 0);
		FilterItem item2 = new FilterItem(1, text, null); 
		item.setShowArrow(friendType == 1);
		items.add(item);
		item2.setShowArrow(friendType == 1 ? false : true);
		items.add(item2); 
		tabGroup = setupTabs(items, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				viewPager.setCurrentItem(index);
			}
		});
	}
	
	@Override
	protected void onTitleDoubleTap() {
		if (null != pageHolders.get(currentPage).listView) { 
			pageHolders.get(currentPage).listView.shouldInterceptPull(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LeftButton:
			finish();
			break;
		case R.id.RightButton:
			PageNavigator.openPageById("add");
			break;
		case R.id.title_middle:
			actionPopup.show(v);
			break;
		}
		
	} 

    @Override
	public void onListIdle() {
		refreshCurrentPage();
	}

	/**
	 * Feeds FriendListAdapter2 straight from the logic layer's cached list on every call;
	 * positions past the end give null instead of throwing.
	 */
	class FriendDataBridge implements FriendListAdapter2.FriendDataSource {

		@Override
		public int getFriendCount() {
			List<UserItem> friends = getCachedList();
			return friends != null ? friends.size() : 0;
		}

		@Override
		public UserItem getFriend(int position) {
			List<UserItem> friends = getCachedList();
			return (friends != null && friends.size() > position) ? friends.get(position) : null;
		}

		@Override
		public String getDisplayText(int position) {
			// Returns the bio wrapped in the list_intro format, or null when the row is out of
			// range or has no bio.
			List<UserItem> friends = getCachedList();
			if (friends != null && friends.size() > position) {
				UserItem f = friends.get(position);
				String intro = f.getBio();
				if (null != intro && intro.length() > 0) {
					return String.format(AppUtils.getContext().getString(R.string.list_intro), intro);
				}
			}
			return null;
		}

		@Override
		public void onMoreClick(final UserItem item, View anchor) {
			showLikeMenu(item);
			likeMenu.show(anchor);
		}

	}

	class FriendItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int posi, long index) {
			int position = posi;

			List<UserItem> friends = getCachedList();
			// Taps outside the cached list or on a null entry do nothing; otherwise the user's
			// space page opens.
			if (position >= 0 && null != friends && position < friends.size()) {
				UserItem f = friends.get(position);
				if (f != null) {
					PageNavigator.openSpacePage(UserInfo.CreateFromUserItem(f));
				}
			}
		}
	}
	
	public class FriendTab {

    	public BaseAdapter 					adapter;
    	public PullToRefreshListView2 		listView;
    	public Boolean 						loaded = true;
    	public int							tabType;
	}
	
	class RelationCountObserver implements SocialManager.OnChangeListener {
		@Override
		public void onChanged() {
			setupTabMenu();
		}

		@Override
		public void onChangedUser(int userId) {
			setupTabMenu();
		}
	}
	
	class VipGroupObserver implements UserActionManager.TagListener, UserActionManager.VipListener{
		
		@Override
		public void onVipInquired(int res, int nUserID) {  

		}

		@Override
		public void onVipListLoaded(int nRet, ProtocolVipInfoList.VipItem[] lists) {
			// Only the visible page is searched: each row's VIP marker is found by the tag
			// textview_ plus the user id and hidden or shown by isvip.
			if(1 == nRet && null != pageHolders.get(currentPage).listView) {
				for(int i = 0; i < lists.length; i ++) {
					View textview =  pageHolders.get(currentPage).listView.findViewWithTag("textview_" + lists[i].user_id);
					if(textview != null) {
						if(lists[i].isvip.equals("0")) { //0表示不是vip，1表示是vip
							textview.setVisibility(View.GONE); 
						}else{
							textview.setVisibility(View.VISIBLE);
						}
					}
					
				}
			}
		}
		@Override
		public void onTagChanged(String tag, String state) { 
			if(null != pageHolders.get(currentPage).listView) { 
				// The marker is found by the tag group_ plus the tag name; findViewWithTag gives
				// null when no row carries it, and that view goes to setGroupFlag with the new
				// state.
				View textview = pageHolders.get(currentPage).listView.findViewWithTag("group_" + tag);
				setGroupFlag(textview, state);
			}
		}
	}

}
