/*
 * Shows a ranking screen of chat-room top lists: a bar of group titles, and under it one tab per
 * item of the selected group. Each tab is a pull-to-refresh user list inside a pager, with a
 * banner header, and the screen also has a rotating notice and a city filter. onPrepare registers
 * listeners with the shared managers and onFinish clears them. onAfterResume calls loadList, which
 * reads groups, builds banners and tabs, selects tabIndex and shows its users through
 * loadLocalData. Nested listeners hold the window and change groupIndex, tabIndex or cityCode
 * before reading or redrawing.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.ItemGroup;
import cn.lorlalin.moplusand.common.entity.TopChild;
import cn.lorlalin.moplusand.common.entity.TopGroupList;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.core.model.Province;
import cn.lorlalin.moplusand.logic.AdManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.ProvinceCityManager;
import cn.lorlalin.moplusand.logic.TopChildLogic;
import cn.lorlalin.moplusand.logic.TopListLogic;
import cn.lorlalin.moplusand.logic.TopListType;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.uinew.adapter.RankingListAdapter;
import cn.lorlalin.moplusand.uinew.adapter.ChatPagerAdapter;
import cn.lorlalin.moplusand.uinew.view.AdBannerAdapter;
import cn.lorlalin.moplusand.uinew.view.BannerView;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.uinew.widget.FilterItem;
import cn.lorlalin.moplusand.uinew.widget.FilterPopup;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WndRanking extends WndBaseActivity {
	/**
	 * Created once in getNoticeView; showMessageInSwitcher writes hall messages into it from
	 * onPrepare, HallCallback and CityChangeListener.
	 */
	TextSwitcher titleSwitcher;
	View noticeView;
	
	// listeners
	RankingDataListener 					dataListener = null;
	/**
	 * One holder per tab of the selected group, kept in the same order as pageViews, so a holder's
	 * index is its tab index, page index and button tag; only resetTabs clears it.
	 */
	List<TabHolder> 						tabHolders = new ArrayList<TabHolder>();
	/**
	 * Pages given to the pager adapter, each a RelativeLayout wrapping one tab's list.
	 */
	private List<View> 						pageViews = new ArrayList<View>();
	AdManager.AdObserver 								imageListener = null;
	/**
	 * Index into groups; setupTabs resets it to 0 when it is past the end of a newly read list.
	 */
	int 									groupIndex = 0;
	int 									tabIndex = 0;
	/**
	 * Starts empty; set from the stored city in onPreCreate or from the popup, passed to
	 * getTopGroupLists and stored for every tab by refreshCache.
	 */
	String									cityCode = "";
	/**
	 * Chosen by loadList: topListType (1) when the current group's type is 2, otherwise
	 * defaultListType (0).
	 */
	byte									listType = 0;
	byte									topListType = 1;
	byte									defaultListType = 0;
	List<TopGroupList> 						groups = null;
	
	// UIs
	private LinearLayout 					panel = null;
	private RadioGroup 						tabGroup;
	private TextView 						emptyView = null;
	/**
	 * onCreateDialog builds the black-user dialog only for this id and returns null for any other.
	 */
	private final int 						dialogId = 4;
	ViewPager 								pager;
	Boolean 								pendingRefresh = false;
	/**
	 * One banner per tab of the selected group; loadList rebuilds the array when the tab count
	 * changes, and createTab adds banner i as the header of list i.
	 */
	BannerView[] 				headerViews;
	private HallCallback 					hallListener = null;
	/**
	 * Shared by all tab buttons; the clicked button's Integer tag names the page to show.
	 */
	private View.OnClickListener 			tabClickListener = new TabClickListener(this);
	
	// Popups
	private FilterPopup						popupMenu = null;
	
	// List of cities
	List<Province> 						provinces = null;
	
	/**
	 * Builds the preference key of the current group and tab: the group's I1 followed by the
	 * current item's i2, or by "0" when the group has no items or tabIndex is past them. Example:
	 * I1 3 and i2 7 give "37"; a group of I1 3 with no items gives "30". Returns "" while groups
	 * is null or groupIndex is out of range.
	 */
	private String getGroupKey() {
		String result = "";
		if (groups != null) {
			if (groups.size() > groupIndex) {
				TopGroupList group = groups.get(groupIndex);
				String tabKey = "0";
				int count = group.getItems().length;
				if (count > 0) {
					if (tabIndex < count) {
						tabKey = String.valueOf(group.getItems()[tabIndex].i2);
					}
				}
				result = String.valueOf(group.getI1()) + tabKey;
			}
		}
		return result;
	}

	@Override
	protected void onTitleDoubleTap() {
		// The checks skip the scroll while tabs are not yet built or tabIndex has no holder.
		if(tabHolders != null&&tabHolders.size()>0){
			if(tabIndex<tabHolders.size() &&
					tabHolders.get(tabIndex)!=null&&
					tabHolders.get(tabIndex).listView!=null){
				tabHolders.get(tabIndex).listView.smoothScrollToPosition(0);
			}
		}
	}

	@Override
	public void onPreCreate() {
		// Set layout
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uiranking);
		
		// The empty text stays hidden here; resetTabs or a loadList that finds no groups shows it.
		emptyView = (TextView)findViewById(R.id.emptyText);
		emptyView.setVisibility(View.GONE);

		// findCityName below returns null while provinces is null, so they must be read before the
		// stored city is looked up.
		loadProvinces();
		
		UserInfo user = AppLogicManager.getInstance().getCurrentInfo();
		//隐藏右边的图标
		findViewById(R.id.RightButton).setVisibility(View.GONE);
		Button find = (Button)findViewById(R.id.friend_send_message);
		find.setVisibility(View.VISIBLE);
		if (user != null) {
			
			// select city info
			boolean hasLocation = false;
			// The city is chosen in this order: a stored city code for the current group key that
			// maps to a known city name, then the user's city, then the default city. The default
			// is used only when the province is also empty. If the city is empty but a province is
			// set, the button text stays as it is. The key is built from the groups already read.
			groups = TopListLogic.getInstance(TopListType.CHATROOM).getTopGroupLists(listType, cityCode);
			// The value read is a stored city code; it is used only if findCityName finds it among
			// the loaded cities, so an empty or unknown code falls through to the user's city.
			String tabKey = AppPrefs.getRankingCity(getGroupKey());
			String prefCityName = findCityName(tabKey);
			if (!StringUtil.isEmpty(prefCityName)) {
				hasLocation = true;
				// we got it !
				find.setText(prefCityName);
				cityCode = tabKey;
			}
			
			if (!hasLocation) {
				// default city
				if (user.getCityName() != null && !user.getCityName().equals("")) {
					find.setText(user.getCityName());
				} else if (user.getProvinceName() == null || user.getProvinceName().equals("")) {
					find.setText(getString(R.string.current_location));
				}
			}
		}
		// The city button opens the filter popup through showPopup.
		find.setOnClickListener(new SendButtonListener(this));
		
		panel = (LinearLayout)findViewById(R.id.ll_panel);
		
		// Initialize title switch
		getNoticeView();
	}
	
	/**
	 * Inflates the notice once and returns the same view afterwards, so the switcher, its factory
	 * and animations survive each resetTabs that adds it back to the panel.
	 */
	private View getNoticeView() {

		if (noticeView == null) {
	      	noticeView = LayoutInflater.from(this).inflate(R.layout.hall_top_notice, null);
			titleSwitcher = (TextSwitcher)noticeView.findViewById(R.id.hall_title_content);
	        titleSwitcher.setFactory(new TitleViewFactory(this));
	        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.hall_title_fade_in);
	        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.hall_title_slide_out_right);
	        titleSwitcher.setInAnimation(inAnim);
	        titleSwitcher.setOutAnimation(outAnim);
	        
	        RelativeLayout layout = (RelativeLayout) noticeView.findViewById(R.id.hall_title_view);
	        layout.setOnClickListener(new NoticeClickListener(this));
		}
		return noticeView;
	}
	
	/**
	 * Replaces the tab bar and pager with new empty ones, in the panel order tab bar, notice,
	 * pager, and empties both tab lists; setupTabs must run afterwards to fill them. The empty
	 * text stays visible until loadList hides it.
	 */
	final void resetTabs() {
		
		emptyView.setVisibility(View.VISIBLE);
		// Initialize the tab buttons layout
		if (panel.getChildCount()!=0) panel.removeAllViews();
		tabGroup = new RadioGroup(this);
		tabGroup.setGravity(Gravity.CENTER);
		tabGroup.setOrientation(RadioGroup.HORIZONTAL);
		
		// Initialize the tab pages pager
		pager = new ViewPager(this);
		
		// Add elements to panel
		panel.addView(tabGroup, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		panel.addView(getNoticeView(), new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		panel.addView(pager, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Clearing both lists together keeps holder i and page i paired when setupTabs appends to
		// them.
		tabHolders.clear();
		pageViews.clear();
	}
	
	/**
	 * Every tab of the current group keeps the current cityCode for its next reads. Each tab key
	 * is built the same way as in getGroupKey.
	 */
	private void refreshCache() {
		if (groups != null && groups.size() > groupIndex) {
			TopGroupList group = groups.get(groupIndex);
			int count = group.getItems().length;
			for (int i = 0; i < count; i++) {
				String key = String.valueOf(group.getItems()[i].i2);
				// Example: a group of I1 3 with tabs of i2 1 and 2 stores cityCode under "31" and
				// "32".
				String tabKey = String.valueOf(group.getI1()) + key;
				
				// cache
				AppPrefs.setRankingCity(cityCode, tabKey);
			}
		}
	}

	/**
	 * Reads the groups for the list type picked from the current group and for cityCode, rebuilds
	 * banners when the tab count changes, and rebuilds tabs unless the holder at tabIndex exists
	 * and is not loading. It then selects tabIndex and shows its users. Returns true when groups
	 * were found; otherwise shows the loading notice, leaves the tabs as they are and returns
	 * false.
	 */
	final boolean loadList() {
		// Load hall data from Hall Manager first if it exist
		List<TopGroupList> groups = null;
		
		TopListLogic cache = null;
		if (this.groups != null && this.groups.size() > 0) {
			// The list type is taken from this.groups, the previous read, because the new groups
			// are read only after it is chosen.
			TopGroupList group = this.groups.get(groupIndex);
			if(group.getType()==2){
				listType=topListType;
			}else{
				listType=defaultListType;
			}
		}else{
			listType=defaultListType;
		}
		TopListType rankingType = TopListType.CHATROOM;
		cache = TopListLogic.getInstance(rankingType);
		groups = cache.getTopGroupLists(listType, cityCode);
		// refreshCache works on this.groups, which still holds the previous read here; setupTabs
		// stores the new list afterwards.
		refreshCache();
		if(groups!=null&&groups.size()>0){
			// Falls back to group 0 when groupIndex is past the new list, as setupTabs does.
			// Example: groupIndex 3 with two groups gives 0.
			int sortIndex=groupIndex>=groups.size()?0:groupIndex;
			// Banners are rebuilt when none exist or when their count differs from the selected
			// group's tab count; old ones are released first. Example: 3 banners and a group now
			// of 4 tabs release 3 and create 4.
			if(headerViews==null||headerViews!=null&&groups.get(sortIndex).getItems()!=null&&(headerViews.length != groups.get(sortIndex).getItems().length)){
				if (headerViews != null) {
					for (BannerView header : headerViews) {
						if (header != null) header.release();
					}
				}
				headerViews=new BannerView[groups.get(sortIndex).getItems().length];
				for (int i = 0; i < groups.get(sortIndex).getItems().length; i++) {
					headerViews[i]=new BannerView(getApplicationContext(), new AdBannerAdapter());
					headerViews[i].loadContent(this);
				}
			}
		}
		
		if (groups != null && groups.size() > 0) {
			// reset tabs
			if (!(tabHolders != null && tabIndex < tabHolders.size() && ! tabHolders.get(tabIndex).loading)) resetTabs();
			
			// setup tabs
			setupTabs(groups);
			
			// show group titles
			showTitles();
			
			// refresh title
			emptyView.setVisibility(View.GONE);
			
			// Select content
			selectTab(tabIndex);
			
			// Runs after setupTabs and selectTab so the holder at tabIndex exists for the list
			// calls below.
			loadLocalData();
			
			return true;
		}
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(R.string.loading_notice);
		return false;
	}
	
	/**
	 * Looks up the current tab's loader, attaches the data listener, sets the list's footer and
	 * refresh state and redraws the list. Returns true only when the loader holds at least one
	 * user. It expects a holder at tabIndex, which loadList and the listeners build first.
	 */
	final boolean loadLocalData() {
		boolean success = false;
		
		// check
		if (groups == null || groups.size() == 0) {
			return false;
		}
		
		TopGroupList group = groups.get(groupIndex);
		TopChildLogic loader = TopChildLogic.getInstance(
				group.getI1(), 
				group.getItems()[tabIndex].i2, 
				group.getItems()[tabIndex].id, 
				group.getItems()[tabIndex].filter);
		if (loader != null) {
			loader.setObserver(dataListener);
			TopChild data = loader.getTopChild();
			if (data != null && data.getUsers() != null && data.getUsers().size() > 0) {
				success = true;
				
				DebugLog.log(" WndHotList WndLoadLocalData startHandleImages. ");
				// The "more" footer is enabled only when the loader reports further pages.
				tabHolders.get(tabIndex).listView.setFooterEnabled(loader.canLoadMore());
				tabHolders.get(tabIndex).listView.setLoadingMore(false);
			} else {
				tabHolders.get(tabIndex).listView.setFooterEnabled(false);
				tabHolders.get(tabIndex).listView.setLoadingMore(false);
			}
			tabHolders.get(tabIndex).listView.requestLayout();
			tabHolders.get(tabIndex).adapter.notifyDataSetChanged();
			
			if (! (tabHolders == null || tabHolders.size() <= 0)) {
				// A loader that is still refreshing shows the pull spinner; otherwise the label
				// shows the refresh time stored under 5, which onListChanged saves.
				if (loader.isRefreshing()) {
					tabHolders.get(tabIndex).listView.startRefresh();
				} else {
					tabHolders.get(tabIndex).listView.setLabelAndReset(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(5));
				}
			}
		}
		return success;
	}
	
	/**
	 * Same loader lookup as loadLocalData, guarded by the groupIndex range; returns null when
	 * there are no groups or no loader. The adapters call it on every read, so each list shows the
	 * current tab's users.
	 */
	final TopChild getCurrentChild() {
		TopChild child = null;
		if (groups != null && groups.size() > groupIndex) {
			TopGroupList group = groups.get(groupIndex);
			TopChildLogic loader = TopChildLogic.getInstance(
					group.getI1(), 
					group.getItems()[tabIndex].i2, 
					group.getItems()[tabIndex].id, 
					group.getItems()[tabIndex].filter);
			if (loader != null) {
				loader.setObserver(dataListener);
				child = loader.getTopChild();
			}
		}
		return child;
	}
	
	/**
	 * The popup is dropped rather than hidden, so the next showPopup creates and sets up a new
	 * one.
	 */
	private void dismissPopup() {
		if (popupMenu != null) {
			popupMenu.dismiss();
			popupMenu = null;
		}
	}

	/**
	 * Builds one tab: a weighted radio button added to tabGroup and a pull-to-refresh list with
	 * its adapter and listeners. The index is stored as the tag of both views so listeners can map
	 * a click back to its tab. Must run after resetTabs has created tabGroup.
	 */
	private TabHolder createTab(int index, ItemGroup tabTitle, int type) {
		TabHolder holder = new TabHolder(this);
		holder.radioButton = new RadioButton(this);
		holder.radioButton.setBackgroundResource(R.drawable.title_search_left_select);
		holder.radioButton.setTextColor(getResources().getColorStateList(R.drawable.textview_list_tab_color));
		holder.radioButton.setText(tabTitle.name);
		holder.radioButton.setHeight(DensityUtil.dipToPx(38.0F));
		holder.radioButton.setGravity(Gravity.CENTER);
		holder.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.app_fontsize_littlelarge));
		holder.radioButton.setButtonDrawable(new BitmapDrawable(tabButtonBitmap));
		RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		param.weight = 1;
		tabGroup.addView(holder.radioButton, param);
		holder.radioButton.setOnClickListener(tabClickListener);
		holder.radioButton.setTag(Integer.valueOf(index));
		
		// List Views
		holder.listView = new PullToRefreshListView(this);
        
		holder.listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		holder.listView.setDivider(null);
		holder.listView.setVerticalFadingEdgeEnabled(false);
		holder.listView.setHeaderDividersEnabled(true);
		holder.listView.setFastScrollEnabled(true);
		holder.listView.setSelector(getResources().getDrawable(R.color.transparent));
		
		// Tag for reference
		holder.listView.setTag(Integer.valueOf(index));
		
        holder.listView.setFooterDividersEnabled(false);
        
		// The adapter gets its users through PageAdapterListener, which reads the current tab
		// rather than this index.
		holder.adapter=new RankingListAdapter(this, new PageAdapterListener(this), false,true,type,false);
		// The banner is removed from any earlier parent first, because an Android view can belong
		// to only one parent and banners are reused when tabs are rebuilt.
		if (headerViews != null && headerViews[index] != null) {
			View bannerRoot = headerViews[index].getRootLayout();
			if (bannerRoot.getParent() instanceof ViewGroup) ((ViewGroup) bannerRoot.getParent()).removeViewInLayout(bannerRoot);
			holder.listView.addHeaderView(bannerRoot);
		}
		holder.listView.setAdapter(holder.adapter);
		holder.listView.setOnRefreshListener(new RefreshListener(this));
		holder.listView.setOnLoadMoreListener(new LoadMoreListener(this));
		holder.listView.setOnItemClickListener(new TabItemClickListener(this));
		holder.listView.setOnScrollListener(new ScrollListener(this));
		
		holder.listView.setLabelText(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(5));
		
		return holder;
	}

	/**
	 * Called again by the data listener when the province manager reports new or updated
	 * provinces; a null result keeps showPopup from opening.
	 */
	public void loadProvinces() {
		provinces = ProvinceCityManager.getInstance().getProvinces();
	}
	private void showPopup(View anchor) {
		if (provinces != null) {
			// The first call creates the popup and initialises it with the stored city code for
			// the current group. Later calls show the existing popup. Both paths then show the
			// city list (filter "2").
			if (popupMenu == null) {
				popupMenu = new FilterPopup(this);
				PopupCallback popupCallback = new PopupCallback(this);
				String tabKey = AppPrefs.getRankingCity(getGroupKey());
				popupMenu.createPopup(anchor, popupCallback);
			}

			String tabKey = "2";
			// The popup receives the list type, the provinces and the current cityCode as the
			// selection.
			popupMenu.show(listType, 0, provinces, null, cityCode, tabKey);
			popupMenu.showAtView(anchor);
		}
	}
	
	/**
	 * Stores the groups, clamps groupIndex, appends a tab and page for each item of the selected
	 * group, installs the checked and page listeners and a new pager adapter, and moves the pager
	 * to tabIndex. Returns early, without storing the groups, when the holder at tabIndex is built
	 * and not loading. Expects resetTabs to have emptied both lists.
	 */
	private void setupTabs(List<TopGroupList> groups) {
		if (tabHolders != null && tabIndex < tabHolders.size() && ! tabHolders.get(tabIndex).loading) return;
		TabHolder tab;
		this.groups = groups;
		if(groupIndex>=groups.size()){
			groupIndex=0;
		}
		// A group with no items gets no tabs, but the pager still receives an adapter over the
		// empty page list.
		if (groups.get(groupIndex).getItems() != null && groups.get(groupIndex).getItems().length > 0) {
			int tabCount=groups.get(groupIndex).getItems().length;
			for (int i=0; i < tabCount; i++) {
				tab = createTab(i, groups.get(groupIndex).getItems()[i],groups.get(groupIndex).getType());
				RelativeLayout layout = new RelativeLayout(this);
				layout.addView(tab.listView, new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				pageViews.add(layout);
				tabHolders.add(tab);
			}
		}
			
		// checked listener
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));

		// add page views in view pager
		ChatPagerAdapter adapter = new ChatPagerAdapter(pageViews);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		pager.setCurrentItem(tabIndex);
	}

	/**
	 * Marks the current holder, then, when groups exist, attaches the data listener to the current
	 * tab's loader and refreshes it or reads its next page. With no groups only the flag changes.
	 */
	private void setLoading(boolean loading) {
		if (tabHolders != null && tabIndex < tabHolders.size()) {
			tabHolders.get(tabIndex).loading = loading;
		}
		
		// check
		if (groups == null || groups.size() == 0) {
			return;
		}
		
		TopGroupList group = groups.get(groupIndex);
		TopChildLogic.getInstance(
				group.getI1(), 
				group.getItems()[tabIndex].i2, 
				group.getItems()[tabIndex].id, 
				group.getItems()[tabIndex].filter).setObserver(dataListener);
		
		// A true flag reads the tab again from its first page and a false flag reads its next page. The data listener is
		// attached again before either call.
		if (loading) {
			TopChildLogic.getInstance(
					group.getI1(), 
					group.getItems()[tabIndex].i2, 
					group.getItems()[tabIndex].id, 
					group.getItems()[tabIndex].filter).refresh();
		} else {
			TopChildLogic.getInstance(
					group.getI1(), 
					group.getItems()[tabIndex].i2, 
					group.getItems()[tabIndex].id, 
					group.getItems()[tabIndex].filter).loadMore();
		}
	}

	/**
	 * The city name is shown on the friend_send_message button, the one that opens the popup.
	 */
	private void setSendButtonText(String text) {
		((Button)findViewById(R.id.friend_send_message)).setText(text);
	}
	
	/**
	 * Searches every province's cities in order and returns the name of the first city whose code
	 * matches; returns null for an empty code, missing provinces or no match.
	 */
	private String findCityName(String code) {
		if (code == null || code.equals("")) return null;
		if (provinces == null) return null;
		for (int i = 0; i < provinces.size(); i++) {
			for (int j = 0; j < provinces.get(i).getCitys().length; j++) {
				if (code.equals(provinces.get(i).getCitys()[j].getCcode())) {
					return provinces.get(i).getCitys()[j].getCname();
				}
			}
		}
		return null;
	}

	/**
	 * Stores the index, checks only its button and hides the tab bar when that tab's shown value
	 * is 0. It does not move the pager; swipes and tab clicks do that.
	 */
	final void selectTab(int tabIndex) {
		this.tabIndex = tabIndex;
		
		// select corresponding tab
		for (int i = 0; i < tabHolders.size(); i++) {
			if (i == tabIndex) {
				// Checking a button can reach TabCheckedListener, but its tag then equals the
				// tabIndex just stored, so the pager is not moved again.
				tabHolders.get(i).radioButton.setChecked(true);
			} else {
				tabHolders.get(i).radioButton.setChecked(false);
			}
		}
		
		// show / hide tab bar
		if (groups != null && groups.size() > 0) {
			TopGroupList group = groups.get(groupIndex);
			if (group.getItems() != null && group.getItems().length > 0) {
				if (group.getItems()[tabIndex].shown == 0) {
					tabGroup.setVisibility(View.GONE);
				} else {
					tabGroup.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Makes one FilterItem per group, marks the one at groupIndex as selected and passes them,
	 * with TitleSelectListener, to the two-argument setupTabs.
	 */
	private void showTitles() {
		if (groups == null || groups.size() == 0) return;
		List<FilterItem> items = new ArrayList<FilterItem>();
		for (int i = 0; i < groups.size(); i++) {
			FilterItem item = new FilterItem(i, groups.get(i).getCname(), null);
			if (groupIndex == i) item.setSelected(true);
			items.add(item);
		}
		setupTabs(items, new TitleSelectListener(this));
	}

	/**
	 * Only start-ad images matter here; each one makes every banner load its content again.
	 */
	@Override
	public void onLoaded(String url, Bitmap bitmap, ImageView imageView) {
		// header view image callback
		if (AdManager.getInstance().hasStartAdImage(url) && this.headerViews != null) {
			for (int i = 0; i < this.headerViews.length; i++) {
				if (this.headerViews[i] != null) {
					this.headerViews[i].loadContent(this);
				}
			}
		}
	}
	
	/**
	 * Creates each listener once and registers it with the ad, top-list, province and hall
	 * managers. Champion polling starts and any message it returns is shown at once.
	 */
	@Override
	public void onPrepare() {
		super.onPrepare();
		if (dataListener == null) dataListener = new RankingDataListener(this);
		if (imageListener == null) imageListener = new ImageLoadCallback(this);
		AdManager.getInstance().setObserver(imageListener);
		TopListLogic cache = TopListLogic.getInstance(TopListType.CHATROOM);
		cache.setObserver(dataListener);
		ProvinceCityManager.getInstance().setObserver(dataListener);
		UMessage s = HallMessageManager.getInstance().startChampionPolling(new CityChangeListener(this));
		if (s != null) showMessageInSwitcher(titleSwitcher, s, true);
		
		/* register notification listeners */
		if (hallListener == null) hallListener = new HallCallback(this);
		HallMessageManager.getInstance().setHallObserver(hallListener);
	
	}

	/**
	 * The fields are cleared before they are passed on, so each manager receives null; polling
	 * stops and all tab loaders are cleared.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		dataListener = null;
		imageListener = null;
		AdManager.getInstance().setObserver(imageListener);
		ProvinceCityManager.getInstance().setObserver(dataListener);
		TopListLogic cache = TopListLogic.getInstance(TopListType.CHATROOM);
		cache.setObserver(dataListener);
		HallMessageManager.getInstance().stopChampionPolling();
		TopChildLogic.clearAll();
		
		/* unregister notification listener */
		hallListener = null;
		HallMessageManager.getInstance().setHallObserver(hallListener);
	}

	/**
	 * After loadList, the current tab is marked loading so the next loadList or setupTabs rebuilds
	 * the tabs rather than keeping them.
	 */
	@Override
	protected void onAfterResume() {
		pendingRefresh = false;
		AdManager.getInstance().requestStartAds();
		loadList();
		
		if (tabHolders != null && tabIndex < tabHolders.size()) {
			tabHolders.get(tabIndex).loading = true;
		}
		
		HallMessageManager.getInstance().startChampionPolling(new CityChangeListener(this));
	}

	/**
	 * Marking the tab idle lets the loadList in onAfterResume keep the built tabs instead of
	 * rebuilding them.
	 */
	@Override
	protected void onBeforePause() {
		if (tabHolders != null && tabIndex < tabHolders.size()) {
			tabHolders.get(tabIndex).loading = false;
		}
		
		HallMessageManager.getInstance().stopChampionPolling();
		dismissPopup();
	}

	/**
	 * Each tab list's head images go back to the default icon and every banner is released.
	 */
	@Override
	protected void onAfterStop() {
		if (tabHolders != null && tabHolders.size() > 0) {
			int tabHolderLength = tabHolders.size();
			for (int i = 0; i < tabHolderLength; i++) {
				TabHolder tabHolder = tabHolders.get(i);
				if(tabHolder!=null){
					setListItemImage(tabHolder.listView, R.id.header, R.drawable.def_headicon);
				}
			}
		}
		if(headerViews != null){
			for (BannerView header : headerViews) {
				header.release();
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case dialogId:
				dialog = showBlackUserDialog();
				
				break;

			default:
				break;
		}
		return dialog;
	}

	/** One tab: its radio button, its list with the adapter behind it, and the rebuild flag. */
	static class TabHolder {
		final WndRanking wnd;
		RadioButton radioButton;
		PullToRefreshListView listView;
		BaseAdapter adapter;
		/**
		 * True makes loadList and setupTabs rebuild all tabs; set by onAfterResume,
		 * TitleSelectListener and setLoading(true), cleared by onBeforePause and
		 * setLoading(false).
		 */
		boolean loading = false;

		TabHolder(WndRanking wnd) {
			this.wnd = wnd;
		}
	}

	/**
	 * The groups build the tabs when they first come; later replies of a tab's users show them.
	 * New cities are kept for the filter.
	 */
	static class RankingDataListener implements TopListLogic.ListObserver,
			ProvinceCityManager.ProvinceObserver {
		final WndRanking wnd;

		RankingDataListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		/**
		 * Saves the refresh time under 5, then builds everything when no groups or tabs exist yet,
		 * and otherwise only redraws the current tab.
		 */
		@Override
		public void onListChanged(int result) {
			AppPrefs.saveRefreshTime(5);
			if (wnd.groups == null || wnd.tabHolders.isEmpty()) {
				wnd.loadList();
			} else {
				wnd.loadLocalData();
			}
		}

		@Override
		public void onProvincesUpdated() {
			wnd.loadProvinces();
		}

		@Override
		public void onProvincesLoaded() {
			wnd.loadProvinces();
		}
	}

	/** A change of the hall's messages shows its current top message in the notice. */
	static class HallCallback implements HallMessageManager.HallObserver {
		final WndRanking wnd;

		HallCallback(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onLocalListChanged(boolean bNeedAutoScroll) {
			UMessage msg = HallMessageManager.getInstance().getCurrentChampionMessage();
			if (msg != null) {
				wnd.showMessageInSwitcher(wnd.titleSwitcher, msg, true);
			}
		}

		/**
		 * The other hall events are ignored on this screen.
		 */
		@Override
		public void onHallUpdate(int commonPrice, boolean hasVoice, String info) {
		}

		@Override
		public void onAnimMessage(UMessage hallMsg) {
		}

		@Override
		public void onHallResult(int result) {
		}

		@Override
		public void onPrevMessageLoaded(int moreNumber) {
		}
	}

	/** The hall's top messages in turn in the notice. */
	static class CityChangeListener implements HallMessageManager.ChampionMessageObserver {
		final WndRanking wnd;

		CityChangeListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onChampionChanged(UMessage currentChamptionMsg) {
			if (currentChamptionMsg != null) {
				wnd.showMessageInSwitcher(wnd.titleSwitcher, currentChamptionMsg, true);
			}
		}
	}

	/** Banner ads: the headers load again once the ads or an image arrive. */
	static class ImageLoadCallback extends WndFaceWall.AdBannerListener {
		ImageLoadCallback(WndRanking wnd) {
			super(wnd);
		}

		@Override
		BannerView[] headers() {
			// Returns the field at each call, so banners rebuilt by loadList are the ones
			// reloaded.
			return ((WndRanking) wnd).headerViews;
		}
	}

	/** A chosen city is kept for the group's tabs and shown on the button; the tab reads again. */
	static class PopupCallback implements FilterPopup.FilterListener {
		final WndRanking wnd;

		PopupCallback(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onFilterSelected(byte sex, String cityCode, String cityName, int nRangeIndex) {
			// cityCode is set before refreshCache so every tab stores the new code;
			// setLoading(true) then reads the current tab again, while the group list itself is
			// not read again here.
			wnd.cityCode = cityCode;
			wnd.setSendButtonText(cityName);
			wnd.refreshCache();
			wnd.setLoading(true);
		}

		@Override
		public void onPopupDismissed() {
		}
	}

	/** The city button opens the city filter. */
	static class SendButtonListener implements View.OnClickListener {
		final WndRanking wnd;

		SendButtonListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(View v) {
			wnd.showPopup(v);
		}
	}

	/** A tab button moves the pager to its page. */
	static class TabClickListener implements View.OnClickListener {
		final WndRanking wnd;

		TabClickListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			// Clicks on the current tab, or before a pager exists, are ignored; moving the pager
			// fires PageChangeListener, which selects the tab and shows its users.
			if (tag != wnd.tabIndex && wnd.pager != null) {
				wnd.pager.setCurrentItem(tag);
			}
		}
	}

	/** A checked tab button moves the pager the same way. */
	static class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
		final WndRanking wnd;

		TabCheckedListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			View button = group.findViewById(checkedId);
			// Only buttons with the Integer tag set in createTab are passed on.
			if (button != null && button.getTag() instanceof Integer) {
				new TabClickListener(wnd).onClick(button);
			}
		}
	}

	/** A group title shows that group's tabs, built again from its first tab. */
	static class TitleSelectListener implements View.OnClickListener {
		final WndRanking wnd;

		TitleSelectListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			// Example: choosing group 2 while on group 0 sets groupIndex 2 and tabIndex 0 and
			// marks holder 0, which still belongs to the old group, as loading so loadList
			// rebuilds the tabs.
			if (tag != wnd.groupIndex) {
				wnd.dismissPopup();
				wnd.groupIndex = tag;
				wnd.tabIndex = 0;
				if (!wnd.tabHolders.isEmpty()) {
					wnd.tabHolders.get(0).loading = true;
				}
				wnd.loadList();
			}
		}
	}

	/** Swiping to a page selects its tab and shows its users. */
	static class PageChangeListener implements ViewPager.OnPageChangeListener {
		final WndRanking wnd;

		PageChangeListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onPageSelected(int position) {
			// Dismissing the popup drops it, so the next open builds it again for the new tab.
			wnd.dismissPopup();
			wnd.selectTab(position);
			wnd.loadLocalData();
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/** The users of the current tab, for its adapter. */
	static class PageAdapterListener implements RankingListAdapter.UserSource {
		final WndRanking wnd;

		PageAdapterListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public List getUsers() {
			// Returns null when there is no current tab loader.
			TopChild child = wnd.getCurrentChild();
			return child == null ? null : child.getUsers();
		}
	}

	/** Pulling the list reads the tab again from its first page. */
	static class RefreshListener implements PullToRefreshListView.OnRefreshListener {
		final WndRanking wnd;

		RefreshListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onRefresh() {
			wnd.setLoading(true);
		}
	}

	/** The "more" footer reads the tab's next page. */
	static class LoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
		final WndRanking wnd;

		LoadMoreListener(WndRanking wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onLoadMore() {
			wnd.setLoading(false);
		}
	}

	/** A user row opens that user's space. */
	static class TabItemClickListener extends WndFaceWall.NearbyItemClickListener {
		TabItemClickListener(WndRanking wnd) {
			super(wnd);
		}
	}

	/** The base's scroll handling, for the tab lists. */
	class ScrollListener extends ListScrollListener {
		/**
		 * An inner class, so each instance is bound to its enclosing window.
		 */
		ScrollListener(WndRanking wnd) {
		}
	}
}
