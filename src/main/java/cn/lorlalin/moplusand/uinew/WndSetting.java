/*
 * Shows the signed-in user's own profile screen. It has rows for avatar, nickname, ID, balance,
 * VIP, theme, emoji, chat room and groups, and a four-cell grid of photo, gift, follow and fan
 * counts. onPreCreate binds the views and click handlers. onPrepare registers inner listener
 * objects with singleton managers, and onFinish hands each manager null. onAfterResume first draws
 * every row from data the managers already cache, then requests fresh data. The answers come back
 * through the inner listeners, which redraw only the rows they affect, mostly through myProfile
 * and specialAdapter.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.ChannelUtil;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.PackageInfo2;
import cn.lorlalin.moplusand.core.model.Product;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.AccountListMessages.AccountInfo;
import cn.lorlalin.moplusand.social.CouponProtocol.CouponItem;
import cn.lorlalin.moplusand.social.ResponseModels.JumpUiInfo;
import cn.lorlalin.moplusand.social.OrderProtocol.OrderResponse;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList.VipItem;
import cn.lorlalin.moplusand.social.ProtocolVipStatus.VipInquiryResponse;
import cn.lorlalin.moplusand.social.ThemeList.Theme;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.model.PhotoInfo;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.RoundedImageHelper;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.LoginManager.LoginObserver;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.logic.PayManager.PayListener;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SocialManager.OnChangeListener;
import cn.lorlalin.moplusand.logic.SocialManager.OnRequestListener;
import cn.lorlalin.moplusand.logic.SocialManager.UserStats;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.UserActionManager.VipListener;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager.ChatroomInfo;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager.ChatroomObserver;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息
 */
public class WndSetting extends WndBaseActivity {


	/**
	 * Row views bound once in onPreCreate; the update methods below write straight into them, so
	 * none of those may run before onPreCreate has set these fields.
	 */
	private RelativeLayout myInfoLayout;
	private RelativeLayout numberLayout;
	private RelativeLayout moneyManagerLayout;
	private TextView themeTitle;
	private TextView emojTitle;
	private TextView themeContent;
	private TextView uMoneyContent;
	private TextView uMoneyTitle;
	private RelativeLayout chatRoomLayout;
	private RelativeLayout stateLocationLayout;
	private TextView myNameText;
	private TextView uplusIdText;
	private ImageView headIcon;
	private TextView chatRoomContent;
	private TextView chatRoomOnline;
	private TextView chatRoomLabel;
	/**
	 * Animated online drawable of the chat room row, replaced each time updateChatRoomRow sees a
	 * live show; kept in a field so onBeforeDestroy can stop it.
	 */
	AnimationDrawable chatRoomAnim = null;

	private ProgressDialog progressDialog = null;
	/**
	 * Dialog returned by showBlackUserDialog on the first blocked click; later blocked clicks show
	 * this same instance again instead of building another.
	 */
	private Dialog noSsoDialog = null;
	public Toast tipToast = null;

	public final int defaultType = 7;
	private UserInfo myProfile = null;
	/**
	 * userListener, chatRoomListener, crShowListener and vipListener are built only while null, so
	 * a repeated onPrepare registers the same objects again; refreshListener and pointListener are
	 * rebuilt on each pass. onFinish nulls every one of these fields and passes that null to its
	 * manager.
	 */
	UserDataListener userListener = null;
	ChatroomObserver chatRoomListener = null;
	private RefreshListener refreshListener = null;
	cn.lorlalin.moplusand.logic.chatroom.UserActionManager.UserActionObserver crShowListener = null;
	private VipChangeListener vipListener = null;

	/**
	 * Window mode handed to initWindow in onPreCreate together with the layout.
	 */
	private final int defaultMode = 1;

	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		// Sets the level1 key of pageArgs each time the page becomes visible, after the base class
		// has run its own step.
		pageArgs.put("level1", "4");
	}

	/**
	 * Both are released in onBeforeDestroy: promptDialog is only nulled, while pendingToast is
	 * also cancelled first.
	 */
	private Dialog promptDialog = null;
	private Toast pendingToast = null;

	@Override
	protected void onHeadRefreshed() {
		// Redraws the chat room row from cached data only; no request is sent from here.
		updateChatRoomRow();
	}

	/**
	 * A vip value of 1 shows the remaining_desc of the first entry in getLists(), 0 shows the
	 * upgrade prompt, and any other value leaves the row text as it was.
	 */
	private void updateVipStatus(VipInquiryResponse resp) {
		TextView vip_content = (TextView) findViewById(R.id.vip_content);
		if (resp.getVip() == 1) {

			vip_content.setText(resp.getLists()[0].remaining_desc);
		} else if (resp.getVip() == 0) {
			vip_content.setText(R.string.updatevip);
		}
	}

	/**
	 * The badge drawable stays at the right of the emoji title until AppPrefs records a visit to
	 * the emoji store; passing four zeros removes every compound drawable.
	 */
	private void updateEmojBadge() {

		if (AppPrefs.isEmojStoreClicked()) {
			emojTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			emojTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.badgeview_bg, 0);
		}
	}

	/**
	 * Same badge rule as the emoji row but keyed on the theme-store flag; afterwards shows the
	 * current theme's name, or the unuse text when ThemeManager reports no current theme.
	 */
	private void updateThemeRow() {

		if (AppPrefs.isThemeStoreClicked()) {
			themeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			themeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.badgeview_bg, 0);
		}
		Theme theme = ThemeManager.getInstance().getCurrentTheme();
		if (theme != null) {
			themeContent.setText(theme.name);
		} else {
			themeContent.setText(R.string.unuse);
		}
	}

	/**
	 * Draws the chat room row from ChatroomManager's cached entry for the own id. With an entry it
	 * shows listenerCount and listenerTop through the chatroom_online_number format, the room
	 * description, and a badge while the chat room avatar is flagged as updated. Without one it
	 * shows the default text and hides the online line.
	 */
	private boolean updateChatRoomRow() {
		boolean isAdd = false;
		ChatroomInfo chatRoomInfo = ChatroomManager.getInstance()
				.getCachedInfo(MoplusApp.getMyUserId());
		if (chatRoomInfo != null) {
			chatRoomOnline
					.setText(String.format(
							getString(R.string.chatroom_online_number),
							chatRoomInfo.listenerCount, chatRoomInfo.listenerTop));
			chatRoomOnline.setVisibility(View.VISIBLE);
			chatRoomContent.setText(chatRoomInfo.crDesc);
			chatRoomContent.setVisibility(View.VISIBLE);

			if (cn.lorlalin.moplusand.logic.chatroom.UserActionManager.getInstance().isAvatarUpdated()) {
				chatRoomLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.badgeview_bg, 0);
			} else {
				chatRoomLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						0);
			}
			// A live show puts a fresh AnimationDrawable at the left with 2 px padding; otherwise
			// the static offline icon takes that place.
			if (chatRoomInfo.show) {
				Drawable drawable = getResources().getDrawable(
						R.anim.chatroom_list_online);
				chatRoomAnim = (AnimationDrawable) drawable;
				chatRoomContent.setCompoundDrawablePadding(2);
				chatRoomContent
						.setCompoundDrawablesWithIntrinsicBounds(
								chatRoomAnim, null, null,
								null);
				// The animation starts from a one-shot pre-draw callback: it removes itself first
				// so it fires only once, starts the drawable just before the view is drawn, and
				// returns true so that frame is still drawn.
				chatRoomContent.getViewTreeObserver().addOnPreDrawListener(
						new ViewTreeObserver.OnPreDrawListener() {
							@Override
							public boolean onPreDraw() {
								chatRoomContent.getViewTreeObserver().removeOnPreDrawListener(this);
								chatRoomAnim.start();
								return true;
							}
						});
			} else {
				chatRoomContent.setCompoundDrawablePadding(2);
				chatRoomContent.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_icon_offlineshow, 0, 0, 0);
			}
		} else {
			// No cached entry: the left drawable is cleared so no live or offline icon from an
			// earlier call stays beside the default text.
			chatRoomContent.setText(getString(R.string.space_crshow_no_btntext_owner_succ));
			chatRoomContent.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			chatRoomOnline.setVisibility(View.GONE);
		}
		return isAdd;
	}

	/**
	 * The answer is handled by ChatRoomListener.onInfoResult while that listener is registered.
	 */
	private void loadChatRoomInfo() {
		ChatroomManager.getInstance().loadInfo(MoplusApp.getMyUserId());
	}

	/**
	 * When the gift history is not cached it is requested. onGiftHistoryResult calls back in here
	 * once a non-empty list arrives; that call takes the else branch and redraws the grid's gift
	 * cell.
	 */
	private void loadGiftHistory() {
		List<GiftHistory> list=SocialManager.getInstance().getGiftHistory(MoplusApp.getMyUserId());
		if(list==null)
		{
			SocialManager.getInstance().requestGiftHistory(MoplusApp.getMyUserId());
		}
		else {
			specialAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Needs both the profile and the head view, and with either missing the avatar is left as it
	 * is; def_headicon is passed to the loader as the fallback image.
	 */
	private void loadAvatar() {
		if (myProfile == null || headIcon == null)
			return;

		ImageLoader.getInstance().displayImage(headIcon,
				myProfile.getAvatorUrl(), R.drawable.def_headicon, null, 0, 0);
	}

	@Override
	public void onPreCreate() {
		DebugLog.log("WndInitView start.");
		// initWindow sets up the layout, so it must run before every findViewById below.
		initWindow(defaultMode, R.layout.uimyinfo);

		shouldShowTips=false;

		setTitleResWithClick(R.string.more, (View.OnClickListener) null);

		ImageButton RightButton = setTitleButton(
				R.drawable.ui_setting_right_icon, View.VISIBLE, R.id.RightButton);

		// First read of the cached profile, used below for the VIP text and by the click handler;
		// it is read again at the end of this method and on each resume.
		myProfile = AppLogicManager.getInstance().getCurrentInfo();
		headIcon = (ImageView) findViewById(R.id.myhead_icon);

		// One listener instance serves the title button and most rows, so they share its index
		// field; the VIP row is given an instance of its own further down.
		SettingClickListener clickListener = new SettingClickListener();
		RightButton.setOnClickListener(clickListener);

		myInfoLayout = (RelativeLayout) findViewById(R.id.more_my_info);
		myInfoLayout.setOnClickListener(clickListener);
		numberLayout = (RelativeLayout) findViewById(R.id.more_number);
		numberLayout.setOnClickListener(clickListener);
		moneyManagerLayout = (RelativeLayout) findViewById(R.id.more_money_manager);
		moneyManagerLayout.setOnClickListener(clickListener);
	
		findViewById(R.id.free_get_ub).setOnClickListener(clickListener);
		findViewById(R.id.my_group_view).setOnClickListener(clickListener);
		findViewById(R.id.theme_manager).setOnClickListener(clickListener);
		findViewById(R.id.emoj_manager).setOnClickListener(clickListener);
		themeContent = (TextView) findViewById(R.id.theme_content);
		themeTitle = (TextView) findViewById(R.id.theme_title);
		emojTitle = (TextView) findViewById(R.id.emoj_title);

		myNameText = (TextView) findViewById(R.id.uisetting_myname);
		chatRoomContent = (TextView) findViewById(R.id.uisetting_chatroom_content);
		chatRoomLabel = (TextView) findViewById(R.id.more_chatroom_label);
		chatRoomOnline = (TextView) findViewById(R.id.uisetting_chatroom_online);
		chatRoomLayout = (RelativeLayout) findViewById(R.id.rl_chatroom);
		chatRoomLayout.setVisibility(View.VISIBLE);
		chatRoomLayout.setOnClickListener(clickListener);
		stateLocationLayout = (RelativeLayout) findViewById(R.id.state_location);
		stateLocationLayout.setOnClickListener(clickListener);
		
		uMoneyContent = (TextView) findViewById(R.id.umoney_content);
		uMoneyTitle = (TextView) findViewById(R.id.umoney_title);
		
		TextView newApps = (TextView) findViewById(R.id.more_new_apps);
		newApps.setOnClickListener(clickListener);
		
		RelativeLayout official_event_view = (RelativeLayout) findViewById(R.id.official_event_view);
		official_event_view.setOnClickListener(clickListener);		
		
		 TextView youjiaevent = (TextView) findViewById(R.id.official_event);
		 // Badge on the official event row while the AppPrefs flag is set; clicking the row clears
		 // the flag.
		 if (AppPrefs.isOfficialEventCheck()) {
		 youjiaevent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				 R.drawable.badgeview_bg, 0);
		 }else {
			 youjiaevent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					 0, 0);
		}
				
		findViewById(R.id.vip_manager).setOnClickListener(new SettingClickListener());
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.share));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		

		TextView vip_content = (TextView) findViewById(R.id.vip_content);

		// Only the non-VIP text comes from the profile here; the VIP text waits for a status
		// answer in onAfterResume or onVipInquired.
		if (myProfile != null && myProfile.getIsvip() == 0) {
			vip_content.setText(R.string.updatevip);
		}

		MyGridView specialView = (MyGridView) findViewById(R.id.setting_special_view);
		specialAdapter = new SpecialAdapter(this);
		specialView.setAdapter(specialAdapter);

		specialView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow SpecialAdapter's cells: 0 photos, 1 gifts, 2 follows, 3 fans;
				// both 2 and 3 open the friend list with a different type argument.
				if (position == 0) {
					PageNavigator.openPhotoList(MoplusApp.getMyUserId()+"","0");
				} else if (position == 1) {
					PageNavigator.openPageById("mygifts");
				} else if (position == 2 || position == 3) {
					// Example: position 3 makes position==2 false, so the second argument is 2 +
					// "" = "2"; position 2 gives "1".
					PageNavigator.openFriendList(MoplusApp.getMyUserId()+"",(position==2?1:2)+"");
				}
			}
		});

		DebugLog.log("WndInitView end.");
		
		PayManager.getInstance().requestProducts();
		myProfile = AppLogicManager.getInstance().getCurrentInfo();
		// No cached profile yet: ask for it. UserDataListener.onUserResult rereads it and redraws
		// balance, avatar, nickname and grid when an answer for the own id comes back.
		if(myProfile==null){
			SocialManager.getInstance().requestProfileById(MoplusApp.getMyUserId());
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		// Only onAccountsLoaded acts. Once the account list is known, checkDailyPrompt runs again,
		// so a prompt skipped while the list was still null can appear then.
		LoginManager.getInstance().setLoginObserver(new LoginObserver() {
			@Override
			public void onAccountsLoaded(int errNo, List<AccountInfo> accounts) {
				checkDailyPrompt();
			}

			@Override
			public void onPhoneLoginResult(int errNo) {
			}

			@Override
			public void onOpenLoginResult(int errNo) {
			}

			@Override
			public void onDeviceCheckResult(int errNo) {
			}

			@Override
			public void onResetPasswordResult(int errNo) {
			}
		});
		if (userListener == null) {
			userListener = new UserDataListener();
		}
		SocialManager.getInstance().setListener(userListener);
		if (chatRoomListener == null) {
			chatRoomListener = new ChatRoomListener();
		}
		ChatroomManager.getInstance().setObserver(chatRoomListener);
		if (crShowListener == null) {
			crShowListener = new CrShowListener();
		}
		cn.lorlalin.moplusand.logic.chatroom.UserActionManager.getInstance().setObserver(crShowListener);
		if (vipListener == null) {
			vipListener = new VipChangeListener();
		}
		UserActionManager.getInstance().setVipListener(vipListener);
		refreshListener = new RefreshListener();
		SocialManager.getInstance().setChangeListener(refreshListener);
		pointListener=  new  PointCallback();
		PayManager.getInstance().setListener(pointListener);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Each manager is given null so it no longer calls into this page; every field is nulled
		// first and that null is what gets passed on.
		LoginManager.getInstance().setLoginObserver((LoginObserver) null);
		userListener = null;
		SocialManager.getInstance().setListener(userListener);
		chatRoomListener = null;
		ChatroomManager.getInstance().setObserver(chatRoomListener);
		crShowListener = null;
		cn.lorlalin.moplusand.logic.chatroom.UserActionManager.getInstance().setObserver(crShowListener);
		vipListener = null;
		UserActionManager.getInstance().setVipListener(vipListener);
		refreshListener = null;
		SocialManager.getInstance().setChangeListener(refreshListener);
		pointListener = null;
		PayManager.getInstance().setListener(pointListener);

	}

	@Override
	protected void onAfterResume() {
		DebugLog.log("WndInitView start.");
		// the own info as the app holds it now: a payment, a task or a new avatar may have changed it
		myProfile = AppLogicManager.getInstance().getCurrentInfo();

		loadAvatar();
		updateNickname();
		updateUplusId();
		refreshPhotos();
		loadGiftHistory();
		updateThemeRow();
		updateEmojBadge();
		
		// A missing profile shows a balance of 0.
		updateUMoney(myProfile!=null?myProfile.getPoint():0);
		updateGroupCount();

		// A cached VIP answer is shown at once. A fresh request follows either way, and its answer
		// is drawn by VipChangeListener.onVipInquired.
		VipInquiryResponse resp = UserActionManager.getInstance().getVipInfo(MoplusApp.getMyUserId());
		if (resp != null) {
			updateVipStatus(resp);
		}
		UserActionManager.getInstance().requestVipInfo(MoplusApp.getMyUserId()+"");

		if (ChannelUtil.isTestMode()) {
			findViewById(R.id.more_new_apps).setVisibility(View.GONE);
		}

		// updateChatRoomRow returns false on every path, so chat room info is requested on every
		// resume. The result comes back through ChatRoomListener.onInfoResult, which redraws this
		// row.
		if (!updateChatRoomRow()) {
			loadChatRoomInfo();
		}

		// Runs on whatever account list is cached now; the account query at the end of this method
		// can run it again through onAccountsLoaded.
		checkDailyPrompt();

		// Groups are requested only when none are cached; until an answer comes, updateGroupCount
		// above shows 0.
		if (SocialManager.getInstance().getGroups(MoplusApp.getMyUserId()) == null) {
			SocialManager.getInstance().requestGroups(MoplusApp.getMyUserId(),
					null);
		}
		ShareUrlManager.getInstance().prefetchUrl(MoplusApp.getMyUserId(), ShareUrlManager.PAGE_HOMEPAGE);


		// User stats are requested on every resume, while the grid is redrawn at once from cached
		// stats, with 0 for follows and fans when none are cached.
		SocialManager.getInstance().requestUserStats(MoplusApp.getMyUserId());
		specialAdapter.notifyDataSetChanged();

		String myUid = MoplusApp.getMyUserId()+"";
		List<AccountInfo> accounts = LoginManager.getInstance().getAccounts(
				myUid);
		// A missing or empty list triggers a query; the observer set in onPrepare then runs
		// checkDailyPrompt.
		if (accounts == null || accounts.size() == 0)
			LoginManager.getInstance().queryAccounts(myUid);
		DebugLog.log("WndInitView end.");
	}

	/**
	 * Shows dialog 1 at most once per day bucket. A null account list means not loaded and shows
	 * nothing; only a loaded, empty list counts. Each timestamp becomes a day count rounded up
	 * over 86,400,000 ms days. Example: now = 129,600,000 leaves a remainder, so curDays = 2; a
	 * stored 43,200,000 gives lastDays = 1; the difference of 1 shows the dialog. A stored 0
	 * always shows it.
	 */
	private void checkDailyPrompt() {
		List<AccountInfo> accounts = LoginManager.getInstance().getAccounts(
				"" + AppPrefs.getUserIdMe());
		if (accounts != null && accounts.size() == 0) {
			long curTimeStamp = AppUtils.getNowMillis();
			long lastTimeStamp = AppPrefs.getNoBoundTime();
			long curDays = curTimeStamp / (24 * 3600 * 1000L);
			if (curTimeStamp % (24 * 3600 * 1000L) != 0) {
				curDays++;
			}
			long lastDays = lastTimeStamp / (24 * 3600 * 1000L);
			if (lastTimeStamp % (24 * 3600 * 1000L) != 0) {
				lastDays++;
			}
			if (lastTimeStamp == 0 || (curDays - lastDays != 0)) {
				showDialog(1);
				// Saving now as the baseline makes later checks in the same bucket see a
				// difference of 0 and stay silent.
				AppPrefs.setNoBoundTime(curTimeStamp);
			}
		}
	}

	/**
	 * Counts the cached groups of the own id, or shows 0 while none are cached.
	 */
	private void updateGroupCount() {
		List<GroupInfo> list = SocialManager.getInstance().getGroups(MoplusApp.getMyUserId());
		TextView countText = ((TextView) findViewById(R.id.uisetting_mygroup_count));
		countText.setText(String.format(
				getString(R.string.setting_groupcount_str), (list != null ? list
						.size() : 0)));

	}


	/**
	 * Dialog for id 1: OK closes it and opens the myaccount page, Cancel only closes it. It is
	 * built through onCreateDialog, and the Activity reuses it on later showDialog(1) calls.
	 */
	private Dialog createNoSsoDialog() {
		CustomDialog.Builder b = new CustomDialog.Builder(this);
		b.setTitle(R.string.hint);
		b.setMessage(R.string.no_sso_bound);
		b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				PageNavigator.openPageById("myaccount");
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		return b.create();
	}

	/**
	 * Balance text is " %,d " followed by the umoney label, so 12345 becomes " 12,345 " plus the
	 * label, with the grouping mark taken from the default locale. The title keeps its badge while
	 * PayManager's isGotten is false or the more-pay flag in AppPrefs is set.
	 */
	private void updateUMoney(int nPoint) {
	String	strContent = " %,d "
				+ getString(R.string.userinfo_umoney);
	String money = String.format(strContent, nPoint);
		uMoneyContent.setText(money);
		if(!PayManager.getInstance().isGotten() || AppPrefs.isMorePayCheck()){
			uMoneyTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.badgeview_bg, 0);
		}else{
			uMoneyTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void updateNickname() {
		boolean isHeadNotpass = AppLogicManager.getInstance().isHeadRejected();
		boolean isIntroOk = AppLogicManager.getInstance().hasIntroduction();
		boolean isNewUser = AppLogicManager.getInstance().isProfileIncomplete();
		boolean haveHead = AppLogicManager.getInstance().hasHeadStatus();
		// Checks run in the order missing head, rejected head, missing introduction, incomplete
		// profile, and the first one that applies picks the hint, always with a badge. An
		// incomplete profile with a head present also shows setnohead. Only when all checks pass
		// is the nickname shown, or empty text if the profile or nickname is null.
		if (isHeadNotpass || !isIntroOk || isNewUser || !haveHead) {
			if (!haveHead) {
				myNameText.setText(R.string.setnohead);
			} else if (isHeadNotpass) {
				myNameText.setText(R.string.setheadnopass);
			} else if (!isIntroOk) {
				myNameText.setText(R.string.setsing);
			} else if (isNewUser) {
				myNameText.setText(R.string.setnohead);
			}
			myNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.badgeview_bg), null);
		} else {
			myNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			if (myProfile != null && myProfile.getNickname() != null) {
				myNameText.setText(myProfile.getNickname());
			} else {
				myNameText.setText("");
			}
		}
	}

	/**
	 * Closes the page on click.
	 */
	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			finish();
		}
	}

	/**
	 * The ID row is the userinfo_uplusid label followed directly by the numeric own id, with no
	 * separator; the view is looked up again on each call.
	 */
	private void updateUplusId() {
		uplusIdText = (TextView) findViewById(R.id.uisetting_uplusid_content);
		String usrnum = getResources().getString(R.string.userinfo_uplusid);
		uplusIdText.setText(usrnum + MoplusApp.getMyUserId());
	}

	/**
	 * Same cache-or-request pattern as loadGiftHistory for album 0. A cached list, even an empty
	 * one, only redraws the photo cell; a null list sends requestAlbum, and onAlbumResult calls
	 * back here once photos exist.
	 */
	private void refreshPhotos() {
		List<PhotoInfo> list = SocialManager.getInstance().getAlbumPhotos(
				MoplusApp.getMyUserId(), 0);

		if (list != null) {
			specialAdapter.notifyDataSetChanged();
		}else {
			SocialManager.getInstance().requestAlbum(MoplusApp.getMyUserId(), 0);
		}


	}

	/**
	 * Redraws the chat room row only when a load for the own id reports resultCode 1; other users
	 * and other codes are ignored, and message results are not used.
	 */
	class ChatRoomListener implements ChatroomObserver {
		@Override
		public void onInfoResult(int resultCode, int userId) {
			if (userId == MoplusApp.getMyUserId() && resultCode == 1) {
				updateChatRoomRow();
			}
		}

		@Override
		public void onMessagesResult(int resultCode, int roomId) {
		}
	}

	/**
	 * Two events act here. A detail result for the own id with situation 0 to 2 rewrites the chat
	 * room text and clears its icon. onAvatarUpdated redraws the whole row, which picks up the
	 * avatar badge. Every boolean callback returns false.
	 */
	class CrShowListener implements cn.lorlalin.moplusand.logic.chatroom.UserActionManager.UserActionObserver {
		@Override
		public void onDetailResult(int resultCode, int userId, int situation,
				String statusInfo, String name, String url) {
			if (userId == MoplusApp.getMyUserId() && resultCode == 1
					&& situation >= 0 && situation <= 2) {
				chatRoomContent.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, null);
				// Situations 0 and 1 show the same default text and 2 shows the ing text; values
				// outside 0..2 were filtered out by the check above.
				if (situation == 0) {
					chatRoomContent
							.setText(getString(R.string.space_crshow_no_btntext_owner_succ));
				} else if (situation == 1) {
					chatRoomContent.setText(R.string.space_crshow_no_btntext_owner_succ);
				} else {
					chatRoomContent.setText(R.string.space_crshow_no_btntext_owner_ing);
				}
			}
		}

		@Override
		public void onMobileResult(int result) {
		}

		@Override
		public void onRoomResult(int result, int userId, String errinfo,
				String pic) {
		}

		@Override
		public void onEnterResult(int result, String errorText) {
		}

		@Override
		public void onRoomLeft(int result, String cid) {
		}

		@Override
		public void onMasterIdResult(int result, int newMaster) {
		}

		@Override
		public void onEventResult(int result, int userId, String errorstr) {
		}

		@Override
		public void onAvatarUpdated() {
			updateChatRoomRow();
		}

		@Override
		public void onUserInfoResult(int result, int cmdType) {
		}

		@Override
		public boolean onOwnerChanged(int event, String content) {
			return false;
		}

		@Override
		public boolean onChatRoomUpdated() {
			return false;
		}

		@Override
		public boolean onApplyUserResult() {
			return false;
		}
	}

	/**
	 * Handles SocialManager answers. Each one acts only for the own id, except onMoreResult, which
	 * redraws the group count whatever id or errno it carries.
	 */
	class UserDataListener implements OnRequestListener {

		@Override
		public void onUserResult(int userId, int errno) {
			// Runs for any errno: the profile is reread and balance, avatar, nickname and grid are
			// redrawn from what the app holds now. The adapter check covers an answer that arrives
			// before onPreCreate has created it.
			if (userId == MoplusApp.getMyUserId()) {
				myProfile = AppLogicManager.getInstance().getCurrentInfo();
				updateUMoney(myProfile!=null?myProfile.getPoint():0);	
				loadAvatar();
				updateNickname();
				if(specialAdapter!=null){
					specialAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onAlbumResult(int userId, int errno) {
			// errno 1 with at least one photo sends control to refreshPhotos, which now finds the
			// list cached and redraws the photo cell.
			if (userId == MoplusApp.getMyUserId() && errno == 1) {
				List<PhotoInfo> list = SocialManager.getInstance()
						.getAlbumPhotos(MoplusApp.getMyUserId(), 0);
				if (list != null && list.size() > 0) {
					refreshPhotos();
				}
			}
		}

		@Override
		public void onFollowResult(int userId, int errno) {

		}

		@Override
		public void onMoreResult(int userId, int errno, boolean isActive) {
			updateGroupCount();
		}

		@Override
		public void onCateResult(int userId, int errno, String name) {
			// A successful answer for the own id redraws all four grid cells.
			if (errno == 1&&userId==MoplusApp.getMyUserId()) {
				specialAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onGiftHistoryResult(int userId, int errno) {
			// errno 1 with a non-empty list calls loadGiftHistory, which finds the list cached and
			// redraws the gift cell instead of requesting again.
			if(userId==MoplusApp.getMyUserId()&&errno==1){
				List<GiftHistory> list = SocialManager.getInstance()
						.getGiftHistory(MoplusApp.getMyUserId());
				if (list != null && list.size() > 0) {
					loadGiftHistory();
				}
			}
		}

		@Override
		public void onBigGiftResult(int userId, int errno) {
		}
	}

	/**
	 * Any change SocialManager reports redraws the four grid cells; per-user changes are ignored.
	 */
	class RefreshListener implements OnChangeListener {
		@Override
		public void onChanged() {
			specialAdapter.notifyDataSetChanged();
		}

		@Override
		public void onChangedUser(int userId) {
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		// Only id 1 is known; any other id returns null.
		switch (id) {
		case 1:
			dialog = createNoSsoDialog();
			break;
		}

		return dialog;
	}

	@Override
	public void onBeforeDestroy() {

		// Stops the chat room animation only if it is running, and cancels a pending toast so it
		// is not left showing after the page is gone.
		if (chatRoomAnim != null && chatRoomAnim.isRunning()) {
			chatRoomAnim.stop();
		}

		if (pendingToast != null) {
			pendingToast.cancel();
			pendingToast = null;
		}

		if (promptDialog != null) {
			promptDialog = null;
		}
	}

	@Override
	protected void onTitleDoubleTap() {
		// Moves to the top on a title double-tap: if fullScroll reports it did not handle the
		// move, smoothScrollTo(0, 0) is used, and a layout without the scroll view does neither.
		ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
		if (scroll != null) {
			if (!scroll.fullScroll(ScrollView.FOCUS_UP)) {
				scroll.smoothScrollTo(0, 0);
			}
		}
	}

	/**
	 * Only onVipInquired acts; list loads are ignored.
	 */
	class VipChangeListener implements VipListener {

		@Override
		public void onVipListLoaded(int errNo, VipItem[] vipitems) {

		}

		@Override
		public void onVipInquired(int errNo, int userId) {
			// On errNo 1 for the own id the cached answer is read back and drawn; a null cache
			// leaves the row unchanged.
			if (errNo == 1 && userId == MoplusApp.getMyUserId()) {
				VipInquiryResponse info = UserActionManager.getInstance()
						.getVipInfo(userId);
				if (info != null) {
					updateVipStatus(info);
				}
			}
		}
	}

	class SettingClickListener implements View.OnClickListener {

		/**
		 * Position in openNextPage's list for this listener instance; starts at 0, grows by one
		 * per call and is never reset.
		 */
		private int index = 0;

		// Opens the next entry of a fixed list of jump targets on each call.
		private void openNextPage() {
			// The list is rebuilt on every call with the same 39 fixed entries in the same order,
			// each a page id plus an optional argument map whose values may be null; only the
			// entry at index is opened.
			List<JumpUiInfo> jumps = new ArrayList<JumpUiInfo>();
			JumpUiInfo hall = new JumpUiInfo();
			hall.page_id = "tab";
			HashMap<String, String> paramMap8 = new HashMap<String, String>();
			paramMap8.put("index", "0");
			hall.arguments = paramMap8;
			jumps.add(hall);

			JumpUiInfo hall2 = new JumpUiInfo();
			hall2.page_id = "hall";
			HashMap<String, String> paramMap7 = new HashMap<String, String>();
			paramMap7.put("default_text", "哈哈哈");
			paramMap7.put("link", null);
			paramMap7.put("is_top", "1");
			hall2.arguments = paramMap7;
			jumps.add(hall2);

			JumpUiInfo hall3 = new JumpUiInfo();
			hall3.page_id = "notice";
			HashMap<String, String> paramMap6 = new HashMap<String, String>();
			paramMap6.put("type", "0");
			hall3.arguments = paramMap6;
			jumps.add(hall3);

			JumpUiInfo jumpUiInfo1 = new JumpUiInfo();
			jumpUiInfo1.page_id = "myspace";
			jumps.add(jumpUiInfo1);

			JumpUiInfo jumpUiInfo2 = new JumpUiInfo();
			jumpUiInfo2.page_id = "myspace_edit";
			jumps.add(jumpUiInfo2);

			JumpUiInfo jumpUiInfo2art2 = new JumpUiInfo();
			jumpUiInfo2art2.page_id = "space";
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("user_id", "81860");
			jumpUiInfo2art2.arguments = paramMap;
			jumps.add(jumpUiInfo2art2);

			JumpUiInfo jumpUiInfo3 = new JumpUiInfo();
			jumpUiInfo3.page_id = "ps_user";
			HashMap<String, String> paramMap2 = new HashMap<String, String>();
			paramMap2.put("user_id", "81860");
			paramMap2.put("photo_url", null);
			jumpUiInfo3.arguments = paramMap2;
			jumps.add(jumpUiInfo3);

			JumpUiInfo jumpUiInfo4 = new JumpUiInfo();
			jumpUiInfo4.page_id = "photolist";
			HashMap<String, String> paramMap3 = new HashMap<String, String>();
			paramMap3.put("user_id", "81860");
			jumpUiInfo4.arguments = paramMap3;
			jumps.add(jumpUiInfo4);

			JumpUiInfo jumpUiInfo5 = new JumpUiInfo();
			jumpUiInfo5.page_id = "photolist_act";
			HashMap<String, String> paramMap4 = new HashMap<String, String>();
			paramMap4.put("cr_id", "12");
			jumpUiInfo5.arguments = paramMap4;
			jumps.add(jumpUiInfo5);

			JumpUiInfo jumpUiInfo6 = new JumpUiInfo();
			jumpUiInfo6.page_id = "group";
			HashMap<String, String> paramMap5 = new HashMap<String, String>();
			paramMap5.put("group_id", "46513");
			jumpUiInfo6.arguments = paramMap5;
			jumps.add(jumpUiInfo6);

			JumpUiInfo jumpUiInfo6arg1 = new JumpUiInfo();
			jumpUiInfo6arg1.page_id = "group_edit";
			HashMap<String, String> paramMap6arg = new HashMap<String, String>();
			paramMap6arg.put("group_id", "46513");
			jumpUiInfo6arg1.arguments = paramMap6arg;
			jumps.add(jumpUiInfo6arg1);

			JumpUiInfo jumpUiInfo6arg2 = new JumpUiInfo();
			jumpUiInfo6arg2.page_id = "group_create";
			jumps.add(jumpUiInfo6arg2);

			JumpUiInfo jumpUiInfo6arg3 = new JumpUiInfo();
			jumpUiInfo6arg3.page_id = "group_mem";
			HashMap<String, String> paramMap6arg3 = new HashMap<String, String>();
			paramMap6arg3.put("group_id", "46513");
			jumpUiInfo6arg3.arguments = paramMap6arg3;
			jumps.add(jumpUiInfo6arg3);

			JumpUiInfo jumpUiInfo6arg4 = new JumpUiInfo();
			jumpUiInfo6arg4.page_id = "group_setting";
			HashMap<String, String> paramMap6arg4 = new HashMap<String, String>();
			paramMap6arg4.put("group_id", "46513");
			jumpUiInfo6arg4.arguments = paramMap6arg4;
			jumps.add(jumpUiInfo6arg4);

			JumpUiInfo jumpUiInfo6arg5 = new JumpUiInfo();
			jumpUiInfo6arg5.page_id = "group_invite";
			HashMap<String, String> paramMap6arg5 = new HashMap<String, String>();
			paramMap6arg5.put("group_id", "46513");
			jumpUiInfo6arg5.arguments = paramMap6arg5;
			jumps.add(jumpUiInfo6arg5);

			JumpUiInfo jumpUiInfo7 = new JumpUiInfo();
			jumpUiInfo7.page_id = "badge";
			HashMap<String, String> paramMap7arg = new HashMap<String, String>();
			paramMap7arg.put("user_id", "81860");
			jumpUiInfo7.arguments = paramMap7arg;
			jumps.add(jumpUiInfo7);

			JumpUiInfo jumpUiInfo8 = new JumpUiInfo();
			jumpUiInfo8.page_id = "mygifts";

			jumps.add(jumpUiInfo8);

			JumpUiInfo jumpUiInfo8arg2 = new JumpUiInfo();
			jumpUiInfo8arg2.page_id = "gift";
			HashMap<String, String> paramMap8arg2 = new HashMap<String, String>();
			paramMap8arg2.put("user_id", "81860");
			paramMap8arg2.put("uucid", null);
			paramMap8arg2.put("is_secret", "1");
			jumpUiInfo8arg2.arguments = paramMap8arg2;
			jumps.add(jumpUiInfo8arg2);

			JumpUiInfo jumpUiInfo9 = new JumpUiInfo();
			jumpUiInfo9.page_id = "chat";
			HashMap<String, String> paramMap9 = new HashMap<String, String>();
			paramMap9.put("user_id", "81860");

			jumpUiInfo9.arguments = paramMap9;
			jumps.add(jumpUiInfo9);

			JumpUiInfo jumpUiInfo9arg = new JumpUiInfo();
			jumpUiInfo9arg.page_id = "group_chat";
			HashMap<String, String> paramMap9arg = new HashMap<String, String>();
			paramMap9arg.put("group_id", "46513");

			jumpUiInfo9arg.arguments = paramMap9arg;
			jumps.add(jumpUiInfo9arg);

			JumpUiInfo jumpUiInfo10 = new JumpUiInfo();
			jumpUiInfo10.page_id = "cr";
			HashMap<String, String> paramMap10 = new HashMap<String, String>();
			paramMap10.put("user_id", "81860");
			jumpUiInfo10.arguments = paramMap10;
			jumps.add(jumpUiInfo10);

			JumpUiInfo jumpUiInfo11 = new JumpUiInfo();
			jumpUiInfo11.page_id = "friend";
			HashMap<String, String> paramMap11 = new HashMap<String, String>();
			paramMap11.put("index", "0");

			jumpUiInfo11.arguments = paramMap11;
			jumps.add(jumpUiInfo11);

			JumpUiInfo jumpUiInfo12 = new JumpUiInfo();
			jumpUiInfo12.page_id = "ub";
			jumps.add(jumpUiInfo12);

			JumpUiInfo jumpUiInfo13 = new JumpUiInfo();
			jumpUiInfo13.page_id = "ub_free";
			jumps.add(jumpUiInfo13);

			JumpUiInfo jumpUiInfo14 = new JumpUiInfo();
			jumpUiInfo14.page_id = "vip";
			jumps.add(jumpUiInfo14);

			JumpUiInfo jumpUiInfo15 = new JumpUiInfo();
			jumpUiInfo15.page_id = "vip_other";
			HashMap<String, String> paramMap15 = new HashMap<String, String>();
			paramMap15.put("user_id", "81860");
			jumpUiInfo15.arguments = paramMap15;
			jumps.add(jumpUiInfo15);

			JumpUiInfo jumpUiInfo16 = new JumpUiInfo();
			jumpUiInfo16.page_id = "ub_invite";
			jumps.add(jumpUiInfo16);

			JumpUiInfo jumpUiInfo17 = new JumpUiInfo();
			jumpUiInfo17.page_id = "myaccount";
			jumps.add(jumpUiInfo17);

			JumpUiInfo jumpUiInfo18 = new JumpUiInfo();
			jumpUiInfo18.page_id = "phone";
			HashMap<String, String> paramMap18 = new HashMap<String, String>();
			paramMap18.put("default_number", "13800000000");
			jumpUiInfo18.arguments = paramMap18;
			jumps.add(jumpUiInfo18);

			JumpUiInfo jumpUiInfo19 = new JumpUiInfo();
			jumpUiInfo19.page_id = "setting";
			jumps.add(jumpUiInfo19);

			JumpUiInfo jumpUiInfo20 = new JumpUiInfo();
			jumpUiInfo20.page_id = "msgnotice";
			jumps.add(jumpUiInfo20);

			JumpUiInfo jumpUiInfo21 = new JumpUiInfo();
			jumpUiInfo21.page_id = "about";
			jumps.add(jumpUiInfo21);

			JumpUiInfo jumpUiInfo22 = new JumpUiInfo();
			jumpUiInfo22.page_id = "wel";
			jumps.add(jumpUiInfo22);

			JumpUiInfo jumpUiInfo23 = new JumpUiInfo();
			jumpUiInfo23.page_id = "add";
			jumps.add(jumpUiInfo23);

			JumpUiInfo jumpUiInfo24 = new JumpUiInfo();
			jumpUiInfo24.page_id = "history";
			jumps.add(jumpUiInfo24);

			JumpUiInfo jumpUiInfo25 = new JumpUiInfo();
			jumpUiInfo25.page_id = "web";
			HashMap<String, String> paramMap25 = new HashMap<String, String>();
			paramMap25.put("url", "www.sohu.com");
			paramMap25.put("is_token", "0");
			paramMap25.put("title", "友加");

			jumpUiInfo25.arguments = paramMap25;
			jumps.add(jumpUiInfo25);

			JumpUiInfo jumpUiInfo27 = new JumpUiInfo();
			jumpUiInfo27.page_id = "rank";
			HashMap<String, String> paramMap27 = new HashMap<String, String>();
			paramMap27.put("main_url", ApiUrls.allGroupsAltUrl);
			paramMap27.put("content_url", ApiUrls.topListAltUrl);
			jumpUiInfo27.arguments = paramMap27;
			jumps.add(jumpUiInfo27);

			JumpUiInfo jumpUiInfo30 = new JumpUiInfo();
			jumpUiInfo30.page_id = "share";
			HashMap<String, String> paramMap30 = new HashMap<String, String>();
			paramMap30.put("edit", "1");
			paramMap30.put("title", "啦啦啦");
			paramMap30.put("text", "友加就是爽啊");
			paramMap30.put("url", "www.sohu.com");
			paramMap30.put("resurl", null);
			paramMap30.put("source", "0");
			paramMap30.put("shareid", "6");
			jumpUiInfo30.arguments = paramMap30;
			jumps.add(jumpUiInfo30);

			JumpUiInfo jumpUiInfo31 = new JumpUiInfo();
			jumpUiInfo31.page_id = "login";		
			jumps.add(jumpUiInfo31);
			// Post-increment: the first call opens entry 0, the tab page with index "0", and
			// leaves index at 1 so the next call opens the hall entry; once index reaches 39, get
			// throws IndexOutOfBoundsException.
			PageNavigator.openPage(jumps.get(index++));
		}

		public void onClick(View v) {
			// For these row ids, when isMaleUser returns true the dialog from showBlackUserDialog
			// is shown and the click stops here, before the switch below.
			if (v.getId() == R.id.more_my_info
					|| v.getId() == R.id.more_number
					|| v.getId() == R.id.more_money_manager
					|| v.getId() == R.id.mypayplan
					|| v.getId() == R.id.official_event_view
					|| v.getId() == R.id.more_new_apps) {
				if (AppLogicManager.getInstance().isMaleUser()) {
					if (noSsoDialog == null) {
						noSsoDialog = showBlackUserDialog();
					} else {
						if (noSsoDialog != null && !noSsoDialog.isShowing()) {
							noSsoDialog.show();
						}
					}
					return;
				}
			}
			switch (v.getId()) {
			case R.id.RightButton:
				PageNavigator.openPageById("setting");
				break;
			case R.id.more_number:
				PageNavigator.openPageById("myaccount");
				break;
			case R.id.more_my_info:
				
				// With a null profile the click does nothing; an exception thrown while opening
				// the space page is caught and the click ends without any other effect.
				try {			
					if (myProfile != null)
						PageNavigator.openSpacePage(myProfile);
					
					
				} catch (Exception e) {
				}
				break;
			case R.id.rl_chatroom:
				PageNavigator.openChatRoomPage(MoplusApp.getMyUserId());
				break;
			case R.id.my_group_view:
				// The group list jump carries the own id as a string under user_id.
				JumpUiInfo info=new JumpUiInfo();
				info.page_id="group_list";
				HashMap<String,String> requestParams = new HashMap<String,String>();
				requestParams.put("user_id", MoplusApp.getMyUserId()+"");
				info.arguments = requestParams;
				PageNavigator.openPage(info);
				break;
			case R.id.more_money_manager:
				PageNavigator.openPageById("ub");
				break;
			case R.id.free_get_ub:
				PageNavigator.openPageById("ub_free");
				break;
			case R.id.emoj_manager:
				// Marks the emoji store as visited. updateEmojBadge drops the badge on the next resume.
				AppPrefs.setEmojStoreClicked(true);
				PageNavigator.openPageById("emoj_store");
				break;
			case R.id.theme_manager:
				// Marks the theme store as visited. updateThemeRow drops the badge on the next
				// resume.
				AppPrefs.setThemeStoreClicked(true);
				PageNavigator.openPageById("theme_store");
				break;
			case R.id.vip_manager:
				PageNavigator.openPageById("vip");
				break;	
			case R.id.official_event_view:
				// The flag is cleared first, so the check below takes the else branch and removes
				// the badge at once, before the official event web page opens with the own id.
				AppPrefs.setOfficialEventCheck(false);
				TextView youjiaevent = (TextView) findViewById(R.id.official_event);
			 if (AppPrefs.isOfficialEventCheck()) {
			 youjiaevent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					 R.drawable.badgeview_bg, 0);
			 }else {
				 youjiaevent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						 0, 0);
					}
				PageNavigator
						.openWebPage(getString(R.string.official_event),
								ApiUrls.groupOfficialUrl,  MoplusApp.getMyUserId()+"", true);
				break;	
			case R.id.state_location:
				PageNavigator.openPageById("loc");
				break;
			case R.id.more_new_apps:
				PageNavigator.openWebPage(getString(R.string.more_apps),
						ApiUrls.groupGameUrl, MoplusApp.getMyUserId()+"", true);
				break;			
			default:
				break;
			}
		}
	}

	/**
	 * Fixed four-cell stats grid. Each cell reads its number from SocialManager's cache when it is
	 * drawn, so notifyDataSetChanged is how newly loaded data reaches the screen.
	 */
	public class SpecialAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public SpecialAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			// Item and id are both just the position, since every cell is identified only by its
			// place in the grid.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// A new cell is inflated without a parent, given the setting background, and its views
			// are kept in a ViewHolder tag; recycled cells take the views from that tag.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.space_special_info_listitem, null);
				convertView.findViewById(R.id.rl_special).setBackgroundResource(R.drawable.setting_info_btn_bg);
				mHolder.valueText = (TextView) convertView
						.findViewById(R.id.space_sp_info_listitem_value_tv);
				mHolder.nameText = (TextView) convertView
						.findViewById(R.id.space_sp_info_listitem_name);
				mHolder.separator = convertView.findViewById(R.id.separate);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			switch (position) {
			case 0:
				List<PhotoInfo> listPhoto = SocialManager.getInstance()
						.getAlbumPhotos(MoplusApp.getMyUserId(), 0);
				if (listPhoto != null) {
					mHolder.valueText.setText(listPhoto.size() + "");
				} else {
					mHolder.valueText.setText("0");
				}
				mHolder.nameText.setText(getString(R.string.userinfo_img));
				mHolder.separator.setVisibility(View.VISIBLE);
				break;
			case 1:
				List<GiftHistory> listGift = SocialManager.getInstance()
						.getGiftHistory(MoplusApp.getMyUserId());
				// The gift cell shows getGiftHistoryCount rather than the list size, but only once
				// the history list is cached; before that it reads 0.
				int count = SocialManager.getInstance().getGiftHistoryCount(
						MoplusApp.getMyUserId());
				if (listGift != null) {
					mHolder.valueText.setText(count + "");
				} else {
					mHolder.valueText.setText("0");
				}
				mHolder.nameText.setText(R.string.space_gift);
				mHolder.separator.setVisibility(View.VISIBLE);
				break;
			case 2:
				UserStats data = SocialManager.getInstance().getUserStats(MoplusApp.getMyUserId());
				mHolder.valueText.setText(data != null ? data.follows + ""
						: "0");
				mHolder.nameText.setText(R.string.attention);
				mHolder.separator.setVisibility(View.VISIBLE);
				break;
			case 3:
				UserStats data_ = SocialManager.getInstance().getUserStats(MoplusApp.getMyUserId());
				mHolder.valueText.setText(data_ != null ? data_.fans + "" : "0");

				mHolder.nameText.setText(R.string.fans);
				// The fans cell is the last one, so its separator is hidden.
				mHolder.separator.setVisibility(View.GONE);
				break;

			default:
				break;
			}

			return convertView;
		}

		class ViewHolder {
			TextView valueText;
			TextView nameText;
			View separator;

		}
	}

	/**
	 * Created in onPreCreate; the callbacks that use it without a null check assume onPreCreate
	 * has already run.
	 */
	SpecialAdapter specialAdapter = null;

	/**
	 * Opens the ub page on click.
	 */
	class UbClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			PageNavigator.openPageById("ub");
		}
	}

	PointCallback pointListener =null;

	/**
	 * Only onPointPurchased acts: it redraws the balance text and its badge from the point value
	 * it reports, whatever errNo is.
	 */
	class	PointCallback implements PayListener {
		@Override
		public void onProductsLoaded(int errNo, Product[] products) {
			
		}

		@Override
		public void onCouponPurchased(int errNo, int cost) {
			
		}

		@Override
		public void onPointPurchased(int errNo, int point) {
			updateUMoney(point);
		}

		@Override
		public void onOrderResult(int errNo, OrderResponse order) {
			
		}

		@Override
		public void onPackageResult(int errNo, int userId, PackageInfo2[] info,
				String seq) {
			
		}

		@Override
		public void onProductsLoaded(Product[] info) {
			
		}

		@Override
		public void onCouponList(int errNo, CouponItem[] info) {
		}

		@Override
		public void onCouponsLoaded(CouponItem[] info) {
		}

		@Override
		public void onPayRefresh() {
			
		}
		
	}
	RoundedImageHelper extraData = null;
}
