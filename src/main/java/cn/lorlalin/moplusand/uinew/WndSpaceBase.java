/*
 * Drives a user's space page as an Android activity: it binds a header, a bottom menu and several
 * sections (user details, location, levels, medals, gifts, groups, visitors), most of them
 * inflated from view stubs only when their data first arrives. startLoading posts the first step
 * of three chains through medalHandler, groupHandler and wealthHandler; each step shows what the
 * managers already hold for userId, sends the matching request and posts the next step after its
 * chain's fixed delay. Manager callbacks reach SpaceListener, which drops results for other users
 * and passes the rest to handleResult. Every result, cached or fresh, then goes through
 * resultHandler after 200 ms into onDataChanged, which fills views and adapters, while
 * SpaceCallback receives clicks and section results so a page can swap the visibility rules.
 * onPrepare and onFinish attach and detach the listeners on the shared managers.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.entity.ValueInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.data.pack.GiftWallItem;
import cn.lorlalin.moplusand.data.pack.VipInfo;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.social.GiftProtocol.GiftItem;
import cn.lorlalin.moplusand.data.pack.item.GroupItem;
import cn.lorlalin.moplusand.model.ShareContent;
import cn.lorlalin.moplusand.data.pack.item.VisitEvent;
import cn.lorlalin.moplusand.logic.AccountLogic;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList.VipItem;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.GiftWallData;
import cn.lorlalin.moplusand.logic.GiftWallLogic;
import cn.lorlalin.moplusand.logic.GiftWallObserver;
import cn.lorlalin.moplusand.logic.LogicUtil;
import cn.lorlalin.moplusand.logic.MedalData;
import cn.lorlalin.moplusand.logic.PictureLoader;
import cn.lorlalin.moplusand.logic.RankLogic;
import cn.lorlalin.moplusand.logic.RankType;
import cn.lorlalin.moplusand.logic.RelationLogic;
import cn.lorlalin.moplusand.logic.ShareTask;
import cn.lorlalin.moplusand.logic.ShareUrlLogic;
import cn.lorlalin.moplusand.logic.SpecialGift;
import cn.lorlalin.moplusand.logic.ThemeLogic;
import cn.lorlalin.moplusand.logic.UserDataObserver;
import cn.lorlalin.moplusand.logic.UserLogic;
import cn.lorlalin.moplusand.logic.UserObserver;
import cn.lorlalin.moplusand.logic.chatroom.ChatRoomEventLogic;
import cn.lorlalin.moplusand.logic.chatroom.ChatRoomInfo;
import cn.lorlalin.moplusand.logic.chatroom.ChatRoomLogic;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.GroupListAdapter;
import cn.lorlalin.moplusand.uinew.dialog.ConfirmDialog;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.widget.ActionPopupWindow;
import cn.lorlalin.moplusand.uinew.view.AlwaysMarqueeTextView;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.MenuPopup;
import cn.lorlalin.moplusand.uinew.widget.MenuPopupItem;
import cn.lorlalin.moplusand.uinew.widget.MyGridView;
import cn.lorlalin.moplusand.uinew.widget.MyListView;
import cn.lorlalin.moplusand.uinew.widget.MyScollView;
import cn.lorlalin.moplusand.image.RoundedImageHelper;
import cn.lorlalin.moplusand.image.ZodiacHelper;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the click listener for most views of the page and as the item listener for its grids and
 * lists. onClick and onItemClick tell sources apart by comparing the view or parent with the
 * fields below, so a view must be stored in its field before its clicks can be routed.
 */
public class WndSpaceBase extends WndBaseCameraActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The user whose space is shown; every manager lookup, request and listener filter in this
	 * class uses it.
	 */
	public int userId;
	public String spaceKey;
	public byte gender;
	/**
	 * Id used to build picture urls when UserLogic has no cached UserInfo for userId; null or
	 * empty falls back to the default pictures.
	 */
	public String avatorId;

	/**
	 * Each adapter is created together with its grid or list, so it stays null until that section
	 * is first shown; code that notifies one must run after the matching show method.
	 */
	public EventListAdapter eventAdapter;
	public GiftAdapter giftAdapter;
	public BigGiftAdapter bigGiftAdapter;
	public SpecialInfoAdapter specialInfoAdapter;
	public GroupListAdapter groupAdapter;
	public LabelAdapter labelAdapter;
	public WealthAdapter wealthAdapter;

	public MyGridView medalGrid;
	public MyGridView giftGrid;
	public MyGridView bigGiftGrid;
	public MyGridView specialInfoGrid;
	public MyGridView labelGrid;
	public MyListView eventList;
	public MyListView groupList;

	public ImageButton leftButton;
	public ImageButton rightButton;

	public AlwaysMarqueeTextView titleText;
	public TextView titleLabel;

	/**
	 * Square picture at the top, sized to the display width in initHeader; a click on it goes
	 * through onClick to spaceCallback.onHeadClick.
	 */
	private ImageView backgroundImage;
	private ImageView headImage;
	private ImageView headPallImage;

	/**
	 * Created on the first click while the account is blocked and reused for each later one.
	 */
	public Dialog blockDialog;

	private MenuPopup moreMenu;

	/**
	 * Header area whose layout height decides when SpaceScrollListener paints the title bar
	 * background.
	 */
	RelativeLayout scrollLayout;
	/**
	 * Copied from the layout params in initContentView, so it is a pixel size only when the layout
	 * gives a fixed height; MATCH_PARENT and WRAP_CONTENT are negative constants, which any
	 * non-negative scroll y exceeds.
	 */
	int scrollLayoutHeight;

	public MedalAdapter medalAdapter = null;
	public MyGridView wealthGrid = null;

	public int pendingState = 0;

	/**
	 * Stubbed views stay null until their first inflation; onIntentReset hides them without
	 * dropping them.
	 */
	public View userInfoView = null;
	public View locationView = null;
	public View userDetailView = null;
	public UserInfoHolder userInfoHolder = null;

	/**
	 * One listener registered with every manager in onPrepare and replaced by null in onFinish.
	 */
	public SpaceListener spaceListener = null;
	/**
	 * Must be set through setSpaceCallback before clicks arrive, since several branches of onClick
	 * and onItemClick call it without a null check.
	 */
	public SpaceCallback spaceCallback = null;

	public MyScollView scrollView = null;

	/**
	 * Dialog ids resolved by createDialogById; DIALOG_SHARE is handled in onCreateDialog instead.
	 */
	public final int DIALOG_WEIBO = 2;
	public final int DIALOG_PHOTO_PICK = 5;
	public final int DIALOG_PHOTO_TAKE = 6;
	public final int DIALOG_PHOTO_CROP = 7;
	public final int DIALOG_CHANGE_ROOM = 8;
	public final int DIALOG_PHOTO_UPLOAD = 9;
	public final int DIALOG_USER_ERROR = 16;
	public final int DIALOG_CR_APPLY = 17;
	private final int DIALOG_SHARE = 18;
	private final int MENU_SHARE = 19;
	private final int MENU_REPORT = 20;
	/**
	 * Request types: each is both the what code of a chain step message and the what code of a
	 * result message, so the step handlers, resultHandler and onDataChanged share one numbering.
	 * The step arrays below list these same values as literals.
	 */
	public final int REQ_USER_INFO = 161;
	public final int REQ_SPECIAL_INFO = 162;
	public final int REQ_EVENTS = 163;
	public final int REQ_GROUPS = 164;
	public final int REQ_GIFTS = 165;
	public final int REQ_CHATROOM = 166;
	public final int REQ_WEALTH = 167;
	public final int REQ_MEDALS = 168;
	public final int REQ_PHOTOS = 169;
	public final int REQ_LABELS = 170;
	public final int REQ_FINISH = 171;
	public final int REQ_SPECIAL_GIFTS = 172;
	public final int REQ_SPECIAL_INFO_REFRESH = 173;
	public final int REQ_GIFT_WALL = 174;

	// request types posted one by one through groupHandler
	public final int[] groupLoadSteps = { 170, 174, 172, 173, 165, 167, 166, 168, 164, 163, 171 };
	/**
	 * Position of the next step to post from groupLoadSteps; runLoadStep increments it before
	 * posting, and startLoading and initViews reset it to 0.
	 */
	public int groupLoadIndex = 0;
	// request types posted one by one through medalHandler
	public final int[] medalLoadSteps = { 161, 162, 171 };
	/**
	 * Same role for medalLoadSteps: user info, special info, then the finish marker, handled at
	 * about 800, 1600 and 2400 ms after startLoading.
	 */
	public int medalLoadIndex = 0;
	// request types posted one by one through wealthHandler
	public final int[] wealthLoadSteps = { 161, 167, 168, 172, 162, 173, 166, 165, 164, 163, 174, 171 };
	/**
	 * Same role for wealthLoadSteps; at 100 ms per step the finish marker is handled about 1200 ms
	 * after startLoading. 161 and 162 appear in both this chain and the medal chain, so those
	 * steps run twice per load.
	 */
	public int wealthLoadIndex = 0;

	public Toast toast = null;

	private RelativeLayout giftAnimLayout = null;
	private ImageView giftAnimImage = null;
	private ImageView userIcon = null;
	/**
	 * Set by GiftAnimListener while the gift animation runs; playGiftAnim returns at once while it
	 * is true, so a gift arriving then is dropped rather than queued.
	 */
	boolean isGiftAnimRunning = false;
	/**
	 * Replaced on each showUserInfo call; ChatroomAnimStarter reads this field on every pre-draw,
	 * so the listener already registered starts the new drawable.
	 */
	AnimationDrawable chatroomAnim = null;
	private ChatroomAnimStarter chatroomAnimStarter = null;
	AnimationDrawable onlineAnim = null;
	private AnimStarter onlineAnimStarter = null;
	int[] positionBuf = new int[2];

	/**
	 * Created once in onPrepare and kept over later onPrepare calls; onFinish drops it.
	 */
	private GiftWallObserver dataListener = null;
	private VipListener vipListener = null;

	View noGetView = null;
	ImageView noGetImage = null;
	TextView noGetText = null;

	/**
	 * Handlers built without a Looper argument bind to the thread creating the activity;
	 * runLoadStep and sendDelayedMessage tell the three chains apart by the identity of these
	 * fields.
	 */
	Handler medalHandler = new MedalHandler(this);
	Handler groupHandler = new GroupHandler(this);
	Handler wealthHandler = new WealthHandler(this);
	/**
	 * Delivers results to onDataChanged 200 ms after sendDelayedResult posts them.
	 */
	private Handler resultHandler = new ResultHandler(this);

	/**
	 * Bottom menu items; initMenu assigns them and sets the tags that onClick reads as action
	 * codes.
	 */
	private RelativeLayout menuItem1 = null;
	RelativeLayout menuItem2 = null;
	private RelativeLayout menuItem3 = null;

	/**
	 * Each header binds to its layout row on the first call of its getter, which tests root for
	 * null.
	 */
	private SectionHeader userInfoHeader = new SectionHeader(this);
	private SectionHeader labelHeader = new SectionHeader(this);
	private SectionHeader medalHeader = new SectionHeader(this);
	private SectionHeader groupHeader = new SectionHeader(this);
	private SectionHeader unusedHeader = new SectionHeader(this);
	private SectionHeader visitHeader = new SectionHeader(this);
	private SectionHeader giftHeader = new SectionHeader(this);

	/**
	 * Draws the VIP flag to the right of the nickname from two sources in turn, first the VipInfo
	 * flag and then the vip value string. The second check runs last, so its outcome is what stays
	 * on the view; a null value or "0" clears the drawable. Nothing happens until showUserInfo has
	 * inflated userInfoView.
	 */
	private void refreshVipFlag() {
		if (userInfoView != null) {
			// 刷新VIP标志
			TextView nickName = (TextView) userInfoView
					.findViewById(R.id.name);
			VipInfo vip = RelationLogic.getInstance().getVipInfo(
					userId);
			if (vip != null && vip.getVip() == 1) {
				nickName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.vipflag, 0);
			} else {
				nickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			String vipValue = RelationLogic.getInstance()
					.getVipValue("" + userId);
			if (vipValue != null && !vipValue.equals("0")) {
				nickName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.vipflag, 0);
			} else {
				nickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}

	/**
	 * Builds the popup of the right title button; the items carry MENU_SHARE and MENU_REPORT,
	 * which MoreMenuListener compares with the selected action id.
	 */
	private void initMoreMenu() {

		moreMenu = new MenuPopup(this, 1);
		MenuPopupItem shareItme = new MenuPopupItem(
				MENU_SHARE, getString(R.string.share_text),
				null);
		MenuPopupItem reportItme = new MenuPopupItem(
				MENU_REPORT,
				getString(R.string.report_user), null);
		// The popup stays open on item click; MoreMenuListener dismisses it itself.
		moreMenu.setDismissOnClick(false);
		moreMenu.addItem(shareItme);
		moreMenu.addItem(reportItme);

		moreMenu.setOnItemSelectedListener(new MoreMenuListener(this));
	}

	/**
	 * Inflates the five-column medal grid once; a ViewStub leaves the hierarchy after inflate, so
	 * a later lookup returns null and the null check keeps the existing grid. It then points the
	 * header action at onClick and reports result 0, which with the default callback hides the
	 * section until onDataChanged reports medals.
	 */
	private void showMedalGrid() {
		if (medalGrid == null) {

			ViewStub viewStub = (ViewStub) findViewById(R.id.uispace_medalgridview_viewstub);
			if (viewStub == null)
				return;
			View view = viewStub.inflate();

			medalGrid = (MyGridView) view;

			medalGrid.setNumColumns(5);
			medalAdapter = new MedalAdapter(this, this);
			medalGrid.setAdapter(medalAdapter);
			int pdg = DensityUtil.dipToPx(5);
			medalGrid.setPadding(pdg, pdg, pdg, pdg);
		}

		getMedalHeader().action.setText(R.string.see_all);
		getMedalHeader().action.setVisibility(View.VISIBLE);
		getMedalHeader().action.setOnClickListener(this);

		if (spaceCallback != null)
			spaceCallback.onMedalResult(0, false);
	}

	private void showGiftGrid() {
		if (giftGrid == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.uispace_giftgridview_viewstub);
			if (viewStub != null) {
				giftGrid = (MyGridView) viewStub.inflate();
				giftGrid.setNumColumns(4);
				giftAdapter = new GiftAdapter(this, this);
				giftGrid.setAdapter(giftAdapter);
				int pdg = DensityUtil.dipToPx(5);
				giftGrid.setPadding(0, pdg, pdg, DensityUtil.dipToPx(10));
			}
		}
		giftGrid.setVisibility(View.VISIBLE);
		setStatusText(REQ_GIFTS, false, R.string.net_asyn);
	}

	/**
	 * Inflates the big-gift grid once, with item clicks going to onItemClick, which opens the gift
	 * page; each call refreshes the adapter from the cached special gifts.
	 */
	private void showBigGiftGrid() {
		if (bigGiftGrid == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.uispace_big_giftgridview_viewstub);
			if (viewStub != null) {
				bigGiftGrid = (MyGridView) viewStub.inflate();
				bigGiftGrid.setNumColumns(4);
				bigGiftAdapter = new BigGiftAdapter(this, this);
				bigGiftGrid.setAdapter(bigGiftAdapter);
				bigGiftGrid.setOnItemClickListener(this);

				int pdg = DensityUtil.dipToPx(5);
				bigGiftGrid.setPadding(pdg, pdg, pdg, pdg);
			}
		}
		bigGiftAdapter.notifyDataSetChanged();
		bigGiftGrid.setVisibility(View.VISIBLE);
	}

	/**
	 * Each row gets a fifth of the display width, e.g. 216 px on a 1080 px wide display. The stub
	 * inflates on the first call only; later calls reuse eventList and just show it.
	 */
	private void showEventList() {
		getVisitHeader().root.setVisibility(View.VISIBLE);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		width = width / 5;

		ViewStub viewStub = (ViewStub) findViewById(R.id.uispace_eventlistview_viewstub);
		if (viewStub != null) {
			eventList = (MyListView) viewStub.inflate();
			eventAdapter = new EventListAdapter(this, this, width);
			eventList.setAdapter(eventAdapter);
			eventList.setOnItemClickListener(this);
		}
		eventList.setVisibility(View.VISIBLE);
		setStatusText(REQ_EVENTS, false, R.string.net_asyn);
	}

	/**
	 * With resId 0 the passed span is discarded and a plain span of string is returned. Otherwise
	 * the image covers [start, start + head.length()) of t. Any failure is swallowed and t is
	 * returned without the image.
	 */
	private SpannableString setImageSpanText(SpannableString t, int resId,
			String string, String head, int start) {
		if (resId == 0) {
			t = new SpannableString(string);
		} else {
			try {
				Drawable drawable = getResources().getDrawable(resId);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				// SPAN_INCLUSIVE_EXCLUSIVE widens the image over text inserted at its start but
				// not at its end; with start 2 and head "ab" it covers indices 2 and 3.
				t.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start,
						head.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
			}
		}
		return t;
	}

	/**
	 * Finds the row by resId and the title and action inside it; the layout must contain resId, or
	 * the nested lookups run on null.
	 */
	private SectionHeader bindSectionHeader(SectionHeader sectionHeader,
			int resId) {
		sectionHeader.root = findViewById(resId);
		sectionHeader.title = (TextView) findViewById(resId).findViewById(
                R.id.title);
		sectionHeader.action = (TextView) findViewById(resId).findViewById(
                R.id.action);
		return sectionHeader;
	}

	/**
	 * Appends the id after the resource text and one space, e.g. id 123 gives the text followed by
	 * " 123".
	 */
	private String formatUserId(UserInfo userInfo) {
		return String.format(getString(R.string.userinfo_uplusid) + " %d",
				Integer.valueOf(userInfo.getId()));
	}

	// posts the request type at the given step of the handler's load order
	private void sendDelayedMessage(Handler handler, int index) {
		int msgId = 0;
		int delay = 0;
		if (handler == medalHandler) {
			// An index past the end ends the chain without posting; the chains also end at
			// REQ_FINISH, on which runLoadStep returns before posting.
			if (index >= medalLoadSteps.length)
				return;
			msgId = medalLoadSteps[index];
			// Delays per chain: 800 ms for medals, 180 ms for groups, 100 ms for wealth; each step
			// waits its delay after the previous step ran.
			delay = 800;
		} else if (handler == groupHandler) {
			if (index >= groupLoadSteps.length)
				return;
			msgId = groupLoadSteps[index];
			delay = 180;
		} else if (handler == wealthHandler) {
			if (index >= wealthLoadSteps.length)
				return;
			msgId = wealthLoadSteps[index];
			delay = 100;
		}
		// A handler other than the three posts what 0 with no delay.
		handler.sendEmptyMessageDelayed(msgId, delay);
	}

	/**
	 * The list and its adapter are created only on the call that still finds the stub. Each call
	 * then reports count 0, which with the default callback hides the group section, so
	 * onDataChanged reports the real count after calling this.
	 */
	protected void showGroupList() {
		ViewStub viewStub = (ViewStub) findViewById(R.id.uispace_grouplistview_viewstub);
		if (viewStub != null) {
			groupList = (MyListView) viewStub.inflate();
			groupAdapter = new GroupListAdapter(this, new GroupListChangeListener(this),
					userId);
			groupList.setAdapter(groupAdapter);
			groupList.setOnItemClickListener(this);

		}
		if (spaceCallback != null) {
			spaceCallback.onGroupCountChanged(0);
		}
	}

	/**
	 * Binds the four-figure grid that the layout holds directly, without a stub; onItemClick
	 * routes its positions 0 to 3.
	 */
	private void showSpecialInfo() {
		specialInfoGrid = (MyGridView) findViewById(R.id.uispace_special_info_gallery);
		specialInfoAdapter = new SpecialInfoAdapter(this, this);
		specialInfoGrid.setAdapter(specialInfoAdapter);
		specialInfoGrid.setOnItemClickListener(this);
	}

	/**
	 * Binds the level grid; any item click opens the level detail page through openLevelDetail.
	 */
	private void showWealth() {
		wealthGrid = (MyGridView) findViewById(R.id.uispace_exp_wealth);
		wealthAdapter = new WealthAdapter(this, this);
		wealthGrid.setAdapter(wealthAdapter);
		wealthGrid.setOnItemClickListener(this);
	}

	/**
	 * Makes the background picture a square of the display width, e.g. 1080 by 1080 px on a 1080
	 * px wide screen, with a colored placeholder until refreshBackground loads a picture.
	 */
	private void initHeader() {
		int width = getWindowManager().getDefaultDisplay().getWidth();

		backgroundImage = (ImageView) findViewById(R.id.switcher);
		backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(width,
				width));

		backgroundImage.setBackgroundResource(R.drawable.default_head_color);
		backgroundImage.setOnClickListener(this);
	}

	/**
	 * Creates each title button once, so later calls from onDataChanged only hide the title text
	 * and clear the bar background again. The layout params cast needs the buttons to sit in a
	 * LinearLayout, and the cleared background is what SpaceScrollListener sets again once the
	 * page scrolls past the header.
	 */
	final void initTitleButtons() {
		if (leftButton == null) {
			leftButton = createTitleButton(ThemeLogic.getInstance()
					.getResId(21), 0,
					R.id.LeftButton);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
			params.setMargins(DensityUtil.dipToPx(10), 0, 0, 0);

			leftButton.setOnClickListener(this);
		}

		if (rightButton == null) {
			rightButton = createTitleButton(ThemeLogic.getInstance()
					.getResId(22), 0,
					R.id.RightButton);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
			params.setMargins(0, 0, DensityUtil.dipToPx(10), 0);
			rightButton.setOnClickListener(this);
		}

		TextView titleTextView = (TextView) findViewById(R.id.TitleText);

		titleTextView.setVisibility(View.GONE);

		RelativeLayout titleBg = (RelativeLayout) findViewById(R.id.mytitle);
		titleBg.setBackgroundDrawable(null);

	}

	/**
	 * Uses headImage and headPallImage, which showUserInfo assigns, so it must run after
	 * showUserInfo. The picture falls back from the cached avatar url, to a url built from
	 * avatorId, to none, which shows the default head icon.
	 */
	private void refreshHeadImage() {
		// The display mode passed to the loader is 4 in theme mode 0 and 0 in any other mode.
		int imageMode = 4;
		if (ThemeLogic.getInstance().getThemeMode() != 0) {
			imageMode = 0;
		}

		headPallImage.setVisibility(View.VISIBLE);

		headPallImage.setImageResource(ThemeLogic.getInstance()
				.getResId(33));

		UserInfo originalUserInfo = UserLogic.getInstance().getUserInfo(userId);
		if (originalUserInfo != null) {
			PictureLoader.getInstance().displayImage(headImage, originalUserInfo.getAvatorUrl(),
					R.drawable.def_headicon, imageMode);
		} else if (avatorId != null) {
			PictureLoader.getInstance().displayImage(
					headImage,
					PictureLoader.buildUrl(
							101,
							"" + avatorId), R.drawable.def_headicon,
					imageMode);
		} else {

			PictureLoader.getInstance().displayImage(headImage, null,
					R.drawable.def_headicon, imageMode);
		}
	}

	/**
	 * Shows the large picture with the avatar as its thumbnail while loading; without an original
	 * url both are the avatar url. With no cached user it builds both from avatorId, and with no
	 * avatorId it shows the default image directly.
	 */
	private void refreshBackground() {
		UserInfo originalUserInfo = UserLogic.getInstance().getUserInfo(userId);
		if (originalUserInfo != null) {
			if (originalUserInfo.getOriginalUrl() != null
					&& originalUserInfo.getOriginalUrl().length() > 0) {
				PictureLoader.getInstance().displayImageWithThumb(backgroundImage,
						originalUserInfo.getOriginalUrl(),
						R.drawable.defaultimg,
						originalUserInfo.getAvatorUrl(), 8, 0);
			} else {
				PictureLoader.getInstance().displayImageWithThumb(backgroundImage,
						originalUserInfo.getAvatorUrl(),
						R.drawable.defaultimg,
						originalUserInfo.getAvatorUrl(), 8, 0);
			}

		} else if (avatorId != null && avatorId.length() > 0) {
			PictureLoader.getInstance().displayImageWithThumb(
					backgroundImage,
					PictureLoader.buildUrl(
							101,
							"" + avatorId), R.drawable.defaultimg,
					PictureLoader.buildUrl(
							101,
							"" + avatorId), 8, 0);
		} else {

			backgroundImage.setImageResource(R.drawable.defaultimg);
		}
	}

	/**
	 * Relation values other than 0 and 2, e.g. 1, pick ThemeLogic resource 6; 0, 2 or no cached
	 * user pick resource 5.
	 */
	final int getRelationIconRes() {
		int res = ThemeLogic.getInstance().getResId(5);
		UserInfo userInfo = UserLogic.getInstance().getUserInfo(userId);
		if (userInfo != null) {
			if (userInfo.getRelation() != 0
					&& userInfo.getRelation() != 2) {
				res = ThemeLogic.getInstance().getResId(6);
			} else {
				res = ThemeLogic.getInstance().getResId(5);
			}
		}

		return res;
	}

	/**
	 * Uses the same test as getRelationIconRes, so icon and text agree: relation 1 gives
	 * cancellove, while 0, 2 or no cached user give add_love.
	 */
	final int getLoveTextRes() {
		int res = R.string.add_love;
		UserInfo userInfo = UserLogic.getInstance().getUserInfo(userId);
		if (userInfo != null) {
			if (userInfo.getRelation() != 0
					&& userInfo.getRelation() != 2) {
				res = R.string.cancellove;
			} else {
				res = R.string.add_love;
			}
		}

		return res;
	}

	/**
	 * Non-cancelable notice whose only button finishes the page through BlockBackListener.
	 */
	private Dialog createUserBlockDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setCancelable(false);
		builder.setMessage(R.string.user_block_err);
		builder.setPositiveButton(R.string.back, new BlockBackListener(this));
		return builder.create();
	}

	/**
	 * Shares nothing when userId has no cached UserInfo. The picture is the original url only when
	 * its bitmap is in the memory cache or on disk as TYPE_IMG; otherwise the avatar url is used.
	 */
	final void shareSpace() {
		UserInfo user = UserLogic.getInstance().getUserInfo(userId);
		int title = R.string.share_otherspace;
		// The own space gets share_myspace, any other space share_otherspace.
		if (userId == MoplusApp.getMyUserId())
			title = R.string.share_myspace;

		if (user != null) {

			String originalUrl = "" + user.getOriginalUrl();
			String userIcon;
			if (PictureLoader.getInstance().getCachedBitmap(
					PictureLoader.buildUrl(101, originalUrl), 0) == null
					&& !CacheDirManager.hasCacheFile(CacheDirManager.TYPE_IMG, originalUrl)) {
				userIcon = user.getAvatorUrl() + "";
			} else {
				userIcon = originalUrl;
			}

			String url = ShareUrlLogic.getInstance().getSpaceUrl(userId, 0);
			ShareTask shareInstance = new ShareTask();

			shareInstance.setType(127);

			ShareContent homeContent = new ShareContent();

			homeContent.setShareUrl(url);
			homeContent.setId(userId + "");
			homeContent.setIdtype("0");
			homeContent.setAvatorurl(userIcon);
			homeContent.setContent(getResources().getString(title));

			// Nickname, id and location joined by the literal "!Delimiter!", e.g. nickname N, id
			// 42 and location L give "N!Delimiter!42!Delimiter!L".
			homeContent.setTitle(user.getNickname() + "!Delimiter!"
					+ user.getId() + "!Delimiter!" + user.getLocation());

			shareInstance.setShareContent(homeContent);
			shareInstance.share(this);
		}
	}

	/**
	 * Opens the gift page for userId with empty extra arguments; the third menu item, the gift
	 * confirm dialog and the empty gift section all go through here.
	 */
	final void openChat() {

		PageRouter.openGiftPage(this, userId, "", "");

	}

	/**
	 * Inflates the detail block once and binds its eight text views once into userInfoHolder;
	 * later calls only refill them. userInfo must be non-null, as its getters are called directly.
	 */
	private void showUserDetail(UserInfo userInfo) {
		if (userDetailView == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.userinfodetail);
			if (viewStub == null)
				return;
			userDetailView = viewStub.inflate();
		}
		userDetailView.setVisibility(View.VISIBLE);
		if (userInfoHolder == null) {
			userInfoHolder = new UserInfoHolder(this);
			userInfoHolder.genderTitle = (TextView) userDetailView.findViewById(R.id.sex)
					.findViewById(
							R.id.title);
			userInfoHolder.genderContent = (TextView) userDetailView.findViewById(R.id.sex)
					.findViewById(
							R.id.content);
			userInfoHolder.ageTitle = (TextView) userDetailView.findViewById(R.id.age)
					.findViewById(
							R.id.title);
			userInfoHolder.ageContent = (TextView) userDetailView.findViewById(R.id.age)
					.findViewById(
							R.id.content);
			userInfoHolder.idTitle = (TextView) userDetailView.findViewById(
					R.id.userid).findViewById(R.id.title);
			userInfoHolder.idContent = (TextView) userDetailView.findViewById(
					R.id.userid).findViewById(R.id.content);
			userInfoHolder.signTitle = (TextView) userDetailView
					.findViewById(R.id.sign_title);
			userInfoHolder.signContent = (TextView) userDetailView
					.findViewById(R.id.sign_content);
		}

		userInfoHolder.genderTitle.setText(getResources().getString(
				R.string.userinfo_gender));
		userInfoHolder.ageTitle.setText(getResources().getString(
				R.string.userinfo_age)
				+ getResources().getString(R.string.userinfo_star));
		userInfoHolder.idTitle.setText(R.string.userinfo_uplusid);
		userInfoHolder.signTitle.setText(R.string.space_signature);

		// Gender 0 gives the women text and the female badge background; any other value gives man
		// and the male badge.
		userInfoHolder.genderContent.setText(userInfo.getGender() == 0 ? R.string.women
				: R.string.man);
		userInfoHolder.ageContent
				.setBackgroundResource(userInfo.getGender() == 0 ? R.drawable.corner_gender_female
						: R.drawable.corner_gender_male);
		userInfoHolder.ageContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.agesize));

		userInfoHolder.ageContent.setTextColor(getResources().getColor(R.color.white));

		// The badge reads the age, a space and the constellation from the birthday, e.g. 25
		// followed by the sign's name.
		userInfoHolder.ageContent.setText(userInfo.getAge() + " "
				+ ZodiacHelper.getConstellationFromBirthday(userInfo.getBirthday()));
		userInfoHolder.idContent.setText(userInfo.getId() + "");
		userInfoHolder.signContent.setText(userInfo.getIntroSelf());

		userDetailView.setOnClickListener(this);
	}

	/**
	 * Shows the detail block first, then the info block, and assigns headImage and headPallImage,
	 * which refreshHeadImage later needs. The online line prefers a chatroom show over the plain
	 * online state.
	 */
	private void showUserInfo(UserInfo ui) {
		getUserInfoHeader().root.setVisibility(View.VISIBLE);
		showUserDetail(ui);

		if (userInfoView == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.uispace_userinfo);
			if (viewStub == null)
				return;
			userInfoView = viewStub.inflate();
		}
		userInfoView.setVisibility(View.VISIBLE);

		TextView name = (TextView) userInfoView.findViewById(R.id.name);
		TextView onlineState = (TextView) userInfoView
				.findViewById(R.id.onlinestate);
		View userchatroom_line = userInfoView.findViewById(R.id.line);

		ImageView chatroom = (ImageView)userInfoView.findViewById(R.id.chatroom);
		// A new drawable is taken on each call, while the pre-draw listener is added only once and
		// starts whichever drawable the field then holds.
		chatroomAnim = (AnimationDrawable)getResources().getDrawable(R.anim.chatroom_go);
		chatroom.setBackgroundDrawable(chatroomAnim);
		if (chatroomAnimStarter == null) {
			chatroomAnimStarter = new ChatroomAnimStarter(this);
			chatroom.getViewTreeObserver().addOnPreDrawListener(chatroomAnimStarter);
		}

		headImage = (ImageView) userInfoView
				.findViewById(R.id.head_center);
		headPallImage = (ImageView) userInfoView
				.findViewById(R.id.head_center_pall);

		headImage.setOnClickListener(new HeadClickListener(this));

		refreshVipFlag();

		userInfoView.setOnClickListener(this);
		// A showing chatroom gives the animated icon and space_showing; otherwise online 1 gives
		// the time text with the online icon, and any other value gives space_crshow_title with no
		// icon.
		if (onlineState != null && ui != null) {
			userchatroom_line.setVisibility(View.VISIBLE);
			onlineState.setVisibility(View.VISIBLE);
			ChatRoomInfo roomInfo = ChatRoomLogic.getInstance().getRoomInfo(ui.getId());
			if (roomInfo!=null && roomInfo.isShowing) {
				onlineAnim = (AnimationDrawable)getResources().getDrawable(R.anim.chatroom_list_online);
				onlineState.setCompoundDrawablesWithIntrinsicBounds
				(onlineAnim, null, null, null);
				onlineState.setText(R.string.space_showing);
				if (onlineAnimStarter == null) {
					onlineAnimStarter = new OnlineStateDrawListener(this);
					onlineState.getViewTreeObserver().addOnPreDrawListener(onlineAnimStarter);
				}
			} else {
				if (ui.getOnline() == 1) {
					onlineState.setText(ui.getTimetext());
					onlineState.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(
									R.drawable.list_icon_online), null, null,
							null);
				} else {
					onlineState.setText(R.string.space_crshow_title);
					onlineState.setCompoundDrawablesWithIntrinsicBounds(null,
							null, null, null);
				}
			}
		}

		if (name != null && ui != null) {
			name.setText(ui.getNickname());
		}
	}

	/**
	 * Joins distance and location with " | ", dropping a part that is null, equal to the
	 * distance_null text or, for the location, empty. For distance "1.5" and location "X" the text
	 * is the distance label followed by "1.5km | X"; with only the location it is "X".
	 */
	private void showLocation(UserInfo ui) {
		if (locationView == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.uispace_location_viewstub);
			if (viewStub == null)
				return;
			locationView = viewStub.inflate();
		}

		locationView.setVisibility(View.VISIBLE);
		TextView ts = (TextView) locationView.findViewById(R.id.distext);
		String disStr = "";
		if (ui != null) {
			if (ui.getDistance() != null
					&& !ui.getDistance().equals(
							getResources().getString(
									R.string.distance_null))) {

				disStr += getResources().getString(R.string.distance)
						+ ui.getDistance() + "km";
			}

			if (ui.getLocation() != null && ui.getLocation().length() != 0
					&& !ui.getLocation().equals(
							getResources().getString(
									R.string.distance_null))) {

				if (disStr.equals("")) {
					disStr += ui.getLocation();
				} else {
					disStr += " | ";
					disStr += ui.getLocation();
				}
			}
			ts.setText(disStr);
		}

		// The pin icon shows only for non-empty text; when ui is null the old text stays and only
		// the icon is cleared.
		if (disStr.equals("")) {
			ts.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			ts.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.dis_logo), null, null, null);
		}
	}

	/**
	 * Maps 0 to 3 onto glamour, fortune, show and fans; any other value falls back to glamour.
	 */
	private RankType rankType(int ti) {
		RankType rt = RankType.GLAMOUR;
		switch (ti) {
		case 0:
			rt = RankType.GLAMOUR;
			break;
		case 1:
			rt = RankType.FORTURN;
			break;
		case 2:
			rt = RankType.SHOW;
			break;
		case 3:
			rt = RankType.FANS;
			break;
		default:
			break;
		}
		return rt;
	}

	/**
	 * Callers treat a null rank as no data: the adapters show "0" or empty text and
	 * openLevelDetail does nothing.
	 */
	final ValueInfo getRankInfo(int ti) {
		RankType rt = rankType(ti);
		return RankLogic.getInstance().getRank(
				userId, rt);
	}

	/**
	 * The confirm button opens the gift page through openChat; cancel only dismisses.
	 */
	private Dialog createGiftConfirmDialog(int messageRes) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.send_gift_title);
		builder.setMessage(messageRes);
		builder.setPositiveButton(R.string.send_gift_btn_ok, new GiftConfirmListener(this))
				.setNegativeButton(R.string.send_gift_btn_cancel, new GiftCancelListener(this));
		return builder.create();
	}

	/**
	 * Starts the skin effect only outside theme mode 0; onScreenStop stops it under the same test.
	 */
	@Override
	protected void applySkin() {
		super.applySkin();
		((LinearLayout) findViewById(R.id.bottom_menu_layout))
				.setBackgroundResource(ThemeLogic.getInstance().getResId(0));
		if (ThemeLogic.getInstance().getThemeMode() != 0) {
			getSkinEffect().start();
		}
	}

	/**
	 * Hides items 0 and 4, fills items 1 to 3 and tags them 1, 2 and 3. onClick acts on menuItem1
	 * only for tags 1 and 4 and on menuItem2 only for tags 2 and 5, so setMenuItem can swap an
	 * item's action by changing its tag; menuItem3 acts on any tag.
	 */
	public void initMenu() {
		getView(R.drawable.small_action_bg, 0,
				findViewById(R.id.menuitem0_layout), View.GONE);

		menuItem1 = (RelativeLayout) findViewById(R.id.menuitem1_layout);
		menuItem2 = (RelativeLayout) findViewById(R.id.menuitem2_layout);
		menuItem3 = (RelativeLayout) findViewById(R.id.menuitem3_layout);

		findViewById(R.id.menuitem4_layout).setVisibility(View.GONE);

		getView(ThemeLogic.getInstance()
				.getResId(1), R.string.app_menu_sendmsg,
				menuItem1, View.VISIBLE);
		// The love item's icon and text follow the cached relation, and onClick redraws them with
		// the same two getters after a change.
		getView(getRelationIconRes(), getLoveTextRes(), menuItem2,
				View.VISIBLE);
		getView(ThemeLogic.getInstance().getResId(
				2), R.string.send_gift,

		menuItem3, View.VISIBLE);

		menuItem1.setTag(1);
		menuItem1.setOnClickListener(this);

		menuItem2.setTag(2);
		menuItem2.setOnClickListener(this);

		menuItem3.setTag(3);
		menuItem3.setOnClickListener(this);

		menuItem1.setVisibility(View.VISIBLE);
		menuItem2.setVisibility(View.VISIBLE);
	}

	/**
	 * A click on the empty-label view is routed through onClick, which opens WndMyLabelEdit.
	 */
	protected void initNoGetView() {
		noGetView = findViewById(R.id.uispace_noget);
		noGetImage = (ImageView) noGetView
				.findViewById(R.id.imageview);
		noGetText = (TextView) noGetView
				.findViewById(R.id.textView);
		noGetView.setOnClickListener(this);
	}

	/**
	 * Order matters: initHeader sizes backgroundImage before refreshBackground loads into it, and
	 * showGroupList makes its count-0 report, hiding the group header, before the headers are
	 * shown again below. Resetting the three indices lets the next startLoading begin each chain
	 * at its first step.
	 */
	protected void initViews() {

		initHeader();
		refreshBackground();
		showSpecialInfo();
		showWealth();
		showGroupList();
		initTitleButtons();
		// Hook with an empty body in this class.
		onEmptyUpdate(false);
		initNoGetView();

		getUserInfoHeader().root.setVisibility(View.VISIBLE);
		getLabelHeader().root.setVisibility(View.GONE);

		getGroupHeader().root.setVisibility(View.VISIBLE);

		getMedalHeader().root.setVisibility(View.VISIBLE);

		getGiftHeader().root.setVisibility(View.VISIBLE);

		getVisitHeader().root.setVisibility(View.VISIBLE);

		getGroupHeader().action.setOnClickListener(new GroupActionClickListener(this));
		giftAnimLayout = (RelativeLayout)findViewById(R.id.gift_anim);
		giftAnimImage = (ImageView)findViewById(R.id.gift_anim_img);
		userIcon = (ImageView)findViewById(R.id.usericon);

		groupLoadIndex = 0;
		medalLoadIndex = 0;
		wealthLoadIndex = 0;

	}

	/**
	 * Returns null both when no gift wall is cached and when it has no items, so callers need one
	 * check for both.
	 */
	protected List<GiftWallItem> getGiftList() {
		GiftWallData giftList = GiftWallLogic.getInstance()
				.getGiftWall(userId);
		if (giftList != null && giftList.items != null
				&& giftList.items.size() > 0) {
			return giftList.items;
		}
		return null;
	}

	/**
	 * Inflates the four-column label grid once; each call then refreshes it from getGiftList.
	 */
	protected void showLabelGrid() {
		if (labelGrid == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.uispace_labellistview_viewstub);
			if (viewStub != null) {
				labelGrid = (MyGridView) viewStub.inflate();
				labelGrid.setNumColumns(4);
				labelAdapter = new LabelAdapter(this, this);
				labelGrid.setAdapter(labelAdapter);
				labelGrid.setOnItemClickListener(this);

				int pdg = DensityUtil.dipToPx(5);
				labelGrid.setPadding(pdg, pdg, pdg, pdg);
			}
		}
		labelAdapter.notifyDataSetChanged();
		labelGrid.setVisibility(View.VISIBLE);
	}

	/**
	 * Back does not close it; the negative button opens the room editor for userId and the
	 * positive one opens userId's chatroom.
	 */
	public Dialog createCrApplyDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.cr_apply_open_title));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setNegativeButton(getResources().getString(R.string.space_crshow_apply_open),
				new CrApplyOpenListener(this));
		builder.setPositiveButton(getResources().getString(R.string.change_chatroom_btn),
				new ChangeChatroomListener(this));
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Back does not close it; the positive button starts WndAccountBind and the negative one only
	 * dismisses.
	 */
	public Dialog createWeiboDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.weibodialog_content));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setPositiveButton(getResources().getString(R.string.weibodialog_positive),
				new WeiboBindListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new WeiboCancelListener(this));
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Opens only when all four ranks are cached, so one missing rank makes the tap do nothing. The
	 * query packs level, value and percent per rank under the prefixes m (glamour), c (fortune), s
	 * (show) and f (fans), e.g. glamour level 3, value 120, percent 40 starts
	 * "?ml=3&mv=120&mp=40".
	 */
	protected void openLevelDetail() {
		ValueInfo cry = RankLogic.getInstance().getRank(userId, RankType.FORTURN);
		ValueInfo ml = RankLogic.getInstance().getRank(userId, RankType.GLAMOUR);
		ValueInfo myshow = RankLogic.getInstance().getRank(userId, RankType.SHOW);
		ValueInfo fans = RankLogic.getInstance().getRank(userId, RankType.FANS);
		if (cry == null || ml == null || myshow == null || fans == null)
			return;
        String param = "?ml=" + ml.getExps_level() + "&mv=" + ml.getExps_value()
                + "&mp=" + ml.getPercent() + "&cl=" + cry.getExps_level() + "&cv="
                + cry.getExps_value() + "&cp=" + cry.getPercent() + "&sl="
                + myshow.getExps_level() + "&sv=" + myshow.getExps_value()
                + "&sp=" + myshow.getPercent() + "&fl="
                + fans.getExps_level() + "&fv=" + fans.getExps_value() + "&fp="
                + fans.getPercent();
		PageRouter.openWebPage(this, getString(R.string.level_detail),
				ApiUrls.groupLevelDetailUrl + param, userId + "", false);
	}

	/**
	 * All header getters follow one pattern: bind when root is null, then set the title text and
	 * its left icon again on every call.
	 */
	protected SectionHeader getUserInfoHeader() {
		SectionHeader sectionHeader;
		if (userInfoHeader.root == null) {
			sectionHeader = bindSectionHeader(userInfoHeader,
					R.id.userinfo_title);
		} else {
			sectionHeader = userInfoHeader;
		}
		sectionHeader.title
				.setText(R.string.space_profile);
		sectionHeader.title
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_space_userinfo, 0, 0, 0);
		return sectionHeader;
	}

	protected SectionHeader getLabelHeader() {
		SectionHeader sectionHeader;
		if (labelHeader.root == null) {
			sectionHeader = bindSectionHeader(labelHeader, R.id.label_title);
		} else {
			sectionHeader = labelHeader;
		}
		sectionHeader.title.setText(R.string.label_title);
		sectionHeader.title
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_space_label, 0, 0, 0);
		return sectionHeader;
	}

	protected SectionHeader getGroupHeader() {
		SectionHeader sectionHeader;
		if (groupHeader.root == null) {
			sectionHeader = bindSectionHeader(groupHeader, R.id.group_title);
		} else {
			sectionHeader = groupHeader;
		}
		sectionHeader.title.setText(R.string.space_group);
		sectionHeader.title
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_space_group, 0, 0, 0);
		return sectionHeader;
	}

	protected SectionHeader getMedalHeader() {
		SectionHeader sectionHeader;
		if (medalHeader.root == null) {
			sectionHeader = bindSectionHeader(medalHeader, R.id.badge_title);
		} else {
			sectionHeader = medalHeader;
		}
		sectionHeader.title.setText(R.string.space_metal);
		sectionHeader.title
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_space_guard, 0, 0, 0);
		return sectionHeader;
	}

	protected SectionHeader getGiftHeader() {
		SectionHeader sectionHeader;
		if (giftHeader.root == null) {
			sectionHeader = bindSectionHeader(giftHeader, R.id.gift_title);
		} else {
			sectionHeader = giftHeader;
		}
		sectionHeader.title.setText(R.string.space_gift);
		sectionHeader.title
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_space_gift, 0, 0, 0);
		return sectionHeader;
	}

	protected SectionHeader getVisitHeader() {
		SectionHeader sectionHeader;
		if (visitHeader.root == null) {
			sectionHeader = bindSectionHeader(visitHeader, R.id.recent_title);
		} else {
			sectionHeader = visitHeader;
		}
		sectionHeader.title.setText(R.string.cr_visit_list);
		sectionHeader.title
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_space_recent, 0, 0, 0);
		return sectionHeader;
	}

	/**
	 * Picks the sign for date, or for today when date is null or not ten characters long; year,
	 * month and day come from positions 0-3, 5-6 and 8-9, which must be digits. A day before the
	 * month's entry in signDate belongs to the previous sign, and January's early days wrap to 11.
	 * signResource alternates female and male icons, so the index is sex plus twice the sign; e.g.
	 * "2000-01-10" with sex 1 gives month 0, day 10 < 20, sign 11, index 23.
	 */
	public int getAstroIcon(String date, byte sex) {
		Calendar today = Calendar.getInstance();

		int[] signDate = new int[] { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
		int[] signResource = { R.drawable.ico_female_astro_0,
				R.drawable.ico_male_astro_0, R.drawable.ico_female_astro_1,
				R.drawable.ico_male_astro_1, R.drawable.ico_female_astro_2,
				R.drawable.ico_male_astro_2, R.drawable.ico_female_astro_3,
				R.drawable.ico_male_astro_3, R.drawable.ico_female_astro_4,
				R.drawable.ico_male_astro_4, R.drawable.ico_female_astro_5,
				R.drawable.ico_male_astro_5, R.drawable.ico_female_astro_6,
				R.drawable.ico_male_astro_6, R.drawable.ico_female_astro_7,
				R.drawable.ico_male_astro_7, R.drawable.ico_female_astro_8,
				R.drawable.ico_male_astro_8, R.drawable.ico_female_astro_9,
				R.drawable.ico_male_astro_9, R.drawable.ico_female_astro_10,
				R.drawable.ico_male_astro_10, R.drawable.ico_female_astro_11,
				R.drawable.ico_male_astro_11 };

		if (date != null && date.length() == 10) {
			today.set(Integer.parseInt(date.substring(0, 4)),
					Integer.parseInt(date.substring(5, 7)) - 1,
					Integer.parseInt(date.substring(8, 10)));
		}
		int month = today.get(Calendar.MONTH);
		if (today.get(Calendar.DAY_OF_MONTH) < signDate[month]) {
			month = month - 1;
		}
		if (month < 0) {
			month = 11;
		}

		// A sex value other than 0 or 1 can run past the table; the catch then returns the first
		// icon.
		int index = sex + (month * 2);
		try {
			month = signResource[index];
		} catch (Exception ex) {
			ex.printStackTrace();
			month = signResource[0];
		}
		return month;
	}

	/**
	 * Returns the item's icon view, not itemView. The label color always follows the theme; icon
	 * and text change only when the item is not GONE, and contentId 0 keeps the current text.
	 */
	@Override
	public View getView(int iconId, int contentId, View itemView, int visible) {
		ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
		TextView label = (TextView) itemView.findViewById(R.id.name);
		label.setTextColor(getResources().getColor(
				ThemeLogic.getInstance()
						.getResId(18)));
		itemView.setVisibility(visible);
		if (visible != View.GONE) {
			icon.setImageResource(iconId);
			if (contentId != 0) {
				label.setText(contentId);
			}
		}
		return icon;
	}

	/**
	 * Success re-reads the caches through checkLoaded, which posts a result only when data is
	 * present; any other code is posted unchanged, so failures reach onDataChanged with isNet
	 * true.
	 */
	public void handleResult(int result, int messageType) {
		if (result == 1) {

			checkLoaded(messageType, true);
		} else {

			sendDelayedResult(result, messageType, true);
		}

	}

	/**
	 * An index outside 0 to 2 is ignored. The tag set here replaces the one from initMenu and is
	 * the action code onClick compares, e.g. tag 4 on item 0 sends clicks to onFirstMenuClick.
	 */
	public void setMenuItem(int iconId, int labelId, int labelVisible,
			int itemIndex) {
		View[] menuItems = new View[] { menuItem1, menuItem2, menuItem3 };
		if (itemIndex >= 0 && itemIndex < menuItems.length) {
			getView(iconId, labelId, menuItems[itemIndex], View.VISIBLE);
			switch (itemIndex) {
			case 0:
				menuItem1.setTag(labelVisible);
				break;
			case 1:
				menuItem2.setTag(labelVisible);
				break;
			case 2:
				menuItem3.setTag(labelVisible);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Packs the code and the isNet flag under the keys ResultHandler reads; the result is handled
	 * on a later turn of the main message loop, not within this call.
	 */
	public void sendDelayedResult(final int err, final int requestType,
			boolean isNet) {
		Message message = new Message();
		message.what = requestType;
		Bundle bundle = new Bundle();
		bundle.putInt("result", err);
		bundle.putBoolean("isNet", isNet);
		message.setData(bundle);
		resultHandler.sendMessageDelayed(message, 200);
	}

	/**
	 * Only REQ_EVENTS maps to a view, R.id.Infoevent; other request types leave the page
	 * unchanged. direct true shows the text, false sets it but hides the view.
	 */
	void setStatusText(int rt, boolean direct, int resId) {
		TextView textView = null;
		switch (rt) {
		case REQ_EVENTS:
			textView = (TextView) findViewById(R.id.Infoevent);
			break;
		default:
			break;
		}
		if (textView != null) {
			textView.setText(resId);
			if (direct) {
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Removes every pending step of the three chains, so no step posted before the reset runs
	 * afterwards, then hides each section that was already inflated. The load indices keep their
	 * values until startLoading resets them.
	 */
	@Override
	protected void onIntentReset(Intent intent) {

		if (wealthHandler != null) {

			int[] temp = wealthLoadSteps;
			for (int i : temp) {
				wealthHandler.removeMessages(i);
			}
		}

		if (medalHandler != null) {

			int[] temp = medalLoadSteps;
			for (int i : temp) {
				medalHandler.removeMessages(i);
			}
		}

		if (groupHandler != null) {

			int[] temp = groupLoadSteps;
			for (int i : temp) {
				groupHandler.removeMessages(i);
			}
		}

		setStatusText(REQ_SPECIAL_GIFTS, true, R.string.getting_text);
		setStatusText(REQ_EVENTS, true, R.string.getting_text);
		setStatusText(REQ_GIFTS, false, R.string.getting_text);

		if (userInfoView != null)
			userInfoView.setVisibility(View.GONE);

		if (userDetailView != null)
			userDetailView.setVisibility(View.GONE);

		if (locationView != null)
			locationView.setVisibility(View.GONE);

		if (medalGrid != null)
			medalGrid.setVisibility(View.GONE);

		if (giftGrid != null)
			giftGrid.setVisibility(View.GONE);

		if (bigGiftGrid != null)
			bigGiftGrid.setVisibility(View.GONE);

		if (eventList != null)
			eventList.setVisibility(View.GONE);
	}

	public void setSpaceCallback(SpaceCallback callback) {
		spaceCallback = callback;
	}

	/**
	 * Only a load into giftAnimImage matters: it retries playGiftAnim with the loaded string and
	 * the uid the first attempt stored in the view's tag.
	 */
	@Override
	public void onImageLoaded(final String s, final Bitmap bitmap, final ImageView imageView){
		if(imageView!=null&&imageView==giftAnimImage){
			playGiftAnim(s, (String)giftAnimImage.getTag());
		}
	}

	/**
	 * Needs the gift bitmap in memory. When it is missing, the method starts loading it into
	 * giftAnimImage, stores uid in the tag and returns, and onImageLoaded calls back once it
	 * arrives. With the bitmap present it rounds the user icon if that is cached too, fits and
	 * rounds the gift image and starts gift_profile on giftAnimLayout.
	 */
	public void playGiftAnim(String url, String uid){
		LogicUtil.log("playGiftAnim start. giftResId="+url+", isAnimRunning="+isGiftAnimRunning);
		if(isGiftAnimRunning){
			return;
		}
		url = PictureLoader.buildUrl(102, url);
		Bitmap bmp = PictureLoader.getInstance().getCachedBitmap(url, 0);
		if(bmp==null){
			LogicUtil.log("playGiftAnim bmp=null.");
			PictureLoader.getInstance().displayImageWithThumb(giftAnimImage, url, 0, null, 0, CacheDirManager.TYPE_GIFT);
			giftAnimImage.setTag(uid);
		}else{
			Bitmap userBmp = PictureLoader.getInstance().getCachedBitmap(PictureLoader.buildUrl(101, uid),0);
			if(userBmp!=null){
				RoundedImageHelper.getInstance().showRounded(userIcon, "", userBmp, true, true);
			}
			LogicUtil.fitBitmap(bmp, giftAnimImage, null);
			RoundedImageHelper.getInstance().showRounded(giftAnimImage, "", bmp, false, true);
			LogicUtil.log("playGiftAnim start loadAnimation.");
			Animation operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.gift_profile);
			operatingAnim.setAnimationListener(new GiftAnimListener(this));
			giftAnimLayout.startAnimation(operatingAnim);
		}
	}

	public void onEmptyUpdate(boolean isEmpty) {

	}

	/**
	 * Hides everything first, then reshows by case. interfaceType 1 shows header and grid whatever
	 * the other flags. Otherwise the section shows only when haveDate and isNetError are both
	 * true, and then a missing or empty medal list also shows the empty view, which opens the
	 * badge page. E.g. the default callback passes (result == 1, 0, isNet), so a call with isNet
	 * false leaves the section hidden.
	 */
	protected void updateMedalVisibility(boolean haveDate, int  interfaceType, boolean isNetError) {
		View medal_non_view = findViewById(R.id.uispace_medal_non_view);
		View noGetImage = findViewById(R.id.imageview_medal);
		View header_view = getMedalHeader().root;
		noGetImage.setVisibility(View.GONE);
		medal_non_view.setVisibility(View.GONE);
		header_view.setVisibility(View.GONE);
		if (medalGrid != null) {
			medalGrid.setVisibility(View.GONE);
		}
		// Clears any listener from an earlier call; only the data branch below sets a new one.
		medal_non_view.setOnClickListener(null);

		if(interfaceType == 1){
			header_view.setVisibility(View.VISIBLE);
			if (medalGrid != null) {
				medalGrid.setVisibility(View.VISIBLE);
			}
		}else if (haveDate && isNetError) {

			MedalData medalData = UserLogic.getInstance().getMedalData(userId);
			if (medalData == null || medalData.medals == null
					|| medalData.medals.size() == 0) {
				noGetImage.setVisibility(View.VISIBLE);
				medal_non_view.setVisibility(View.VISIBLE);
			}else{
				noGetImage.setVisibility(View.GONE);
				medal_non_view.setVisibility(View.GONE);
			}
			header_view.setVisibility(View.VISIBLE);
			if (medalGrid != null) {
				medalGrid.setVisibility(View.VISIBLE);
			}
			medal_non_view.setOnClickListener(new MedalEmptyClickListener(this));
		}
	}

	@Override
	protected void scrollToTop() {
		MyScollView scroll = (MyScollView) findViewById(R.id.spacescroll);
		if (scroll != null) {

			// Falls back to a smooth scroll to the top when fullScroll reports false.
			if (!scroll.fullScroll(View.FOCUS_UP)) {
				scroll.smoothScrollTo(0, 0);
			}
		}
	}

	/**
	 * Reached only through resultHandler; err 1 is treated as success and 0 as failure, while
	 * sendHandler carries the isNet flag of the message and gates the empty-state and error
	 * displays. Each case re-reads the managers' caches for userId instead of reading data from
	 * the message.
	 */
	public void onDataChanged(int err, int rt, boolean sendHandler) {
		switch (rt) {
		case REQ_USER_INFO:
			if (err == 1) {

				UserInfo ui = UserLogic.getInstance().getUserInfo(userId);

				if (ui != null) {
					showLocation(ui);
					showUserInfo(ui);
					specialInfoAdapter.notifyDataSetChanged();
					refreshBackground();
					refreshHeadImage();
					initTitleButtons();

					wealthAdapter.notifyDataSetChanged();

					if (spaceCallback != null)
						spaceCallback.onUserInfoLoaded();

					// A room already cached is shown at once through a REQ_CHATROOM success,
					// without waiting for the chain's chatroom step.
					if (ChatRoomLogic.getInstance().getRoomInfo(userId) != null) {

						sendDelayedResult(1, REQ_CHATROOM, false);
					}
				}
				break;
			}
			// Code 4 opens the user error dialog only for results marked as network results; other
			// failures of this type change nothing.
			if (err != 0 && err == 4 && sendHandler) {
				showDialog(DIALOG_USER_ERROR);
			}
			break;

		case REQ_SPECIAL_INFO:
			if (err == 1) {
				specialInfoAdapter.notifyDataSetChanged();
			}
			break;

		case REQ_EVENTS:

			if (err == 1) {

				List<VisitEvent> event = ChatRoomLogic.getInstance().getEvents(
						userId);
				// An empty or missing visitor list shows net_eventnull in the status text instead.
				if (event != null&&event.size()>0) {
					showEventList();
					eventList.requestLayout();
					eventAdapter.notifyDataSetChanged();
				} else {
					setStatusText(REQ_EVENTS, true, R.string.net_eventnull);
				}
			} else if (err == 0) {

				setStatusText(REQ_EVENTS, true, R.string.net_fail);
			}
			break;

		case REQ_GROUPS:

			if (err == 1) {
				List<GroupItem> groups = UserLogic.getInstance().getGroups(userId);

				if (groups != null && groups.size() > 0) {
					updateGroupCount(groups.size());
					// showGroupList reports count 0 on each call, so the real count has to be
					// reported after it, as on the next line.
					showGroupList();
					if (spaceCallback != null)
						spaceCallback.onGroupCountChanged(groups.size());
				} else {
					updateGroupCount(0);
					if (spaceCallback != null)
						spaceCallback.onGroupCountChanged(0);
				}

				// The list refreshes whether or not it has rows, so an emptied list is redrawn
				// empty.
				if (groupList != null) {
					groupList.requestLayout();
					groupAdapter.notifyDataSetChanged();

				}

			} else if (err == 0) {

				if (groupList != null) {
					groupList.requestLayout();
					groupAdapter.notifyDataSetChanged();
				}
				if (spaceCallback != null)
					spaceCallback.onGroupCountChanged(0);
			}

			break;

		case REQ_GIFTS:

			if (err == 1) {
				View gift_non_view = findViewById(R.id.uispace_gift_non_view);

				gift_non_view.setVisibility(View.GONE);
				List<GiftItem> gifts = UserLogic.getInstance().getGifts(userId);
				if (gifts != null && gifts.size() > 0) {

					specialInfoAdapter.notifyDataSetChanged();
					showGiftGrid();
					// The header action shows getGiftCount formatted into leaving_gift_num, with
					// its drawables removed.
					TextView action = getGiftHeader().action;
					getGiftHeader().action.setCompoundDrawables(
							null, null, null,
							null);
					action.setVisibility(View.VISIBLE);
					action.setText(String.format(
							getString(R.string.leaving_gift_num),
							Integer.valueOf(UserLogic.getInstance().getGiftCount(userId))));

					giftAdapter.notifyDataSetChanged();

				} else if (sendHandler) {
					gift_non_view.setVisibility(View.VISIBLE);
					gift_non_view.setOnClickListener(new GiftEmptyClickListener(this));
					setStatusText(REQ_GIFTS, true, R.string.space_gift_null);

				}

			} else if (err == 0) {

				setStatusText(REQ_GIFTS, false, R.string.net_fail);
			}
			break;

		case REQ_CHATROOM:
			if (err == 1) {
				ChatRoomInfo roomInfo = ChatRoomLogic.getInstance()
						.getRoomInfo(userId);
				// Only an inflated userInfoView is updated; a room result arriving before it is
				// shown later, when REQ_USER_INFO succeeds and posts this result again.
				if (roomInfo != null) {
					if (userInfoView != null) {
						TextView onlineState = (TextView) userInfoView.findViewById(R.id.onlinestate);
						AlwaysMarqueeTextView roomNmaeTextView = (AlwaysMarqueeTextView) userInfoView.findViewById(R.id.userchatroom_title);
						userInfoView.findViewById(R.id.line).setVisibility(View.VISIBLE);
						roomNmaeTextView.setText(roomInfo.title);
						roomNmaeTextView.setVisibility(View.VISIBLE);
						onlineState.setVisibility(View.VISIBLE);
						if(roomInfo.isShowing){
							onlineAnim = (AnimationDrawable)getResources().getDrawable(R.anim.chatroom_list_online);
							onlineState.setCompoundDrawablesWithIntrinsicBounds
							(onlineAnim, null, null, null);
							onlineState.setText(R.string.space_showing);
							if (onlineAnimStarter == null) {
								onlineAnimStarter = new RoomStateDrawListener(this);
								onlineState.getViewTreeObserver().addOnPreDrawListener(onlineAnimStarter);
							}
						}else{
							UserInfo ui = UserLogic.getInstance().getUserInfo(userId);
							if (ui != null) {
								onlineState.setText(ui.getTimetext());
								if (ui.getOnline() == 1) {
									onlineState.setCompoundDrawablesWithIntrinsicBounds(
											getResources().getDrawable(
													R.drawable.list_icon_online), null, null,
											null);
								} else {
									onlineState.setText(R.string.space_crshow_title);
									onlineState.setCompoundDrawablesWithIntrinsicBounds(null,
											null, null, null);
								}
							}
						}
						userInfoView.findViewById(R.id.userchatroomline)
								.setOnClickListener(new ChatroomLineClickListener(this));
					}
					initTitleButtons();
				}
			}
			break;

		case REQ_WEALTH:
			if (err == 1) {

				wealthAdapter.notifyDataSetChanged();
			}
			break;

		case REQ_MEDALS:
			if (err == 1) {
				MedalData medalInfo = UserLogic.getInstance().getMedalData(userId);

				int count = (medalInfo != null) ? medalInfo.medals
						.size() : 0;
				// showMedalGrid creates medalAdapter, so it must run before the adapter receives
				// the list.
				if (count > 0) {

					showMedalGrid();
					medalAdapter.medals = medalInfo.medals;

					medalAdapter.notifyDataSetChanged();
					if (spaceCallback != null) {
						spaceCallback.onMedalResult(1, sendHandler);
					}
				} else {

					if (spaceCallback != null) {
						spaceCallback.onMedalResult(0, sendHandler);
					}
				}
			} else {
				if (err == 0) {
					if (spaceCallback != null) {
						spaceCallback.onMedalResult(0, sendHandler);
					}
				}
			}
			break;

		case REQ_SPECIAL_GIFTS:
			if (err == 1) {
				List<SpecialGift> specialGifts = UserLogic.getInstance().getSpecialGifts(userId);

				if (specialGifts != null && specialGifts.size() > 0) {

					showBigGiftGrid();
					setStatusText(REQ_SPECIAL_GIFTS, false,
							R.string.net_asyn);
				} else {

					// An empty big-gift list sets net_specialgiftnull only for network results.
					if (sendHandler) {
						setStatusText(REQ_SPECIAL_GIFTS, true,
								R.string.net_specialgiftnull);
					}
				}

			} else if (err == 0) {

				setStatusText(REQ_SPECIAL_GIFTS, true, R.string.net_fail);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Hides everything, then decides in two steps. The create-group row shows only when haveDate
	 * and interfaceType > 0. Header and list show when haveDate with interfaceType >= 0, or
	 * interfaceType > 0 without data; interfaceType 0 with data also shows the empty view, whose
	 * click creates a group. The default callback passes (true, 1) or (false, -1): 3 groups show
	 * header, list and create row, and 0 groups hide the whole section.
	 */
	protected void updateGroupVisibility(boolean haveDate, int interfaceType) {
		View group_non_view = findViewById(R.id.uispace_group_non_view);
		View noGetImage = findViewById(R.id.imageview_group);
		View header_view = getGroupHeader().root;
		noGetImage.setVisibility(View.GONE);
		group_non_view.setVisibility(View.GONE);
		header_view.setVisibility(View.GONE);
		if(groupList != null){
			groupList.setVisibility(View.GONE);
		}
		group_non_view.setOnClickListener(null);

		View createGroupView = findViewById(R.id.uispace_create_group_view);

		if (haveDate && interfaceType > 0) {

			createGroupView.setVisibility(View.VISIBLE);
			createGroupView.findViewById(R.id.row1).setVisibility(View.GONE);
			createGroupView.findViewById(R.id.row2).setVisibility(
					View.VISIBLE);
			createGroupView.findViewById(
					R.id.group_bottom_line).setVisibility(View.GONE);
			ImageView headerIcon = (ImageView) createGroupView
					.findViewById(R.id.header);

			headerIcon
					.setImageResource(R.drawable.create_group_icon);
			createGroupView.setOnClickListener(new CreateGroupClickListener(this));
		} else {
			createGroupView.setVisibility(View.GONE);
		}

		if (interfaceType >= 0 && haveDate) {
			header_view.setVisibility(View.VISIBLE);
			if(groupList!=null)
				groupList.setVisibility(View.VISIBLE);
			if (haveDate && interfaceType == 0) {
				noGetImage.setVisibility(View.VISIBLE);
				group_non_view.setVisibility(View.VISIBLE);
				header_view.setVisibility(View.VISIBLE);
				group_non_view.setOnClickListener(new GroupEmptyClickListener(this));
			}
		}else if(interfaceType >0 && !haveDate){

			header_view.setVisibility(View.VISIBLE);
			if(groupList!=null)
				groupList.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * A null actionText keeps the action hidden even when the header is shown; the action always
	 * routes to onClick, which calls onLabelActionClick.
	 */
	protected void updateLabelHeader(boolean isShowHeader, String actionText) {
		SectionHeader sectionHeader = getLabelHeader();
		View itemView = sectionHeader.root;
		TextView title = sectionHeader.title;
		TextView action = sectionHeader.action;
		itemView.setVisibility(View.GONE);
		title.setVisibility(View.GONE);
		action.setVisibility(View.GONE);
		if (isShowHeader) {
			itemView.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
			action.setVisibility(View.VISIBLE);

		}

		if (actionText == null) {
			action.setVisibility(View.GONE);
		}

		action.setText(actionText);
		action.setOnClickListener(this);
	}

	/**
	 * Posts a success only for data the managers already hold, so a step shows cached data before
	 * its request returns. REQ_WEALTH always posts success, REQ_MEDALS posts 0 when nothing is
	 * cached so the section still settles, REQ_SPECIAL_INFO_REFRESH refreshes the adapter
	 * directly, and types with no case, such as REQ_LABELS, do nothing.
	 */
	public void checkLoaded(int rt, boolean sendHandler) {
		switch (rt) {
		case REQ_USER_INFO:

			if ((UserLogic.getInstance().getUserInfo(userId)) != null) {
				sendDelayedResult(1, rt, sendHandler);
			}
			break;
		case REQ_SPECIAL_INFO:

			if ((UserLogic.getInstance().getSpecialInfo(userId, 0)) != null) {
				sendDelayedResult(1, rt, sendHandler);
			}
			break;
		case REQ_EVENTS:
			if (ChatRoomLogic.getInstance().getEvents(userId) != null)
				sendDelayedResult(1, rt, sendHandler);
			else if (sendHandler) {
				setStatusText(REQ_EVENTS, true, R.string.net_eventnull);
			}
			break;
		case REQ_GROUPS:

			if ((UserLogic.getInstance().getGroups(userId)) != null) {
				sendDelayedResult(1, rt, sendHandler);
			}
			break;
		case REQ_GIFTS:
			if ((UserLogic.getInstance().getGifts(userId)) != null) {
				sendDelayedResult(1, rt, sendHandler);
			} else if (sendHandler) {
				setStatusText(REQ_GIFTS, false, R.string.net_giftnull);
			}
			break;
		case REQ_CHATROOM:
			if ((ChatRoomLogic.getInstance()
					.getRoomInfo(userId)) != null) {
				sendDelayedResult(1, rt, sendHandler);
			}
			break;
		case REQ_WEALTH:
			sendDelayedResult(1, rt, sendHandler);
			break;
		case REQ_MEDALS:
			MedalData medalData = UserLogic.getInstance().getMedalData(userId);
			if (medalData != null && medalData.medals != null) {
				sendDelayedResult(1, rt, sendHandler);
			} else {
				sendDelayedResult(0, rt, sendHandler);
			}
			break;
		case REQ_SPECIAL_GIFTS:
			if ((UserLogic.getInstance().getSpecialGifts(userId)) != null) {
				sendDelayedResult(1, rt, sendHandler);
			} else {
				if (sendHandler) {
					setStatusText(REQ_SPECIAL_GIFTS, true, R.string.net_fail);
				}
			}
			break;
		case REQ_SPECIAL_INFO_REFRESH:
			if (specialInfoAdapter != null) {
				specialInfoAdapter.notifyDataSetChanged();
			}
			break;
		// onDataChanged has no case for REQ_GIFT_WALL, so this success reaches its default branch.
		case REQ_GIFT_WALL:

			if (getGiftList() != null) {
				sendDelayedResult(1, rt, sendHandler);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The lookups below read views of R.layout.uispace, passed to initWindow just before them.
	 */
	@Override
	protected void initContentView() {
		super.initContentView();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uispace);
		initMoreMenu();

		scrollLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		scrollLayoutHeight = scrollLayout.getLayoutParams().height;

		MyScollView spaceScroll = (MyScollView) findViewById(R.id.spacescroll);
		spaceScroll.setOnTouchListener(new ScrollTouchListener(this));
		spaceScroll.setOnScrollViewListener(new SpaceScrollListener(this));

	}

	/**
	 * Registers one SpaceListener with five manager observer slots and with SocialManager, plus
	 * the VIP and gift wall listeners; onFinish passes null to the same setters.
	 */
	@Override
	public void onPrepare() {
		super.onPrepare();
		spaceListener = new SpaceListener(this);
		UserLogic.getInstance().setUserObserver(spaceListener);
		RankLogic.getInstance().setRankObserver(spaceListener);
		ChatRoomEventLogic.getInstance().setObserver(spaceListener);
		ChatRoomLogic.getInstance().setObserver(spaceListener);
		UserLogic.getInstance().setUserDataObserver(spaceListener);

		setSpaceObserver(spaceListener);

		if (vipListener == null)
			vipListener = new VipListener(this);
		RelationLogic.getInstance().setVipObserver(vipListener);
		if (dataListener == null)
			dataListener = new GiftWallListener(this);
		GiftWallLogic.getInstance().setGiftWallObserver(dataListener);
	}

	@Override
	public void onFinish() {
		// Clearing spaceListener first makes each setter below receive null.
		super.onFinish();
		spaceListener = null;
		UserLogic.getInstance().setUserObserver(spaceListener);
		RankLogic.getInstance().setRankObserver(spaceListener);
		ChatRoomEventLogic.getInstance().setObserver(spaceListener);
		ChatRoomLogic.getInstance().setObserver(spaceListener);
		UserLogic.getInstance().setUserDataObserver(spaceListener);
		setSpaceObserver(spaceListener);

		vipListener = null;
		RelationLogic.getInstance().setVipObserver(vipListener);
		dataListener = null;
		GiftWallLogic.getInstance().setGiftWallObserver(dataListener);
	}

	/**
	 * Resets the three indices and posts each chain's first step; the chains then advance
	 * themselves through runLoadStep.
	 */
	@Override
	protected void startLoading() {
		wealthLoadIndex = 0;
		medalLoadIndex = 0;
		groupLoadIndex = 0;

		sendDelayedMessage(wealthHandler, wealthLoadIndex);

		sendDelayedMessage(medalHandler, medalLoadIndex);

		sendDelayedMessage(groupHandler, groupLoadIndex);
	}

	@Override
	protected void onScreenPause() {
		super.onScreenPause();
	}

	/**
	 * Stops both frame animations, cancels UserLogic's requests and removes each chain's pending
	 * steps, so the chains send no further requests while stopped. The skin effect stops under the
	 * same theme test that started it.
	 */
	@Override
	protected void onScreenStop() {
		if(chatroomAnim!=null&&chatroomAnim.isRunning()){
			chatroomAnim.stop();
		}
		if(onlineAnim!=null&&onlineAnim.isRunning()){
			onlineAnim.stop();
		}

		if (titleText != null) {
			titleText.clearAnimation();
		}

		if (titleLabel != null) {
			titleLabel.clearAnimation();
		}

		UserLogic.getInstance().cancelRequests();

		if (wealthHandler != null) {

			int[] temp = wealthLoadSteps;
			for (int i : temp) {
				wealthHandler.removeMessages(i);
			}
		}

		if (medalHandler != null) {

			int[] temp = medalLoadSteps;
			for (int i : temp) {
				medalHandler.removeMessages(i);
			}
		}

		if (groupHandler != null) {

			int[] temp = groupLoadSteps;
			for (int i : temp) {
				groupHandler.removeMessages(i);
			}
		}

		if (ThemeLogic.getInstance().getThemeMode() != 0) {

			getSkinEffect().stop();
		}

	}

	/**
	 * A blocked account intercepts every click. The first such click creates blockDialog, and
	 * every such click calls show() on the stored instance.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			if (AccountLogic.getInstance()
					.isBlocked()) {

				if (blockDialog == null)
					blockDialog = createBlockedDialog();
				blockDialog.show();
				return;
			}

			// A click on userDetailView is consumed with no action.
			if (v == userDetailView && userDetailView != null) {

			} else if (v == userInfoView && userInfoView != null) {
				spaceCallback.onHeadClick();

			} else if (v == backgroundImage && backgroundImage != null) {
				spaceCallback.onHeadClick();

			} else if (v == leftButton && leftButton != null) {
				finish();

			} else if (v == rightButton && rightButton != null) {
				moreMenu.show(v);
			} else if (v == menuItem1 && menuItem1 != null) {
                // The tag must be an Integer; initMenu and setMenuItem both set one.
                int tag = (Integer) v.getTag();
				if (tag == 1) {
					UserInfo info = UserLogic.getInstance().getUserInfo(userId);
					if (info != null) {

						PageRouter.startChat(ChatListItem
								.createFromUserInfo(info), "");
					}
				} else if (tag == 4) {
					spaceCallback.onFirstMenuClick();
				}
			} else if (v == menuItem2 && menuItem2 != null) {
                int tag = (Integer) v.getTag();
				if (tag == 2) {
					UserInfo info = UserLogic.getInstance().getUserInfo(userId);
					if (info != null) {
						// Relation 1 asks first through CancelLoveListener; any other relation
						// calls addLove at once and redraws the item.
						if (info.getRelation() == 1) {
							ConfirmDialog.show(this, new CancelLoveListener(this),
									R.string.hint, R.string.unlikefrendcontent,
									R.string.ok, R.string.cancel, 0, null);
						} else {
							RelationLogic.getInstance()
									.addLove(info.getId());
							getView(getRelationIconRes(), getLoveTextRes(),
									menuItem2, View.VISIBLE);
						}
					}

				} else if (tag == 5) {
					spaceCallback.onSecondMenuClick(false);
				}
			} else if (v == menuItem3 && menuItem3 != null) {
				openChat();

			} else if (v == getMedalHeader().action
					&& getMedalHeader().action != null) {
				spaceCallback.onMedalActionClick();

			} else if (v == titleText && titleText != null) {
				spaceCallback.onHeadClick();

			} else if (v != null && v == getLabelHeader().action) {
				spaceCallback.onLabelActionClick();

			} else if (v != null && v == noGetView) {
				Intent intent = new Intent();
				intent.setClass(this, WndMyLabelEdit.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * DIALOG_SHARE without a bundle returns null. With one, an empty photoid is replaced as in
	 * shareSpace, the share dialog is shown, and control falls to createDialogById, which has no
	 * case for DIALOG_SHARE and returns null. photoid must be in the bundle, as equals is called
	 * on it.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		Dialog dialog;
		switch (id) {
		case DIALOG_SHARE: {
			if (bundle == null) {
				dialog = null;
				break;
			}
			int shareUserId = bundle.getInt("userid");
			String photoId = bundle.getString("photoid");
			String shareTitle = bundle.getString("sharetitle");
			String shareContent = bundle.getString("sharecontent");
			String shareUrl = bundle.getString("shareurl");
			UserInfo user = UserLogic.getInstance().getUserInfo(shareUserId);
			if (photoId.equals("") && user != null) {
				photoId = "" + user.getOriginalUrl();
				if (PictureLoader.getInstance().getCachedBitmap(
						PictureLoader.buildUrl(101, photoId), 0) == null
						&& !CacheDirManager.hasCacheFile(CacheDirManager.TYPE_IMG, photoId)) {
					photoId = user.getAvatorUrl() + "";
				}
			}
			showShareDialog(shareTitle, shareUserId, photoId, shareContent, shareUrl);
		}
			// falls through to the regular dialog lookup
		default:
			dialog = createDialogById(id);
			break;
		}
		return dialog;
	}

	/**
	 * Blocked accounts get the same dialog as in onClick. Positions index straight into the
	 * managers' current lists, so they must still match the data the adapter drew.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AccountLogic.getInstance()
				.isBlocked()) {

			if (blockDialog == null)
				blockDialog = createBlockedDialog();
			blockDialog.show();
			return;
		}

		if (parent == wealthGrid && wealthGrid != null) {
			openLevelDetail();
		} else if (parent == bigGiftGrid && bigGiftGrid != null) {

			PageRouter.openGiftPage(this, userId, null, null);

		} else if (parent == giftGrid && giftGrid != null) {
		} else if (parent == specialInfoGrid && specialInfoGrid != null) {
			// Positions follow SpecialInfoAdapter: 0 (fans) opens the special page with "0", 1
			// (follows) and 2 and 3 (glamour, fortune) go to the callback.
			if (position == 0) {
				PageRouter.openSpecialPage(userId + "", "0");
			} else if (position == 1) {
				spaceCallback.onSpecialItemClick();
			} else if (position == 2) {
				spaceCallback.onRankItemClick(false);
			}else if (position == 3) {
				spaceCallback.onRankItemClick(true);
			}
		} else if (parent == medalGrid && medalGrid != null) {
		} else if (parent == groupList && groupList != null) {
			ArrayList<GroupItem> groups = UserLogic.getInstance().getGroups(userId);
			if (groups != null && groups.size() > 0) {

				PageRouter.openGroup(
						groups.get(position).gid, "0");
			}

		} else if (parent == eventList && eventList != null) {
			List<VisitEvent> event = ChatRoomLogic.getInstance().getEvents(
					userId);
			if (event != null && event.size() != 0
					&& event.get(position) != null) {

				// The visitor's user id string must parse as an int.
				PageRouter.openUserSpace(
						Integer.parseInt(event.get(position).getUserid()));
			}
		}
	}

	@Override
	protected void reloadImages() {
		// Each view is passed with the id of the image inside its rows and a default resource, 0
		// where none is set.
		refreshImages(bigGiftGrid, R.id.layout1_item_icon1, 0);
		refreshImages(giftGrid, R.id.layout1_item_icon1, 0);
		refreshImages(giftGrid, R.id.layout1_small_icon1, 0);
		refreshImages(medalGrid, R.id.layout1_item_icon1, 0);

		refreshImages(eventList, R.id.UserImage, R.drawable.def_headicon);

		refreshImages(groupList, R.id.header, 0);
	}

	@Override
	protected void fillStatParams() {
		super.fillStatParams();
		statParams.put("uid", userId + "");
	}

	/**
	 * Zero makes the action INVISIBLE, which keeps its space in the header row, rather than GONE.
	 */
	protected void updateGroupCount(int count) {
		String countText = String.format(getResources().getString(R.string.uigroup_count_str),
				Integer.valueOf(count));
		getGroupHeader().action.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
		getGroupHeader().action.setText(countText);
	}

	/**
	 * Only the weibo, change-room and chatroom-apply ids build a dialog; any other id returns
	 * null.
	 */
	protected Dialog createDialogById(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_WEIBO:
			dialog = createWeiboDialog();
			break;
		case DIALOG_CHANGE_ROOM:
			dialog = createBlockDialog(R.string.changecr_uping, false);
			break;
		case DIALOG_CR_APPLY:
			dialog = createCrApplyDialog();
			break;
		default:
			break;
		}
		return dialog;
	}


	// Registers the page's listener for the profile and gift results of SocialManager.
	void setSpaceObserver(SpaceListener listener) {
		SocialManager.getInstance().setListener(listener);
	}

	// One step of a load chain: shows what is cached, asks for the rest, then posts the next step.
	void runLoadStep(Handler handler, int rt) {
		// REQ_FINISH ends the chain: returning here means no next step is posted.
		if (rt == REQ_FINISH)
			return;
		// checkLoaded runs before the request, so cached data shows while the request is pending;
		// the fresh result later takes the same path through handleResult.
		checkLoaded(rt, true);
		switch (rt) {
		case REQ_USER_INFO:
			SocialManager.getInstance().requestProfileById(userId);
			UserActionManager.getInstance().requestVipFlags(new String[] { "" + userId });
			break;
		case REQ_GROUPS:
			SocialManager.getInstance().requestGroups(userId, null);
			break;
		case REQ_SPECIAL_GIFTS:
			SocialManager.getInstance().requestBigGifts(userId);
			break;
		case REQ_WEALTH:
			FansRankManager.getInstance().requestLevels(userId);
			break;
		case REQ_CHATROOM:
			ChatroomManager.getInstance().requestInfo(userId, false);
			break;
		default:
			break;
		}
		// The index advances before posting, so step 0 is the one startLoading posted and each
		// handled step posts the one after it; any handler other than medal or group advances the
		// wealth index.
		if (handler == medalHandler)
			sendDelayedMessage(handler, ++medalLoadIndex);
		else if (handler == groupHandler)
			sendDelayedMessage(handler, ++groupLoadIndex);
		else
			sendDelayedMessage(handler, ++wealthLoadIndex);
	}

	/** A section title of the page: its row, title and action text. */
	static class SectionHeader {
		View root;
		TextView title;
		TextView action;

		/**
		 * host is not kept.
		 */
		SectionHeader(WndSpaceBase host) {
		}
	}

	/**
	 * View cache of the detail block, filled once by showUserDetail.
	 */
	static class UserInfoHolder {
		TextView genderTitle, genderContent, ageTitle, ageContent, idTitle, idContent, signTitle, signContent;

		UserInfoHolder(WndSpaceBase host) {
		}
	}

	/** Runs the steps of one load chain. */
	static class StepHandler extends Handler {
		final WndSpaceBase host;

		StepHandler(WndSpaceBase host) {
			this.host = host;
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.what is the request type taken from the chain's step array.
			host.runLoadStep(this, msg.what);
		}
	}

	static class MedalHandler extends StepHandler {
		MedalHandler(WndSpaceBase host) {
			super(host);
		}
	}

	static class GroupHandler extends StepHandler {
		GroupHandler(WndSpaceBase host) {
			super(host);
		}
	}

	static class WealthHandler extends StepHandler {
		WealthHandler(WndSpaceBase host) {
			super(host);
		}
	}

	/** Hands a posted result to onDataChanged. */
	static class ResultHandler extends Handler {
		final WndSpaceBase host;

		ResultHandler(WndSpaceBase host) {
			this.host = host;
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			// Keys match those written by sendDelayedResult; a missing key reads as 0 or false.
			host.onDataChanged(data.getInt("result"), msg.what, data.getBoolean("isNet"));
		}
	}

	/** What the own and the other's space do on the page's events; each does nothing by default. */
	public static class SpaceCallback {
		final WndSpaceBase host;

		SpaceCallback(WndSpaceBase host) {
			this.host = host;
		}

		public void onUserInfoLoaded() {
		}

		public void onHeadClick() {
		}

		public void onFirstMenuClick() {
		}

		public void onSecondMenuClick(boolean fromHead) {
		}

		public void onMedalResult(int result, boolean isNet) {
			// Passes interfaceType 0, so only a success marked isNet shows the medal section.
			host.updateMedalVisibility(result == 1, 0, isNet);
		}

		public void onGroupCountChanged(int count) {
			// Maps a count to (true, 1) or (false, -1), e.g. 0 groups hide the section and 2 show
			// it with the create row.
			host.updateGroupVisibility(count > 0, count > 0 ? 1 : -1);
		}

		public void onMedalActionClick() {
			PageNavigator.openBadgePage("" + host.userId);
		}

		public void onLabelActionClick() {
		}

		public void onSpecialItemClick() {
			PageRouter.openSpecialPage("" + host.userId, "1");
		}

		/**
		 * fans is ignored here; both level positions open the same detail page.
		 */
		public void onRankItemClick(boolean fans) {
			host.openLevelDetail();
		}
	}

	/** Turns the managers' results for this page's user into the page's request results. */
	static class SpaceListener implements UserObserver, UserDataObserver, SocialManager.OnRequestListener,
			FansRankManager.StatusListener, ChatroomManager.ChatroomObserver {
		final WndSpaceBase host;

		SpaceListener(WndSpaceBase host) {
			this.host = host;
		}

		/**
		 * Results for any other user id are dropped, since the managers are shared.
		 */
		private void result(int userId, int result, int rt) {
			if (userId == host.userId)
				host.handleResult(result, rt);
		}

		public void onUserResult(int result, int userId, int requestType) {
			result(userId, result, requestType);
		}

		public void onUserDataChanged(int userId, int requestType) {
			// A data change counts as success, so the cache is re-read through checkLoaded.
			result(userId, 1, requestType);
		}

		public void onUserResult(int userId, int result) {
			result(userId, result, host.REQ_USER_INFO);
		}

		/**
		 * Category, album, baby-status and message results are ignored.
		 */
		public void onCateResult(int userId, int result, String cate) {
		}

		public void onMoreResult(int userId, int result, boolean more) {
			result(userId, result, host.REQ_GROUPS);
		}

		public void onAlbumResult(int userId, int result) {
		}

		public void onGiftHistoryResult(int userId, int result) {
			result(userId, result, host.REQ_GIFTS);
		}

		public void onFollowResult(int userId, int result) {
			result(userId, result, host.REQ_SPECIAL_INFO);
		}

		public void onBigGiftResult(int userId, int result) {
			result(userId, result, host.REQ_SPECIAL_GIFTS);
		}

		public void onStatusResult(long userId, int result) {
			// The long id is cast to int before the comparison.
			result((int) userId, result, host.REQ_WEALTH);
		}

		public void onBabyStatus(int errcode, int userId, boolean isBaby) {
		}

		public void onInfoResult(int result, int masterId) {
			result(masterId, result, host.REQ_CHATROOM);
		}

		public void onMessagesResult(int result, int masterId) {
		}
	}

	/**
	 * Refreshes the flag on an inquiry for userId, and on any list load whatever it holds.
	 */
	static class VipListener implements UserActionManager.VipListener {
		final WndSpaceBase host;

		VipListener(WndSpaceBase host) {
			this.host = host;
		}

		public void onVipInquired(int resultType, int uid) {
			if (uid == host.userId)
				host.refreshVipFlag();
		}

		public void onVipListLoaded(int resultType, VipItem[] vipItemList) {
			host.refreshVipFlag();
		}
	}

	static class GiftWallListener implements GiftWallObserver {
		final WndSpaceBase host;

		GiftWallListener(WndSpaceBase host) {
			this.host = host;
		}

		/**
		 * Re-checks the gift wall only for changes to userId.
		 */
		public void onGiftWallChanged(int userId) {
			if (userId == host.userId)
				host.checkLoaded(host.REQ_GIFT_WALL, true);
		}
	}

	/** The "more" menu: share the space or report the user. */
	static class MoreMenuListener implements ActionPopupWindow.OnActionSelectedListener {
		final WndSpaceBase host;

		MoreMenuListener(WndSpaceBase host) {
			this.host = host;
		}

		/**
		 * Dismisses first, then acts; the report page opens only when the user is cached, with
		 * code 23 and userId passed twice as given.
		 */
		public void onActionSelected(ActionPopupWindow source, int pos, int actionId) {
			source.dismiss();
			if (actionId == host.MENU_SHARE)
				host.shareSpace();
			UserInfo user = UserLogic.getInstance().getUserInfo(host.userId);
			if (actionId == host.MENU_REPORT && user != null)
				PageNavigator.openReportPage(23, user.getNickname(), user.getIntroSelf(), "" + host.userId, "" + host.userId);
		}
	}

	/** A dialog button of the page: finishes, opens a page or does nothing, by its kind. */
	static class PageDialogListener implements DialogInterface.OnClickListener, DialogCallback {
		final WndSpaceBase host;

		PageDialogListener(WndSpaceBase host) {
			this.host = host;
		}

		/**
		 * Subclasses call this first, so every button dismisses its dialog before acting.
		 */
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

		/**
		 * The yes-no and choice callbacks do nothing unless a subclass overrides them.
		 */
		public void builderYesNoDialogObs(int type, int bundId) {
		}

		public void builderChooseDialogObs(int type, int itemPosition, int bundId) {
		}
	}

	static class BlockBackListener extends PageDialogListener {
		BlockBackListener(WndSpaceBase host) {
			super(host);
		}

		/**
		 * Dismisses, then finishes the page.
		 */
		public void onClick(DialogInterface dialog, int which) {
			super.onClick(dialog, which);
			host.finish();
		}
	}

	static class GiftConfirmListener extends PageDialogListener {
		GiftConfirmListener(WndSpaceBase host) {
			super(host);
		}

		public void onClick(DialogInterface dialog, int which) {
			super.onClick(dialog, which);
			host.openChat();
		}
	}

	static class GiftCancelListener extends PageDialogListener {
		GiftCancelListener(WndSpaceBase host) {
			super(host);
		}
	}

	static class CrApplyOpenListener extends PageDialogListener {
		CrApplyOpenListener(WndSpaceBase host) {
			super(host);
		}

		public void onClick(DialogInterface dialog, int which) {
			super.onClick(dialog, which);
			PageNavigator.openChatRoomEditForMaster("" + host.userId);
		}
	}

	static class ChangeChatroomListener extends PageDialogListener {
		ChangeChatroomListener(WndSpaceBase host) {
			super(host);
		}

		public void onClick(DialogInterface dialog, int which) {
			super.onClick(dialog, which);
			PageNavigator.openChatRoomPage(host.userId);
		}
	}

	static class WeiboBindListener extends PageDialogListener {
		WeiboBindListener(WndSpaceBase host) {
			super(host);
		}

		public void onClick(DialogInterface dialog, int which) {
			super.onClick(dialog, which);
			host.startActivity(new Intent(host, WndAccountBind.class));
		}
	}

	static class WeiboCancelListener extends PageDialogListener {
		WeiboCancelListener(WndSpaceBase host) {
			super(host);
		}
	}

	/** Asked before a love is taken back: yes takes it back and redraws the menu item. */
	static class CancelLoveListener extends PageDialogListener {
		CancelLoveListener(WndSpaceBase host) {
			super(host);
		}

		/**
		 * Any type other than 1 returns without a change.
		 */
		public void builderYesNoDialogObs(int type, int bundId) {
			if (type != 1)
				return;
			RelationLogic.getInstance().addLove(host.userId);
			host.getView(host.getRelationIconRes(), host.getLoveTextRes(), host.menuItem2, View.VISIBLE);
		}
	}

	/** A click on a part of the page: each kind opens its page or the page's callback. */
	static class PageClickListener implements View.OnClickListener {
		final WndSpaceBase host;

		PageClickListener(WndSpaceBase host) {
			this.host = host;
		}

		/**
		 * Default action, used as is by HeadClickListener; spaceCallback must be set.
		 */
		public void onClick(View v) {
			host.spaceCallback.onHeadClick();
		}
	}

	static class HeadClickListener extends PageClickListener {
		HeadClickListener(WndSpaceBase host) {
			super(host);
		}
	}

	static class ChatroomLineClickListener extends PageClickListener {
		ChatroomLineClickListener(WndSpaceBase host) {
			super(host);
		}

		public void onClick(View v) {
			PageNavigator.openChatRoomPage(host.userId);
		}
	}

	static class GroupActionClickListener extends PageClickListener {
		GroupActionClickListener(WndSpaceBase host) {
			super(host);
		}

		public void onClick(View v) {
			PageNavigator.openGroupListPage(host.userId);
		}
	}

	static class CreateGroupClickListener extends PageClickListener {
		CreateGroupClickListener(WndSpaceBase host) {
			super(host);
		}

		public void onClick(View v) {
			PageNavigator.openGroupCreateOrEdit(true, null);
		}
	}

	/**
	 * Inherits the create-group action, so the empty group view opens the group editor too.
	 */
	static class GroupEmptyClickListener extends CreateGroupClickListener {
		GroupEmptyClickListener(WndSpaceBase host) {
			super(host);
		}
	}

	static class GiftEmptyClickListener extends PageClickListener {
		GiftEmptyClickListener(WndSpaceBase host) {
			super(host);
		}

		public void onClick(View v) {
			host.openChat();
		}
	}

	static class MedalEmptyClickListener extends PageClickListener {
		MedalEmptyClickListener(WndSpaceBase host) {
			super(host);
		}

		public void onClick(View v) {
			PageNavigator.openBadgePage("" + host.userId);
		}
	}

	/** The user's groups as the group list shows them; a tap opens the group. */
	static class GroupListChangeListener implements GroupListAdapter.GroupDataSource {
		final WndSpaceBase host;

		GroupListChangeListener(WndSpaceBase host) {
			this.host = host;
		}

		public int getGroupCount() {
			List<GroupInfo> groups = SocialManager.getInstance().getGroups(host.userId);
			// A missing list counts as zero groups.
			return groups == null ? 0 : groups.size();
		}

		public GroupInfo getGroup(int position) {
			// position must be below getGroupCount, since the list is read without a null check.
			return SocialManager.getInstance().getGroups(host.userId).get(position);
		}

		public void onGroupClick(GroupInfo group) {
			PageNavigator.openGroupPage(group.gid, "0");
		}

		public boolean hasMore() {
			return false;
		}

		public void reload() {
			SocialManager.getInstance().requestGroups(host.userId, null);
		}
	}

	/** Starts an animation of the page once its view is about to draw. */
	static class AnimStarter implements ViewTreeObserver.OnPreDrawListener {
		final WndSpaceBase host;

		AnimStarter(WndSpaceBase host) {
			this.host = host;
		}

		/**
		 * Subclasses choose the drawable by overriding this; it is read on every pre-draw, not
		 * cached.
		 */
		AnimationDrawable anim() {
			return host.onlineAnim;
		}

		/**
		 * Stays registered, so a stopped or replaced drawable starts again at the next frame;
		 * returning true lets the draw go on.
		 */
		public boolean onPreDraw() {
			if (anim() != null && !anim().isRunning())
				anim().start();
			return true;
		}
	}

	static class ChatroomAnimStarter extends AnimStarter {
		ChatroomAnimStarter(WndSpaceBase host) {
			super(host);
		}

		AnimationDrawable anim() {
			return host.chatroomAnim;
		}
	}

	/**
	 * Both online listeners read onlineAnim through the inherited anim().
	 */
	static class OnlineStateDrawListener extends AnimStarter {
		OnlineStateDrawListener(WndSpaceBase host) {
			super(host);
		}
	}

	static class RoomStateDrawListener extends AnimStarter {
		RoomStateDrawListener(WndSpaceBase host) {
			super(host);
		}
	}

	static class GiftAnimListener implements Animation.AnimationListener {
		final WndSpaceBase host;

		GiftAnimListener(WndSpaceBase host) {
			this.host = host;
		}

		/**
		 * The flag rises only when the animation actually starts, and the layout is visible only
		 * for its run.
		 */
		public void onAnimationStart(Animation animation) {
			host.isGiftAnimRunning = true;
			host.giftAnimLayout.setVisibility(View.VISIBLE);
		}

		public void onAnimationEnd(Animation animation) {
			host.isGiftAnimRunning = false;
			host.giftAnimLayout.setVisibility(View.GONE);
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	static class ScrollTouchListener implements View.OnTouchListener {
		final WndSpaceBase host;

		ScrollTouchListener(WndSpaceBase host) {
			this.host = host;
		}

		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch to the scroll view.
			return false;
		}
	}

	/** Shows the title bar's background once the page is scrolled past its header picture. */
	static class SpaceScrollListener implements MyScollView.ScrollViewListener {
		final WndSpaceBase host;

		SpaceScrollListener(WndSpaceBase host) {
			this.host = host;
		}

		/**
		 * Uses ThemeLogic resource 0 past the header and resource 0, no background, at or above
		 * it; e.g. with a 600 px header, y 601 paints the bar and y 600 clears it.
		 */
		public void onScrollPositionChanged(boolean changeX, int x, int y, int oldx, int oldy) {
			host.findViewById(R.id.mytitle).setBackgroundResource(
					y > host.scrollLayoutHeight ? ThemeLogic.getInstance().getResId(0) : 0);
		}
	}

	/** A grid or list of the page: one list_list_item row per entry, with its image and text. */
	abstract static class SpaceAdapter extends BaseAdapter {
		final WndSpaceBase host;

		/**
		 * context is not kept; rows are inflated with host's layout inflater.
		 */
		SpaceAdapter(Context context, WndSpaceBase host) {
			this.host = host;
		}

		abstract List<?> items();

		abstract String imageUrl(Object item);

		abstract String text(Object item);

		public int getCount() {
			List<?> items = items();
			// A null list counts as empty.
			return items == null ? 0 : items.size();
		}

		/**
		 * Assumes position is within the current list.
		 */
		public Object getItem(int position) {
			return items().get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused through convertView, so every call sets both image and text.
			if (convertView == null)
				convertView = host.getLayoutInflater().inflate(R.layout.list_list_item, parent, false);
			Object item = getItem(position);
			PictureLoader.getInstance().displayImage((ImageView) convertView.findViewById(R.id.layout1_item_icon1),
					imageUrl(item), R.drawable.defaultimg, 0);
			((TextView) convertView.findViewById(R.id.layout1_text)).setText(text(item));
			return convertView;
		}
	}

	static class EventListAdapter extends SpaceAdapter {
		/**
		 * width is accepted but not kept.
		 */
		EventListAdapter(Context context, WndSpaceBase host, int width) {
			super(context, host);
		}

		List<?> items() {
			return ChatRoomLogic.getInstance().getEvents(host.userId);
		}

		String imageUrl(Object item) {
			return PictureLoader.buildUrl(101, ((VisitEvent) item).getUserid());
		}

		/**
		 * The row text is the visitor's user id.
		 */
		String text(Object item) {
			return ((VisitEvent) item).getUserid();
		}
	}

	static class GiftAdapter extends SpaceAdapter {
		GiftAdapter(Context context, WndSpaceBase host) {
			super(context, host);
		}

		List<?> items() {
			return UserLogic.getInstance().getGifts(host.userId);
		}

		String imageUrl(Object item) {
			return ((GiftItem) item).getResource_url();
		}

		String text(Object item) {
			return ((GiftItem) item).getGift_name();
		}
	}

	static class MedalAdapter extends GiftAdapter {
		/**
		 * Set by onDataChanged from the medal data; until then the grid has no rows.
		 */
		List<GiftItem> medals;

		MedalAdapter(Context context, WndSpaceBase host) {
			super(context, host);
		}

		/**
		 * Rows reuse GiftAdapter's image url and name, so each entry must be a GiftItem.
		 */
		List<?> items() {
			return medals;
		}
	}

	static class BigGiftAdapter extends SpaceAdapter {
		BigGiftAdapter(Context context, WndSpaceBase host) {
			super(context, host);
		}

		List<?> items() {
			return UserLogic.getInstance().getSpecialGifts(host.userId);
		}

		String imageUrl(Object item) {
			return PictureLoader.buildUrl(102, "" + ((SpecialGift) item).record.getResId());
		}

		/**
		 * A sum of 3 shows "x3".
		 */
		String text(Object item) {
			return "x" + ((SpecialGift) item).record.getSum();
		}
	}

	static class LabelAdapter extends SpaceAdapter {
		LabelAdapter(Context context, WndSpaceBase host) {
			super(context, host);
		}

		/**
		 * Rows come from the gift wall list; with a null url each row shows the default image and
		 * empty text.
		 */
		List<?> items() {
			return host.getGiftList();
		}

		String imageUrl(Object item) {
			return null;
		}

		String text(Object item) {
			return "";
		}
	}

	/** The four figures under the header: fans, follows, and the glamour and fortune levels. */
	static class SpecialInfoAdapter extends BaseAdapter {
		final WndSpaceBase host;

		SpecialInfoAdapter(Context context, WndSpaceBase host) {
			this.host = host;
		}

		public int getCount() {
			// Fixed at four, matching the names array in getView.
			return 4;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = host.getLayoutInflater().inflate(R.layout.space_special_info_listitem, parent, false);
			int[] names = { R.string.fans, R.string.attention, R.string.space_glamour, R.string.space_fortune };
			String value = "0";
			SocialManager.UserStats stats = UserLogic.getInstance().getSpecialInfo(host.userId, 0);
			// Position 2 reads rank type 0 (glamour) and every other position type 1 (fortune);
			// positions 0 and 1 use the stats instead. Missing data leaves "0", e.g. 15 fans show
			// "15" and glamour level 7 shows "7".
			ValueInfo rank = host.getRankInfo(position == 2 ? 0 : 1);
			if (position < 2 && stats != null)
				value = "" + (position == 0 ? stats.fans : stats.follows);
			else if (position >= 2 && rank != null)
				value = "" + rank.getExps_level();
			((TextView) convertView.findViewById(R.id.space_sp_info_listitem_name)).setText(names[position]);
			((TextView) convertView.findViewById(R.id.space_sp_info_listitem_value_tv)).setText(value);
			return convertView;
		}
	}

	/** The four levels of the user, each with its value and progress. */
	static class WealthAdapter extends SpecialInfoAdapter {
		WealthAdapter(Context context, WndSpaceBase host) {
			super(context, host);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = host.getLayoutInflater().inflate(R.layout.space_special_exp_wealth, parent, false);
			// The position is passed as the rank type, so rows 0 to 3 are glamour, fortune, show
			// and fans; level 12 shows "Lv12", and a missing rank leaves both texts empty.
			ValueInfo rank = host.getRankInfo(position);
			((TextView) convertView.findViewById(R.id.level)).setText(rank == null ? "" : "Lv" + rank.getExps_level());
			((TextView) convertView.findViewById(R.id.value)).setText(rank == null ? "" : "" + rank.getExps_value());
			return convertView;
		}
	}
}
