package cn.lorlalin.moplusand.uinew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.PulseAnimator;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.DownloadManager;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ProfileManager;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PhotoGridAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PicGridAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatRoomTabProfileView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomBaseView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomMasterView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.view.AlwaysMarqueeTextView;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.LinkClickListener;
import cn.lorlalin.moplusand.uinew.widget.LinkSpan;
import cn.lorlalin.moplusand.uinew.widget.MyScollView;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles its own clicks through onClick, @-name taps from ChatRoomMessageAdapter through
 * onNameClick, and tab-0 events from ClientChatView through the ClientViewListener methods near
 * the end of the class.
 */
public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener,
		AdapterView.OnItemClickListener, ChatRoomMessageAdapter.MessageNameClickListener,
		ClientChatView.ClientViewListener {
	
	/**
	 * Gives ObjectAnimator.ofInt the "marginTop" and "height" properties on a RelativeLayout. Each
	 * setter writes into the LayoutParams cached at construction and sets them on the view again,
	 * which makes the view lay out again at the new value.
	 */
	public class MyRelativeLayout{
		private RelativeLayout view;
		private RelativeLayout.LayoutParams params;
		public MyRelativeLayout(RelativeLayout view){
			this.view = view;
			// The cast holds only while the wrapped view's parent is a RelativeLayout, because
			// getLayoutParams returns the parent's params type. The same params object is then
			// changed by every later setter, so the wrapper must be built after the view is
			// attached.
			this.params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		}
		
		public int getMarginTop(){
			return params.topMargin;
		}
		
		/**
		 * Target of the "marginTop" animations: animateButtons moves it to 8 dp when the header
		 * collapses and expandHeader moves it back to 58 dp.
		 */
		public void setMarginTop(int marginTop){
			params.topMargin = marginTop;
			view.setLayoutParams(params);
		}
		
		/**
		 * Target of the "height" animations on bodyContainer: expandPanel goes to 180 dp and
		 * expandHeader to 280 dp.
		 */
		public void setHeight(int h){
			params.height = h;
			view.setLayoutParams(params);
		}
		
		public int getHeight(){
			return params.height;
		}}


	/**
	 * Duration in milliseconds for the header collapse and expand animations, the 40 dp icon shift
	 * and the press fade; playGiftEffect runs eight times as long, 800 ms.
	 */
	private static final int DEFAULT_ANIM_DURATION = 100;


	ObjectAnimator showAnimator;

	ObjectAnimator hideAnimator;

	GiftListener vipObserver;


	ImageView expButtonIcon;

	ImageView msgMultiBackIcon;

	ImageView appIcon;

	ImageView appCloseIcon;

	TextView joinCountText;

	View moreView;

	TextView descText;

	TextView msgMultiTitle;

	EditText altInputText;

	ImageView clientAppOperateIcon;

	ImageView expandIcon;

	KeyboardLayout keyboardLayout;

	ImageView appWebUpIcon;

	/**
	 * Last keyboard state reported by keyboardLayout2's listener. It is stored before any other
	 * branch runs, and inputEdit's touch handler and openInputMethod skip opening the keyboard
	 * when it is -3.
	 */
	int pendingCount;


	/**
	 * 聊天室-底部状态按钮定义
	 */
	public static enum ButtonState {
		/**
		 * Which bottom button last opened or closed a panel. The keyboard listeners in initMenuBar
		 * and initAppViews read it to decide what to show once the keyboard state changes, and
		 * resetButtons puts it back to normal.
		 */
		exp_button_down_visible, exp_button_down_hide, opt_button_down_visible, opt_button_down_hide, normal, close
	}


	private ImageView optionButtonImage;

	private Button recordButton;

	private Button sendButton;

	private RelativeLayout bottomLayout;


	private ImageView chatIconLeft;

	private ImageView appShowImage;

	private ImageView chatIconRight;

	private ImageView extraIconImage;


	/**
	 * Tab 0 child view, created on the first onPageChanged(0). Many tab-0 callbacks call it
	 * without a null check, so they depend on that page having been shown once.
	 */
	private ClientChatView chatListView;

	/**
	 * Tab 2 child view, created on the first onPageChanged(2) and given scrollListener and
	 * scrollEdgeListener there.
	 */
	ChatroomMasterView chatMsgList;

	/**
	 * Tab 1 child view, created on the first onPageChanged(1); the profile observers check it for
	 * null before reloading a section.
	 */
	private ChatRoomTabProfileView profileView;

	private RelativeLayout bottomBar;

	private TextView distanceText;

	private RelativeLayout bottomBar2;

	/**
	 * Adapter of messageList. It holds no data of its own and reads
	 * ChatRoomOperator.getChatMessages on every getCount and getView, so notifyDataSetChanged is
	 * all a refresh needs.
	 */
	private MasterAdapter masterAdapter;


	private ImageView backgroundImage;

	private ImageView avatarImage;

	private ImageView masterAvatarFrame;


	private String masterUserIdStr;

	private EditText inputEdit;

	private PullToRefreshListView2 messageList;

	/**
	 * True while the last row of messageList is visible, set by its scroll listener; onLoaded then
	 * jumps to the last row after a late image resize so the list stays pinned.
	 */
	private boolean atBottom;

	private MessageLoadListener msgListener;

	private View optionMenuView;


	/**
	 * Wraps bottomBar so expandPanel and expandHeader can animate its height between 180 dp and
	 * 280 dp.
	 */
	private MyRelativeLayout bodyContainer;

	/**
	 * Wraps bottomLayout so its top margin can follow the header: 8 dp collapsed, 58 dp expanded.
	 */
	private MyRelativeLayout bottomPanel;

	private ImageView vipImage;

	private TextView nicknameText;

	private ImageView vipIcon;

	private LinearLayout clientAppMsgLayout;


	private RelativeLayout panelLayout;

	private RadioGroup tabGroup;

	private KeyboardLayout keyboardLayout2;

	private InputMethodManager inputMethodManager;

	/**
	 * 20 dp in pixels, computed once in onPreCreate.
	 */
	int scrollThreshold;

	/** 当前正在输入的编辑框 */
	private EditText currentInput;

	private ImageButton appEntryButton;

	private ImageButton rightButton;

	private ProfileObserver sendListener;

	private View appTopView;

	private RelativeLayout appBanner;

	View appLoadProgressView;

	private RelativeLayout appWebContainer;


	/**
	 * Set again by handleNewIntent when the master changes; loadChatRoomInfo clears it.
	 */
	private boolean firstLoad = true;


	private boolean isVisible = true;

	/**
	 * Set by a long press on inputEdit so the next ACTION_UP skips hideMenuLayer once and then
	 * clears it.
	 */
	private boolean isFirstLoad = false;


	/**
	 * @-mentions collected by onNameClick, keyed by the mentioned user's id and sent with each
	 * text message. SparseArray.append puts the value even when the key exists, so mentioning the
	 * same user again replaces the earlier entry. Cleared in onBeforeDestroy.
	 */
	SparseArray<UMessage.LinkType_t> linkTypes = new SparseArray<UMessage.LinkType_t>();

	/**
	 * Runs hideRunnable and the panel openers; removeCallbacks on this handler is how a pending
	 * panel opener is cancelled.
	 */
	Handler handler = new Handler();


	PhotoUpdateObserver userListener = null;

	UserActionManager.UserActionObserver appListener = null;

	ChatroomManager.ChatroomObserver memberEventListener = null;

	FansRankManager.RankListener photoListener = null;

	SocialManager.OnRequestListener buddyListener = null;


	/**
	 * User id of the room's master, parsed from the user_id extra and replaced by handleNewIntent.
	 * It stays 0 when no extra is present and keys every cached room and user lookup in this
	 * class.
	 */
	public int masterId = 0;


	/** 房内模式 */
	protected String fromTab = null;


	private final int colorIdxA = 3;

	private final int colorIdxB = 4;

	private final int colorIdxC = 8;

	private final int colorIdxD = 10;

	private final int colorIdxE = 11;

	private final int colorIdxF = 12;

	private long animDelay = 150L;


	/**
	 * Starts as normal; set by the expression and option buttons and read by the keyboard-state
	 * listeners.
	 */
	ButtonState buttonState = ButtonState.normal;

	/**
	 * The pending action that opens the expression bar or the option menu. It is posted at once
	 * when the keyboard is already hidden (keyboardHeight -2); otherwise the keyboard listener
	 * posts it when the keyboard reports -2.
	 */
	Runnable hideRunnable = null;

	private ImageView tipImage = null;

	private ImageView tipArrowImage = null;

	private boolean tipShown = false;


	private final int TAB1_HOMEPAGE = 1;

	private final int TAB2_CHAT = 2;

	private final int TAB3_GIFT = 3;

	private int selectedTab = 3;


	private AlwaysMarqueeTextView marqueeText = null;

	private AnimationDrawable playingAnim = null;

	private AnimationDrawable loadingAnim = null;

	/**
	 * The four theme tables below are indexed by bubbleIndex modulo their length; bubbleIndex is 0
	 * when the master's gender is 1 and 1 otherwise, so each table pairs the two choices.
	 */
	private int[] roomBgRes = new int[] { R.drawable.chatroom_blue_bg, R.drawable.chatroom_purple_bg };

	private int[] otherChatBgRes = new int[] { R.drawable.otherchat, R.drawable.otherchat_purple };

	private int[] otherChatPallRes = new int[] { R.drawable.otherchat_pall, R.drawable.otherchat_purple_pall };

	private int[] voicePlayingRes = new int[] { R.drawable.chatfrom_voice_playing,
			R.drawable.chatfrom_purple_voice_playing };

	private int themeIndex = 0;

	private boolean isRefreshing = false;

	private View lastClickView = null;


	/**
	 * Holder reused for the typing footer built in updateEditState; only msgText, headerImage and
	 * headerImagePall are filled there.
	 */
	private MasterViewHolder masterHolder = new MasterViewHolder();

	/**
	 * Last keyboard state from keyboardLayout2 (-2 or -3). It starts at -2, so the first tap on
	 * the expression or option button posts its panel at once instead of waiting for a keyboard
	 * report.
	 */
	private int keyboardHeight = -2;

	/**
	 * True while a voice recording started from the record button or the banner's voice button is
	 * in progress. Most click handlers and the bottom-bar touch listeners do nothing, or swallow
	 * the touch, while it is set.
	 */
	private boolean editMode = false;

	/**
	 * Chooses the option button's look and handler in loadChatRoomInfo: the operate icon with
	 * OptionButtonClickListener when true, the gift icon with BottomClickListener otherwise.
	 */
	private boolean hasGift = true;

	/**
	 * Copied from ChatroomInfo.avatarBg in applyRoomInfo; chooses the label of the operate
	 * dialog's last item and the event value it sends ("0" when set, "1" when not).
	 */
	private boolean isHeadSet = false;

	/**
	 * Current tab, 0 to 2; onBeforeDestroy sets it to -1 so callbacks that test for a tab do
	 * nothing afterwards.
	 */
	public int roomMode = 0;

	ExpressionItemClickListener emojiItemClickListener = new ExpressionItemClickListener();

	/**
	 * Child views ask this for the current tab instead of holding their own copy.
	 */
	private ChatStateProvider chatStateProvider = new ChatStateProvider();

	/**
	 * App shown in the banner, set by refreshAppBanner and cleared when no app is running or the
	 * master closes it; its title fills the re-create and close prompts.
	 */
	LightAppInfo lightAppInfo = null;

	/**
	 * True while the app-picker page opened by openAppLightPanel is in the banner. It is cleared
	 * when a real light app arrives, when a viewer closes the banner, or on a fresh room result.
	 */
	private boolean appCreating = false;

	private String curAppId = "";

	private String curAppUrl = "";

	private int stateNone = 0;

	private int stateUp = 1;

	private int stateDown = 2;

	private final int IU = 1;

	private final int IDLE = 2;

	ResetDialogCallback roomDialogCallback = new ResetDialogCallback();

	ApplyDialogCallback appDialogCallback = new ApplyDialogCallback();


	/**
	 * Answers child views' tab queries from roomMode, so they always see the value onPageChanged
	 * last set.
	 */
	class ChatStateProvider implements ChatroomBaseView.CurIndexCallback {
		@Override
		public int getCurrentIndex() {
			return roomMode;
		}
	}


	/**
	 * 判断房间是否是房主
	 *
	 * @return true 是， false 不是
	 */
	private boolean isMasterRoom() {
		// masterId defaults to 0, so this holds only if MoplusApp.getMyUserId() also returns 0 until
		// masterId is set.
		return this.masterId == MoplusApp.getMyUserId();
	}


	/**
	 * 判断是否是嘉宾房间
	 *
	 * @return true: 是嘉宾房 false: 不是嘉宾房
	 */
	private boolean isGuestRoom() {
		// The cached room info wins whenever it carries a guest flag, and onGuestStateChanged
		// writes that flag, so the latest guest event decides. Only with no info or no flag does
		// the operator's own guest state answer. Only the exact string "1" counts as guest.
		ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
		
		return info != null && info.guest != null ? "1".equals(info.guest) : ChatRoomOperator.getInstance().isGuest();
	}


	/**
	 * Adds this screen's page arguments after the base class's: level1 becomes "2" when the room
	 * was opened with from_tab "1", and uid is always the master id as a string.
	 */
	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		if (fromTab != null && fromTab.equals("1")) {
			pageArgs.put("level1", "2");
		}

		pageExtras.put("uid", "" + masterId);
	}


	/**
	 * Leaving by the title back button only finishes the activity; the room itself is left
	 * elsewhere (leaveRoom or the exit menu item).
	 */
	private void exitRoom() {
		finish();
	}


	// Dialog 3 is the operate menu (showOperateDialog).
	private void onRightButtonClicked() {
		showDialog(3);
	}


	/**
	 * Switching rooms: the loading overlay (dialog 8) covers the room until the next room's
	 * master arrives, and the next room is requested at once.
	 */
	private void showExitDialog() {
		// The room is switched even if the dialog cannot be shown.
		try {
			showDialog(8);
		} catch(Exception e){}
		UserActionManager.getInstance().requestRoomInfo();
	}


	/**
	 * Leaves recording mode: editMode goes false, the list is redrawn from the operator's current
	 * edit state and the header is expanded again.
	 */
	private void exitEditMode() {
		if (editMode) {
			editMode = !editMode;
			updateEditState(ChatRoomOperator.getInstance().getCurEditState());
			showButtons();
		}
	}


	/**
	 * Unlike exitEditMode this also clears both panel flags and always expands the header, even
	 * when not recording.
	 */
	private void resetEditMode() {
		if (editMode) {
			editMode = !editMode;
		}
		expPanelShown = false;
		optPanelShown = false;
		showButtons();
	}


	/**
	 * Only the master may open the room edit page; viewers tapping the same entry get nothing.
	 */
	private void openMasterSetting() {
		if (isMasterRoom()) {
			PageNavigator.openChatRoomEditPage("" + masterId);
		}
	}


	/**
	 * Yes/no handler keyed by the dialog's bundle id. A result of 1 is the positive answer: ids 1
	 * and 2 open the "vip" and "ub" pages and keep the room, while any other answer resets the
	 * sound player and finishes. For id 3 only a non-positive answer leaves.
	 */
	class ResetDialogCallback implements DialogCallback {
		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem,
				int nBundID) {
			
		}

		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			DebugLog.log("--DialogNotificationChatroomCallback--");
			switch (nBundID) {
			case 1:
				if (nResult == 1) {
					PageNavigator.openPageById("vip");
				} else {
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			case 2:
				if (nResult == 1) {
					PageNavigator.openPageById("ub");
				} else {
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			case 3:
				if (nResult != 1) {
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			default:
				break;
			}

		}
	}

	
	class ApplyDialogCallback implements DialogCallback {
		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem,
						   int nBundID) {

		}

		/**
		 * Runs after the master confirms re-creating the light app. openAppLightPanel runs first
		 * and sets appCreating, so the banner stays in picker mode while closeLightApp ends the
		 * old app.
		 */
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			if (nResult == 1) {
				openAppLightPanel();
				ChatRoomOperator.getInstance().closeLightApp();
			}

		}
	}


	/**
	 * True while the header is collapsed; setViewUp and setViewDown are the only writers.
	 */
	boolean isViewUp = false;
	// A long press on the record view arms flagQ; flagX makes the menu bar skip one keyboard state change.
	boolean flagQ = false;
	boolean flagX = false;
	boolean expPanelShown = false;
	boolean optPanelShown = false;

	/**
	 * Animated online indicator from updateOnlineIcon; kept so a later call can stop it when the
	 * master goes offline.
	 */
	AnimationDrawable animDrawable = null;


	/** 退出房间时显示的Message */
	private String exitMessage = null;

	/**
	 * Passed to getNextMessage in loadChatRoomInfo to choose the message shown at the top of the
	 * viewer list.
	 */
	private UMessage pendingMsg = null;

	/**
	 * client entry chat room view
	 */
	private View clientMsgItemView = null;

	/**
	 * master entry app view
	 */
	private View appMasterView = null;

	private ImageView masterAppImage = null;

	private TextView masterAppMsg = null;

	private TextView masterAppMsgContent = null;


	/**
	 * Message 0 re-runs showGuide and is used for delayed retries of the onboarding pulse; any
	 * other message removes queued 0 messages, which showGuideFor does once the invite-guest pulse
	 * has started.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showGuide();
			} else {
				removeMessages(0);
			}
		}
	};


	/**
	 * Set by updateArrowView while the viewer list is expanded. onPageChanged consumes it when
	 * leaving tab 0 so the page id recorded is "cr_viewer" rather than the chat page.
	 */
	public boolean isExpOpen = false;

	public boolean enableAutoScroll = false;


	/**
	 * Raw Y of the last touch, shared by listTouchListener and profileTouchListener; ACTION_UP
	 * resets it to 0.
	 */
	int lastTouchY = 0;

	/**
	 * True while any header animation runs. The scroll-edge, scroll-stop and expandPanel paths
	 * skip while it is set, so a second collapse or expand cannot start mid-animation.
	 */
	boolean isAnimating = false;


	/**
	 * Tapping the avatar on tab 0 or 2 jumps to the profile tab. Tabs are tagged with Integer
	 * indexes in buildTabs, and findViewWithTag(roomMode) autoboxes, so the matching radio button
	 * is found and checked to keep the tab strip in step.
	 */
	View.OnClickListener avatarClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (roomMode != TAB1_HOMEPAGE) {
				onPageChanged(TAB1_HOMEPAGE);
				if (tabGroup != null) {
					RadioButton rButton = (RadioButton) tabGroup.findViewWithTag(roomMode);
					rButton.setChecked(true);
				}
			}
		}
	};


	/**
	 * Handler of the love button set by showLovedButton. It does nothing while recording, then
	 * queries the master's VIP state or, for the master, opens their space, and records the tap
	 * for the onboarding guide.
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (editMode){
				return;
			}
			handleMasterClick();
			showGuideFor(v);
		}
	};


	/**
	 * Handler of the popularity button for the master; it closes the keyboard and records the tap
	 * for the guide.
	 */
	View.OnClickListener hideKeyboardClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			hideKeyboard();
			showGuideFor(v);
		}
	};


	/**
	 * Opens a private chat with the master when their UserInfo is cached; with no cached info the
	 * tap does nothing.
	 */
	View.OnClickListener menuClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
			if (user !=  null) {
				PageNavigator.openChatWithFriend(ChatListItem.createFromUserInfo(user), "");
			}
		}
	};


	View.OnClickListener editProfileClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PageNavigator.openPageById("myspace_edit");
		}
	};


	View.OnClickListener expandClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			expandPanel();
		}
	};


	/**
	 * The master with a running light app gets a confirm prompt first, and appDialogCallback
	 * re-creates the app on yes. Anyone else opens the picker directly, and appCreating is cleared
	 * right after, so the creating-only branches (close prompt 1, hidden counter) no longer apply
	 * to them.
	 */
	View.OnClickListener appClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showGuideFor(v);
			if (isMasterRoom()) {
				if (lightAppInfo == null) {
					openAppLightPanel();
				} else {// 重新开轻应用前的对话框提示
					String msg = String.format(getString(R.string.app_light_re_create_same), lightAppInfo.title);
					DialogHelper.showYesNoDialogStrContent(WndChatRoom.this, appDialogCallback, R.string.hint, msg, R.string.ok, R.string.cancel, 0, null);
				}
			} else {
				openAppLightPanel();
				appCreating = false;
			}

		}
	};


	// Shows the room buttons when the master list is dragged back (ChatRoomButtonsScrollListener).
	AbsListView.OnScrollListener scrollListener = new ChatRoomButtonsScrollListener(this);


	/**
	 * Only records the touch Y and returns false, so the list still receives every event.
	 */
	View.OnTouchListener listTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				lastTouchY = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				lastTouchY = (int) event.getRawY();
				break;
			default:
				break;
			}
			return false;
		}
	};


	/**
	 * Registered on the profile scroll view and on the event list: reaching the bottom collapses
	 * the header and reaching the top expands it, each only when not already in that state and not
	 * mid-animation.
	 */
	MyScollView.ScrollEdgeListener scrollEdgeListener = new MyScollView.ScrollEdgeListener() {
		@Override
		public void onScrollBottom() {
			if (!isViewUp && !isAnimating) {
				DebugLog.log("setViewUp");
				setViewUp();
			}
		}

		@Override
		public void onScrollTop() {
			if (isViewUp && !isAnimating) {
				DebugLog.log("setViewDown");
				setViewDown();
			}
		}
	};


	/**
	 * Only acts within 50 px of the top. A move of more than 2 px upward at scrollY 0 collapses
	 * the header; more than 2 px downward at scrollY 0 expands it. Example: down at Y 500, move to
	 * 497 gives dy -3 and collapses. Returns false so the scroll view still scrolls.
	 */
	View.OnTouchListener profileTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int scrollY = v.getScrollY();
			// 滚动到顶部附近时，按拖动方向收起或展开主页
			if (scrollY <= 50) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					DebugLog.log("   down   ");
					lastTouchY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					DebugLog.log("   up   ");
					lastTouchY = 0;
					break;
				case MotionEvent.ACTION_MOVE: {
					DebugLog.log("   move   ");
					int currentY = (int) event.getRawY();
					int dy = currentY - lastTouchY;
					DebugLog.log("currentY=" + currentY + " sy=" + lastTouchY + " dy=" + dy + " scrollY=" + scrollY);
					lastTouchY = (int) event.getRawY();
					if (dy < -2 && scrollY == 0) {
						if (!isViewUp) {
							DebugLog.log("setViewUp");
							setViewUp();
						}
						break;
					}
					if (dy > 2 && scrollY == 0 && isViewUp) {
						DebugLog.log("setViewDown");
						setViewDown();
					}
					break;
				}
				default:
					break;
				}
			}
			return false;
		}
	};


	/**
	 * Expands the header once a profile scroll settles near the top: finger lifted, no animation
	 * running, header collapsed, scrollY at most 20 dp, and getScrollStatus equal to 2.
	 */
	MyScollView.ScrollViewListener scrollStopListener = new MyScollView.ScrollViewListener() {
		@Override
		public void onScrollPositionChanged(boolean isStop, int x, int y, int oldx, int oldy) {
			if (!profileView.getScrollView().isTouching() && !isAnimating && isViewUp
					&& profileView.getScrollView().getScrollY() <= DensityUtil.dipToPx(20.0F)
					&& profileView.getScrollView().getScrollStatus() == 2) {
				setViewDown();
			}
		}
	};


	public WndChatRoom() {
		super();
	}


	/**
	 * Two paths. With the expression bar showing, it hides the bar and option menu, sets
	 * exp_button_down_hide and opens the keyboard. Otherwise it shows the keyboard icon, sets
	 * exp_button_down_visible and prepares hideRunnable to show the bar; the runnable is posted
	 * now if the keyboard is hidden, else the keyboard listener posts it when the keyboard reports
	 * -2.
	 */
	private void toggleExpressionPanel() {
		// Keeps the master list pinned to its newest row while panels and the keyboard resize the
		// layout.
		messageList.setStackFromBottom(true);
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		hideKeyboard();
		if (chatMenuBar != null && chatMenuBar.getVisibility() != View.GONE) {
			expButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_EXP_IMAGE));

			if (optionMenuView != null)
				optionMenuView.setVisibility(View.GONE);

			if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
				chatMenuBar.setVisibility(View.GONE);
			}
			buttonState = ButtonState.exp_button_down_hide;
			openInputMethod();
		} else {
			expButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_KEYBOARD));
			if (hasGift) {
				optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));
			} else {
				optionButtonImage.setImageResource(R.drawable.chat_gift_bg);
			}
			buttonState = ButtonState.exp_button_down_visible;

			// Checked again inside the runnable because the keyboard listener may already have
			// shown the bar before the post runs; the repeat is then a no-op.
			hideRunnable = new Runnable() {
				@Override
				public void run() {
					if (chatMenuBar == null || chatMenuBar.getVisibility() == View.GONE) {
						initMenuBar(true, keyboardLayout2);
						chatMenuBar.setVisibility(View.VISIBLE);
						hideMenuLayer();

						if (optionMenuView != null)
							optionMenuView.setVisibility(View.GONE);
					}
				}
			};
			// With the keyboard showing, nothing is posted here; keyboardLayout2's listener runs
			// hideRunnable after the keyboard reports hidden.
			if (keyboardHeight == -2) {
				handler.post(hideRunnable);
			}
		}
	}


    ImageView roomIcon;

    private ImageView bottomIcon;

    private ImageView onlineIcon;


    private ImageView giftEffectView;

    private ImageView giftAnimImage;


    /**
     * 1 shows the text field with a send button, 2 the hold-to-talk record button with a keyboard
     * toggle, 3 the text field with a voice toggle. updateInputMode forces 1 for anyone who is
     * neither master nor guest.
     */
    private int inputMode;



    /**
     * Room-manager observer installed in onPrepare. Room info refreshes the online counts on tab 0
     * and message results reload a profile section on tab 1; the second argument of
     * loadProfileSection selects which section.
     */
    private class AdminStateListener implements ChatroomManager.ChatroomObserver {
        @Override
        public void onInfoResult(int result, int masterId) {
            if (roomMode == 0) {
                chatListView.refreshOnlineCounts(roomMode);
            }
        }

        @Override
        public void onMessagesResult(int result, int userId) {
            if (roomMode == 1) {
                if (profileView != null) {
                    profileView.loadProfileSection(result, 164);
                }
            }
        }
    }


    /**
     * Only the list-loaded callback does anything: it refreshes the event list when tab 2 is
     * showing.
     */
    private class MessageLoadListener implements CommentManager.CommentObserver {

        @Override
        public void onListLoaded(boolean isMore) {
            if (roomMode == 2) {
                chatMsgList.refreshEvents(roomMode);
            }
        }

        @Override
        public void onContentUpdated(String uucid, ActivityInfo2 info) {

        }

        @Override
        public void onEventResult(int result, String einfo, String uucid, String best) {
        }

        @Override
        public void onReportResult(int result, String einfo, String msgId) {

        }

        @Override
        public void onDeleteResult(int result, String einfo, String uucid) {

        }

        @Override
        public void onTopResult(int result, String errinfo, String contentId, String newTop) {

        }

    }


    /**
     * Every callback is empty; it is registered in onPrepare and cleared in onFinish.
     */
    class FansRankObserver implements FansRankManager.RankListener {

        @Override
        public void onFansBaby(int masterId, int fansId, int result, int daily, int total) {

        }

        @Override
        public void onDailyResult(int result) {
        }

        @Override
        public void onTotalResult(int result) {

        }

    }

    View.OnClickListener actionClickListener;

    AbsListView.OnScrollListener listScrollListener;


    /**
     * Builds the whole view tree and reads the intent. The order matters: roomMode must be parsed
     * before buildTabs checks the initial tab, and setupViews must run before updateInputMode and
     * initAppViews because they use the buttons and input field it finds.
     */
    @Override
    public void onPreCreate() {
        super.onPreCreate();

        initWindow(Window.FEATURE_NO_TITLE, R.layout.uichatroom);
        DebugLog.log("WndInitView   start");
        scrollThreshold = DensityUtil.dipToPx(20.0f);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        marqueeText = (AlwaysMarqueeTextView) findViewById(R.id.cr_title);
        marqueeText.setVisibility(View.VISIBLE);
        // A non-numeric user_id calls finish(); setup below still runs in this call. A non-numeric
        // index is ignored, so roomMode keeps 0, the chat tab.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("user_id")) {
                try {
                    masterId = Integer
                            .parseInt(bundle.getString("user_id"));
                } catch (Exception e) {
                    finish();
                }
            }
            if (bundle.containsKey("from_tab")) {
                fromTab = bundle.getString("from_tab");
            }
            if (bundle.containsKey("index")) {
                try {
                    roomMode = Integer
                            .parseInt(bundle.getString("index"));
                } catch (Exception e) {
                }
            }

        }
        // Screen-bright lock held during voice recording: acquired by the record button and the
        // banner voice button, released in onAfterResume when still held.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "lock");

        bottomIcon = (ImageView) findViewById(R.id.img_rank);
        bottomIcon.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.chatroom_online_viewer_number_view);
        bottomPanel = new MyRelativeLayout(bottomLayout);
        chatIconLeft = (ImageView) findViewById(R.id.love_show_img);
        appShowImage = (ImageView) findViewById(R.id.app_show_img);
        chatIconRight = (ImageView) findViewById(R.id.gift_show_img);
        chatIconLeft.setOnClickListener(this);
        appShowImage.setOnClickListener(this);
        chatIconRight.setOnClickListener(this);

        // The title's left button exits the room through onClick; the banner's back icon forwards
        // to it with performClick.
        appEntryButton = setTitleButton(R.drawable.wndtitle_back, View.VISIBLE, R.id.LeftButton);
        appEntryButton.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) appEntryButton.getLayoutParams();
        lp.setMargins(DensityUtil.dipToPx(10f), 0, 0, 0);

        initRecordViews();

        findViewById(R.id.dialog_rec_view).setOnClickListener(this);
        recordView.setOnClickListener(this);
        dialogCloseImage.setOnClickListener(this);

        panelLayout = (RelativeLayout) findViewById(R.id.ll_panel);

        setupViews();
        buildTabs();

        backgroundImage = (ImageView) findViewById(R.id.chatroom_master_head_bg);
        avatarImage = (ImageView) findViewById(R.id.chatroom_userImage);
        masterAvatarFrame = (ImageView) findViewById(R.id.chatroom_userImage_pall);
        avatarImage.setOnClickListener(avatarClickListener);
        bottomBar = (RelativeLayout) findViewById(R.id.chatroom_master);
        bottomBar2 = (RelativeLayout) findViewById(R.id.ll_panel);
        messageList = (PullToRefreshListView2) findViewById(R.id.chatroom_list_master);
        messageList.createHeader(10);
        messageList.setBackgroundColor(Color.TRANSPARENT);
        messageList
                .setLastUpdated(getString(R.string.get_history_msg));
        messageList.setPullRefreshReleaseViewTextID(R.string.pull_to_refresh_release_label_get);
        messageList.setPullRefreshPullViewTextID(R.string.pull_to_refresh_pull_label_get);

        // Pull-down loads older master messages. If isPrevMessagesGetting is false right after the
        // request, nothing is being fetched, so the end-of-history toast shows and the header
        // hides at once; otherwise onPrevMessagesLoaded hides it when the result comes.
        messageList.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                ChatRoomOperator.getInstance().getPrevMessages(MessageCenter.LISTTYPE_CR_MASTER);
                boolean requestPending = ChatRoomOperator.getInstance().isPrevMessagesGetting(MessageCenter.LISTTYPE_CR_MASTER);
                if (!requestPending) {

                    Toast.makeText(WndChatRoom.this,
                            R.string.get_history_msg_end, Toast.LENGTH_LONG).show();
                    messageList.hideHeader();
                }
            }
        });
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 10, 5 visible, 15 total gives true, so new messages keep
                // scrolling in. Reading older rows makes it false and disables transcript mode, so
                // arrivals do not yank the list.
                atBottom = firstVisibleItem + visibleItemCount == totalItemCount;
                messageList.setStackFromBottom(true);
                if (atBottom) {
                    messageList
                            .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    messageList
                            .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                }
            }
        });
        // bottomBar is the master-message area that hideMenuLayer hides and showBottomBar shows;
        // wrapping it lets its height animate.
        bodyContainer = new MyRelativeLayout(bottomBar);
        giftAnimImage = (ImageView) findViewById(R.id.gift_anim_img);
        giftEffectView = (ImageView) findViewById(R.id.rank_anim_img);
        vipImage = (ImageView) findViewById(R.id.vip);
        nicknameText = (TextView) findViewById(R.id.nickname);
        onlineIcon = (ImageView) findViewById(R.id.img_online);

        // Starts invisible; nothing in this class shows it.
        rightButton = setTitleButton(R.drawable.title_overflow, View.INVISIBLE, R.id.RightButton);
        rightButton.setOnClickListener(this);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        lp2.setMargins(0, 0, DensityUtil.dipToPx(10f), 0);

        ((RelativeLayout) findViewById(R.id.title)).setBackgroundDrawable(null);

        // While recording, every touch on this area is consumed so the recording is not disturbed.
        // Otherwise a touch-down closes the keyboard and any open panel, and false is returned so
        // the area's children still get the touch.
        bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editMode) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                    showBottomBarIfNeeded();
                    resetButtons();
                }
                return false;
            }
        });
        bottomBar2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editMode) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                    showBottomBarIfNeeded();
                    resetButtons();
                }
                return false;
            }
        });
        // Stack-from-bottom with always-scroll makes the newest master message visible on first
        // load.
        messageList.setStackFromBottom(true);

        messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        initMasterAdapter();
        // Same as the bottomBar listener, but it acts on ACTION_UP, so a drag in the list closes
        // panels only when the finger lifts.
        messageList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (editMode) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideKeyboard();
                    showBottomBarIfNeeded();
                    resetButtons();
                }
                return false;
            }
        });
        // Expression taps type into currentInput, which showPanel and hidePanel switch between the
        // main field and the app bar's field.
        setExpItemClickListener(emojiItemClickListener);
        setDynamicItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // Only the master or a guest may select items in the dynamic picture grid;
                // viewers' taps do nothing.
                if (isMasterRoom() || isGuestRoom()) {
                    ((PicGridAdapter) av.getAdapter()).selectItem(position);
                }
            }
        });

        // Starts in voice mode; viewers still get text mode because updateInputMode overrides the
        // argument for them.
        updateInputMode(2);

        // Must follow setupViews: initAppViews relies on keyboardLayout2-independent ids but also
        // moves the base class's webView into the banner container.
        initAppViews();

        DebugLog.log("WndInitView   end");
    }


    /**
     * The old adapter is detached first so the list drops its rows before the fresh adapter is
     * attached.
     */
    private void initMasterAdapter() {
        if (masterAdapter != null) {
            messageList.setAdapter(null);
        }
        masterAdapter = new MasterAdapter();
        messageList.setAdapter(masterAdapter);
    }


    /**
     * In text mode (1) sends the typed message; otherwise switches the input mode.
     */
    private void sendInput() {
        // Only mode 1 sends; the other modes are toggles driven by the same send button, which
        // shows a keyboard or voice icon in modes 2 and 3.
        if (inputMode == 1) {
            if (inputEdit.getText() == null
                    || inputEdit.getText().length() == 0) {
                return;
            }
            // Counts leading spaces; a text made only of spaces is refused. Example: "   " gives m
            // 3 equal to length 3 and the error toast; " a" stops at 'a' with m 1 and is sent
            // unchanged.
            int m = 0;
            int length = inputEdit.getText().length();
            for (int i = 0; i < length; i++) {
                if (inputEdit.getText().charAt(i) == ' ') {
                    m++;
                } else {
                    break;
                }
            }

            if (m == length) {
                Toast.makeText(this, R.string.msg_send_erro,
                        Toast.LENGTH_LONG).show();
            } else {
                String sendString = inputEdit.getText().toString();
                // The text is sanitized before sending; the field is cleared only after a send, so
                // a refused text stays for editing.
                sendString = StringUtil.sanitize(sendString);

                // The viewer-side list is pinned to the bottom so the sender sees their own
                // message arrive.
                chatListView
                        .setClientMessageListViewStackFromBottom(true);
                chatListView
                        .setClientMessageListViewTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                // linkTypes travels with the text so @-mentions added by onNameClick become links.
                ChatRoomOperator.getInstance().sendTextWithLinks(
                        sendString, linkTypes);
                chatListView.refreshViewerList(roomMode);
                inputEdit.setText("");
            }
        } else {
            // Mode 3 goes back to voice; the list is pinned only for master and guest because only
            // they see their messages in messageList.
            if (inputMode == 3) {
                if (isMasterRoom() || isGuestRoom()) {
                    messageList
                            .setStackFromBottom(true);
                    messageList
                            .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
                updateInputMode(2);
            } else if (inputMode == 2) {
                if (isMasterRoom() || isGuestRoom()) {
                    messageList
                            .setStackFromBottom(true);
                    messageList
                            .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
                hideMenuLayer();
                updateInputMode(3);
                openInputMethod();
                resetButtons();
                return;
            }
            // Reached after switching to voice: panels reset, keyboard closed and the master area
            // shown again.
            resetButtons();
            hideKeyboard();
            showBottomBar();
            return;
        }
    }


	ImageView appLightIcon;

	ImageView expIcon;

	int lightAppState;

	ChatroomManager.ChatroomObserver chatroomObserver = null;

	/**
	 * Delay before the app bar's expression runnable is posted; the app bar's keyboard listener
	 * cancels it when the keyboard reports first.
	 */
	private long animDuration;

	/**
	 * True while the banner web page is open, and also while a gift or effect animation plays;
	 * playGiftAnim and playEffect skip while it is set, so animations never overlap the open web
	 * page or each other.
	 */
	private boolean appWebOpened;

	/*
	 * appText1用于保存App ID，用于App按钮状态切换，决定App按钮是否覆盖旧App.
	 */
	private String bannerAppDefId;

	/*
	 * App 消息动画类型
	 */
	private int allAnimMsgType;

	private int voiceAnimMsgType;

	private int actionAnimMsgType;

	/**
	 * Handles the master's close prompts from setAppBarOpen, distinguished by bundle ids 1 and 2.
	 */
	CloseAppDialogObserver dialogListener = new CloseAppDialogObserver();


	
	/**
	 * Redraws the VIP badge whenever a VIP query result arrives; the list result is ignored.
	 */
	class GiftListener implements cn.lorlalin.moplusand.logic.UserActionManager.VipListener {

		@Override
		public void onVipInquired(int result, int userId) {
			updateVipIcon();
		}

		@Override
		public void onVipListLoaded(int result, ProtocolVipInfoList.VipItem[] viplist) {
		}
		
	}

	
	/**
	 * Builds the light-app banner: the web view moves into appWebContainer, the header row opens
	 * or closes the web page, and keyboardLayout becomes a text-only input bar with its own
	 * expression button, send button and keyboard listener.
	 */
	private void initAppViews() {
		clientAppMsgLayout = (LinearLayout)findViewById(R.id.client_app_msg_layout);
		appTopView = findViewById(R.id.app_top_view);
		appBanner = (RelativeLayout)findViewById(R.id.app_center_view);
		
		appWebContainer = (RelativeLayout)findViewById(R.id.app_web_container);
		// Clearing the container first leaves webView as its only child even if this runs
		// again.
		appWebContainer.removeAllViews(); 	
		appWebContainer.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));	
		
		appLoadProgressView = findViewById(R.id.loadprogress);
		// Load progress from the web view is reported to AppLoadProgressObserver for this
		// activity.
		webView.setObserver(new AppLoadProgressObserver(this));
		msgMultiBackIcon = (ImageView)findViewById(R.id.msgMultiBack);
		appCloseIcon = (ImageView)findViewById(R.id.msgMultiClose);
		appIcon = (ImageView)findViewById(R.id.msgMultiPicture);
		joinCountText = (TextView)findViewById(R.id.msgMultiViewer);
		moreView = findViewById(R.id.msgMultiCountView);
		descText = (TextView)findViewById(R.id.msgMultiText);
		msgMultiTitle = (TextView)findViewById(R.id.msgMultiTitle);
		appWebUpIcon = (ImageView)findViewById(R.id.app_webview_up);
		// With the web page closed: while creating, it reopens without loading (openAppWeb(null)
		// skips loadAppUrl); for the app whose act_def_id was loaded last, it reopens the kept
		// page; for another app it loads refer_url and remembers the id. With the page open, the
		// tap closes it. Ignored while recording.
		appTopView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (editMode) {
					return;
				}
				if (appBanner.getVisibility() == View.GONE) {
					if (appCreating) {
						openAppWeb(null);
					}
					else {
						LightAppInfo appInfo = ChatRoomOperator.getInstance().getLightAppInfo();
						if (appInfo != null && appInfo.refer_url != null) {
							if (bannerAppDefId != null && bannerAppDefId.equals(appInfo.act_def_id)) {
								openAppWeb(null);
							}
							else {
								openAppWeb(appInfo.refer_url);
								bannerAppDefId = appInfo.act_def_id;
							}
						}
					}
				}
				else {
					closeAppWeb();
				}
			}});
		
		clientAppOperateIcon = (ImageView)findViewById(R.id.client_app_operate);
		keyboardLayout = (KeyboardLayout)findViewById(R.id.app_chatroommenubar);
		keyboardLayout.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
			}
		});
		// The app input bar is text only: the option button and record button are hidden.
		ImageView appBtnOperate = (ImageView)keyboardLayout.findViewById(R.id.menuitem0);
		appBtnOperate.setVisibility(View.GONE);
		
		altInputText = (EditText)keyboardLayout.findViewById(R.id.inputmsg);
		expIcon = (ImageView)keyboardLayout.findViewById(R.id.btn_exp);
		expIcon.setImageResource(R.drawable.chat_exp_image_normal);
		// Mirrors toggleExpressionPanel for the app bar: the keyboard is hidden first, and the
		// expression bar is shown by a delayed runnable unless the app bar's keyboard listener
		// shows it first.
		expIcon.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				hideAltInputKeyboard();				
				if (chatMenuBar == null || chatMenuBar.getVisibility() == View.GONE) {
				
					expIcon.setImageResource(R.drawable.chat_keyboard_normal);
					buttonState = ButtonState.exp_button_down_visible;
					hideRunnable = new Runnable() {
						@Override
						public void run() {
							if (chatMenuBar == null || chatMenuBar.getVisibility() == View.GONE) {
								initMenuBar(true, keyboardLayout);
								chatMenuBar.setVisibility(View.VISIBLE);
							}
						}
					};
					// If the keyboard reports before this delay ends, the listener removes this
					// runnable and shows the bar itself.
					handler.postDelayed(hideRunnable, animDuration);
				} else {
					expIcon.setImageResource(R.drawable.chat_exp_image_normal);										
					if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
						chatMenuBar.setVisibility(View.GONE);	
					}
					buttonState = ButtonState.exp_button_down_hide;
					showKeyboard(altInputText);
				}
			}
		});
		
		// Replaces the empty listener set above. Tapping the bar outside its controls closes the
		// expression bar, hides the app bar and closes the keyboard.
		keyboardLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				
				resetExpButton(expIcon);
				hidePanel(keyboardLayout);
				hideAltInputKeyboard();			
				

			}
		});
		
		
        altInputText.setVisibility(View.VISIBLE);
        altInputText.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
        // Line breaks are stripped after every edit so pasted text stays on one line.
        altInputText.addTextChangedListener(new TextWatcher() {					
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				AppUtils.stripLineBreaks(s);
			}
		});
	    this.altInputText.setOnKeyListener(new OnKeyListener()
	    {
	      // Returns true only for the ENTER key-down event, so the up event still reaches the
	      // view.
	      @Override
	      public boolean onKey(View v, int keyCode, KeyEvent event)
	      {
	        // swallow the enter key press
	        return (keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN);
	      }
	    });
        // Same all-spaces rule as sendInput. After a send the field is cleared and the app bar,
        // expression bar and keyboard all close.
        Button appSendBtn = (Button)keyboardLayout.findViewById(R.id.sendmsg);
		appSendBtn.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if (altInputText.getText() == null || altInputText.getText().length() == 0) {
					return;
				} else {
					int m = 0;
					int length = altInputText.getText().length();
					for (int i = 0; i < length; i++) {
						char c = altInputText.getText().charAt(i);	
						if (c == ' ') {
							m++;
						} else {
							break;
						}
					}
					if (m == length) {
						Toast.makeText(WndChatRoom.this, R.string.msg_send_erro, Toast.LENGTH_LONG).show();
					} else {
						String sendStr = altInputText.getText().toString();
						sendStr = StringUtil.sanitize(sendStr);
						// Sent with linkTypes like the main field, so mentions collected there
						// also apply here.
						ChatRoomOperator.getInstance().sendTextWithLinks(sendStr,linkTypes);
						altInputText.setText("");	
						resetExpButton(expIcon);
						hidePanel(keyboardLayout);
						hideAltInputKeyboard();	
					}
				}
			}
		});
		
		Button appRecordButton = (Button)keyboardLayout.findViewById(R.id.recordbutton);
		appRecordButton.setVisibility(View.GONE);
		
		// Acts only when the expression button was the last one pressed: the pending runnable is
		// dropped, the bar is built, and after this callback returns it is shown for -2 (keyboard
		// hidden) or hidden for -3 (keyboard shown).
		keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
			@Override
			public void onKbdHeightChanged(int height) {
				

			}
			
			@Override
			public void onKbdStateChanged(final int keyboardState, int height) {
				if (buttonState == ButtonState.exp_button_down_visible) {
					if (hideRunnable != null)
					handler.removeCallbacks(hideRunnable);
					initMenuBar(true, keyboardLayout);
					keyboardLayout.post(new Runnable() {	
						@Override
						public void run() {
							if (keyboardState == -2) {
								chatMenuBar.setVisibility(View.VISIBLE);
							} else if (keyboardState == -3) {
								chatMenuBar.setVisibility(View.GONE);
							}
						}
					});
				}
				
			}
		});
	}

	
	/*
	 * App Web打开时显示最新的语音消息和动作消息
	 */
	private void playMsgAnimation(int appMsgType) {
		// Only acts while the banner is open. For the voice or all type it shows the newest audio
		// message in the master slot, preferring the one now playing; for the action or all type
		// it shows the newest action message in the client slot.
		if (appBanner.getVisibility() != View.VISIBLE) return;
		if (appMsgType == allAnimMsgType || appMsgType == voiceAnimMsgType) {
			List<UMessage> msgList = ChatRoomOperator.getInstance().getChatMessages();
			if (msgList != null && msgList.size() > 0) {
				String playedAudioId = SoundPlayer2.getCurrentAudioId();
				UMessage lastVoice = null;
				// Scans from newest to oldest: the first audio found is kept, but a match with the
				// playing audio replaces it and stops the scan. Example: [audioA, text, audioB]
				// with A playing keeps B first, then finds A and shows A.
				for (int msgIndex = msgList.size() - 1; msgIndex >= 0; msgIndex--) {
					if (MessageCenter.MSGTYPE_AUDIO == msgList.get(msgIndex).getType()) {
						if (lastVoice == null) {
							lastVoice = msgList.get(msgIndex);
						}
						if (playedAudioId != null && playedAudioId.equals(msgList.get(msgIndex).getResUrl())) {
							lastVoice = msgList.get(msgIndex);
							break;
						}
					}
				}
				// Only a successfully sent voice is shown; the slide-in plays only for the exact
				// voice type, not for the all type used when the page opens.
				if (lastVoice != null && lastVoice.getStatus() == MessageCenter.MSGSTATE_SUCC) {
					View view = showMasterAppMsg(lastVoice);
					if (view != null && appMsgType == voiceAnimMsgType) {
						view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
					}
				}
			}
		}
		if (appMsgType == allAnimMsgType ||appMsgType == actionAnimMsgType) {
			List<UMessage> list = ChatRoomOperator.getInstance().getActionMessages();
			if (list != null && list.size() > 0) {
				UMessage actionMsg = list.get(list.size() - 1);
				View view = showClientAppMsg(actionMsg);
				if (view != null && appMsgType == actionAnimMsgType) {
					view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
				}
			}
		}
	}

	
	/*
	 * 加载Web Page
	 */
	private void loadAppUrl(String appUrl) {
		
		// Null or empty URLs are skipped, which is how openAppWeb(null) keeps the current page.
		// Example with master 42: "page" becomes "page?targetid=42" and "page?a=1" becomes
		// "page?a=1&targetid=42".
		if (appUrl != null && !appUrl.equals("")) {			
			String query = "targetid=" + masterId;
			if (appUrl.indexOf("?") != -1) {
				appUrl += "&" + query;
			}
			else {
				appUrl += "?" + query;
			}
			webView.loadUrl(appUrl);	
		}
	}

	
	/**
	 * For the master or a guest the banner's button records voice: the first tap starts recording,
	 * the second stops it and sends. For viewers it opens the app input bar with the keyboard.
	 */
	private void updateVoiceButton() {
		if (clientAppOperateIcon == null) return;
		if (isMasterRoom() || isGuestRoom()) {
			clientAppOperateIcon.setImageResource(R.drawable.app_light_voice);
			clientAppOperateIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A recording already running elsewhere wins; the tap is ignored.
					if (isRecording) {
						return;
					}
					else if (!editMode) {
						wakeLock.acquire();
						beginEditState();
						recordText.setText("");
						// Reached only when editMode is false, so this sets it to true.
						editMode = !editMode ? true : false;
					}
					else {
						// endEditState runs only when the send succeeded; editMode is cleared
						// either way so the next tap starts a new recording.
						ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DONE);
						if (sendMessage()) {
							endEditState();
						}
						if (editMode) editMode = false;
					}
				}
			});
		}
		else {
			clientAppOperateIcon.setImageResource(R.drawable.app_light_keyborad);
			clientAppOperateIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					resetExpButton(expIcon);
					showPanel(keyboardLayout);
					showKeyboard(altInputText);
				}
			});
		}
	}

	
	/*
	 * 打开App Web
	 */
	private void openAppWeb(String url) {
		// Opening the page sets the web view's expand state to 1 and sends it event 1. On tab 0
		// the main input bar is hidden while the banner is up, and the latest voice and action
		// messages are copied into the banner's slots.
		appWebOpened = true;
		webView.setExpandState(1);
		webView.sendEventToWeb(1, null);
		loadAppUrl(url);
		if (roomMode == 0) {
			keyboardLayout2.setVisibility(View.GONE);
		}
		appBanner.setVisibility(View.VISIBLE);
		setAppBarOpen(true);
		appBanner.startAnimation(AnimationUtils.loadAnimation(this, R.anim.chatroom_app_web_anim_in));
		
		// stopAudioPlayer only wakes the flower view, and only in non-default themes.
		stopAudioPlayer();
		updateVoiceButton();
		
		playMsgAnimation(allAnimMsgType);
		hideKeyboard();
		showBottomBar();
	}

	
	/**
	 * Closing reverses openAppWeb: expand state 0, event 2 to the page and the header row back in
	 * collapsed form. The main input bar returns on tab 0 only while the viewer list is hidden.
	 */
	private void closeAppWeb() {
		appWebOpened = false;
		webView.setExpandState(0);
		webView.sendEventToWeb(2, null);
		setAppBarOpen(false);
		// The out-animation runs only when the banner was actually showing.
		if (appBanner.getVisibility() == View.VISIBLE) {
			appBanner.startAnimation(AnimationUtils.loadAnimation(this, R.anim.chatroom_app_web_anim_out));
		}
		appBanner.setVisibility(View.GONE);
		stopGuestAnim();
		if (roomMode == 0 && !chatListView.isViewerListShown()) {
			keyboardLayout2.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Sets the banner header for open or collapsed. For the master the close icon always prompts:
	 * bundle id 1 while the picker is open, id 2 for a running app, and CloseAppDialogObserver
	 * acts on those ids.
	 */
	private void setAppBarOpen(boolean open) {
		if (isMasterRoom()) {
			appCloseIcon.setImageResource(R.drawable.app_light_close);
			appCloseIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!editMode) {
						// dialog id 1: closing while creating, 2: closing a running app
						if (appCreating) {
							String msg = String.format(
									getString(R.string.app_light_creating_closed)
									, getString(R.string.app_light_top_title) + getString(R.string.app_light_text));
							DialogHelper.showYesNoDialogStrContent(WndChatRoom.this, dialogListener,
									R.string.hint, msg
									, R.string.ok, R.string.cancel,
									1, null);
						}
						else {
							String appName = getString(R.string.app_light_text);
							if (lightAppInfo != null) appName = lightAppInfo.title;
							String msg = String.format(getString(R.string.app_light_close), appName);
							DialogHelper.showYesNoDialogStrContent(WndChatRoom.this, dialogListener,
									R.string.hint, msg	
									, R.string.ok, R.string.cancel,
									2, null);
						}
					}					
				}
			});
		}
		
		if (!open) {
			// A viewer still in the picker is taken out of it; closeAppWeb calls back here with
			// appCreating now false, so the second call takes the else branch and the recursion
			// stops.
			if (appCreating && !isMasterRoom()) {
				appCreating = false;
				closeAppWeb();
			}
			else {
				appTopView.setClickable(true);
				appWebUpIcon.setImageResource(R.drawable.app_light_down);
				appWebUpIcon.setVisibility(View.VISIBLE);
				msgMultiBackIcon.setImageResource(R.drawable.app_light_back);
				if (isMasterRoom()) appCloseIcon.setVisibility(View.VISIBLE);
				else appCloseIcon.setVisibility(View.GONE);
				
				// In the collapsed header the back icon acts like the title back button, which
				// exits the room.
				msgMultiBackIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!editMode) { 
							appEntryButton.performClick();
						}
					}
				});
				setMultiViewVisibility(View.VISIBLE);
			}
		}
		else {
			// In the open header the close icon is hidden and the row itself is not clickable, so
			// only the up arrow closes the page.
			appCloseIcon.setVisibility(View.INVISIBLE);
			appTopView.setClickable(false);
			msgMultiBackIcon.setImageResource(R.drawable.app_light_up);
			msgMultiBackIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!editMode) {
						if (appBanner.getVisibility() == View.VISIBLE) {
							closeAppWeb();
							// After a viewer closes the page, the banner is rebuilt from the
							// operator's current app so a change that arrived meanwhile shows up.
							if (!isMasterRoom()) refreshAppBanner(false);
						}
					}
				}
			});
			appWebUpIcon.setVisibility(View.GONE);
			setMultiViewVisibility(View.GONE);
		}
	}

	
	/**
	 * The row gets a translucent background when its content shows and a transparent one when it
	 * hides. While the picker is open the more counter stays hidden, because there is no real app
	 * to count yet.
	 */
	private void setMultiViewVisibility(int visibility) {
		
		if (visibility == View.VISIBLE) {
			appTopView.setBackgroundColor(Color.parseColor("#BF42545E"));
		}
		else {
			appTopView.setBackgroundColor(Color.TRANSPARENT);
		}
		appIcon.setVisibility(visibility);
		joinCountText.setVisibility(visibility);
		if (appCreating) {
			moreView.setVisibility(View.GONE);
		}
		else {
			moreView.setVisibility(visibility);
		}
		descText.setVisibility(visibility);
		msgMultiTitle.setVisibility(visibility);
	}

	
	/**
	 * Looks the field up again if it was never set, so closing the keyboard works before
	 * initAppViews has run.
	 */
	private void hideAltInputKeyboard() {
		if (altInputText == null) {
			altInputText = (EditText) keyboardLayout.findViewById(R.id.inputmsg);
		}
		inputMethodManager.hideSoftInputFromWindow(altInputText.getWindowToken(), 0);
	}

	/**
	 * Main expression button; its image switches between the expression and keyboard icons with
	 * the bar's state.
	 */
	ImageView expButton;

	/**
	 * Set when inputEdit is touched and cleared once the keyboard reports shown (-3).
	 */
	private boolean isFrozen;

	/**
	 * act_def_id of the app last shown by refreshAppBanner; empty means none yet, which stops the
	 * first refresh from reloading the page.
	 */
	private String activityDefId = "";

	View.OnClickListener optionClickListener;



	/**
	 * The forced toggle shows the keyboard even without focus; focus is then moved to the given
	 * field so typing lands there.
	 */
	private void showKeyboard(EditText appEditText) {
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		appEditText.requestFocus();
	}


	/**
	 * Besides hiding the view, this returns typing to the main field and drops chatMenuBar, so the
	 * next expression tap sees no bar and builds it again.
	 */
	private void closePanel(View appMsgView) {
		currentInput = inputEdit;
		appMsgView.setVisibility(View.GONE);
		buttonState = ButtonState.normal;
		chatMenuBar = null;
	}


	/**
	 * 设置扩展区域的图片
	 */
	private void resetExpButton(ImageView appBtnExp) {
		appBtnExp.setImageResource(R.drawable.chat_exp_image_normal);
		if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
			chatMenuBar.setVisibility(View.GONE);
		}
	}


	/**
	 * Typing and expression taps go to the app bar's field while it is shown; chatMenuBar is
	 * dropped so the expression bar is built for this bar next time.
	 */
	private void showPanel(View appMsgView) {
		currentInput = altInputText;
		appMsgView.setVisibility(View.VISIBLE);
		chatMenuBar = null;
	}


	/**
	 * Hides the given view and sends typing back to the main input box; the reverse of showPanel.
	 */
	private void hidePanel(View appMsgView) {
		currentInput = inputEdit;
		appMsgView.setVisibility(View.GONE);
	}

	/**
	 * Collapses the header so the page below gets the room; setViewDown brings it back.
	 */
	private void setViewUp() {
		isViewUp = true;
		animateButtons();
	}

	/**
	 * Expanding is simply showButtons, which animates the header back and restores the icons for
	 * the current tab.
	 */
	private void setViewDown() {
		isViewUp = false;
		showButtons();
	}


	/**
	 * The main input bar is the only part built here.
	 */
	private void setupViews() {
		initMenuBar();
	}


	/**
	 * One radio button per tab. The Integer tag is the tab index that onPageChanged,
	 * avatarClickListener and the guide look up with findViewWithTag.
	 */
	private void buildTabs() {
		final String[] items = { this.getString(R.string.space_crshow_title),
				this.getString(R.string.materials), this.getString(R.string.myeventlist_title) };

		tabGroup = new RadioGroup(this);
		tabGroup.setGravity(Gravity.CENTER);
		tabGroup.setOrientation(LinearLayout.HORIZONTAL);

		int nSize = items.length;
		for (int j = 0; j < nSize; j++) {
			RadioButton rButton = new RadioButton(this);
			rButton.setBackgroundResource(R.drawable.cr_tab_bg_item_select);
			rButton.setTextColor(getResources().getColorStateList(
					R.drawable.textview_list_tab_color));
			rButton.setText(items[j]);
			rButton.setGravity(Gravity.CENTER);
			rButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.app_fontsize_littlelarge));
			rButton.setButtonDrawable(new BitmapDrawable(tabButtonBitmap));// 不显示RadioButton图案
			rButton.setPadding(0, 0, 0, 0);

			RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
			tabGroup.addView(rButton, param);

			RadioGroup.LayoutParams temp = (RadioGroup.LayoutParams) rButton.getLayoutParams();
			// Weight 1 on each button gives the three tabs equal widths.
			temp.weight = 1f;
			rButton.setLayoutParams(temp);
			// The tab from the intent's index starts checked.
			rButton.setChecked(j == roomMode);

			rButton.setTag(Integer.valueOf(j));
			rButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						int index = ((Integer) v.getTag()).intValue();
						// Tapping the current tab does nothing; another tab switches the page and
						// records the tap for the guide.
						if (roomMode != index) {
							onPageChanged(index);
							showGuideFor(v);
						}
					}
				}
			});
		}

		// The tab group fills the ll_tab container.
		LinearLayout tabFrame = (LinearLayout) findViewById(R.id.ll_tab);
		tabFrame.addView(tabGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}


	/**
	 * Builds the main input bar. Its keyboard listener is the core of the panel logic: the state
	 * is stored, then buttonState decides which panel opens, and finally the keyboard state itself
	 * shows or hides bottomBar.
	 */
	private void initMenuBar() {
		keyboardLayout2 = (KeyboardLayout) findViewById(R.id.chatroommenubar);
		keyboardLayout2.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
			@Override
			public void onKbdStateChanged(int layoutState, int height) {
				// Stored before the flagX check, so a swallowed report still updates what
				// openInputMethod and the input touch handler see.
				pendingCount = layoutState;
				// onAfterResume sets flagX, so the first report after a resume is swallowed and
				// the layout's state reset instead of opening or closing panels.
				if (flagX) {
					flagX = false;
					keyboardLayout2.resetKbdState();
				} else {// 切换状态两种，1.由扩展或表情跳转到键盘输入2.从键盘输入到表情，扩展
					// Expression button pending: its runnable is cancelled, the bar built and
					// shown on the main thread, and bottomBar and the option menu hidden.
					if (buttonState == ButtonState.exp_button_down_visible) {
						if (hideRunnable != null) {
							handler.removeCallbacks(hideRunnable);
						}
						initMenuBar(true, keyboardLayout2);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								chatMenuBar.setVisibility(View.VISIBLE);
							}
						});

						hideMenuLayer();
						if (optionMenuView != null) {
							optionMenuView.setVisibility(View.GONE);
						}
					} else if (buttonState == ButtonState.opt_button_down_visible) {
						// Option button pending: the option menu is shown (built first if needed)
						// and the expression bar hidden with the master area restored.
						if (hideRunnable != null) {
							handler.removeCallbacks(hideRunnable);
						}
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (optionMenuView == null) {
									initOptionMenu();
								}
								if (optionMenuView != null) {
									optionMenuView.setVisibility(View.VISIBLE);
								}
							}
						});

						if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
							chatMenuBar.setVisibility(View.GONE);
							showBottomBar();
						}
					} else if (buttonState == ButtonState.close) {
						// The close state ends the activity after resetting the sound player.
						if (hideRunnable != null) {
							handler.removeCallbacks(hideRunnable);
						}
						SoundPlayer2.resetSoundPlayer();
						finish();
					} else {
						// No panel was requested, so both panels and their icons are reset.
						resetButtons();
					}

					// -3 and -2 are keyboard states reported by KeyboardLayout
					switch (layoutState) {
					case -3:
						// Keyboard shown: bottomBar is hidden on the main thread so the keyboard
						// has room.
						keyboardHeight = -3;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (isFrozen) {
									isFrozen = !isFrozen;
								}
								hideMenuLayer();
							}
						});
						break;
					case -2:
						// Keyboard hidden: bottomBar comes back unless a panel is now showing; a
						// pending panel runnable is posted again so the panel opens after the
						// keyboard has gone.
						keyboardHeight = -2;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if ((chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) ||
										(optionMenuView != null && optionMenuView.getVisibility() == View.VISIBLE)) {
									hideMenuLayer();
								} else {
									showBottomBar();
								}
							}
						});

						if (buttonState == ButtonState.exp_button_down_visible
								|| buttonState == ButtonState.opt_button_down_visible) {
							handler.post(hideRunnable);
						}
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onKbdHeightChanged(int height) {
			}

		});

		// Tag 2 marks the option button; it opens OptionButtonClickListener's menu.
		optionButtonImage = (ImageView) findViewById(R.id.chatroommenubar).findViewById(R.id.menuitem0);
		optionButtonImage.setTag(Integer.valueOf(2));
		optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));
		optionButtonImage.setOnClickListener(new OptionButtonClickListener());

		expButton = (ImageView) findViewById(R.id.btn_exp);
		expButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_EXP_IMAGE));
		expButton.setOnClickListener(this);

		// currentInput starts at the main field; showPanel and hidePanel move it.
		inputEdit = (EditText) findViewById(R.id.chatroommenubar).findViewById(R.id.inputmsg);
		currentInput = inputEdit;

		inputEdit.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				isFirstLoad = true;
				return false;
			}
		});

		// Ignored while the keyboard is shown. On ACTION_UP bottomBar is hidden (except right
		// after a long press), the keyboard is opened 100 ms later if still hidden, and the list
		// is pinned to its newest row. Returns false so the field keeps normal editing.
		inputEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (pendingCount != -3) {
					if (arg1.getAction() == MotionEvent.ACTION_UP) {
						DebugLog.log("---onTouch  ACTION_UP----");
						if (isFirstLoad) {
							isFirstLoad = false;
						} else {
							hideMenuLayer();
						}
						// The 100 ms delay lets a keyboard report arrive first; if it reports -3
						// the keyboard is not toggled again.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (pendingCount != -3) {
									openInputMethod();
								}
							}
						}, 100L);

						resetButtons();
						messageList.setStackFromBottom(true);
						messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);// 输入文字后滚动视图
					} else if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
						isFrozen = true;
					}
				}

				return false;
			}
		});

		// Typing switches the send button to "send" (mode 1) and clearing the field switches it to
		// the voice icon (mode 3); for viewers updateInputMode keeps mode 1 either way.
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence str, int arg1, int arg2,
					int arg3) {
				if (inputEdit.getText() != null && !inputEdit.getText().toString().equals("")) {
					updateInputMode(1);
				} else {
					updateInputMode(3);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence str, int arg1,
					int arg2, int arg3) {}

			@Override
			public void afterTextChanged(Editable s) {
				AppUtils.stripLineBreaks(s);
			}
		});
		inputEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// swallow the enter key press
				if ((keyCode == KeyEvent.KEYCODE_ENTER) &&
						(event.getAction() == KeyEvent.ACTION_DOWN)) {
					return true;
				} else
					return false;
			}
		});

		// Send, voice and keyboard toggles all go through onClick and sendInput.
		sendButton = (Button) findViewById(R.id.chatroommenubar).findViewById(R.id.sendmsg);
		sendButton.setOnClickListener(this);

		recordButton = (Button) findViewById(R.id.chatroommenubar).findViewById(R.id.recordbutton);
		recordButton.setText(R.string.voiceRcdBtnUnPress);
		// A long press arms flagQ, which turns on the slide-to-cancel checks in the touch
		// listener; false lets the touch continue.
		recordButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				flagQ = true;
				recordText.setText(R.string.voiceRcdTextUpCancel);
				return false;
			}
		});

		// Only acts in voice mode. Each touch-down toggles recording: the first starts it, the
		// next stops and sends. With flagQ armed, moving over recordView shows the cancel image
		// and releasing there discards the recording; releasing elsewhere sends it.
		recordButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				int[] location = new int[2];
				if (inputMode == 2) {

					showGuideFor(arg0);

					// Every press is also reported to the guide so the voice step is marked done.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (!editMode) {
							wakeLock.acquire();
							beginEditState();
							recordButton.setText(R.string.voiceRcdBtnPress);
						} else {
							// Second press: DONE is sent, the label reset, and the recording sent;
							// endEditState only runs when sending succeeded.
							ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DONE);
							recordButton.setText(R.string.voiceRcdBtnUnPress);

							if (sendMessage()) {
								endEditState();
							}
						}

						recordText.setText("");
						// Flips after every press: the first sets recording mode, the second
						// clears it.
						editMode = !editMode;
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						// The hit test uses raw screen coordinates against recordView's on-screen
						// rectangle. Example: view at (100, 800) sized 300x200 contains raw (250,
						// 900), so the cancel image shows.
						int x, y, w, h;
						if (flagQ) {
							recordView.getLocationOnScreen(location);
							x = location[0];
							y = location[1];
							w = recordView.getMeasuredWidth();
							h = recordView.getMeasuredHeight();
							if (x > 0 && y > 0 && // x与y值有时为负数
									event.getRawX() > x && event.getRawY() > y
									&& event.getRawX() < x + w
									&& event.getRawY() < y + h) {
								dialogCancelImage.setVisibility(View.VISIBLE);
								dialogImage.setVisibility(View.GONE);
								recordText.setText(R.string.voiceRcdTextLoseCancel);
							} else {
								dialogCancelImage.setVisibility(View.GONE);
								dialogImage.setVisibility(View.VISIBLE);
								recordText
										.setText(R.string.voiceRcdTextUpCancel);
							}
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// With flagQ armed, release ends recording mode whatever happens; without
						// it only the label is put back in step with editMode.
						int x, y, w, h;
						if (flagQ) {
							flagQ = false;

							if (editMode) {
								editMode = false;
							}
							recordButton.setText(R.string.voiceRcdBtnUnPress);

							recordView.getLocationOnScreen(location);
							x = location[0];
							y = location[1];
							w = recordView.getMeasuredWidth();
							h = recordView.getMeasuredHeight();
							if (x > 0 && y > 0 && // x与y值有时为负数
									event.getRawX() > x && event.getRawY() > y
									&& event.getRawX() < x + w
									&& event.getRawY() < y + h) {
								// Released over the record view: the recording is discarded, not
								// sent.
								endEditState();
							} else {
								if (sendMessage()) {
									endEditState();
								}
							}
						} else {
							// An ordinary press-and-release keeps the recording running until the
							// next press.
							if (editMode) {
								recordButton.setText(R.string.voiceRcdBtnPress);
							} else {
								recordButton.setText(R.string.voiceRcdBtnUnPress);
							}
							recordText.setText("");
						}

					}
				}
				return false;
			}
		});
	}


	/**
	 * Brings the banner in line with the operator's current light app. No app: the entry button
	 * returns and the banner and header row hide. With an app: the header row shows with its
	 * title, description, count and icon, the page reloads when the app changed, and pop_tag "1"
	 * opens the page at once.
	 */
	private void refreshAppBanner(boolean autoOffer) {
		LightAppInfo app = ChatRoomOperator.getInstance().getLightAppInfo();

		// lightAppInfo is cleared here too, so later prompts use the default app name.
		if (app == null) {
			appEntryButton.setVisibility(View.VISIBLE);
			stopGuestAnim();
			lightAppInfo = null;
			appTopView.setVisibility(View.GONE);
			appBanner.setVisibility(View.GONE);
			setAppBarOpen(false);
		} else {
			appTopView.setVisibility(View.VISIBLE);
			appEntryButton.setVisibility(View.GONE);
			// The header's open or collapsed layout follows whether the web page is already up.
			if (appBanner.getVisibility() != View.VISIBLE) {
				setAppBarOpen(false);
				stopGuestAnim();
			} else {
				setAppBarOpen(true);
			}

			// Reloads only when a previous app was known and differs. Example: "" then "a" does
			// not reload (the page loads when opened); "a" then "b" reloads the open page.
			if (!activityDefId.equals(app.act_def_id) && !activityDefId.equals("")) {
				loadAppUrl(app.refer_url);
			}

			lightAppInfo = app;
			activityDefId = app.act_def_id;

			descText.setText(app.desc);
			msgMultiTitle.setText(app.title);
			// The count pulses only when it changed while the page is closed.
			if (appBanner.getVisibility() != View.VISIBLE && joinCountText.getText() != null &&
					!joinCountText.getText().toString().equals(app.join_count)) {
				Animation a = AnimationUtils.loadAnimation(this, R.anim.chatroom_app_viewer_anim);
				joinCountText.startAnimation(a);
			}
			joinCountText.setText(app.join_count);
			if (app.icon_url == null) {
				appIcon.setImageResource(R.drawable.menu_app_light_icon);
			} else {
				ImageLoader.getInstance().displayImage(appIcon, app.icon_url, 0, null, 0, 0);
			}
			// autoOffer adds a header pulse for arrivals from callbacks; refreshes triggered by
			// the user pass false.
			if (appBanner.getVisibility() != View.VISIBLE && autoOffer) {
				Animation a = AnimationUtils.loadAnimation(this, R.anim.chatroom_app_header_anim);
				appIcon.startAnimation(a);
			}
			if (app.pop_tag != null && app.pop_tag.equals("1")) {
				openAppWeb(app.refer_url);
			}
		}
		// The main input bar returns on tab 0 when neither the viewer list nor the web page covers
		// it.
		if (roomMode == 0 && chatListView.isViewerListShown() == false &&
				appBanner.getVisibility() != View.VISIBLE) {
			keyboardLayout2.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Both buttons only dismiss, and the dialog cannot be cancelled with back.
	 */
	public Dialog createApplyOpenDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.cr_apply_open_title));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setPositiveButton(getResources().getString(R.string.space_crshow_apply_open),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.change_chatroom_btn),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		return dialog;
	}


	/**
	 * Hides the bottomBar area; showBottomBar is its reverse. Both check visibility first so
	 * repeated calls do nothing.
	 */
	private void hideMenuLayer() {
		if (bottomBar.getVisibility() != View.GONE) {
			bottomBar.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Registered as the VIP listener in onPrepare and cleared in onFinish.
	 */
	GiftListener giftListener;

	ImageView moreButton;
 // 公告
	private View headerItemView;


	/**
	 * Set true when expandPanel finishes and false when expandHeader finishes, so it tells
	 * onPageChanged that the header is currently collapsed.
	 */
	boolean hasNewMessage;

	View.OnTouchListener scrollTouchListener;


	/**
	 * Reloads a profile section when the master's remark is updated while tab 1 shows.
	 */
	class ProfileUpdateListener implements ProfileManager.RemarkListener {

		@Override
		public void onUpdateMarkResult(int result, long uid, String remark) {
			if (uid == masterId
					&& roomMode == 1
					&& profileView != null)
				profileView.loadProfileSection(result, 162);
		}

		@Override
		public void onRemarkUpdating(int result, long uid, String remark) {}
	}


	/**
	 * Used for the option button when hasGift is false; it opens the gift page.
	 */
	class BottomClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			enterRoom();
		}
	}

	
	private void showBottomBar() {
		if (bottomBar.getVisibility() != View.VISIBLE)
			bottomBar.setVisibility(View.VISIBLE);
	}


	/**
	 * The master area comes back only when a panel was open; both checks call the same idempotent
	 * method, so it shows at most once.
	 */
	private void showBottomBarIfNeeded() {
		if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
			showBottomBar();
		}
		if (optionMenuView != null && optionMenuView.getVisibility() == View.VISIBLE) {
			showBottomBar();
		}
	}


	/**
	 * Re-applies the current input mode, which also re-checks master and guest status.
	 */
	private void refreshContent() {
		updateInputMode(inputMode);
	}

	
	/**
	 * Switches tabs. roomMode is set first because child views read it through chatStateProvider
	 * and many helpers branch on it. The child view is created once, put into panelLayout, and
	 * then each tab's header, buttons and input bar are set; the page id and title handed to
	 * PageNavigator before onPageVisible describe the new tab.
	 */
	private void onPageChanged(int position) {
		DebugLog.log("onPageSelected   start");
		roomMode = position;
		if (profileView != null)
			profileView.cancelPendingMessages();
		refreshContent();
		refreshUserInfo(-1);
		
		// level2 records the tab index for the base class's page arguments; the current page id
		// becomes PageNavigator's pending id.
		pageArgs.put("level2", "" + position);
		String pageId = PageNavigator.getPageIdOfActivity(this);
		PageNavigator.pendingPageId = pageId;
		
		ChatroomBaseView childView = null;
		switch (position) {
			case 0:
				if (chatListView == null) {
					chatListView = new ClientChatView(this, this, masterId);
					chatListView.setIndex(0);
					chatListView.setCurIndex(chatStateProvider);
					chatListView.setLVClientCallBack(this);
				}
				childView = chatListView;
				break;
				
			case 1:
				if (profileView == null) {
					profileView = new ChatRoomTabProfileView(this, masterId);
					profileView.setIndex(1);
					profileView.setCurIndex(chatStateProvider);
					profileView.setProfileViewListener(new ChatRoomTabProfileView.ProfileViewListener() {
						@Override
						public void onProfileAction(String action) {
							playGiftAnim(action);
						}
					});
					profileView.initViews();
					profileView.getScrollView().setOnScrollViewListener(scrollStopListener);
					profileView.getScrollView().setScrollUpDownListener(scrollEdgeListener);
					
				}
				childView = profileView;
				break;
			case 2:
				if (chatMsgList == null) {
					int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
					chatMsgList = new ChatroomMasterView(this, screenWidth, masterId);
					chatMsgList.setIndex(2);
					chatMsgList.setCurIndex(chatStateProvider);
					chatMsgList.getListView().setOnScrollListener(scrollListener);
					chatMsgList.getListView().setScrollUpDownListener(scrollEdgeListener);
				}
				childView = chatMsgList;
				break;
			}
			
		// Child views are kept in fields, so switching back reuses the same instance with its
		// state.
		panelLayout.removeAllViews();
		// Every switch passes the current master, so a child reused after handleNewIntent follows
		// the new master.
		childView.setMaster_ID(masterId);
		panelLayout.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		updateCloseButton();
		hideKeyboard();
		updateHeaderImage();
		
		// 这里按顺序，显示不同种类controller
		switch (position) {
		
			case 0:
				PageNavigator.pendingPageTitle = "cr"; // 观众房
				// Only a room that UserActionManager already holds skips the blocking dialog. Any
				// exception from showDialog is ignored so loading continues.
				if (masterId != ChatRoomOperator.getInstance().getOwnerId()
						&& !UserActionManager.getInstance().requestMaster(masterId)) {
					try {
						showDialog(8);
					} catch (Exception ex) {
					}
				}
				// Tab 0 is the only tab that loads the chat room state.
				loadChatRoomInfo();
				break;
			case 1:
				// Leaving the expanded viewer list: the pending id is corrected to the viewer
				// page.
				if (isExpOpen) {
					isExpOpen = false;
					PageNavigator.pendingPageId = "cr_viewer";
				}
				
				showBottomBar();
				appEntryButton.setVisibility(View.VISIBLE);
				
				// Profile and event tabs hide the main input bar and the banner.
				keyboardLayout2.setVisibility(View.GONE);
				appTopView.setVisibility(View.GONE);
				
				appBanner.setVisibility(View.GONE);
				stopGuestAnim();
				
				if (distanceText != null)
					distanceText.setVisibility(View.VISIBLE);
				messageList.setVisibility(View.GONE);
				// On the profile tab the avatar tap would reopen the same tab, so it is cleared.
				avatarImage.setOnClickListener(null);
				bottomIcon.setVisibility(View.GONE);
				if (marqueeText != null) {
					marqueeText.setVisibility(View.GONE);
				}
				// Without the marquee title the nickname may use the full width; tab 0 limits it
				// to 180 dp again.
				nicknameText.setMaxWidth(Integer.MAX_VALUE);
				
				// The profile's refresh loop restarts each time the tab is shown.
				profileView.restartRefreshLoop();
				profileView.continueProfileLoop();
				if (isMasterRoom()) {
					PageNavigator.pendingPageTitle = "myspace"; // 我的空间
					showEditProfileButton();
					showUploadHeadButton();
					
					// With the header collapsed the right icon is slid 40 dp left into the middle
					// slot, which the hidden middle icon leaves free.
					if (hasNewMessage){
						appShowImage.setVisibility(View.INVISIBLE);
						ObjectAnimator
						.ofFloat(chatIconRight, "translationX", -DensityUtil.dipToPx(40.0F))
						.setDuration(100).start();
					} else {
						appShowImage.setVisibility(View.VISIBLE);
					}
				} else {
					PageNavigator.pendingPageTitle = "space"; // 别人空间
					
					showLovedButton();
					showMsgToButton();
					
					if (hasNewMessage) {
						chatIconRight.setVisibility(View.INVISIBLE);
					} else {
						chatIconRight.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 2:
				if (isExpOpen) {
					isExpOpen = false;
					PageNavigator.pendingPageId = "cr_viewer";
				}
				PageNavigator.pendingPageTitle = "cr_news";
				showBottomBar();
				
				appEntryButton.setVisibility(View.VISIBLE);
				
				keyboardLayout2.setVisibility(View.GONE);
				appTopView.setVisibility(View.GONE);
				
				appBanner.setVisibility(View.GONE);
				stopGuestAnim();
				
				chatMsgList.clearMasterEvents();
				chatMsgList.refreshEvents(roomMode);
				if (distanceText != null)
					distanceText.setVisibility(View.GONE);
				messageList.setVisibility(View.GONE);
				avatarImage.setOnClickListener(avatarClickListener);
				bottomIcon.setVisibility(View.GONE);
				if (marqueeText != null) {
					marqueeText.setVisibility(View.GONE);
				}
				nicknameText.setMaxWidth(Integer.MAX_VALUE);
				
				// The master's event tab keeps only the right icon and slides it back to its own
				// slot when the header is collapsed.
				if (isMasterRoom()){
					chatIconLeft.setVisibility(View.INVISIBLE);
					appShowImage.setVisibility(View.INVISIBLE);
					chatIconRight.setVisibility(View.VISIBLE);
					if (hasNewMessage){
						ObjectAnimator.ofFloat(chatIconRight, "translationX", 0.0F).setDuration(100).start();
					}
				} else {
					
					showLovedButton();
					showMsgToButton();
					
					if (hasNewMessage){
						chatIconRight.setVisibility(View.INVISIBLE);
					} else {
						chatIconRight.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			
			// pendingPageTitle is set in the cases above, so onPageVisible runs after them and the
			// navigator is reset only afterwards.
			onPageVisible();
			PageNavigator.resetNavigator();
			DebugLog.log("onPageSelected   end");
	}


	/**
	 * Refreshes tab 0 from cached state. Room info is applied first, the list work is deferred by
	 * 100 ms, then the buttons, input mode and banner are set for the user's role. Viewers get
	 * text mode and masters or guests voice mode.
	 */
	private void loadChatRoomInfo() {
		// Loop audio resumes only when it was paused and no voice message is playing.
		if (!ChatRoomOperator.getInstance().isAudioMessagePlaying() && SoundPlayer2.isLoopPaused())
			SoundPlayer2.resumeLoopPlay();
		
		// 房间成员信息
		DebugLog.log("WndLoadChatRoomInfo   start");
		// Uses only cached info; a missing entry just logs and leaves the header as it was.
		applyRoomInfo(ChatroomManager.getInstance().getCachedInfo(masterId));
		DebugLog.log("WndLoadChatRoomInfo   end");
		
		if (distanceText != null) {
			distanceText.setVisibility(View.GONE);
		}
		
		// Runs 100 ms later even if the tab has changed; updateEditState and refreshMaster then do
		// nothing off tab 0.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 恢复编辑中状态
				MessageOperator.EditStateType_t editInfo = ChatRoomOperator.getInstance().getCurEditState();
				DebugLog.log("WndLoadLocalMasterList   start");
				if (editInfo != null) {
					updateEditState(editInfo);
				} else {
					refreshMaster();
				}
				DebugLog.log("WndLoadLocalMasterList   end");

				// The top viewer message comes from the operator, starting after pendingMsg.
				UMessage chatroomMsg = ChatRoomOperator.getInstance().getNextMessage(pendingMsg);
				DebugLog.log("setTopViewerMsg   start");
				// 设置观众榜顶端的显示
				if (chatroomMsg != null)
					chatListView.setTopViewerMsg(chatroomMsg);
				DebugLog.log("setTopViewerMsg   end");
				
				// 聊天消息列表
				DebugLog.log("WndLoadLocalClientList   start");
				chatListView.refreshMessageList(roomMode);
				DebugLog.log("WndLoadLocalClientList   end");
					
				DebugLog.log("WndLoadDynamicPicThread   start");
				reloadCategories();
				DebugLog.log("WndLoadDynamicPicThread   end");
			}
		}, 100);
		
		// A fresh load starts with the web page considered closed.
		appWebOpened = false;
		
		
		// hasGift picks the option button's icon and handler: the operate menu, or the gift page
		// via BottomClickListener.
		if (hasGift) {
			optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));
			optionButtonImage.setOnClickListener(new OptionButtonClickListener());
		} else {
			optionButtonImage.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_gift_bg);
			optionButtonImage.setOnClickListener(new BottomClickListener());
		}
		
		// A silenced user gets the expression, option and send buttons disabled; the record button
		// is not touched.
		if (ChatRoomOperator.getInstance().isSilenced())
			setInputEnabled(false);
		
		if (firstLoad) {
			firstLoad = false;
		}
		
		// 关闭进房间时的遮罩
		if (optionMenuView != null) {
			optionMenuView.setVisibility(View.GONE);
			optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));
		}
		
		// Viewers type, masters and guests talk.
		if (!isGuestRoom() && !isMasterRoom()) {
			updateInputMode(1);
		}else {
			updateInputMode(2);
		}
		
		// Drops a typing footer left from before.
		if (messageList != null && messageList.getFooterViewsCount() > 0 && headerItemView != null){
			messageList.removeFooterView(headerItemView);
		}
		// Clearing the reference makes the next option press run initOptionMenu again, which
		// rebuilds the items for the current role.
		optionMenuView = null;
		// While the picker is open the banner keeps its creating layout; otherwise it is rebuilt
		// from the operator's app.
		if(appCreating){
			updateAppLightState();
		}else{
			refreshAppBanner(false);
		}
		messageList.setVisibility(View.VISIBLE);
		avatarImage.setOnClickListener(avatarClickListener);
		if (marqueeText != null)
			marqueeText.setVisibility(View.VISIBLE);
		
		nicknameText.setMaxWidth(DensityUtil.dipToPx(180.0F));
		// Order matters: showButtons expands the header, toggleOptionPanel sets the left icon, and
		// showAppLightButton then turns the middle icon into the app button, overriding what
		// another tab set.
		showButtons();
		toggleOptionPanel();
		showAppLightButton();
		resetButtons();
		showBottomBar();
		// The rank icon hides while the viewer list is expanded.
		if (chatListView != null) {
			
			if (chatListView.isViewerListShown()) {
				bottomIcon.setVisibility(View.GONE);
			} else {
				bottomIcon.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Ids: 3 operate menu, 4 black-user dialog, 8 loading mask, 11 upload mask, 12 exit confirm.
	 * Id 10 only shows the low-version dialog and returns null. showOperateDialog and
	 * showExitConfirmDialog show their dialogs themselves.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog=null;
		DebugLog.log("--onCreateDialog--");
		switch (id) {
		case 3:
			DebugLog.log("--ID_MENU_DIALOG--");
			dialog=showOperateDialog();
			break;
		case 4:
			DebugLog.log("--BLACK_DIALOG_ID--");
			dialog=showBlackUserDialog();
			break;
		case 8://黑屏遮罩
			DebugLog.log("--ID_CHANGECR--");
			dialog=createBlockDialog(cn.lorlalin.moplusand.uinew.R.string.loading_notice,false);
			break;
		case 11:
			DebugLog.log("--ID_LODING--");
			dialog=createBlockDialog(cn.lorlalin.moplusand.uinew.R.string.picture_uping,true);
			break;
		case 12:
			DebugLog.log("--ID_CR_FULL--");
			dialog=showExitConfirmDialog();
			break;
		case 10:
			DebugLog.log("--LOW_VERSION_DIALOG_ID--");
			showVersionLowDialog();
			break;
		default:
			break;
		}
		return dialog;
	}

	
	/**
	 * Viewers are forced to mode 1 whatever is asked. Mode 2 shows the record button with a
	 * keyboard-icon send button; mode 1 the text field with a 60 dp "send" button; mode 3 the text
	 * field with a voice-icon button, unless text is already typed. The guide runs afterwards
	 * because its voice step pulses only in mode 2.
	 */
	private void updateInputMode(int msgType) {
		if (!isMasterRoom() && !isGuestRoom())
			inputMode = 1;
		else 
			inputMode = msgType;
	
		
		if (inputMode == 2) {
			inputEdit.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			sendButton.setText("");
			sendButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			sendButton.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_KEYBOARD));
		} else if (inputMode == 1) {
			inputEdit.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			sendButton.setBackgroundResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_send);
			sendButton.setWidth(DensityUtil.dipToPx(60.0F));
			sendButton.setText(cn.lorlalin.moplusand.uinew.R.string.sendText);
		} else if (inputMode == 3) {
			// Typed text keeps the send button: the call recurses with mode 1, which does not
			// recurse, so the guide simply runs twice.
			if(inputEdit.getText() != null && inputEdit.getText().length()>0){
				// 用户已经输入文字内容，则始终显示为发送按钮
				updateInputMode(1);
			}else{
				// 按下扩展后的状态
				inputEdit.setVisibility(View.VISIBLE);
				recordButton.setVisibility(View.GONE);
				sendButton.setVisibility(View.VISIBLE);
				
				sendButton.setText("");
				sendButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				sendButton.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_VOICE));
			}
		}
		
		showGuide();
	}

	
	/**
	 * Only the expression, option and send buttons; the record button stays as it is.
	 */
	private void setInputEnabled(boolean enabled) {
		expButton.setEnabled(enabled);
		optionButtonImage.setEnabled(enabled);
		sendButton.setEnabled(enabled);
	}


	/** A tapped bottom icon fades back in, so the tap shows. */
	private void showPressEffect(View v) {
		ObjectAnimator.ofFloat(v, "alpha", 0.5f, 1f).setDuration(DEFAULT_ANIM_DURATION).start();
	}


	/** A tap on the record dialog sends the recording, as a second press on the voice button does. */
	private void onRecViewClicked() {
		if (editMode) {
			editMode = false;
			recordButton.setText(R.string.voiceRcdBtnUnPress);
			if (sendMessage()) {
				endEditState();
			}
		}
	}


	/** A new guest speaks in the master area, so it is shown and redrawn. */
	private void showGuestState() {
		showBottomBar();
		refreshMaster();
	}


	/** The input bar and the voice button follow the current guest flag. */
	private void refreshGuestState() {
		refreshContent();
		updateVoiceButton();
	}


	/** Guide steps still queued are dropped when the room is left or paused. */
	private void cancelPendingTasks() {
		uiHandler.removeCallbacksAndMessages(null);
	}


	/**
	 * Others are told recording started (DOING) before the base class starts recording with type
	 * 2.
	 */
	private void beginEditState() {
		ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DOING);
		startVoiceRecordWithType(recordButton, (byte) 2);
	}


	/**
	 * Returns whether the recording was sent. On success the list is pinned to its newest row and
	 * redrawn; DONE is sent either way.
	 */
	private boolean sendMessage() {
		boolean isSuc = finishVoiceRecord(recordButton, this, (byte) 2);
		if(isSuc){
			messageList.setStackFromBottom(true);
			messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			refreshMaster();
		}
		ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DONE);
		return isSuc;
	}


	/**
	 * Cancels whatever recording remains and re-enables the input buttons.
	 */
	private void endEditState() {
		ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DONE);
		cancelVoiceRecord(recordButton);
		setInputEnabled(true);
	}

	
	/**
	 * Registers every observer this screen uses; existing instances are reused, while the remark
	 * listener and AdminStateListener are created anew each time. onFinish undoes all of it. The
	 * sound observer shows the playing voice in the banner and scrolls the master list to it.
	 */
	@Override
	public void onPrepare() {
		super.onPrepare();

		if (giftListener == null)
			giftListener = new GiftListener();
		cn.lorlalin.moplusand.logic.UserActionManager.getInstance().setVipListener(giftListener);
		
		if (userListener == null)
			userListener = new PhotoUpdateObserver();
		cn.lorlalin.moplusand.logic.UserActionManager.getInstance().setActionListener(userListener);
		
		ReportManager.getInstance().setObserver(userListener);
		
		if (photoListener == null)
			photoListener = new FansRankObserver();
		FansRankManager.getInstance().setRankListener(photoListener);

		if (sendListener == null)
			sendListener = new ProfileObserver();
		FansRankManager.getInstance().setStatusListener(sendListener);
		
		SocialManager.getInstance().setPhotoResultListener(sendListener);
		SocialManager.getInstance().setChangeListener(sendListener);
		
		if (buddyListener == null)
			buddyListener = new FollowObserver();
		SocialManager.getInstance().setListener(buddyListener);
		
		ProfileManager.getInstance().setRemarkListener(new ProfileUpdateListener());
		if (appListener == null)
			appListener = new RoomMasterObserver();
		UserActionManager.getInstance().setObserver(appListener);
		
		if (msgListener == null)
			msgListener = new MessageLoadListener();
		CommentManager.getInstance().setObserver(msgListener);
		
		memberEventListener = new AdminStateListener();
		ChatroomManager.getInstance().setObserver(memberEventListener);
		// 设置语音播放回调
		SoundPlayer2.setPlayObserver(new SoundPlayer2.PlayObserver() {
			
			@Override
			public void onPlayStart(String playedAudioId) {
				if (roomMode == 0)
				{
					List<UMessage> msgList = ChatRoomOperator.getInstance().getChatMessages();
					if (msgList != null && msgList.size() != 0)
					{
						int msgIndex;
						// Finds the message whose audio started playing. Example: it is at index
						// 30 and the last visible row is 25, so the list jumps to row 30; when
						// nothing matches, msgIndex ends equal to the size and no jump happens.
						for (msgIndex = 0; msgIndex < msgList.size(); msgIndex++)
						{
							if (MessageCenter.MSGTYPE_AUDIO == msgList.get(msgIndex).getType() 
									&& playedAudioId.equals(msgList.get(msgIndex).getResUrl()))
							{
								showMasterAppMsg(msgList.get(msgIndex));
								break;
							}
						}
						
						if (msgIndex < msgList.size() && messageList.getLastVisiblePosition() < msgIndex)
							messageList.setSelection(msgIndex);
						
						if (masterAdapter != null)
							masterAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onPlayError(int result, String playedAudioId) {
				// For error result 1 the rows are redrawn and the banner's animated icon is
				// stopped and replaced by the static one for the current bubble colour.
				if(result == 1){
					if (masterAdapter != null) {
						masterAdapter.notifyDataSetChanged();
						
					}
					if (animB != null && animB.isRunning()) {
						animB.stop();
					}
					if (masterAppMsg != null) {
						Drawable drawable = getResources()
								.getDrawable(msgTypeIconRes[bubbleIndex % msgTypeIconRes.length]);
						masterAppMsg.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					}
				}
			}
			
			@Override
			public void onPlayFinished() {}
		});
	}

	
	/**
	 * Sets every observer registered in onPrepare back to null. onBeforePause calls this, so they
	 * stay detached until onPrepare runs again.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		
		cn.lorlalin.moplusand.logic.UserActionManager.getInstance().setActionListener(null);
		ReportManager.getInstance().setObserver(null);
		
		photoListener = null;
		FansRankManager.getInstance().setRankListener(photoListener);
		sendListener=null;
		FansRankManager.getInstance().setStatusListener(sendListener);
		
		SocialManager.getInstance().setPhotoResultListener(sendListener);
		SocialManager.getInstance().setChangeListener(sendListener);
		
		SoundPlayer2.setPlayObserver((SoundPlayer2.PlayObserver) null);
		buddyListener = null;
		SocialManager.getInstance().setListener(buddyListener);
		ProfileManager.getInstance().setRemarkListener(null);
		msgListener = null;
		CommentManager.getInstance().setObserver(msgListener);
		appListener = null;
		UserActionManager.getInstance().setObserver(appListener);
		memberEventListener = null;
		ChatroomManager.getInstance().setObserver(memberEventListener);
		giftListener = null;
		cn.lorlalin.moplusand.logic.UserActionManager.getInstance().setVipListener(giftListener);
	}


	ImageView chatMenuButton;


	/**
	 * Playing-voice animation of the current master-list row.
	 */
	private AnimationDrawable animA;


	/**
	 * Playing-voice animation in the banner's master slot; the play-error callback and
	 * handleNewIntent stop it.
	 */
	private AnimationDrawable animB;


	/**
	 * Bubble backgrounds for the master list and banner, indexed by bubbleIndex.
	 */
	private int[] bubbleBackgrounds = otherChatBgRes;

	/**
	 * 0 or 1, chosen from the master's gender and saved to preferences by updateGender.
	 */
	private int bubbleIndex;

	
	/**
	 * Rebuilds the current tab on every resume and swallows the first keyboard report with flagX.
	 */
	@Override
	protected void onAfterResume() {
		DebugLog.log("WndInitData   start");
		flagX = true;
		onPageChanged(roomMode);
		showGuide();
		// A wake lock left from a recording is released here.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		// Read after onPageChanged; when the master's info was cached, updateGender has just saved
		// the same value.
		bubbleIndex = AppPrefs.getChatroomBgIndex();
		DebugLog.log("WndInitData   end");
	}


	/**
	 * Reuses this screen for another intent. Extras are read as in onPreCreate and the tab strip
	 * follows the new index. A changed master resets the children, clears the text field and asks
	 * the viewer list again. A missing user_id leaves tempId at 0, which counts as a change to
	 * master 0.
	 */
	@Override
	protected void handleNewIntent(Intent intent) {
		int tempId = 0;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("user_id")) {
			tempId = Integer.parseInt(bundle.getString("user_id"));
		}
		if (bundle != null && bundle.containsKey("from_tab")) {
			fromTab = bundle.getString("from_tab");
		}
		if (bundle != null && bundle.containsKey("index")) {
			try {
				roomMode = Integer.parseInt(bundle.getString("index"));
			} catch (Exception e) {
			}
		}
		// findViewWithTag(roomMode) autoboxes and matches the Integer tags from buildTabs.
		if (tabGroup != null) {
			RadioButton rButton = (RadioButton) tabGroup.findViewWithTag(roomMode);
			rButton.setChecked(true);
		}
		if (profileView != null) {
			profileView.cancelPendingMessages();
		}
		// a different master resets every tab
		if (tempId != masterId) {
			masterId = tempId;
			// firstLoad and isVisible start over for the new master.
			firstLoad = true;
			isVisible = true;
			if (profileView != null) {
				profileView.resetProfileIndex();
			}
			// Each child that exists is pointed at the new master and refreshed; children not
			// created yet get the id when onPageChanged creates them.
			if (chatListView != null) {
				chatListView.setMaster_ID(masterId);
				chatListView.refresh();
				chatListView.requestViewerList(true);
			}
			if (profileView != null) {
				profileView.setMaster_ID(masterId);
				profileView.refresh();
			}
			if (chatMsgList != null) {
				chatMsgList.setMaster_ID(masterId);
				chatMsgList.refresh();
			}
			if (inputEdit != null) {
				inputEdit.setText("");
			}
		}
		// Voice animations of the old room are stopped.
		if (animA != null && animA.isRunning()) {
			animA.stop();
		}
		if (animB != null && animB.isRunning()) {
			animB.stop();
		}
	}


	/**
	 * Stops all audio and UI activity before pausing: sounds stop, panels and keyboard close,
	 * queued guide steps are dropped, and onFinish detaches the observers.
	 */
	@Override
	protected void onBeforePause() {
		super.onBeforePause();
		appWebOpened = false;
		if (loadingAnim != null && loadingAnim.isRunning()) {
			loadingAnim.stop();
		}
		// The player is reset only when no loop is playing.
		SoundPlayer2.stopAllSounds();
		stopAudioPlayer();
		resetButtons();
		hideKeyboard();
		cancelPendingTasks();
		stopGuestAnim();
		if (!SoundPlayer2.isLoopPlaying()) {
			SoundPlayer2.resetSoundPlayer();
		}
		onFinish();
	}


	@Override
	protected void onBeforeDestroy() {
		// roomMode goes to -1 first so callbacks arriving during teardown skip their tab work.
		roomMode = -1;
		linkTypes.clear();
		headClickLocked = false;
		backgroundImage.setImageBitmap(null);
		// The web view is removed from its container before release and then set to null, so later
		// checks see it gone.
		if (appWebContainer != null) {
			DebugLog.log("remove webview from appWebContainer");
			appWebContainer.removeView(webView);
		}
		if (webView != null) {
			webView.setObserver(null);
			webView.release();
			webView = null;
		}
		if (chatListView != null) {
			chatListView.releaseViews();
		}
		if (profileView != null) {
			profileView.cancelPendingMessages();
			profileView.releaseViews();
		}
		if (chatMsgList != null) {
			chatMsgList.recycle();
		}
		// The base class runs last, after this screen's views are released.
		super.onBeforeDestroy();
	}

	
	/**
	 * Visible rows of the master list and the client lists get their avatar and picture views set
	 * to default drawables.
	 */
	@Override
	protected void onAfterStop() {
		if (messageList != null) {
			setListItemImage(messageList.getListView(),
					R.id.master_userImage,
					R.drawable.def_headicon);
			setListItemImage(messageList.getListView(),
					R.id.msgImg, R.drawable.picture_default_bg);
		}
		if (chatListView != null) {
			setListItemImage(chatListView.getClientMessageListView(),
					R.id.client_userImage,
					R.drawable.def_headicon);
			setListItemImage(
					chatListView.getClientMessageListView(),
					R.id.client_msgImg,
					R.drawable.picture_default_bg);
			if (chatListView.getClientViewerListView() != null) {
				setListItemImage(
						chatListView.getClientViewerListView(),
						R.id.UserImage,
						R.drawable.def_headicon);
			}

		}
	}


	/**
	 * Expands the header and restores the icons for the current tab; on the event tab only viewers
	 * get the right icon back.
	 */
	final void showButtons(){
		expandHeader();
		switch (roomMode)
        {
        case 0:
        	chatIconRight.setVisibility(View.VISIBLE);
            chatIconLeft.setVisibility(View.VISIBLE);
            appShowImage.setVisibility(View.VISIBLE);
        	
        	break;
        case 1:
        	if(distanceText!=null){
        		distanceText.setVisibility(View.VISIBLE);
        	}
        	chatIconRight.setVisibility(View.VISIBLE);
            chatIconLeft.setVisibility(View.VISIBLE);
            appShowImage.setVisibility(View.VISIBLE);
        	break;
        case 2:
        	 if (!isMasterRoom()) {
                 chatIconRight.setVisibility(View.VISIBLE);
             }
        	break;
        }
	}


	/**
	 * Collapses the header: expandPanel shrinks the body to 180 dp while the tab's icons slide up
	 * to the top of the layout and the bottom panel's margin drops to 8 dp. Tab 0 just hides the
	 * right icon without animation.
	 */
	private void animateButtons(){
    	
    	AnimatorSet animatorSet = new AnimatorSet();
    	expandPanel();
        switch (roomMode)
        {
        case 0:
        	chatIconRight.setVisibility(View.INVISIBLE);
            chatIconLeft.setVisibility(View.VISIBLE);
            appShowImage.setVisibility(View.VISIBLE);
        	break;
        case 1:
        	if(distanceText!=null){
        		distanceText.setVisibility(View.GONE);
        	}
        	// The master's profile tab moves the right icon 40 dp left into the middle slot while
        	// the middle icon fades out and is hidden at the end.
        	if (isMasterRoom()) {
                chatIconRight.setVisibility(View.VISIBLE);
                chatIconLeft.setVisibility(View.VISIBLE);
                animatorSet.playTogether(
                		ObjectAnimator.ofFloat(chatIconRight, "translationX", -DensityUtil.dipToPx(40.0F)),
                        ObjectAnimator.ofFloat(chatIconRight, "translationY", new float[] {
                        -chatIconRight.getTop() }),
                		ObjectAnimator.ofInt(bottomPanel, "marginTop", new int[] {
                                DensityUtil.dipToPx(8.0F) }),
                		ObjectAnimator.ofFloat(appShowImage, "alpha", new float[] { 1,0 }));
                animatorSet.setDuration(DEFAULT_ANIM_DURATION);
                // isAnimating brackets the animation, so the scroll listeners cannot start another
                // one meanwhile.
                animatorSet.addListener(new Animator.AnimatorListener() {
            		
            		@Override
            		public void onAnimationStart(Animator animator) {
            			isAnimating = true;
            		}
            		
            		@Override
            		public void onAnimationRepeat(Animator animator) {
            		}
            		
            		@Override
            		public void onAnimationEnd(Animator animator) {
            			isAnimating = false;
            			appShowImage.setVisibility(View.INVISIBLE);
            		}
            		
            		@Override
            		public void onAnimationCancel(Animator animator) {
            		}
            	});
                animatorSet.start();
            }
            else
            {
            	// Viewers' profile tab moves the middle icon instead and fades out the right one.
            	chatIconLeft.setVisibility(View.VISIBLE);
                appShowImage.setVisibility(View.VISIBLE);
                animatorSet .playTogether(ObjectAnimator.ofFloat(appShowImage, "translationX", -DensityUtil.dipToPx(40.0F)),
                        ObjectAnimator.ofFloat(appShowImage, "translationY", new float[] {
                        -appShowImage.getTop() }),
                        ObjectAnimator.ofInt(bottomPanel, "marginTop", new int[] {
                                DensityUtil.dipToPx(8.0F) }),
                                ObjectAnimator.ofFloat(chatIconRight, "alpha", new float[] { 1,0 }));
                animatorSet.setDuration(DEFAULT_ANIM_DURATION);
                animatorSet.addListener(new Animator.AnimatorListener() {
            		
            		@Override
            		public void onAnimationStart(Animator animator) {
            			isAnimating = true;
            		}
            		
            		@Override
            		public void onAnimationRepeat(Animator animator) {
            		}
            		
            		@Override
            		public void onAnimationEnd(Animator animator) {
            			isAnimating = false;
            			chatIconRight.setVisibility(View.INVISIBLE);
            		}
            		
            		@Override
            		public void onAnimationCancel(Animator animator) {
            		}
            	});
                animatorSet.start();
            }
        	break;
        case 2:
        	// The master's event tab keeps only the right icon and slides it up in place.
        	if (isMasterRoom()) {
                chatIconRight.setVisibility(View.VISIBLE);
                chatIconLeft.setVisibility(View.INVISIBLE);
                appShowImage.setVisibility(View.INVISIBLE);
                animatorSet .playTogether(
                        ObjectAnimator.ofFloat(chatIconRight, "translationY", new float[] {
                        -chatIconRight.getTop() }),
                        ObjectAnimator.ofFloat(chatIconRight, "translationX", new float[] {
                        0 }),
                		ObjectAnimator.ofInt(bottomPanel, "marginTop", new int[] {
                                DensityUtil.dipToPx(8.0F) }));
                animatorSet.setDuration(DEFAULT_ANIM_DURATION);
                animatorSet.addListener(new Animator.AnimatorListener() {
            		
            		@Override
            		public void onAnimationStart(Animator animator) {
            			isAnimating = true;
            		}
            		
            		@Override
            		public void onAnimationRepeat(Animator animator) {
            		}
            		
            		@Override
            		public void onAnimationEnd(Animator animator) {
            			isAnimating = false;
            		}
            		
            		@Override
            		public void onAnimationCancel(Animator animator) {
            		}
            	});
                animatorSet.start();
            } 
            else
            {
            	// Viewers' event tab uses the same moves as their profile tab.
            	chatIconLeft.setVisibility(View.VISIBLE);
                appShowImage.setVisibility(View.VISIBLE);
            	animatorSet .playTogether(ObjectAnimator.ofFloat(appShowImage, "translationX", -DensityUtil.dipToPx(40.0F)),
                      ObjectAnimator.ofFloat(appShowImage, "translationY", new float[] {
                      -appShowImage.getTop() }),
                      ObjectAnimator.ofInt(bottomPanel, "marginTop", new int[] {
                              DensityUtil.dipToPx(8.0F) }),
                              ObjectAnimator.ofFloat(chatIconRight, "alpha", new float[] { 1,0 }));
            	animatorSet.setDuration(DEFAULT_ANIM_DURATION);
            	animatorSet.addListener(new Animator.AnimatorListener() {
            		
            		@Override
            		public void onAnimationStart(Animator animator) {
            			isAnimating = true;
            		}
            		
            		@Override
            		public void onAnimationRepeat(Animator animator) {
            		}
            		
            		@Override
            		public void onAnimationEnd(Animator animator) {
            			isAnimating = false;
            			chatIconRight.setVisibility(View.INVISIBLE);
            		}
            		
            		@Override
            		public void onAnimationCancel(Animator animator) {
            		}
            	});
            	animatorSet.start();
            }
        	break;
        }
    }

	
	  /**
	   * Sets the left header icon: the popularity button for the master, the love button for
	   * everyone else.
	   */
	  private void toggleOptionPanel()
	    {
	        if (isMasterRoom())
	        {
	            showPopularityButton();
	        } else
	        {
	            showLovedButton();
	        }
	    }

	  
	/**
	 * Closes the keyboard before the gift page opens.
	 */
	private void enterRoom(){
		hideKeyboard();
		PageNavigator.openGiftPage(masterId, "", "");
	}


	/**
	 * Only refreshes the client view's online counts.
	 */
	private void switchClientTab() {
		chatListView.refreshOnlineCounts(roomMode);
	}

	
	/**
	 * The badge shows only when cached info has vip 1; no info hides it.
	 */
	private void updateVipIcon() {
		boolean isVip = true;
		ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
		if (info == null || info.vip != 1) {
			isVip = false;
		}
		vipImage.setVisibility(isVip ? View.VISIBLE : View.GONE);
	}


	/**
	 * Applies cached room info to the header: subject in the marquee, online icon, and nickname
	 * and avatar when the master's UserInfo is cached. Null info only logs.
	 */
	private void applyRoomInfo(ChatroomManager.ChatroomInfo info) {
		if (info == null) {
			DebugLog.log("ERROR!!  chatroom info NOT EXSIT!");
			return;
		}
		// Stored for the operate dialog's set or remove item.
		isHeadSet = info.avatarBg;
		String chatroomSubject = info.crDesc;
		marqueeText.setText(chatroomSubject);
		updateOnlineIcon();
		UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
		if (user != null) {
        	showNickname(user);
			loadUserAvatar(user);
		}
	}

	

    /**
     * Null user gives a null URL and the default head icon.
     */
    private void loadUserAvatar(UserInfo user) {
		String userAvatarUrl = user == null ? null : user.getAvatorUrl();
		ImageLoader.getInstance().displayImage(avatarImage, userAvatarUrl, R.drawable.def_headicon, null, 1, 0);
	}


    /**
     * Gender 1 picks bubble set 0, anything else set 1; the choice is saved and the list redrawn
     * with it.
     */
    private void updateGender(UserInfo u){
    	if(u.getGender() == 1){
    		bubbleIndex = 0;
    	}else{
    		bubbleIndex = 1;
    	}
    	AppPrefs.setChatroomBgIndex(bubbleIndex);
    	if (masterAdapter != null)
            masterAdapter.notifyDataSetChanged();
    }

    
    private void showNickname(UserInfo u) {
    	nicknameText.setText(u.getNickname());
	}


	/**
	 * Tab 0 only. The previous typing footer is removed; null info just redraws. When the reported
	 * member is typing (DOING), a footer row is inflated with their avatar, a master or guest
	 * ring, and an animated loading icon inside a 50 dp bubble.
	 */
	private void updateEditState(MessageOperator.EditStateType_t editInfo) {
		if (roomMode != 0) {
			return;
		}
		if (headerItemView != null && messageList.getFooterViewsCount() > 0) {
			messageList.removeFooterView(headerItemView);
		}
		if (editInfo == null) {
			refreshMaster();
			return;
		}
		final UMessage.UMember info = editInfo.member;
		MessageOperator.EditState_t state = editInfo.state;
		// show a typing indicator while the sender is editing
		if (info != null && state == MessageOperator.EditState_t.DOING) {

			headerItemView = LayoutInflater.from(this).inflate(
					R.layout.chatroom_master_item, null);
			masterHolder.msgText = (TextView) headerItemView
					.findViewById(R.id.msgtext);
			// The bubble is fixed at 50 dp to hold only the typing animation.
			ViewGroup.LayoutParams lp = masterHolder.msgText.getLayoutParams();
			lp.width = DensityUtil.dipToPx(50.0F);
			
			masterHolder.msgText.setText("");
			masterHolder.msgText.setVisibility(View.VISIBLE);
			masterHolder.headerImage = (ImageView) headerItemView
					.findViewById(R.id.master_userImage);
			masterHolder.headerImage.setVisibility(View.VISIBLE);// 头像
			masterHolder.headerImagePall = (ImageView) headerItemView
					.findViewById(R.id.UserImage_pall);
			if (!StringUtil.isEmpty(info.avatarId)) {
				ImageLoader.getInstance().displayImage(masterHolder.headerImage,
						ImageLoader.buildImageUrl(101, "" + info.avatarId),
						R.drawable.def_headicon, null, 1, 0);
				masterHolder.headerImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// userId must be numeric; the tap opens that member's space.
						int uid = Integer.parseInt(info.userId);
						UserInfo user = new UserInfo();
						user.setId(uid);
						user.setNickname(info.nickname);
						user.setAvatorUrl(info.avatarId);
						PageNavigator.openSpacePage(user);
					}
				});
				// The ring shows whether the typing member is the master or a guest.
				if (("" + masterId).equals(info.userId)) {
					masterHolder.headerImagePall.setImageResource(R.drawable.cr_circle_head);
					masterHolder.headerImagePall.setVisibility(View.VISIBLE);
				} else {
					masterHolder.headerImagePall
							.setImageResource(R.drawable.cr_circle_guest_head);
					masterHolder.headerImagePall.setVisibility(View.VISIBLE);
				}
			} else {
				masterHolder.headerImage.setImageResource(R.drawable.def_headicon);
			}
			// Default theme uses the gender-based bubble; other themes use their KEY_OTHER_CHAT
			// drawable.
			if (ThemeManager.getInstance().getCurrentThemeId() == 0) {
				
				masterHolder.msgText.setBackgroundResource(bubbleBackgrounds[bubbleIndex % bubbleBackgrounds.length]);
			} else {
				
        		masterHolder.msgText.setBackgroundDrawable(ThemeResources
        				.getInstance().getDrawable(ThemeResources.KEY_OTHER_CHAT));
			}
			// R.anim.input_loding is loaded as a drawable and started; the cast assumes it is an
			// animation-list.
			Drawable drawable = getResources().getDrawable(R.anim.input_loding);
			masterHolder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			masterHolder.msgText.setPadding(DensityUtil.dipToPx(15.0F), 0, 0, 0);
			((AnimationDrawable)drawable).start();
			messageList.addFooterView(headerItemView);
			messageList.setAdapter(masterAdapter);
		}
		// Runs even when no footer was added, so a stopped typing state still redraws the list.
		masterAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Tab 0 only; redraws the master list from the operator's messages.
	 */
	private void refreshMaster() {
		if (roomMode != 0) {
			return;
		}
		masterAdapter.notifyDataSetChanged();
	}


	/**
	 * Closes both panels, restores their button icons and sets buttonState back to normal.
	 */
	private void resetButtons() {
			buttonState = ButtonState.normal;
		if (optionMenuView != null) {
			optionMenuView.setVisibility(View.GONE);
			optionButtonImage.setImageDrawable(ThemeResources.getInstance()
					.getDrawable(ThemeResources.KEY_CHAT_OPERATE));
		}
		if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
				chatMenuBar.setVisibility(View.GONE);
			expButton.setImageDrawable(ThemeResources.getInstance()
					.getDrawable(ThemeResources.KEY_CHAT_EXP_IMAGE));
		}
	}


	/**
	 * Focuses the field now and toggles the keyboard 100 ms later, only when the last keyboard
	 * report was -2 or -1; -3 means it is already showing, so a toggle would close it.
	 */
	private void openInputMethod() {
		DebugLog.log("--openInputMethod--");
		if (inputEdit != null) {
			inputEdit.requestFocus();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pendingCount != -3
							&& (pendingCount == -2 || pendingCount == -1)) {
						if (pendingCount != -3) {
							inputMethodManager.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}

				}
			}, 100);
		}
	}

	ImageView iconView;

	Runnable pendingRunnable;



	/**
	 * 初始化系统选项菜单
	 */
	private void initOptionMenu() {

		// Built once per reference: all nine items are hidden and then shown with a label, icon
		// and tag for the user's role. Tags are ToolbarClickListener cases: master and guest get
		// photo 2, camera 1, video 4 and notify fans 3; the master adds red paper 20, light app 21
		// and room edit 6; a guest adds call master 11, gift 5 and red paper 20; viewers get fans
		// 3, call master 11, guest apply 10, gift 5, red paper 20, chat 31 and report 7. Item 4
		// stays hidden and item 8 is exit 33.
		if(optionMenuView == null){

			// The view is found by the viewstub's id; it starts hidden until the option button's
			// runnable shows it.
			optionMenuView = findViewById(R.id.chatview_chatoption_viewstub);
			optionMenuView.setVisibility(View.GONE);
			ToolbarClickListener mOptionClick = new ToolbarClickListener();
			RelativeLayout layout0 = (RelativeLayout) optionMenuView.findViewById(R.id.menuitem0_layout);
			layout0.setVisibility(View.GONE);
			layout0.setOnClickListener(mOptionClick);

			RelativeLayout layout1 = (RelativeLayout) optionMenuView.findViewById(R.id.menuitem1_layout);
			layout1.setVisibility(View.GONE);
			layout1.setOnClickListener(mOptionClick);

			RelativeLayout layout2 = (RelativeLayout) optionMenuView.findViewById(R.id.menuitem2_layout);
			layout2.setVisibility(View.GONE);
			layout2.setOnClickListener(mOptionClick);

			RelativeLayout layout3 = (RelativeLayout) optionMenuView.findViewById(R.id.menuitem3_layout);
			layout3.setVisibility(View.GONE);
			layout3.setOnClickListener(mOptionClick);

			RelativeLayout layout4 = (RelativeLayout) optionMenuView.findViewById(R.id.menuitem4_layout);
			layout4.setVisibility(View.GONE);
			layout4.setOnClickListener(mOptionClick);

			RelativeLayout layout5 = (RelativeLayout) optionMenuView.findViewById(R.id.menuitem5_layout);
			layout5.setVisibility(View.GONE);
			layout5.setOnClickListener(mOptionClick);

			RelativeLayout layout6 = (RelativeLayout) optionMenuView.findViewById(R.id.menuitem6_layout);
			layout6.setVisibility(View.GONE);
			layout6.setOnClickListener(mOptionClick);

			RelativeLayout layout7 = (RelativeLayout) optionMenuView.findViewById(R.id.menuitem7_layout);
			layout7.setVisibility(View.GONE);
			layout7.setOnClickListener(mOptionClick);

			RelativeLayout layout8 = (RelativeLayout) optionMenuView.findViewById(R.id.menuitem8_layout);
			layout8.setVisibility(View.GONE);
			layout8.setOnClickListener(mOptionClick);


			// The separator below the menu is shown in every role.
			View secondView = findViewById(R.id.op_menu_bottom_view);
			secondView.setVisibility(View.VISIBLE);

			// The master and guests share the first four media items.
			if (this.isMasterRoom() || this.isGuestRoom()) { //主播或嘉宾
				layout0.setVisibility(View.VISIBLE);
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				

				layout8.setVisibility(View.INVISIBLE);
				TextView tv0 = (TextView) optionMenuView.findViewById(R.id.menutitle0);
				tv0.setVisibility(View.VISIBLE);
				tv0.setText(R.string.choise_photo);
				TextView tv1 = (TextView) optionMenuView.findViewById(R.id.menutitle1);
				tv1.setVisibility(View.VISIBLE);
				tv1.setText(R.string.take_photo);
				TextView tv2 = (TextView) optionMenuView.findViewById(R.id.menutitle2);
				tv2.setVisibility(View.VISIBLE);
				tv2.setText(R.string.recorder_video);
				TextView tv3 = (TextView) optionMenuView.findViewById(R.id.menutitle3);
				tv3.setVisibility(View.VISIBLE);
				tv3.setText(R.string.notification_fans);
				

				ImageView mText = (ImageView) optionMenuView.findViewById(R.id.menuitem0);
				mText.setImageResource(R.drawable.photo_btn_normal);
				ImageView mPhoto = (ImageView) optionMenuView.findViewById(R.id.menuitem1);
				mPhoto.setImageResource(R.drawable.camera_btn_normal);
				ImageView mVideo = (ImageView) optionMenuView.findViewById(R.id.menuitem2);
				mVideo.setImageResource(R.drawable.video_btn_normal);
				ImageView notisFans = (ImageView) optionMenuView.findViewById(R.id.menuitem3);
				notisFans.setImageResource(R.drawable.notificationfans);

				// set tag
				layout0.setTag(Integer.valueOf(2));
				// Tags are read by ToolbarClickListener; changing one changes which action the
				// item runs.
				layout1.setTag(Integer.valueOf(1));
				layout2.setTag(Integer.valueOf(4));
				layout3.setTag(Integer.valueOf(3));

				// The lower row differs between the master and a guest.
				if(this.isMasterRoom()){
					TextView tv4 = (TextView) optionMenuView.findViewById(R.id.menutitle5);
					tv4.setVisibility(View.VISIBLE);
					tv4.setText(R.string.fire_red_paper);
					ImageView mMoneyBtn = (ImageView) optionMenuView.findViewById(R.id.menuitem5);
					mMoneyBtn.setImageResource(R.drawable.menu_red_paper);
					mMoneyBtn.setVisibility(View.VISIBLE);
					layout5.setTag(Integer.valueOf(20));
					layout5.setVisibility(View.VISIBLE);

					TextView tv6 = (TextView) optionMenuView.findViewById(R.id.menutitle6);
					tv6.setVisibility(View.VISIBLE);
					tv6.setText(R.string.app_light_text);
					ImageView mShareBtn = (ImageView) optionMenuView.findViewById(R.id.menuitem6);
					mShareBtn.setImageResource(R.drawable.menu_app_light_icon);
					mShareBtn.setVisibility(View.VISIBLE);
					layout6.setVisibility(View.VISIBLE);
					layout6.setTag(Integer.valueOf(21));

					TextView tv32 = (TextView) optionMenuView.findViewById(R.id.menutitle7);
					tv32.setVisibility(View.VISIBLE);
					tv32.setText(R.string.edit_chatroom_theme);
					ImageView mEditCRBtn = (ImageView) optionMenuView.findViewById(R.id.menuitem7);
					mEditCRBtn.setImageResource(R.drawable.edit_chatroom_btn_normal);
					mEditCRBtn.setVisibility(View.VISIBLE);
					layout7.setVisibility(View.VISIBLE);
					layout7.setTag(Integer.valueOf(6));

				}else{
					// A guest's lower row: call master, gift, red paper.
					TextView tv4 = (TextView) optionMenuView.findViewById(R.id.menutitle5);
					tv4.setVisibility(View.VISIBLE);
					tv4.setText(R.string.callmastershow);
					ImageView mVideo5 = (ImageView) optionMenuView.findViewById(R.id.menuitem5);
					mVideo5.setImageResource(R.drawable.openshow_btn_normal);
					layout5.setTag(Integer.valueOf(11));
					layout5.setVisibility(View.VISIBLE);
					
					TextView tv31 = (TextView) optionMenuView.findViewById(R.id.menutitle6);
					tv31.setVisibility(View.VISIBLE);
					tv31.setText(R.string.send_gift);
					ImageView mShareBtn31 = (ImageView) optionMenuView.findViewById(R.id.menuitem6);
					mShareBtn31.setImageResource(R.drawable.gift_btn_normal);
					mShareBtn31.setVisibility(View.VISIBLE);
					layout6.setVisibility(View.VISIBLE);
					layout6.setTag(Integer.valueOf(5));
					
					TextView tv6 = (TextView) optionMenuView.findViewById(R.id.menutitle7);
					tv6.setVisibility(View.VISIBLE);
					tv6.setText(R.string.fire_red_paper);
					ImageView mMoneyBtn = (ImageView) optionMenuView.findViewById(R.id.menuitem7);
					mMoneyBtn.setImageResource(R.drawable.menu_red_paper);
					mMoneyBtn.setVisibility(View.VISIBLE);
					layout7.setTag(Integer.valueOf(20));
					layout7.setVisibility(View.VISIBLE);
					
				}


			} else {
				// Viewers get seven items; item 4 stays hidden.
				layout0.setVisibility(View.VISIBLE);
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				layout5.setVisibility(View.VISIBLE);
				layout6.setVisibility(View.VISIBLE);
				layout7.setVisibility(View.VISIBLE);
				// layout[0]--通知粉丝
				TextView tv0 = (TextView) optionMenuView.findViewById(R.id.menutitle0);
				tv0.setVisibility(View.VISIBLE);
				tv0.setText(R.string.notification_fans);

				// layout[3]--送礼物
				TextView tv3 = (TextView) optionMenuView.findViewById(R.id.menutitle3);
				tv3.setVisibility(View.VISIBLE);
				tv3.setText(R.string.send_gift);

				// set icon
				ImageView notisFans = (ImageView) optionMenuView.findViewById(R.id.menuitem0);
				notisFans.setImageResource(R.drawable.notificationfans);
				ImageView mGift = (ImageView) optionMenuView.findViewById(R.id.menuitem3);
				mGift.setImageResource(R.drawable.gift_btn_normal);

				// Without cached info a load is started and the apply item keeps its layout text;
				// onOwnerChanged sets it once an answer arrives.
				ChatroomManager.ChatroomInfo info =  ChatroomManager.getInstance().getCachedInfo(masterId);
				if (info == null){
					ChatroomManager.getInstance().loadInfo(masterId);
				}else {
					setGuestApplyItem(info != null && info.applyGuest != null && info.applyGuest.equals("1"));
				}
				// Item 1 becomes the call-master entry for viewers.
				setCallMasterItem();

				layout0.setTag(Integer.valueOf(3));
				layout1.setTag(Integer.valueOf(11));
				layout2.setTag(Integer.valueOf(10));
				layout3.setTag(Integer.valueOf(5));

				TextView tv4 = (TextView) optionMenuView.findViewById(R.id.menutitle5);
				tv4.setVisibility(View.VISIBLE);
				tv4.setText(R.string.fire_red_paper);
				ImageView mMoneyBtn = (ImageView) optionMenuView.findViewById(R.id.menuitem5);
				mMoneyBtn.setImageResource(R.drawable.menu_red_paper);
				mMoneyBtn.setVisibility(View.VISIBLE);
				layout5.setTag(Integer.valueOf(20));

				//通用吐槽菜单.
				TextView tv31 = (TextView) optionMenuView.findViewById(R.id.menutitle6);
				tv31.setVisibility(View.VISIBLE);
				tv31.setText(R.string.chat_one);
				ImageView mShareBtn31 = (ImageView) optionMenuView.findViewById(R.id.menuitem6);
				mShareBtn31.setImageResource(R.drawable.menu_chat);
				mShareBtn31.setVisibility(View.VISIBLE);
				layout6.setTag(Integer.valueOf(31));

				TextView tv32 = (TextView) optionMenuView.findViewById(R.id.menutitle7);
				tv32.setVisibility(View.VISIBLE);
				tv32.setText(R.string.report_chatroom);
				ImageView mEditCRBtn = (ImageView) optionMenuView.findViewById(R.id.menuitem7);
				mEditCRBtn.setImageResource(R.drawable.menu_report);
				mEditCRBtn.setVisibility(View.VISIBLE);
				layout7.setVisibility(View.VISIBLE);
				layout7.setTag(Integer.valueOf(7));
			}

			// 退出
			layout8.setVisibility(View.INVISIBLE);
			TextView tv8 = (TextView) optionMenuView.findViewById(R.id.menutitle8);
			tv8.setVisibility(View.VISIBLE);
			tv8.setText(R.string.exit);
			ImageView mExitBtn = (ImageView) optionMenuView.findViewById(R.id.menuitem8);
			mExitBtn.setImageResource(R.drawable.menu_exit_cr);
			mExitBtn.setVisibility(View.VISIBLE);
			// Exit is the last item for every role.
			layout8.setTag(Integer.valueOf(33));
			layout8.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Needs optionMenuView to be set by initOptionMenu first, or findViewById is called on null. Only
	 * the title and icon are set here; the tag 11 for this slot is set by the caller.
	 */
	void setCallMasterItem(){
		TextView tv1 = (TextView) optionMenuView.findViewById(R.id.menutitle1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setText(R.string.callmastershow);
		// set callmaster icon
		ImageView mText = (ImageView) optionMenuView.findViewById(R.id.menuitem1);
		mText.setImageResource(R.drawable.openshow_btn_normal);
	}


	/**
	 * Sets the guest item's label and icon: cancel when an application is pending, apply
	 * otherwise. optionMenuView must already exist.
	 */
	void setGuestApplyItem(boolean isApply) {
		if (isApply) {
			// layout[2]--撤销上麦
			TextView tv3 = (TextView) optionMenuView.findViewById(R.id.menutitle2);
			tv3.setVisibility(View.VISIBLE);
			tv3.setText(R.string.guestcancel);
			// set icon
			ImageView mText = (ImageView) optionMenuView.findViewById(R.id.menuitem2);
			mText.setImageResource(R.drawable.guestcancel_btn_normal);
		} else {
			// layout[2]--申请上麦
			TextView tv3 = (TextView) optionMenuView.findViewById(R.id.menutitle2);
			tv3.setVisibility(View.VISIBLE);
			tv3.setText(R.string.guestapply);
			// set icon
			ImageView mText = (ImageView) optionMenuView.findViewById(R.id.menuitem2);
			mText.setImageResource(R.drawable.guestapply_btn_normal);
		}
	}






	/**
	 * Opens the app-picker page in the banner. appCreating is set first so openAppWeb and
	 * updateAppLightState treat the banner as creating. Example with master 42 and room R: params
	 * "targetid=42&crid=R&sponsor=42" are joined with '?' or '&' depending on whether the base URL
	 * has a query.
	 */
	private void openAppLightPanel() {
		appCreating = true;
		String rawUrl = ApiUrls.webgameListUrl;
		String userAgent = AppUtils.getUserAgent();
		try {
			userAgent = URLEncoder.encode(userAgent, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			userAgent = AppUtils.getChannelId().trim() + "-android-";
		}
		// The room id comes from the operator at the moment of opening.
		String roomId = ChatRoomOperator.getInstance().getRoomId();
		String params = "targetid=" + masterId + "&crid=" + roomId + "&sponsor=" + masterId;
		String url = rawUrl.indexOf("?") == -1 ? rawUrl + "?" + params : rawUrl + "&" + params;
		openAppWeb(url);

		// The header shows placeholder content until a real app arrives: fire icon, empty
		// description and count, and a combined title.
		appIcon.setImageResource(R.drawable.app_fire_icon);
		descText.setText("");
		String highLightText = getString(R.string.app_light_top_title);
		String text = highLightText + getString(R.string.app_light_text);
		msgMultiTitle.setText(text);

		joinCountText.setText("");

		// to update the app entry button
		updateAppLightState();

	}


	/**
	 * Only acts while creating: header row shown, more counter hidden, entry button hidden, and on
	 * tab 0 the main input bar kept visible when nothing covers it.
	 */
	private void updateAppLightState() {
		if (appCreating) {
			appTopView.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.INVISIBLE);
			joinCountText.setText("");
			appEntryButton.setVisibility(View.GONE);
			if (roomMode == 0 && !chatListView.isViewerListShown() && appBanner.getVisibility() != View.VISIBLE) {
				keyboardLayout2.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Shares the master's card, then records the share page through navigateToShare.
	 */
	void shareCard() {
		ShareHelper.getInstance().shareMasterCard(this, masterId);
		navigateToShare();
	}


	/**
	 * Same flow for the master's profile.
	 */
	void shareProfile() {
		ShareHelper.getInstance().shareMasterProfile(this, masterId);
		navigateToShare();
	}


	/**
	 * Sets the pending page id and "share" title, reports the page and resets the navigator, as
	 * onPageChanged does for tabs.
	 */
	void navigateToShare() {
		String pageid = PageNavigator.getPageIdOfActivity(this);
		PageNavigator.pendingPageId = pageid;
		PageNavigator.pendingPageTitle = "share";
		onPageVisible();
		PageNavigator.resetNavigator();
	}



	/**
	 * After the base class handles the upload, the photo goes into the chat on tab 0, or into the
	 * master's album on other tabs; only the master can add to the album. Uploads during a
	 * recording are ignored.
	 */
	@Override
	public void uploadPhoto(String uriString, String imagePath) {
		super.uploadPhoto(uriString, imagePath);

		if (isRecording)
			return;

		if (roomMode == 0) {
			ChatRoomOperator.getInstance().sendImage(uriString, imagePath);
			refreshMaster();
		} else {
			if (isMasterRoom()) {
				cn.lorlalin.moplusand.logic.UserActionManager.getInstance().addPhoto(uriString, imagePath, true);
			}
		}
	}


	/**
	 * The progress layout gets 40 px spacing on each side.
	 */
	public AlertDialog createProgressDialog(){
		AlertDialog processDilaog = new AlertDialog.Builder(this).create();
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout myLayout = (RelativeLayout) inflator.inflate(
				R.layout.roundprogress, null);
		processDilaog.setTitle(null);
		processDilaog.setView(myLayout, 40, 40, 40, 40);
		return processDilaog;
	}


	/**
	 * Sizes a picture bubble inside a box of one third of the screen width by one fifth of its
	 * height. Example on 1080x1920: box 360x384; square gives 360x360, landscape 360x270, portrait
	 * 288x384, and no bitmap 360x360. The size is stored on the message so initPictureStatus
	 * reuses it when the row is rebuilt.
	 */
	private void resizeMessageImage(Bitmap bitmap, ImageView imageView, UMessage chatroomMsg) {
		int nWidth = AppUtils.getScreenWidth()/3;
		int nHeigth = AppUtils.getScreenHeight()/5;
		float fix = 3.0f/4;
		if (bitmap != null) {
			if (bitmap.getWidth() == bitmap.getHeight()) {
				nWidth = nWidth;
				nHeigth = nWidth;
			} else if (bitmap.getWidth() > bitmap.getHeight()) {
				nWidth = nWidth;
				nHeigth = (int) (nWidth * fix);
			} else {
				nWidth = (int) (nHeigth * fix);
				nHeigth = nHeigth;
			}
		} else {
			// no bitmap yet: square placeholder
			nHeigth = nWidth;
		}
		if (chatroomMsg != null) {
			chatroomMsg.setPicWidth(nWidth);
			chatroomMsg.setPicHeight(nHeigth);
		}
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = nHeigth;
		params.width = nWidth;
		imageView.setLayoutParams(params);
	}


	/**
	 * Playback goes through the operator, which reports start and errors to the observer set in
	 * onPrepare.
	 */
	private void playAudioMessage(UMessage msg) {
		ChatRoomOperator.getInstance().startPlayAudioMessage(msg);
	}


	AnimationDrawable frameAnim;


	//播放礼物动画
	private void playGiftAnim(String giftResId) {
		// Skipped while the web page is open or another animation runs; appWebOpened doubles as
		// the animation-playing flag during the animation.
		if (!appWebOpened) {
			String url=ImageLoader.buildImageUrl(102, giftResId);
			// An uncached gift image is loaded into giftAnimImage; onLoaded then calls this method
			// again with the image ready.
			Bitmap bmp=ImageLoader.getInstance().getCachedBitmap(url,0);
			if(null==bmp){
				AppUtils.logMessage("playGiftAnim bmp=null.");
				ImageLoader.getInstance().displayImage(giftAnimImage, url,
						0, null,
						0,CacheDirManager.TYPE_GIFT);
			}else{
				giftAnimImage.setBackgroundResource(0);
				giftAnimImage.setImageBitmap(bmp);
				ViewHelper.setScaleX(giftAnimImage, 1);
				ViewHelper.setScaleY(giftAnimImage, 1);
				ViewHelper.setAlpha(giftAnimImage, 1);
				AppUtils.logMessage("playGiftAnim start loadAnimation.");
				AnimatorSet animSet = new AnimatorSet();
				// Timeline: 800 ms fade and grow from 0 to 1, then after a further 400 ms an 800
				// ms fade out while growing to 1.4.
				ObjectAnimator animatorAlpha0=ObjectAnimator.ofFloat(giftAnimImage, "alpha", 0, 1).setDuration(800);
				ObjectAnimator animatorScaleX0=ObjectAnimator.ofFloat(giftAnimImage, "scaleX", 0, 1).setDuration(800);
				ObjectAnimator animatorScaleY0=ObjectAnimator.ofFloat(giftAnimImage, "scaleY", 0, 1).setDuration(800);
				ObjectAnimator animatorAlpha1=ObjectAnimator.ofFloat(giftAnimImage, "alpha", 1, 0).setDuration(800);
				animatorAlpha1.setStartDelay(400L);
				ObjectAnimator animatorScaleX1=ObjectAnimator.ofFloat(giftAnimImage, "scaleX", 1, 1.4f).setDuration(800);
				ObjectAnimator animatorScaleY1=ObjectAnimator.ofFloat(giftAnimImage, "scaleY", 1, 1.4f).setDuration(800);
				animSet.play(animatorAlpha0).with(animatorScaleX0).with(animatorScaleY0).before(animatorAlpha1);
				animSet.play(animatorAlpha1).with(animatorScaleX1).with(animatorScaleY1);
				animSet.addListener(new Animator.AnimatorListener(){
					@Override
					public void onAnimationStart(Animator arg0) {
						// The flag blocks other animations until this one ends.
						appWebOpened = true;
						giftAnimImage.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationRepeat(Animator arg0) {
					}
					@Override
					public void onAnimationEnd(Animator arg0) {
						appWebOpened = false;
						giftAnimImage.setVisibility(View.GONE);
					}
					@Override
					public void onAnimationCancel(Animator arg0) {
					}
				});
				animSet.start();
			}
			
		}
	}

	
	/**
	 * 播放互动特效
	 * @param action 1 亲吻, 2 鞭打, 3 排名图标
	 */
	private void playEffect(final String action){
		// Tab 0 only and never over the open web page. Actions 1 and 3 fade and scale a bitmap
		// like playGiftAnim, with the kiss sound only for 1; action 2 plays a frame animation with
		// the lash sound.
		if (this.roomMode == 0) {
			if(!appWebOpened){
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						giftAnimImage.setVisibility(View.VISIBLE);
						ViewHelper.setScaleX(giftAnimImage, 1);
						ViewHelper.setScaleY(giftAnimImage, 1);
						ViewHelper.setAlpha(giftAnimImage, 1);
						// Both bitmap actions use the same timeline as gifts: grow in for 800 ms,
						// then fade out to 1.4 after 400 ms more.
						if("1".equals(action)||"3".equals(action)){
							giftAnimImage.setBackgroundResource(0);
							Bitmap bmp = BitmapFactory.decodeResource(
									getResources(),"1".equals(action)?R.drawable.chatroom_kiss:R.drawable.chatroom_rank_anim_icon);
							giftAnimImage.setImageBitmap(bmp);
							if(!"3".equals(action))
								SoundPlayer2.playActionSound(R.raw.kiss);
							ObjectAnimator animatorAlpha0=ObjectAnimator.ofFloat(giftAnimImage, "alpha", 0, 1).setDuration(800);
							ObjectAnimator animatorScaleX0=ObjectAnimator.ofFloat(giftAnimImage, "scaleX", 0, 1).setDuration(800);
							ObjectAnimator animatorScaleY0=ObjectAnimator.ofFloat(giftAnimImage, "scaleY", 0, 1).setDuration(800);
							ObjectAnimator animatorAlpha1=ObjectAnimator.ofFloat(giftAnimImage, "alpha", 1, 0).setDuration(800);
							animatorAlpha1.setStartDelay(400L);
							ObjectAnimator animatorScaleX1=ObjectAnimator.ofFloat(giftAnimImage, "scaleX", 1, 1.4f).setDuration(800);
							ObjectAnimator animatorScaleY1=ObjectAnimator.ofFloat(giftAnimImage, "scaleY", 1, 1.4f).setDuration(800);
							AnimatorSet animSet = new AnimatorSet();
							animSet.play(animatorAlpha0).with(animatorScaleX0).with(animatorScaleY0).before(animatorAlpha1);
							animSet.play(animatorAlpha1).with(animatorScaleX1).with(animatorScaleY1);
							animSet.addListener(new Animator.AnimatorListener(){
								@Override
								public void onAnimationStart(Animator arg0) {
									appWebOpened = true;
								}
								@Override
								public void onAnimationRepeat(Animator arg0) {
								}
								@Override
								public void onAnimationEnd(Animator arg0) {
									appWebOpened = false;
								}
								@Override
								public void onAnimationCancel(Animator arg0) {
								}
							});
							animSet.start();
						}else if("2".equals(action)){
							// The frame animation is set as background, so the bitmap and any view
							// animation are cleared first.
							giftAnimImage.setImageBitmap(null);
							giftAnimImage.setAnimation(null);
							giftAnimImage.setBackgroundResource(R.anim.chatroom_lash);
							AnimationDrawable anim = (AnimationDrawable)giftAnimImage.getBackground();
							if(!anim.isRunning()){ //只有动画帧已在播放时,直接丢弃
								appWebOpened = true;
								SoundPlayer2.playActionSound(R.raw.lash);
								anim.start();
								//播放完毕后强制隐藏
								int duration = 0;
				                // The frames' durations are summed to know when to clear the flag
				                // and background. Example: 10 frames of 80 ms give an 800 ms
				                // timer.
				                for (int i = 0; i < anim.getNumberOfFrames(); i++) {
				                	duration += anim.getDuration(i);
				                }
				                Handler dl = new Handler();
				                dl.postDelayed(new Runnable() {
									@Override
									public void run() {
										appWebOpened = false;
										giftAnimImage.setBackgroundResource(0);
									}
								}, duration);
							}
						}
					}
				});
			}
		}
	}


	/**
	 * Image-loader callback. Gift images continue to playGiftAnim. On tab 0 an image or video
	 * thumbnail found among the action messages near the visible rows is shown and, for images,
	 * resized; the list then returns to its last row if it was at the bottom.
	 */
	@Override
	public void onLoaded(String imageId, Bitmap bmp, ImageView view) {
		// Full-screen pictures are not handled here.
		if (null == view || view.getId() == R.id.picture) {
			return;
		}
		if (view == giftAnimImage) { //播放礼物动画
			playGiftAnim(imageId);
			return;
		}
		if (messageList == null || roomMode != 0) {
			return;
		}
		List<UMessage> messages = ChatRoomOperator.getInstance().getActionMessages();
		if (null == messages || 0 == messages.size()) {
			return;
		}
		// The range starts one row above the first visible and extends one more visible span
		// below. Example: first 5 and last 12 give rows 4 to 20, clamped to the list size.
		int vf = messageList.getFirstVisiblePosition() - 1;
		int vl = messageList.getLastVisiblePosition();
		// 向后多查找一个可见范围
		vl += vl - vf > 0 ? vl - vf : 0;
		// An out-of-range start falls back to the first message.
		if (vf < 0 || vf >= messages.size()) {
			vf = 0;
		}
		if (vl > messages.size()) {
			vl = messages.size();
		}
		int i;
		UMessage uMessage = null;
		for (i = vf; i < vl; i++) {
			uMessage = messages.get(i);
			if ((MessageCenter.MSGTYPE_IMAGE == messages.get(i).getType() || MessageCenter.MSGTYPE_VIDEO == messages.get(i).getType())
					&& ("" + messages.get(i).getThumbnailUrl()).equals(imageId)) {
				break;
			}
		}
		// No matching thumbnail in range: the view is left as is.
		if (i == vl) {
			return;
		}
		// Avatars and the header background are excluded from resizing, since they share the
		// loader callback.
		view.setVisibility(View.VISIBLE);
		if (MessageCenter.MSGTYPE_IMAGE == messages.get(i).getType()
				&& view.getId() != R.id.master_userImage && view.getId() != R.id.chatroom_master_head_bg) {
			resizeMessageImage(bmp, view, uMessage);
		}
		if (atBottom) {
			messageList.setSelection(messages.size() - 1);
		}
	}


	@Override
	public void onDownloadFinished(String imageId) {
	}


	/**
	 * Leaves the room through UserActionManager, resets sound and moves to the profile tab with
	 * its radio button checked.
	 */
	private void leaveRoom() {
		UserActionManager.getInstance().leaveRoom(""+masterId);
		SoundPlayer2.resetSoundPlayer();
		if (roomMode != 1) {
			onPageChanged(1);
			if (tabGroup != null) {
				RadioButton rButton = (RadioButton) tabGroup.findViewWithTag(roomMode);
				rButton.setChecked(true);
			}
		}
	}


	/**
	 * Builds the title-menu dialog each time it is created: leave, switch room, master info, edit
	 * or report, share, and for the master a set or remove item. Choosing an item removes dialog 3
	 * so the next open builds it again with current state. The panels and keyboard are also closed
	 * before it shows.
	 */
	public Dialog showOperateDialog() {
		LinkedList<String> list = new LinkedList<String>();
		Dialog operateDialog = null;
		list.add(getString(R.string.leave_chatroom));
		list.add(getString(R.string.change_chatroom));
		list.add(getString(R.string.see_other_information));
		list.add(getString(isMasterRoom() ? R.string.edittitle_chatroom
				: R.string.report_chatroom));
		list.add(getString(R.string.share_text));

		if (isMasterRoom()) {
			list.add(getString(isHeadSet ? R.string.delheadyesbutton : R.string.setheadyesbutton));
		}
		String[] items = new String[list.size()];
		items = list.toArray(items);
		
		CustomDialog.Builder operateDialogBiulder = new CustomDialog.Builder(this);
		operateDialogBiulder.setTitle(R.string.choose);
		operateDialogBiulder.setItems(items, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Positions follow the list above: 0 leave, 1 switch room, 2 master info, 3 edit
				// or report, 4 share, 5 the master's set or remove item.
				if(pos == 0){//离开聊天室
					leaveRoom();
				}
				else if(pos == 1){//切换聊天室
					showExitDialog();
				}
				else if(pos == 2){//查看主播信息
					ChatroomManager.ChatroomInfo i = ChatroomManager.getInstance().getCachedInfo(masterId);
					String nick = i != null ? i.nickname : "";
					UserInfo u=new UserInfo();
					u.setId(masterId);
					u.setAvatorUrl(i!=null?i.avatarId:"");
					u.setNickname(nick);
					PageNavigator.openSpacePage(u);
				}
				else if(pos == 4){
					// Share uses the room card, like toolbar item 32.
					shareCard();
				}
				else if(pos == 3){//房主编辑房间信息，其他用户举报
					if (isMasterRoom()){
						openMasterSetting();
					}
					else {
						ChatroomManager.ChatroomInfo i = ChatroomManager.getInstance().getCachedInfo(masterId);
						String nick = i != null ? i.nickname : "";
						String title = i != null ? i.crName : "";
						PageNavigator.openReportPage(24, nick, i != null ? i.crDesc
								: title, ChatRoomOperator.getInstance().getRoomId(), ""+masterId);
					}
				}
				else if(pos == 5){//设置/取消
					// Sends "0" when set and "1" when not, the opposite of the current state.
					UserActionManager.getInstance().sendEvent(isHeadSet?"0":"1");
				}
				removeDialog(3);
			}
		});
		operateDialogBiulder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				removeDialog(3);
			}
		});
		operateDialog = operateDialogBiulder.create();
		// Panel icons and state are reset before the dialog shows, as if both panels were closed.
		expButton.setImageDrawable(ThemeResources.getInstance()
				.getDrawable(ThemeResources.KEY_CHAT_EXP_IMAGE));
		
		if(optionMenuView != null) optionMenuView.setVisibility(View.GONE);

		if (hasGift) {
			optionButtonImage.setImageDrawable(ThemeResources.getInstance()
					.getDrawable(ThemeResources.KEY_CHAT_OPERATE));
		} else {
			optionButtonImage.setImageResource(R.drawable.chat_gift_bg);
		}

		if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE)
			chatMenuBar.setVisibility(View.GONE);
		hideKeyboard();
		showBottomBar();

		// exp_button_down_hide makes the next keyboard report leave panels alone.
		buttonState = ButtonState.exp_button_down_hide;
		operateDialog.show();
		return operateDialog;
	}


	/**
	 * Shown for dialog id 12 with exitMessage. Back leaves the room and finishes; the positive
	 * button opens the master's space and finishes. It cannot be cancelled.
	 */
	private Dialog showExitConfirmDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.space_crshow_yes_btntext);
		builder.setMessage(exitMessage);
		builder.setNegativeButton(this.getResources().getString(R.string.back),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String crId = ChatRoomOperator.getInstance()
								.getRoomId();
						UserActionManager.getInstance().leaveRoom(crId);
						SoundPlayer2.resetSoundPlayer();
						finish();
					}
				});

		int nResID = R.string.see_other_information;
		builder.setPositiveButton(this.getResources().getString(nResID),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opening the space also finishes this room screen.
						dialog.dismiss();
						UserInfo u=new UserInfo();
						u.setId(masterId);
						PageNavigator.openSpacePage(u);
						finish();
					}
				});

		Dialog dialog = builder.create();
		dialog.show();
		dialog.setCancelable(false);

		return dialog;
	}


	/**
	 * Back acts on release and only when the base class saw the matching press (backPressed); the
	 * flag is cleared every time. With the web page open, back closes the app bar and collapses
	 * the page through the back icon; otherwise, unless recording, loop audio stops when no voice
	 * message plays and the screen finishes.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		boolean valdown=backPressed;
		backPressed=false;
		if (keyCode == KeyEvent.KEYCODE_BACK&&valdown) {
			if (appBanner != null && msgMultiBackIcon != null
					&& appBanner.getVisibility() == View.VISIBLE) {
				hidePanel(keyboardLayout);
				msgMultiBackIcon.performClick();
			}else if(!editMode){
				if (!ChatRoomOperator.getInstance().isAudioMessagePlaying()) {
					SoundPlayer2.stopLoopPlay();
				}
				SoundPlayer2.stopSoundEffect();
				finish();
			}
		} else {
			// Other keys go to the base class; an exception there leaves the result false.
			result = false;
			try{
				result = super.onKeyUp(keyCode, event);
			}catch(Exception e){}
		}
		return result;
	}


	/**
	 * Updates every master-derived view when the master's UserInfo is cached; with no info nothing
	 * changes.
	 */
	private void refreshUserInfo(int result) {
		UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
		if (user != null) {
			updateGender(user);
			showNickname(user);
			updateOnlineIcon();
			updateHeaderImage();
			updateDistanceText(user);
			updateMasterAvatar();
		}
	}


	/**
	 * Dispatches clicks by view id. Most are ignored while recording; the record dialog's own view
	 * and close image still work so a recording can be sent or cancelled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendmsg:
			if (!editMode) {
				sendInput();
			}
			break;
		case R.id.btn_exp:
			if (!editMode) {
				toggleExpressionPanel();
			}
			break;
		case R.id.gift_show_img:
			if (!editMode) {
				openGiftPage();
				showPressEffect(v);
			}
			break;
		case R.id.LeftButton:
			if (!editMode) {
				exitRoom();
			}
			break;
		case R.id.RightButton:
			if (!editMode) {
				onRightButtonClicked();
			}
			break;
		case R.id.dialog_rec_view:
			// Tapping the record dialog sends the recording.
			onRecViewClicked();
			break;
		case R.id.dialog_close_img:
			cancelVoiceRecord(recordButton);
			break;
		case R.id.img_rank:
			if (!editMode) {
				PageNavigator.openChatRoomViewer(masterId);
				showPressEffect(v);
			}
			break;
		default:
			break;
		}
	}


	// 非房主查询主播VIP状态，房主打开主播空间
	private void handleMasterClick() {
		if (!isMasterRoom()) {
			cn.lorlalin.moplusand.logic.UserActionManager.getInstance().requestVipInfo("" + masterId);
			toggleOptionPanel();
		} else {
			UserInfo u = new UserInfo();
			u.setId(masterId);
			PageNavigator.openSpacePage(u);
		}
	}


	/**
	 * The nickname comes from cached room info, or empty when none.
	 */
	private void openGiftPage() {
		ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
		String nick = info != null ? info.nickname : "";
		PageNavigator.openGiftPage(masterId, nick, "");
	}


	private void beforeRoomRefresh() {
	}


	private void afterRoomRefresh() {
	}

	public boolean talk;

	ImageView operateImage;

	ImageView titleIcon;

	private ImageView guestApplyIcon;

	private ImageView topIconImage;

	private View guestHintView;

	/**
	 * Voice icons indexed by bubbleIndex; the same array is shared with voicePlayingRes.
	 */
	private int[] msgTypeIconRes = voicePlayingRes;

	private int masterAppMsgType;

	private int clientAppMsgType;

	private View clientMsgView;

	private View masterAppView;

	
	/**
	 * Only system messages open the sender's space; taps on other types do nothing.
	 */
	class ChatMsgSenderClickListener implements View.OnClickListener {

		private UMessage message = null;

		ChatMsgSenderClickListener(UMessage chatroomMsg) {
			message = chatroomMsg;
		}

		@Override
		public void onClick(View v) {
			if (message.getType() == MessageCenter.MSGTYPE_SYSTEM) {
				int nId = Integer.parseInt(message.getSender().userId);
				UserInfo info = new UserInfo();
				info.setId(nId);
				info.setNickname(message.getSender().nickname);
				info.setAvatorUrl(message.getSender().avatarId);
				PageNavigator.openSpacePage(info);
			}
		}
	}

	
	class EnterRoomClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			enterRoom();
		}
	}

	
	/**
	 * Plays the rank effect only when the operator reports the room is top.
	 */
	private void refreshMasterState() {
		if (ChatRoomOperator.getInstance().queryRoomTop())
			playGiftEffect();
	}

	
	/**
	 * The three header icons are reused across tabs; each of these setters swaps the icon and its
	 * click handler. The love icon shows filled when the master is loved.
	 */
	private void showLovedButton() {
		chatIconLeft.setVisibility(View.VISIBLE);
		Boolean bLoved = isMasterLoved();
		chatIconLeft.setImageResource(bLoved.booleanValue() ? R.drawable.chatroom_loved_icon : R.drawable.chatroom_addlove_icon);
		chatIconLeft.setOnClickListener(backClickListener);
	}

	
	/**
	 * The master's profile tab uses the left icon for editing their profile.
	 */
	private void showEditProfileButton() {
		chatIconLeft.setVisibility(View.VISIBLE);
		chatIconLeft.setImageResource(R.drawable.chatroom_editprofile_icon);
		chatIconLeft.setOnClickListener(editProfileClickListener);
	}

	
	/**
	 * The master's profile tab uses the middle icon for collapsing the header through expandPanel.
	 */
	private void showUploadHeadButton() {
		appShowImage.setVisibility(View.VISIBLE);
		appShowImage.setImageResource(R.drawable.chatroom_uploadhead_icon);
		appShowImage.setOnClickListener(expandClickListener);
	}

	
	/**
	 * The master's chat tab uses the left icon for popularity.
	 */
	private void showPopularityButton() {
		chatIconLeft.setVisibility(View.VISIBLE);
		chatIconLeft.setImageResource(R.drawable.chatroom_pull_popularity);
		chatIconLeft.setOnClickListener(hideKeyboardClickListener);
	}

	
	/**
	 * Viewers' profile and event tabs use the middle icon for a private message.
	 */
	private void showMsgToButton() {
		appShowImage.setVisibility(View.VISIBLE);
		appShowImage.setImageResource(R.drawable.chatroom_msgto_icon);
		appShowImage.setOnClickListener(menuClickListener);
	}

	
	/**
	 * Tab 0 uses the middle icon for the light app.
	 */
	private void showAppLightButton() {
		appShowImage.setVisibility(View.VISIBLE);
		appShowImage.setImageResource(R.drawable.chatroom_applight_icon);
		appShowImage.setOnClickListener(appClickListener);
	}

	
	// relation 1 or 3 means the current user loves the master
	private boolean isMasterLoved() {
		UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
		return user != null && (user.getRelation() == 3 || user.getRelation() == 1);
	}

	
	/**
	 * Long-press menu for a master-list message; nothing shows without cached room info. Everyone
	 * gets share and report. The master adds add-active, add-content and delete for their own
	 * messages, or only delete for others'. A share URL is requested before the menu shows.
	 */
	private void showMsgOptionsDialog(UMessage msg) {
		ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
		if (info != null) {
			// Whether the message was sent by the room's owner.
			boolean bMaterContent = ("" + ChatRoomOperator.getInstance().getOwnerId()).equals(msg.getSender().userId);
			ArrayList<String> ary = new ArrayList<>();
			ary.add(getString(R.string.share_text));
			ary.add(getString(R.string.report_chatroom));
			if (isMasterRoom() && bMaterContent) {
				ary.add(getString(R.string.add_active_str));
				ary.add(getString(R.string.add_content));
				ary.add(getString(R.string.delete_chat_msg));
			} else if (isMasterRoom() && !bMaterContent) {
				ary.add(getString(R.string.delete_chat_msg));
			}
			String[] items = new String[ary.size()];
			ary.toArray(items);
			// Requested up front so the URL can be ready when share is chosen.
			ShareUrlManager.getInstance().requestUrl(masterId, 3, info.crName, msg.getMsgId(), msg.getUucid());
			CustomDialog imageDialog = new CustomDialog.Builder(this)
					.setTitle(R.string.choose).setItems(items, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
					if (item == 0) {
						UserInfo uinfo = SocialManager.getInstance().getUserInfo(masterId);
						if (uinfo == null) {
							UserInfo uinfo1 = new UserInfo();
							uinfo1.setId(masterId);
							uinfo1.setNickname(info.nickname);
							if (ProtocolHelper.isAllDigits(info.avatarId)) {
								uinfo1.setBphotoId(Integer.parseInt(info.avatarId));
							}
						}
						shareMessage(masterId, msg.getMsgId(), "" + msg.getType(), msg.getResUrl(),
								msg.getUucid(), msg.getThumbnailUrl());
					} else if (item == 1) {
						// Report needs cached room info; without it a load is started and nothing
						// is reported this time.
						ChatroomManager.ChatroomInfo info1 = ChatroomManager.getInstance().getCachedInfo(masterId);
						if (info1 == null) {
							ChatroomManager.getInstance().loadInfo(masterId);
						} else {
							ReportManager.ReportProfile prof = new ReportManager.ReportProfile();
							prof.oid = "" + masterId;
							if (info1 != null) {
								prof.name = info1.crDesc;
							}
							ReportManager.getInstance().reportMessage(14, prof, msg);
						}
					} else if (item == 2) {
						// For someone else's message item 2 is delete, confirmed before recall.
						if (isMasterRoom() && !bMaterContent) {
							DialogHelper.showYesNoDialogStrContent(WndChatRoom.this, new DialogCallback() {
								@Override
								public void builderYesNoDialogObs(int nResult, int nBundID) {
									if (nResult == 1) {
										ChatRoomOperator.getInstance().recall(msg);
									}
								}

								@Override
								public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
								}
							}, R.string.hint, getResources().getString(R.string.delete_chatroommsg_one_hint),
									R.string.bind_del, R.string.cancel, 0, null);
						}
					} else if (item == 3) {
						// For the master's own message item 3 goes to CommentManager.
						CommentManager.getInstance().reportMessage(msg.getMsgId());
					} else if (item == 4) {
						// Item 4 exists only for the master's own messages and deletes after
						// confirmation.
						DialogHelper.showYesNoDialogStrContent(WndChatRoom.this, new DialogCallback() {
							@Override
							public void builderYesNoDialogObs(int nResult, int nBundID) {
								if (nResult == 1) {
									ChatRoomOperator.getInstance().recall(msg);
								}
							}

							@Override
							public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
							}
						}, R.string.hint, getResources().getString(R.string.delete_chatroommsg_one_hint),
								R.string.bind_del, R.string.cancel, 0, null);
					}
				}
			}).create();
			imageDialog.show();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read without a null check, so the recorder must return an Intent that carries
		// recPath and picPath.
		if (resultCode == RESULT_OK && requestCode == recordStartCode) {
			ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DONE);
			String recPath = data.getStringExtra("recPath");
			String picPath = data.getStringExtra("picPath");
			ChatRoomOperator.getInstance().sendVideo(picPath, recPath);
		}
	}

	
	/**
	 * Tab 0 only: the client list is redrawn and the newest message is shown in the banner.
	 */
	@Override
	public void onActionListChanged() {
		if (roomMode == 0) {
			super.onActionListChanged();
			chatListView.refreshMessageList(roomMode);
			playMsgAnimation(masterAppMsgType);
		}
	}

	
	/**
	 * Shows a client message in the banner's client slot and returns its content view for
	 * animation, or null when the banner is gone. The first call inflates a view without
	 * background, padding or name; later calls rebind that same view.
	 */
	private View showClientAppMsg(UMessage chatroomMsg) {
		View view = null;
		if (appBanner.getVisibility() != View.GONE) {
			if (clientMsgView == null) {
				clientMsgView = ChatRoomMessageAdapter.bindView(chatroomMsg, null, true, null, masterId, this);
				RelativeLayout mainView = (RelativeLayout) clientMsgView.findViewById(R.id.chatroom_client_list_item);
				mainView.setBackgroundColor(Color.TRANSPARENT);
				mainView.setPadding(0, 0, 0, 0);
				clientMsgView.findViewById(R.id.msgName).setVisibility(View.GONE);
			} else {
				clientMsgView = ChatRoomMessageAdapter.bindView(chatroomMsg, clientMsgView, false, null, masterId, this);
			}
			clientAppMsgLayout.removeAllViews();
			clientAppMsgLayout.addView(clientMsgView);
			view = clientMsgView.findViewById(R.id.cr_client_msg_view);
		}
		return view;
	}

	
	/**
	 * Shows a voice message in the banner's master slot and returns the slot for animation; other
	 * types or a closed banner return null. Views are found on first use, the voice is queued for
	 * download, and a tap toggles playback.
	 */
	private View showMasterAppMsg(UMessage chatroomMsg) {
		View bannerView;
		if (appBanner.getVisibility() == View.GONE) {
			bannerView = null;
		} else {
			if (masterAppImage == null)
				masterAppImage = (ImageView) findViewById(R.id.master_app_image);
			if (masterAppMsg == null)
				masterAppMsg = (TextView) findViewById(R.id.master_app_msg);
			if (masterAppMsgContent == null)
				masterAppMsgContent = (TextView) findViewById(R.id.master_app_msgContent);
			// Only audio messages are shown here.
			if (chatroomMsg != null && chatroomMsg.getMsgType() == MessageCenter.MSGTYPE_AUDIO) {
				ViewGroup.LayoutParams lp = masterAppMsg.getLayoutParams();
				lp.width = DensityUtil.dipToPx(50.0F);
				masterAppMsg.setText("");
				masterAppMsg.setVisibility(View.VISIBLE);
				masterAppImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(masterAppImage,
						ImageLoader.buildImageUrl(101, "" + chatroomMsg.getSender().avatarId),
						R.drawable.def_headicon, null, 1, 0);
				masterAppImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPageChanged(1);
					}
				});
				// The bubble uses the same gender-based background as the master list.
				masterAppMsg.setBackgroundResource(bubbleBackgrounds[bubbleIndex % bubbleBackgrounds.length]);
				masterAppMsg.setPadding(DensityUtil.dipToPx(15.0F), 0, 0, 0);
				String voiceId = chatroomMsg.getResUrl();
				AudioDownloadManager.getInstance().enqueueDownload(voiceId);
				Drawable drawable = getResources().getDrawable(msgTypeIconRes[bubbleIndex % msgTypeIconRes.length]);
				masterAppMsg.setText("");
				ViewGroup.LayoutParams lp2 = masterAppMsg.getLayoutParams();
				int time = 0;
				// A value that passes isAllDigits but overflows int makes parseInt throw. The catch
				// keeps time at 0, which gives the 30 dp minimum width.
				try {
					if (ProtocolHelper.isAllDigits(chatroomMsg.getContent()))
						time = Integer.parseInt(chatroomMsg.getContent());
				} catch (Exception e1) {
				}
				// bubble width grows with the voice length in seconds
				int outTime;
				// Bubble width in dp from the length in seconds. Example: 1 gives 42; 10 gives 90;
				// 20 gives 150; 30 gives 160; 0 or unparsable gives 30.
				if (time <= 20) {
					if (time == 1)
						outTime = 42;
					else
						outTime = time * 6 + 30;
				} else {
					outTime = (time - 20) * 1 + 120 + 30;
				}
				lp2.width = DensityUtil.dipToPx(outTime);
				masterAppMsg.setLayoutParams(lp2);
				masterAppMsg.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				// The length text shows seconds with a trailing double quote.
				masterAppMsgContent.setText(chatroomMsg.getContent() + "\"");
				// The voice now playing gets the animated icon instead of the static one.
				if (voiceId.equals(SoundPlayer2.getCurrentAudioId())) {
					Drawable dAnima = masterAppMsg.getCompoundDrawables()[0];
					if (dAnima != null && !(dAnima instanceof AnimationDrawable)) {
						Drawable dTemp = getResources().getDrawable(R.anim.voice_from_icon_anim);
						animB = (AnimationDrawable) dTemp;
						masterAppMsg.setCompoundDrawablesWithIntrinsicBounds(dTemp, null, null, null);
						if (animB != null) {
							if (animB.isRunning())
								animB.stop();
							animB.start();
						}
					}
				}
				// Tapping the playing voice stops it and restores the static icon; tapping another
				// starts it.
				masterAppMsg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (voiceId.equals(SoundPlayer2.getCurrentAudioId())) {
							ChatRoomOperator.getInstance().stopPlayAudioMessage();
							if (animB != null && animB.isRunning())
								animB.stop();
							Drawable drawable = getResources()
									.getDrawable(msgTypeIconRes[bubbleIndex % msgTypeIconRes.length]);
							masterAppMsg.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
						} else {
							playAudioMessage(chatroomMsg);
						}
					}
				});
				if (masterAppView == null)
					masterAppView = findViewById(R.id.app_master_view);
				bannerView = masterAppView;
			} else {
				bannerView = null;
			}
		}
		return bannerView;
	}

	
	/**
	 * Tab 0 only: the system message becomes the top message of the viewer list.
	 */
	@Override
	public void onSystemMessage(UMessage newSysMsg) {
		if (roomMode == 0) {
			super.onSystemMessage(newSysMsg);
			DebugLog.log(new StringBuilder().append("LogicChatroom_showSysMsg text=")
					.append(newSysMsg != null ? newSysMsg.getContent() : null).toString());
			chatListView.setTopViewerMsg(newSysMsg);
		}
	}

	
	/**
	 * The base class always runs; the list and banner update only on tab 0.
	 */
	@Override
	public void onChatListChanged() {
		super.onChatListChanged();
		if (roomMode == 0) {
			refreshMaster();
			playMsgAnimation(clientAppMsgType);
		}
	}

	
	/**
	 * Being kicked leaves the room and moves to the profile tab.
	 */
	@Override
	public void onRoomDeparted(String errMsg) {
		DebugLog.log("--LogicChatroom_beKickouted--");
		leaveRoom();
	}

	
	@Override
	public void onRoomSwitched() {
	}

	
	/**
	 * Actions go to playEffect and gifts to playGiftAnim with the given id.
	 */
	@Override
	public void onAnimShown(boolean isAction, String text) {
		if (isAction)
			playEffect(text);
		else
			playGiftAnim(text);
	}

	
	/**
	 * Tab 0 only: redraws the typing footer from the operator's state.
	 */
	@Override
	public void onEditStatusChanged() {
		if (roomMode == 0)
			updateEditState(ChatRoomOperator.getInstance().getCurEditState());
	}

	
	/**
	 * The cached guest flag is written first so isGuestRoom reflects the change everywhere. On tab
	 * 0 a new guest gets voice mode with the master area shown; a former guest has any recording
	 * ended and returns to text mode.
	 */
	@Override
	public void onGuestStateChanged(boolean isGuest) {
		ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
		if (info != null) {
			if (isGuest)
				info.guest = "1";
			else
				info.guest = "0";
		}
		if (roomMode == 0) {
			super.onGuestStateChanged(isGuest);
			// A leftover guest hint is hidden and its icon reset.
			if (guestHintView != null) {
				guestHintView.setVisibility(View.GONE);
				guestApplyIcon.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));
			}
			if (isGuest) {
				showGuestState();
				updateInputMode(2);
			} else {
				if (editMode)
					endEditState();
				updateInputMode(1);
			}
			guestHintView = null;
			updateVoiceButton();
			chatListView.refreshOnlineCounts(roomMode);
		}
	}

	
	@Override
	public void onTopRoomResult(int result) {
		if (roomMode != 0 || result != 1) {
		}
	}

	
	/**
	 * Tab 0 only; shows the typing footer.
	 */
	public void onInputStarted() {
		if (roomMode == 0)
			updateEditState(ChatRoomOperator.getInstance().getCurEditState());
	}

	
	/**
	 * Tab 0 only; removes the typing footer and re-runs the guide.
	 */
	public void onInputFinished() {
		if (roomMode == 0) {
			updateEditState(null);
			showGuide();
		}
	}

	
	@Override
	public void onLightAppError(int percent) {
	}

	
	/**
	 * Hides the refresh header of the list that asked, master or client, and redraws it when
	 * result is 1.
	 */
	@Override
	public void onPrevMessagesLoaded(int result, boolean isMaster) {
		if (roomMode == 0) {
			if (isMaster)
				messageList.hideHeader();
			else
				chatListView.stopClientRefresh();
			if (result == 1) {
				if (isMaster)
					refreshMaster();
				else
					chatListView.refreshMessageList(roomMode);
			}
		}
	}

	
	@Override
	public void onListenerKicked(int result, int kickedUserId, String errMsg) {
		if (roomMode == 0 && result == 1)
			chatListView.refreshViewerList(roomMode);
	}

	
	/**
	 * On tab 0 with result 1 the viewer list and guest state are refreshed, and the guide is
	 * retried after one second until the guest step has been clicked.
	 */
	@Override
	public void onSubjectUpdated(int result) {
		if (roomMode == 0 && result == 1) {
			chatListView.refreshViewerList(roomMode);
			refreshGuestState();
			if (!AppPrefs.isChatroomGuestClicked())
				uiHandler.sendEmptyMessageDelayed(0, 1000L);
		}
	}

	
	/**
	 * Tab 0 only; a successful guest event refreshes the viewer list, input mode and voice button.
	 */
	@Override
	public void onGuestEventResult(int result, String guestId, boolean isInvite, String errinfo) {
		if (roomMode == 0) {
			super.onGuestEventResult(result, guestId, isInvite, errinfo);
			if (result == 1) {
				chatListView.refreshViewerList(roomMode);
				refreshGuestState();
			}
		}
	}

	
	/**
	 * Tab 0 only; refreshes online counts on success.
	 */
	@Override
	public void onListenersLoaded(int result) {
		if (roomMode == 0 && result == 1)
			chatListView.refreshOnlineCounts(roomMode);
	}

	
	/**
	 * Progress bars are tagged with their file path; the tag is moved to the new path so
	 * onFileProgress still finds the bar.
	 */
	@Override
	public void onRoomFieldChanged(String oldFileFullPath, String newFileFullPath) {
		ProgressBar pBar = (ProgressBar) messageList.findViewWithTag(oldFileFullPath);
		if (pBar != null)
			pBar.setTag(newFileFullPath);
	}

	
	/**
	 * The bar is found by its file-path tag; with none in view the update is dropped.
	 */
	@Override
	public void onFileProgress(int percent, String fileFullPath) {
		ProgressBar pBar = (ProgressBar) messageList.findViewWithTag(fileFullPath);
		if (pBar != null)
			pBar.setProgress(percent);
	}

	ObjectAnimator outAnimator;

	ObjectAnimator inAnimator;

	/**
	 * Default-theme header backgrounds for tab 0, indexed by bubbleIndex.
	 */
	private int[] bgColors = roomBgRes;


	ImageView proTaskIcon;

	View.OnTouchListener touchListener;


	/**
	 * Tab 0 only; master and guest lists and the client list are redrawn.
	 */
	@Override
	public void onTopCountChanged(int ret) {
		if (roomMode == 0) {
			if (isMasterRoom() || isGuestRoom())
				refreshMaster();
			chatListView.refreshMessageList(roomMode);
		}
	}


	/**
	 * Three cases. When the master is the room's owner, the animated icon shows while info.show is
	 * set, else the static icon when the user is online. On tab 0 for another master only the
	 * animated icon is used. On tab 1 only the user's online flag counts.
	 */
	private void updateOnlineIcon() {
		if(masterId==ChatRoomOperator.getInstance().getOwnerId()){
			ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
			if (info != null) {
				boolean isOnline = info.show;
				if (isOnline) {
					Drawable drawble = getResources().getDrawable(R.anim.chatroom_list_online);
					animDrawable = (AnimationDrawable)drawble;
					onlineIcon.setImageDrawable(animDrawable);
					// The animation starts just before the first draw, and the listener removes
					// itself so it runs once.
					onlineIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						
						@Override
						public boolean onPreDraw() {
							animDrawable.start();
							onlineIcon.getViewTreeObserver().removeOnPreDrawListener(this);
							return true;
						}
					});
				}else {
					// Switching from animated to static first stops the running animation.
					if (animDrawable!=null&&animDrawable.isRunning()) {
						animDrawable.stop();
					}
					UserInfo userifo = SocialManager.getInstance().getUserInfo(masterId);
					if (userifo!=null&&userifo.getOnline() == 1) {
						onlineIcon.setImageResource(R.drawable.list_icon_online);
					}else
					onlineIcon.setImageDrawable(null);
				}
			}
			
		}else if(roomMode==0){
			ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
			if (info != null) {
				boolean isOnline = info.show;
				if (isOnline) {
					Drawable drawble = getResources().getDrawable(R.anim.chatroom_list_online);
					animDrawable = (AnimationDrawable)drawble;
					onlineIcon.setImageDrawable(animDrawable);
					onlineIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						
						@Override
						public boolean onPreDraw() {
							animDrawable.start();
							onlineIcon.getViewTreeObserver().removeOnPreDrawListener(this);
							return true;
						}
					});
				}else {
					onlineIcon.setImageDrawable(null);
				}
			}
		}else if(roomMode==1){
			UserInfo userifo = SocialManager.getInstance().getUserInfo(masterId);
			if (userifo!=null&&userifo.getOnline() == 1) {
				onlineIcon.setImageResource(R.drawable.list_icon_online);
			}else
			onlineIcon.setImageDrawable(null);
		}
		
	}


	/**
	 * Tabs 1 and 2 load the master's original photo over a default image. Tab 0 uses a
	 * gender-based colour in the default theme or the theme's room background otherwise. With no
	 * cached user the default shows and the avatar is reset.
	 */
	private void updateHeaderImage() {
		backgroundImage.setVisibility(View.VISIBLE);
		UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
		if (user != null) {
			if (roomMode != 0) {
				int defRes = R.drawable.defaultimg;				
				ImageLoader.getInstance().displayImage(
						backgroundImage,
						user.getOriginalUrl(), defRes,
						user.getAvatorUrl(),0,0);
			} else {
				// bubbleIndex is recomputed here too, so header and bubbles share the colour set.
				if (user.getGender() == 1)
					bubbleIndex = 0;
				else
					bubbleIndex = 1;
				if(ThemeManager.getInstance().getCurrentThemeId()==0){
					int defRes = bgColors[bubbleIndex % bgColors.length];
					ImageLoader.getInstance().displayImage(
							backgroundImage,
							user.getOriginalUrl(), defRes,
							user.getAvatorUrl(),0,0);
				}else{
					backgroundImage.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHATROOM_BG));
				}
				
			}
		} else {
			DebugLog.log("header url == empty");
			// No user: tab 0 falls back to the first colour.
			if (roomMode != 0) {
				int defRes = R.drawable.defaultimg;
				ImageLoader.getInstance().displayImage(backgroundImage, null,
						defRes, null, 0,0);
			} else {
				backgroundImage.setImageResource(bgColors[0]);
			}
			loadUserAvatar((UserInfo)null);
		}
	}


	@Override
	public void onRoomAction(int event, String errorInfo) {
		super.onRoomAction(event, errorInfo);
	
    }


	/**
	 * Re-runs the guide without marking any step done.
	 */
	private void showGuide() {

		showGuideFor(null);
	}


	/**
	 * 显示新手引导界面
	 */
	private void showGuideFor(View downView) {
		// Onboarding pulse, only when AppLogicManager's content flag is set. The tapped view marks
		// its step done, then the first unfinished step for the role is pulsed. Master order:
		// voice, popularity, app, gift, online arrow, invite guest, rank, profile tab. Viewer
		// order: love, app, gift, rank, guest apply, profile tab.
		if (AppLogicManager.getInstance().isContentFlag()) {
			PulseAnimator.getInstance().stop();
			if (isMasterRoom()) {// 房主引导

				// Each step is marked done by tapping its view; profile is recognised by the tab's
				// tag 1.
				if (downView != null) {
					if (downView == recordButton) {
						AppPrefs.setChatroomVoiceClicked(true);
					} else if (downView == chatIconLeft) {
						AppPrefs.setChatroomPullPopularityClicked(true);
					} else if (downView == appShowImage) {
						AppPrefs.setChatroomAppClicked(true);
					} else if (downView == chatIconRight) {
						AppPrefs.setChatroomGiftClicked(true);
					} else if (downView == chatListView.getRightArrawView()) {
						if (PulseAnimator.getInstance().getView() == chatListView
								.getRightArrawView()) {
							AppPrefs.setChatroomOnlineClicked(true);
						}
					} else if (downView.getId() == R.id.op4) {
						AppPrefs.setChatroomInviteGuestClicked(true);
					} else if (downView == bottomIcon) {
						AppPrefs.setChatroomRankClicked(true);
					} else if (downView.getTag() != null&& ((Integer) downView.getTag()) == 1) {
						AppPrefs.setChatroomProfileClicked(true);
					}
				}
				// The voice step only pulses in voice mode.
				if (!AppPrefs.isChatroomVoiceClicked()) {
					if (inputMode == 2) {
						PulseAnimator.getInstance().start(recordButton);
					}
				} else if (!AppPrefs.isChatroomPullPopularityClicked()) {
					if(roomMode!=2)
					PulseAnimator.getInstance().start(chatIconLeft);
				} else if (!AppPrefs.isChatroomAppClicked()) {
					if(roomMode==0)
					PulseAnimator.getInstance().start(appShowImage);
				} else if (!AppPrefs.isChatroomGiftClicked()) {
					PulseAnimator.getInstance().start(chatIconRight);
				} else if (!AppPrefs.isChatroomOnlineClicked()) {
					ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance()
							.getCachedInfo(masterId);
					boolean isOnline = false;

					// The online step needs at least one listener and the arrow view; otherwise it
					// falls to the rank or profile step.
					if (info != null && info.listenerCount >= 1
							&& chatListView != null
							&& chatListView.getRightArrawView() != null) {
						PulseAnimator.getInstance().start(
								chatListView.getRightArrawView());
						isOnline = true;
					}
					if (!isOnline && !AppPrefs.isChatroomRankClicked()) {
						if (roomMode == 0 && chatListView != null &&!chatListView.isViewerListShown())
							PulseAnimator.getInstance().start(bottomIcon);
					} else if (!isOnline
							&& !AppPrefs.isChatroomProfileClicked()) {
						RadioButton btn_profile = (RadioButton) tabGroup
								.findViewWithTag(1);
						PulseAnimator.getInstance().start(btn_profile);
					}

				} else if (!AppPrefs.isChatroomInviteGuestClicked()) {
					// The invite step needs the viewer list expanded; its second row's invite
					// button is shown and pulsed.
					if (chatListView != null
							&& chatListView.isViewerListShown()) {
						View view = chatListView.getClientViewerListView()
								.getChildAt(1);
						if (view != null) {
							View guestView = view.findViewById(R.id.op4);
							if (guestView != null) {
								chatListView.setOperatorVisibility(view,
										View.VISIBLE);
								PulseAnimator.getInstance().start(guestView);
								// Message 1 removes pending retries now that the pulse is running.
								uiHandler.sendEmptyMessage(1);
							}
						} else {
							// The row is not laid out yet, so the guide tries again after one
							// second.
							uiHandler.sendEmptyMessageDelayed(0, 1000);
						}
					}
				} else if (!AppPrefs.isChatroomRankClicked()) {
					if (roomMode == 0 && chatListView != null &&!chatListView.isViewerListShown())
						PulseAnimator.getInstance().start(bottomIcon);
				} else if (!AppPrefs.isChatroomProfileClicked()) {
					RadioButton btn_profile = (RadioButton) tabGroup
							.findViewWithTag(1);
					PulseAnimator.getInstance().start(btn_profile);
				} else {
					PulseAnimator.getInstance().stop();
				}

			} else {// 观众引导

				// Viewers mark their steps the same way; tapping rank as a plain viewer also opens
				// the option menu and stops there.
				if (downView != null) {
					if (downView == chatIconLeft) {
						AppPrefs.setChatroomLoveClicked(true);
					} else if (downView == appShowImage) {
						AppPrefs.setChatroomAppClicked(true);
					} else if (downView == chatIconRight) {
						AppPrefs.setChatroomGiftClicked(true);
					} else if (downView == bottomIcon) {
						AppPrefs.setChatroomRankClicked(true);
						if (!isMasterRoom() && !isGuestRoom()) {
							optionButtonImage.performClick();
							return;
						}
					} else if (downView.getId() == R.id.menuitem2_layout) {
						AppPrefs.setChatroomGuestClicked(true);
					} else if (downView.getTag() != null&& ((Integer) downView.getTag()) == 1) {
						AppPrefs.setChatroomProfileClicked(true);
					}
				}
				// The love step is also skipped once the room's more button has been clicked.
				if (!AppPrefs.isChatroomLoveClicked()&&!AppPrefs.isChatroomButtonClicked()) {
					PulseAnimator.getInstance().start(chatIconLeft);
				} else if (!AppPrefs.isChatroomAppClicked()) {
					if(roomMode==0)
						PulseAnimator.getInstance().start(appShowImage);
				} else if (!AppPrefs.isChatroomGiftClicked()) {
					PulseAnimator.getInstance().start(chatIconRight);
				} else if (!AppPrefs.isChatroomRankClicked()) {
					PulseAnimator.getInstance().start(bottomIcon);
				} else if (!AppPrefs.isChatroomGuestClicked()) {
					// The guest-apply step pulses item 2 of the option menu, only when the menu
					// exists.
					if (!isMasterRoom() && !isGuestRoom() && optionMenuView != null) {
						RelativeLayout layout3 = (RelativeLayout) optionMenuView
								.findViewById(R.id.menuitem2_layout);
						if (layout3 != null) {
							PulseAnimator.getInstance().start(layout3);
						}
					}
				} else if (!AppPrefs.isChatroomProfileClicked()) {
					RadioButton btn_profile = (RadioButton) tabGroup
							.findViewWithTag(1);
					PulseAnimator.getInstance().start(btn_profile);
				}
			}

		}

	}

	

	  /**
	   * Applies the current theme to the input bar and the record button after every resume.
	   */
	  @Override
	  protected void onResumeFinished() {
	  super.onResumeFinished();
	  findViewById(R.id.input_bar).setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_MAIN_TAB_FACEWALL));
	  recordButton.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_VOICE_RCD_BTN_BG));
	  recordButton.setTextColor(ThemeResources.getInstance().getColor(ThemeResources.KEY_VOICE_BTN_TEXT));
	  }

	
	/**
	 * Tab 0 only; a real app ends picker mode and the banner is rebuilt with the header pulse.
	 */
	@Override
	public void onLightAppChanged() {
		if (roomMode == 0) {
			LightAppInfo appInfo = ChatRoomOperator.getInstance().getLightAppInfo();
			if (appInfo != null) {
				appCreating = false;
			}
			refreshAppBanner(true);
		}
	}


	/**
	 * Same handling as onLightAppChanged.
	 */
	@Override
	public void onLightAppUpdated() {
		if (roomMode == 0) {
			LightAppInfo appInfo = ChatRoomOperator.getInstance().getLightAppInfo();
			if (appInfo != null) {
				appCreating = false;
			}
			refreshAppBanner(true);
		}
	}


	/**
	 * Tab 0 only: the user is told, an open page is collapsed, and the banner is rebuilt unless a
	 * viewer is still in the picker.
	 */
	@Override
	public void onLightAppClosed() {
		if (roomMode == 0) {
			String msg = String.format(getString(R.string.app_light_be_master_closed));
			showToast(msg);
			if (appBanner.getVisibility() == View.VISIBLE) {
				webView.setExpandState(0);
				webView.sendEventToWeb(2, null);
			}
			if (!appCreating || (isMasterRoom()))
				refreshAppBanner(false);
		}
	}


	/**
	 * Only non-default themes use the flower view, so the default theme does nothing here.
	 */
	private void stopGuestAnim() {
		if(ThemeManager.getInstance().getCurrentThemeId()!=0)
		ensureFlowerView().hide();
	}

	
	/**
	 * Also themes only; wakes the flower view when one exists.
	 */
	private void stopAudioPlayer() {
	if(ThemeManager.getInstance().getCurrentThemeId()!=0)
		if (getFlowerView() != null) {
			getFlowerView().wake();
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long itemId) {
	    
	}

	
	/**
	 * Touching the viewer list closes the keyboard and panels like a touch on the master area.
	 */
	@Override
	public void onViewerListTouched() {
		hideKeyboard();
		showBottomBarIfNeeded();
		resetButtons();
	}

	
	@Override
	public void onNameClick(UMessage chatroomMsg) {
		hideMenuLayer();
		// Auto-scroll is turned off so the tapped row stays in place while typing.
		messageList.setStackFromBottom(false);
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		resetButtons();
		updateInputMode(1);
		openInputMethod();

		inputEdit.append("@" + chatroomMsg.getSender().nickname + " ");
		
		UMessage.LinkType_t tp = new UMessage.LinkType_t();
		tp.type = 0;
		// Example: empty field and nickname "Ann" gives "@Ann " with the cursor at 5, so pos is 5.
		tp.pos = inputEdit.getSelectionStart();
		String text = "@" + chatroomMsg.getSender().nickname;
		tp.text = text;
		String msgText = "" + chatroomMsg.getSender().userId;
		tp.link = msgText;
		// Keyed by the mentioned user's id, which must be numeric; a repeat mention replaces the
		// entry.
		linkTypes.append(Integer.parseInt(chatroomMsg.getSender().userId), tp);
	}

	/**
	 * Redraws the list so the playing voice gets its animation.
	 */
	@Override
	public void onAudioStart() {
		masterAdapter.notifyDataSetChanged();
	}


	/**
	 * Room info pushed by the client view is applied to the header.
	 */
	@Override
	public void onChatroomInfoUpdated(ChatroomManager.ChatroomInfo info) {
		applyRoomInfo(info);
	}

	
	@Override
	public void onGuestInviteAction(String actionId) {
		playEffect(actionId);
	}


	@Override
	public void onShareToClicked() {
		shareCard();
	}

	
	/**
	 * Tracks the viewer list's expansion. Expanded: the page id becomes the viewer page, the rank
	 * icon and main input bar hide and the keyboard closes. Collapsed: they return and a silenced
	 * user gets the input buttons disabled again. Either way the tap is reported to the guide and
	 * the page.
	 */
	@Override
	public void updateArrowView(View view, boolean isExpand) {
		isExpOpen = isExpand;
		enableAutoScroll = isExpand;
		if(isExpand){
			PageNavigator.pendingPageId = "cr";
			PageNavigator.pendingPageTitle = "cr_viewer";
			
			bottomIcon.setVisibility(View.GONE);
			if(keyboardLayout2!=null&&keyboardLayout2.getVisibility()==View.VISIBLE)
				keyboardLayout2.setVisibility(View.GONE);
			showBottomBar();
			hideKeyboard();
			
			showGuideFor(view);
		}else{
			PageNavigator.pendingPageId = "cr_viewer";
			PageNavigator.pendingPageTitle = "cr";
			bottomIcon.setVisibility(View.VISIBLE);	
			if(ChatRoomOperator.getInstance().isSilenced()){
				setInputEnabled(false);
			}
			
			if(keyboardLayout2!=null&&keyboardLayout2.getVisibility()!=View.VISIBLE)
			keyboardLayout2.setVisibility(View.VISIBLE);
			showGuideFor(view);
		}
		
		onPageVisible();
		PageNavigator.resetNavigator();
		
	}

	@Override
	public void onInviteGuestBtnClick(View view) {
		showGuideFor(view);
	}


	/**
	 * Builds "distance + km" and the location, joined by " | ", skipping values equal to the
	 * distance_null string. Example: distance 3 and a city give "<distance label>3km | city". The
	 * pin icon shows only when the text is not empty, and the view is visible only on tab 1.
	 */
	private void updateDistanceText(UserInfo buddyinfo) {
		if (distanceText==null) {
			distanceText = (TextView) findViewById(R.id.distext);
		}
		String dis_loc = "";
		
		if (buddyinfo!= null) {
			if (buddyinfo.getDistance() != null && !buddyinfo.getDistance().equals(getResources().getString(R.string.distance_null))) {
				dis_loc += getResources().getString(R.string.distance)+buddyinfo.getDistance()+"km";
			}
			// 获取位置 
			if (buddyinfo.getLocation() != null && buddyinfo.getLocation().length() != 0) {
				if (!buddyinfo.getLocation().equals(getResources().getString(R.string.distance_null))) {
					if (dis_loc.equals("")) {
						dis_loc += buddyinfo.getLocation();
					} else {
						dis_loc += " | ";
						dis_loc += buddyinfo.getLocation();
					}
				}
				
			}
			distanceText.setText(dis_loc);
			
		}
		
		if (dis_loc.equals("")) {
			distanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			distanceText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dis_logo), null, null, null);
		}
		
		if(roomMode == 1)
			distanceText.setVisibility(View.VISIBLE);
		else
			distanceText.setVisibility(View.GONE);
				
	}

	
	/**
	 * Shrinks the body to 180 dp unless another animation runs; the end marks the header collapsed
	 * through hasNewMessage.
	 */
	private void expandPanel() {
		if (!isAnimating) {
			ObjectAnimator oa = ObjectAnimator.ofInt(bodyContainer, "height", new int[]{DensityUtil.dipToPx(180.0F)});
			oa.setDuration(DEFAULT_ANIM_DURATION);
			oa.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					isAnimating = true;
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					isAnimating = false;
					hasNewMessage = true;
				}
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			oa.start();
		}
	}


    /**
     * Picture frames indexed by bubbleIndex; the arrays have the same length as bubbleBackgrounds,
     * which is used for the modulo.
     */
    private int[] bgPallResIds = otherChatPallRes;




    /**
     * Room-action observer. Only the room result does work here; the guest-apply result updates
     * the menu label.
     */
    class RoomMasterObserver implements UserActionManager.UserActionObserver {
        @Override
        public void onEnterResult(int result, String errMsg) {
        }

        @Override
        public void onEventResult(int result, int userId, String einfo) {
        }

        @Override
        public void onDetailResult(int result, int beQueryUserId, int condition,
                String message, String buttonName, String webUrl) {

        }

        @Override
        public void onMobileResult(int result) {
        }

        @Override
        public boolean onChatRoomUpdated() {
            return false;
        }

        /**
         * Applies a room result for the current master on tab 0 only. The loading mask is
         * dismissed and a missing profile requested. Success resets all light-app state, blanks
         * the web page, rebuilds the banner, releases the client view and selects voice mode; the
         * listed error results move to the profile tab.
         */
        @Override
        public void onRoomResult(int result, int newRoomMasterId,
                String cid, String errMsg) {
            if (roomMode != 0) {
                return;
            }
            if (masterId != newRoomMasterId) {
                return;
            }
            // The mask may not be showing; the exception is ignored.
            try {
                dismissDialog(8);
            } catch (Exception ex) {
            }
            UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
            if (user == null) {
                SocialManager.getInstance().requestProfileById(masterId);
            }
            if (result == 1) {
                // 退出直播应用布局
                appCreating = false;
                bannerAppDefId = "";
                activityDefId = "";
                // appBanner and appLoadProgressView are used without checks, so they must exist
                // whenever appTopView does.
                if (appTopView != null) {
                    appTopView.setVisibility(View.GONE);
                    appBanner.setVisibility(View.GONE);
                    appLoadProgressView.setVisibility(View.GONE);
                    setAppBarOpen(false);
                }
                // A blank page clears the previous room's app.
                if (webView != null) {
                    webView.loadUrl("about:blank");
                }
                refreshAppBanner(true);

                updateVipIcon();
                // The client view is released so it reloads for the fresh room.
                chatListView.release();
                updateInputMode(2);
                ShareUrlManager.getInstance().requestUrl(masterId,
                        2, cid, "", "");
            } else if (result == 550003
                    || result == 550301 || result == 550302
                    || result == 550303 || result == 550304
                    || result == 550305 || result == 550306) {
                // Failure results leave the chat for the profile tab, with the radio button kept
                // in step.
                if (roomMode != 1) {
                    onPageChanged(1);
                    if (tabGroup != null) {
                        RadioButton rButton = (RadioButton) tabGroup.findViewWithTag(roomMode);
                        rButton.setChecked(true);
                    }
                }
            }
        }

        @Override
        public void onAvatarUpdated() {

        }

        @Override
        public boolean onOwnerChanged(int result, String event) {
            if (roomMode == 0 && result == 1) {
                // Event "1" shows the cancel label; anything else, null included, shows apply.
                boolean isApply = (event == null || !event.equals("1")) ? false : true;
                setGuestApplyItem(isApply);
            }
            return false;
        }

        @Override
        public boolean onApplyUserResult() {
            return false;
        }

        @Override
        public void onMasterIdResult(int result, int masterid) {

        }

        @Override
        public void onUserInfoResult(int result, int userId) {

        }

        @Override
        public void onRoomLeft(int result, String cid) {

        }
    }


    /**
     * Rank effect: 800 ms scale from 0 to 1.5, fade in and move up 20 dp, then hidden. The master
     * then sees the guide.
     */
    private void playGiftEffect() {
        AnimatorSet as = new AnimatorSet();
        as.playTogether(
                ObjectAnimator.ofFloat(giftEffectView, "scaleX", 0f, 1.5f),
                ObjectAnimator.ofFloat(giftEffectView, "scaleY", 0f, 1.5f),
                ObjectAnimator.ofFloat(giftEffectView, "alpha", 0, 1f),
                ObjectAnimator.ofFloat(giftEffectView, "translationY", -DensityUtil
                        .dipToPx(20.0F)));
        as.setDuration(DEFAULT_ANIM_DURATION * 8);
        as.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                giftEffectView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                giftEffectView.setVisibility(View.GONE);
                if (isMasterRoom()) {
                    showGuide();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        as.start();
    }


    /**
     * Reloads profile sections on tab 1 for the master's status, gift senders and data changes;
     * section numbers select which part reloads.
     */
    class ProfileObserver implements FansRankManager.StatusListener, SocialManager.OnUserInfoListener,
            SocialManager.OnChangeListener {
        @Override
        public void onStatusResult(long queryId,
                int result) {
            if (roomMode == 1 && queryId == masterId) {
                if (profileView != null) {
                    profileView.loadProfileSection(
                            result, 167);
                }
            }
        }

        @Override
        public void onBabyStatus(int result, int userId,
                boolean isMaster) {
        }

        /**
         * A general change reloads the section for any user; onChangedUser limits it to the
         * master.
         */
        @Override
        public void onChanged() {
            if (roomMode == 1) {
                if (profileView != null) {
                    profileView.loadProfileSection(1, 172);
                }
            }
        }

        @Override
        public void onChangedUser(int nUserID) {
            if (roomMode == 1 && masterId == nUserID) {
                if (profileView != null) {
                    profileView.loadProfileSection(1, 172);
                }
            }
        }

        @Override
        public void onUserInfoResult(int result, int nUserID) {
            DebugLog.log("LogicGetUserGiftListSenderNameAndAvatarObserver_Over " + nUserID);
            if (roomMode == 1) {
                if (result == 1) {
                    if (profileView != null) {
                        profileView.refreshGiftUser(nUserID);
                    }
                }
            }
        }
    }


    /**
     * Answers for the master's profile data. User result 110103 closes the screen; result 1
     * refreshes the header, left icon and, on tab 1, the profile section.
     */
    class FollowObserver implements SocialManager.OnRequestListener {
        @Override
        public void onUserResult(int nQueryID, int result) {
            if (nQueryID == masterId) {
                if (result == 110103) {
                    finish();
                } else if (result == 1) {
                    refreshUserInfo(result);
                    toggleOptionPanel();
                    // 更新profile页面内容
                    if (roomMode == 1) {
                        if (profileView != null) {

                            profileView.loadProfileSection(
                                    result, 161);
                        }
                    }
                }
            }
        }

        @Override
        public void onAlbumResult(int nQueryID, int result) {
            if (roomMode == 1 && nQueryID == masterId) {
                if (profileView != null) {
                    profileView
                            .loadProfileSection(result, 163);
                }
            }
        }

        @Override
        public void onGiftHistoryResult(int nQueryID, int result) {
            if (roomMode == 1 && nQueryID == masterId) {
                if (profileView != null) {
                    profileView.loadProfileSection(result,
                            166);
                }
            }
        }

        @Override
        public void onFollowResult(int nQueryID, int result) {
        }

        @Override
        public void onCateResult(int nQueryID, int result, String type) {
            if (roomMode == 1) {
                if (profileView != null) {
                    profileView
                            .loadProfileSection(result, 168);
                }
            }
        }

        @Override
        public void onBigGiftResult(int nQueryID, int result) {
            if (roomMode == 1 && nQueryID == masterId) {
                if (profileView != null) {
                    profileView.loadProfileSection(result,
                            171);
                }
            }
        }

        @Override
        public void onMoreResult(int nQueryID, int result, boolean isMore) {
            if (roomMode == 1 && nQueryID == masterId) {
                if (profileView != null) {
                    profileView
                            .loadProfileSection(result, 165);
                }
            }

        }
    }


    /**
     * Undoes animateButtons: all icon translations return to 0, alphas to 1, the bottom panel
     * margin to 58 dp and the body to 280 dp. The end marks the header expanded.
     */
    private void expandHeader() {
        AnimatorSet ans = new AnimatorSet();
        ans.playTogether(
                ObjectAnimator.ofFloat(chatIconRight, "translationX", 0f),
                ObjectAnimator.ofFloat(chatIconRight, "translationY", 0f),
                ObjectAnimator.ofFloat(appShowImage, "translationX", 0f),
                ObjectAnimator.ofFloat(appShowImage, "translationY", 0f),
                ObjectAnimator.ofFloat(chatIconLeft, "translationX", 0f),
                ObjectAnimator.ofFloat(chatIconLeft, "translationY", 0f),
                ObjectAnimator.ofInt(bottomPanel, "marginTop", DensityUtil
                        .dipToPx(58.0F)),
                ObjectAnimator.ofInt(bodyContainer, "height", DensityUtil
                        .dipToPx(280.0F)),
                ObjectAnimator.ofFloat(chatIconRight, "alpha", 1f),
                ObjectAnimator.ofFloat(appShowImage, "alpha", 1f));
        ans.setDuration(DEFAULT_ANIM_DURATION);
        ans.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                isAnimating = false;
                hasNewMessage = false;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        ans.start();
    }


    /**
     * Views of one master-list row, looked up lazily by getView and setViewDisplay as each message
     * type needs them; crMsg is the message the row last showed.
     */
    public final class MasterViewHolder {
        ImageView image;

        ImageView imagePall;

        ImageView headerImage;

        ImageView headerImagePall;

        TextView msgText;

        TextView msgTime;

        UMessage crMsg;

        ImageView videoPreviewImg;

        ImageView videoPreviewPall;

        ImageView playBtnImg;

        ImageView downClose;

        TextView videoSize;

        TextView videoLength;

        RelativeLayout videoPbView;

        ProgressBar downProcessBar;

        RelativeLayout msgVideo;

        RelativeLayout msgVideoPreview;

        TextView msgContent;

        RelativeLayout imgBackView;

        TextView msgStatus;

        ProgressBar msgStatusProgress;

        View layout;

        TextView multiTitle;

        TextView multiText;

        RelativeLayout multiView;

        RelativeLayout multiPictureLayout;

        ImageView multiPlay;

        ImageView multiPicture;

        RelativeLayout multiLayout;

        TextView multiMore;}


    /**
     * The avatar frame is always shown; the stroke is 4 px in the default theme and none in
     * others. Without cached info the avatar is built from masterUserIdStr, or the default.
     */
    private void updateMasterAvatar() {
        int stroke = 4;
        if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
            stroke = 0;
        }
        masterAvatarFrame.setVisibility(View.VISIBLE);
        masterAvatarFrame.setImageDrawable(ThemeResources.getInstance()
                .getDrawable(ThemeResources.KEY_HEADER_BORDER));
        UserInfo info = SocialManager.getInstance().getUserInfo(masterId);
        if (info != null) {
            ImageLoader.getInstance().displayWithStroke(avatarImage, info.getAvatorUrl(), R.drawable.def_headicon, stroke);
        } else {
            if (masterUserIdStr != null) {
                ImageLoader.getInstance().displayWithStroke(avatarImage, ImageLoader.buildImageUrl(101, "" + masterUserIdStr), R.drawable.def_headicon, stroke);
            } else {
                ImageLoader.getInstance().displayWithStroke(avatarImage, null, R.drawable.def_headicon, stroke);
            }
        }
    }


    /**
     * headView shows only on tabs 1 and 2, when the room has an owner and the viewed master is
     * someone else.
     */
    private void updateCloseButton() {
        if (roomMode != 0 && masterId != ChatRoomOperator.getInstance().getOwnerId()
                && ChatRoomOperator.hasOwner()) {
            if (headView != null) {
                headView.setVisibility(View.VISIBLE);
            }
        } else {
            if (headView != null) {
                headView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A relation change updates the left icon; a new head photo refreshes the header.
     */
    class PhotoUpdateObserver implements ReportManager.ReportObserver,
            cn.lorlalin.moplusand.logic.UserActionManager.ActionListener2 {
        @Override
        public void onRelationChanged(int result, int userId, byte type) {
            toggleOptionPanel();
        }

        @Override
        public void onInfoReceived(String info) {
        }

        @Override
        public void onHistoryLoaded() {
        }

        @Override
        public void onProfileUpdated(int result) {
        }

        @Override
        public void onGiftSent(int result) {
        }

        @Override
        public void onPhotoAdded(int result, boolean isHead, String photoId) {
            if (result == 1 && isHead) {
                refreshUserInfo(result);
            }
        }

        @Override
        public void onPhotoDeleted(int result, int photoId) {
        }

        @Override
        public void onBlockChanged(int result, int userId, byte type) {
        }

        @Override
        public void onReportResult(int result, String info) {
        }

        @Override
        public void onPhotoUploaded(String newSmallPath, String newBigPath) {
        }

        @Override
        public void onRankPhotoUpdated(int result,
                String photoId, String rankNumber) {
        }
    }


    /**
     * Tab 2 only; the event list adapter refreshes when the list stops.
     */
    @Override
    public void onListIdle() {
        super.onListIdle();
        if (roomMode == 2) {
            if (chatMsgList != null) {
                chatMsgList.notifyAdapter();
            }
        }
    }


    /**
     * Switches to the profile tab and checks its radio button; used by the master's own avatar in
     * the list.
     */
    public void sendRecordEvent(int index) {
        onPageChanged(1);
        if (tabGroup != null) {
            RadioButton rButton = (RadioButton) tabGroup.findViewWithTag(roomMode);
            rButton.setChecked(true);
        }
    }

	ImageView imageView;


    /**
     * Master-list adapter over the operator's chat messages. getView has a fast path for a row
     * already showing the same non-audio message, which only refreshes backgrounds, avatar, ring
     * and send status. Otherwise the row is rebuilt: setViewDisplay picks the views for the type,
     * and the type branches fill content and click handlers.
     */
    public class MasterAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
           final List<UMessage> msgListMaster= ChatRoomOperator.getInstance().getChatMessages();

            View v1=null;
            // A position equal to the size, or an empty list, returns null.
            if(msgListMaster!=null&&msgListMaster.size()!=0&&msgListMaster.size()!=position){
                final UMessage chatroomMsg= msgListMaster.get(position);

                if(chatroomMsg==null)
                    return v1;

                MasterViewHolder holder = null;
                final int msgType = chatroomMsg.getType();

                boolean nCreate = true;
                if (convertView != null) {
                    holder = (MasterViewHolder) convertView.getTag();
                    // Same message and not audio: only the look and status change, so the row is
                    // returned early.
                    if (holder.crMsg == chatroomMsg && MessageCenter.MSGTYPE_AUDIO != chatroomMsg.getType()) {
                        setBackgroudPaopao(holder, holder.crMsg.getType());
                        if (chatroomMsg.getSender() != null)
                            ImageLoader.getInstance().displayImage(holder.headerImage, ImageLoader.buildImageUrl(101, chatroomMsg.getSender().avatarId),
                                    R.drawable.def_headicon, null, 1, 0);

                        if (chatroomMsg.getSender() == null || chatroomMsg.getSender() == null) {
                            holder.headerImagePall.setImageResource(R.drawable.cr_circle_guest_head);
                            holder.headerImagePall.setVisibility(View.VISIBLE);
                        } else {
                            int id = 0;
                            try {
                                id = masterId;
                            } catch (Exception e) {
                            }
                            if (("" + id).equals(chatroomMsg.getSender().userId)) {
                                holder.headerImagePall.setImageResource(R.drawable.cr_circle_head);
                                holder.headerImagePall.setVisibility(View.VISIBLE);
                            } else {
                                holder.headerImagePall.setImageResource(R.drawable.cr_circle_guest_head);
                                holder.headerImagePall.setVisibility(View.VISIBLE);
                            }
                        }
                        if (MessageCenter.MSGTYPE_IMAGE == chatroomMsg.getType() || MessageCenter.MSGTYPE_LOCATION == chatroomMsg.getType()) {
                            initPictureStatus(holder, chatroomMsg);
                        } else if (MessageCenter.MSGTYPE_VIDEO == chatroomMsg.getType()) {
                            ImageLoader.getInstance().displayImage(holder.videoPreviewImg, chatroomMsg.getThumbnailUrl(),
                                    R.drawable.video_default_bg, null, 0, 0);
                            if (DownloadManager.getInstance().isDownloading(chatroomMsg.getResUrl())) {
                                holder.videoPbView.setVisibility(View.VISIBLE);
                                holder.downProcessBar.setTag(chatroomMsg.getResUrl());
                                holder.downProcessBar.setProgress(DownloadManager.getInstance().getProgress(chatroomMsg.getResUrl()));
                                holder.downClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DownloadManager.getInstance().cancelDownload(chatroomMsg.getResUrl());
                                        masterAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                holder.videoPbView.setVisibility(View.GONE);
                                holder.videoPbView.setTag("");
                                holder.downProcessBar.setProgress(0);
                            }

                            if (chatroomMsg.getStatus() != MessageCenter.MSGSTATE_SUCC && chatroomMsg.getStatus() != MessageCenter.MSGSTATE_FAIL) {
                                holder.videoPbView.setVisibility(View.VISIBLE);
                                holder.downProcessBar.setTag(CacheDirManager.getFilePath(CacheDirManager.TYPE_VIDEO, chatroomMsg.getResUrl()));
                                holder.downClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ChatRoomOperator.getInstance().cancel(chatroomMsg);
                                        masterAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                holder.videoPbView.setVisibility(View.GONE);
                                holder.videoPbView.setTag("");
                            }

                        }
                        if (isMasterRoom() || isGuestRoom()) {
                            if (holder.msgStatus != null) {
                                if (chatroomMsg.getStatus() == MessageCenter.MSGSTATE_SUCC) {
                                    holder.msgStatus.setVisibility(View.GONE);
                                    holder.msgStatusProgress.setVisibility(View.GONE);
                                } else if (chatroomMsg.getStatus() == MessageCenter.MSGSTATE_FAIL) {
                                    holder.msgStatusProgress.setVisibility(View.GONE);
                                    holder.msgStatus.setVisibility(View.VISIBLE);
                                    Drawable drawable = getResources().getDrawable(R.drawable.msg_state_failed);
                                    holder.msgStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                } else {
                                    if (msgType == MessageCenter.MSGTYPE_VIDEO) {
                                        holder.msgStatus.setVisibility(View.GONE);
                                        holder.msgStatusProgress.setVisibility(View.GONE);
                                    } else {
                                        holder.msgStatus.setVisibility(View.GONE);
                                        holder.msgStatusProgress.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            if (holder.msgStatus != null) {
                                holder.msgStatus.setVisibility(View.GONE);
                                holder.msgStatusProgress.setVisibility(View.GONE);
                            }
                        }
                        return convertView;
                    } else if (holder.crMsg.getSender().userId == chatroomMsg.getSender().userId) {
                        // A row last used for the same sender keeps its holder, so its looked-up
                        // views are reused.
                        nCreate = false;
                    }
                }

                View layout ;
                // A new holder means a newly inflated row.
                if (nCreate) {
                    holder = new MasterViewHolder();
                    convertView = mInflater.inflate(R.layout.chatroom_master_item, null);
                    layout=convertView.findViewById(R.id.chatroom_master_list_item);
                    holder.layout=layout;
                } else {
                    layout=holder.layout;
                }

                holder.crMsg = chatroomMsg;
                // A message with an attachment opens it when the row is tapped; otherwise a click
                // left from reuse is removed.
                if (chatroomMsg != null && chatroomMsg.getAttach() != null) {
                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            AttachHandler.getInstance().handleAttach(WndChatRoom.this, chatroomMsg.getAttach());
                        }
                    });
                } else {
                    holder.layout.setOnClickListener(null);
                }
                if (holder.headerImage == null)
                    holder.headerImage = (ImageView) holder.layout.findViewById(R.id.master_userImage);
                if (holder.headerImagePall == null)
                    holder.headerImagePall = (ImageView) holder.layout.findViewById(R.id.UserImage_pall);
                // The ring marks the master's own messages; everything else gets the guest ring.
                if (chatroomMsg.getSender() == null || chatroomMsg.getSender() == null) {
                    holder.headerImagePall.setImageResource(R.drawable.cr_circle_guest_head);
                    holder.headerImagePall.setVisibility(View.VISIBLE);
                } else {
                    int id = 0;
                    try {
                        id = masterId;
                    } catch (Exception e) {
                    }
                    if (("" + id).equals(chatroomMsg.getSender().userId)) {
                        holder.headerImagePall.setImageResource(R.drawable.cr_circle_head);
                        holder.headerImagePall.setVisibility(View.VISIBLE);
                    } else {
                        holder.headerImagePall.setImageResource(R.drawable.cr_circle_guest_head);
                        holder.headerImagePall.setVisibility(View.VISIBLE);
                    }
                }
                // Text
                if (holder.msgText == null){
                    holder.msgText = (TextView) holder.layout.findViewById(R.id.msgtext);
                    int color;
                    color = ThemeResources.getInstance().getColor(chatroomMsg.isMySendedMessage() ? ThemeResources.KEY_MY_CHAT_TEXT_COLOR : ThemeResources.KEY_OTHER_CHAT_TEXT_COLOR);
                    holder.msgText.setTextColor(color);
                }

                // Theme 0 uses the local bubble table, indexed by bubbleIndex modulo its length;
                // any other theme uses its KEY_OTHER_CHAT drawable.
                if (ThemeManager.getInstance().getCurrentThemeId() == 0)
                    holder.msgText.setBackgroundResource(bubbleBackgrounds[bubbleIndex % bubbleBackgrounds.length]);
                else
                    holder.msgText.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_OTHER_CHAT));
                holder.msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.msgText.getLayoutParams().width=ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.msgText.setMaxWidth(DensityUtil.dipToPx(190));
                // Hidden here; setViewDisplay shows it for the types that use it.
                holder.msgText.setVisibility(View.GONE);


                // Shows the right views for the type before any content is set.
                setViewDisplay(chatroomMsg, holder);
                // Status views are found only when a master or guest sees an unsent message.
                if (isMasterRoom()||isGuestRoom()) {
                    if (chatroomMsg.getStatus() != MessageCenter.MSGSTATE_SUCC) {
                        if (holder.msgStatus == null)
                            holder.msgStatus = (TextView) holder.layout.findViewById(R.id.msgstatus);
                        if (holder.msgStatusProgress == null)
                            holder.msgStatusProgress = (ProgressBar) holder.layout.findViewById(R.id.msg_status_progress);
                    } else  {
                        if (holder.msgStatus != null)
                            holder.msgStatus.setVisibility(View.GONE);
                        if (holder.msgStatusProgress != null)
                            holder.msgStatusProgress.setVisibility(View.GONE);
                    }
                }
                convertView.setTag(holder);


                // Padding per type: audio 12 dp left, text 12 dp by 6 dp, others none.
                setBackgroudPaopao(holder, holder.crMsg.getType());
                    if (msgType == MessageCenter.MSGTYPE_AUDIO) {
                holder.msgText.setPadding(DensityUtil.dipToPx(12),0,0,0);
            }else if(msgType==MessageCenter.MSGTYPE_TEXT){
                holder.msgText.setPadding(DensityUtil.dipToPx(12),DensityUtil.dipToPx(6),DensityUtil.dipToPx(12),DensityUtil.dipToPx(6));
            }else{
                holder.msgText.setPadding(0,0,0,0);
                    }
                // 时间
                if (chatroomMsg.getMsgTime() != null) {
                    // The time header shows on the first row and wherever the gap to the previous
                    // message is over thirty minutes.
                    if (position != 0 && (position <= 0 || TimeFormatter.isOverThirtyMinutes(msgListMaster.get(position - 1).getMsgTime(), chatroomMsg.getMsgTime()) == 0)) {
                        if (holder.msgTime != null)
                            holder.msgTime.setVisibility(View.GONE);
                    } else {
                        if (holder.msgTime == null)
                            holder.msgTime = (TextView) holder.layout.findViewById(R.id.msgtimer);
                        holder.msgTime.setVisibility(View.VISIBLE);
                        holder.msgTime.setText(TimeFormatter.formatRelativeTime(chatroomMsg.getMsgTime()));
                    }
                } else if(holder.msgTime != null){
                    holder.msgTime.setVisibility(View.GONE);
                }


                // Icon
                if (chatroomMsg.getSender()!= null && chatroomMsg.getSender().avatarId != null && chatroomMsg.getSender().avatarId != null) {
                    ImageLoader.getInstance().displayImage(holder.headerImage, ImageLoader.buildImageUrl(101, chatroomMsg.getSender().avatarId),
                            R.drawable.def_headicon, null, 1, 0);
                    // Tapping the master's avatar opens the profile tab; other avatars open that
                    // user's space.
                    holder.headerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int nId = Integer.parseInt(chatroomMsg.getSender().userId);
                            if (nId == masterId) {
                                sendRecordEvent(1);
                                return;
                            }
                            UserInfo info = new UserInfo();
                            info.setId(nId);
                            info.setNickname(chatroomMsg.getSender().nickname);
                            info.setAvatorUrl(chatroomMsg.getSender().avatarId);
                            PageNavigator.openSpacePage(info);
                        }
                    });
                }

                // Action content "1" and "2" pick template strings; the template's %s is filled
                // with the receiver's nickname and coloured. The result is cached on the message.
                if (msgType == MessageCenter.MSGTYPE_ACTION) {
                    String msgcontent = chatroomMsg.getContent();
                    String giftString = "";
                    if(msgcontent.equals("1")){
                        giftString=getResources().getString(R.string.chatroom_msgtype_kiss);
                    }else if(msgcontent.equals("2")){
                        giftString=getResources().getString(R.string.chatroom_msgtype_lash);
                    }
                    int nNickNameIndex = giftString.indexOf("%s");
                    if (nNickNameIndex != -1) {
                        SpannableString tSS = chatroomMsg.getSpanContent();
                        if (tSS == null) {
                            giftString = String.format(giftString, chatroomMsg.getReceiver().nickname);
                            tSS = new SpannableString(giftString);
                            try {
                                // The colour span is added only when it ends before the string
                                // ends. Example: %s at 7 with a 3-letter nickname colours 7 to 10
                                // only if the text is longer than 10.
                                if (chatroomMsg.getReceiver().nickname.length()+nNickNameIndex<tSS.length()) {
                                    tSS.setSpan(new ForegroundColorSpan(getResources().getColor(getNicknameColor(chatroomMsg, false))), nNickNameIndex, nNickNameIndex + chatroomMsg.getReceiver().nickname.length(), 33);
                                }
                            } catch (Exception e) {
                            }
                            chatroomMsg.setSpanContent(tSS);
                        }
                        holder.msgText.setText(tSS);
                        holder.msgText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UMessage.UMember recv = chatroomMsg.getReceiver();
                                int nId = Integer.parseInt(recv.userId);
                                UserInfo info = new UserInfo();
                                info.setId(nId);
                                info.setNickname(recv.nickname);
                                info.setAvatorUrl(recv.avatarId);
                                PageNavigator.openSpacePage(info);
                            }
                        });
                    } else {
                        holder.msgText.setText(msgcontent);
                        holder.msgText.setOnClickListener(null);
                    }
                } else {
                    // Image and location rows show the picture; a long press on a sent image opens
                    // the message menu.
                    if (msgType == MessageCenter.MSGTYPE_IMAGE || msgType == MessageCenter.MSGTYPE_LOCATION) {
                        initPictureStatus(holder, chatroomMsg);


                        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (msgType == MessageCenter.MSGTYPE_IMAGE && chatroomMsg.getStatus() == MessageCenter.MSGSTATE_SUCC) {
                                    showMsgOptionsDialog(chatroomMsg);
                                }
                                return false;
                            }
                        });
                    }

                    // Video rows show the thumbnail; a tap opens the media viewer over the local
                    // image and video list.
                    if(msgType==MessageCenter.MSGTYPE_VIDEO){
                        ImageLoader.getInstance().displayImage(holder.videoPreviewImg, chatroomMsg.getThumbnailUrl(),
                                R.drawable.video_default_bg, null, 0, 0);

                        holder.msgVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<ActivityInfo2> list = ChatRoomOperator.getInstance().getLocalVideoAndImageMsgList(MessageCenter.LISTTYPE_CR_MASTER);
                                PageNavigator.openPhotoChatByVideoFlag(chatroomMsg.getMsgTime(), chatroomMsg.getResUrl(), true, (ArrayList) list, masterId,2);
                            }
                        });

                        holder.msgVideo.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (chatroomMsg.getStatus() == MessageCenter.MSGSTATE_SUCC) {
                                    showMsgOptionsDialog(chatroomMsg);
                                }
                                return false;
                            }
                        });

                        // While downloading, the bar is tagged with the URL and shows progress;
                        // cancel stops the download.
                        if (DownloadManager.getInstance().isDownloading(chatroomMsg.getResUrl())) {
                            holder.videoPbView.setVisibility(View.VISIBLE);
                            holder.downProcessBar.setTag(chatroomMsg.getResUrl());
                            holder.downProcessBar.setProgress(DownloadManager.getInstance().getProgress(chatroomMsg.getResUrl()));
                            holder.downClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DownloadManager.getInstance().cancelDownload(chatroomMsg.getResUrl());
                                    masterAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            holder.videoPbView.setVisibility(View.GONE);
                            holder.videoPbView.setTag("");
                        }

                        // While sending, the bar is tagged with the cached file path so
                        // onFileProgress and onRoomFieldChanged can find it; cancel cancels the
                        // send.
                        if (chatroomMsg.getStatus() != MessageCenter.MSGSTATE_SUCC && chatroomMsg.getStatus() != MessageCenter.MSGSTATE_FAIL) {
                            holder.videoPbView.setVisibility(View.VISIBLE);
                            holder.downProcessBar.setTag(CacheDirManager.getFilePath(CacheDirManager.TYPE_VIDEO, chatroomMsg.getResUrl()));
                            holder.downClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ChatRoomOperator.getInstance().cancel(chatroomMsg);
                                    masterAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            holder.videoPbView.setVisibility(View.GONE);
                            holder.videoPbView.setTag("");
                        }
                    } else if (chatroomMsg.getType() == MessageCenter.MSGTYPE_MULTI) {
                        // Multi messages use only the first media item.
                        if (chatroomMsg.getMedias()!= null&& chatroomMsg.getMedias().length > 0) {
                            final UMessage.UMedia media = chatroomMsg.getMedias()[0];
                            ImageLoader.getInstance().displayImage(holder.multiPicture, media.thumbnailUrl, 0, null,
                                    0, 0);

                            if (media.text!=null&&media.text.value!=null) {
                                holder.multiText.setVisibility(View.VISIBLE);
                                // The layout opens the media's attachment, falling back to the
                                // message's; without either the more label hides.
                                if(media.attach!=null||chatroomMsg.getAttach()!=null){
                                    holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            if (media.attach!= null) {
                                                AttachHandler.getInstance().handleAttach(WndChatRoom.this, media.attach);
                                            } else if (chatroomMsg.getAttach() != null) {
                                                AttachHandler.getInstance().handleAttach(WndChatRoom.this, chatroomMsg.getAttach());
                                            }
                                        }
                                    });
                                    holder.multiMore.setVisibility(View.VISIBLE);
                                }else{
                                    holder.multiLayout.setOnClickListener(null);
                                    holder.multiMore.setVisibility(View.GONE);
                                }
                                // Spans built once are cached on the message and reused.
                                if (chatroomMsg.getSpanContent() != null && chatroomMsg.getSpanContent().length() > 0) {

                                    holder.multiText.setText(chatroomMsg.getSpanContent());

                                } else if (media.text!=null&& media.text.value!=null) {
                                    SpannableString spannable = new SpannableString(media.text.value);
                                    if (media.text.links!=null&& media.text.links.length > 0) {
                                        for (int i = 0; i < media.text.links.length; i++) {
                                            LinkSpan span1 = new LinkSpan(AppUtils.getContext()
                                                    .getResources().getColor(R.color.hall_at));
                                            if (media.text.links!=null&&media.text.links.length>0&& media.text.links.length>i) {
                                                holder.multiText.setMovementMethod(LinkMovementMethod
                                                        .getInstance());
                                                LinkClickListener listener = new LinkClickListener(media.text.links[i]);
                                                span1.setClickListener(listener);
                                            } else {
                                                holder.multiText.setMovementMethod(null);
                                                span1.setClickListener(null);
                                            }
                                            try {
                                                // Each link gets a clickable colour span and a 15 dp
                                                // font. Example: pos 4 and text "@Bob" cover 4 to 8.
                                                // A bad range is skipped.
                                                int endPos = media.text.links[i].pos
                                                        + media.text.links[i].text.length();
                                                spannable.setSpan(span1, media.text.links[i].pos, endPos,
                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    AbsoluteSizeSpan spanFont = new AbsoluteSizeSpan(DensityUtil.dipToPx(15));
                                                    spannable.setSpan(spanFont, media.text.links[i].pos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    chatroomMsg.setSpanContent(spannable);
                                    holder.multiText.setText(spannable);
                                }else{
                                    holder.multiText.setText("");
                                }

                            } else {
                                holder.multiText.setVisibility(View.GONE);
                            }
                            if(media.title!=null&&media.title.length()!=0){
                                holder.multiTitle.setVisibility(View.VISIBLE);
                                holder.multiTitle.setText(media.title);
                            }else{
                                holder.multiTitle.setVisibility(View.GONE);
                            }

                            // A picture tap is forwarded to the layout, which opens the
                            // attachment.
                            if (media.imgUrl!= null) {
                                final MasterViewHolder tempHolder=holder;
                                holder.multiPicture.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        tempHolder.multiLayout.performClick();

                                    }
                                });
                                holder.multiPlay.setVisibility(View.GONE);

                            } else if (media.audioUrl != null) {
                                // Audio media queues a download and animates while it plays; a tap
                                // toggles playback.
                                AudioDownloadManager.getInstance().enqueueDownload(media.audioUrl);
                                holder.multiPlay.setVisibility(View.VISIBLE);
                                if (!StringUtil.isEmpty(media.audioUrl) &&
                                        media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
                                    Drawable dTemp = getResources().getDrawable(
                                            R.anim.voice_multi_message_me_anim);
                                    animA = (AnimationDrawable) dTemp;
                                    holder.multiPlay.setBackgroundDrawable(dTemp);
                                    if (animA != null) {
                                        if (animA.isRunning()) {
                                            animA.stop();
                                        }
                                        animA.start();
                                    }
                                } else {
                                    holder.multiPlay.setBackgroundResource(R.drawable.message_multi_audio3);
                                }
                                holder.multiPicture.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        if (media.audioUrl.equals(SoundPlayer2
                                                .getCurrentAudioId())) {// 停止播放
                                            ChatRoomOperator.getInstance().stopPlayAudioMessage();
                                        } else {
                                            playAudioMessage(chatroomMsg);
                                            masterAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });


                                // Without an attachment the layout tap plays the audio instead.
                                if (!(media.attach != null || chatroomMsg.getAttach() != null)) {
                                    final MasterViewHolder tempHolder=holder;
                                    holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            tempHolder.multiPicture.performClick();
                                        }
                                    });
                                }

                            } else if (media.videoUrl != null) {
                                // Video media opens the video_play page with the URL and start
                                // time 0.
                                holder.multiPlay.setVisibility(View.VISIBLE);
                                holder.multiPicture.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        ResponseModels.JumpUiInfo jumpUiInfo = new ResponseModels.JumpUiInfo();
                                        jumpUiInfo.page_id = "video_play";
                                        HashMap<String, String> arguments = new HashMap<String, String>();
                                        arguments.put("v_id", media.videoUrl);
                                        arguments.put("v_time", "0");
                                        jumpUiInfo.arguments = arguments;
                                        PageNavigator.openPage(jumpUiInfo);
                                    }
                                });

                                if (!(media.attach != null || chatroomMsg.getAttach() != null)) {
                                    final MasterViewHolder tempHolder=holder;
                                    holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tempHolder.multiPicture.performClick();
                                        }
                                    });
                                }
                            }
                            // A long press opens the message menu once the message is sent.
                            holder.multiLayout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (chatroomMsg.getStatus() == MessageCenter.MSGSTATE_SUCC) {
                                        showMsgOptionsDialog(chatroomMsg);
                                    }
                                    return false;
                                }
                            });
                        }

                    }else if(msgType==MessageCenter.MSGTYPE_TEXT){
                        // Text spans are built once and cached; each link becomes a clickable
                        // span.
                        SpannableString spannable = chatroomMsg.getSpanContent();
                        if (spannable == null) {
                            spannable = new SpannableString(chatroomMsg.getContent());
                            if (chatroomMsg.getLinks()!=null&& chatroomMsg.getLinks().length > 0) {
                                for (int i = 0; i < chatroomMsg.getLinks().length; i++) {
                                    LinkSpan span1 = new LinkSpan(AppUtils.getContext().getResources().getColor(R.color.hall_at));
                                    if (chatroomMsg.getLinks()!=null&&chatroomMsg.getLinks().length>0&& chatroomMsg.getLinks().length>i) {
                                        holder.msgText.setMovementMethod(LinkMovementMethod.getInstance());
                                        UMessage.ULinkType linkType =chatroomMsg.getLinks()[i];
                                        LinkClickListener listener = new LinkClickListener(linkType);
                                        span1.setClickListener(listener);
                                    } else {
                                        holder.msgText.setMovementMethod(null);
                                        span1.setClickListener(null);
                                    }
                                    try {
                                        int endPos = chatroomMsg.getLinks()[i].pos + chatroomMsg.getLinks()[i].text.length();
                                        spannable.setSpan(span1, chatroomMsg.getLinks()[i].pos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            chatroomMsg.setSpanContent(spannable);
                        }
                        holder.msgText.setText(spannable);
                        holder.msgText.setOnClickListener(null);

                    }else if (msgType == MessageCenter.MSGTYPE_AUDIO) {
                        // Voice rows: width grows with seconds, an unread marker shows until read,
                        // the playing voice animates, and a tap toggles playback. Example widths:
                        // 1 s gives 42 dp, 5 s gives 60 dp, 25 s gives 155 dp.
                        final String voiceId = chatroomMsg.getResUrl();
                        final UMessage msg= chatroomMsg;
                        AudioDownloadManager.getInstance().enqueueDownload(voiceId);
                        Drawable drawable;
                        if (ThemeManager.getInstance().getCurrentThemeId() != 0)
                            drawable =ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHATFROM_VOICE_PLAYING);
                        else
                            drawable = getResources().getDrawable(
                                    msgTypeIconRes[bubbleIndex % msgTypeIconRes.length]);
                        holder.msgText.setText("");
                        ViewGroup.LayoutParams lp = holder.msgText.getLayoutParams();
                        int length = 0;
                        try{
                            if(!StringUtil.isEmpty(chatroomMsg.getContent()))
                                length = Integer.parseInt(chatroomMsg.getContent());
                        }catch(Exception e){
                        }
                        int w = 0;

                        // bubble width grows with the voice length
                        if(length <= 20){

                            if(length == 1 ){

                                w = 42;
                            }else{
                                w = 30 + length * 6;
                            }

                        }else{
                            w = 120 + 30 + (length - 20) *1;
                        }
                        lp.width =DensityUtil.dipToPx(w) ;
                        holder.msgText.setLayoutParams(lp);
                        holder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                                null, null);
                        holder.msgContent.setText(chatroomMsg.getContent()+"\"");
                        // Unread voices show the miss marker above the length.
                        if (chatroomMsg.isReaded()) {
                            holder.msgContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            holder.msgContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chatroom_msg_miss, 0, 0);

                        }
                        if (voiceId.equals(SoundPlayer2.getCurrentAudioId())) {
                            Drawable dAnima = holder.msgText.getCompoundDrawables()[0];
                            if (dAnima != null && !(dAnima instanceof AnimationDrawable)) {
                                Drawable dTemp = getResources().getDrawable(
                                        R.anim.voice_from_icon_anim);
                                animA = (AnimationDrawable) dTemp;
                                holder.msgText.setCompoundDrawablesWithIntrinsicBounds(dTemp, null,
                                        null, null);
                                if (animA != null) {
                                    if (animA.isRunning()) {
                                        animA.stop();
                                    }
                                    animA.start();
                                }
                            }
                        }
                        holder.msgText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (voiceId.equals(SoundPlayer2.getCurrentAudioId())) {// 停止播放
                                    ChatRoomOperator.getInstance().stopPlayAudioMessage();
                                } else {
                                    playAudioMessage(msg);
                                    masterAdapter.notifyDataSetChanged();
                                }

                            }
                        });
                        holder.msgText.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (chatroomMsg.getStatus() == MessageCenter.MSGSTATE_SUCC) {

                                    showMsgOptionsDialog(chatroomMsg);
                                }
                                return false;
                            }
                        });
                    } else {

                        if (holder.msgText != null) {
                            holder.msgText.setText(chatroomMsg.getContent());
                            holder.msgText.setOnClickListener(null);
                        }
                    }

                    // Master and guests see send status: sent hides both, failed shows the failed
                    // icon, pending shows the spinner except for video, which has its own bar.
                    if (isMasterRoom()||isGuestRoom()) {
                        if (holder.msgStatus != null) {
                            if (chatroomMsg.getStatus() == MessageCenter.MSGSTATE_SUCC) {
                                holder.msgStatus.setVisibility(View.GONE);
                                holder.msgStatusProgress.setVisibility(View.GONE);
                            } else if (chatroomMsg.getStatus() == MessageCenter.MSGSTATE_FAIL) {
                                holder.msgStatusProgress.setVisibility(View.GONE);
                                holder.msgStatus.setVisibility(View.VISIBLE);
                                Drawable drawable = getResources().getDrawable(R.drawable.msg_state_failed);
                                holder.msgStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            } else {
                                if(msgType==MessageCenter.MSGTYPE_VIDEO){
                                    holder.msgStatus.setVisibility(View.GONE);
                                    holder.msgStatusProgress.setVisibility(View.GONE);
                                }else {
                                    holder.msgStatus.setVisibility(View.GONE);
                                    holder.msgStatusProgress.setVisibility(View.VISIBLE);
                                }
                            }
                            // Tapping the status resends the message when its status is 1.
                            holder.msgStatus.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    int status = chatroomMsg.getStatus();
                                    if (status == 1) {
                                        ChatRoomOperator.getInstance().resendMessage(chatroomMsg);
                                        masterAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } else {
                        if (holder.msgStatus != null) {
                            holder.msgStatus.setVisibility(View.GONE);
                            holder.msgStatusProgress.setVisibility(View.GONE);
                        }
                    }
                    // Tapping an image opens the viewer for images only; the keyboard is closed
                    // first.
                    if (holder.image != null) {
                        holder.image.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                hideKeyboard();
                                if (msgType == MessageCenter.MSGTYPE_IMAGE) {
                                    List<ActivityInfo2> infos = ChatRoomOperator.getInstance().getLocalVideoAndImageMsgList(MessageCenter.LISTTYPE_CR_MASTER);
                                    PageNavigator.openPhotoChatByVideoFlag(chatroomMsg.getMsgTime(), chatroomMsg.getResUrl(), false, (ArrayList) infos, masterId,2);
                                }
                            }
                        });
                    }
                }


                return convertView;
            }

            return v1;
        }

        public MasterAdapter() {
            mInflater = LayoutInflater.from(WndChatRoom.this);
        }

        /**
         * The count follows the operator's list.
         */
        @Override
        public int getCount() {
            List<UMessage> msgListMaster = ChatRoomOperator.getInstance()
                    .getChatMessages();
            return msgListMaster != null ? msgListMaster.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Hides the picture views and cancels any pending load for the image.
         */
        private void HideImageView(ImageView img, ImageView imgPall,
                RelativeLayout backView){

            if (img != null ) {
                img.setVisibility(View.GONE);
                ImageLoader.getInstance().cancelView(img);
            }
            if (imgPall != null) {
                imgPall.setVisibility(View.GONE);
            }

            if (backView != null) {
                backView.setVisibility(View.GONE);
            }
        }

        /**
         * Sets themed backgrounds on picture and text bubbles. For voice rows the static icon is
         * restored unless its animation is running.
         */
        private void setBackgroudPaopao(MasterViewHolder mHolder, int msgType) {
            if (msgType != MessageCenter.MSGTYPE_DYNCEXP) {
                if (mHolder.imgBackView != null) {
                    if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
                        mHolder.imgBackView
                                .setBackgroundDrawable(ThemeResources.getInstance()
                                        .getDrawable(ThemeResources.KEY_OTHERVIDEO_BG));
                        mHolder.imagePall
                                .setBackgroundDrawable(ThemeResources.getInstance()
                                        .getDrawable(ThemeResources.KEY_OTHERVIDEO_PALL));
                    } else {
                        mHolder.imgBackView
                                .setBackgroundResource(
                                        bubbleBackgrounds[bubbleIndex
                                                % bubbleBackgrounds.length]);
                        mHolder.imagePall.setBackgroundResource(bgPallResIds[bubbleIndex
                                % bubbleBackgrounds.length]);
                    }
                }
                if (mHolder.msgText != null) {
                    if (ThemeManager.getInstance().getCurrentThemeId() == 0) {
                        mHolder.msgText
                                .setBackgroundResource(bubbleBackgrounds[bubbleIndex
                                        % bubbleBackgrounds.length]);
                    } else {
                        mHolder.msgText.setBackgroundDrawable(ThemeResources
                                .getInstance().getDrawable(ThemeResources.KEY_OTHER_CHAT));
                    }
                }
            }
            if (msgType == MessageCenter.MSGTYPE_AUDIO && mHolder.msgText != null) {
                Drawable drawable;
                if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
                    drawable = ThemeResources.getInstance().getDrawable(
                            ThemeResources.KEY_CHATFROM_VOICE_PLAYING);
                } else {
                    drawable = getResources()
                            .getDrawable(
                                    msgTypeIconRes[bubbleIndex
                                            % msgTypeIconRes.length]);
                }
                Drawable dAnima = mHolder.msgText.getCompoundDrawables()[0];
                if (dAnima != null) {
                    if (dAnima instanceof AnimationDrawable) {
                        AnimationDrawable animTemp = (AnimationDrawable) dAnima;
                        if (!animTemp.isRunning()) {
                            mHolder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable,null, null, null);
                        }
                    } else {
                        mHolder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable,null, null, null);
                    }
                }
            }
        }
		/**
		 * Hides every content view first, then shows the ones for this type, finding them in the
		 * layout on first use.
		 */
		private void setViewDisplay(UMessage history, MasterViewHolder holder)
		{
			int nContentType = history.getMsgType();
			HideImageView(holder.image, holder.imagePall, holder.imgBackView);
			if (holder.msgText != null) {
				holder.msgText.setVisibility(View.GONE);
			}
			if (holder.msgContent != null) {
				holder.msgContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.msgContent.setVisibility(View.GONE);
			}
			if (holder.msgVideo != null) {
				holder.msgVideo.setVisibility(View.GONE);
				ImageLoader.getInstance().cancelView(holder.videoPreviewImg);
			}
			if (holder.multiView != null) {
				holder.multiView.setVisibility(View.GONE);
			}
			// Picture types get the themed or gender-based background and frame.
			if (nContentType == MessageCenter.MSGTYPE_IMAGE || nContentType == MessageCenter.MSGTYPE_LOCATION)
			{
				if (holder.image == null) {
					holder.image = (ImageView) holder.layout.findViewById(R.id.msgImg);
				}
				if (holder.imagePall == null) {
					holder.imagePall = (ImageView) holder.layout.findViewById(R.id.msgImg_pall);
				}
				
				if (holder.imgBackView == null) {
					holder.imgBackView = (RelativeLayout) holder.layout.findViewById(R.id.content_img_view);
				}
				if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
					holder.imgBackView.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_OTHERVIDEO_BG));

					holder.imagePall.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_OTHERVIDEO_PALL));
				} else {
					holder.imgBackView.setBackgroundResource(bubbleBackgrounds[bubbleIndex%bubbleBackgrounds.length]);
					holder.imagePall.setBackgroundResource(bgPallResIds[bubbleIndex%bubbleBackgrounds.length]);
				}
			}
			else
			{

				if (nContentType == MessageCenter.MSGTYPE_VIDEO)
				{
					if (holder.msgVideo == null) {
						holder.msgVideo = (RelativeLayout) holder.layout.findViewById(R.id.msgVideo);
						holder.msgVideoPreview = (RelativeLayout) holder.layout.findViewById(R.id.msgVideoPreview);
						holder.videoPreviewImg = (ImageView) holder.layout.findViewById(R.id.video_preview_img);
						holder.videoPreviewPall = (ImageView) holder.layout.findViewById(R.id.video_preview_pall);
						holder.videoSize = (TextView) holder.layout.findViewById(R.id.videoSize);
						holder.videoLength = (TextView) holder.layout.findViewById(R.id.videoLength);
						holder.playBtnImg = (ImageView) holder.layout.findViewById(R.id.iv_btn);
						holder.videoPbView = (RelativeLayout) holder.layout.findViewById(R.id.msgVideoPbView);
						holder.downClose = (ImageView) holder.layout.findViewById(R.id.video_download_close);
						holder.downProcessBar = (ProgressBar) holder.layout.findViewById(R.id.video_download_pb);
					}
	
					holder.msgVideo.setVisibility(View.VISIBLE);
	
					if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
						holder.msgVideoPreview.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_OTHERVIDEO_BG));
						holder.videoPreviewPall.setBackgroundDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_OTHERVIDEO_PALL));
					} else {
						holder.msgVideoPreview.setBackgroundResource(bubbleBackgrounds[bubbleIndex%bubbleBackgrounds.length]);
						holder.videoPreviewPall.setBackgroundResource(bgPallResIds[bubbleIndex%bubbleBackgrounds.length]);
					}
				}
				else if (nContentType == MessageCenter.MSGTYPE_ACTION)
				{
					if (holder.msgText == null) {
						holder.msgText = (TextView) holder.layout.findViewById(R.id.msgtext);
					}
	
					holder.msgText.setVisibility(View.VISIBLE);
	
				}
				else if (nContentType == MessageCenter.MSGTYPE_AUDIO)
				{
					if (holder.msgText == null) {
						holder.msgText = (TextView) holder.layout.findViewById(R.id.msgtext);
					}
					if (holder.msgContent == null) {
						holder.msgContent = (TextView) holder.layout.findViewById(R.id.msgContent);
	
					}
					holder.msgContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					holder.msgContent.setVisibility(View.VISIBLE);
	
					holder.msgContent.setTag("");
					holder.msgText.setVisibility(View.VISIBLE);
	
				}
				else if (history.getType() == MessageCenter.MSGTYPE_MULTI)
				{
					// Multi views are found together on first use and reset to their default look.
					if (holder.multiView == null){
						holder.multiView = (RelativeLayout) holder.layout.findViewById(R.id.multiView);
						holder.multiLayout = (RelativeLayout) holder.multiView.findViewById(R.id.msgMultiLayout);
						holder.multiPictureLayout = (RelativeLayout) holder.multiView.findViewById(R.id.msgMultiPictureLayout);
						holder.multiTitle = (TextView) holder.multiView.findViewById(R.id.msgMultiTitle);
						holder.multiText = (TextView) holder.multiView.findViewById(R.id.msgMultiText);
						holder.multiMore = (TextView) holder.multiView.findViewById(R.id.msgMultiMore);
						holder.multiPicture = (ImageView) holder.multiView.findViewById(R.id.msgMultiPicture);
						holder.multiPlay = (ImageView) holder.multiView.findViewById(R.id.msgMultiPlay);
					}
					holder.multiView.setVisibility(View.VISIBLE);
					holder.multiPlay.setVisibility(View.GONE);
					holder.multiMore.setVisibility(View.VISIBLE);
					holder.multiTitle.setVisibility(View.VISIBLE);
					holder.multiLayout.setBackgroundResource(R.drawable.message_multi_other_bg);
					int paddingValue = DensityUtil.dipToPx(11.0F);
					holder.multiLayout.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
				}				
				else
				{
					if (holder.msgText == null) {
						holder.msgText = (TextView) holder.layout.findViewById(R.id.msgtext);
					}
	
					holder.msgText.setVisibility(View.VISIBLE);
	
				}
			}
		}

		/**
		 * Loads the thumbnail with a picture or map default. A size stored by resizeMessageImage
		 * is applied; a 0 size leaves the layout's own.
		 */
		private void initPictureStatus(MasterViewHolder holder, UMessage history) {
			int defaultImg =  R.drawable.picture_default_bg ;
			if (MessageCenter.MSGTYPE_IMAGE != history.getType()) {
				defaultImg = R.drawable.map_loc_def;
			}
			ImageLoader.getInstance().displayImage(holder.image, history.getThumbnailUrl(), defaultImg, null, 0, 0);
			

			int h = history.getPicHeight();
			int w = history.getPicWidth();
			if (h != 0 && w != 0) {
				ViewGroup.LayoutParams pas = holder.image.getLayoutParams();
				pas.height = h;
				pas.width = w;
				holder.image.setLayoutParams(pas);
			}
			holder.image.setVisibility(View.VISIBLE);
			holder.imagePall.setVisibility(View.VISIBLE);
			holder.imgBackView.setVisibility(View.VISIBLE);
		}}


	/**
	 * Holder shape for a client-list row.
	 */
	public final class ClientViewHolder {

		View layout;

		ImageView headerImage;
		TextView msgName;
		TextView msgText;
		ImageView image;

		RelativeLayout multiLayout;
		TextView multiTitle;
		ImageView multiPicture;
		TextView multiText;
		ImageView multiPlay;
		RelativeLayout multiPictureLayout;
		RelativeLayout multiView;

		UMessage crMsg;
	}





	/**
	 * Option-menu handler: the keyboard closes and both menus reset before the item's tag picks
	 * the action.
	 */
	class ToolbarClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			InputMethodManager imm = (InputMethodManager) WndChatRoom.this.inputEdit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(WndChatRoom.this.inputEdit.getApplicationWindowToken(), 0);
			}
			// Every item is tagged in initOptionMenu; the tag is the case below.
			int tag = (Integer) view.getTag();
			WndChatRoom.this.hideMenuLayer();
			WndChatRoom.this.resetButtons();
			switch (tag) {
			case 1:
				WndChatRoom.this.openCamera(false, false);
				break;
			case 2:
				WndChatRoom.this.pickPhoto(false, false);
				break;
			case 3:
				WndChatRoom.this.openHistory(false);
				break;
			case 4:
				// Video capture needs SDK 9 or later; older devices get the low-version dialog.
				// Otherwise DOING is sent and the recorder opens, with its result handled in
				// onActivityResult.
				if (Build.VERSION.SDK_INT < 9) {
					WndChatRoom.this.showDialog(10);
					break;
				}
				ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DOING);
				PageNavigator.openVideoCapture(WndChatRoom.this.recordStartCode);
				break;
			case 5:
				// Gift only for non-masters.
				if (!WndChatRoom.this.isMasterRoom()) {
					WndChatRoom.this.enterRoom();
				}
				break;
			case 6:
				WndChatRoom.this.openMasterSetting();
				break;
			case 7:
				ChatroomManager.ChatroomInfo room = ChatroomManager.getInstance().getCachedInfo(WndChatRoom.this.masterId);
				PageNavigator.openReportPage(24, room != null ? room.nickname : "", room != null ? room.crDesc : "",
						ChatRoomOperator.getInstance().getRoomId(), "" + WndChatRoom.this.masterId);
				break;
			case 10: {
				// Toggles the guest application: without cached info only a load is started;
				// otherwise the opposite state is sent and the label updated at once.
				ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(WndChatRoom.this.masterId);
				if (info == null) {
					ChatroomManager.getInstance().requestInfo(WndChatRoom.this.masterId, false);
					break;
				}
				boolean isapply;
				if (info != null && info.applyGuest != null && info.applyGuest.equals("1")) {
					isapply = true;
				} else {
					isapply = false;
				}
				UserActionManager.getInstance().applyGuest(!isapply);
				WndChatRoom.this.setGuestApplyItem(!isapply);
				break;
			}
			case 11:
				UserActionManager.getInstance().requestChatRoom();
				break;
			case 20: {
				ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
				jump.page_id = "web";
				HashMap<String, String> args = new HashMap<>();
				args.put("title",
						WndChatRoom.this.getString(cn.lorlalin.moplusand.uinew.R.string.fire_red_paper));
				// The red-paper page gets target, room and sponsor parameters, joined with '?' or
				// '&'.
				String crId = ChatRoomOperator.getInstance().getRoomId();
				String params = "targetid=" + WndChatRoom.this.masterId + "&crid=" + crId + "&sponsor="
						+ WndChatRoom.this.masterId;
				String url = ApiUrls.hongbaoUrl;
				args.put("url", url.indexOf("?") == -1 ? url + "?" + params : url + "&" + params);
				jump.arguments = args;
				PageNavigator.openPage(jump);
				break;
			}
			case 21: {
				// Same as the app button: a running app needs confirmation before re-creating.
				if (WndChatRoom.this.lightAppInfo == null) {
					WndChatRoom.this.openAppLightPanel();
					break;
				}
				String msg = String.format(WndChatRoom.this.getString(cn.lorlalin.moplusand.uinew.R.string.app_light_re_create_same),
						WndChatRoom.this.lightAppInfo.title);
				DialogHelper.showYesNoDialogStrContent(WndChatRoom.this, WndChatRoom.this.appDialogCallback,
						cn.lorlalin.moplusand.uinew.R.string.hint, msg, cn.lorlalin.moplusand.uinew.R.string.ok,
						cn.lorlalin.moplusand.uinew.R.string.cancel, 0, null);
				break;
			}
			case 31: {
				UserInfo user = SocialManager.getInstance().getUserInfo(WndChatRoom.this.masterId);
				if (user != null) {
					PageNavigator.openChatWithFriend(ChatListItem.createFromUserInfo(user), "");
				}
				break;
			}
			case 32: {
				// The room card is shared the same way as from the operate dialog.
				WndChatRoom.this.shareCard();
				break;
			}
			case 33:
				// Exit leaves the room by its room id and finishes.
				UserActionManager.getInstance().leaveRoom("" + ChatRoomOperator.getInstance().getRoomId());
				SoundPlayer2.resetSoundPlayer();
				WndChatRoom.this.finish();
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Recording shows dialog 4 instead. An open menu is closed and text mode with the keyboard
	 * follows. A closed menu sets opt_button_down_visible and prepares hideRunnable to open it,
	 * posting it now only when the keyboard is hidden.
	 */
	class OptionButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (WndChatRoom.this.isMasterRoom() || WndChatRoom.this.isGuestRoom()) {
				SoundPlayer2.stopAllSounds();
			}
			if (WndChatRoom.this.isRecording) {
				WndChatRoom.this.showDialog(4);
			} else {
				WndChatRoom.this.hideKeyboard();
				// Any state other than GONE, including INVISIBLE, counts as showing and takes the
				// hide path.
				if (WndChatRoom.this.optionMenuView != null && WndChatRoom.this.optionMenuView.getVisibility() != View.GONE) {
					// panel is showing: hide it
					if (WndChatRoom.this.isMasterRoom() || WndChatRoom.this.isGuestRoom()) {
						// Only master and guest reset the icon here.
						WndChatRoom.this.optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_OPERATE));
					}
					if (WndChatRoom.this.optionMenuView == null) {
						WndChatRoom.this.initOptionMenu();
					}
					if (WndChatRoom.this.optionMenuView != null) {
						WndChatRoom.this.optionMenuView.setVisibility(View.GONE);
					}
					if (WndChatRoom.this.chatMenuBar != null && WndChatRoom.this.chatMenuBar.getVisibility() == View.VISIBLE) {
						WndChatRoom.this.chatMenuBar.setVisibility(View.GONE);
						WndChatRoom.this.resetButtons();
					}
					// opt_button_down_hide leaves panels alone on the next keyboard report.
					WndChatRoom.this.buttonState = ButtonState.opt_button_down_hide;
					WndChatRoom.this.updateInputMode(3);
					WndChatRoom.this.openInputMethod();
				} else {
					WndChatRoom.this.optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_KEYBOARD));
					WndChatRoom.this.expButton.setImageDrawable(ThemeResources.getInstance().getDrawable(ThemeResources.KEY_CHAT_EXP_IMAGE));
					WndChatRoom.this.buttonState = ButtonState.opt_button_down_visible;
					WndChatRoom.this.hideRunnable = new Runnable() {
						@Override
						public void run() {
							if (WndChatRoom.this.optionMenuView == null) {
								WndChatRoom.this.initOptionMenu();
							}
							// Checking visibility again makes a second run of the runnable a
							// no-op, so hideMenuLayer and showGuide fire once per opening.
							if (WndChatRoom.this.optionMenuView.getVisibility() == View.GONE) {
								WndChatRoom.this.optionMenuView.setVisibility(View.VISIBLE);
								if (WndChatRoom.this.chatMenuBar != null && WndChatRoom.this.chatMenuBar.getVisibility() == View.VISIBLE) {
									WndChatRoom.this.chatMenuBar.setVisibility(View.GONE);
								}
								WndChatRoom.this.hideMenuLayer();
								WndChatRoom.this.showGuide();
							}
						}
					};
					// With the keyboard showing, the keyboard listener posts the runnable once the
					// keyboard hides.
					if (WndChatRoom.this.keyboardHeight == -2) {
						WndChatRoom.this.handler.post(WndChatRoom.this.hideRunnable);
					}
				}
			}
		}
	}


	/**
	 * Yes answers only. Id 1 leaves the picker and blanks the page; id 2 closes the running app
	 * through the operator, clears the stored app ids and blanks the page.
	 */
	class CloseAppDialogObserver implements DialogCallback {
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			if (nResult == 1) {
				if (nBundID == 1) {
					WndChatRoom.this.appCreating = false;
					WndChatRoom.this.closeAppWeb();
					WndChatRoom.this.refreshAppBanner(false);
					if (WndChatRoom.this.webView != null) {
						WndChatRoom.this.webView.loadUrl("about:blank");
					}
				} else if (nBundID == 2) {
					WndChatRoom.this.lightAppInfo = null;
					WndChatRoom.this.bannerAppDefId = "";
					WndChatRoom.this.activityDefId = "";
					ChatRoomOperator.getInstance().closeLightApp();
					WndChatRoom.this.appTopView.setVisibility(View.GONE);
					WndChatRoom.this.closeAppWeb();
					WndChatRoom.this.refreshAppBanner(false);
					if (WndChatRoom.this.webView != null) {
						WndChatRoom.this.webView.loadUrl("about:blank");
					}
				}
			}
		}

		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
		}
	}


	/**
	 * Expression grid taps. A null path is the delete key; an empty path is ignored; any other
	 * code is inserted at the cursor of currentInput.
	 */
	class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String str = ((PhotoGridAdapter) parent.getAdapter()).getPathAt(position);
			if (str == null) {
				// delete key: remove a trailing expression code, else the last character
				String text = WndChatRoom.this.currentInput.getText().toString();
				String dest = null;
				// Delete removes a trailing expression code as a whole, else one character.
				// Example: "ab[xy]" ends with ']' and the last '[' is at 2; if isEmoticon accepts
				// "[xy]" the text becomes "ab", otherwise "ab[xy".
				if (text != null && !text.equals("")) {
					if (text.lastIndexOf("]") == text.length() - 1 || text.lastIndexOf(")") == text.length() - 1) {
						String open = text.lastIndexOf("]") == text.length() - 1 ? "[" : "(";
						String emoj = null;
						int start = text.lastIndexOf(open);
						if (start >= 0) {
							emoj = text.substring(start, text.length());
						}
						if (ChatRoomService.getInstance().isEmoticon(emoj)) {
							dest = text.substring(0, start);
						}
					}
					// No code matched, so one character is removed.
					if (dest == null) {
						dest = text.substring(0, text.length() - 1);
					}
					WndChatRoom.this.currentInput.setText(dest);
					Editable etext = WndChatRoom.this.currentInput.getText();
					Selection.setSelection(etext, etext.length());
				}
			} else if (!"".equals(str)) {
				// The code goes in at the cursor; a cursor at the end appends, which has the same
				// effect.
				int index = WndChatRoom.this.currentInput.getSelectionStart();
				Editable etext = WndChatRoom.this.currentInput.getText();
				if (index >= 0 && index < etext.length()) {
					etext.insert(index, str);
				} else {
					etext.append(str);
				}
			}
		}
	}}
