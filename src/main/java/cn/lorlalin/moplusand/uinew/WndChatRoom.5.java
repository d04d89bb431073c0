/*
 * Runs a chat room window with three tab pages: index 0 is the audience chat view, 1 the profile
 * view and 2 the master event list. onPageChanged records the page in roomMode, builds that page's
 * view the first time, swaps it into panelLayout and then sets the shared header and bottom
 * controls for that page. For page 0, loadChatRoomInfo loads room data and posts a 100 ms delayed
 * task that fills the message lists. onPrepare registers the inner observer objects with the
 * singleton managers and onFinish clears them again; each observer acts only when roomMode shows
 * that its page is on screen.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.image.DisplayUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ProfileManager;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.chatroom.RoomMasterManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatRoomTabProfileView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomBaseView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomMasterView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.view.AlwaysMarqueeTextView;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.MyScollView;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

/**
 * Serves as its own click, item-click, name-click and client-view listener; it passes itself to
 * the ClientChatView constructor and to setLVClientCallBack.
 */
public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener, 
		AdapterView.OnItemClickListener, ChatRoomMessageAdapter.MessageNameClickListener, ClientChatView.ClientViewListener {
	
	GiftListener giftListener;
	ImageView moreButton;
	int pendingCount;
	private ImageView optionButtonImage;//选项按钮
	private ImageView chatIconLeft;
	private ImageView appShowImage;
	private ImageView chatIconRight;
	private ImageView bottomIcon;
	private ClientChatView chatListView;
	ChatroomMasterView chatMsgList;
	private ChatRoomTabProfileView profileView;
	private RelativeLayout bottomBar; // 底部控件栏
	private TextView distanceText;//距离
	private ImageView avatarImage;//头像
	private PullToRefreshListView2 messageList;
	private View loadingView; // 进入房间的loading
	private TextView nicknameText;//昵称
	private RelativeLayout panelLayout; // 装载标签页的面板
	private KeyboardLayout keyboardLayout2;
	private ImageButton appEntryButton;
	private View footerView;
	private RelativeLayout appBanner; // 应用栏
	/**
	 * Cleared by the first call to loadChatRoomInfo.
	 */
	private boolean firstLoad = true;
	/**
	 * Passed to each page view when it is created and again through setMaster_ID on every page
	 * switch; ProfileUpdateListener compares it with the remark uid.
	 */
	public int masterId = 0;
	private boolean appWebOpened;
	private AlwaysMarqueeTextView marqueeText; // 公告
	private View headerItemView;
	/**
	 * Read in loadChatRoomInfo to choose both the option button's icon and its click listener.
	 */
	private boolean hasGift;//是否有扩展按钮，如果有扩展按钮，则显示扩展icon，如果没有，显示礼物icon
	/**
	 * Holds the current page index (0, 1 or 2). It is set at the start of onPageChanged so
	 * observer callbacks see the new page.
	 */
	public int roomMode;
	private ChatStateProvider stateProvider;
	LightAppInfo lightAppInfo; // 应用信息
	/**
	 * When set, loadChatRoomInfo calls showLightApp instead of refreshAppBanner(false).
	 */
	private boolean appCreating;
	/**
	 * Decides how chatIconRight and appShowImage are shown or animated when switching to pages 1
	 * and 2.
	 */
	boolean hasNewMessage;
	/**
	 * Passed to ChatRoomOperator.getNextMessage to pick the message shown at the top of the
	 * audience list.
	 */
	private UMessage pendingMsg;
	/**
	 * One-shot flag: pages 1 and 2 clear it and set the pending page id to "cr_viewer".
	 */
	public boolean isExpOpen;
	View.OnClickListener avatarClickListener;
	AbsListView.OnScrollListener scrollListener;
	View.OnTouchListener listTouchListener;
	MyScollView.ScrollUpDownListener scrollViewListener;
	View.OnTouchListener scrollTouchListener;
	MyScollView.OnScrollViewListener scrollCallback;
	
	/**
	 * Only onListLoaded reacts. It refreshes the master event view while page 2 is showing, and it
	 * relies on onPageChanged having already built chatMsgList for that page.
	 */
	private class MessageLoadListener implements CommentManager.CommentObserver {

		@Override
		public void onTopResult(int result, String errinfo, String contentId, String newTop) {}

		@Override
		public void onContentUpdated(String uucid, ActivityInfo2 info) {}

		@Override
		public void onReportResult(int result, String einfo, String uucid) {}

		@Override
		public void onListLoaded(boolean isMore) {
			if (roomMode == 2) {
				chatMsgList.refreshEvents(roomMode);
			}
		}

		@Override
		public void onDeleteResult(int result, String einfo, String msgId) {}

		@Override
		public void onBestResult(int result, String einfo, String uucid, String best) {}
	}

	/**
	 * Refreshes online counts only on page 0 and reloads a profile section only on page 1. The
	 * null checks cover pages that have not been built yet.
	 */
	private class AdminStateListener implements ChatroomManager.ChatroomObserver {
		
		@Override
		public void onInfoResult(int result, int masterId) {
			if (roomMode == 0 && chatListView != null){
				chatListView.refreshOnlineCounts(roomMode);
			}
		}

		@Override
		public void onMessagesResult(int result, int userId) {
			if (roomMode == 1 && profileView != null)
				profileView.loadProfileSection(result, 164);
		}
	}

	/**
	 * Acts only for the room master's own uid (the int masterId is widened for the compare), and
	 * only while the profile page is showing.
	 */
	class ProfileUpdateListener implements ProfileManager.RemarkListener {

		@Override
		public void onRemarkUpdated(int result, long uid, String remark) {
			if (uid == masterId
					&& roomMode == 1
					&& profileView != null)
				profileView.loadProfileSection(result, 162);
		}

		@Override
		public void onRemarkFailed(int result, long uid, String remark) {}
	}
	
	/**
	 * Registered in onPrepare both as the report observer and as the profile action listener.
	 */
	class PhotoUpdateObserver implements ReportManager.ReportObserver, UserActionManager.ProfileActionListener {

		@Override
		public void onBlockChanged(int result, int userId, byte type) {}

		@Override
		public void onRelationChanged(int result, int userId, byte type) {
			// Runs on every relation change, whatever the result code.
			toggleOptionPanel();
		}

		@Override
		public void onPhotoAdded(int result, boolean isHead, String photoId) {
			// Refreshes only when the upload succeeded (result 1) and the photo is a head photo.
			if (result == 1 && isHead)
				refreshUserInfo(result);
		}

		@Override
		public void onPhotoDeleted(int result, int photoId) {}

		@Override
		public void onRankPhotoUpdated(int result, String photoId, String rankNumber) {}

		@Override
		public void onProfileUpdated(int result) {}

		@Override
		public void onGiftSent(int result) {}

		@Override
		public void onPhotoUploaded(String newSmallPath, String newBigPath) {}

		@Override
		public void onInfoReceived(String info) {}

		@Override
		public void onHistoryLoaded() {}

		@Override
		public void onReportResult(int result, String info) {}
	}
	
	/**
	 * nBundID tells which yes/no dialog answered, and nResult 1 means the user accepted.
	 */
	class RoomDialogCallback implements DialogCallback {

		@Override
		public void builderYesNoDialogObs(int nResult,int nBundID) {
			DebugLog.log("--DialogNotificationChatroomCallback--");
			// Cases 1 and 2 open a page by id on accept; case 3 just keeps the room open. In all
			// three cases a refusal resets the sound player and closes the window. Unknown ids do
			// nothing.
			switch (nBundID) {
			case 1://判断是否开通vip
				if(nResult==1){
					PageNavigator.openPageById("vip");
				}else{
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			case 2:
				if(nResult==1){
					PageNavigator.openPageById("ub");
				}else{
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			case 3:
				if(nResult!=1){
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
			
		}
	
	}

	/**
	 * Set on the option button when hasGift is false, so a tap goes to enterRoom.
	 */
	class BottomClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			enterRoom();
		}
	}
	
	class ApplyDialogCallback implements DialogCallback {

		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			// The banner is hidden locally first, then the operator is told to close the light
			// app.
			if (nResult == 1){
				hideLightAppView();
				ChatRoomOperator.getInstance().closeLightApp();
			}
		}
		
		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
			
		}
	}
	
	private void showBottomBar() {
		// Sets visibility only when it differs, so repeated calls are cheap.
		if (bottomBar.getVisibility() != View.VISIBLE)
			bottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Either an open extra panel or the entry loading cover forces the bottom bar visible.
	 * loadingView becomes null after the first room load, so from then on only the panel check can
	 * apply.
	 */
	private void showBottomBarIfNeeded() {
		if (extraPanel != null && extraPanel.getVisibility() == View.VISIBLE) {
			showBottomBar();
		}
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			showBottomBar();
		}
	}

	private void refreshContent() {
		// Calls the no-argument updateInputMode overload, not the int version below.
		updateInputMode();
	}
	
	/**
	 * Switches to page 0, 1 or 2. The page view is built once and cached, then placed as the only
	 * child of panelLayout, and the header, bottom bar and icons are set up for that page.
	 */
	private void onPageChanged(int position) {
		DebugLog.log("onPageSelected   start");
		roomMode = position;
		// Drops any profile messages still queued from the previous visit before the page changes.
		if (profileView != null)
			profileView.cancelPendingMessages();
		refreshContent();
		refreshUserInfo(-1);
		
		// Records the page as "level2" and stores this activity's page id as the pending id for
		// PageNavigator; pages 1 and 2 may replace that id below.
		pageArgs.put("level2", "" + position);
		String pageId = PageNavigator.getPageIdOfActivity(this);
		PageNavigator.pendingPageId = pageId;
		
		// position must be 0, 1 or 2; any other value leaves childView null when it is used below.
		ChatroomBaseView childView = null;
		switch (position) {
			case 0:
				if (chatListView == null) {
					chatListView = new ClientChatView(this, this, masterId);
					chatListView.setIndex(0);
					chatListView.setCurIndex(stateProvider);
					chatListView.setLVClientCallBack(this);
				}
				childView = chatListView;
				break;
				
			case 1:
				if (profileView == null) {
					profileView = new ChatRoomTabProfileView(this, masterId);
					profileView.setIndex(1);
					profileView.setCurIndex(stateProvider);
					// Profile actions are forwarded to playGiftAnim with the action string
					// unchanged.
					profileView.setProfileViewListener(new ChatRoomTabProfileView.ProfileViewListener() {
						@Override
						public void onProfileAction(String action) {
							playGiftAnim(action);
						}
					});
					profileView.initView();
					profileView.getScrollView().setOnScrollViewListener(scrollCallback);
					profileView.getScrollView().setScrollUpDownListener(scrollViewListener);
					
				}
				childView = profileView;
				break;
			case 2:
				if (chatMsgList == null) {
					// The master view is built with the default display width in pixels.
					int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
					chatMsgList = new ChatroomMasterView(this, screenWidth, masterId);
					chatMsgList.setIndex(2);
					chatMsgList.setCurIndex(stateProvider);
					chatMsgList.getListView().setOnScrollListener(scrollListener);
					chatMsgList.getListView().setScrollUpDownListener(scrollViewListener);
				}
				childView = chatMsgList;
				break;
			}
			
		// Removing all views first keeps exactly one page view in the panel.
		panelLayout.removeAllViews();
		childView.setMaster_ID(masterId);
		panelLayout.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		updateCloseButton();
		hideKeyboard();
		updateHeaderImage();
		
		// 这里按顺序，显示不同种类controller
		switch (position) {
		
			case 0:
				PageNavigator.pendingPageTitle = "cr"; // 观众房
				// When the viewer is neither the room owner nor allowed by RoomMasterManager,
				// blocking dialog 8 is shown; any exception from showDialog is ignored and loading
				// goes on.
				if (masterId != ChatRoomOperator.getInstance().getOwnerId()
						&& !RoomMasterManager.getInstance().isAllowed(masterId)) {
					try {
						showDialog(8);
					} catch (Exception ex) {
					}
				}
				loadChatRoomInfo();
				break;
			case 1:
				// Consumes the one-shot flag so only the first page switch after it is set
				// redirects the pending page id.
				if (isExpOpen) {
					isExpOpen = false;
					PageNavigator.pendingPageId = "cr_viewer";
				}
				
				showBottomBar();
				appEntryButton.setVisibility(View.VISIBLE);
				
				// On the profile page the text input, footer, app banner and chat list are hidden,
				// and the avatar stops taking clicks.
				keyboardLayout2.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				
				appBanner.setVisibility(View.GONE);
				stopGuestAnim();
				
				if (distanceText != null)
					distanceText.setVisibility(View.VISIBLE);
				messageList.setVisibility(View.GONE);
				avatarImage.setOnClickListener(null);
				bottomIcon.setVisibility(View.GONE);
				if (marqueeText != null) {
					marqueeText.setVisibility(View.GONE);
				}
				// Pages 1 and 2 let the nickname use any width; page 0 limits it to 180 dp in
				// loadChatRoomInfo.
				nicknameText.setMaxWidth(Integer.MAX_VALUE);
				
				// Restarts the profile refresh loop and then continues it, in that order, each
				// time the page is shown.
				profileView.restartRefreshLoop();
				profileView.continueProfileLoop();
				if (isMasterRoom()) {
					PageNavigator.pendingPageTitle = "myspace"; // 我的空间
					showEditProfileButton();
					showUploadHeadButton();
					
					// On the master's own space with a new message, appShowImage is hidden and
					// chatIconRight slides 40 dp left over 100 ms; page 2 slides it back to 0.
					if (hasNewMessage){
						appShowImage.setVisibility(View.INVISIBLE);
						ObjectAnimator
						.ofFloat(chatIconRight, "translationX", -DisplayUtil.dpToPx(this, 40.0F))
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
				footerView.setVisibility(View.GONE);
				
				appBanner.setVisibility(View.GONE);
				stopGuestAnim();
				
				// Clears old events before loading them again for the current mode.
				chatMsgList.clearMasterEvents();
				chatMsgList.refreshEvents(roomMode);
				if (distanceText != null)
					distanceText.setVisibility(View.GONE);
				messageList.setVisibility(View.GONE);
				// Unlike the profile page, the avatar stays clickable here.
				avatarImage.setOnClickListener(avatarClickListener);
				bottomIcon.setVisibility(View.GONE);
				if (marqueeText != null) {
					marqueeText.setVisibility(View.GONE);
				}
				nicknameText.setMaxWidth(Integer.MAX_VALUE);
				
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
			
			// Runs only after every control for the page has been set.
			onPageVisible();
			PageNavigator.resetNavigator();
			DebugLog.log("onPageSelected   end");
	}

	/**
	 * Sets up the audience page. It restores room state right away, leaves the list loading to a
	 * delayed task, and then sets the input mode, banners and buttons.
	 */
	private void loadChatRoomInfo() {
		// Resumes the looping sound only when it is paused and no audio message is playing.
		if (!ChatRoomOperator.getInstance().isAudioMessagePlaying() && SoundPlayer2.isLoopPaused())
			SoundPlayer2.resumeLoopPlay();
		
		// 房间成员信息
		DebugLog.log("WndLoadChatRoomInfo   start");
		refreshRoomInfo();
		DebugLog.log("WndLoadChatRoomInfo   end");
		
		if (distanceText != null) {
			distanceText.setVisibility(View.GONE);
		}
		
		// The Handler posts to the calling thread's looper after 100 ms. The task uses
		// chatListView without a null check, which holds because page 0 builds it before calling
		// this method.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 恢复编辑中状态
				MessageOperator.EditStateType_t editInfo = ChatRoomOperator.getInstance().getCurEditState();
				DebugLog.log("WndLoadLocalMasterList   start");
				// A saved edit state is restored when one exists; otherwise the master list is
				// refreshed.
				if (editInfo != null) {
					updateEditState(editInfo);
				} else {
					refreshMaster();
				}
				DebugLog.log("WndLoadLocalMasterList   end");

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
		
		appWebOpened = false;
		
		
		// With an extension the theme drawable 7 icon opens the option panel; without one the gift
		// icon opens enterRoom.
		if (hasGift) {
			optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable2(7));
			optionButtonImage.setOnClickListener(new OptionButtonClickListener());
		} else {
			optionButtonImage.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_gift_bg);
			optionButtonImage.setOnClickListener(new BottomClickListener());
		}
		
		if (ChatRoomOperator.getInstance().isSilenced())
			onRoomSilenced();
		
		if (firstLoad) {
			firstLoad = false;
		}
		
		// 关闭进房间时的遮罩
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable2(7));
		}
		
		// Rooms that are neither guest nor master rooms use text mode 1 and the others use mode 2.
		// updateInputMode enforces the same mode-1 rule on its own.
		if (!isGuestRoom() && !isMasterRoom()) {
			updateInputMode(1);
		}else {
			updateInputMode(2);
		}
		
		// The header item is removed only when the list has footers and the item exists.
		if (messageList != null && messageList.getFooterViewsCount() > 0 && headerItemView != null){
			messageList.removeFooterItem(headerItemView);
		}
		loadingView = null;
		if(appCreating){
			showLightApp();
		}else{
			refreshAppBanner(false);
		}
		messageList.setVisibility(View.VISIBLE);
		avatarImage.setOnClickListener(avatarClickListener);
		if (marqueeText != null)
			marqueeText.setVisibility(View.VISIBLE);
		
		nicknameText.setMaxWidth(DisplayUtil.dpToPx(this, 180.0F));
		showButtons();
		toggleOptionPanel();
		showAppLightButton();
		resetButtons();
		showBottomBar();
		// bottomIcon is shown only while the viewer list is hidden.
		if (chatListView != null) {
			
			if (chatListView.isViewerListShown()) {
				bottomIcon.setVisibility(View.GONE);
			} else {
				bottomIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Maps dialog ids to builders: 3 operate menu, 4 block user, 8 and 11 blocking dialogs (only
	 * 11 is passed true), and 12 exit confirm. For id 10 the version dialog is shown by its own
	 * call and null is returned, as for unknown ids.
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
	 * Sets inputMode and shows the matching controls. Only master and guest rooms keep the
	 * requested mode; every other room is forced to 1.
	 */
	private void updateInputMode(int msgType) {
		if (!isMasterRoom() && !isGuestRoom())
			inputMode = 1;
		else 
			inputMode = msgType;
	
		
		// Mode 2 hides the text box and shows sendButton, which beginEditState and sendMessage use
		// for voice recording, with an empty expand button using theme drawable 6.
		if (inputMode == 2) {
			inputEdit.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			expandButton.setVisibility(View.VISIBLE);
			expandButton.setText("");
			expandButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			expandButton.setBackgroundDrawable(ThemeResources.getInstance().getDrawable2(6));
		} else if (inputMode == 1) {
			inputEdit.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
			expandButton.setVisibility(View.VISIBLE);
			expandButton.setBackgroundResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_send);
			expandButton.setWidth(DisplayUtil.dpToPx(this, 60.0F));
			expandButton.setText(cn.lorlalin.moplusand.uinew.R.string.sendText);
		} else if (inputMode == 3) {
			// Mode 3 is the expanded state. If text is already typed, e.g. "hi", it calls again
			// with 1 so the send button stays visible; an empty box keeps the icon-only expand
			// button with theme drawable 5.
			if(inputEdit.getText() != null && inputEdit.getText().length()>0){
				// 用户已经输入文字内容，则始终显示为发送按钮
				updateInputMode(1);
			}else{
				// 按下扩展后的状态
				inputEdit.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.GONE);
				expandButton.setVisibility(View.VISIBLE);
				
				expandButton.setText("");
				expandButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				expandButton.setBackgroundDrawable(ThemeResources.getInstance().getDrawable2(5));
			}
		}
		
		showGuide();
	}
	
	/**
	 * Turns the more, option and expand buttons on or off together.
	 */
	private void setInputEnabled(boolean enabled) {
		moreButton.setEnabled(enabled);
		optionButtonImage.setEnabled(enabled);
		expandButton.setEnabled(enabled);
	}

	private void beginEditState() {
		// Tells the room that editing has started before recording begins on sendButton with type
		// 2.
		ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DOING);
		startVoiceRecordWithType(sendButton, (byte) 2);
	}

	/**
	 * Finishes the type-2 recording. On success the list is pinned to the bottom with
	 * always-scroll transcript mode and refreshed. The DONE edit status is sent whether or not it
	 * succeeded.
	 */
	private boolean sendMessage() {
		boolean isSuc = finishVoiceRecord(sendButton, this, (byte) 2);
		if(isSuc){
			messageList.setStackFromBottom(true);
			messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			refreshMaster();
		}
		ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DONE);
		return isSuc;
	}

	/**
	 * Sends DONE, drops the recording and turns the input buttons back on.
	 */
	private void endEditState() {
		ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DONE);
		cancelVoiceRecord(sendButton);
		setInputEnabled(true);
	}
	
	/**
	 * Registers every observer after the base setup. Most instances are reused when the field is
	 * already set, but the remark listener and the member event listener are new objects on every
	 * call.
	 */
	@Override
	public void onPrepare() {
		super.onPrepare();

		if (giftListener == null)
			giftListener = new GiftListener();
		UserActionManager.getInstance().setVipListener(giftListener);
		
		if (userListener == null)
			userListener = new PhotoUpdateObserver();
		setActionListener(userListener);
		
		ReportManager.getInstance().setObserver(userListener);
		
		if (photoListener == null)
			photoListener = new FansRankObserver();
		FansRankManager.getInstance().setRankListener(photoListener);

		if (sendListener == null)
			sendListener = new ProfileObserver();
		FansRankManager.getInstance().setStatusListener(sendListener);
		
		// sendListener is cast to both SsoListener and ChangeListener, so the object assigned to
		// it must implement both interfaces.
		SocialManager.getInstance().addSsoInfo((SocialManager.SsoListener) sendListener);
		SocialManager.getInstance().setChangeListener((SocialManager.ChangeListener) sendListener);
		
		if (buddyListener == null)
			buddyListener = new UserStateObserver();
		SocialManager.getInstance().setListener(buddyListener);
		
		ProfileManager.getInstance().setRemarkListener(new ProfileUpdateListener());
		if (appListener == null)
			appListener = new RoomMasterObserver();
		RoomMasterManager.getInstance().setObserver(appListener);
		
		if (msgListener == null)
			msgListener = new MessageLoadListener();
		CommentManager.getInstance().setObserver(msgListener);
		
		memberEventListener = new AdminStateListener();
		ChatroomManager.getInstance().setObserver(memberEventListener);
		// 设置语音播放回调
		SoundPlayer2.setPlayObserver(new SoundPlayer2.PlayObserver() {
			
			@Override
			public void onPlayStart(String playedAudioId) {
				// Only page 0 reacts. It looks for the first type-3 message whose resource URL
				// equals the played id and shows it in the master message view.
				if (roomMode == 0)
				{
					List<UMessage> msgList = ChatRoomOperator.getInstance().getChatMessages();
					if (msgList != null && msgList.size() != 0)
					{
						int msgIndex;
						for (msgIndex = 0; msgIndex < msgList.size(); msgIndex++)
						{
							if (3 == msgList.get(msgIndex).getType() 
									&& playedAudioId.equals(msgList.get(msgIndex).getResUrl()))
							{
								showMasterAppMsgView(msgList.get(msgIndex));
								break;
							}
						}
						
						// After a match the list scrolls only when the match is below the last
						// visible row. For example, with ten messages, a match at index 7 and row
						// 4 last visible, it selects 7. With no match msgIndex equals the size and
						// nothing scrolls.
						if (msgIndex < msgList.size() && messageList.getLastVisiblePosition() < msgIndex)
							messageList.setSelection(msgIndex);
						
						if (masterAdapter != null)
							masterAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onPlayError(int result, String playedAudioId) {
				// Only result 1 resets the playback state: the adapter is refreshed, animation
				// animB is stopped and masterAppMsg gets its static icon back.
				if(result == 1){
					if (masterAdapter != null) {
						masterAdapter.notifyDataSetChanged();
						
					}
					if (animB != null && animB.isRunning()) {
						animB.stop();
					}
					if (masterAppMsg != null) {
						// The icon index wraps with modulo; for example bubbleIndex 5 with three
						// icons picks entry 2.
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
	 * Undoes onPrepare. Each field is set to null before being passed on, so every manager ends up
	 * holding null; the explicit cast picks the profile action overload of setActionListener.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		
		setActionListener((UserActionManager.ProfileActionListener) null);
		ReportManager.getInstance().setObserver(null);
		
		photoListener = null;
		FansRankManager.getInstance().setRankListener(photoListener);
		sendListener=null;
		FansRankManager.getInstance().setStatusListener(sendListener);
		
		SocialManager.getInstance().addSsoInfo((SocialManager.SsoListener) sendListener);
		SocialManager.getInstance().setChangeListener((SocialManager.ChangeListener) sendListener);
		
		SoundPlayer2.setPlayObserver((SoundPlayer2.PlayObserver) null);
		buddyListener = null;
		SocialManager.getInstance().setListener(buddyListener);
		ProfileManager.getInstance().setRemarkListener(null);
		msgListener = null;
		CommentManager.getInstance().setObserver(msgListener);
		appListener = null;
		RoomMasterManager.getInstance().setObserver(appListener);
		memberEventListener = null;
		ChatroomManager.getInstance().setObserver(memberEventListener);
		giftListener = null;
		UserActionManager.getInstance().setVipListener(giftListener);
	}
}
