package cn.lorlalin.moplusand.uinew;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.UserInfo;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.common.protocol.model.ContentInfo;
import cn.lorlalin.moplusand.image.DisplayUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.RelationManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.UserInfoManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatRoomTabProfileView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomBaseView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomMasterView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.view.AlwaysMarqueeTextView;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.MyScollView;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import com.nineoldandroids.animation.ObjectAnimator;

public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener,
		AdapterView.OnItemClickListener, ChatRoomMessageAdapter.MessageNameClickListener,
		ClientChatView.ClientViewListener {
	
	/**
	 * The LayoutParams are cast and cached once in the constructor, so the view's parent must be a
	 * RelativeLayout. Each setter writes into the cached params and reassigns them, which makes
	 * the view request a new layout.
	 */
	public class MyRelativeLayout{
		private RelativeLayout view;
		private RelativeLayout.LayoutParams params;
		public MyRelativeLayout(RelativeLayout view){
			this.view = view;
			this.params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		}
		
		public int getMarginTop(){
			return params.topMargin;
		}
		
		public void setMarginTop(int marginTop){
			params.topMargin = marginTop;
			view.setLayoutParams(params);
		}
		
		public void setHeight(int h){
			params.height = h;
			view.setLayoutParams(params);
		}
		
		/**
		 * This returns the height from the layout params, not the measured height. It can be a
		 * negative constant such as MATCH_PARENT or WRAP_CONTENT.
		 */
		public int getHeight(){
			return params.height;
		}
	}

	private class MessageLoadListener implements CommentManager.CommentObserver {
		@Override
		public void onSetTop(int result, String errinfo, String contentId, String newTop) {
		}

		@Override
		public void onContentInfo(String uucid, ContentInfo info) {
		}

		@Override
		public void onDeleted(int result, String einfo, String uucid) {
		}

		@Override
		public void onListLoaded(boolean isMore) {
			// The list is refreshed only when roomMode equals 2, the same value as TAB2_CHAT.
			if (roomMode == 2) {
				chatMsgList.refreshList(roomMode);
			}
		}

		@Override
		public void onCommentSent(int result, String einfo, String msgId) {
		}

		@Override
		public void onBestSet(int result, String einfo, String uucid, String best) {
		}
	}

	class PhotoUpdateObserver implements RelationManager.RelationObserver, UserInfoManager.UserInfoObserver {
		@Override
		public void onRelationAdded(int result, int userId, byte type) {
		}

		@Override
		public void onRelationRemoved(int result, int userId, byte type) {
			updateFollowState();
		}

		@Override
		public void onPhotoUploaded(int result, boolean isHead, String photoId) {
			// Only a successful upload of a head photo (result 1) refreshes the user info.
			if (result == 1 && isHead) {
				refreshUserInfo(result);
			}
		}

		@Override
		public void onPhotoDeleted(int result, int photoId) {
		}

		@Override
		public void onPhotoRanked(int result, String photoId, String rankNumber) {
		}

		@Override
		public void onProfileUpdated(int result) {
		}

		@Override
		public void onProfileLoaded(int result) {
		}

		@Override
		public void onAvatarChanged(String newSmallPath, String newBigPath) {
		}

		@Override
		public void onInfoMessage(String info) {
		}

		@Override
		public void onRefresh() {
		}

		@Override
		public void onSignUpdated(int result, String info) {
		}
	}

	class VipUpdateObserver implements UserInfoManager.VipListObserver {
		@Override
		public void onVipChanged(int result, int userId) {
			updateVipIcon();
		}

		@Override
		public void onVipListLoaded(int result, ProtocolVipInfoList.VipInfo[] viplist) {
		}
	}

	private static final int DEFAULT_ANIM_DURATION = 100;

	ObjectAnimator showAnimator;
	ObjectAnimator hideAnimator;
	VipUpdateObserver vipObserver;

	ImageView expButtonIcon;
	ImageView msgMultiBackIcon;
	ImageView appIcon;
	ImageView emojiIcon;
	TextView joinCountText;
	View moreView;
	TextView descText;
	TextView msgMultiTitle;
	EditText altInputText;
	ImageView clientAppOperateIcon;
	ImageView expandIcon;
	KeyboardLayout keyboardLayout;
	ImageView appWebUpIcon;
	int pendingCount;

	/**
	 * 聊天室-底部状态按钮定义
	 */
	public static enum ButtonState {
		exp_button_down_visible, exp_button_down_hide, opt_button_down_visible, opt_button_down_hide, normal, close
	}

	private ImageView optionButtonImage;
	private Button sendButton;
	private Button expandButton;
	private RelativeLayout bottomLayout;

	private ImageView chatIconLeft;
	private ImageView appShowImage;
	private ImageView chatIconRight;
	private ImageView extraIconImage;

	private ClientChatView chatListView;
	ChatroomMasterView chatMsgList;
	private ChatRoomTabProfileView profileView;
	private RelativeLayout bottomBar;
	private TextView distanceText;
	private RelativeLayout bottomBar2;
	private MasterAdapter masterAdapter;

	private ImageView backgroundImage;
	private ImageView avatarImage;
	private ImageView masterAvatarFrame;

	private String masterUserIdStr;
	private EditText inputEdit;
	private PullToRefreshListView2 messageList;
	private boolean atBottom;
	private MessageLoadListener msgListener;
	private View loadingView;

	private MyRelativeLayout bodyContainer;
	private MyRelativeLayout bottomPanel;
	private ImageView imageBtn;
	private TextView nicknameText;
	private ImageView vipIcon;
	private LinearLayout clientAppMsgLayout;

	private RelativeLayout panelLayout;
	private RadioGroup tabGroup;
	private KeyboardLayout keyboardLayout2;
	private InputMethodManager inputMethodManager;
	int currentTab;
	/** 当前正在输入的编辑框 */
	private EditText currentInput;
	private ImageButton appEntryButton;
	private ImageButton rightButton;
	private ProfileObserver sendListener;
	private View footerView;
	private RelativeLayout appBanner;
	View appLoadProgressView;
	private RelativeLayout appWebContainer;

	private boolean firstLoad = true;

	private boolean isVisible = true;
	private boolean isFirstLoad = false;

	SparseArray<UMessage.LinkType_t> linkTypes = new SparseArray<UMessage.LinkType_t>();
	Handler handler = new Handler();

	PhotoUpdateObserver userListener = null;
	UserActionManager.UserActionListener appListener = null;
	ChatroomManager.ChatroomObserver memberEventListener = null;
	FansRankManager.RankListener photoListener = null;
	SocialManager.BuddyRequestListener buddyListener = null;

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

	ButtonState buttonState = ButtonState.normal;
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
	private int[] roomBgRes = new int[] { R.drawable.chatroom_blue_bg, R.drawable.chatroom_purple_bg };
	private int[] otherChatBgRes = new int[] { R.drawable.otherchat, R.drawable.otherchat_purple };
	private int[] otherChatPallRes = new int[] { R.drawable.otherchat_pall, R.drawable.otherchat_purple_pall };
	private int[] voicePlayingRes = new int[] { R.drawable.chatfrom_voice_playing,
			R.drawable.chatfrom_purple_voice_playing };
	private int themeIndex = 0;
	private boolean isRefreshing = false;
	private View lastClickView = null;

	public final class MasterViewHolder {
		View layout;
		TextView msgTime;
		ImageView headerImage;
		ImageView headerImagePall;
		ImageView image;
		ImageView imagePall;
		RelativeLayout imgBackView;
		RelativeLayout msgVideo;
		RelativeLayout msgVideoPreview;
		ImageView videoPreviewImg;
		ImageView videoPreviewPall;
		TextView videoSize; // 视频 尺寸
		TextView videoLength; // 视频长度
		RelativeLayout videoPbView;
		/** 视频进度 */
		ProgressBar downProcessBar;
		ImageView playBtnImg;
		ImageView downClose;
		/** 文字 */
		TextView msgText;
		RelativeLayout multiView;
		RelativeLayout multiLayout;
		RelativeLayout multiPictureLayout;
		ImageView multiPicture;
		ImageView multiPlay;
		TextView multiTitle;
		TextView multiText;
		TextView multiMore;

		TextView msgContent;
		TextView msgStatus;
		ProgressBar msgStatusProgress;

		UMessage crMsg;
	}

	private MasterViewHolder masterHolder = new MasterViewHolder();
	private int keyboardHeight = -2;
	private boolean editMode = false;
	private boolean hasGift = true;
	private boolean isHeadSet = false;
	public int roomMode = 0;
	EmojiItemClickListener emojiItemClickListener = new EmojiItemClickListener();
	private ChatStateProvider chatStateProvider = new ChatStateProvider();
	LightAppInfo lightAppInfo = null;
	private boolean appCreating = false;
	private String curAppId = "";
	private String curAppUrl = "";
	private int stateNone = 0;
	private int stateUp = 1;
	private int stateDown = 2;
	private final int IU = 1;
	private final int IDLE = 2;
	RoomDialogCallback roomDialogCallback = new RoomDialogCallback();
	ApplyDialogCallback appDialogCallback = new ApplyDialogCallback();

	class ChatStateProvider implements ChatroomBaseView.CurIndexCallback {
		@Override
		public int getCurrentIndex() {
			// The adapters read roomMode through this callback as their current index.
			return roomMode;
		}
	}

	/**
	 * 判断房间是否是房主
	 *
	 * @return true 是， false 不是
	 */
	private boolean isMasterRoom() {
		// masterId defaults to 0, so this holds only if MoplusApp.getUserId() also returns 0 until
		// masterId is set.
		return this.masterId == MoplusApp.getUserId();
	}

	/**
	 * 判断是否是嘉宾房间
	 *
	 * @return true: 是嘉宾房 false: 不是嘉宾房
	 */
	private boolean isGuestRoom() {
		ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
		
		// The cached room info wins whenever it exists and carries a guest field, and only the
		// value "1" counts as a guest room. Otherwise the answer comes from ChatRoomOperator, so a
		// cached room with a null guest field still falls back to the operator.
		return info != null && info.guest != null ? "1".equals(info.guest) : ChatRoomOperator.getInstance().isGuest();
	}

	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		if (fromTab != null && fromTab.equals("1")) {
			pageArgs.put("level1", "2");
		}

		// The uid extra is the decimal text of masterId, which reads "0" before masterId is set.
		pageExtras.put("uid", "" + masterId);
	}

	private void exitRoom() {
		finish();
	}

	private void showExitDialog() {
		showDialog(3);
	}

	private void exitEditMode() {
		if (editMode) {
			// Inside this check, the toggle always sets editMode to false.
			editMode = !editMode;
			updateEditState();
			showButtons();
		}
	}

	/**
	 * Unlike exitEditMode, this always clears both panel flags and redraws the buttons, even when
	 * edit mode was already off.
	 */
	private void resetEditMode() {
		if (editMode) {
			editMode = !editMode;
		}
		expPanelShown = false;
		optPanelShown = false;
		showButtons();
	}

	private void openMasterSetting() {
		if (isMasterRoom()) {
			PageNavigator.openRoomSetting("" + masterId);
		}
	}

	class ResetDialogCallback implements DialogCallback {
		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem,
				int nBundID) {
			
		}

		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			DebugLog.log("--DialogNotificationChatroomCallback--");
			// For bund ids 1 and 2, a result of 1 opens a page and anything else resets the sound
			// player and finishes. For id 3, every result except 1 finishes.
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

		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			// Both calls happen only when the dialog returns 1; any other result leaves the
			// current light app open.
			if (nResult == 1) {
				createLightApp();
				ChatRoomOperator.getInstance().closeLightApp();
			}

		}
	}

	boolean isViewUp = false;
	AnimationDrawable animDrawable = null;

	/** 退出房间时显示的Message */
	private String exitMessage = null;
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

	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message with what 0 shows the guide. Any other message removes queued what-0
			// messages, which cancels a guide still waiting to show.
			if (msg.what == 0) {
				showGuide();
			} else {
				removeMessages(0);
			}
		}
	};

	public boolean isExpOpen = false;
	public boolean enableAutoScroll = false;

	int lastTouchY = 0;
	boolean isAnimating = false;

	View.OnClickListener avatarClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (roomMode != TAB1_HOMEPAGE) {
				onPageChanged(TAB1_HOMEPAGE);
				if (tabGroup != null) {
					// The radio buttons are looked up by tag, using roomMode as it stands after
					// onPageChanged.
					RadioButton rButton = (RadioButton) tabGroup.findViewWithTag(roomMode);
					rButton.setChecked(true);
				}
			}
		}
	};

	View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Taps are ignored while edit mode is on.
			if (editMode){
				return;
			}
			handleAvatarTap();
			showGuideFor(v);
		}
	};

	View.OnClickListener hideKeyboardClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			hideInputPanel();
			showGuideFor(v);
		}
	};

	View.OnClickListener menuClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
			// When the master's UserInfo is not available from SocialManager, the tap does
			// nothing.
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
			setExpandPanel(true);
		}
	};

	View.OnClickListener appClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showGuideFor(v);
			if (isMasterRoom()) {
				if (lightAppInfo == null) {
					createLightApp();
				} else {// 重新开轻应用前的对话框提示
					String msg = String.format(getString(R.string.app_light_re_create_same), lightAppInfo.title);
					DialogHelper.showYesNoDialogStrContent(WndChatRoom.this, appDialogCallback, R.string.hint, msg, R.string.ok, R.string.cancel, 0, null);
				}
			} else {
				createLightApp();
				// For visitors, appCreating is cleared straight after createLightApp.
				appCreating = false;
			}

		}
	};

	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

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

	MyScollView.ScrollEdgeListener scrollEdgeListener = new MyScollView.ScrollEdgeListener() {
		@Override
		public void onPullUp() {
			// The isAnimating check keeps a second pull from starting another transition while one
			// is running.
			if (!isViewUp && !isAnimating) {
				DebugLog.log("setViewUp");
				setViewUp();
			}
		}

		@Override
		public void onPullDown() {
			if (isViewUp && !isAnimating) {
				DebugLog.log("setViewDown");
				setViewDown();
			}
		}
	};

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
					// lastTouchY is reset on every move, so dy is the change since the previous
					// event, not since ACTION_DOWN. For example, lastTouchY 400 and currentY 395
					// give dy -5, which calls setViewUp.
					lastTouchY = (int) event.getRawY();
					// A threshold of 2 px in either direction ignores finger jitter. A negative dy
					// means the finger moved up, and the break keeps a single move from also
					// triggering setViewDown.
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
			// Returning false lets the scroll view still handle the event itself, so this listener
			// only watches the gesture.
			return false;
		}
	};

	MyScollView.ScrollChangeListener scrollStopListener = new MyScollView.ScrollChangeListener() {
		@Override
		public void onScrollChanged(boolean isStop, int x, int y, int oldx, int oldy) {
			// The view auto-collapses only after the finger is lifted, no animation is running,
			// the view is up, it has scrolled back within 20 dp of the top and the scroll status
			// equals 2. Every one of these must hold.
			if (!profileView.getScrollView().isTouching() && !isAnimating && isViewUp
					&& profileView.getScrollView().getScrollY() <= DisplayUtil.dip2px(WndChatRoom.this, 20.0F)
					&& profileView.getScrollView().getScrollStatus() == 2) {
				setViewDown();
			}
		}
	};

	public WndChatRoom() {
		super();
	}

	private void toggleExpressionPanel() {
		// Stacking from the bottom with always-scroll transcript mode keeps the newest messages in
		// view while the panels and keyboard resize the list.
		messageList.setStackFromBottom(true);
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		hideKeyboard();
		// When the menu bar is showing, this branch hides it and opens the input method; otherwise
		// it switches the icons and schedules the bar to be shown.
		if (chatMenuBar != null && chatMenuBar.getVisibility() != View.GONE) {
			expButtonIcon.setImageDrawable(ThemeResources.getInstance().getDrawable2(4));

			if (loadingView != null)
				loadingView.setVisibility(View.GONE);

			if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
				chatMenuBar.setVisibility(View.GONE);
			}
			buttonState = ButtonState.exp_button_down_hide;
			openInputMethod();
		} else {
			expButtonIcon.setImageDrawable(ThemeResources.getInstance().getDrawable2(6));
			if (hasGift) {
				optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable2(7));
			} else {
				optionButtonImage.setImageResource(R.drawable.chat_gift_bg);
			}
			buttonState = ButtonState.exp_button_down_visible;

			hideRunnable = new Runnable() {
				@Override
				public void run() {
					// The runnable runs later than it was built, so it checks the menu bar again.
					// This keeps it from calling initMenuBar on a bar that was shown in the
					// meantime.
					if (chatMenuBar == null || chatMenuBar.getVisibility() == View.GONE) {
						initMenuBar(true, keyboardLayout2);
						chatMenuBar.setVisibility(View.VISIBLE);
						hideMenuLayer();

						if (loadingView != null)
							loadingView.setVisibility(View.GONE);
					}
				}
			};
			// keyboardHeight starts at -2 and the menu bar is shown right away only while it still
			// holds that value. For any other value the runnable is built and kept in hideRunnable
			// but not run here.
			if (keyboardHeight == -2) {
				handler.post(hideRunnable);
			}
		}
	}


}
