/*
 * Builds a screen of ranked lists whose tabs come from the top list that TopListManager holds for
 * mainUrl. Top-level entries become title tabs. The selected entry becomes either one
 * pull-to-refresh list or, when it has sub entries, a row of radio-button tabs over a ViewPager
 * with one list per sub entry. topIndex and subIndex pick the current entry. buildTopTabs,
 * buildSubTabs, updateFilters and refreshCurrentList run again together whenever the top list
 * loads or the selection changes. Filter values live in holders keyed by filter id in
 * filterHolderMap and are joined into "id-value" strings, both for content requests and for
 * reading cached contents. Manager observers are attached in onPrepare and detached in onFinish.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.Province;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.CrTopList;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.model.RankSection;
import cn.lorlalin.moplusand.model.MenuItem2;
import cn.lorlalin.moplusand.model.UserSummary;
import cn.lorlalin.moplusand.logic.AdManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.LabelManager;
import cn.lorlalin.moplusand.logic.LocationService;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.ProvinceCityManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.TopListManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.uinew.adapter.BigImageGridAdapter;
import cn.lorlalin.moplusand.uinew.adapter.ChatPagerAdapter;
import cn.lorlalin.moplusand.uinew.adapter.FriendListAdapter;
import cn.lorlalin.moplusand.uinew.adapter.MoreListAdapter;
import cn.lorlalin.moplusand.uinew.adapter.StarsGridAdapter;
import cn.lorlalin.moplusand.uinew.view.AdBannerAdapter;
import cn.lorlalin.moplusand.uinew.view.BannerView;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.uinew.widget.ActionPopupWindow;
import cn.lorlalin.moplusand.uinew.widget.FilterItem;
import cn.lorlalin.moplusand.uinew.widget.FilterPopup;
import cn.lorlalin.moplusand.uinew.widget.PullListView;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;
import cn.lorlalin.moplusand.image.StringUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WndList extends WndBaseActivity {
	/**
	 * Observer handed to ProvinceCityManager in onPrepare and set back to null in onFinish; its
	 * callbacks do nothing, so it only occupies the observer slot while the screen lives.
	 */
	CityDataListener cityListener = null;
	private TopListManager.ListObserver topListListener = null;
	/**
	 * One entry per ViewPager page, in the same order as pageViews, so subIndex indexes both the
	 * selected sub tab and this list; emptied by rebuildLayout and onAfterStop.
	 */
	private List<ListTab> listTabs = new ArrayList<ListTab>();
	/**
	 * Created once by rebuildLayout and reused afterwards; it holds the sub tab RadioGroup and the
	 * inflated filter bar, and it is the view that slides in and out while lists scroll.
	 */
	private LinearLayout filterContainer = null;
	private boolean isBackDisplay = false;

	/**
	 * After buildFilterHolders this holds exactly one holder per filterViewIds slot, in slot
	 * order; updateFilters assigns the current entry's filters to slots by position.
	 */
	List<FilterHolder> filterHolders = new ArrayList<FilterHolder>();
	/**
	 * Maps a filter id such as "1" or "2" to the holder whose slot shows it; filled only by
	 * updateFilters, and its size decides whether request strings are built from holder values or
	 * taken from the manager's saved filter.
	 */
	HashMap<String, FilterHolder> filterHolderMap = new HashMap<String, FilterHolder>();

	/**
	 * The same list object is given to ChatPagerAdapter, so adding a view here and calling
	 * notifyDataSetChanged is what adds a page.
	 */
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * Banner headers indexed like listTabs; createListTab adds one only when no header exists yet
	 * for its page index.
	 */
	private List<BannerView> headerViews = new ArrayList<BannerView>();
	AdManager.AdObserver imageListener = null;
	/**
	 * Index into the top list array for the selected title tab; it is an array index, so entries
	 * skipped as tabs still count.
	 */
	private int topIndex = 0;
	/**
	 * Index of the selected sub tab and pager page; reset to 0 whenever topIndex changes.
	 */
	private int subIndex = 0;
	private TextView noSdcardText = null;
	/**
	 * Both URLs come from intent extras in onPreCreate; mainUrl keys the top list and the saved
	 * filters, and the pair is compared with ApiUrls constants to choose variants.
	 */
	protected String mainUrl = "";
	protected String contentUrl = "";
	private RelativeLayout panelLayout = null;
	private TextView emptyText = null;
	/**
	 * Id passed to showDialog; onCreateDialog builds a dialog only for this value.
	 */
	private final int dialogId = 4;
	/**
	 * Action ids for the four popup menu items; setPopupListener maps each one to a page id.
	 */
	private final int addFriendItemId = 5;
	private final int inviteItemId = 6;
	private final int paidItemId = 7;
	private final int freeItemId = 8;
	private SdCardReceiver sdCardReceiver = null;
	private VipStatusListener vipListener = null;
	private ImageButton rightButton = null;
	private RadioGroup tabGroup;
	private ViewPager contentPager;
	private View filterView;
	private View attentionPanel;
	private TranslateAnimation slideInAnimation = null;
	private TranslateAnimation slideOutAnimation = null;
	private UserStateListener payListener = null;
	/**
	 * Scroll offsets saved per list id in onAfterStop; createListTab applies one when a page is
	 * rebuilt and then zeroes it, so each save is restored once.
	 */
	private HashMap<String, ScrollPosition> scrollPositions;
	private ActionPopupWindow popupMenu = null;
	/**
	 * Parallel to filterSpliterIds: slot i pairs a filter view with the splitter after it, and the
	 * four slots cap how many filters the bar can show.
	 */
	int[] filterViewIds = {R.id.list_filter_view1,R.id.list_filter_view2,
			R.id.list_filter_view3,R.id.list_filter_view4};
	int[] filterSpliterIds = {R.id.filter_spliter1,R.id.filter_spliter2,
			R.id.filter_spliter3,R.id.filter_spliter4};
	private FilterPopup filterPopup;
	private RefreshTopListBroadCastReceiver topListReceiver;
	AnimationDrawable loadingAnimation = null;


	/**
	 * Only dialogId produces a dialog; any other id returns null.
	 */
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

	@Override
	protected void onAfterResume() {
		DebugLog.log("WndInitData start.");
		// Storage is checked on every resume: a missing card and too little space, with 100 passed
		// as the space argument, show different messages; otherwise the notice is hidden.
		if (!AppUtils.isSdCardMounted()) {
			noSdcardText.setText(R.string.inset_sdcard);
			noSdcardText.setVisibility(View.VISIBLE);
		}
		else if (!AppUtils.hasEnoughSdCardSpace(100)) {
			noSdcardText.setText(R.string.sdcard_spcace_notaviable);
			noSdcardText.setVisibility(View.VISIBLE);
		} else {
			noSdcardText.setVisibility(View.GONE);
		}

		// The tab structure is rebuilt from the cached top list, since onAfterStop emptied
		// listTabs and the header views.
		buildTopTabs();
		updateFilters();
		refreshCurrentList();

		DebugLog.log("WndInitData end.");
		onPageVisible();
		// The receiver registered here is unregistered in onBeforePause, so each resume and pause
		// must stay paired.
		final IntentFilter intentFilter = new IntentFilter("android.refresh.toplist.recevied");
		registerReceiver(topListReceiver, intentFilter);
		AdManager.getInstance().requestStartAds();
	}

	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		if (mainUrl.equals(ApiUrls.allGroupsUrl) && contentUrl.equals(ApiUrls.topListUrl)) {
			pageArgs.put("level1", "0");
		} else if (mainUrl.equals(ApiUrls.allGroupsAltUrl) && contentUrl.equals(ApiUrls.topListAltUrl)) {
			pageArgs.put("level1", "1");
		} else {
			pageExtras.put("url", mainUrl);
		}

		if (filterHolderMap.size()>0) {
			for (String key : filterHolderMap.keySet()) {
				String value = filterHolderMap.get(key).value;
				if (key.equals("1")) {
					pageExtras.put("gender", value);
				} else if (key.equals("2")) {
					pageExtras.put("citycode", value);
				} else if (key.equals("3")) {
					pageExtras.put("login", value);
				} else if (key.equals("4")) {
					pageExtras.put("tag", value);
				}
			}
		}
	}


	/**
	 * The FilterItem id becomes the action id reported by the popup; the icon is set only for a
	 * positive resource id, so 0 means text only.
	 */
	private FilterItem createMenuItem(int nItemID, int itemTextID, int itemImageID) {
		FilterItem item = new FilterItem(nItemID, getString(itemTextID),null);
		if (itemImageID > 0) {
			item.setIcon(getResources().getDrawable(itemImageID));
		}
		return item;
	}

	/**
	 * A new popup with all four items is built on every click of the right button, so no earlier
	 * menu instance is reused.
	 */
	private void createPopupMenu() {
		popupMenu = null;
		popupMenu  = new ActionPopupWindow(this,1);
		popupMenu.setShowArrow(false);

		FilterItem addFriend = createMenuItem(addFriendItemId, R.string.about_search_friend,
				R.drawable.ico_pop_addfriend);
		popupMenu.addItem(addFriend);
		FilterItem inviteFriend = createMenuItem(inviteItemId, R.string.share_friends,
				R.drawable.ico_pop_invitefriend);
		popupMenu.addItem(inviteFriend);
		FilterItem unicoPaid = createMenuItem(paidItemId, R.string.settingmymoney,
				R.drawable.ico_pop_paidpoint);
		popupMenu.addItem(unicoPaid);
		FilterItem unicofree = createMenuItem(freeItemId, R.string.umoneyfree,
				R.drawable.ico_pop_forfree);
		popupMenu.addItem(unicofree);
	}

	/**
	 * Selections are routed by action id rather than position; an id outside the four known ones
	 * does nothing.
	 */
	private void setPopupListener() {
		if (null != popupMenu) {
			popupMenu.setActionListener(new ActionPopupWindow.OnActionSelectedListener() {
				@Override
				public void onActionSelected(ActionPopupWindow source, int pos,int actionId) {
					if (actionId == addFriendItemId) {
						PageNavigator.openPageById("add");
					} else if (actionId == inviteItemId) {
						PageNavigator.openPageById("ub_invite");
					} else if (actionId == paidItemId) {
						PageNavigator.openPageById("ub");
					} else if (actionId == freeItemId) {
						PageNavigator.openPageById("ub_free");
					} 
				}
			});
		}
	}
	/**
	 * Turns the top list into title tabs. Entries whose subshowtype is "3" are not tabs; the last
	 * such entry becomes itemMore, behind the right button. With no entries the title is cleared
	 * and the loading animation runs until the top list arrives. Example: entries [A "0", B "3", C
	 * "1"] give tabs A with id 0 and C with id 2, and B feeds the "more" page.
	 */
	private void buildTopTabs() {
		final MenuItem2[] listTop = TopListManager.getInstance().getTopList(mainUrl);
		MenuItem2 itemMore = null;
		List<FilterItem> items = new ArrayList<FilterItem>();
		int nSize = (listTop!=null)?listTop.length:0;
		if (0 == nSize) {
			setTitleWithClick("", null);
			showLoadingAnimation();
		} else {
			setTitleText("", R.id.TitleText);
			hideLoadingAnimation();
			for (int i = 0; i < nSize; i++) {
				if (!listTop[i].subshowtype.equals("3")) {
					// The item id is the position in listTop, so an index taken back from a
					// clicked tab indexes listTop directly.
					FilterItem item = new FilterItem(i, listTop[i].name, null);
					if(topIndex==i) {
						item.setSelected(true);
					}
					items.add(item);
				}
				if (listTop[i].subshowtype.equals("3")) {
					itemMore = listTop[i];
				}
			}

			// Sub tabs are built before the title tabs so that the pager exists whatever branch
			// follows.
			buildSubTabs();
			// With only one tab the title shows its text and no tab switching is wired; level2 is
			// set from the first array entry.
			if (items.size() == 1) {
				setTitleWithClick(items.get(0).getText(), null);
				pageArgs.put("level2", listTop[0].id);
			} else {
				setupTabs(items, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v.getTag()!=null) {
							int index = (Integer)v.getTag();
							// Clicking the tab already selected does nothing. Otherwise page args
							// are updated and reported before resetNavigator, then subIndex goes
							// back to 0 so the first sub tab of the new entry is checked during
							// buildSubTabs.
							if(index!=topIndex) {
								pageArgs.put("level2", listTop[index].id);
								String pageId = PageNavigator.getPageIdOfActivity(WndList.this);
								PageNavigator.pendingPageId = pageId;
								onPageVisible();
								PageNavigator.resetNavigator();
								topIndex = index;
								subIndex = 0;
								buildSubTabs();
								updateFilters();
								refreshCurrentList();
								// Entries of subshowtype "2" list their own sub items locally, so
								// no content request is sent for them.
								if (!listTop[index].subshowtype.equals("2")) {
									requestListData(false);
								}
							}
						}
					}
				});
			}

			// Without a "more" entry the right button opens the action popup only for the
			// allGroupsUrl and topListUrl pair; every other pair hides the button.
			if (null == itemMore) {
				if (mainUrl.equals(ApiUrls.allGroupsUrl) && contentUrl.equals(ApiUrls.topListUrl)) {
					rightButton.setVisibility(View.VISIBLE);
					rightButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							createPopupMenu();
							setPopupListener();
							if (popupMenu != null) {
								popupMenu.show(v);
							}
						}
					});
				} else {
					rightButton.setVisibility(View.INVISIBLE);
				}
			} else {
				rightButton.setVisibility(View.VISIBLE);
				if (null != itemMore.subListItems) {
					rightButton.setTag(itemMore.subListItems);
				}
				rightButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag holds the "more" entry's sub items; they are serialized with
						// Gson into the "more_list" argument of the "more" page. A null tag makes
						// the click do nothing.
						if (v.getTag() != null) {
							MenuItem2[] moreList = (MenuItem2[]) v.getTag();
							ArrayList<MenuItem2> list = new ArrayList<MenuItem2>();
							for (int i=0; i<moreList.length; i++){
								list.add(moreList[i]);
							}
							Gson g = new Gson();
							String more_list = g.toJson(list);

							ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
							jump.page_id = "more";
							HashMap<String,String> args = new HashMap<String, String>();
							args.put("more_list", more_list);
							jump.arguments = args;

							PageNavigator.openPage(jump);
						}
					}
				});
			}
		}
	}

	/**
	 * Rebuilds the pager pages for the entry at topIndex. rebuildLayout runs first, so even the
	 * early returns leave an empty pager with no tabs. Subshowtype "0" and "2" produce one page,
	 * "1" produces one radio button and one page per sub item, and any other value leaves the
	 * pager empty.
	 */
	private void buildSubTabs() {
		rebuildLayout();
		MenuItem2[] listTop = TopListManager.getInstance().getTopList(mainUrl);
		if(listTop == null||listTop.length==0||listTop.length<=topIndex||listTop[topIndex]==null) {
			return;
		}

		if (listTop[topIndex].subshowtype.equals("0")||
				listTop[topIndex].subshowtype.equals("2") ) {
			// Headers are cleared before pages are created, so createListTab gives every new page
			// its own banner at the matching index.
			headerViews.clear();
			ListTab item = createListTab(0, listTop[topIndex]);
			pageViews.add(item.listView);
			contentPager.getAdapter().notifyDataSetChanged();
			listTabs.add(item);
		} else if(listTop[topIndex].subshowtype.equals("1")) {
			if(listTop[topIndex].subListItems == null||listTop[topIndex].subListItems.length==0) {
				return;
			}
			MenuItem2[] subList = listTop[topIndex].subListItems;
			headerViews.clear();
			for (int j=0; j<subList.length; j++) {
				RadioButton tabButton = new RadioButton(this);
				tabButton.setBackgroundResource(R.drawable.title_search_left_select);
				tabButton.setTextColor(getResources().getColorStateList(R.drawable.textview_list_tab_color));
				tabButton.setText(subList[j].name);
				tabButton.setHeight(DensityUtil.dipToPx(38));
				tabButton.setGravity(Gravity.CENTER);
				tabButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,this.getResources().getDimensionPixelSize(R.dimen.app_fontsize_middle));
				tabButton.setButtonDrawable(new BitmapDrawable(tabButtonBitmap));

				LayoutParams radioGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
				radioGroupParams.weight = 1;
				tabGroup.addView(tabButton,radioGroupParams);

				// The listener reads the index from the tag set below; selecting the already
				// current index is ignored.
				tabButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v.getTag()!=null) {
							int index = (Integer)v.getTag();
							if(index!=subIndex) {
								subIndex = index;
								updateFilters();
								refreshCurrentList();
							}
						}
					}
				});

				// The tag equals the page index, which lets PageChangeListener find and check this
				// button with findViewWithTag.
				tabButton.setTag(j);
				if (subIndex == j) {
					((RadioButton)tabButton).setChecked(true);
				}
				ListTab item = createListTab(j, subList[j]);
				pageViews.add(item.listView);
				listTabs.add(item);
			}
			// One notify after all pages are added, rather than one per page as in the single-page
			// branch.
			contentPager.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Lays out the filter bar for the current entry and fills filterHolderMap. Container
	 * visibility and the pager's top margin are decided first, then the slot-0 distance item, then
	 * the numbered filters. Example: a filter spec "1,2-310000" puts "1" in slot 0 and "2" in slot
	 * 1, and a saved filter "1-0,2-310000" then sets their values and labels.
	 */
	private void updateFilters() {
		if(filterView==null) {
			return;
		}
		// buildFilterHolders clears both the holder list and the key map, so values from the previous tab
		// never carry over.
		filterView.setVisibility(View.GONE);
		filterHolders = buildFilterHolders(filterView);

		MenuItem2[] listTop = TopListManager.getInstance().getTopList(mainUrl);
		// Without a valid entry the container is hidden and the list starts at the top edge.
		if(listTop == null||listTop.length==0||listTop.length<=topIndex||listTop[topIndex]==null) {
			filterContainer.setVisibility(View.GONE);
			setContentTopMargin(0);
			return;
		}

		// Sub entries mean sub tabs, so the container must be visible and the content pushed below
		// it.
		if(listTop[topIndex].subListItems!=null && listTop[topIndex].subListItems.length>0) {
			filterContainer.setVisibility(View.VISIBLE);
			setContentTopMargin(filterContainer.getHeight());
		}

		// Nearby lists show the distance item in slot 0 as well as the container.
		if(TopListManager.getInstance().getListType(listTop[topIndex].id)==TopListManager.ListTopType.LIST_TOP_NEARBY) {
			filterContainer.setVisibility(View.VISIBLE);
			setContentTopMargin(filterContainer.getHeight());
			showFilterBar(true);
			filterView.setVisibility(View.VISIBLE);
		} else {
			hideFilterBar();
			filterView.setVisibility(View.GONE);
		}
		// Subshowtype "2" pages list menu items and take no numbered filters.
		if (listTop[topIndex].subshowtype.equals("2")) {
			return;
		}

		MenuItem2 itemFilter = null;
		// The top entry's own filter wins over the selected sub entry's; an empty value or "0"
		// means the entry has no filter.
		if (listTop[topIndex].filter != null && listTop[topIndex].filter.length() > 0
				&& !listTop[topIndex].filter.equals("0")) {
			itemFilter = listTop[topIndex];
		} else if (listTop[topIndex].subListItems != null 
				&& listTop[topIndex].subListItems[subIndex]!=null
				&& !listTop[topIndex].subListItems[subIndex].filter.equals("0")) {
			itemFilter = listTop[topIndex].subListItems[subIndex];
		} else {
			return;
		}

		if(itemFilter==null) {
			return;
		}
		String []filters = null;
		if (itemFilter.filter.length() != 0) {
			filters = itemFilter.filter.split(",");
		}

		// For nearby lists the splitter after the distance item is shown only when numbered
		// filters follow it.
		if(TopListManager.getInstance().getListType(listTop[topIndex].id)==TopListManager.ListTopType.LIST_TOP_NEARBY) {
			if(filters!=null&&filters.length>0) {
				showFilterBar(true);
			} else {
				showFilterBar(false);
			}
		} else {
			hideFilterBar();
		}

		// With nothing to show, the bar stays hidden but the margin still matches the container,
		// which may hold sub tabs.
		if(filters==null||filters.length==0||filterHolders.size()==0) {
			filterView.setVisibility(View.GONE);
			setContentTopMargin(filterContainer.getHeight());
			return;
		}

		filterView.setVisibility(View.VISIBLE);
		setContentTopMargin(filterContainer.getHeight());
		for (int i = 0; i < filters.length; i++) {
			// For a part like "2-310000" the slot tag is the text before the dash, and the holder
			// is mapped only when the part splits into exactly two pieces; a part without a dash
			// is used whole as both tag and key.
			if (filters[i].contains("-")) {
				String[] filterTmp = filters[i].split("-");
				filterHolders.get(i).container.setTag(filterTmp[0]);
				if (filterTmp.length == 2) {
					filterHolderMap.put(filterTmp[0], filterHolders.get(i));
				}
			} else {
				filterHolders.get(i).container.setTag(filters[i]);
				filterHolderMap.put(filters[i], filterHolders.get(i));
			}
			filterHolders.get(i).container.setVisibility(View.VISIBLE);
			filterHolders.get(i).spliterView.setVisibility(View.VISIBLE);
			filterHolders.get(i).container.setOnClickListener(new FilterClickListener());
		}

		// Saved values are applied only to ids that got a slot above; parts that do not split into
		// exactly two pieces are ignored.
		String filterStr = TopListManager.getInstance().getFilter(mainUrl,itemFilter.id);
		if(filterStr!=null&&!filterStr.equals("")) {
			String[] fs = filterStr.split(",");
			for(int i = 0;i<fs.length;i++) {
				String[] conditions = fs[i].split("-");
				if(conditions.length==2&&filterHolderMap.get(conditions[0])!=null) {
					filterHolderMap.get(conditions[0]).value = conditions[1];
					updateFilterLabel(conditions[0]);
				}
			}
		}

		// The splitter after the last used slot is hidden so the bar does not end in a divider.
		filterHolders.get(filters.length - 1).spliterView.setVisibility(View.GONE);
	}

	/**
	 * Writes the distance text into the slot-0 label; does nothing before the filter view exists.
	 */
	private void setDistanceText(String content) {
		if(filterView == null) {
			return;
		}
		TextView txtName = (TextView) filterView.findViewById(R.id.filter_name0);
		txtName.setText(content);
	}

	/**
	 * Shows the slot-0 distance item; the argument controls only the splitter after it.
	 */
	private void showFilterBar(boolean spliter_visible) {
		if(filterView == null) {
			return;
		}
		TextView txtName = (TextView) filterView.findViewById(R.id.filter_name0);
		View spliter0 = (View)filterView.findViewById(R.id.filter_spliter0);

		if(spliter_visible) {
			spliter0.setVisibility(View.VISIBLE);
		} else {
			spliter0.setVisibility(View.GONE);
		}

		filterView.findViewById(R.id.list_filter_view0).setVisibility(View.VISIBLE);
		txtName.setVisibility(View.VISIBLE);
	}

	private void hideFilterBar() {
		if(filterView == null) {
			return;
		}
		TextView txtName = (TextView) filterView.findViewById(R.id.filter_name0);
		View spliter0 = (View)filterView.findViewById(R.id.filter_spliter0);

		filterView.findViewById(R.id.list_filter_view0).setVisibility(View.GONE);
		spliter0.setVisibility(View.GONE);
		txtName.setVisibility(View.GONE);
	}



	/**
	 * Resets every slot to hidden with an empty tag and builds fresh holders with empty values.
	 * Both filterHolders and filterHolderMap are cleared here, and the field list itself is
	 * returned, so the caller's assignment keeps the same object. Returns null only when no view
	 * is given.
	 */
	private List<FilterHolder> buildFilterHolders(View filterView) {
		if(filterView == null) {
			return null;
		}
		filterHolders.clear();
		filterHolderMap.clear();
		for (int i = 0; i < filterViewIds.length; i++) {
			View fView = (View) filterView.findViewById(filterViewIds[i]);
			TextView txtName = (TextView) fView.findViewById(R.id.filter_label);
			ImageView arrow = (ImageView) fView.findViewById(R.id.filter_arrow);
			View spliter =  filterView.findViewById(filterSpliterIds[i]);

			fView.setTag("");
			spliter.setVisibility(View.GONE);
			fView.setVisibility(View.GONE);

			FilterHolder holder = new FilterHolder();
			holder.label = txtName;
			holder.arrowView = arrow;
			holder.spliterView = spliter;
			holder.container = fView;
			filterHolders.add(holder);
		}
		return filterHolders;
	}

	/**
	 * Syncs the current page with the manager's state: paging flags, loading header, adapter data
	 * and pager position. If nothing is cached for the list under its filter, a request is sent.
	 * Does nothing until a tab exists for subIndex.
	 */
	private void refreshCurrentList() {
		if(listTabs.size()==0||listTabs.size()<=subIndex) {
			return;
		}
		String listId = listTabs.get(subIndex).listId;

		attentionPanel.setVisibility(View.GONE);
		// Friend-type lists show the attention panel when they have no adapter or no rows yet.
		if (TopListManager.getInstance().getListType(listId) == TopListManager.ListTopType.LIST_TOP_FRIEND) {
			if (listTabs.get(subIndex).adapter == null||listTabs.get(subIndex).adapter.getCount() == 0) {
				attentionPanel.setVisibility(View.VISIBLE);
			}
		}

		listTabs.get(subIndex).listView.setNextPageExsits(TopListManager.getInstance().hasMore(listId));
		listTabs.get(subIndex).listView.setNextPageIsLoad(TopListManager.getInstance().isLoading(listId));
		String filter = TopListManager.getInstance().getFilter(contentUrl,listId);
		RankSection []listContents = TopListManager.getInstance().getContents(listId,filter);
		if (listContents == null) {
			requestListData(false);
		}

		if (TopListManager.getInstance().isLoading(listId)) {
			listTabs.get(subIndex).listView.startRefresh();
		} else {
			listTabs.get(subIndex).listView.hideHeader();
		}

		if(listTabs.get(subIndex).adapter!=null) {
			listTabs.get(subIndex).adapter.notifyDataSetChanged();
		}

		// Keeps the pager on the selected sub tab after tab clicks or rebuilds.
		contentPager.setCurrentItem(subIndex);
		updateDistanceLabel();
	}

	/**
	 * Replaces the pager and tab group with new instances on every call and empties the reused
	 * filter container. Running animations are cancelled before views are removed from the
	 * container. The pager is added before the container, so the container is drawn over the top
	 * of the lists. listTabs and pageViews are cleared and handed to a new adapter.
	 */
	private void rebuildLayout() {
		emptyText.setVisibility(View.VISIBLE);
		if(panelLayout.getChildCount()!=0) {
			panelLayout.removeAllViews();
		}
		tabGroup = new RadioGroup(this);
		tabGroup.setGravity(Gravity.CENTER);
		tabGroup.setOrientation(RadioGroup.HORIZONTAL);

		if(filterContainer==null) {
			filterContainer = new LinearLayout(this);
			filterContainer.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			filterContainer.setBackgroundResource(android.R.color.transparent );
			filterContainer.setLayoutParams(lp);
			filterContainer.setId(10022);
		} else {
			clearContainerAnimation();
			filterContainer.removeAllViewsInLayout();
		}

		contentPager = new ViewPager(this);
		RelativeLayout.LayoutParams  params2= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		panelLayout.addView(contentPager, params2);

		filterContainer.addView(tabGroup, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT) );

		filterView = LayoutInflater.from(this).inflate(R.layout.list_filter_view, null);
		filterView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		filterContainer.addView(filterView, params );

		panelLayout.addView(filterContainer,params);
		filterContainer.setVisibility(View.VISIBLE);
		// getHeight is the last measured height, which is 0 before the container has been laid
		// out.
		setContentTopMargin(filterContainer.getHeight());

		listTabs.clear();
		pageViews.clear();
		ChatPagerAdapter adapter = new ChatPagerAdapter(pageViews);
		contentPager.setAdapter(adapter);
		contentPager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	protected void onBeforePause() {
		if(listTabs!=null&&subIndex<listTabs.size()) {
			listTabs.get(subIndex).pageVisible =false;
		}
		dismissFilterPopup();
		if(slideInAnimation!=null) {
			slideInAnimation.cancel();
		}
		if(slideOutAnimation!=null) {
			slideOutAnimation.cancel();
		}
		hideLoadingAnimation();
		unregisterReceiver(topListReceiver);
	}

	private void clearContainerAnimation() {
		if (filterContainer != null) {
			filterContainer.clearAnimation();
		}
		if (slideInAnimation != null) {
			slideInAnimation.cancel();
		}
		if (slideOutAnimation != null) {
			slideOutAnimation.cancel();
		}
	}

	@Override
	protected void onAfterStop() {
		if(listTabs!=null&&listTabs.size()>0) {
			if(scrollPositions ==null) {
				scrollPositions = new HashMap<String, ScrollPosition>();
			}
			int size =listTabs.size();
			for(int i = 0;i<size;i++) {
				ListTab item = listTabs.get(i);
				if(item!=null) {
					// remember the scroll position so the list can be restored when rebuilt
					int index = item.listView.getListView().getFirstVisiblePosition();
					View v = item.listView.getListView().getChildAt(0);
					// With no child views the offset falls back to 0.
					int topOffset = (v == null) ? 0 : v.getTop();
					ScrollPosition pos = new ScrollPosition(index, topOffset);
					scrollPositions.remove(item.listId);
					scrollPositions.put(item.listId, pos);
					setListItemImage(item.listView.getListView(), R.id.header, R.drawable.def_headicon);

					if(headerViews!=null&&headerViews.size()>i) {
						item.listView.getListView().removeHeaderView(headerViews.get(i).getRootLayout());
					}
				}
			}
		}
		if(headerViews!=null) {
			for(BannerView v:headerViews) {
				v.release();
			}
			headerViews.clear();
			AdBannerAdapter.clearCache();
		}

		if(listTabs!=null) {
			listTabs.clear();
		}

	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (cityListener == null) {
			cityListener = new CityDataListener();
		}
		if (imageListener == null) {
			imageListener = new ImageCallback();
		}
		AdManager.getInstance().setObserver(imageListener);
		ProvinceCityManager.getInstance().setObserver(cityListener);

		if (vipListener == null) {
			vipListener = new VipStatusListener();
		}
		UserActionManager.getInstance().setVipListener(vipListener);
		UserActionManager.getInstance().setTagListener(vipListener);
		if (topListListener == null) {
			topListListener = new TopListDataListener();
		}
		TopListManager.getInstance().setObserver(topListListener);
		if (payListener == null) {
			payListener = new UserStateListener();
		}
		LabelManager.getInstance().setObserver(payListener);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		cityListener = null;
		ProvinceCityManager.getInstance().setObserver(cityListener);
		imageListener = null;
		AdManager.getInstance().setObserver(imageListener);
		vipListener = null;
		UserActionManager.getInstance().setVipListener(vipListener);
		UserActionManager.getInstance().setTagListener(vipListener);
		payListener  = null;
		LabelManager.getInstance().setObserver(payListener);
		topListListener = null;
		TopListManager.getInstance().setObserver(topListListener);
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy(); 
		unregisterSdCardReceiver();
	}

	@Override
	public void onPreCreate() {  
		DebugLog.log("WndInitView start.");
		initWindow(Window.FEATURE_NO_TITLE,R.layout.uifacewall);
		shouldShowTips = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("main_url")) {
			mainUrl = bundle.getString("main_url");
		}
		if (bundle.containsKey("content_url")) {
			contentUrl = bundle.getString("content_url");
		}
		if (bundle.containsKey("isBackDisplay")) {
			isBackDisplay = bundle.getBoolean("isBackDisplay", false);
		}
		shouldShowTips = isBackDisplay;

		emptyText = (TextView) findViewById(R.id.emptyText);
		emptyText.setVisibility(View.GONE);
		final ProvinceCityManager cityManager = ProvinceCityManager.getInstance();
		cityManager.getProvinces();
		LabelManager.getInstance().getAllLabels();

		setTitleButton(R.drawable.friend_right_select, View.VISIBLE, R.id.RightButton);
		if (isBackDisplay) {
			setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		}
		else {
			setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.LeftButton);
		}
		Button attentionButton = (Button)findViewById(R.id.attention_button);
		attentionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		rightButton = (ImageButton)findViewById(R.id.RightButton);
		rightButton.setVisibility(View.INVISIBLE);
		noSdcardText = (TextView) findViewById(R.id.no_sdcard_text);
		panelLayout = (RelativeLayout) findViewById(R.id.ll_panel);
		attentionPanel = findViewById(R.id.ll_panel_attention);

		registerSdCardReceiver();
		loadListData();

		topListReceiver = new RefreshTopListBroadCastReceiver();
		DebugLog.log("WndInitView end.");
	}

	/**
	 * Banners reload only when the loaded image is a start ad image; other image loads are ignored
	 * here.
	 */
	@Override
	public void onLoaded(String imageId, Bitmap bmp, ImageView view) {
		if (AdManager.getInstance().hasStartAdImage(imageId)) {
			if(headerViews!=null) {
				for(int i =0;i<headerViews.size();i++) {
					if(headerViews.get(i)!=null) {
						headerViews.get(i).loadContent(this);
					}
				}
			}
		}
	}

	/**
	 * Builds one page for a menu entry. The adapter is chosen by subshowtype "2" first, then
	 * showtype "1", "3", "2" or "4"; any other showtype leaves the adapter null. The page is given
	 * a banner header, refresh and next-page callbacks, scroll-direction handlers for the sliding
	 * container, and a saved scroll position when one exists.
	 */
	private ListTab createListTab(int i,final MenuItem2 list) {
		final ListTab item = new ListTab();
		View rootView = LayoutInflater.from(this).inflate(R.layout.refreshlistview, contentPager, false);
		item.listView = (PullToRefreshListView2) rootView.findViewById(R.id.refreshlistview);
		item.listView.createHeader(10);
		item.listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		item.listView.setDivider(null);
		item.listView.setVerticalFadingEdgeEnabled(false);
		item.listView.setHeaderDividersEnabled(true);
		item.listView.setSelector(getResources().getDrawable(R.color.transparent));
		item.listView.setTag(i);
		item.listView.setFooterDividersEnabled(false);
		item.listId = list.id;
		item.showType = list.showtype;
		item.filter = list.filter;
		if (list.subshowtype.equals("2")) {
			item.adapter = new MoreListAdapter( new SubItemSource(),this);
			item.listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					if (AppLogicManager.getInstance().isMaleUser()) {
						showDialog(dialogId);
					} else {
						MenuItem2[] topItems = TopListManager.getInstance().getTopList(mainUrl);
						if(topItems==null||topItems.length==0||topItems.length<=topIndex) {
							return;
						}
						MenuItem2[] subItems = topItems[topIndex].subListItems;
						if(subItems==null||subItems.length==0) {
							return;
						}
						// Row positions are shifted by one, so positions 0 and 1 both open the
						// first sub item; index is compared only against the upper bound.
						int index = position - 1;
						if (index < subItems.length) {
                            if(index>0){
                                PageNavigator.openPage(subItems[index].jumpui);
                            }
                            else{
                                PageNavigator.openPage(subItems[0].jumpui);
                            }

						}
					}
				}
			});
		} else if (list.showtype.equals("1")) {
			// The alternate URL pair passes true as the fourth adapter flag; both variants share
			// the same data source and click listener.
			if(mainUrl.equals(ApiUrls.allGroupsAltUrl) && contentUrl.equals(ApiUrls.topListAltUrl)){
				item.adapter = new FriendListAdapter(this,new TopUserSource(),true,true,false);
			}else{
				item.adapter = new FriendListAdapter(this,new TopUserSource(),true,false,false);
			}
			item.listView.setOnItemClickListener(new NormalItemClickListener());
		} else if (list.showtype.equals("3")) {
			int width = getWindowManager().getDefaultDisplay().getWidth();
			item.adapter = new StarsGridAdapter(this,new ItemSource(),width);
			item.listView.setOnItemClickListener(new TopItemClickListener());
		} else if (list.showtype.equals("2")) {
			int width = getWindowManager().getDefaultDisplay().getWidth();
			item.adapter = new BigImageGridAdapter(this,new UserItemSource(),width);
		} else if (list.showtype.equals("4")) {
			int width = getWindowManager().getDefaultDisplay().getWidth();
			item.adapter = new StarsGridAdapter(this,new ItemSource(),width);
			item.listView.setOnItemClickListener(new TopItemClickListener());
		}

		// Headers were cleared before the pages were built, so normally each index gets a new
		// banner.
		if(headerViews.size()<=i) {
			BannerView bView = new BannerView(getApplicationContext(), new AdBannerAdapter());
			bView.loadContent(this);
			headerViews.add(bView);
			item.listView.addHeaderView(headerViews.get(i).getRootLayout());
		}

		item.listView.setAdapter(item.adapter);
		item.listView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestListData(false);
			}
		});
		item.listView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener() {
			@Override
			public void onNextPage() {
				requestListData(true);
			}
		});

		item.listView.setOnScrollUpOrDownListener(new PullToRefreshView.OnScrollUpOrDownListener() {
			@Override
			public void onScrollUpOrDown(Boolean direction) {
				updateSlideAnimation(direction, list);
			}
		});

		PullListView listView = (PullListView) item.listView.getListView();
		listView.setOnScrollUpOrDownListener(new PullListView.ScrollUpOrDownListener() {
			@Override
			public void onScrollDirectionChanged(Boolean direction) {
				updateSlideAnimation(direction, list);
			}
		});

		item.listView.setOnScrollListener(new ListScrollListener());
		if (scrollPositions != null&&scrollPositions.get(item.listId) != null) {
			ScrollPosition pos = scrollPositions.get(item.listId);
			// A saved position of 0/0 needs no restore; after one restore the values are zeroed so
			// later rebuilds start at the top.
			if (pos.firstPosition != 0 || pos.topOffset != 0) {

				item.listView.getListView().setSelectionFromTop(scrollPositions.get(item.listId).firstPosition,
						scrollPositions.get(item.listId).topOffset);
				pos.firstPosition = 0;
				pos.topOffset = 0;
			}
		}
		return item;
	}

	/**
	 * Slides the filter container in when the list scrolls up and out when it scrolls down. This
	 * happens only if the top entry has sub tabs or the list's filter is not "0". Both animations
	 * are created on first use and reused; they move by the container's own height, from -100% to
	 * 0 on the way in and from 0 to -100% on the way out.
	 */
	private void updateSlideAnimation(boolean bUp,MenuItem2 curItem) {
		MenuItem2[] listTop = TopListManager.getInstance().getTopList(mainUrl);
		if(listTop == null||listTop.length==0||listTop.length<=topIndex
				||listTop[topIndex]==null) {
			return;
		}
		boolean animLayoutVisiable = false;
		if(listTop[topIndex].subListItems!=null && listTop[topIndex].subListItems.length>0) {
			animLayoutVisiable = true;
		}
		if(!curItem.filter.equals("0")) {
			animLayoutVisiable = true;
		}
		if(animLayoutVisiable) {
			if (bUp && filterContainer.getVisibility() == View.GONE) {
				if (slideInAnimation == null) {
					slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					slideInAnimation.setDuration(300);
					slideInAnimation.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							filterContainer.clearAnimation();
						}
					});
				}
				filterContainer.setAnimation(slideInAnimation);
				slideInAnimation.setFillAfter(true);
				slideInAnimation.startNow();
				filterContainer.invalidate();

				// The container is made visible at once and the margin restored, while the
				// animation only moves the drawing into place.
				filterContainer.setVisibility(View.VISIBLE);
				setContentTopMargin(filterContainer.getHeight());
			} else if (!bUp && filterContainer.getVisibility() == View.VISIBLE) {

				if (slideOutAnimation == null) {
					slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
					slideOutAnimation.setDuration(300);
					slideOutAnimation.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							if (filterContainer != null) {
								filterContainer.clearAnimation();
								filterContainer.setVisibility(View.GONE);
							}
						}
					});
				}
				// The margin drops to 0 straight away; the container becomes GONE only when the
				// slide-out animation ends.
				filterContainer.setAnimation(slideOutAnimation);
				slideOutAnimation.startNow();
				filterContainer.invalidate();
				setContentTopMargin(0);
			}
		}
	}

	/**
	 * Pushes the pager down by the given height so list rows start below the container; needs the
	 * pager built by rebuildLayout.
	 */
	void setContentTopMargin(int height) {
		RelativeLayout.LayoutParams prams = (RelativeLayout.LayoutParams) contentPager.getLayoutParams();
		prams.topMargin = height;
		contentPager.setLayoutParams(prams);
	}

	@Override
	public void onListIdle() {
		refreshCurrentList();
	}

	/**
	 * Opens the page of the tapped user from the first section's user array. Male users get the
	 * dialog instead. The row position is shifted by one and clamped at 0, and the avatar jump is
	 * used when present, else the name jump.
	 */
	public class NormalItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			if (AppLogicManager.getInstance().isMaleUser()) {
				showDialog(dialogId);
			} else {
				if(listTabs.size()==0||listTabs.size()<=subIndex) {
					return;
				}
				String listId = listTabs.get(subIndex).listId;
				String filter = listTabs.get(subIndex).filter;
				StringBuilder filterStr = buildFilterParam(filter);
				RankSection []listContents = TopListManager.getInstance().getContents(listId,
						filterStr.toString()==null?"":filterStr.toString());
				if (listContents == null||listContents.length==0||
						(listContents[0].tops==null||listContents[0].tops.length==0)) {
					return;
				}
				int index = arg2 - 1;
				if (index >= listContents[0].tops.length) {
					return;
				}
                if(index<=0){
                    index = 0;
                }
				ResponseModels.JumpUiInfo avajumpui;
                    if (listContents[0].tops[index].avajumpui != null){
                        avajumpui = listContents[0].tops[index].avajumpui;
                    } else {
                        avajumpui = listContents[0].tops[index].namejumpui;
                    }
				if (avajumpui != null) {
					PageNavigator.openPage(avajumpui);
				}
			}
		}
	}

	/**
	 * For grids whose rows are sections: the tapped section's own jump is opened, with the same
	 * male-user dialog and the same shift-by-one clamped at 0.
	 */
	public class TopItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			if (AppLogicManager.getInstance().isMaleUser()) {
				showDialog(dialogId);
			} else {
				if(listTabs.size()==0||listTabs.size()<=subIndex) {
					return;
				}
				String listId = listTabs.get(subIndex).listId;
				String filter = listTabs.get(subIndex).filter;
				StringBuilder filterStr = buildFilterParam(filter);
				RankSection []listContents = TopListManager.getInstance().getContents(listId,
						filterStr.toString()==null?"":filterStr.toString());
				if (listContents == null||listContents.length==0) {
					return;
				}
				int index = arg2 - 1;
				if (index >= listContents.length) {
					return;
				}
				index = index>0?index:0;
				ResponseModels.JumpUiInfo jump = listContents[index].jumpui==null?null:listContents[index].jumpui;
				if (jump != null){
					PageNavigator.openPage(jump);
				}
			}
		}
	}

	/**
	 * Reads sections for the star grid from the manager's cache on every call, keyed by the list
	 * id and the filter string built from the current holder values, so filter changes show up at
	 * the next redraw.
	 */
	class ItemSource implements StarsGridAdapter.StarsGridListener {
		@Override
		public int getSectionCount() {
			if(listTabs.size()==0||listTabs.size()<=subIndex) {
				return 0;
			}
			String listId = listTabs.get(subIndex).listId;
			String filter = listTabs.get(subIndex).filter;
			StringBuilder filterStr = buildFilterParam(filter);
			RankSection []listContents = TopListManager.getInstance().getContents(listId,
					filterStr.toString()==null?"":filterStr.toString());
			if (listContents == null||listContents.length==0) {
				return 0;
			}
			return listContents.length;
		}

		@Override
		public RankSection getSection(int index) {
			if(listTabs.size()==0||listTabs.size()<=subIndex) {
				return null;
			}
			String listId = listTabs.get(subIndex).listId;
			String filter = listTabs.get(subIndex).filter;
			StringBuilder filterStr = buildFilterParam(filter);
			RankSection []listContents = TopListManager.getInstance().getContents(listId,
					filterStr.toString()==null?"":filterStr.toString());
			if (listContents == null||listContents.length==0||listContents.length<=index) {
				return null;
			}
			return listContents[index];
		}

		@Override
		public void onUserClick(UserSummary user) {
			if (user.avajumpui != null) {
				PageNavigator.openPage(user.avajumpui);
			}
		}

		@Override
		public void onUserShown(UserSummary user) {
		}

		@Override
		public boolean isHeadEnabled() {
			// Always true, so the grid adapter treats heads as enabled.
			return true;
		}
	}

	/**
	 * Serves the users of the first section to the big image grid, re-reading the cache on every
	 * call like ItemSource.
	 */
	class UserItemSource implements BigImageGridAdapter.BigImageListener {
		@Override
		public int getUserCount() {
			if(listTabs.size()==0||listTabs.size()<=subIndex) {
				return 0;
			}
			String listId = listTabs.get(subIndex).listId;
			String filter = listTabs.get(subIndex).filter;
			StringBuilder filterStr = buildFilterParam(filter);
			RankSection []listContents = TopListManager.getInstance().getContents(listId,
					filterStr.toString()==null?"":filterStr.toString());
			if (listContents == null||listContents.length==0||(listContents[0].tops==null||
					listContents[0].tops.length==0)) {
				return 0;
			}
			return listContents[0].tops.length;
		}

		@Override
		public UserSummary getUser(int index) {
			if(listTabs.size()==0||listTabs.size()<=subIndex) {
				return null;
			}
			String listId = listTabs.get(subIndex).listId;
			String filter = listTabs.get(subIndex).filter;
			StringBuilder filterStr = buildFilterParam(filter);
			RankSection []listContents = TopListManager.getInstance().getContents(listId,
					filterStr.toString()==null?"":filterStr.toString());
			if (listContents == null||listContents.length==0||(listContents[0].tops==null||
					listContents[0].tops.length==0)||listContents[0].tops.length<=index) {
				return null;
			}
			return listContents[0].tops[index];
		}

		@Override
		public void onItemClick(UserSummary user) {
			if (AppLogicManager.getInstance().isMaleUser()) {
				showDialog(dialogId);
				return;
			}
			if (user == null) {
				return;
			}
			if (user.avajumpui == null) {
				return;
			}

			// A non-numeric user id leaves 0; a user not already cached is built from the list row
			// and cached before the page opens, so SocialManager holds it when the page starts.
			int id = 0;
			try {
				id = Integer.parseInt(user.id);
			} catch (Exception e) {
			}
			UserInfo userinfo = SocialManager.getInstance().getUserInfo(id);
			if(userinfo==null) {
				userinfo = UserInfo.CreateFromListUserItem(user);
				SocialManager.getInstance().cacheUser(userinfo);
			}
			PageNavigator.openPage(user.avajumpui);
		}

		@Override
		public boolean isHeadEnabled() {
			return true;
		}

		@Override
		public void onItemShown(UserSummary user) {
		}

		/**
		 * Unlike onItemClick, this always rebuilds and caches the user info before opening the
		 * name jump.
		 */
		public void onNameClick(UserSummary user) {
			if (AppLogicManager.getInstance().isMaleUser()) {
				showDialog(dialogId);
				return;
			}
			if (user == null) {
				return;
			}
			if (user.namejumpui == null) {
				return;
			}
			UserInfo userinfo = UserInfo.CreateFromListUserItem(user);
			SocialManager.getInstance().cacheUser(userinfo);
			PageNavigator.openPage(user.namejumpui);
		}
	}

	/**
	 * Serves the sub items of the top entry at topIndex, read fresh from the manager on each call,
	 * to the "more" style list.
	 */
	class SubItemSource implements MoreListAdapter.MoreDataSource {
		@Override
		public int getItemCount() {
			MenuItem2[] topItems = TopListManager.getInstance().getTopList(mainUrl);
			if(topItems==null||topItems.length==0) {
				return 0;
			}
			MenuItem2[] subItems = topItems[topIndex].subListItems;
			if(subItems==null||subItems.length==0) {
				return 0;
			}
			return subItems.length;
		}

		@Override
		public MenuItem2 getMenuItem(int index) {
			MenuItem2[] topItems = TopListManager.getInstance().getTopList(mainUrl);
			if(topItems==null||topItems.length==0) {
				return null;
			}
			MenuItem2[] subItems = topItems[topIndex].subListItems;
			if(subItems==null||subItems.length==0) {
				return null;
			}
			return subItems[index];
		}
	}

	/**
	 * Supplies the friend list adapter with the first section's users for the current tab and
	 * filter; header clicks do nothing.
	 */
	class TopUserSource implements FriendListAdapter.FriendListDataSource {
		@Override
		public int getItemCount() {
			if(listTabs.size()==0||listTabs.size()<=subIndex) {
				return 0;
			}
			String listId = listTabs.get(subIndex).listId;
			String filter = listTabs.get(subIndex).filter;
			StringBuilder filterStr = buildFilterParam(filter);
			RankSection []listContents = TopListManager.getInstance().getContents(listId,
					filterStr.toString()==null?"":filterStr.toString());
			if (listContents == null||listContents.length==0||
					(listContents[0].tops==null||listContents[0].tops.length==0)) {
				return 0;
			}
			return listContents[0].tops.length;
		}

		@Override
		public UserSummary getItemAt(int index) {
			
			if(listTabs.size()==0||listTabs.size()<=subIndex) {
				return null;
			}
			String listId = listTabs.get(subIndex).listId;
			String filter = listTabs.get(subIndex).filter;
			StringBuilder filterStr = buildFilterParam(filter);
			RankSection []listContents = TopListManager.getInstance().getContents(listId,
					filterStr.toString()==null?"":filterStr.toString());
			if (listContents == null||listContents.length==0||
					(listContents[0].tops==null||listContents[0].tops.length==0)||listContents[0].tops.length<=index) {
				return null;
			}
			return listContents[0].tops[index];
		}

        @Override
        public void onHeaderClick(UserSummary user) {
        }
    }

	/**
	 * Turns a filter spec into "id-value" pairs from the holders. Example: spec "1,2-0" with
	 * holder values "1" and "310000" gives "1-1,2-310000". Ids without a holder are skipped. An
	 * empty map or an empty spec gives an empty builder.
	 */
	private StringBuilder buildFilterParam(String filter){
		StringBuilder filterStr = new StringBuilder();
		if(filterHolderMap.size()>0&&filter!=null&&filter.length()>0) {
			String[] fs = filter.split(",");
			for(int i = 0;i<fs.length;i++) {
				if(fs[i].contains("-")){
					String[] temp = fs[i].split("-");
					if(filterHolderMap.containsKey(temp[0])) {
						filterStr.append(temp[0]+"-"+filterHolderMap.get(temp[0]).value+((i<fs.length-1)?",":""));
					}
				}else{
					if(filterHolderMap.containsKey(fs[i])) {
						filterStr.append(fs[i]+"-"+filterHolderMap.get(fs[i]).value+((i<fs.length-1)?",":""));
					}
				}
			}
		}
		return filterStr;
	}

	/**
	 * Sets a holder's label from its value. "1": 1 shows boy, anything else girl. "2": the city
	 * name from the province list, falling back to the user's city, then province, then the
	 * location text. "3": 1 is hours, 2 day, 3 week, others all. "4": the name of the tag whose id
	 * matches, the last match winning.
	 */
	private void updateFilterLabel(String filterId) {
		FilterHolder filter = filterHolderMap.get(filterId);
		if(filterId.equals("1")) {
			int gender = Integer.parseInt(filter.value);
			filter.label.setText((gender == 1)?R.string.search_boy:R.string.search_girl);
		} else if(filterId.equals("2")) {
			String cityName = findCityName(filter.value);
			UserInfo info = AppLogicManager.getInstance().getCurrentInfo();
			if(StringUtil.isEmpty(cityName) && info!=null) {
				if (info.getCityName()!=null && !info.getCityName().equals("")) {
					cityName = info.getCityName();
				} else if(info.getProvinceName()!=null&&!info.getProvinceName().equals("")) {
					cityName = info.getProvinceName();
				}else{
					cityName = LocationService.getInstance().getLocationText();
				}
			} 
			filter.label.setText(cityName);
		} else if(filterId.equals("3")) {
			int stringID = R.string.title_search_time_ours;
			int nRangle = Integer.parseInt(filter.value);
			if (nRangle == 1) {
			} else if (nRangle == 2) {
				stringID = R.string.title_search_time_day;
			} else if (nRangle == 3) {
				stringID = R.string.title_search_time_week;
			} else {
				stringID = R.string.title_search_time_all;
			}
			filter.label.setText(stringID);
		} else if(filterId.equals("4")) {
			List<CrTopList.CrTypeGroup> tags = LabelManager.getInstance().getAllLabels();
			if (tags != null&&tags!=null) {
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).labels != null && tags.get(i).labels.length > 0) {
						for (int j = 0; j < tags.get(i).labels.length; j++) {
							if (filter.value.equals(tags.get(i).labels[j].lid)) {
								filter.label.setText(tags.get(i).labels[j].lname);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the location service address with every comma removed, or null when no address is
	 * known.
	 */
	public String getAddressWithoutCommas() {
		String result = null;
		String location = LocationService.getInstance().getAddress();
		if (location != null) {
			result = location.replace(",", "");
		}
		return result;
	}

	@Override
	protected void onTitleDoubleTap() {
		// Guarded so a double tap before any page is built does nothing.
		if(listTabs!=null&&listTabs.size()>0&&subIndex<listTabs.size()
				&&listTabs.get(subIndex)!=null&&listTabs.get(subIndex).listView!=null) {
			listTabs.get(subIndex).listView.shouldInterceptPull(0);
		}
	}

	/**
	 * Empty province callbacks; the province list is read again whenever a popup opens instead.
	 */
	class CityDataListener implements ProvinceCityManager.ProvinceObserver {
		@Override
		public void onProvincesUpdated() {
		}

		@Override
		public void onProvincesLoaded() {
		}
	}

	class ImageCallback implements AdManager.AdObserver {
		@Override
		public void onAdImageLoaded(Bitmap bmp) {

		}

		/**
		 * Only result type 0 reloads every banner header; other types are ignored.
		 */
		@Override
		public void onAdResult(int type, int result) {
			if (type == 0 && headerViews != null) {
				for(int i =0;i<headerViews.size();i++) {
					if(headerViews.get(i)!=null) {
						headerViews.get(i).loadContent(WndList.this);
					}
				}
			}
		}
	}

	private void dismissFilterPopup() {
		if (filterPopup != null) {
			filterPopup.dismiss();
		}
	}

	/**
	 * Falls back to the placeholder text when the location text is null or empty.
	 */
	private void updateDistanceLabel() {
		String location = LocationService.getInstance().getLocationText();
		if (location != null && location.length() > 0) {
			setDistanceText(location);
		} else {
			setDistanceText(getString(R.string.distance_null));
		}
	}

	/**
	 * State for one pager page. filter holds the entry's raw filter spec, such as "1,2-0", and is
	 * both the template for request strings and the key for matching tabs that share a filter set.
	 */
	public class ListTab {
		public String listId;
		public String showType;
		public String filter;
		public RadioButton tabButton;
		public BaseAdapter adapter;
		public PullToRefreshListView2 listView;
		public Boolean pageVisible = true;
	}


	private class PageChangeListener implements OnPageChangeListener{

		/**
		 * State 1 is the dragging state; any running slide is stopped so the container does not
		 * stay half moved while pages swipe.
		 */
		@Override
		public void onPageScrollStateChanged(int key) {
			if (key==1) {
				filterContainer.clearAnimation();
				if (slideInAnimation!=null) {
					slideInAnimation.cancel();
				}
				if (slideOutAnimation!=null) {
					slideOutAnimation.cancel();
				}
			}
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int arg0) {
			subIndex = arg0;
			try {
				pageArgs.put("level3", listTabs.get(subIndex).listId);
				String pageId = PageNavigator.getPageIdOfActivity(WndList.this);
				PageNavigator.pendingPageId = pageId;
				onPageVisible();
				PageNavigator.resetNavigator();
			} catch (Exception e) {}
			updateFilters();
			refreshCurrentList();
			if(tabGroup!=null) {
				((RadioButton) tabGroup.findViewWithTag(arg0)).setChecked(true);
			}
		}
	}

	/**
	 * Views of one filter slot plus its current value, which stays empty until the saved filter or
	 * a popup selection sets it.
	 */
	private class FilterHolder {
		View container;
		TextView label;
		ImageView arrowView;
		View spliterView;
		String value = "";
	}

	/**
	 * The view's tag is the filter id set in updateFilters; the arrow points up while the popup is
	 * open and onPopupDismissed turns it back down.
	 */
	private class FilterClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if(v.getTag()!=null) {
				String f = v.getTag().toString();
				filterHolderMap.get(f).arrowView.setImageResource(R.drawable.chatroom_arrow_up);
				showFilterPopup(v, f);
			}

		}
	}

	/**
	 * Opens the filter popup for one filter id. City and tag filters stop early, with the arrow
	 * reset, while their lists are not yet loaded. The popup is created once and anchored to the
	 * first view it opens on, and a new listener is set on every show. A selection equal to the
	 * current value returns without requesting anything.
	 */
	private void showFilterPopup(final View tagView, String filter) {
		List<Province> provinceList = ProvinceCityManager.getInstance().getProvinces();
		if (provinceList == null&&filter!=null && filter.contains("2")) {
			filterHolderMap.get(filter).arrowView.setImageResource(R.drawable.chatroom_arrow_down);
			return;
		}
		List<CrTopList.CrTypeGroup> tags = LabelManager.getInstance().getAllLabels();
		if (tags == null&&filter!=null &&filter.contains("4")) {
			filterHolderMap.get(filter).arrowView.setImageResource(R.drawable.chatroom_arrow_down);
			return;
		}

		if (filterPopup == null) {
			filterPopup = new FilterPopup(this);
			filterPopup.createPopup(tagView, null);
		}

		FilterPopup.FilterListener   listener = new FilterPopup.FilterListener (){
			@Override
			public void onFilterSelected(byte nSex, String CityCode,String cityName, int nRangle) {
				String filter =tagView.getTag().toString();
				if(filter.equals("1")) {
					if(filterHolderMap.get(filter).value.equals(""+nSex)) {
						return;
					}
					filterHolderMap.get(filter).value = ""+nSex;
				} else if(filter.equals("2")) {
					if(filterHolderMap.get(filter).value.equals(""+CityCode)) {
						return;
					}
					filterHolderMap.get(filter).value = ""+CityCode;
				} else if(filter.equals("3")) {
					if(filterHolderMap.get(filter).value.equals(""+nRangle)) {
						return;
					}
					filterHolderMap.get(filter).value = ""+nRangle;
				}else if(filter.equals("4"))	 {
					if(filterHolderMap.get(filter).value.equals(""+CityCode)) {
						return;
					}
					filterHolderMap.get(filter).value = ""+CityCode;
				}

				updateFilterLabel(filter);
				requestListData(false);

				// share the new filter with the other tabs that use the same filter set
				if(listTabs!=null&&listTabs.size()>subIndex) {
					MenuItem2[] listTop = TopListManager.getInstance().getTopList(mainUrl);
					// Only entries with more than one sub tab share filters; the current list's
					// saved filter string is copied to every other tab whose filter spec is the
					// same.
					if(listTop!=null&&topIndex<listTop.length&&listTop[topIndex].subListItems!=null
							&&listTop[topIndex].subListItems.length>1) {

						String curListFilter = listTabs.get(subIndex).filter;
						String curListId = listTabs.get(subIndex).listId;
						int nListCtrSize = (listTabs!=null)?listTabs.size():0;
						String filterValue = "";

						if(curListFilter!=null&&curListFilter.length()>0){
							filterValue = TopListManager.getInstance().getFilter(mainUrl, curListId);
						}

						for(int i =0;i<nListCtrSize;i++) {
							if(i == subIndex) {
								continue;
							}
							if(curListFilter!=null&&listTabs.get(i).filter!=null&&curListFilter.equals(listTabs.get(i).filter)) {
								if(filterValue!=null) {
									TopListManager.getInstance().setFilter(listTabs.get(i).listId, filterValue);
								}
							}
						}
					}
				}
			}

			@Override
			public void onPopupDismissed() {
				String filter = tagView.getTag().toString();
				filterHolderMap.get(filter).arrowView.setImageResource(R.drawable.chatroom_arrow_down);
			}
		};

		// The popup's initial state comes from the saved filter string; for example "1-1,3-2"
		// gives gender 1, range 2 and an empty city code, and a "4" part is also read into
		// cityCode.
		String id = "";
		if(listTabs.size()>subIndex) {
			id = listTabs.get(subIndex).listId;
		}
		int gender = 0;
		String cityCode = "";
		int range = 0;

		String filterStr = TopListManager.getInstance().getFilter(mainUrl,id);
		if(filterStr!=null&&!filterStr.equals("")) {
			String[] fs = filterStr.split(",");
			for(int i = 0;i<fs.length;i++) {
				String[] conditions = fs[i].split("-");
				if(conditions.length==2) {
					if(conditions[0].equals("1")) {
						gender = Integer.parseInt(conditions[1]);
					} else if(conditions[0].equals("2")) {
						cityCode = conditions[1];
					} else if(conditions[0].equals("3")) {
						range = Integer.parseInt(conditions[1]);
					}else if(conditions[0].equals("4")) {
						cityCode = conditions[1];
					}
				}
			}
		}

		filterPopup.setListener(listener);        
		filterPopup.show(gender, range, provinceList, tags, cityCode, filter);
		filterPopup.showAtView(tagView);
	}

	/**
	 * Asks for the top list for mainUrl; the result arrives through TopListDataListener, which
	 * rebuilds the tabs.
	 */
	private void loadListData() {
		TopListManager.getInstance().requestTopList(mainUrl);
	}

	/**
	 * Requests contents for the current tab. With holders present the filter string is built from
	 * their values as in buildFilterParam; otherwise the manager's saved filter is reused when the
	 * tab has a filter spec. A first page shows the refresh header first, and showtype "3" is
	 * passed as a flag.
	 */
	private void requestListData(boolean isNext) {
		if (listTabs.size() <= subIndex) {
			return;
		}

		String listId = listTabs.get(subIndex).listId;
		String showType = listTabs.get(subIndex).showType;
		String filter = listTabs.get(subIndex).filter;
		StringBuilder filterStr = new StringBuilder();
		if (filterHolderMap.size()>0&&
				filter!=null&&filter.length()>0) {
			String[] fs = filter.split(",");
			for (int i = 0; i < fs.length; i++) {
				if (fs[i].contains("-")) {
					String[] temp = fs[i].split("-");
					if (filterHolderMap.containsKey(temp[0])) {
						filterStr.append(temp[0] + "-"
								+ filterHolderMap.get(temp[0]).value + ((i < fs.length - 1) ? "," : ""));
					}
				} else {
					if (filterHolderMap.containsKey(fs[i])) {
						filterStr.append(fs[i] + "-"
								+ filterHolderMap.get(fs[i]).value + ((i < fs.length - 1) ? "," : ""));
					}
				}
			}
		} else {
			if(filter!=null&&filter.length()>0&&TopListManager.getInstance().getFilter(mainUrl,listId)!=null) {
				filterStr.append(TopListManager.getInstance().getFilter(mainUrl,listId));
			}
		}

		if(!isNext) {
			listTabs.get(subIndex).listView.startRefresh();
		}
		TopListManager.getInstance().requestContents(listId, (filterStr.length() > 0?filterStr.toString():""),
				showType.equals("3"),isNext);
	}

	/**
	 * Updates rows of the current list in place: tag changes look up the view tagged "group_" plus
	 * the user id, and VIP results toggle views tagged "textview_" plus the user id, hiding those
	 * whose isvip is "0".
	 */
	class VipStatusListener implements UserActionManager.TagListener, UserActionManager.VipListener {
		@Override
		public void onTagChanged(String userId, String state) {
			int size = (listTabs!=null)?listTabs.size():0;
			if(size<=0||subIndex>=size||listTabs.get(subIndex) == null) {
				return;
			}
			View groupView = listTabs.get(subIndex).listView.findViewWithTag("group_" + userId);
			setGroupFlag(groupView, state);
		}

		@Override
		public void onVipInquired(int result, int state) {
		}

		@Override
		public void onVipListLoaded(int result, ProtocolVipInfoList.VipItem[] viplist) {
			// Only a result of 1 is applied; other results and the inquiry callback change
			// nothing.
			if (1 == result) {
				int listCtrlSize = (listTabs!=null)?listTabs.size():0;
				if(listCtrlSize<=0||subIndex>=listCtrlSize||listTabs.get(subIndex) == null) {
					return;
				}
				
				int nSize = (viplist!=null)?viplist.length:0;
				for (int i = 0; i < nSize; i++) {
					View vipView = listTabs.get(subIndex).listView.findViewWithTag("textview_" + viplist[i].user_id);
					if (vipView != null) {
						if (viplist[i].isvip.equals("0")) {
							vipView.setVisibility(View.GONE);
						} else {
							vipView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Any matching broadcast starts a first-page reload of the current tab.
	 */
	public class RefreshTopListBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			requestListData(false);
		}
	}

	class TopListDataListener implements TopListManager.ListObserver {
		/**
		 * A top list result rebuilds tabs, filters and the list and also requests contents;
		 * onTopLoaded rebuilds without a request. Both ignore other URLs.
		 */
		@Override
		public void onTopResult(int ret, String url) {
			if (url != null&&url.equals(mainUrl)) {
				buildTopTabs();
				updateFilters();
				refreshCurrentList();
				requestListData(false);
			}
		}

		@Override
		public void onContentResult(int ret, String url,String id,String filter) {
			// Content results refresh the screen only when their id is the current list's, or when
			// no tab exists yet; a heartbeat is started after every result either way.
			String listId = "";
			if(listTabs!=null&&listTabs.size()>subIndex) {
				listId = listTabs.get(subIndex).listId;
			}
			if (listId.equals("")||(id!=null&&listId.equals(id))) {
				refreshCurrentList();
			}
			LoginManager.getInstance().startHeartbeat();
		}

		@Override
		public void onTopLoaded(String url) {
			if (url != null&&url.equals(mainUrl)) {
				buildTopTabs();
				updateFilters();
				refreshCurrentList();
			}
		}

		@Override
		public void onContentLoaded(String url, String id) {
			updateFilters();
			String listId = "";
			if(listTabs!=null&&listTabs.size()>subIndex) {
				listId = listTabs.get(subIndex).listId;
			}
			if (listId.equals("")||(id!=null&&listId.equals(id))) {
				refreshCurrentList();
			}
		}
	}

	/**
	 * Registered on the application context and removed only in onBeforeDestroy, so it outlives
	 * pause and resume.
	 */
	public void registerSdCardReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_MEDIA_MOUNTED");
		filter.addAction("ACTION_MEDIA_EJECT");

		sdCardReceiver = new SdCardReceiver();
		this.getApplicationContext().registerReceiver(sdCardReceiver, filter);
	}

	private void unregisterSdCardReceiver() {
		if (sdCardReceiver != null) {
			this.getApplicationContext().unregisterReceiver(sdCardReceiver);
		}
		sdCardReceiver = null;
	}

	class SdCardReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals("ACTION_MEDIA_MOUNTED")) {
					if (!AppUtils.isSdCardMounted()) {
						noSdcardText.setVisibility(View.VISIBLE);
					} else {
						noSdcardText.setVisibility(View.GONE);
					}
					refreshCurrentList();
				} else if (action.equals("ACTION_MEDIA_EJECT")) {
					if (!AppUtils.isSdCardMounted()) {
						noSdcardText.setVisibility(View.VISIBLE);
					} else {
						noSdcardText.setVisibility(View.GONE);
					}
					refreshCurrentList();
				}
			}
		}
	}

	/**
	 * Empty label callbacks; registering it only fills LabelManager's observer slot.
	 */
	class UserStateListener implements LabelManager.LabelObserver {
		@Override
		public void onLabelsLoaded() {
		}

		@Override
		public void onSaveResult(int nResult) {
		}

		@Override
		public void onUserLabelsLoaded(int userId, int result) {
		}

		@Override  
		public void onTopLabelsLoaded(int userId, int result) {
		}

		@Override
		public void onLabelSelectChanged(int nResult) {
		}
	}

	/**
	 * Scans every city of every province for a matching code; returns null for an empty code, a
	 * missing province list or no match.
	 */
	private String findCityName(String cityCode) {
		List<Province> provinceList = ProvinceCityManager.getInstance().getProvinces();
		if(cityCode==null||cityCode.equals("")) {
			return null;
		}
		if(provinceList ==null) {
			return null;
		}
		for(int i =0;i<provinceList.size();i++) {
			for(int j = 0;j<provinceList.get(i).getCitys().length;j++) {
				if(cityCode.equals(provinceList.get(i).getCitys()[j].getCcode())) {
					return provinceList.get(i).getCitys()[j].getCname();
				}
			}
		}

		return null;
	}

	/**
	 * The pre-draw listener is removed before being added so it is never registered twice; the
	 * animation itself starts from that listener on the next draw.
	 */
	void showLoadingAnimation () {
		ImageView imgView = (ImageView)findViewById(R.id.load_anim_img);
		imgView.setVisibility(View.VISIBLE);
		imgView.setBackgroundResource(R.drawable.refreshloading);
		loadingAnimation = (AnimationDrawable)imgView.getBackground();
		imgView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		imgView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

		TextView textView = (TextView)findViewById(R.id.load_text);
		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the indicator and detaches the pre-draw listener before stopping the animation, so the
	 * listener cannot start it again.
	 */
	void hideLoadingAnimation () {
		ImageView imgView = (ImageView)findViewById(R.id.load_anim_img);
		imgView.setVisibility(View.GONE);
		imgView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		if (loadingAnimation!=null){
			loadingAnimation.stop();
		}
		TextView textView = (TextView)findViewById(R.id.load_text);
		textView.setVisibility(View.GONE);
	}

	/**
	 * First visible row index and its pixel offset from the list top, as passed to
	 * setSelectionFromTop.
	 */
	private static class ScrollPosition {
		public int firstPosition;
		public int topOffset;

		public ScrollPosition(int index, int top) {
			firstPosition = index;
			topOffset = top;
		}
	}

	ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			// The listener stays registered until hideLoadingAnimation, so the isRunning check keeps it
			// from restarting the animation on every frame.
			if(loadingAnimation != null && !loadingAnimation.isRunning())
				loadingAnimation.start();
			// Returning true lets the frame draw as usual.
			return true;
		}
	};

}
