/*
 * A group chat screen that binds one group session to GroupMessageLogic and shows that session's
 * in-memory history through GroupChatAdapter. Text, shared links, voice, dynamic expressions,
 * images and video are all sent through the same logic object. inputType chooses the send bar's
 * text, voice or idle layout. inputMode and pendingPanelRunnable decide whether the emotion or
 * option panel opens once the keyboard reports that it has closed. onPrepare registers listeners
 * with the group, album, report and action managers, and onFinish clears them. Special emotions in
 * a new last message bounce over the list, and gift resources play a scale-and-fade animation.
 */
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.model.EmotionResource;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.BaseMessageLogic;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.DynamicExpressionManager;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.GroupMessageLogic;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LocationService;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.SpecialEmotionManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.ChatMessageAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PhotoGridAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PicGridAdapter;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.ActionPopupWindow;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.FilterItem;
import cn.lorlalin.moplusand.uinew.widget.FloatViewManager;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * GroupMessageLogic reports to this screen through ChatViewListener once bindSession(chatItem,
 * this) has run, and onClick dispatches clicks by view id for every view bound in bindListeners.
 */
public class WndGroupChat extends WndChatBase implements View.OnClickListener,
		BaseMessageLogic.ChatViewListener {

	/**
	 * The profile of the signed-in user. It is read again in onNewIntent, and onAvatarClick does
	 * nothing while it is null.
	 */
	private UserInfo userInfo = null;
	private RelativeLayout rootLayout;
	/**
	 * The session being viewed. After bindSession it is replaced by GroupMessageLogic's own chat
	 * target, so later group lookups use the logic's copy.
	 */
	private ChatListItem chatItem = null;

	/**
	 * The action* values are FilterItem ids in the title menu and case labels in its listener, and
	 * actionExitGroup and actionDismissGroup also select the text of showGroupActionDialog. The
	 * dialog* values go to showDialog and are matched in onCreateDialog. Each set needs distinct
	 * values because the values are switch case labels.
	 */
	private final int actionRemoveAll = 2;
	private final int actionReport = 3;
	private final int dialogBlackUser = 4;
	private final int actionShareGroup = 5;
	private final int dialogProgress = 6;
	private final int actionGroupInfo = 7;
	private final int dialogVersionLow = 8;
	private final int actionGroupMembers = 9;
	private final int actionExitGroup = 10;
	private final int actionDismissGroup = 11;

	private GroupChatAdapter chatAdapter;

	PullToRefreshListView2 chatList;
	/**
	 * The link taken from the intent's "shareLink" extra. sendTextMessage attaches it to one
	 * message and then clears it, so it is attached at most once.
	 */
	private UMessage.LinkType_t sharedLink = null;
	private View newImageView;
	private RelativeLayout photoOptionLayout;

	private ImageView photoOptionButton;
	private ImageView cameraButton;
	private ImageView historyPhotoButton;
	private ImageView videoButton;

	private View optionView;

	private ActionPopupWindow titleMenuDialog;

	private AlbumManager.AlbumListener imageRefreshCallback;

	/**
	 * When true, refreshMessageList keeps the list where it is instead of stacking from the
	 * bottom. Only the load-more click sets it; sends, toggles and touches on the input clear it.
	 */
	private boolean autoScrollDisabled = false;
	/**
	 * A one-shot flag set by onBeforePause when the list is not at its end. The next
	 * refreshMessageList consumes it and turns the transcript mode off, so returning to the screen
	 * does not jump to the newest message.
	 */
	private boolean forceScrollTop = false;
	/**
	 * Set from onRefreshChanged. While true, refreshMessageList appends myTextItemView as an
	 * animated footer row.
	 */
	private boolean editingMode = false;

	private EditText inputEdit;
	private Button sendButton;
	private Button voiceRecordButton;
	private ImageView operateButton;
	private ImageButton backButton;
	private ImageButton menuButton;
	ImageView expressionButton;
	ImageView pictureView;
	private RelativeLayout loadMoreView = null;

	private ImageView giftAnimImage = null;
	/**
	 * Stops playGiftAnim from starting a second animation while one runs. The animator listener
	 * sets it, and onAfterResume resets it to false.
	 */
	private boolean giftAnimRunning = false;

	/**
	 * Panel runnables are posted at once only while this equals -2, the same value that the
	 * keyboard listener's case -2 stores. In any other state they wait for that keyboard callback.
	 */
	private int keyboardState = -2;

	/**
	 * Holds inputTypeText, inputTypeVoice or inputTypeIdle, and setInputType is its only writer.
	 * onSendClick and the voice button's touch listener both branch on it.
	 */
	private int inputType = 1;
	private final int inputTypeText = 1;
	private final int inputTypeVoice = 2;
	private final int inputTypeIdle = 3;

	/**
	 * Runs pendingPanelRunnable, either straight from a toggle or from the keyboard callback. The
	 * keyboard callback also removes the queued runnable before it shows a panel itself.
	 */
	Handler panelHandler = new Handler();
	private long panelDelay = 150L;
	/**
	 * Records which toggle was pressed last. The keyboard listener reads it to choose which panel
	 * to show or hide, and hidePanels and ChatTouchListener reset it to normal.
	 */
	InputMode inputMode = InputMode.normal;
	/**
	 * Built anew by toggleExpression and toggleOptionMenu. Each version returns early when its
	 * panel is already visible, so posting it more than once shows the panel once.
	 */
	Runnable pendingPanelRunnable = null;
	/**
	 * Message 0 here is removed by sendTextMessage. afterTextChanged pushes it back to 5000 ms,
	 * but only when one is already queued.
	 */
	Handler inputTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	Handler delayHandler = new Handler();
	private RelativeLayout talkWarningLayout = null;
	private RelativeLayout labelWarningLayout = null;
	private TextView warningText = null;

	/**
	 * A detached "my text" row with the group avatar and a loading animation, which
	 * refreshMessageList adds as the list footer while editingMode is true.
	 */
	private View myTextItemView;
	private MessageViewHolder myTextHolder;

	/**
	 * Running totals for adjustListHeight. Each call measures only the items added since the
	 * previous call and adds them to the stored height.
	 */
	private int listHeightPx = 0;
	private int measuredCount = 0;
	private GroupEventListener groupEventListener;
	/**
	 * Created once in onPrepare and registered with both UserActionManager and ReportManager.
	 * onFinish sets it to null and registers the null.
	 */
	ChatCallbackStub callbackStub = null;
	// Request codes of the video capture page and of the map page (WndMapView).
	private final int requestCodeVideo = 123;
	private final int requestCodeLocation = 124;

	private Toast toast = null;

	// notify for query group info return
	class GroupEventListener implements GroupManager.GroupListener {

		// 此处只接收已经加入群组的结果
		@Override
		public void onGroupCreated(int result, String einfo, GroupInfo info) {
		}

		/**
		 * Only this callback and onGroupLeft and onGroupDismissed act. The others are empty, so
		 * the matching GroupManager events have no effect on this screen.
		 */
		@Override
		public void onGroupInfoLoaded(int result, String gid, String einfo) {
			// Any result other than 530501 refreshes the title from the cached group. A result of
			// 530501 closes the screen only when gid is the group being viewed, and is ignored for
			// other groups.
			if (result != 530501 && result != 530501) {
				refreshGroupTitle();
			} else if (gid != null && gid.equals(chatItem.getGroupId())) {
				WndGroupChat.this.finish();
			}
		}

		@Override
		public void onMembersLoaded(int result, String gid, String einfo) {
		}

		@Override
		public void onGroupUpdated(int result, String gid, String einfo) {
		}

		@Override
		public void onMemberRemoved(int result, String gid, String einfo) {
		}

		@Override
		public void onOfflineNoticeSet(int result, String gid, String einfo) {
		}

		@Override
		public void onGroupLeft(int result, String gid, String einfo) {
			// A result of 1 closes the screen whatever gid is reported. This includes a leave
			// confirmed in showGroupActionDialog.
			if (result == 1) {
				WndGroupChat.this.finish();
			}
		}

		@Override
		public void onMemberAdded(int result, String gid, String einfo) {
		}

		@Override
		public void onFansChanged() {
		}

		@Override
		public void onSimpleActionsLoaded(int result, String einfo) {
		}

		@Override
		public void onGroupDismissed(int result, String gid, String einfo) {
			// As with leaving, a result of 1 closes the screen without checking gid.
			if (result == 1) {
				WndGroupChat.this.finish();
			}
		}

		@Override
		public void onCoverUploaded(int result, String gid, String coverImageUrl, String coverThumbUrl) {
		}
	}

	// notify when a new album image is available
	class ImageRefreshCallback implements AlbumManager.AlbumListener {

		@Override
		public void onCatalogsLoaded(int result) {
		}

		/**
		 * Shows the newest album image as a tappable quick-send thumbnail. toggleOptionMenu
		 * requests that image from AlbumManager.
		 */
		@Override
		public void onDisplayed() {
			WndGroupChat.this.showGroupImage();
		}
	}

	// notify for blocked to send message
	class ChatCallbackStub implements ReportManager.ReportObserver, UserActionManager.ActionListener2 {

		/**
		 * Every callback of the stub is empty. The object exists so that onPrepare has a listener
		 * to register with UserActionManager and ReportManager.
		 */
		@Override
		public void onBlockChanged(int result, int userId, byte type) {
		}

		@Override
		public void onRelationChanged(int result, int userId, byte type) {
		}

		@Override
		public void onPhotoAdded(int result, boolean isHead, String photoId) {
		}

		@Override
		public void onPhotoDeleted(int result, int photoId) {
		}

		@Override
		public void onRankPhotoUpdated(int result, String photoId, String rankNumber) {
		}

		@Override
		public void onProfileUpdated(int result) {
		}

		@Override
		public void onGiftSent(int result) {
		}

		@Override
		public void onPhotoUploaded(String newSmallPath, String newBigPath) {
		}

		@Override
		public void onInfoReceived(String info) {
		}

		@Override
		public void onHistoryLoaded() {
		}

		@Override
		public void onReportResult(int result, String info) {
		}
	}

	// dynamic expression observer
	class ResultCallback implements
			DynamicExpressionManager.DynamicExpressionObserver {
		@Override
		public void onLoaded(int result) {
		}
	}

	/**
	 * The *_visible values mean that a toggle wants its panel shown, and the *_hide values mean
	 * that the panel was closed and the keyboard requested. normal means no panel, and close makes
	 * the keyboard callback finish the screen.
	 */
	public enum InputMode {
		exp_button_down_visible, exp_button_down_hide, opt_button_down_visible, opt_button_down_hide, normal, close
	}

	/**
	 * Builds the views and listeners, then resolves the session in a fixed order. It takes
	 * MoplusApp's current session, lets the intent extras override it, falls back to an empty
	 * ChatListItem, binds it, and then adopts the logic's chat target. onNewIntent calls this
	 * method again, so every step must tolerate running twice.
	 */
	@Override
	public void onPreCreate() {

		super.onPreCreate();
		DebugLog.log("wndchat wndinit start");

		initWindow(Window.FEATURE_NO_TITLE, R.layout.chatview);
		DebugLog.log("wndchat wndinit get bundle");

		userInfo = AppLogicManager.getInstance().getCurrentInfo();
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		menuButton = setTitleButton(R.drawable.title_right_menu, View.VISIBLE, R.id.title_middle);
		// The menu is rebuilt on every click so that the exit or dismiss entry matches the group
		// owner and membership cached at that moment.
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildTitleMenu();
				titleMenuDialog.show(v);
			}
		});

		setTitleButton(R.drawable.title_seedetail_bg, View.GONE, R.id.RightButton);
		giftAnimImage = (ImageView) findViewById(R.id.gift_anim_img);

		rootLayout = (RelativeLayout) findViewById(R.id.root);
		newImageView = findViewById(R.id.album_newimage_view);
		pictureView = (ImageView) findViewById(R.id.image_view);

		// The row comes from the footer layout but is added at the top as a header, so "load more"
		// sits above the oldest message shown.
		View footView = getLayoutInflater().inflate(R.layout.list_footview,
				null);
		loadMoreView = (RelativeLayout) footView.findViewById(R.id.moremsg_view);

		talkWarningLayout = (RelativeLayout) findViewById(R.id.talk_warning);
		warningText = (TextView) findViewById(R.id.txt_warning);
		labelWarningLayout = (RelativeLayout) findViewById(R.id.label_warning_view);

		warningText.setVisibility(View.GONE);
		talkWarningLayout.setVisibility(View.GONE);
		labelWarningLayout.setVisibility(View.GONE);

		// The adapter must exist before chatList.setAdapter below. Its ChatActionListener needs
		// chatItem only when its callbacks run, not when it is built.
		initChatAdapter();
		LayoutInflater inflater = LayoutInflater.from(this);
		// A detached row used only as the typing footer. Its text view is fixed at 50 dp wide and
		// empty, so only the loading animation and the avatar show.
		myTextItemView = inflater.inflate(R.layout.chatitem_my_text, null);
		myTextHolder = new MessageViewHolder();
		myTextHolder.msgText = (TextView) myTextItemView.findViewById(R.id.msgtext);
		ViewGroup.LayoutParams lp = myTextHolder.msgText.getLayoutParams();
		lp.width = DensityUtil.dipToPx(50.0F);
		myTextHolder.msgText.setText("");
		myTextHolder.msgText.setVisibility(View.VISIBLE);
		myTextHolder.userImage = (ImageView) myTextItemView.findViewById(R.id.UserImage);
		myTextHolder.userImage.setVisibility(View.VISIBLE);

		chatList = (PullToRefreshListView2) findViewById(R.id.chatlist);
		chatList.createHeader(10);
		// Pull-to-refresh is turned off. Older messages load only through the load-more header.
		chatList.setRefreshEanble(false);
		chatList.setOnTouchListener(new ChatTouchListener());
		chatList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		chatList.addHeaderView(loadMoreView);
		chatList.setDivider(null);
		chatList.setAdapter(chatAdapter);
		chatList.setOnScrollListener(scrollListener);
		operateButton = (ImageView) findViewById(R.id.chatmenubar)
				.findViewById(R.id.menuitem0);
		operateButton.setTag(Integer.valueOf(2));
		operateButton.setImageResource(R.drawable.chat_operate_bg);

		inputEdit = (EditText) findViewById(R.id.chatmenubar).findViewById(
				R.id.inputmsg);
		voiceRecordButton = (Button) findViewById(R.id.chatmenubar).findViewById(
				R.id.recordbutton);
		voiceRecordButton.setText(R.string.voiceRcdBtnUnPress);
		initRecordView();
		sendButton = (Button) findViewById(R.id.chatmenubar).findViewById(R.id.sendmsg);
		expressionButton = (ImageView) findViewById(R.id.btn_exp);
		bindListeners();

		final KeyboardLayout layout = (KeyboardLayout) findViewById(R.id.chatmenubar);
		// Runs when the keyboard shows or hides. The first callback after onAfterResume, while
		// isTabsInitialized is true, only resets the layout's keyboard state. Later callbacks open
		// the panel that inputMode asks for and then act on the state code.
		layout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
			@Override
			public void onKbdStateChanged(int state, int keyboardHeight) {
				if (isTabsInitialized) {
					isTabsInitialized = false;
					layout.resetKbdState();
				} else {

					// The keyboard moved while the emotion toggle wants its panel. The queued
					// runnable is dropped and the panel is shown through mainHandler instead.
					if (inputMode == InputMode.exp_button_down_visible) {
						if (pendingPanelRunnable != null) {
							panelHandler.removeCallbacks(pendingPanelRunnable);
						}
						initEmotionPanel(false);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								emotionPanelLayout.setVisibility(View.VISIBLE);
							}
						});
						if (optionView != null)
							optionView.setVisibility(View.GONE);
					} else if (inputMode == InputMode.opt_button_down_visible) {
						if (pendingPanelRunnable != null) {
							panelHandler.removeCallbacks(pendingPanelRunnable);
						}
						mainHandler.post(new Runnable() {
							@Override
							public void run() {

								if (optionView == null) {
									createOptionView();
								}

								if (optionView != null) {
									optionView.setVisibility(View.VISIBLE);
								}
							}
						});
						if (emotionPanelLayout != null)
							emotionPanelLayout.setVisibility(View.GONE);
					} else if (inputMode == InputMode.close) {
						if (pendingPanelRunnable != null) {
							panelHandler.removeCallbacks(pendingPanelRunnable);
						}
						finish();
					} else {
						hidePanels();
					}

					// State -3 snaps the floating head to the bar's on-screen y. State -2 is
					// stored in keyboardState and re-posts the panel runnable when a panel is
					// wanted, and that runnable returns at once if the panel is already up.
					switch (state) {
					case -3: {
						int[] locs = new int[2];
						layout.getLocationOnScreen(locs);
						FloatViewManager.getInstance().snapHeadToEdge(locs[1]);
						break;
					}
					case -2: {
						keyboardState = -2;
						if (inputMode == InputMode.exp_button_down_visible
								|| inputMode == InputMode.opt_button_down_visible) {
							panelHandler.post(pendingPanelRunnable);
						}
						break;
					}
					default:
						break;
					}

				}
			}

			@Override
			public void onKbdHeightChanged(int height) {
			}
		});

		// Idle shows the voice toggle on the send button, or switches to text mode when
		// invite_text already filled the input.
		setInputType(inputTypeIdle);// input type
		hidePanels();

		// A null path from the emotion grid is the delete key. For example, "hi[smile]" ends in
		// "]", so the code looks back to the last "[" and gets "[smile]". If ChatRoomService
		// accepts that as an emoticon the text becomes "hi", otherwise only the last character
		// goes and the text becomes "hi[smile". A trailing ")" is handled the same way with "(".
		setExpItemListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				PhotoGridAdapter adapter = (PhotoGridAdapter) parent
						.getAdapter();
				String emojValue = adapter.getPathAt(position);
				if (emojValue == null) {

					String text = WndGroupChat.this.inputEdit.getText().toString();
					String newText = null;
					if (text != null && !text.equals("")) {
						if (text.lastIndexOf("]") == text.length() - 1
								|| text.lastIndexOf(")") == text.length() - 1) {
							String item = text.lastIndexOf("]") == text
									.length() - 1 ? "[" : "(";
							String removeText = null;
							int start = text.lastIndexOf(item);
							if (start >= 0) {
								removeText = text.substring(start, text.length());
							}
							if (ChatRoomService.getInstance().isEmoticon(removeText)) {
								newText = text.substring(0, start);
							}
						}

						if (newText == null) {
							newText = text.substring(0, text.length() - 1);
						}
						WndGroupChat.this.inputEdit.setText(newText);
						Editable etext = WndGroupChat.this.inputEdit.getText();
						Selection.setSelection(etext, etext.length());
					}
				} else {
					// The emoji is inserted at the cursor. A cursor of -1 or at the end appends,
					// and an empty value inserts nothing.
					if (!"".equals(emojValue)) {
						int index = WndGroupChat.this.inputEdit
								.getSelectionStart();
						Editable etext = WndGroupChat.this.inputEdit.getText();
						if (index < 0 || index >= etext.length()) {
							etext.append(emojValue);
						} else {
							etext.insert(index, emojValue);
						}
					}
				}
			}
		});

		setDynamicItemListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PicGridAdapter picAdapter = (PicGridAdapter) parent
						.getAdapter();

				// Dice and finger expressions are sent by type, 1 for dice and 2 for finger, and
				// every other dynamic expression is sent as its EmotionResource.
				EmotionResource item = picAdapter.getDynamicItem(position);
				if (item != null) {
					if (DynamicExpressionManager.getInstance().isDice(
							item.resource_url)
							|| DynamicExpressionManager.getInstance().isFinger(
									item.resource_url)) {
						GroupMessageLogic.getInstance()
								.sendEmotionByType(DynamicExpressionManager
										.getInstance()
										.isDice(item.resource_url) ? 1
										: 2);
					} else {
						GroupMessageLogic.getInstance().sendEmotion(item);
					}

				}
			}
		});

		// In onNewIntent chatItem is already set, so the current session is not read again.
		if (chatItem == null) {
			chatItem = MoplusApp.getCurChatSession();
		}

		handleIntentExtras(getIntent());

		// handleIntentExtras sets chatItem to null when the intent has neither "friend_item" nor
		// "group_id". An empty item is then used, even if MoplusApp had a current session.
		if (chatItem == null) {

			chatItem = new ChatListItem();

		}

		GroupMessageLogic.getInstance().bindSession(chatItem, this);

		// From here on, chatItem is the object GroupMessageLogic holds as its target, not the one
		// built from the intent.
		chatItem = GroupMessageLogic.getInstance().getChatTarget();

		// A shared link is sent as soon as the session is bound, with no further input from the
		// user.
		handleShareLink(getIntent());
		DebugLog.log("wndchat wndinit end");
	}

	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		// Adds the group id under "gid" to the page extras that the base class keeps.
		pageExtras.put("gid", chatItem.getGroupId());
	}

	/**
	 * Clicking the record view during a recording ends it and sends the clip, and clicks made
	 * while not recording do nothing.
	 */
	private void toggleVoiceRecord() {
		if (isRecording) {
			// send the recording and reset the record button
			isRecording = !isRecording;
			sendVoiceRecord();
			resetVoiceButton();
		}
	}

	/**
	 * Every toggle turns bottom-anchored auto scroll back on. An open emotion panel is closed and
	 * the keyboard shown. Otherwise the keyboard is hidden and the panel runnable is queued, and
	 * it runs at once only if the keyboard has already reported state -2.
	 */
	private void toggleExpression() {
		autoScrollDisabled = false;
		chatList.setStackFromBottom(true);
		chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() != View.GONE) {
			expressionButton
					.setImageResource(R.drawable.chat_exp_image_normal);

			if (optionView != null)
				optionView.setVisibility(View.GONE);
			if (emotionPanelLayout != null)
				emotionPanelLayout.setVisibility(View.GONE);

			inputMode = InputMode.exp_button_down_hide;
			showSoftKeyboard();

		} else {
			expressionButton.setImageResource(R.drawable.chat_keyboard_normal);

			operateButton.setImageResource(R.drawable.chat_operate_bg);

			hideKeyboard();
			inputMode = InputMode.exp_button_down_visible;

			pendingPanelRunnable = new Runnable() {
				@Override
				public void run() {
					if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() != View.GONE) {
						return;
					}

					initEmotionPanel(false);
					emotionPanelLayout.setVisibility(View.VISIBLE);
					if (optionView != null)
						optionView.setVisibility(View.GONE);
				}
			};

			if (keyboardState == -2) {
				panelHandler.post(pendingPanelRunnable);
			}
		}
	}

	/**
	 * The send button serves as a text send in text mode and as a voice or keyboard toggle
	 * otherwise. When isMaleUser holds, the dialogBlackUser dialog appears in place of any text
	 * send.
	 */
	private void onSendClick() {
		if (inputType == inputTypeText) {
			if (AppLogicManager.getInstance().isMaleUser()) {
				showDialog(dialogBlackUser);
			} else {
				if (inputEdit.getText() != null && inputEdit.getText().length() != 0) {
					sendTextMessage("" + inputEdit.getText());
					// Clearing the input fires the TextWatcher, which switches the bar back to
					// idle.
					inputEdit.setText("");
					sharedLink = null;
					onMessageSent();
				}
			}
		} else {
			// From idle the bar goes to voice mode, and from voice it goes back to idle with the
			// keyboard. The second case returns early so the keyboard just requested is not hidden
			// again below.
			if (inputType == inputTypeIdle) {

				setInputType(inputTypeVoice);

			} else if (inputType == inputTypeVoice) {

				setInputType(inputTypeIdle);
				showSoftKeyboard();
				hidePanels();
				return;
			}
			hidePanels();
			hideKeyboard();
		}
	}

	private void bindListeners() {
		recordView.setOnClickListener(this);
		Button sendGift = (Button) findViewById(R.id.btn_send_gift);
		// The send-gift button is hidden on this screen.
		sendGift.setVisibility(View.GONE);
		loadMoreView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		expressionButton.setOnClickListener(this);
		operateButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Active only in voice mode. It returns false so the button still handles the touch
		// itself, and location and bounds are reused across events.
		voiceRecordButton.setOnTouchListener(new View.OnTouchListener() {
			int[] location = new int[2];
			int boundWidth = 0;
			int boundHeight = 0;
			int viewX = 0;
			int viewY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (inputType != inputTypeVoice)
					return false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					isRecording = true;
					// The wake lock taken when recording starts is released in onAfterResume, when
					// it is still held.
					wakeLock.acquire();

					startVoiceRecord();

					recordCloseImage.setVisibility(View.GONE);
					boundWidth = voiceRecordButton.getRight();
					boundHeight = voiceRecordButton.getBottom();
					voiceRecordButton
							.setText(R.string.voiceRcdBtnPressOver);
					recordText.setText(R.string.voiceRcdTextUpCancel);
				}

				else if (event.getAction() == MotionEvent.ACTION_MOVE) {

					// The pointer counts as over the record view when its raw coordinates lie
					// strictly inside the view's on-screen box. With the view at (100, 400) and
					// 200 by 150 px, a touch at (150, 450) shows the release-to-cancel prompt and
					// one at (150, 600) does not. A view at x or y of 0 never matches.
					recordView.getLocationOnScreen(location);
					viewX = location[0];
					viewY = location[1];
					boundWidth = recordView.getMeasuredWidth();
					boundHeight = recordView.getMeasuredHeight();

					if (viewX > 0 && viewY > 0 && event.getRawX() > viewX
							&& event.getRawY() > viewY
							&& event.getRawX() < viewX + boundWidth
							&& event.getRawY() < viewY + boundHeight) {
						recordCancelImage.setVisibility(View.VISIBLE);
						recordImage.setVisibility(View.GONE);
						recordText.setText(R.string.voiceRcdTextLoseCancel);
					} else {
						recordCancelImage.setVisibility(View.GONE);
						recordImage.setVisibility(View.VISIBLE);
						recordText.setText(R.string.voiceRcdTextUpCancel);
					}
				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Releasing inside the record view cancels the clip. Releasing outside sends
					// it, and the button is reset only when the send succeeds.
					isRecording = false;

					recordView.getLocationOnScreen(location);
					viewX = location[0];
					viewY = location[1];
					boundWidth = recordView.getMeasuredWidth();
					boundHeight = recordView.getMeasuredHeight();

					// releasing over the record view cancels the recording
					if (viewX > 0 && viewY > 0 && event.getRawX() > viewX
							&& event.getRawY() > viewY
							&& event.getRawX() < viewX + boundWidth
							&& event.getRawY() < viewY + boundHeight) {
						resetVoiceButton();
					} else if (sendVoiceRecord()) {
						resetVoiceButton();
					}
					voiceRecordButton
							.setText(R.string.voiceRcdBtnUnPressSay);
				}
				return false;
			}
		});
		inputEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the input hides the album thumbnail. Pressing closes the panels,
				// and releasing turns auto scroll back on.
				hideGroupImage();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					autoScrollDisabled = false;
					chatList.setStackFromBottom(true);
					chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hidePanels();
				}
				return false;
			}
		});
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A non-empty input selects text mode and an empty one selects idle, so the send
				// button follows the text as it is typed.
				if (WndGroupChat.this.inputEdit.getText() != null
						&& !WndGroupChat.this.inputEdit.getText().toString()
								.equals("")) {
					setInputType(inputTypeText);
				} else {
					setInputType(inputTypeIdle);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// The 5000 ms delay is renewed only when a message 0 is already queued, and no
				// message is queued here.
				if (inputTimeoutHandler.hasMessages(0)) {
					inputTimeoutHandler.removeMessages(0);
					inputTimeoutHandler.sendEmptyMessageDelayed(0, 5000);
				}
				AppUtils.stripLineBreaks(s);
			}
		});

	}

	private void setInputEnabled(boolean enabled) {
		// These buttons are enabled again by resetVoiceButton. No code in this class disables
		// them.
		expressionButton.setEnabled(enabled);
		operateButton.setEnabled(enabled);
		sendButton.setEnabled(enabled);
	}

	private void startVoiceRecord() {
		// Uses the same byte 4 that is passed to the adapter and to openPhotoChatByType.
		startVoiceRecordWithRetry(voiceRecordButton, (byte) 4);
	}

	private boolean sendVoiceRecord() {
		boolean bSend;

		// The adapter is refreshed and onMessageSent runs only when stopping the recording reports
		// a send.
		bSend = stopVoiceRecordByType(voiceRecordButton, this,
				(byte) 4);

		if (bSend) {
			chatAdapter.notifyDataSetChanged();
			onMessageSent();
		}

		return bSend;
	}

	private void resetVoiceButton() {
		// Cancels any recording in progress on the button and enables the input buttons again.
		cancelVoiceRecord(voiceRecordButton);
		setInputEnabled(true);
	}

	/**
	 * Each listener object is created once and reused whenever this method runs again. The
	 * SoundPlayer2 observer is set anew each time, because onBeforePause sets it to null.
	 */
	@Override
	public void onPrepare() {
		super.onPrepare();

		if (callbackStub == null) {
			callbackStub = new ChatCallbackStub();
		}
		UserActionManager.getInstance().setActionListener(callbackStub);
		ReportManager.getInstance().setObserver(callbackStub);
		if (imageRefreshCallback == null) {
			imageRefreshCallback = new ImageRefreshCallback();
		}
		AlbumManager.getInstance().setListener(imageRefreshCallback);

		if (groupEventListener == null) {
			groupEventListener = new GroupEventListener();
		}
		GroupManager.getInstance().setListener(groupEventListener);

		SoundPlayer2.setPlayObserver(new SoundPlayer2.PlayObserver() {
			@Override
			public void onPlayError(int result, String id) {
				// A result of 1 from playback redraws the list so the row's playing state is
				// cleared.
				if (result == 1 && chatAdapter != null) {
					chatAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onPlayFinished() {
			}

			@Override
			public void onPlayStart(String id) {
				// Finds the audio message whose resource url equals the played id and scrolls down
				// to it. With the match at index 40 and the last visible position at 30, the list
				// selects 40. A match at 20, or no match so that i equals the size, leaves the
				// scroll position as it is.
				List<UMessage> msgList = GroupMessageLogic.getInstance()
						.getLocalHistoryMessages(MessageCenter.LISTTYPE_GROUPCHAT);
				if (msgList == null || msgList.size() == 0) {
					return;
				}

				int i = 0;
				for (; i < msgList.size(); i++) {
					UMessage msg = msgList.get(i);
					if (MessageCenter.MSGTYPE_AUDIO == msg.getType()
							&& id.equals(msgList.get(i).getResUrl())) {
						break;
					}
				}

				// scroll down to the voice message being played
				if (i < msgList.size() && chatList.getLastVisiblePosition() < i) {
					chatList.setSelection(i);
				}

				if (null != chatAdapter) {
					chatAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Registering null with each manager stops callbacks into this screen after it finishes.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		callbackStub = null;
		UserActionManager.getInstance().setActionListener(callbackStub);
		ReportManager.getInstance().setObserver(callbackStub);
		imageRefreshCallback = null;
		AlbumManager.getInstance().setListener(imageRefreshCallback);
		groupEventListener = null;
		GroupManager.getInstance().setListener(groupEventListener);
	}

	/**
	 * With true, the in-memory history is returned, and a null or empty history also starts
	 * loadLocalMessages. With false, no list is read, so the method starts the load and returns
	 * null.
	 */
	private List<UMessage> loadMessages(boolean fromMemoryOnly) {
		List<UMessage> msgList = null;
		if (fromMemoryOnly) {
			msgList = GroupMessageLogic.getInstance().getLocalHistoryMessages(
					MessageCenter.LISTTYPE_GROUPCHAT);
		}
		if (msgList == null || msgList.size() == 0) {
			GroupMessageLogic.getInstance().loadLocalMessages(
					MessageCenter.LISTTYPE_GROUPCHAT, false);
		}
		return msgList;
	}

	/**
	 * The scroll mode is chosen in priority order: the one-shot forceScrollTop first, then
	 * autoScrollDisabled, then the default bottom-anchored transcript.
	 */
	private void refreshMessageList(boolean loadFromCache) {

		// load local messages
		List<UMessage> msgList = null;

		msgList = loadMessages(loadFromCache);

		// refresh
		if (forceScrollTop) {
			forceScrollTop = !forceScrollTop;
			chatList.setStackFromBottom(false);
			chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		} else if (autoScrollDisabled) {
			chatList.setStackFromBottom(false);
			chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		} else {
			chatList.setStackFromBottom(true);
			chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
		if (editingMode) {
			// The footer is removed before it is added, so at most one copy of the typing row is
			// attached.
			if (chatList.getFooterViewsCount() > 0) {
				chatList.removeFooterView(myTextItemView);
			}

			if (chatItem != null) {

				ImageLoader.getInstance().displayImage(
						myTextHolder.userImage,
						ImageLoader.buildImageUrl(101,
								chatItem.getPhotoId()),
						R.drawable.def_headicon, null,
						0, 0);
			}

			myTextHolder.msgText
					.setBackgroundResource(R.drawable.otherchat);
			// The loading animation is set as the bubble's left drawable and restarted on each
			// refresh while editing.
			Drawable drawable = getResources().getDrawable(
					R.anim.input_loding);
			myTextHolder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable,
					null, null, null);
			((AnimationDrawable) drawable).start();
			myTextHolder.msgText.setPadding(DensityUtil.dipToPx(15.0F), 0,
					0, 0);

			chatList.addFooterView(myTextItemView);
		} else {
			if (chatList.getFooterViewsCount() > 0) {
				chatList.removeFooterView(myTextItemView);
			}
		}

		// loadMessages(false) returns null, so a refresh from onNewIntent takes the 0 branch.
		if (msgList != null && msgList.size() > 0) {
			updateLoadMoreView(1);
		} else {
			updateLoadMoreView(0);
		}

	}

	/**
	 * The header shows whenever GroupMessageLogic reports earlier messages for this session. Codes
	 * 1 and 0 redraw the list and -3 does not, and callers here pass only 1 or 0.
	 */
	private void updateLoadMoreView(int nRet) {
		boolean isNextPage = GroupMessageLogic.getInstance()
				.isMorePrevMessages(MessageCenter.LISTTYPE_GROUPCHAT);
		if (isNextPage) {
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			loadMoreView.setVisibility(View.GONE);
		}

		switch (nRet) {
		case 1:
			chatAdapter.notifyDataSetChanged();
			break;
		case -3:
			break;
		case 0:
			chatAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Grows the list height by the items added since the last call. For example, with 3 items
	 * measured, 5 now, a stored 300 px, new items of 40 and 60 px and 2 px dividers, the height
	 * becomes 300 + 100 + 2 × (5 − 3 − 1) = 402. Afterwards measuredCount is 5 and listHeightPx is
	 * 402.
	 */
	public void adjustListHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;
		int totalHeight = 0;
		for (int i = measuredCount; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = listHeightPx + totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - measuredCount - 1));
		listView.setLayoutParams(params);
		measuredCount = listAdapter.getCount();
		listHeightPx = params.height;
	}

	/**
	 * A new popup is built on each call. The fixed entries come first. Then the owner gets
	 * dismiss, a member gets exit, and neither is added when the group is not cached.
	 */
	private void buildTitleMenu() {

		titleMenuDialog = null;

		titleMenuDialog = new ActionPopupWindow(this, 1);

		FilterItem seeDetail = new FilterItem(actionGroupInfo,
				getString(R.string.group_info_str), null);
		titleMenuDialog.addItem(seeDetail);
		titleMenuDialog.setShowArrow(false);

		FilterItem seeGroupMember = new FilterItem(actionGroupMembers,
				getString(R.string.group_member), null);
		titleMenuDialog.addItem(seeGroupMember);
		titleMenuDialog.setShowArrow(false);

		FilterItem deleateAllMsg = new FilterItem(actionRemoveAll,
				getString(R.string.remove_all_message), null);

		titleMenuDialog.addItem(deleateAllMsg);

		titleMenuDialog.setShowArrow(false);

		FilterItem shareGroup = new FilterItem(actionShareGroup,
				getString(R.string.share_group), null);
		titleMenuDialog.addItem(shareGroup);
		FilterItem blackReport = new FilterItem(actionReport,
				getString(R.string.group_report_title), null);
		titleMenuDialog.addItem(blackReport);

		FilterItem exitGroup = new FilterItem(actionExitGroup,
				getString(R.string.uigroup_exit), null);
		FilterItem dismissGroup = new FilterItem(actionDismissGroup, getString(R.string.uigroup_dismiss),null);
		GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(chatItem.getGroupId());
		if (group != null) {
			// the owner may dismiss the group, other members may leave it
			if (group.owner.uid.equals("" + MoplusApp.getMyUserId())) {
				titleMenuDialog.addItem(dismissGroup);
			} else {
				if (group.info.isMeIn) {
					titleMenuDialog.addItem(exitGroup);
				}
			}
		}

		titleMenuDialog
				.setActionListener(new ActionPopupWindow.OnActionSelectedListener() {
					@Override
					public void onActionSelected(ActionPopupWindow sender,
							int position, int id) {
						// A user matching isMaleUser gets the dialogBlackUser dialog for every
						// menu entry and no action runs.
						if (AppLogicManager.getInstance().isMaleUser()) {
							showDialog(dialogBlackUser);
							return;
						}
						FilterItem item = titleMenuDialog
								.getAction(position);
						item.getActionId();
						switch (item.getActionId()) {
						case actionReport: {
							GroupManager.GroupEntry groupinfo = GroupManager
									.getInstance().getGroup(chatItem.getGroupId());
							// The report carries the owner uid, or an empty string when the group
							// is not cached.
							String oid = groupinfo != null ? groupinfo.owner.uid
									: "";
							PageNavigator.openReportPage(
									26,
									chatItem.getName(), null,
									chatItem.getGroupId(), oid);
						}
							break;
						case actionRemoveAll:
							// Clears the stored history, then redraws from memory.
							GroupMessageLogic.getInstance().clear(
									MessageCenter.LISTTYPE_GROUPCHAT);
							refreshMessageList(true);
							break;
						case actionShareGroup:
							if (chatItem != null) {
								String wording = String.format(
										getString(R.string.share_group_text),
										"" + chatItem.getName());

								PageNavigator.shareGroupPhotoMessage(
										chatItem.getName(),
										chatItem.getPhotoId(),
										wording,
										64,
										chatItem.getGroupId());
							}
							break;
						case actionGroupInfo:
							PageNavigator.openGroupPage(chatItem.getGroupId(), "0");

							break;

						case actionGroupMembers:
							GroupManager.GroupEntry group = GroupManager.getInstance()
									.getGroup(chatItem.getGroupId());
							if (group != null) {
								PageNavigator.openGroupMembers(group.info.gid);
							}
							break;

						case actionExitGroup:
							showGroupActionDialog(actionExitGroup);
							break;
						case actionDismissGroup:
							showGroupActionDialog(actionDismissGroup);
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * The confirm button starts the exit or dismiss request, whose result arrives in
	 * GroupEventListener and finishes the screen on result 1. Any other type leaves the message id
	 * at 0. The dialog is made non-cancelable after it is shown.
	 */
	public Dialog showGroupActionDialog(final int type) {
		int message = 0;
		if (type == actionExitGroup) {
			message = R.string.uigroup_exit_hint;
		} else if (type == actionDismissGroup) {
			message = R.string.uigroup_dismiss_hint;
		}

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(message);
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (type == actionExitGroup) {
							GroupManager.getInstance().exitGroup(chatItem.getGroupId());
						} else if (type == actionDismissGroup) {
							GroupManager.getInstance().dismissGroup(chatItem.getGroupId());
						}

					}
				});
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		Dialog dialog = builder.create();
		dialog.show();
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * The intent must carry extras. "group_id" is checked after "friend_item", so it wins when
	 * both are present, and an empty group id gives an item with no group set. With neither key,
	 * chatItem is set to null.
	 */
	private void handleIntentExtras(Intent intent) {
		Bundle bundle = intent.getExtras();

		ChatListItem toChatItem = null;

		ChatListItem one = null;

		if (bundle.containsKey("friend_item")) {
			one = new Gson().fromJson(bundle.getString("friend_item"),
					ChatListItem.class);
			toChatItem = one;
		}
		if (bundle.containsKey("group_id")) {
			one = new ChatListItem();
			if (bundle.getString("group_id").length() > 0) {
				one.setGroupId(bundle.getString("group_id"));
			}
			toChatItem = one;
		}

		if (chatItem != toChatItem) {
			chatItem = toChatItem;
		}

		// Setting the invite text fires the TextWatcher, so a non-empty invite puts the bar in
		// text mode.
		String inviteText = bundle.containsKey("invite_text") ? bundle
				.getString("invite_text") : "";
		inputEdit.setText(inviteText);
	}

	/**
	 * Panels are closed before the views are rebuilt. The new intent's extras are read first, then
	 * onPreCreate runs again, the session is bound again, and the list refreshes without reading
	 * memory first.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE) {
			emotionPanelLayout.setVisibility(View.GONE);
		}

		if (optionView != null && optionView.getVisibility() == View.VISIBLE) {
			hidePanels();
		}

		handleIntentExtras(intent);

		userInfo = AppLogicManager.getInstance().getCurrentInfo();
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_right_menu, View.GONE, R.id.RightButton);

		onPreCreate();
		GroupMessageLogic.getInstance().bindSession(chatItem, this);
		autoScrollDisabled = false;

		refreshMessageList(false);
		// A shared link in the new intent is sent after the session has been bound again.
		handleShareLink(intent);
	}

	/**
	 * Voice mode hides the input and shows the keyboard icon. Text mode shows a 60 dp "send"
	 * label. Idle with text already typed calls this method again for text mode, and otherwise it
	 * shows the voice icon.
	 */
	private void setInputType(int type) {
		inputType = type;
		if (inputType == inputTypeVoice) {
			inputEdit.setVisibility(View.GONE);
			voiceRecordButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			sendButton.setText("");
			sendButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			sendButton.setBackgroundResource(R.drawable.chat_keyboard_bg);
		} else if (inputType == inputTypeText) {

			inputEdit.setVisibility(View.VISIBLE);
			voiceRecordButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			sendButton.setBackgroundResource(R.drawable.chat_send);
			sendButton.setWidth(DensityUtil.dipToPx(60.0F));
			sendButton.setText(R.string.sendText);
			inputEdit.requestFocus();
		} else if (inputType == inputTypeIdle) {
			if (inputEdit.getText() != null && inputEdit.getText().length() > 0) {
				setInputType(inputTypeText);
			} else {

				inputEdit.setVisibility(View.VISIBLE);
				voiceRecordButton.setVisibility(View.GONE);
				sendButton.setVisibility(View.VISIBLE);
				sendButton.setText("");
				sendButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				sendButton.setBackgroundResource(R.drawable.chat_voice_bg);
			}
		}
	}

	private void showSoftKeyboard() {
		if (inputEdit != null) {
			inputEdit.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideKeyboard and
			// the touch listeners do.
			inputManager.showSoftInput(inputEdit,
					InputMethodManager.SHOW_FORCED);
		}
	}

	private void hidePanels() {
		// Resets inputMode so that the next keyboard callback only hides panels, and restores both
		// toggle icons.
		inputMode = InputMode.normal;
		if (optionView != null) {
			optionView.setVisibility(View.GONE);
			operateButton.setImageResource(R.drawable.chat_operate_bg);
		}
		if (emotionPanelLayout != null) {
			emotionPanelLayout.setVisibility(View.GONE);
			expressionButton
					.setImageResource(R.drawable.chat_exp_image_normal);
		}
	}

	private void sendTextMessage(String text) {
		if (inputTimeoutHandler.hasMessages(0)) {
			inputTimeoutHandler.removeMessages(0);
		}
		SparseArray<UMessage.LinkType_t> linkArrays = null;
		// The pending link takes the message text and is passed at key 0 to UMessage.makeLinks.
		// Without a link, makeLinks gets null.
		if (sharedLink != null) {
			sharedLink.text = text;
			linkArrays = new SparseArray<UMessage.LinkType_t>();
			linkArrays.append(0, sharedLink);
		}
		GroupMessageLogic.getInstance().sendLinkedText(text,
				UMessage.makeLinks(text, linkArrays));
		if (linkArrays != null) {
			linkArrays.clear();
		}
		sharedLink = null;
		autoScrollDisabled = false;
		refreshMessageList(true);
	}

	@Override
	public void uploadPhoto(String largeImagePath, String smallImagePath) {
		GroupMessageLogic.getInstance().sendImage(smallImagePath, largeImagePath);
		refreshMessageList(true);
	}

	/**
	 * Only RESULT_OK results are handled. Request 2355 returns cache file names that are resolved
	 * to paths and sent as an image, and an empty large name is ignored. The other requests also
	 * reach the base class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			if (requestCode == 2355) {
				String largePathFile = data.getStringExtra("imageId");
				String smallPathFile = data.getStringExtra("smallimageId");
				if (largePathFile == null || largePathFile.equals("")) {
				} else {
					largePathFile = CacheDirManager.getFilePath(
							CacheDirManager.TYPE_IMG, largePathFile);
					smallPathFile = CacheDirManager.getFilePath(
							CacheDirManager.TYPE_IMG, smallPathFile);

					GroupMessageLogic.getInstance().sendImage(smallPathFile,
							largePathFile);
					autoScrollDisabled = false;

					refreshMessageList(true);
				}
			} else {
				if (requestCode == requestCodeVideo) {
					// sendVideo takes the picture path first and the recording path second.
					String mPath = data.getStringExtra("recPath");
					String dPath = data.getStringExtra("picPath");
					GroupMessageLogic.getInstance().sendVideo(dPath, mPath);
				} else if (requestCode == requestCodeLocation) {

				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * A "shareLink" extra is sent at once as a text message. Without one, any earlier link is
	 * cleared.
	 */
	private void handleShareLink(Intent intent) {
		if (intent.getExtras() != null
				&& intent.getExtras().containsKey("shareLink")) {
			sharedLink = (UMessage.LinkType_t) intent.getExtras()
					.getSerializable("shareLink");

			if (sharedLink != null) {
				sendTextMessage(sharedLink.text);
			}
		} else {
			sharedLink = null;
		}
	}

	/**
	 * The adapter keeps no list of its own. Every callback reads the in-memory history through
	 * loadMessages(true), and positions index that list.
	 */
	private void initChatAdapter() {
		ChatMessageAdapter.ChatActionListener listerner = new ChatMessageAdapter.ChatActionListener() {
			@Override
			public void onVoicePlayed() {
				// Turning the transcript mode off stops the redraws during playback from jumping
				// the list to the bottom.
				autoScrollDisabled = false;
				chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			}

			@Override
			public void onAvatarClick(int position) {
				List<UMessage> mMsgList = loadMessages(true);
				// Does nothing without a session, a user, or a message at that position. Otherwise
				// the sender's userId is parsed as an int to open their space page.
				if (chatItem == null || userInfo == null || mMsgList == null
						|| mMsgList.size() <= position)
					return;
				WndGroupChat.this.hideKeyboard();
				UMessage his = mMsgList.get(position);
				UserInfo info = new UserInfo();
				info.setId(Integer.parseInt(his.getSender().userId));
				PageNavigator.openSpacePage(info);
			}

			@Override
			public void onImageClick(int nPosition) {
				List<UMessage> mMsgList = loadMessages(true);
				// Opens the photo viewer only for an image message that has a receiver user id and
				// whose status is not MSGSTATE_ASYN. The viewer gets the message time, the
				// resource url, every local video and image message, and the owner uid.
				if (mMsgList.get(nPosition).getType() == MessageCenter.MSGTYPE_IMAGE
						&& mMsgList.get(nPosition).getReceiver().userId != null
						&& mMsgList.get(nPosition).getStatus() != MessageCenter.MSGSTATE_ASYN
						&& mMsgList.get(nPosition).getType() == MessageCenter.MSGTYPE_IMAGE) {
					WndGroupChat.this.hideKeyboard();
					ArrayList<ActivityInfo2> list = GroupMessageLogic
							.getInstance().getLocalVideoAndImageMsgList(MessageCenter.LISTTYPE_GROUPCHAT);
					if (list != null) {

						GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(chatItem.getGroupId());
						String oid = group != null ? group.owner.uid : "";

						PageNavigator.openPhotoChatByType(mMsgList.get(nPosition).getMsgTime(),
								mMsgList.get(nPosition).getResUrl(),
								(byte) 4, list, oid, chatItem.getGroupId());
					}
				}
			}

			@Override
			public void onMessageLongClick(int messageType, Object data) {

				showMessageMenu(messageType, (UMessage) data);
			}

			@Override
			public int getItemCount() {
				List<UMessage> mMsgList = loadMessages(true);
				return mMsgList != null ? mMsgList.size() : 0;
			}

			@Override
			public Object getItemAt(int position) {

				List<UMessage> mMsgList = loadMessages(true);
				return mMsgList != null && mMsgList.size() > position ? mMsgList
						.get(position) : null;
			}

			@Override
			public String getChatId() {

				// Concatenation turns a null group id into the text "null".
				return "" + chatItem.getGroupId();
			}

			@Override
			public void onResourceNeeded(String resId) {
				loadGifImage(resId);
			}
		};

		// Passes byte 4 as the adapter type, the same value used for voice recording and the photo
		// viewer.
		chatAdapter = new GroupChatAdapter(this,
				(byte) 4, listerner);
	}

	private void onMessageSent() {
	}

	@Override
	public void onListIdle() {
		// Once scrolling stops, the transcript mode is turned off and the rows are redrawn.
		chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		if (chatAdapter != null) {
			chatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only text messages are checked. Each special-emotion thumbnail in the content gets its own
	 * bounce after a random delay of 0 to 499 ms, so two thumbnails start at different times, such
	 * as 120 and 380 ms.
	 */
	private void playAnimPic(final UMessage msg) {
		if (msg == null || (msg != null && msg.getMsgType() != MessageCenter.MSGTYPE_TEXT))
			return;
		String content = msg.getContent();

		if (content != null && content.length() > 0) {
			ArrayList<String> animPics = SpecialEmotionManager.getInstance()
					.getThumbnailsInText(content);

			for (int i = 0; i < animPics.size(); i++) {

				final String pic = animPics.get(i);
				Random random = new Random();
				int delay = random.nextInt(500);
				new android.os.Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						playAnimPic(msg, pic);
					}
				}, delay);

			}

		}

	}

	/**
	 * Looks for the first visible row holding a view tagged "animview" whose top lies below the
	 * list's top. y is shifted up by the status bar height, and x to maxX is the horizontal span the
	 * emotion may start in. A found position with x or y equal to 0 counts as not found.
	 */
	private void playAnimPic(UMessage msg, String animPic) {
		int first = chatList.getListView().getFirstVisiblePosition();
		// The last index is derived from the child count, because these are the rows that have
		// views.
		int last = first + chatList.getListView().getChildCount() - 1;
		int firstVisiable = first;
		int[] listLocation = new int[2];
		int x = 0, y = 0, maxX = 0;
		chatList.getLocationInWindow(listLocation);

		// find the first visible item that carries an animation anchor
		for (int i = first; i <= last; i++) {
			View view = getListItemView(i, chatList.getListView()).findViewWithTag("animview");
			if (view != null) {
				int[] location = new int[4];
				view.getLocationInWindow(location);
				if (location[1] - listLocation[1] > 0) {
					int[] locationWithStatusBar = new int[] { 0, 0, 0, 0 };
					locationWithStatusBar[0] = location[0];
					locationWithStatusBar[1] = location[1]
							- getStatusBarHeight();
					locationWithStatusBar[2] = locationWithStatusBar[0]
							+ view.getWidth();
					x = locationWithStatusBar[0];
					y = locationWithStatusBar[1];
					maxX = locationWithStatusBar[2];
					first = i;
					break;
				}
			}
		}
		if (x != 0 && y != 0) {
			// Passes both the anchor row and the first visible row. The second one fixes the
			// reference top that the scroll listener measures from.
			showBouncingEmotion(first, firstVisiable, msg.getMsgId(), animPic, x, y, maxX, listLocation);
		}

	}

	/**
	 * Adds a full-width container, as tall as the list, to rootLayout. The image starts at a
	 * random left margin between x and maxX. lastPosition and index record the first visible row
	 * and its top, which the scroll listener uses to keep the container lined up with the rows.
	 */
	public void showBouncingEmotion(int first, int firstVisiableIndex, String id, String animPic,
			final int x, final int y, final int maxX, final int[] listLocation) {
		final WndChatBase.BouncingEmotionItem av = new WndChatBase.BouncingEmotionItem(this, id, animPic);
		av.yOffset = first;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chatList.getListView().getHeight());
		av.container.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) av.imageView.getLayoutParams();
		params.leftMargin = randomInt(x, maxX);
		av.imageView.setLayoutParams(params);

		rootLayout.addView(av.container);
		View view = getListItemView(firstVisiableIndex, chatList.getListView());
		if (view != null) {
			av.lastPosition = firstVisiableIndex;
			av.index = view.getTop();
		}
		// imageItems is shared with WndChatBase and holds every live bounce until
		// onAnimationDoneWithId removes it.
		imageItems.add(av);

		// After each bounce the search starts one row below the current anchor and stops at the
		// last visible row. For example, with the anchor at 5 and row 7 holding an "animview"
		// below the list top, the emotion bounces to row 7 and yOffset becomes 7. If no such row
		// is found, it fades out.
		av.setListener(new WndChatBase.ItemAnimationListener() {

			@Override
			public void onAnimationDone() {
				// bounce on to the next anchored item, or fade out if there is none
				av.yOffset++;
				int x = 0;
				int y = 0;
				int maxX = 0;
				int count = chatList.getListView().getLastVisiblePosition();
				for (int i = av.yOffset; i <= count; i++) {
					View view = getListItemView(i, chatList.getListView()).findViewWithTag("animview");
					if (view != null) {
						int[] location = new int[4];
						view.getLocationInWindow(location);
						if (location[1] - listLocation[1] > 0) {
							int[] locationWithStatusBar = new int[] { 0, 0, 0, 0 };
							locationWithStatusBar[0] = location[0];
							locationWithStatusBar[1] = location[1] - getStatusBarHeight();
							locationWithStatusBar[2] = locationWithStatusBar[0] + view.getWidth();
							x = locationWithStatusBar[0];
							y = locationWithStatusBar[1];
							maxX = locationWithStatusBar[2];
							av.yOffset = i;
							break;
						}
					}
				}
				if (x != 0 && y != 0) {
					av.startBounceAnimation(x, y, maxX);
				} else {
					av.startFadeOutAnimation();
				}
			}

			@Override
			public void onAnimationDoneWithId(String id) {
				// Matches are gathered first and removed after the loop, so imageItems is not
				// changed while it is being iterated. Only items with this message id that have
				// stopped animating are removed from the layout.
				ArrayList<WndChatBase.BouncingEmotionItem> temp = new ArrayList<WndChatBase.BouncingEmotionItem>();
				for (WndChatBase.BouncingEmotionItem item : imageItems) {
					if (item.msgId.equals(id) && !item.isAnimating()) {
						item.container.removeAllViews();
						rootLayout.removeView(item.container);
						temp.add(item);
					}
				}
				imageItems.removeAll(temp);
				temp.clear();
			}

		});

		av.startBounceAnimation(x, y, maxX);
	}

	/**
	 * The panel is looked up by id once and starts hidden. Four entries are shown and the last two
	 * are hidden. The tags 1, 2, 3 and 5 set on the layouts select the cases in
	 * OptionClickListener.
	 */
	private void createOptionView() {
		if (optionView == null) {
			optionView = findViewById(R.id.chatview_chatoption_viewstub);
			optionView.setVisibility(View.GONE);
			{
				TextView tv = (TextView) optionView.findViewById(R.id.menutitle0);
				tv.setVisibility(View.VISIBLE);
				tv.setText(R.string.choise_photo);
			}

			{
				TextView tv = (TextView) optionView.findViewById(R.id.menutitle1);
				tv.setVisibility(View.VISIBLE);
				tv.setText(R.string.take_photo);
			}

			{
				TextView tv = (TextView) optionView.findViewById(R.id.menutitle2);
				tv.setVisibility(View.VISIBLE);
				tv.setText(R.string.history_photo);
			}
			{
				TextView tv = (TextView) optionView.findViewById(R.id.menutitle3);
				tv.setVisibility(View.VISIBLE);
				tv.setText(R.string.recorder_video);
			}
			optionView.findViewById(R.id.menuitem0_layout).setVisibility(View.VISIBLE);
			optionView.findViewById(R.id.menuitem1_layout).setVisibility(View.VISIBLE);
			optionView.findViewById(R.id.menuitem2_layout).setVisibility(View.VISIBLE);
			optionView.findViewById(R.id.menuitem3_layout).setVisibility(View.VISIBLE);
			optionView.findViewById(R.id.menuitem4_layout).setVisibility(View.GONE);
			optionView.findViewById(R.id.menuitem5_layout).setVisibility(View.GONE);

			OptionClickListener mOptionClick = new OptionClickListener();
			photoOptionLayout = findOptionLayout(R.id.menuitem0_layout, mOptionClick);
			RelativeLayout mTextlayout = findOptionLayout(R.id.menuitem1_layout, mOptionClick);
			RelativeLayout mPhotoLayout = findOptionLayout(R.id.menuitem2_layout, mOptionClick);
			RelativeLayout mActionLayout = findOptionLayout(R.id.menuitem3_layout, mOptionClick);

			photoOptionLayout.setTag(Integer.valueOf(1));
			mTextlayout.setTag(Integer.valueOf(2));
			mPhotoLayout.setTag(Integer.valueOf(3));
			mActionLayout.setTag(Integer.valueOf(5));

			photoOptionButton = (ImageView) optionView.findViewById(R.id.menuitem0);
			photoOptionButton.setImageResource(R.drawable.photo_btn_normal);
			cameraButton = (ImageView) optionView.findViewById(R.id.menuitem1);
			cameraButton.setImageResource(R.drawable.camera_btn_normal);
			historyPhotoButton = (ImageView) optionView.findViewById(R.id.menuitem2);
			historyPhotoButton
					.setImageResource(R.drawable.history_photo_btn_normal);
			videoButton = (ImageView) optionView.findViewById(R.id.menuitem3);
			videoButton.setImageResource(R.drawable.video_btn_normal);
			videoButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A missing or empty path shows nothing. Tapping the thumbnail moves the album's big and small
	 * files and sends them as an image. The auto-hide is scheduled for 10 s in either case.
	 */
	private void showGroupImage() {
		String nImagePath = AlbumManager.getInstance().getSmallImagePath();
		if (nImagePath == null || nImagePath.equals("")) {
		} else {
			pictureView.setImageBitmap(BitmapFactory.decodeFile(nImagePath));
			newImageView.setVisibility(View.VISIBLE);
			newImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String largePathFile = AlbumManager.getInstance()
							.moveBigImage();
					String smallPathFile = AlbumManager.getInstance()
							.moveSmallImage();

					GroupMessageLogic.getInstance().sendImage(smallPathFile,
							largePathFile);
					autoScrollDisabled = false;
					refreshMessageList(true);

					hideGroupImage();
				}
			});
		}
		imageHideHandler.postDelayed(imageHideRunnable, 10000);
	}

	private void hideGroupImage() {
		// Cancels any pending auto-hide first, so a hidden thumbnail is not handled again later.
		imageHideHandler.removeCallbacks(imageHideRunnable);
		if (newImageView.getVisibility() == View.VISIBLE) {
			newImageView.setVisibility(View.GONE);
			newImageView.setOnClickListener(null);
		}
	}

	Handler imageHideHandler = new Handler();
	Runnable imageHideRunnable = new Runnable() {
		@Override
		public void run() {
			hideGroupImage();
		}
	};
	/**
	 * Made on the activity's thread, so loadGifImage's runnable runs on that thread's looper after
	 * the current work.
	 */
	Handler gifHandler = new Handler();

	// keeps the floating emotion views in step with the scrolled list items
	AbsListView.OnScrollListener scrollListener = new WndBaseActivity.ListScrollListener() {
		RelativeLayout.LayoutParams layoutParams;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			super.onScrollStateChanged(view, scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			getListScrollY(chatList.getListView());
			int pos = chatList.getFirstVisiblePosition();
			// Nothing is adjusted while row 0 is first visible.
			if (pos != 0) {
				View item = chatList.getListView().getChildAt(0);
				if (item != null && imageItems.size() > 0) {
					for (WndChatBase.BouncingEmotionItem av : imageItems) {
						layoutParams = (RelativeLayout.LayoutParams) av.container.getLayoutParams();
						// The anchor row is below the first visible row, so the margin is
						// positive. With pos 2, anchor 4, row 3 at 50 px, a first row of 100 px
						// with top -30, and index 20, y = 20 + 50 + 100 - 30 = 140.
						if (av.lastPosition > pos) {
							int centerHeight = 0;
							for (int i = pos + 1; i < av.lastPosition; i++) {
								if (listItemHeights.get(i) != null) {
									centerHeight += listItemHeights.get(i).intValue();
								}
							}
							int y = Math.abs(av.index) + centerHeight + item.getHeight() - Math.abs(item.getTop());
							layoutParams.topMargin = y;
							// The container's height grows by the shift, so it still covers the
							// whole list after moving.
							layoutParams.height = chatList.getListView().getHeight() + Math.abs(y);
							av.container.setLayoutParams(layoutParams);
							continue;
						}
						if (av.lastPosition == pos) {
							// The anchor row is first visible, so the shift is its top minus the
							// recorded top. A top of -30 and an index of 10 give a margin of -40.
							int y = item.getTop() - av.index;
							layoutParams.topMargin = y;
							layoutParams.height = chatList.getListView().getHeight() + Math.abs(y);
							av.container.setLayoutParams(layoutParams);
							continue;
						}
						// The anchor row has scrolled above the top, so the margin is negative.
						// For example, with the anchor at 1, pos 3, row 2 at 70 px, a first row
						// 120 px tall at top -40, row 1 at 100 px, and anchorTop -10: offset = 80
						// + 70 = 150, y = 100 + 150 - 10 = 240, and topMargin is -240. listItemHeights
						// must hold the anchor row here, because its value is unboxed without a
						// check.
						int centerHeight = 0;
						for (int i = av.lastPosition + 1; i < pos; i++) {
							if (listItemHeights.get(i) != null) {
								centerHeight += listItemHeights.get(i).intValue();
							}
						}
						int offset = item.getHeight() - Math.abs(item.getTop()) + centerHeight;
						int y = listItemHeights.get(av.lastPosition).intValue() + offset - Math.abs(av.index);
						layoutParams.topMargin = -y;
						layoutParams.height = chatList.getListView().getHeight() + Math.abs(y);
						av.container.setLayoutParams(layoutParams);
					}
				}
			}
		}
	};

	private void playGiftAnim(String resId) {
		AppUtils.logMessage("playGiftAnim start. giftResId=" + resId
				+ ", isAnimRunning=" + giftAnimRunning);
		// A request made while an animation runs is dropped, not queued.
		if (giftAnimRunning)
			return;

		String url = ImageLoader.buildImageUrl(102,
				resId);
		Bitmap bmp = ImageLoader.getInstance().getCachedBitmap(url,
				0);
		// When the bitmap is not cached, it is loaded into giftAnimImage. onLoaded then sees that
		// view and calls playGiftAnim again with the loaded key.
		if (bmp == null) {
			AppUtils.logMessage("playGiftAnim bmp=null.");
			ImageLoader.getInstance().displayImage(giftAnimImage, url,
					0, null,
					0, CacheDirManager.TYPE_GIFT);
		} else {
			if (chatAdapter != null) {
				// The adapter's sizing is applied before the bitmap is set.
				chatAdapter.resizeImageView(bmp, giftAnimImage, null);
			}
			giftAnimImage.setImageBitmap(bmp);
			AppUtils.logMessage("playGiftAnim start loadAnimation.");
			AnimatorSet as = new AnimatorSet();

			ObjectAnimator alphaShow = ObjectAnimator.ofFloat(giftAnimImage, "alpha", 0.0f,1.0f).setDuration(800);
			ObjectAnimator scaleXShow = ObjectAnimator.ofFloat(giftAnimImage, "scaleX", 0.0f,1.0f).setDuration(800);
			ObjectAnimator scaleYShow = ObjectAnimator.ofFloat(giftAnimImage, "scaleY", 0.0f,1.0f).setDuration(800);
			ObjectAnimator alphaHide = ObjectAnimator.ofFloat(giftAnimImage, "alpha", 1.0f,0.0f).setDuration(800);
			alphaHide.setStartDelay(400);
			ObjectAnimator scaleXHide = ObjectAnimator.ofFloat(giftAnimImage, "scaleX", 1.0f,1.4f).setDuration(800);
			ObjectAnimator scaleYHide = ObjectAnimator.ofFloat(giftAnimImage, "scaleY", 1.0f,1.4f).setDuration(800);

			// The appear animators run together for 800 ms before the fade group, whose scale
			// grows to 1.4 while the image fades, and alphaHide has a further 400 ms start delay.
			as.play(alphaShow).with(scaleXShow).with(scaleYShow).before(alphaHide);
			as.play(alphaHide).with(scaleXHide).with(scaleYHide);

			as.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					giftAnimRunning = true;
					giftAnimImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					giftAnimRunning = false;
					giftAnimImage.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}
			});

			as.start();

		}
	}

	/**
	 * Auto scroll is turned back on before the isMaleUser check, so even a blocked tap changes the
	 * list mode. An open option panel is closed and the keyboard shown. Otherwise the panel
	 * runnable is queued, creating the panel on first use.
	 */
	private void toggleOptionMenu() {
		autoScrollDisabled = false;
		chatList.setStackFromBottom(true);
		chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		if (AppLogicManager.getInstance().isMaleUser()) {
			showDialog(dialogBlackUser);
			return;
		}

		hideKeyboard();
		if (optionView != null && optionView.getVisibility() != View.GONE) {
			operateButton.setImageResource(R.drawable.chat_operate_bg);

			if (optionView == null) {
				createOptionView();
			}

			if (optionView != null)
				optionView.setVisibility(View.GONE);
			if (emotionPanelLayout != null)
				emotionPanelLayout.setVisibility(View.GONE);
			inputMode = InputMode.opt_button_down_hide;
			showSoftKeyboard();
			hideGroupImage();
		} else {

			hideKeyboard();
			operateButton.setImageResource(R.drawable.chat_keyboard_bg);
			expressionButton.setImageResource(R.drawable.chat_exp_bg);
			inputMode = InputMode.opt_button_down_visible;

			pendingPanelRunnable = new Runnable() {
				@Override
				public void run() {
					if (optionView == null) {
						createOptionView();
					}
					if (optionView.getVisibility() != View.GONE) {
						return;
					}
					optionView.setVisibility(View.VISIBLE);
					if (emotionPanelLayout != null)
						emotionPanelLayout.setVisibility(View.GONE);
				}
			};
			if (keyboardState == -2) {
				panelHandler.post(pendingPanelRunnable);
			}

			// Asks AlbumManager for its newest image. ImageRefreshCallback.onDisplayed shows it as
			// the quick-send thumbnail.
			AlbumManager.getInstance().requestLatestImage();
		}
	}

	@Override
	protected void onAfterResume() {
		DebugLog.log("wndchat on resume start");
		// Makes the next keyboard callback only reset the layout's state, so a stale inputMode
		// cannot open a panel on return.
		isTabsInitialized = true;
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (SoundPlayer2.isLoopPlaying() && SoundPlayer2.isLoopPaused()) {
			SoundPlayer2.resumeLoopPlay();
		}
		hidePanels();

		// The session is bound again on every resume, and the list, title, menu and custom
		// emotions are refreshed.
		GroupMessageLogic.getInstance().bindSession(chatItem, this);
		autoScrollDisabled = false;
		refreshMessageList(true);
		refreshGroupTitle();
		giftAnimRunning = false;
		reloadCustomEmotions();

		giftAnimImage.setImageBitmap(null);
		giftAnimImage.clearAnimation();
		DebugLog.log("wndchat on resume end");
	}

	/**
	 * Does nothing while the group is not cached. A name longer than 7 characters keeps its first
	 * and last two, so "ABCDEFGHIJ" becomes "AB...IJ". An offline_msg_notice of "0" adds the title
	 * icon, and the menu is rebuilt to match the group.
	 */
	private void refreshGroupTitle() {
		GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(
				chatItem.getGroupId());
		if (group != null) {
			String name = group.info.gname; // 群名
			String groupTitle = String
					.format(getResources().getString(
							R.string.uigroup_title_str), name, group.info.mcount);

			String notice = "";
			if (group.info!=null && group.info.cfg!=null && group.info.cfg.offline_msg_notice!=null) {
				notice = group.info.cfg.offline_msg_notice;
			}
			// 对群名称的截取
			if (name.length() > 7) {
				String str_start = name.substring(0, 2);
				String str_end = name.substring(name.length() - 2);
				groupTitle = String.format(
						getResources().getString(R.string.uigroup_title_str),
						str_start + "..." + str_end, group.info.mcount);
			}
			TextView textTitle = setTitleWithClick(groupTitle, null);
			textTitle.setSingleLine();
			textTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			if (notice.equals("0")) {
				textTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.group_title_message_icon, 0);
			} else {
				textTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			buildTitleMenu();
		}
	}

	@Override
	protected void onBeforePause() {

		// listAtEnd comes from the base class. When the user had scrolled up, the next refresh
		// keeps the position.
		if (!listAtEnd) {
			forceScrollTop = true;
		}
		SoundPlayer2.stopSoundEffect();
		hideGroupImage();
		// Clears the observer that onPrepare set.
		SoundPlayer2.setPlayObserver(null);
		if (chatAdapter != null) {
			chatAdapter.clearState();
		}

	}

	@Override
	protected void onAfterStop() {
		// Puts placeholder images back on the visible rows after the screen stops.
		setListItemImage(chatList.getListView(), R.id.UserImage,
				R.drawable.def_headicon);
		setListItemImage(chatList.getListView(), R.id.msgImg,
				R.drawable.picture_default_bg);
	}

	void confirmDeleteMessage(final UMessage data) {

		final DialogCallback observer = new DialogCallback() {
			@Override
			public void builderChooseDialogObs(int nResult,
					int nChooseItem, int nBundID) {
			}

			@Override
			public void builderYesNoDialogObs(int nResult, int nBundID) {
				// Only result 1 deletes the message and redraws. Any other result leaves the
				// history unchanged.
				switch (nResult) {
				case 1:
					GroupMessageLogic.getInstance().delete(data);
					chatAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};

		DialogHelper.showYesNoDialog(this, observer, R.string.hint,
				R.string.deleteitemmsg, R.string.ok, R.string.cancel, 0, null);
	}

	private void showMessageMenu(final int nType, final UMessage data) {
		String[] items;
		// Type 1 gets a copy entry in the middle, so item 1 means copy for type 1 and report for
		// every other type. Both report branches build the same profile, with null fields when the
		// group or its owner is not cached.
		if (nType == 1) {
			items = new String[] {
					getString(R.string.delete_chat_msg),
					getString(R.string.copytext),
					getString(R.string.report_chatroom) };

		} else {
			items = new String[] {
					getString(R.string.delete_chat_msg),
					getString(R.string.report_chatroom) };
		}

		Dialog imageDialog = new CustomDialog.Builder(
				WndGroupChat.this)
				.setTitle(R.string.message)
				.setItems(items, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int item, long arg3) {
						if (nType == 1) {
							if (item == 0) {
								confirmDeleteMessage(data);
							} else if (item == 1) {

								ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								clipboard.setText(data.getContent());

							} else if (item == 2) {
								GroupManager.GroupEntry info = GroupManager
										.getInstance().getGroup(chatItem.getGroupId());
								ReportManager.ReportProfile prof = new ReportManager.ReportProfile();
								prof.mid = chatItem.getGroupId();
								prof.oid = (info == null || info.owner == null) ? null
										: info.owner.uid;
								prof.name = (info == null || info.info == null) ? null
										: info.info.gname;
								prof.desc = (info == null || info.info == null) ? null
										: info.info.gdesc;
								ReportManager.getInstance().reportMessage(
										13, prof,
										data);
							}
						} else {
							if (item == 0) {
								confirmDeleteMessage(data);
							} else if (item == 1) {
								GroupManager.GroupEntry info = GroupManager
										.getInstance().getGroup(chatItem.getGroupId());
								ReportManager.ReportProfile prof = new ReportManager.ReportProfile();
								prof.mid = chatItem.getGroupId();
								prof.oid = (info == null || info.owner == null) ? null
										: info.owner.uid;
								prof.name = (info == null || info.info == null) ? null
										: info.info.gname;
								prof.desc = (info == null || info.info == null) ? null
										: info.info.gdesc;
								ReportManager.getInstance().reportMessage(
										13, prof,
										data);
							}
						}
					}
				}).create();
		imageDialog.show();
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();

		if (toast != null) {
			toast.cancel();
			toast = null;
		}

		// Dropping the adapter before release means the null checks elsewhere skip redraws after
		// this point.
		chatAdapter = null;

		GroupMessageLogic.getInstance().release();
	}

	public AlertDialog createProgressDialog() {
		AlertDialog processDilaog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout myLayout = (RelativeLayout) inflater.inflate(
				R.layout.roundprogress, null);
		processDilaog.setTitle(null);
		// The round progress layout is inset 40 px on each side.
		processDilaog.setView(myLayout, 40, 40, 40, 40);
		return processDilaog;
	}

	/**
	 * dialogBlackUser and dialogProgress return a dialog that Activity keeps for reuse.
	 * dialogVersionLow shows its own dialog and returns null, so showDialog keeps nothing for that
	 * id and calls this method again next time.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case dialogBlackUser:
			dialog = showBlackUserDialog();
			break;
		case dialogProgress:
			dialog = createProgressDialog();
			break;
		case dialogVersionLow:
			showVersionLowDialog();
			break;
		default:
			break;
		}

		return dialog;
	}

	public Dialog showErrorDialog(String wording, int error) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(wording);
		// Confirming an error also closes the screen. The dialog can only be left through this
		// button because it is made non-cancelable.
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						WndGroupChat.this.finish();
					}
				});

		Dialog dialog = builder.create();
		dialog.show();
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * optionView must already exist, so only createOptionView calls this.
	 */
	private RelativeLayout findOptionLayout(int resId,
			View.OnClickListener listerner) {

		RelativeLayout layout = (RelativeLayout) optionView.findViewById(resId);
		layout.setOnClickListener(listerner);
		return layout;
	}

	/**
	 * Each click hides the keyboard, starts LocationService, acts on the layout's tag, and then
	 * closes the panels. Tag 5 needs API 9 or later and a VIP group, and otherwise shows the
	 * version dialog or an upgrade hint.
	 */
	class OptionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			InputMethodManager inputManager = (InputMethodManager) inputEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(
						inputEdit.getApplicationWindowToken(), 0);
			}

			LocationService.getInstance().startLocating();

			int operate = (Integer) v.getTag();
			switch (operate) {
			case 1:
				pickPhoto(false, false);
				break;
			case 2:
				openCamera(false, false);
				break;
			case 3:
				openHistory(false);
				break;
			case 5: {

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {

					showDialog(dialogVersionLow);
					break;
				}
				GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(
						chatItem.getGroupId());
				// video messages are only available in VIP groups
				if (group != null && group.info != null && group.info.isVip()) {

					PageNavigator.openVideoCapture(requestCodeVideo);
				} else {
					DialogHelper.showYesDialog(
							WndGroupChat.this,
							null,
							R.string.hint, getString(R.string.group_chat_upgrade_vip),
							R.string.know, 0, null);

				}

			}

				break;
			case 6: {
				Intent intent = new Intent();
				intent.setClass(WndGroupChat.this, WndMapView.class);
				intent.putExtra("latitude", LocationService.getInstance()
						.getLatitude());
				intent.putExtra("longitude", LocationService.getInstance()
						.getLongitude());
				intent.putExtra("forShare", true);
				startActivityForResult(intent, requestCodeLocation);
				break;
			}
			default:
				break;
			}
			hidePanels();
		}
	}

	/**
	 * A load into giftAnimImage restarts the gift animation. For any other view, the code searches
	 * a window around the visible rows for the image or type-4 message whose thumbnail url equals
	 * key.
	 */
	@Override
	public void onLoaded(String key, Bitmap bmp, ImageView view) {

		if (view == null)
			return;

		if (view == giftAnimImage) {
			playGiftAnim(key);
		} else {
			UMessage history = null;
			List<UMessage> msgList = GroupMessageLogic.getInstance()
					.getLocalHistoryMessages(MessageCenter.LISTTYPE_GROUPCHAT);
			if (msgList == null || msgList.size() == 0)
				return;

			int last = chatList.getLastVisiblePosition();
			int first = chatList.getFirstVisiblePosition();

			int i = 0;
			// The window starts two rows early and is widened by its own span. With visible rows
			// 10 to 15, first is 8, delta is 7 and last is 22, and both ends are then clamped to
			// the history.
			first = first - 2;
			int delta = last - first;
			last = delta > 0 ? last + delta : last;

			first = (first < 0 || first >= msgList.size()) ? 0 : first;
			last = last > msgList.size() ? msgList.size() : last;

			for (i = first; i < last; i++) {
				history = msgList.get(i);
				if (history == null) {
					continue;
				}
				if ((history.getType() == MessageCenter.MSGTYPE_IMAGE && key
						.equals(history.getThumbnailUrl()))
						|| (4 == history
								.getType() && key.equals(history
								.getThumbnailUrl()))) {
					break;
				}

			}

			// i equals last only when no message matched. A match makes the view visible and
			// resizes it for images, and the list jumps to the newest message if it was at the
			// end.
			if (i != last) {
				view.setVisibility(View.VISIBLE);
				List<UMessage> messageList = GroupMessageLogic.getInstance()
						.getLocalHistoryMessages(MessageCenter.LISTTYPE_GROUPCHAT);
				if (MessageCenter.MSGTYPE_IMAGE == msgList.get(i).getType()) {
					if (null != chatAdapter) {
						chatAdapter.resizeImageView(bmp, view,
								history);
					}
				}
				if (listAtEnd) {
					chatList.setSelection(messageList.size() - 1);
				}
			}
		}
	}

	@Override
	public void onDownloadFinished(String key) {
		loadGifImage(key);
	}

	/**
	 * Finds the GifImageView tagged with url. A cached drawable is used first. A missing path
	 * hides the view and starts a download. An empty or unreadable file is deleted and downloaded
	 * again. Otherwise the file is decoded, cached and shown.
	 */
	private void loadGifImage(final String url) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				View view = chatList.findViewWithTag(url);
				if (view != null && view instanceof GifImageView) {
					GifImageView gifView = (GifImageView) view;
					if (gifView != null) {
						GifDrawable drawable = getCachedGif(url);
						if (drawable != null) {
							gifView.setVisibility(View.VISIBLE);
							gifView.setImageDrawable(drawable);
						} else {
							String path = CacheDirManager.getFilePath(
									CacheDirManager.TYPE_IMG,
									url);
							if (!TextUtils.isEmpty(path)) { // 此时文件已下载
								gifView.setVisibility(View.VISIBLE);

								if (CacheDirManager
										.hasCacheFile(
												CacheDirManager.TYPE_IMG,
												url)) {
									File file = new File(path);
									if (file.length() <= 0) {
										// an empty file is discarded and downloaded again
										file.delete();
										ImageLoader.getInstance().displayImage(null, url,
												0, null, 0, 0);
									} else {
										try {
											drawable = new GifDrawable(file);
											if (drawable != null) {
												cacheGif(url, drawable);
											}
										} catch (IOException e1) {
											e1.printStackTrace();
											file.delete();
											ImageLoader.getInstance().displayImage(null, url,
													0, null, 0, 0);
										}
										// After an IOException, drawable is still null here, so
										// the view gets a null image.
										gifView.setImageDrawable(drawable);
									}
								}
							} else {
								gifView.setVisibility(View.GONE);
								ImageLoader.getInstance().displayImage(null, url, 0, null,
										0, 0);
							}
						}
					}
				}
			}
		};
		gifHandler.post(runnable);
	}

	@Override
	protected void onTitleDoubleTap() {
		if (chatList != null) {
			// A double tap on the title passes 0 to chatList.shouldInterceptPull.
			chatList.shouldInterceptPull(0);
		}
	}

	@Override
	public void onLocalMessage(UMessage msg) {

		// Each local message redraws from memory, using whichever scroll mode is current.
		refreshMessageList(true);
	}

	@Override
	public void onDataReset() {
	}

	@Override
	public void onShowAnim(String resId) {
		playGiftAnim(resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuitem0: {
			toggleOptionMenu();
		}
			break;
		case R.id.sendmsg: {
			onSendClick();
		}
			break;
		case R.id.btn_exp: {
			toggleExpression();
		}
			break;
		case R.id.recode_view: {
			toggleVoiceRecord();
		}
			break;
		case R.id.moremsg_view: {
			// The refresh that follows the older messages keeps its position, because
			// autoScrollDisabled makes the list stop stacking from the bottom.
			autoScrollDisabled = true;
			GroupMessageLogic.getInstance().loadLocalMessages(
					MessageCenter.LISTTYPE_GROUPCHAT, true);

		}
			break;
		case R.id.LeftButton:
			hideKeyboard();
			finish();
			break;

		default: {

		}
			break;
		}
	}

	@Override
	public void onSessionUpdated(String oldPath, String newPath) {
		// Moves the progress bar's tag from the old path to the new one, so later lookups by the
		// new path find the same bar.
		ProgressBar pBar = (ProgressBar) chatList.findViewWithTag(oldPath);
		if (pBar != null) {
			pBar.setTag(newPath);
		}
	}

	@Override
	public void onErrorResult(int type, String message) {
		showErrorDialog(message, type);
	}

	@Override
	public void onRefreshChanged(boolean editing) {
		// Shows or hides the typing footer and redraws.
		editingMode = editing;
		refreshMessageList(true);
	}

	@Override
	public void onResUploadPercent(int percent, UMessage msg) {
	}

	/**
	 * notifyDataSetChanged redraws as usual and then posts a check to the main looper. The check
	 * compares the newest message id with the last one seen, and a change starts that message's
	 * special-emotion bounces.
	 */
	public class GroupChatAdapter extends ChatMessageAdapter {
		/**
		 * Null until the first non-empty redraw. That redraw only records the newest message, so
		 * history already present when the screen opens does not animate.
		 */
		private UMessage lastMessage = null;
		Handler postHandler = new Handler(Looper.getMainLooper());

		public GroupChatAdapter(Context context, byte type,
				ChatMessageAdapter.ChatActionListener listener) {
			super(context, type, listener);
		}

		@Override
		public void clearState() {
			WndGroupChat.this.onMessageSent();
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			new Thread() {
				@Override
				public void run() {
					postHandler.post(new Runnable() {
						@Override
						public void run() {
							List<UMessage> list = GroupMessageLogic.getInstance()
									.getLocalHistoryMessages(MessageCenter.LISTTYPE_GROUPCHAT);
							if (list != null && list.size() > 0) {
								final UMessage endMessage = list
										.get(list.size() - 1);
								// a new last message triggers its emotion animation
								if (lastMessage == null) {

								} else if (!lastMessage.getMsgId().equals(
										endMessage.getMsgId())) {
									// The loop calls playAnimPic three times. Each call schedules
									// every thumbnail again with its own random delay, so each
									// special emotion starts three bounces.
									for (int i = 0; i < 3; i++) {

										int deltime = 0;
										new android.os.Handler()
												.postDelayed(
														new Runnable() {
															@Override
															public void run() {
																WndGroupChat.this.playAnimPic(endMessage);
															}
														}, deltime);

									}
								}

								lastMessage = endMessage;
							}

						}
					});

				}
			}.start();

		}
	}

	/**
	 * onPreCreate fills only msgText and userImage, for the typing footer row.
	 */
	public final class MessageViewHolder {
		ImageView userImage;
		TextView nameText;
		TextView timeText;
		TextView msgText;
		TextView statusText;
		TextView extraText;
		ImageView msgImage;
		ImageView statusImage;
		RelativeLayout contentLayout;
		UMessage message;
		View itemView;
		ProgressBar progressBar;
		RelativeLayout imageLayout;
		ImageView voiceImage;
		TextView voiceLengthText;
		TextView distanceText;
		ImageView giftImage;
		RelativeLayout giftLayout;
		ImageView resendImage;
		ProgressBar uploadProgress;
	}

	public final class MessageItemHolder {
		UMessage message;
		MessageViewHolder leftHolder;
		MessageViewHolder rightHolder;
		View leftView;
		View rightView;
	}

	/**
	 * Releasing a touch on the list resets inputMode, hides the keyboard and closes the panels. It
	 * returns false so the list still scrolls.
	 */
	class ChatTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hideGroupImage();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				inputMode = InputMode.normal;
				InputMethodManager inputManager = (InputMethodManager) inputEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (inputManager.isActive()) {
					inputManager.hideSoftInputFromWindow(
							getCurrentFocus().getApplicationWindowToken(), 0);
				}
				hidePanels();
			}
			return false;
		}
	}
}
