/*
 * Runs a screen of swipeable user lists. There is one page for each server group from the chatroom
 * top list, plus a face wall page of nearby users that setGroups places last. onPageVisible and
 * the data listeners call refreshFacewall. It rebuilds the pager through resetPages and
 * populatePages only when the current page is missing or marked dirty, then loads that page from
 * NearbyLogic, HotListLogic or TopChildLogic. Listeners are registered with those singletons in
 * onAfterResume and replaced by null in onBeforePause. Filter choices are stored in AppPrefs
 * before the list is read again.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.ItemGroup;
import cn.lorlalin.moplusand.common.entity.ItemGroup.Conditions;
import cn.lorlalin.moplusand.common.entity.TopChild;
import cn.lorlalin.moplusand.common.entity.TopGroupList;
import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.social.ResponseModels;
import android.widget.AdapterView;
import java.util.HashMap;
import cn.lorlalin.moplusand.core.model.SearchCondition;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.logic.AdManager;
import cn.lorlalin.moplusand.logic.ConfigManager;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.HotListLogic;
import cn.lorlalin.moplusand.logic.HotListObserver;
import cn.lorlalin.moplusand.logic.LocationService;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.NearbyLogic;
import cn.lorlalin.moplusand.logic.NearbyObserver;
import cn.lorlalin.moplusand.logic.TopChildLogic;
import cn.lorlalin.moplusand.logic.TopListLogic;
import cn.lorlalin.moplusand.logic.TopListType;
import cn.lorlalin.moplusand.logic.ProvinceCityManager;
import cn.lorlalin.moplusand.uinew.adapter.ChildAdapter;
import cn.lorlalin.moplusand.uinew.adapter.NearbyAdapter;
import cn.lorlalin.moplusand.uinew.adapter.ChatPagerAdapter;
import cn.lorlalin.moplusand.uinew.adapter.RankingListAdapter;
import cn.lorlalin.moplusand.uinew.view.AdBannerAdapter;
import cn.lorlalin.moplusand.uinew.view.BannerView;
import cn.lorlalin.moplusand.uinew.widget.FilterItem;
import cn.lorlalin.moplusand.uinew.widget.FilterPopup;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView;
import cn.lorlalin.moplusand.image.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class WndFaceWall extends cn.lorlalin.moplusand.uinew.WndBaseActivity  {
	/**
	 * Subtype that marks the face wall group. Every other group comes from the server, and subtype
	 * 1 among them is handled as the hot list.
	 */
	private static final int FACEWALL_SUBTYPE = 1000;
	/**
	 * Created on resume and set to null on pause. The same instance observes the top list, the
	 * province manager and each TopChildLogic that is looked up.
	 */
	FaceWallDataListener roomListener = null;
	/**
	 * Kept parallel with pageLayouts and groups: index i of each describes the same page.
	 * resetPages clears both lists, and populatePages fills them together.
	 */
	List<FacePage> pages = new ArrayList<FacePage>();
	private List<View> pageLayouts = new ArrayList<View>();
	NearbyObserver nearbyListener = null;
	/**
	 * One banner per page, sized to the server group count plus one by refreshFacewall. createPage
	 * attaches headers[idx] as the list header of page idx.
	 */
	BannerView[] headers;
	AdManager.AdObserver imageListener = null;
	/**
	 * selectTab always sets selectedIndex and currentPage to the same position. selectedIndex is
	 * used against groups, and currentPage against pages.
	 */
	int selectedIndex = 0;
	int currentPage = 0;
	LinearLayout noSdcardNotice = null;
	RelativeLayout locationLayout = null;
	private Animation titleShowAnim = null;
	private TextView locationText = null;
	private RadioGroup tabGroup ;
	/**
	 * Data source shared by the face wall page's adapter. loadNearbyData writes its users field.
	 */
	NearbyDataSource listData = null;
	/**
	 * Server groups in order, followed by facewallGroup. Until the top list arrives, it holds only
	 * facewallGroup (initGroups).
	 */
	List<ItemGroup> groups = null;
	/**
	 * Loaded from AppPrefs in onPreCreate. It supplies gender, interval and city to the nearby
	 * refresh and to the filter popup.
	 */
	SearchCondition condition;
	private ItemGroup facewallGroup = null;
	ViewPager pager;
	private ViewGroup pageContainer = null;
  private TextView emptyText = null;
	private FilterPopup filterPopup;
	private HotListObserver hotListListener;

  private final int maxPages = 4;
  /**
   * Filter values handed to the popup. showFilterPopup overwrites them each time it opens.
   */
  String cityCode = "";
  byte gender = 0;
  /**
   * Province list from ProvinceCityManager, given to the filter popup. While it is null, the popup
   * opens only when the filter parameter has no "2".
   */
  List users = null;
	Boolean isLoading= false;

	TextSwitcher titleSwitcher;
	View noticeView;


	/**
	 * The show animation's end handler hides the location bar. As a result, showLocation displays
	 * the address only for the length of the animation.
	 */
	private void initAnimations(){
		titleShowAnim = AnimationUtils.loadAnimation(this, R.anim.title_show);
		titleShowAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				locationLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Makes one tab per group, using the group's index as the tab id, and marks the tab at
	 * selectedIndex. For example, groups [A, B, face wall] with selectedIndex 2 give three tabs
	 * with the third checked. selectTab and tabClickListener both depend on each tab carrying its
	 * index.
	 */
	private void buildTabs(){
		int tabsize;
		List<FilterItem> list = new ArrayList<FilterItem>();
		tabsize = groups != null ? groups.size() : 0;

		for (int i = 0; i < tabsize; i++) {
			FilterItem tab = new FilterItem(i, groups.get(i).name,null);
			if (selectedIndex == i) {
				tab.setSelected(true);
			}
			list.add(tab);
		}

		tabGroup = setupTabs(list, tabClickListener);
	}

	/**
	 * Gives the screen a single face wall group before any server groups are known, so the first
	 * build has one page. The same facewallGroup object is appended again by every setGroups call.
	 */
	private void initGroups() {
		groups = new ArrayList<ItemGroup>();
		facewallGroup = new ItemGroup();
		facewallGroup.shown = 0;
		facewallGroup.name = getString(R.string.facewall_title);
		facewallGroup.filter = "1,3";
		facewallGroup.subtype = WndFaceWall.FACEWALL_SUBTYPE;

		groups.add(0, facewallGroup);
	}

	/**
	 * Only moves the pager when the tapped index differs. FaceWallPageChangeListener then selects
	 * the tab and refreshes, so the click itself does not call selectTab.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			if (tag != selectedIndex) {
				pager.setCurrentItem(tag);
			}
		}

	};

	/**
	 * Inflates the notice once and reuses it. resetPages adds this same view to the container
	 * after removing all views. It also assigns titleSwitcher, which onAfterResume and
	 * NewsChangeListener write to, so onPreCreate calls this first.
	 */
	private View getNoticeView(){

		if(noticeView == null){
			noticeView = LayoutInflater.from(this).inflate(R.layout.hall_top_notice, null);
			titleSwitcher = (TextSwitcher) noticeView.findViewById(R.id.hall_title_content);
			titleSwitcher.setFactory(new TitleViewFactory(this));

			Animation animIn = AnimationUtils.loadAnimation(this, R.anim.hall_title_fade_in);
			Animation animOut = AnimationUtils.loadAnimation(this, R.anim.hall_title_slide_out_right);
			titleSwitcher.setInAnimation(animIn);
			titleSwitcher.setOutAnimation(animOut);

			RelativeLayout titleView = (RelativeLayout) noticeView.findViewById(R.id.hall_title_view);
			titleView.setOnClickListener(
					new NoticeClickListener(this)
			);
		}
		return noticeView;
	}

	/**
	 * True only when groups is non-empty, selectedIndex is in range, and the selected group has
	 * the face wall subtype.
	 */
	final Boolean isDefaultGroup() {
		int listsize = groups != null ? groups.size() : 0;

		if (listsize > 0 && selectedIndex < listsize) {
			if (groups.get(selectedIndex).subtype == WndFaceWall.FACEWALL_SUBTYPE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps the selected group's filter conditions to the popup parameter: ALL gives "1,2", AREA
	 * gives "2", GENDER gives "1", and any other condition gives null. An index past the end also
	 * gives "1,2".
	 */
	final String getFilterParam() {
		Conditions conditions = Conditions.ALL;
		int size = groups != null ? groups.size() : 0;
		Conditions filterConditions = groups.get(selectedIndex).getFilterConditions();
		if (size > 0 && selectedIndex >= size) {
			return "1,2";
		}
		if (Conditions.ALL == filterConditions) {
			return "1,2";
		}
		if (Conditions.AREA == filterConditions) {
			return "2";
		}
		if (Conditions.GENDER == filterConditions) {
			return "1";
		}
		return null;
	}

	/**
	 * Starts a fresh page set. It shows the empty text, empties the container, and adds the notice
	 * above a new ViewPager. It then clears both page lists, so the populatePages call that
	 * follows creates every page again.
	 */
	private void resetPages() {
		emptyText.setVisibility(View.VISIBLE);
		if (pageContainer.getChildCount() != 0) {
			pageContainer.removeAllViews();
		}
		pager = new ViewPager(this);
		pageContainer.addView(getNoticeView(), new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		pageContainer.addView(pager, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		pages.clear();
		pageLayouts.clear();
	}

	/**
	 * Central refresh. It sizes the banners, rebuilds the pages if needed, restores the tabs and
	 * selection, then fills the selected page from the source that matches its group type.
	 */
	final boolean refreshFacewall() {
		List<TopGroupList> facewalls = TopListLogic.getInstance(TopListType.CHATROOM)
				.getTopGroupLists(0, "");

		// Server group count plus one for the face wall page. For example, three server items give
		// a count of 4 and four banners. The banners are recreated only when that count changes.
		int count = (facewalls != null ? facewalls.get(0).getItems().length: 0) + 1;
		if (count > 0) {
			if (selectedIndex >= count) {
			}
			if (headers == null
					|| (	headers != null && headers.length != count) ) {
				headers = new BannerView[count];
				for (int i = 0; i < count; i++) {
					headers[i] = new BannerView(getApplicationContext(), new AdBannerAdapter());
					headers[i].loadContent(this);
				}
			}
		}
		// Uses the same condition under which populatePages goes on building. The pages are
		// therefore always emptied right before they are filled, and left as they are when the
		// current page is clean.
		if (pages == null || currentPage >= pages.size() || pages.get(currentPage).dirty) {
			resetPages();
		}
		populatePages(facewalls);
		buildTabs();
    emptyText.setVisibility(View.GONE);
		selectTab(currentPage);

    // The face wall page reads nearby users and shows the refresh spinner or the label keyed 1.
    // Subtype 1 reads the hot list, and any other group reads its TopChild.
    if (isDefaultGroup()) {
			loadNearbyData();
			if(NearbyLogic.getInstance().isRefreshing()){
				pages.get(currentPage).listView.startRefresh();
			}else{
        pages.get(currentPage).listView.setLabelAndReset(getString(R.string.last_update_time) +  AppPrefs.getRefreshTime(1));
      }

    } else if (groups.get(selectedIndex).subtype == 1) {
			loadLocalHotList();
		} else {
			loadLocalData();
		}
    // Every path returns false.
    return false;
    }

	/**
	 * Needs at least one server group next to the face wall group. The footer is enabled only when
	 * users are present and HotListLogic can load more. After notifying the adapter, it shows the
	 * spinner while a refresh runs, or the last update time keyed 5 otherwise.
	 */
	final boolean loadLocalHotList() {
		boolean loaded = false;
		if (groups != null && groups.size() > 1) {
			List list = HotListLogic.getInstance().getUsers();

			if (list != null && list.size() > 0) {
				loaded = true;
				DebugLog.log(" WndHotList WndLoadLocalData startHandleImages. ");

        pages.get(currentPage).listView.setFooterEnabled(HotListLogic.getInstance().canLoadMore());
        pages.get(currentPage).listView.setLoadingMore(false);
			} else {
        pages.get(currentPage).listView.setFooterEnabled(false);
        pages.get(currentPage).listView.setLoadingMore(false);
			}

      pages.get(currentPage).adapter.notifyDataSetChanged();
      if(pages!=null && pages.size()>0)
      {
        if(HotListLogic.getInstance().isRefreshing())
          pages.get(currentPage).listView.startRefresh();
        else
          pages.get(currentPage).listView.setLabelAndReset(getString(R.string.last_update_time) +  AppPrefs.getRefreshTime(5));
      }
		}
		return loaded;
	}

	/**
	 * Looks up the selected group's TopChildLogic using the top list's I1 together with the
	 * group's i2, id and filter. It reads ftlist.get(0) without a null check, then reattaches
	 * roomListener so the result returns through refreshFacewall. It returns true only when the
	 * child has users.
	 */
	final boolean loadLocalData() {
		boolean loaded = false;
		if (groups != null && groups.size() > 1) {

			List<TopGroupList> ftlist = TopListLogic.getInstance(TopListType.CHATROOM)
					.getTopGroupLists(0, "");
			ItemGroup currentGroup =groups.get(selectedIndex);
			TopChildLogic childLogic = TopChildLogic.getInstance(ftlist.get(0).getI1(),
					currentGroup.i2,
					currentGroup.id,
					currentGroup.filter);
			if (childLogic != null) {
				childLogic.setObserver(roomListener);
				TopChild cur = childLogic.getTopChild();
				if (cur != null && cur.getUsers() != null && cur.getUsers().size() > 0) {
					loaded = true;
					DebugLog.log(" WndHotList WndLoadLocalData startHandleImages. ");
          pages.get(currentPage).listView.setFooterEnabled(childLogic.canLoadMore());
          pages.get(currentPage).listView.setLoadingMore(false);
				} else {
          pages.get(currentPage).listView.setFooterEnabled(false);
          pages.get(currentPage).listView.setLoadingMore(false);
				}

        pages.get(currentPage).adapter.notifyDataSetChanged();
        if(pages!=null && pages.size() >0)
        {
          if(childLogic.isRefreshing())
            pages.get(currentPage).listView.startRefresh();
          else
            pages.get(currentPage).listView.setLabelAndReset(getString(R.string.last_update_time) +  AppPrefs.getRefreshTime(5));
        }

			}
		}
		return loaded;
	}

	/**
	 * Backs GroupDataSource. It returns null for the face wall group or an index out of range, and
	 * otherwise fetches the selected group's child, reattaching roomListener on every call.
	 */
	final  TopChild getCurrentChild() {
		TopChild topChild = null;
		if (groups != null && groups.size() > selectedIndex) {
			ItemGroup itemGroup = groups.get(selectedIndex);
			if (itemGroup.subtype != FACEWALL_SUBTYPE) {
				List<TopGroupList> facewalls = TopListLogic.getInstance(TopListType.CHATROOM)
						.getTopGroupLists(0, "");

				TopChildLogic childLogic = TopChildLogic.getInstance(facewalls.get(0).getI1(), itemGroup.i2,
						itemGroup.id, itemGroup.filter);
				if (childLogic != null) {
					childLogic.setObserver(roomListener);
					topChild = childLogic.getTopChild();
				}
			}
		}
		return topChild;
	}

	/**
	 * Returns the hot list only while a subtype 1 group is selected, and null otherwise.
	 * HotListDataListener and HotListDataSource both rely on this.
	 */
	final List getLocalUsers() {
		List users = null;
		if (groups != null && groups.size() > selectedIndex) {
			ItemGroup itemGroup = groups.get(selectedIndex);
			if (itemGroup.subtype == 1) {
				users = HotListLogic.getInstance().getUsers();
			}
		}
		return users;
	}

	/**
	 * The filter button shows when the selected group has conditions other than NONE, or when the
	 * last group is selected. setGroups puts the face wall group last. For example, with three
	 * groups and selectedIndex 2, the button is visible.
	 */
	private void updateButtonVisibility() {
		boolean showRight = false;
		if (groups != null && groups.size() > 0
				&& selectedIndex < groups.size()) {
			ItemGroup group = groups.get(selectedIndex);
			Conditions conditions = group.getFilterConditions();
			showRight = conditions != Conditions.NONE;
			if (selectedIndex == groups.size() - 1) {
				showRight = true;
			}
			rightButton.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private void dismissFilter() {
		if (filterPopup != null) {
      filterPopup.dismiss();
    }}

	/**
	 * Index of the first group with the face wall subtype, or 0 when there is none. After
	 * setGroups, this is the last index.
	 */
	final int findDefaultIndex() {
		int listsize = groups != null ? groups.size() : 0;
		int index = 0;
		for (int i = 0; i < listsize; i++) {
			if (groups.get(i).subtype == WndFaceWall.FACEWALL_SUBTYPE) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Updates the face wall page even when another page is current. When NearbyLogic has no users,
	 * listData keeps its earlier list and only the footer is turned off. pages must already hold
	 * the face wall index.
	 */
	final void loadNearbyData() {
		List nbList = NearbyLogic.getInstance().getUsers();
		int index = findDefaultIndex();
		if (nbList != null && nbList.size() > 0) {
			listData.users = nbList;
			pages.get(index).adapter.notifyDataSetChanged();
      pages.get(index).listView.setFooterEnabled(NearbyLogic.getInstance().canLoadMore());
      pages.get(index).listView.setLoadingMore(false);
		} else {
      pages.get(index).listView.setFooterEnabled(false);
      pages.get(index).listView.setLoadingMore(false);
		}
	}

	/**
	 * Does nothing for a null or empty address. Otherwise it shows the bar and starts the
	 * animation whose end hides the bar again.
	 */
	final void showLocation() {
		final String address = LocationService.getInstance().getAddress();
		if (address != null && address.length() > 0) {
			locationLayout.setVisibility(View.VISIBLE);
			locationText.setText(" 当前位置 " + address);
			locationLayout.startAnimation(titleShowAnim);
		}
	}

	/**
	 * Redraws only the current page, and only if it exists.
	 */
	final void notifyCurrentPage() {
		if (pages != null && currentPage < pages.size() && pages.get(currentPage) != null) {
			pages.get(currentPage).adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Unregisters on the application context, the same context registerMediaReceiver used.
	 */
	private void unregisterMediaReceiver() {
		if (mediaReceiver != null) {
			getApplicationContext().unregisterReceiver(mediaReceiver);
		}
		mediaReceiver = null;
	}

	/**
	 * Plain action strings. MediaStateReceiver compares broadcasts against them exactly.
	 */
	static final String ACTION_MEDIA_MOUNTED = "ACTION_MEDIA_MOUNTED";
	static final String ACTION_MEDIA_EJECT = "ACTION_MEDIA_EJECT";

	/**
	 * Joins the top list's I1 with the i2 of the server group at currentPage. For example, I1 7
	 * and i2 3 give "73". The result is empty when there is no list or when currentPage is past
	 * the server items, as on the face wall page.
	 */
	final String buildFilterKey() {
		String filterKey = "";

		List<TopGroupList> ftlist = TopListLogic.getInstance(
				TopListType.CHATROOM).getTopGroupLists(0, "");
		if (ftlist != null && ftlist.size() > 0) {
			int grpSize = ftlist.get(0).getItems().length;
			if (grpSize > 0 && grpSize > currentPage) {
				String filter = String.valueOf( ftlist.get(0).getItems()[currentPage].i2 );
				filterKey = String.valueOf(ftlist.get(0).getI1()) + filter;
			}
		}
		return filterKey;
	}

	/**
	 * Type 0 builds the face wall page, whose RankingListAdapter reads listData because itemGroup
	 * is null. Type 1 builds a NearbyAdapter over the hot list for subtype 1, or a ChildAdapter
	 * for other groups, each sized to the display width. The refresh and load-more listeners
	 * capture itemGroup, and that decides which logic they call.
	 */
	private FacePage createPage(int idx,ItemGroup itemGroup,int type) {
		FacePage item = new FacePage(this);
		item.listView = new PullToRefreshListView(this);
		item.listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		item.listView.setDivider(null);
		item.listView.setVerticalFadingEdgeEnabled(false);
		item.listView.setHeaderDividersEnabled(true);
		item.listView.setFastScrollEnabled(true);
		item.listView.setSelector(getResources().getDrawable(R.color.transparent));
		item.listView.setTag(Integer.valueOf(idx));
		item.listView.setFooterDividersEnabled(false);
		if (type == 0) {
			item.adapter = new RankingListAdapter(this, itemGroup == null ? listData
					: new GroupDataSource(this),true, false,-5,itemGroup!=null);
			item.listView.setOnItemClickListener(new NearbyItemClickListener(this));
		} else {
			if (itemGroup != null && itemGroup.subtype == 1) {
				int width = getWindowManager().getDefaultDisplay().getWidth();
				item.adapter = new NearbyAdapter(this, new HotListDataSource(this), width);
				item.listView.setOnItemClickListener(new HotListItemClickListener(this));

			} else {
				int width = getWindowManager().getDefaultDisplay().getWidth();
				item.adapter = new ChildAdapter(this, new ChildDataSource(this), width);
				item.listView.setOnItemClickListener(null);
			}
		}
		// A banner still attached to an earlier list is replaced by a new one, because a view can
		// have only one parent. The header is added before setAdapter, which older ListView
		// versions require.
		if (headers != null && headers[idx] != null) {
			if (headers[idx].getRootLayout().getParent() != null) {
				headers[idx] = new BannerView(getApplicationContext(), new AdBannerAdapter());
				headers[idx].loadContent(this);
			}
			item.listView.addHeaderView(headers[idx].getRootLayout());
		}

		item.listView.setAdapter(item.adapter);
		item.listView.setOnRefreshListener(new PageRefreshListener(this,itemGroup));
		item.listView.setOnLoadMoreListener(new PageLoadMoreListener(this,itemGroup));
		item.listView.setOnScrollListener(new ListScrollListener());
    item.listView.setLabelText(getString(R.string.last_update_time) +  AppPrefs.getRefreshTime(5));
		return item;
	}

	/**
	 * Used for the face wall page. true marks the current and face wall pages dirty, scrolls the
	 * face wall list to the top, starts its spinner, and refreshes NearbyLogic with condition.
	 * false clears the current page's dirty flag and loads the next nearby page.
	 */
	private void setRefreshing(Boolean refreshing) {
    if (pages != null && currentPage < pages.size()) {
      pages.get(currentPage).dirty = refreshing;
    }
    if(refreshing){
      pages.get(findDefaultIndex()).dirty = refreshing;
      pages.get(findDefaultIndex()).listView.setSelection(0);
      pages.get(findDefaultIndex()).listView.startRefresh();
      NearbyLogic.getInstance().refresh(condition);
    }else{
      NearbyLogic.getInstance().loadMore();
    }

	}

	/**
	 * Returns at once while the current page exists and is not dirty. Otherwise it replaces groups
	 * with the server items plus the face wall group and creates one wrapped page per group. It
	 * then installs a new pager adapter and moves to currentPage. For example, two server groups
	 * give three pages, with the face wall page at index 2.
	 */
	private void populatePages(List<TopGroupList> list) {

		if (pages != null && currentPage < pages.size() && !(pages.get(currentPage).dirty)) {
			return;
		}

		ItemGroup[] groupList = null;
		FacePage page = null;

    groupList = (list!=null && list.get(0)!=null)?list.get(0).getItems():null;
		setGroups(groupList);


		// Keeps both indexes valid when the new group list is shorter than the old one.
		if (selectedIndex >= groups.size()) {
			selectedIndex = 0;
		}
		if (currentPage >= groups.size()) {
			currentPage = 0;
		}
		int sz = groups.size();
		for (int i = 0; i < sz; i++) {
			if (groups.get(i).subtype == FACEWALL_SUBTYPE) {
				if(listData == null)
          listData = new NearbyDataSource(this);
				page = createPage(i,null,0);

				RelativeLayout regionViews = new RelativeLayout(this);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				regionViews.addView(page.listView, param);
				pageLayouts.add(regionViews);
				pages.add(page);
			} else {
				page = createPage(i,groups.get(i),1);

				RelativeLayout regionViews = new RelativeLayout(this);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				regionViews.addView(page.listView, param);
				pageLayouts.add(regionViews);

				pages.add(page);
			}
		}
		ChatPagerAdapter pagerAdapter = new ChatPagerAdapter(pageLayouts);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new FaceWallPageChangeListener(this));
		pager.setCurrentItem(currentPage);
	}

	/**
	 * Server group counterpart of setRefreshing. true marks the current page dirty, starts its
	 * spinner and refreshes the group's TopChildLogic. false loads its next page. Each step looks
	 * the logic up again with the same four keys, and nothing happens unless a server group
	 * exists.
	 */
	private void setLoadingState(boolean isAuto) {

    if (pages != null && currentPage < pages.size()) {
      pages.get(currentPage).dirty =isAuto;
    }
		if (groups != null && groups.size() > 1) {
			List<TopGroupList> facewalls = TopListLogic.getInstance(TopListType.CHATROOM).getTopGroupLists(0,
					"");
			ItemGroup currentGroup =  groups.get(selectedIndex);
			TopChildLogic.getInstance(facewalls.get(0).getI1(),
					currentGroup.i2, currentGroup.id,
					currentGroup.filter).setObserver(roomListener);

			if (isAuto) {
        pages.get(currentPage).listView.startRefresh();
				TopChildLogic.getInstance(facewalls.get(0).getI1(),
						currentGroup.i2, currentGroup.id,
						currentGroup.filter).refresh();

			} else {
				TopChildLogic.getInstance(facewalls.get(0).getI1(),
						currentGroup.i2, currentGroup.id,
						currentGroup.filter).loadMore();
			}
		}
	}

	/**
	 * Always ends with facewallGroup, so a null or empty array leaves a single face wall group.
	 */
	private void setGroups(ItemGroup[] array) {
		groups.clear();
		int tabsize = (array!=null)?array.length:0;

		for (int i = 0; i < tabsize; i++) {
			groups.add(i, array[i]);
		}
		int sz = groups.size();
		groups.add(sz, facewallGroup);
	}

	/**
	 * 筛选处理.
	 */
	private void showFilterPopup(View anchor, String value) {

		// Opens once provinces are loaded, or when no area choice ("2") is offered. Server groups
		// take their sort and city from AppPrefs under buildFilterKey. The face wall takes them
		// from condition instead. The popup and its listener are created on first use and reused
		// afterwards.
		if (users != null || (value == null || !value.contains("2"))) {
			String key = buildFilterKey();
			gender = (byte) AppPrefs.getRankingSort(key);
			cityCode = AppPrefs.getRankingCity(key);
			if(isDefaultGroup()) {
				gender = (byte)condition.getGender();
				cityCode = condition.getCityCode();
			}

			if (filterPopup == null) {
				filterPopup = new FilterPopup(this);
				filterPopup.createPopup(anchor, null);
				FilterChangeListener listener = new FilterChangeListener(this);
				filterPopup.setListener(listener);
			}
			filterPopup.show(gender, condition.getInterval(), users, null, cityCode, value);
			filterPopup.showAtView(anchor);
		}
	}

	/**
	 * true reloads the hot list from the start, and false fetches its next page.
	 */
	private void setHotListEnabled(boolean enabled) {
		if (enabled) {
      HotListLogic.getInstance().refresh();
    }else {
      HotListLogic.getInstance().loadMore();
    }
	}

  /**
   * Reloads every banner when the loaded URL is one of the start ad images.
   */
  @Override
  public void onLoaded(String url, Bitmap bitmap, ImageView imageView) {
		if(AdManager.getInstance().hasStartAdImage(url)) {

      if (headers != null) {
        for (int i = 0; i < headers.length; i++) {
          if (headers[i] != null)
            headers[i].loadContent(this);
        }
      }
    }
  }

	/**
	 * Finds the radio button by its Integer tag, which buildTabs set to the group index, then
	 * updates the filter button for the new group.
	 */
	final void selectTab(int position) {
		selectedIndex = position;
		currentPage = position;
		if(groups != null && tabGroup !=null){
			RadioButton radioButton = (RadioButton)tabGroup.findViewWithTag(position);
			radioButton.setChecked(true);
		}
		updateButtonVisibility();
	}

  /**
   * Order matters here. The views must be found before initAnimations and refreshFacewall use
   * them, and initGroups must fill groups before any page is built. getNoticeView creates
   * titleSwitcher before onAfterResume writes to it.
   */
  @Override
  public void onPreCreate() {
    initWindow(Window.FEATURE_NO_TITLE, R.layout.uifacewall);
		emptyText = (TextView)findViewById(R.id.emptyText);
    emptyText.setVisibility(View.GONE);
    loadUserList();
		setTitleButton(R.drawable.title_near_bg, View.VISIBLE, R.id.RightButton);

		rightButton = (ImageButton) findViewById(R.id.RightButton);
		rightButton.setOnClickListener(new FilterButtonClickListener(this));

		noSdcardNotice = (LinearLayout) findViewById(R.id.nocard_notice);
		locationLayout = (RelativeLayout) findViewById(R.id.location_title);
		locationText = (TextView) findViewById(R.id.local);
		findViewById(R.id.local_title_bg).setBackgroundColor(
				getResources().getColor(R.color.black70));
		findViewById(R.id.uispace_divider).setVisibility(View.GONE);
		((TextView) findViewById(R.id.logintime)).setVisibility(View.GONE);
		pageContainer = (ViewGroup) findViewById(R.id.ll_panel);

		initAnimations();
		this.registerMediaReceiver();
    condition = AppPrefs.loadFacewallCondition();
    initGroups();
    getNoticeView();
  }

  /**
   * Each listener is created only when its field is null and is then registered with its
   * singleton. This restores observers that onBeforePause removed. Champion polling starts, and
   * any current message goes into the notice.
   */
  @Override
  public void onAfterResume() {
    super.onAfterResume();
      if (roomListener == null) {
        roomListener =  new FaceWallDataListener(this);
      }

      if(nearbyListener == null){
        nearbyListener = new NearbyDataListener(this);
      }
      NearbyLogic.getInstance().setObserver(nearbyListener);

      if (imageListener == null) {
        imageListener = new AdBannerListener(this);
      }
      AdManager.getInstance().setObserver(imageListener);
      ProvinceCityManager.getInstance().setObserver(roomListener);

      if(configListener==null){
			configListener = new ConfigChangeListener(this);
		}
    ConfigManager.getInstance().setObserver(configListener);

			if(hotListListener ==null){
				hotListListener = new HotListDataListener(this);
			}
			HotListLogic.getInstance().setObserver(hotListListener);


    TopListLogic.getInstance(TopListType.CHATROOM).setObserver(roomListener);

		UMessage item = HallMessageManager.getInstance().startChampionPolling(new NewsChangeListener(this));
		if (item != null) {
			showMessageInSwitcher(titleSwitcher, item, true);
		}

  }

  /**
   * Sets every listener field to null and registers null with each singleton, so they no longer
   * call into this screen. It also stops polling and clears all TopChildLogic instances. The next
   * resume creates fresh listeners because the fields are null.
   */
  @Override
  public void onBeforePause() {
    super.onBeforePause();
    roomListener = null;
    imageListener = null;
    AdManager.getInstance().setObserver(imageListener);
    TopListLogic.getInstance(TopListType.CHATROOM).setObserver(
        roomListener);
 		ProvinceCityManager.getInstance().setObserver(roomListener);
    nearbyListener = null;
    NearbyLogic.getInstance().setObserver(nearbyListener);
    HallMessageManager.getInstance().stopChampionPolling();
    TopChildLogic.clearAll();
		configListener = null;
		ConfigManager.getInstance().setObserver(configListener);
		hotListListener = null;
		HotListLogic.getInstance().setObserver(hotListListener);
  }


	/**
	 * Registers on the application context for the two plain actions. A new receiver replaces the
	 * field each call.
	 */
	public void registerMediaReceiver() {
		final IntentFilter mediaFilter = new IntentFilter();
		mediaFilter.addAction(ACTION_MEDIA_MOUNTED);
		mediaFilter.addAction(ACTION_MEDIA_EJECT);

		mediaReceiver = new MediaStateReceiver(this);
		this.getApplicationContext().registerReceiver(mediaReceiver, mediaFilter);
	}

  /**
   * Scrolls the current list back to its first row, provided the page and its list exist.
   */
  @Override
  protected void onTitleDoubleTap() {
		if (pages != null && pages.size() > 0 && currentPage < pages.size() && pages.get(currentPage)!=null
        && pages.get(currentPage).listView != null)
			pages.get(currentPage).listView.smoothScrollToPosition(0);
  }

	/**
	 * Requests start ads and shows the card notice when no card is mounted or
	 * hasEnoughSdCardSpace(100) fails. It then refreshes and marks the current page dirty, so the
	 * next refreshFacewall builds all pages again.
	 */
	@Override
	protected void onPageVisible() {
    isLoading = false;

		AdManager.getInstance().requestStartAds();

		if (!AppUtils.isSdCardMounted()) {
			TextView noSdCardTxt = (TextView) noSdcardNotice
					.findViewById(R.id.no_sdcard_text);
			noSdCardTxt.setText(R.string.inset_sdcard);
			noSdcardNotice.setVisibility(View.VISIBLE);
		} else if (!AppUtils.hasEnoughSdCardSpace(100)) {
			TextView noSdCardTxt = (TextView) noSdcardNotice
					.findViewById(R.id.no_sdcard_text);
			noSdCardTxt.setText(R.string.sdcard_spcace_notaviable);
			noSdcardNotice.setVisibility(View.VISIBLE);
		} else {
			noSdcardNotice.setVisibility(View.GONE);
		}

		this.refreshFacewall();
    if (pages != null && currentPage < pages.size()) {
      pages.get(currentPage).dirty = true;
    }
    HallMessageManager.getInstance().startChampionPolling(new NewsChangeListener(this));
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
		this.unregisterMediaReceiver();

	}


	/**
	 * Clears the current page's dirty flag, but sets it again while the top list is still null so
	 * that the next visit rebuilds. It also stops polling, closes the filter, and resets the list
	 * images and banners.
	 */
	@Override
	protected void onAfterStop() {
    if (pages != null && currentPage < pages.size()) {
      pages.get(currentPage).dirty = false;
    }
		if (TopListLogic.getInstance(TopListType.CHATROOM).getTopGroupLists(0, "") == null) {
      if (pages != null && currentPage < pages.size()) {
        pages.get(currentPage).dirty = true;
      }
		}
		HallMessageManager.getInstance().stopChampionPolling();
		dismissFilter();
		refreshHeaders();
	}

	/**
	 * For each page's list, passes R.id.header and the default head icon to setListItemImage, then
	 * reloads every banner.
	 */
	private void refreshHeaders() {
		if (pages != null && pages.size() > 0) {
			int size = pages.size();
			for (int i = 0; i < size; i++) {
				FacePage tmpItem = pages.get(i);
				if (tmpItem != null) {
					setListItemImage(tmpItem.listView, R.id.header, R.drawable.def_headicon);
				}
			}
		}
		if(headers!=null)
			for(BannerView header:headers){
				header.loadContent(this);
			}
	}

	/**
	 * Id 4 returns the black user dialog. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 4: {
			dialog = showBlackUserDialog();
			break;
		}
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Redraws only the current page's adapter.
	 */
	public void onDataChanged() {
		notifyCurrentPage();
	}
	private MediaStateReceiver mediaReceiver = null;
	private ConfigChangeListener configListener = null;
	private ImageButton rightButton = null;

	public void stopPlayback() {
		SoundPlayer2.stopLoopPlay();
	}


	/**
	 * Stores the provinces for the filter popup. It is called at create time and from both
	 * province callbacks.
	 */
	public void loadUserList() {
		users = ProvinceCityManager.getInstance().getProvinces();
	}

	/**
	 * One page of the pager: its list, the adapter behind it, and whether it must be rebuilt.
	 */
	static class FacePage {
		final WndFaceWall wnd;
		PullToRefreshListView listView;
		BaseAdapter adapter;
		/**
		 * When true, the next refreshFacewall discards all pages and builds them again.
		 * onPageVisible, setRefreshing, setLoadingState and onAfterStop set it.
		 */
		boolean dirty = false;

		FacePage(WndFaceWall wnd) {
			this.wnd = wnd;
		}
	}

	/**
	 * The plain media actions that ServiceBroadcastRev sends on: the notice and the pages are
	 * refreshed for the new card state.
	 */
	static class MediaStateReceiver extends BroadcastReceiver {
		final WndFaceWall wnd;

		MediaStateReceiver(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The equals calls ignore a null action. Either action runs the whole onPageVisible
			// sequence again, including the card notice check and a refresh.
			if (ACTION_MEDIA_MOUNTED.equals(action) || ACTION_MEDIA_EJECT.equals(action)) {
				wnd.onPageVisible();
			}
		}
	}

	/** Rebuilds the pages when the top list or a group's users come back; keeps the cities. */
	static class FaceWallDataListener implements TopListLogic.ListObserver,
			ProvinceCityManager.ProvinceObserver {
		final WndFaceWall wnd;

		FaceWallDataListener(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onListChanged(int result) {
			// Key 5 is the refresh time key that the group and hot list pages show.
			AppPrefs.saveRefreshTime(5);
			wnd.refreshFacewall();
		}

		@Override
		public void onProvincesUpdated() {
			wnd.loadUserList();
		}

		@Override
		public void onProvincesLoaded() {
			wnd.loadUserList();
		}
	}

	/** Shows a page of nearby users on the face wall page and ends its refresh. */
	static class NearbyDataListener implements NearbyObserver {
		final WndFaceWall wnd;

		NearbyDataListener(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onNearbyChanged(int result) {
			// Nothing happens before the first page build. Key 1 is the face wall page's refresh
			// time, and that page's label is reset after loading.
			if (wnd.pages.isEmpty()) {
				return;
			}
			AppPrefs.saveRefreshTime(1);
			wnd.loadNearbyData();
			wnd.pages.get(wnd.findDefaultIndex()).listView.setLabelAndReset(
					wnd.getString(R.string.last_update_time) + AppPrefs.getRefreshTime(1));
		}
	}

	/** Shows the hot list page again when a page of it comes back. */
	static class HotListDataListener implements HotListObserver {
		final WndFaceWall wnd;

		HotListDataListener(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onHotListChanged(int result) {
			AppPrefs.saveRefreshTime(5);
			// Loads only while the hot group is selected and the current page exists.
			if (wnd.getLocalUsers() != null && wnd.currentPage < wnd.pages.size()) {
				wnd.loadLocalHotList();
			}
		}
	}

	/** Banner ads: every header (WndRanking's too) loads again once the ads or an image arrive. */
	static class AdBannerListener implements AdManager.AdObserver {
		final WndBaseActivity wnd;

		AdBannerListener(WndBaseActivity wnd) {
			this.wnd = wnd;
		}

		/**
		 * Reads the field on every call, so a banner array that refreshFacewall reallocated is
		 * used.
		 */
		BannerView[] headers() {
			return ((WndFaceWall) wnd).headers;
		}

		@Override
		public void onAdResult(int type, int nResult) {
			if (headers() != null) {
				for (BannerView header : headers()) {
					if (header != null) {
						header.loadContent(wnd);
					}
				}
			}
		}

		@Override
		public void onAdImageLoaded(Bitmap b) {
			// An arrived image is handled like an ad result, reloading every banner.
			onAdResult(1, 1);
		}
	}

	/** New settings from the server: the rows are drawn again. */
	static class ConfigChangeListener implements ConfigManager.ConfigObserver {
		final WndFaceWall wnd;

		ConfigChangeListener(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onConfigResult(int error) {
			wnd.notifyCurrentPage();
		}
	}

	/** The hall's top messages, each shown in turn in the notice above the pages. */
	static class NewsChangeListener implements HallMessageManager.ChampionMessageObserver {
		final WndFaceWall wnd;

		NewsChangeListener(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onChampionChanged(UMessage currentChamptionMsg) {
			if (currentChamptionMsg != null) {
				wnd.showMessageInSwitcher(wnd.titleSwitcher, currentChamptionMsg, true);
			}
		}
	}

	/** The nearby users of the face wall page, set by loadNearbyData. */
	static class NearbyDataSource implements RankingListAdapter.UserSource {
		final WndFaceWall wnd;
		List users = null;

		NearbyDataSource(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public List getUsers() {
			// Null until loadNearbyData first finds users, and after that the last non-empty list.
			return users;
		}
	}

	/** The users of the selected server group. */
	static class GroupDataSource implements RankingListAdapter.UserSource {
		final WndFaceWall wnd;

		GroupDataSource(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public List getUsers() {
			// Reads through getCurrentChild on every call, so it follows selectedIndex rather than
			// the page it was created for.
			TopChild child = wnd.getCurrentChild();
			return child == null ? null : child.getUsers();
		}
	}

	/** The same users as GroupDataSource, for the child pages. */
	static class ChildDataSource extends GroupDataSource {
		ChildDataSource(WndFaceWall wnd) {
			super(wnd);
		}
	}

	/** The hot list users, when the hot group is selected. */
	static class HotListDataSource implements RankingListAdapter.UserSource {
		final WndFaceWall wnd;

		HotListDataSource(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public List getUsers() {
			return wnd.getLocalUsers();
		}
	}

	/** A user row opens that user's space; WndRanking's rows too. */
	static class NearbyItemClickListener implements AdapterView.OnItemClickListener {
		final WndBaseActivity wnd;

		NearbyItemClickListener(WndBaseActivity wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			// Rows that are not a UserItem, such as header rows, are ignored.
			if (item instanceof UserItem) {
				ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
				info.page_id = PageNavigator.PAGE_SPACE;
				info.arguments = new HashMap<String, String>();
				// The space page receives the user's id as the string argument "user_id".
				info.arguments.put("user_id", String.valueOf(((UserItem) item).getId()));
				PageNavigator.openPage(info);
			}
		}
	}

	static class HotListItemClickListener extends NearbyItemClickListener {
		HotListItemClickListener(WndFaceWall wnd) {
			super(wnd);
		}
	}

	/**
	 * Pulling a page reads it again: the nearby users for the face wall page (no group), the hot
	 * list for subtype 1, and the group's users otherwise.
	 */
	static class PageRefreshListener implements PullToRefreshListView.OnRefreshListener {
		final WndFaceWall wnd;
		final ItemGroup group;

		PageRefreshListener(WndFaceWall wnd, ItemGroup group) {
			this.wnd = wnd;
			this.group = group;
		}

		@Override
		public void onRefresh() {
			load(true);
		}

		/**
		 * true refreshes and false loads more. A null group is the face wall page, subtype 1 is
		 * the hot list, and any other group uses setLoadingState.
		 */
		final void load(boolean refresh) {
			if (group == null) {
				wnd.setRefreshing(refresh);
			} else if (group.subtype == 1) {
				wnd.setHotListEnabled(refresh);
			} else {
				wnd.setLoadingState(refresh);
			}
		}
	}

	/** The "more" footer reads the next page of the same list. */
	static class PageLoadMoreListener extends PageRefreshListener
			implements PullToRefreshListView.OnLoadMoreListener {
		PageLoadMoreListener(WndFaceWall wnd, ItemGroup group) {
			super(wnd, group);
		}

		@Override
		public void onLoadMore() {
			// Reuses load with false, so the footer fetches the next page from the same source
			// that the pull refreshes.
			load(false);
		}
	}

	/** Swiping to a page selects its tab and shows its list. */
	static class FaceWallPageChangeListener implements ViewPager.OnPageChangeListener {
		final WndFaceWall wnd;

		FaceWallPageChangeListener(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onPageSelected(int position) {
			// Closes any open filter first. refreshFacewall rebuilds only if the new current page
			// is dirty, then loads that page's data.
			wnd.dismissFilter();
			wnd.selectTab(position);
			wnd.refreshFacewall();
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/** The title's right button opens the filter of the selected group. */
	static class FilterButtonClickListener implements View.OnClickListener {
		final WndFaceWall wnd;

		FilterButtonClickListener(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(View v) {
			// The popup receives the parameter that matches the selected group's conditions.
			wnd.showFilterPopup(v, wnd.getFilterParam());
		}
	}

	/**
	 * A chosen filter is stored, for the face wall as its search condition and for a group under
	 * its key, and the list is read again with it.
	 */
	static class FilterChangeListener implements FilterPopup.FilterListener {
		final WndFaceWall wnd;

		FilterChangeListener(WndFaceWall wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onFilterSelected(byte sex, String cityCode, String cityName, int nRangeIndex) {
			// For the face wall, the sex, range and city go into condition, which is saved before
			// setRefreshing(true). For server groups, only sex and city are stored, under
			// buildFilterKey, before setLoadingState(true). cityName is not used.
			if (wnd.isDefaultGroup()) {
				wnd.condition.setCondtion(sex, nRangeIndex, cityCode);
				AppPrefs.saveFacewallCondition(wnd.condition);
				wnd.setRefreshing(true);
			} else {
				String key = wnd.buildFilterKey();
				AppPrefs.setRankingSort(sex, key);
				AppPrefs.setRankingCity(cityCode, key);
				wnd.setLoadingState(true);
			}
		}

		@Override
		public void onPopupDismissed() {
		}
	}
}
