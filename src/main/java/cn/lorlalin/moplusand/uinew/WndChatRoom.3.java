/*
 * Runs the light-app part of a chat room screen: a panel that hosts the app's web view, a header
 * strip with the app's info, and a second input bar with an emoji panel and soft keyboard.
 * initAppViews finds the views and sets their handlers, and it needs appWebView to exist already
 * because it places it in the container. Tapping the header strip toggles between openAppWeb and
 * closeAppWeb, and both of these call setAppBarOpen to rebuild the header buttons. The shared
 * flags editMode, appCreating and buttonState gate what the handlers do. The inner observers
 * refresh lists or icons according to roomMode.
 */
package cn.lorlalin.moplusand.uinew;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.UserInfo;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.MyScollView;
import java.util.List;

public class WndChatRoom extends WndChatRoomBase implements
		OnClickListener,
		OnItemClickListener,
		ChatRoomMessageAdapter.MessageNameClickListener,
		ClientChatView.ClientViewListener {

	ImageView appLightIcon;
	ImageView msgMultiBackIcon;
	ImageView appIcon;
	ImageView emojiIcon;
	TextView joinCountText;
	View moreView;
	TextView descText;
	TextView msgMultiTitle;
	EditText altInputText;
	ImageView clientAppOperateIcon;
	ImageView expIcon;
	KeyboardLayout keyboardLayout;
	ImageView appWebUpIcon;
	int lightAppState;
	private ClientChatView chatListView;
	private RelativeLayout bottomBar;
	private TextView distanceText;
	private LinearLayout clientAppMsgLayout;
	private KeyboardLayout keyboardLayout2;
	private InputMethodManager inputMethodManager;
	private ImageButton appEntryButton;
	private View footerView;
	/*
	 * 显示App Web的区域
	 */
	private RelativeLayout appBanner;
	View appLoadProgressView;
	/*
	 * Light App Web
	 */
	private RelativeLayout appWebContainer;
	/**
	 * Sent along with the filtered text to sendTextWithLinks each time the send button is pressed.
	 */
	SparseArray<UMessage.LinkType_t> linkTypes = new SparseArray<>();
	/**
	 * Runs hideRunnable after animDuration, and the keyboard-state listener uses it to cancel that
	 * pending run.
	 */
	Handler handler = new Handler();
	ChatroomManager.ChatroomObserver chatroomObserver = null;
	/**
	 * Added to every loaded app URL as the targetid query parameter.
	 */
	public int masterId = 0;
	private long animDuration;
	/**
	 * Only exp_button_down_visible and exp_button_down_hide are assigned here, and
	 * onKbdStateChanged acts only while the value is exp_button_down_visible.
	 */
	ButtonState buttonState;
	/**
	 * Kept in a field so onKbdStateChanged can remove it from handler before it fires.
	 */
	Runnable hideRunnable;
	private boolean appWebOpened;
	/**
	 * While true, the header strip, the close button and the back button ignore taps; in master
	 * and guest rooms the voice button turns it on and off.
	 */
	private boolean editMode;
	/**
	 * Selects which callbacks act: 0 refreshes online counts and hides keyboardLayout2 while the
	 * app web is open, 1 forwards message results to profileView, and 2 refreshes events after a
	 * list load.
	 */
	public int roomMode;
	LightAppInfo lightAppInfo;
	/*
	 * 主播是否在创建App
	 */
	private boolean appCreating;
	/*
	 * appText1用于保存App ID，用于App按钮状态切换，决定App按钮是否覆盖旧App.
	 */
	private String appText1;
	/*
	 * App 消息动画类型
	 */
	private int allAnimMsgType;
	/**
	 * Compared with playMsgAnimation's argument: the all type shows both the voice view and the
	 * action view without animation, while the voice or action type shows only one view and slides
	 * it in.
	 */
	private int voiceAnimMsgType;
	private int actionAnimMsgType;
	/**
	 * Passed to the yes/no dialogs that the master's close button raises in setAppBarOpen.
	 */
	AppDialogCallback dialogListener;
	OnClickListener backClickListener;
	OnClickListener hideKeyboardClickListener;
	OnScrollListener scrollListener;
	MyScollView.ScrollListener scrollViewListener;

	/**
	 * Opens the sender's space page only for messages of type 0. The userId string goes through
	 * Integer.parseInt, so a non-numeric id throws NumberFormatException.
	 */
	class ChatMsgSenderClickListener implements OnClickListener {
		private UMessage message = null;

		ChatMsgSenderClickListener(UMessage chatroomMsg) {
			message = chatroomMsg;
		}

		@Override
		public void onClick(View v) {
			if (message.getType() == 0) {
				int nId = Integer.parseInt(message.getSender().userId);
				UserInfo info = new UserInfo();
				info.setId(nId);
				info.setNickname(message.getSender().nickname);
				info.setAvatorUrl(message.getSender().avatarId);
				PageNavigator.openSpacePage(info);
			}
		}
	}

	/**
	 * Of all the comment callbacks, only onListLoaded does any work, and only when roomMode is 2.
	 */
	private class MessageLoadListener implements CommentManager.CommentObserver {

		@Override
		public void onReportResult(int result, String einfo, String msgId) {
		}

		@Override
		public void onTopResult(int result, String errinfo, String contentId, String newTop) {
			
		}

		@Override
		public void onDeleteResult(int result, String einfo, String uucid) {
			
		}

		@Override
		public void onEventResult(int result, String einfo, String uucid, String best) {
			
		}

		@Override
		public void onListLoaded(boolean isMore) {
			if (roomMode == 2)
			{
				chatMsgList.refreshEvents(roomMode);
			}
			
		}

		@Override
		public void onContentUpdated(String uucid, ActivityInfo2 info) {
			
		}
		
		
	}

	/**
	 * onInfoResult refreshes online counts when roomMode is 0, and onMessagesResult forwards the
	 * result when roomMode is 1 and profileView is set.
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
			if (roomMode == 1 && profileView != null) {
				profileView.onResult(result, 164);
			}
		}

	}
	
	class FansRankObserver implements FansRankManager.RankListener {

		@Override
		public void onSetResult(int result) {
		}

		@Override
		public void onCancelResult(int result) {
		}

		@Override
		public void onDailyTotal(int masterId, int fansId, int result, int daily, int total) {
		}
		
	}
	
	/**
	 * Every VIP inquiry result triggers updateVipIcon, whatever the result code is.
	 */
	class GiftListener implements UserActionManager.VipListener {

		@Override
		public void onVipInquired(int result, int userId) {
			updateVipIcon();
		}

		@Override
		public void onVipListLoaded(int result, ProtocolVipInfoList.VipItem[] viplist) {
		}
		
	}
	
	/**
	 * For ids 1 and 2, a result of 1 opens the matching page, and any other result resets the
	 * sound player and finishes the screen. For id 3, only a result other than 1 does anything,
	 * and other ids are ignored.
	 */
	class DialogCallback implements DialogManager.DialogCallback{

		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			DebugLog.log("--DialogNotificationChatroomCallback--");
			switch (nBundID) {
			case 1:
				if(nResult == 1)
				{
					PageNavigator.openPageById("vip");
				}
				else
				{
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			case 2:
				if(nResult == 1)
				{
					PageNavigator.openPageById("ub");
				}
				else
				{
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			case 3:
				if(nResult != 1)
				{
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem,
				int nBundID) {
			
		}
		
	}
	
	class BottomClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			enterRoom();
		}
	}

	/**
	 * Only the two exp_button_* values are assigned in this code.
	 */
	public static enum ButtonState {
		exp_button_down_visible, exp_button_down_hide, opt_button_down_visible, opt_button_down_hide ,normal,close
	};
	
	private void initAppViews() {
		clientAppMsgLayout = (LinearLayout)findViewById(R.id.client_app_msg_layout);
		footerView = (View)findViewById(R.id.app_top_view);
		appBanner = (RelativeLayout)findViewById(R.id.app_center_view);
		
		appWebContainer = (RelativeLayout)findViewById(R.id.app_web_container);
		// Empties the container first so that running this again adds the web view only once; a
		// view that already has a parent cannot be added again.
		appWebContainer.removeAllViews(); 	
		appWebContainer.addView(appWebView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));	
		
		appLoadProgressView = (View) findViewById(R.id.loadprogress);
		// The progress view stays visible between onStart and onEnd of each page load.
		appWebView.setLoadingListener(new AppLoadingListener() {

			@Override
			public void onStart(String url) {
				appLoadProgressView.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onEnd(String url) {
				appLoadProgressView.setVisibility(View.GONE);
				
			}
			
		});
		msgMultiBackIcon = (ImageView)findViewById(R.id.msgMultiBack);
		emojiIcon = (ImageView)findViewById(R.id.msgMultiClose);
		appIcon = (ImageView)findViewById(R.id.msgMultiPicture);
		joinCountText = (TextView)findViewById(R.id.msgMultiViewer);
		moreView = (View)findViewById(R.id.msgMultiCountView);
		descText = (TextView)findViewById(R.id.msgMultiText);
		msgMultiTitle = (TextView)findViewById(R.id.msgMultiTitle);
		appWebUpIcon = (ImageView)findViewById(R.id.app_webview_up);
		// When the panel is hidden and no app is being created, the current app info is fetched.
		// If act_def_id equals appText1, openAppWeb(null) reopens the panel without loading, so
		// the previous page stays. Otherwise refer_url is loaded and its id is stored. If the info
		// or refer_url is null, nothing happens.
		footerView.setOnClickListener(new OnClickListener(){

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
							if (appText1 != null && appText1.equals(appInfo.act_def_id)) {
								openAppWeb(null);
							}
							else {
								openAppWeb(appInfo.refer_url);
								appText1 = appInfo.act_def_id;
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
		// The extra menu item and the record button are hidden, so this bar offers only text,
		// emoji and send.
		ImageView appBtnOperate = (ImageView)keyboardLayout.findViewById(R.id.menuitem0);
		appBtnOperate.setVisibility(View.GONE);
		
		altInputText = (EditText)keyboardLayout.findViewById(R.id.inputmsg);
		expIcon = (ImageView)keyboardLayout.findViewById(R.id.btn_exp);
		expIcon.setImageResource(R.drawable.chat_exp_image_normal);
		// The soft keyboard is hidden first. The emoji panel is shown only after animDuration, so
		// it appears once the keyboard is gone, and the runnable checks visibility again in case
		// the state changed meanwhile. The else branch closes the panel and brings the keyboard
		// back.
		expIcon.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				hideKeyboard2();				
				if (expressionPanel == null || expressionPanel.getVisibility() == View.GONE) {
				
					expIcon.setImageResource(R.drawable.chat_keyboard_normal);
					buttonState = ButtonState.exp_button_down_visible;
					hideRunnable = new Runnable() {
						@Override
						public void run() {
							if (expressionPanel == null || expressionPanel.getVisibility() == View.GONE) {
								initMenuBar(true, keyboardLayout);
								expressionPanel.setVisibility(View.VISIBLE);
							}
						}
					};
					handler.postDelayed(hideRunnable, animDuration);
				} else {
					expIcon.setImageResource(R.drawable.chat_exp_image_normal);										
					if (expressionPanel != null && expressionPanel.getVisibility() == View.VISIBLE) {
						expressionPanel.setVisibility(View.GONE);	
					}
					buttonState = ButtonState.exp_button_down_hide;
					showKeyboard(altInputText);
				}
			}
		});
		
		// Replaces the empty listener set above, so a tap on the bar resets the emoji button and
		// hides both the panel and the keyboard.
		keyboardLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				
				resetExpButton(expIcon);
				hidePanel(keyboardLayout);
				hideKeyboard2();			
				

			}
		});
		
		
        altInputText.setVisibility(View.VISIBLE);
        altInputText.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
        // After each edit, the editable is passed to AppUtils.stripLineBreaks, which works on the
        // same text the field shows.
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
	    // Only the key-down of Enter is consumed; the key-up returns false and goes on to other
	    // handlers.
	    this.altInputText.setOnKeyListener(new OnKeyListener()
	    {
	      @Override
	      public boolean onKey(View v, int keyCode, KeyEvent event)
	      {
	        // swallow the enter key press
	        return (keyCode == 66) && (event.getAction() == 0);
	      }
	    });
        Button appSendBtn = (Button)keyboardLayout.findViewById(R.id.sendmsg);
		// Counts leading ' ' characters and stops at the first other character. For "   " the
		// count is 3, which equals the length, so a toast is shown. For " hi" the count is 1, so
		// the text is sent. Only the space character counts, so a tab is treated as content.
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
						// After sending, the field is cleared and the emoji button, panel and
						// keyboard go back to their closed state.
						String sendStr = altInputText.getText().toString();
						sendStr = StringUtil.filterSendText(sendStr);
						ChatRoomOperator.getInstance().sendTextWithLinks(sendStr,linkTypes);
						altInputText.setText("");	
						resetExpButton(expIcon);
						hidePanel(keyboardLayout);
						hideKeyboard2();	
					}
				}
			}
		});
		
		Button appRecordButton = (Button)keyboardLayout.findViewById(R.id.recordbutton);
		appRecordButton.setVisibility(View.GONE);
		
		keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
			@Override
			public void onKbdHeightChanged(int height) {
				

			}
			
			// Acts only after the emoji button has asked for the panel. The delayed runnable is
			// cancelled, and the show or hide is posted to contentLayout so it runs after the
			// current pass. State -2 shows the panel, -3 hides it, and other states leave it as it
			// is.
			@Override
			public void onKbdStateChanged(final int keyboardState, int height) {
				if (buttonState == ButtonState.exp_button_down_visible) {
					if (hideRunnable != null)
					handler.removeCallbacks(hideRunnable);
					initMenuBar(true, keyboardLayout);
					contentLayout.post(new Runnable() {	
						@Override
						public void run() {
							if (keyboardState == -2) {
								expressionPanel.setVisibility(View.VISIBLE);
							} else if (keyboardState == -3) {
								expressionPanel.setVisibility(View.GONE);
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
		// Nothing is drawn unless the app panel is visible, so openAppWeb makes the panel visible
		// before calling this method.
		if (appBanner.getVisibility() != View.VISIBLE) return;
		if (appMsgType == allAnimMsgType || appMsgType == voiceAnimMsgType) {
			List<UMessage> msgList = ChatRoomOperator.getInstance().getChatMessages();
			if (msgList != null && msgList.size() > 0) {
				String playedAudioId = SoundPlayer2.getCurrentAudioId();
				UMessage lastVoice = null;
				// Scans from the newest message back. The newest type-3 message is the default
				// choice, but one whose resource URL matches the audio now playing wins. For [v1,
				// v2, v3] with v2 playing, v2 is chosen; with nothing playing, v3 is chosen.
				for (int msgIndex = msgList.size() - 1; msgIndex >= 0; msgIndex--) {
					if (3 == msgList.get(msgIndex).getType()) {
						if (lastVoice == null) {
							lastVoice = msgList.get(msgIndex);
						}
						if (playedAudioId != null && playedAudioId.equals(msgList.get(msgIndex).getResUrl())) {
							lastVoice = msgList.get(msgIndex);
							break;
						}
					}
				}
				// The chosen voice message is shown only when its status is 2.
				if (lastVoice != null && lastVoice.getStatus() == 2) {
					View view = showMasterAppMsgView(lastVoice);
					if (view != null && appMsgType == voiceAnimMsgType) {
						view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
					}
				}
			}
		}
		if (appMsgType == allAnimMsgType ||appMsgType == actionAnimMsgType) {
			List<UMessage> list = ChatRoomOperator.getInstance().getActionMessages();
			if (list != null && list.size() > 0) {
				// Only the newest action message is shown.
				UMessage actionMsg = list.get(list.size() - 1);
				View view = showClientMsgView(actionMsg);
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
		
		// A null or empty URL loads nothing, which lets openAppWeb(null) keep the current page.
		// With masterId 5, "app" becomes "app?targetid=5" and "app?b=1" becomes
		// "app?b=1&targetid=5". The parameter is added on every call.
		if (appUrl != null && !appUrl.equals("")) {			
			String query = "targetid=" + masterId;
			if (appUrl.indexOf("?") != -1) {
				appUrl += "&" + query;
			}
			else {
				appUrl += "?" + query;
			}
			appWebView.loadUrl(appUrl);	
		}
	}
	
	private void updateVoiceButton() {
		if (clientAppOperateIcon == null) return;
		// In master and guest rooms the icon becomes a voice button. A tap is ignored while
		// recording. The first tap takes the wake lock and starts edit state. The next tap reports
		// DONE, ends edit state only if sendMessage returns true, and clears editMode either way.
		// In other rooms the icon opens the text panel and keyboard.
		if (isMasterRoom() || isGuestRoom()) {
			clientAppOperateIcon.setImageResource(R.drawable.app_light_voice);
			clientAppOperateIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (isRecording()) {
						return;
					}
					else if (!editMode) {
						wakeLock.acquire();
						beginEditState();
						recordTimeText.setText("");
						editMode = !editMode ? true : false;
					}
					else {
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
		// The web view's state is set and it is notified before the page load starts. The panel
		// must be visible before playMsgAnimation runs, because that method returns early on a
		// hidden panel. Audio is stopped before the latest voice message is shown.
		appWebOpened = true;
		appWebView.setWebState(1);
		appWebView.sendAppEvent(1, null);
		loadAppUrl(url);
		if (roomMode == 0) {
			keyboardLayout2.setVisibility(View.GONE);
		}
		appBanner.setVisibility(View.VISIBLE);
		setAppBarOpen(true);
		appBanner.startAnimation(AnimationUtils.loadAnimation(this, R.anim.chatroom_app_web_anim_in));
		
		stopAudioPlayer();
		updateVoiceButton();
		
		playMsgAnimation(allAnimMsgType);
		hideKeyboard();
		showBottomBar();
	}
	
	private void closeAppWeb() {
		appWebOpened = false;
		appWebView.setWebState(0);
		appWebView.sendAppEvent(2, null);
		setAppBarOpen(false);
		// The exit animation plays only if the panel was showing, so a repeated close does not
		// animate a hidden panel.
		if (appBanner.getVisibility() == View.VISIBLE) {
			appBanner.startAnimation(AnimationUtils.loadAnimation(this, R.anim.chatroom_app_web_anim_out));
		}
		appBanner.setVisibility(View.GONE);
		stopGuestAnim();
		// keyboardLayout2 comes back only in roomMode 0, and only while the viewer list is not
		// shown.
		if (roomMode == 0 && !chatListView.isViewerListShown()) {
			keyboardLayout2.setVisibility(View.VISIBLE);
		}
	}
	
	private void setAppBarOpen(boolean open) {
		// In master rooms the close icon raises a confirm dialog, with different text depending on
		// whether an app is being created. The default app name is used when lightAppInfo is null.
		if (isMasterRoom()) {
			emojiIcon.setImageResource(R.drawable.app_light_close);
			emojiIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!editMode) {
						// dialog id 1: closing while creating, 2: closing a running app
						if (appCreating) {
							String msg = String.format(
									getString(R.string.app_light_creating_closed)
									, getString(R.string.app_light_top_title) + getString(R.string.app_light_text));
							DialogManager.DialogHelper.showYesNoDialogStrContent(WndChatRoom.this, dialogListener,
									R.string.hint, msg
									, R.string.ok, R.string.cancel,
									1, null);
						}
						else {
							String appName = getString(R.string.app_light_text);
							if (lightAppInfo != null) appName = lightAppInfo.title;
							String msg = String.format(getString(R.string.app_light_close), appName);
							DialogManager.DialogHelper.showYesNoDialogStrContent(WndChatRoom.this, dialogListener,
									R.string.hint, msg	
									, R.string.ok, R.string.cancel,
									2, null);
						}
					}					
				}
			});
		}
		
		if (!open) {
			// A non-master who closes during creation clears appCreating before calling
			// closeAppWeb. That call comes back here with the flag now false, so it takes the else
			// branch instead of recursing again.
			if (appCreating && !isMasterRoom()) {
				appCreating = false;
				closeAppWeb();
			}
			else {
				// With the panel closed, the header strip can be tapped to open it, and the back
				// icon forwards to appEntryButton unless editMode is on.
				footerView.setClickable(true);
				appWebUpIcon.setImageResource(R.drawable.app_light_down);
				appWebUpIcon.setVisibility(View.VISIBLE);
				msgMultiBackIcon.setImageResource(R.drawable.app_light_back);
				if (isMasterRoom()) emojiIcon.setVisibility(View.VISIBLE);
				else emojiIcon.setVisibility(View.GONE);
				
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
			emojiIcon.setVisibility(View.INVISIBLE);
			// With the panel open, the header strip stops taking taps, and only the up icon closes
			// the panel. For non-masters the up icon then also refreshes the banner.
			footerView.setClickable(false);
			msgMultiBackIcon.setImageResource(R.drawable.app_light_up);
			msgMultiBackIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!editMode) {
						if (appBanner.getVisibility() == View.VISIBLE) {
							closeAppWeb();
							if (!isMasterRoom()) refreshAppBanner(false);
						}
					}
				}
			});
			appWebUpIcon.setVisibility(View.GONE);
			setMultiViewVisibility(View.GONE);
		}
	}
	
	private void setMultiViewVisibility(int visibility) {
		
		if (visibility == View.VISIBLE) {
			footerView.setBackgroundColor(Color.parseColor("#BF42545E"));
		}
		else {
			footerView.setBackgroundColor(0);
		}
		appIcon.setVisibility(visibility);
		joinCountText.setVisibility(visibility);
		// moreView stays hidden while an app is being created, whatever visibility is asked for.
		if (appCreating) {
			moreView.setVisibility(View.GONE);
		}
		else {
			moreView.setVisibility(visibility);
		}
		descText.setVisibility(visibility);
		msgMultiTitle.setVisibility(visibility);
	}
	
	private void hideKeyboard2() {
		if (altInputText == null) {
			// Looks up the input field again if it is null, and then needs both keyboardLayout and
			// inputMethodManager to be set.
			altInputText = (EditText) keyboardLayout.findViewById(R.id.inputmsg);
		}
		inputMethodManager.hideSoftInputFromWindow(altInputText.getWindowToken(), 0);
	}

}
