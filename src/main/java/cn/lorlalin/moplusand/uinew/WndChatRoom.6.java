/*
 * Drives a chat room screen whose behaviour is keyed to `roomMode`, a tab index of 0, 1 or 2, and
 * to `masterId`, the room owner's user id. The lifecycle hooks supply both values, reset the tabs,
 * and clear players, animations, keyboard, listeners and views. `handleIntent` reads them from the
 * launch extras and reloads every sub-view when the owner changes. The button and panel methods
 * show or animate header icons per tab, setting `isAnimating` while an animator set runs.
 * `updateEditState` adds a typing-indicator footer to the owner's message list. Inner listeners
 * open profile pages, refresh the profile tab on remark updates, and turn dialog answers into
 * navigation or closing the screen.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.UserInfo;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.DisplayUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.AudioMessagePlayer;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ProfileManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomMasterView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatRoomTabProfileView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.view.AlwaysMarqueeTextView;
import cn.lorlalin.moplusand.uinew.view.YjWebView;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener, AdapterView.OnItemClickListener, ChatRoomMessageAdapter.MessageNameClickListener, ClientChatView.ClientViewListener
{
    /**
     * Opens the sender's space page for one message, building a fresh `UserInfo` from the sender's
     * numeric id, nickname and avatar id.
     */
    class ChatMsgSenderClickListener
        implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
        	// Only type 0 messages react to the click; other types do nothing. A sender id that is
        	// not numeric makes `Integer.parseInt` throw `NumberFormatException`.
        	if(message.getType() == 0){
            int nId = Integer.parseInt(message.getSender().userId);
            UserInfo userinfo = new UserInfo();
            userinfo.setId(nId);
            userinfo.setNickname(message.getSender().nickname);
            userinfo.setAvatorUrl(message.getSender().avatarId);
            PageNavigator.openSpacePage(userinfo);
        	}
        }

		/**
		 * Bound once through the constructor, so each listener instance serves exactly one
		 * message.
		 */
		private UMessage message = null;
		ChatMsgSenderClickListener(UMessage chatroomMsg){
			message = chatroomMsg;
		}
    }

    /**
     * Receives remark results from the profile manager and refreshes the profile section when they
     * concern this room.
     */
    class ProfileUpdateListener
        implements ProfileManager.RemarkListener
    {

        @Override
        public void onRemarkUpdated(int errorCode, long uid, String remark)
        {
            // All three conditions must hold: the update's uid equals the current owner (the int
            // `masterId` widened to long), the screen is on tab 1, and the profile view exists.
            // Updates for other users are ignored.
            if (uid == ((long)masterId) && roomMode == 1 && profileView != null){
                profileView.loadProfileSection(errorCode, 162);
            }
        }

        @Override
        public void onRemarkFailed(int reqId, long reqUid, String remark)
        {
        }
    }

    /**
     * Turns yes/no dialog answers into actions, keyed by the dialog id passed as `nBundID`.
     */
    class DialogCallback
        implements cn.lorlalin.moplusand.uinew.dialog.DialogCallback
    {

        @Override
        public void builderYesNoDialogObs(int nResult, int nBundID)
        {
            DebugLog.log("--DialogNotificationChatroomCallback--");
            // Ids 1 and 2 open the "vip" or "ub" page on a yes (1) and otherwise reset the sound
            // player and close the screen. Id 3 closes only on a non-yes answer. Any other id is
            // ignored.
            switch (nBundID) {
            case 1:
                if(nResult == 1)
                {
                    PageNavigator.openPageById("vip");
                } else
                {
                    SoundPlayer2.resetSoundPlayer();
                    finish();
                }
                break;
            case 2:
                if(nResult == 1)
                {
                    PageNavigator.openPageById("ub");
                } else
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
        public void builderChooseDialogObs(int i, int j, int k)
        {
        }
    }

	ImageView chatMenuButton;
	ChatroomMasterView chatMsgList;
	private static final int DEFAULT_ANIM_DURATION = 100;

	private PullToRefreshListView2 messageList;
	private ImageView avatarImage;
	private ImageView backgroundImage;
	private TextView nicknameText;
	private TextView distanceText;
	private ImageView vipIcon;
	private ChatRoomTabProfileView profileView;
	private ClientChatView chatListView;
	private MasterAdapter masterAdapter;
	private RadioGroup tabGroup;
	private View loadingView;
	private ImageView optionButtonImage;
	private EditText inputEdit;

	/**
	 * Set back to true whenever `handleIntent` sees a different owner id.
	 */
	private boolean firstLoad = true;

	private boolean isVisible = true;

	/**
	 * Cleared in `onBeforeDestroy`.
	 */
	SparseArray<UMessage.LinkType_t> linkTypes = new SparseArray<>();

	/**
	 * Stays 0 until an intent supplies "user_id". It is compared numerically with remark uids and
	 * as a string with message member ids.
	 */
	public int masterId = 0;

	protected String fromTab = null;

	private InputMethodManager inputMethodManager;

	private RelativeLayout bottomBar2;


	private ImageView appShowImage;

	private ImageView chatIconLeft;

	private ImageView chatIconRight;

	private MyRelativeLayout bottomPanel;

	private RelativeLayout appWebContainer;

	/**
	 * Cleared on every pause.
	 */
	private boolean appWebOpened;
	ButtonState buttonState;
	
	private AlwaysMarqueeTextView marqueeText;

	private AnimationDrawable animA;

	private AnimationDrawable animB;

	/**
	 * Indexed with `bubbleIndex % length`, so any non-negative index stays in range.
	 */
	private int[] bubbleBackgrounds;
	/**
	 * 0 when the owner's gender is 1 and 1 otherwise. It is persisted in `AppPrefs` and reloaded
	 * on each resume.
	 */
	private int bubbleIndex;
	private View headerItemView;

	private MasterViewHolder masterHolder;

	/**
	 * Copied from the room info's `avatarBg` flag in `applyRoomInfo`.
	 */
	private boolean isHeadSet;
	
	/**
	 * Tab index: 0, 1 or 2 in the switches below. It is set to -1 on destroy, which matches no
	 * case and fails every mode-0 check.
	 */
	public int roomMode;

	LightAppInfo lightAppInfo;

	AnimationDrawable loadingAnim;
	
	/**
	 * Marks the screen resumed through `flagX`, re-applies the current tab, shows the guide, and
	 * releases the wake lock only if it is held. It then restores the bubble index saved by
	 * `updateGender`.
	 */
	@Override
	protected void onAfterResume() {
		DebugLog.log("WndInitData   start");
		flagX = true;
		onPageChanged(roomMode);
		showGuide();
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		bubbleIndex = AppPrefs.getChatroomBgIndex();
		DebugLog.log("WndInitData   end");
	}

	@Override
	protected void handleIntent(Intent intent) {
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
				// An "index" that fails to parse leaves the previous `roomMode` unchanged.
				roomMode = Integer.parseInt(bundle.getString("index"));
			} catch (Exception e) {
			}
		}
		if (tabGroup != null) {
			// Tab buttons are found by an Integer tag equal to `roomMode`. The autoboxed value is
			// matched by `equals`.
			RadioButton rButton = (RadioButton) tabGroup.findViewWithTag(roomMode);
			rButton.setChecked(true);
		}
		if (profileView != null) {
			// Pending profile messages are cancelled on every intent, even when the owner is
			// unchanged.
			profileView.cancelPendingMessages();
		}
		// a different master resets every tab
		if (tempId != masterId) {
			// The new id is stored before the sub-views receive it, so each `setMaster_ID` call
			// gets the new owner. `firstLoad` and `isVisible` return to their initial true state.
			masterId = tempId;
			firstLoad = true;
			isVisible = true;
			if (profileView != null) {
				profileView.resetProfile();
			}
			if (chatListView != null) {
				chatListView.setMaster_ID(masterId);
				chatListView.reload();
				// Client data is reloaded only when the chat list view exists, right after that
				// view reloads.
				reloadClientData();
			}
			if (profileView != null) {
				profileView.setMaster_ID(masterId);
				profileView.reload();
			}
			if (chatMsgList != null) {
				chatMsgList.setMaster_ID(masterId);
				chatMsgList.reload();
			}
			if (inputEdit != null) {
				// Drops any draft typed for the previous owner.
				inputEdit.setText("");
			}
		}
		// Any running header animation is stopped on every intent, whether or not the owner
		// changed.
		if (animA != null && animA.isRunning()) {
			animA.stop();
		}
		if (animB != null && animB.isRunning()) {
			animB.stop();
		}
	}

	@Override
	protected void onAfterPause() {
		appWebOpened = false;
		if (loadingAnim != null && loadingAnim.isRunning()) {
			loadingAnim.stop();
		}
		SoundPlayer2.stopAll();
		stopVoice();
		resetButtons();
		hideSoftInput();
		cancelPendingTasks();
		stopGiftAnimation();
		// The sound player is released only when no audio message is playing, so a voice message
		// in progress keeps its player.
		if (!AudioMessagePlayer.getInstance().isAudioMessagePlaying()) {
			SoundPlayer2.release();
		}
		unregisterListeners();
	}

	@Override
	protected void onBeforeDestroy() {
		roomMode = -1;
		linkTypes.clear();
		headClickLocked = false;
		backgroundImage.setImageBitmap(null);
		if (appWebContainer != null) {
			DebugLog.log("remove webview from appWebContainer");
			// The web view is detached from its container before its observer is cleared and it is
			// released. The field is then nulled, so later null checks skip it.
			appWebContainer.removeView(webView);
		}
		if (webView != null) {
			webView.setObserver((YjWebView.YjwebviewOberver) null);
			webView.release();
			webView = null;
		}
		if (chatListView != null) {
			chatListView.release2();
		}
		if (profileView != null) {
			profileView.cancelPendingMessages();
			profileView.releaseViews();
		}
		if (chatMsgList != null) {
			chatMsgList.recycle();
		}
		super.onBeforeDestroy();
	}
	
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

	public enum ButtonState
    {
        exp_button_down_visible, exp_button_down_hide, opt_button_down_visible, opt_button_down_hide, normal, close
    }

	/**
	 * Expands the header, then restores the icons for the current tab. Tab 0 shows all three
	 * icons. Tab 1 also shows the distance text. Tab 2 shows only the right chat icon, and only
	 * for a room that is not the viewer's own. Any other mode only expands the header.
	 */
	final void showButtons(){
		expandHeader();
		switch (roomMode)
        {
        case 0: // '\0'
        	chatIconRight.setVisibility(View.VISIBLE);
            chatIconLeft.setVisibility(View.VISIBLE);
            appShowImage.setVisibility(View.VISIBLE);
        	
        	break;
        case 1: // '\001'
        	if(distanceText!=null){
        		distanceText.setVisibility(View.VISIBLE);
        	}
        	chatIconRight.setVisibility(View.VISIBLE);
            chatIconLeft.setVisibility(View.VISIBLE);
            appShowImage.setVisibility(View.VISIBLE);
        	break;
        case 2: // '\002'
        	 if (!isMasterRoom()) {
                 chatIconRight.setVisibility(View.VISIBLE);
             }
        	break;
        }
	}

    /**
     * Read by the delayed task in `openInputMethod`: only -1 or -2 toggles the keyboard.
     */
    int pendingCount;

	/**
	 * Collapses the header into its compact layout over `DEFAULT_ANIM_DURATION` (100 ms). It
	 * expands the bottom panel and animates its `marginTop` to 8 dp, which needs
	 * `MyRelativeLayout` to expose `setMarginTop`. `isAnimating` is true between the start and end
	 * callbacks.
	 */
	private void animateButtons(){
    	
    	AnimatorSet animatorSet = new AnimatorSet();
    	expandPanel();
        switch (roomMode)
        {
        case 0: // '\0'
        	// Tab 0 changes visibility only and starts no animator.
        	chatIconRight.setVisibility(View.INVISIBLE);
            chatIconLeft.setVisibility(View.VISIBLE);
            appShowImage.setVisibility(View.VISIBLE);
        	break;
        case 1: // '\001'
        	if(distanceText!=null){
        		distanceText.setVisibility(View.GONE);
        	}
        	if (isMasterRoom()) {
                chatIconRight.setVisibility(View.VISIBLE);
                chatIconLeft.setVisibility(View.VISIBLE);
                // Owner's room: the right chat icon slides 40 dp left and up by its own top. For a
                // top of 120 px, translationY becomes -120, aligning it with its parent's top. The
                // app icon fades from alpha 1 to 0 and is set INVISIBLE when the animation ends.
                animatorSet.playTogether(
                		ObjectAnimator.ofFloat(chatIconRight, "translationX", -DisplayUtil.dipToPx(this, 40.0F)),
                        ObjectAnimator.ofFloat(chatIconRight, "translationY", new float[] {
                        -chatIconRight.getTop() }),
                		ObjectAnimator.ofInt(bottomPanel, "marginTop", new int[] {
                                DisplayUtil.dipToPx(this, 8.0F) }),
                		ObjectAnimator.ofFloat(appShowImage, "alpha", new float[] { 1,0 }));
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
            	chatIconLeft.setVisibility(View.VISIBLE);
                appShowImage.setVisibility(View.VISIBLE);
                // Visitor: the roles swap, so the app icon moves to the top-left slot and the
                // right chat icon fades out. The right icon is hidden once the animation ends.
                animatorSet .playTogether(ObjectAnimator.ofFloat(appShowImage, "translationX", -DisplayUtil.dipToPx(this, 40.0F)),
                        ObjectAnimator.ofFloat(appShowImage, "translationY", new float[] {
                        -appShowImage.getTop() }),
                        ObjectAnimator.ofInt(bottomPanel, "marginTop", new int[] {
                                DisplayUtil.dipToPx(this, 8.0F) }),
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
        case 2: // '\002'
        	if (isMasterRoom()) {
                // Owner on tab 2: the left and app icons hide at once. The right icon moves to the
                // top with translationX reset to 0, so an earlier left shift is undone.
                chatIconRight.setVisibility(View.VISIBLE);
                chatIconLeft.setVisibility(View.INVISIBLE);
                appShowImage.setVisibility(View.INVISIBLE);
                animatorSet .playTogether(
                        ObjectAnimator.ofFloat(chatIconRight, "translationY", new float[] {
                        -chatIconRight.getTop() }),
                        ObjectAnimator.ofFloat(chatIconRight, "translationX", new float[] {
                        0 }),
                		ObjectAnimator.ofInt(bottomPanel, "marginTop", new int[] {
                                DisplayUtil.dipToPx(this, 8.0F) }));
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
            	// Visitor on tab 2 uses the same motion as the tab-1 visitor branch.
            	chatIconLeft.setVisibility(View.VISIBLE);
                appShowImage.setVisibility(View.VISIBLE);
            	animatorSet .playTogether(ObjectAnimator.ofFloat(appShowImage, "translationX", -DisplayUtil.dipToPx(this, 40.0F)),
                      ObjectAnimator.ofFloat(appShowImage, "translationY", new float[] {
                      -appShowImage.getTop() }),
                      ObjectAnimator.ofInt(bottomPanel, "marginTop", new int[] {
                              DisplayUtil.dipToPx(this, 8.0F) }),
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
	
	  private void toggleOptionPanel()
	    {
	        // An owner sees the popularity button and a visitor the loved button.
	        if (isMasterRoom())
	        {
	            showPopularityButton();
	        } else
	        {
	            showLovedButton();
	        }
	    }
	  
	private void enterRoom(){
		// The keyboard is hidden before the gift page opens for the current owner, with both extra
		// arguments empty.
		hideSoftInput();
		PageNavigator.openGiftPage(masterId, "", "");
	}

	private void switchClientTab() {
		chatListView.refreshOnlineCounts(roomMode);
	}
	
	private void updateVipIcon() {
		// The icon shows only when cached room info exists and its `vip` equals 1. An owner with
		// no cached info is treated as non-VIP.
		boolean isVip = true;
		ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
		if (info == null || info.vip != 1) {
			isVip = false;
		}
		vipIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);
	}

	private void applyRoomInfo(ChatroomManager.ChatroomInfo info) {
		// A null info logs and returns before any view is touched.
		if (info == null) {
			DebugLog.log("ERROR!!  chatroom info NOT EXSIT!");
			return;
		}
		isHeadSet = info.avatarBg;
		String chatroomSubject = info.crDesc;
		marqueeText.setText(chatroomSubject);
		updateOnlineIcon();
		// Nickname and avatar are filled in only when the social manager returns a user for the
		// owner. Otherwise those views keep their previous content.
		UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
		if (user != null) {
        	showNickname(user);
			loadUserAvatar(user);
		}
	}
	

    private void loadUserAvatar(UserInfo user) {
		// A null user passes a null URL, with `def_headicon` as the placeholder resource.
		String userAvatarUrl = user == null ? null : user.getAvatorUrl();
		ImageLoader.getInstance().displayImage(avatarImage, userAvatarUrl, R.drawable.def_headicon, null, 1, 0);
	}

    private void updateGender(UserInfo u){
    	// Gender 1 selects bubble 0 and anything else bubble 1. The choice is saved, and the
    	// adapter is notified so visible bubbles redraw.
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

	private void updateEditState(MessageOperator.EditStateType_t editInfo) {
		// Acts only on tab 0. Any existing footer is removed first, so a finished or cleared
		// editing state drops the typing indicator.
		if (roomMode != 0) {
			return;
		}
		// The check is on footer count, so it also runs when the only footer is some other view.
		if (headerItemView != null && messageList.getFooterViewsCount() > 0) {
			messageList.removeFooterView(headerItemView);
		}
		// A null state just refreshes the list.
		if (editInfo == null) {
			refreshMaster();
			return;
		}
		final UMessage.UMember info = editInfo.member;
		MessageOperator.EditState_t state = editInfo.state;
		// show a typing indicator while the sender is editing
		if (info != null && state == MessageOperator.EditState_t.DOING) {

			// A new footer row is inflated on each DOING update, and the holder's view references
			// are replaced to point into it.
			headerItemView = LayoutInflater.from(this).inflate(
					R.layout.chatroom_master_item, null);
			masterHolder.msgText = (TextView) headerItemView
					.findViewById(R.id.msgtext);
			ViewGroup.LayoutParams lp = masterHolder.msgText.getLayoutParams();
			// Fixes the bubble width at 50 dp by mutating the layout params returned by the
			// inflated text view.
			lp.width = DisplayUtil.dipToPx(this, 50.0F);
			
			masterHolder.msgText.setText("");
			masterHolder.msgText.setVisibility(View.VISIBLE);
			masterHolder.headerImage = (ImageView) headerItemView
					.findViewById(R.id.master_userImage);
			masterHolder.headerImage.setVisibility(View.VISIBLE);// 头像
			masterHolder.headerImagePall = (ImageView) headerItemView
					.findViewById(R.id.UserImage_pall);
			// The avatar loads, and becomes clickable, only when the member has an avatar id. The
			// click parses the member's userId as an int.
			if (!StringUtil.isEmpty(info.avatarId)) {
				ImageLoader.getInstance().displayImage(masterHolder.headerImage,
						ImageLoader.buildImageUrl(101, "" + info.avatarId),
						R.drawable.def_headicon, null, 1, 0);
				masterHolder.headerImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int uid = Integer.parseInt(info.userId);
						UserInfo user = new UserInfo();
						user.setId(uid);
						user.setNickname(info.nickname);
						user.setAvatorUrl(info.avatarId);
						PageNavigator.openSpacePage(user);
					}
				});
				// Ids are compared as strings, so `masterId` 1024 matches userId "1024". The owner
				// gets the host ring and everyone else the guest ring.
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
			// Theme 0 uses the gender-picked bubble. Any other theme uses a themed drawable
			// instead.
			if (ThemeManager.getInstance().getCurrentThemeId() == 0) {
				
				masterHolder.msgText.setBackgroundResource(bubbleBackgrounds[bubbleIndex % bubbleBackgrounds.length]);
			} else {
				
        		masterHolder.msgText.setBackgroundDrawable(ThemeResources
        				.getInstance().getDrawable2(10));
			}
			// The typing animation is set as the bubble's left compound drawable and started, with
			// 15 dp of left padding.
			Drawable drawable = getResources().getDrawable(R.anim.input_loding);
			masterHolder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			masterHolder.msgText.setPadding(DisplayUtil.dipToPx(this, 15.0F), 0, 0, 0);
			((AnimationDrawable)drawable).start();
			messageList.addFooterView(headerItemView);
			// The adapter is set again after the footer is added, so the list rebuilds with the
			// footer present.
			messageList.setAdapter(masterAdapter);
		}
		masterAdapter.notifyDataSetChanged();
	}
	
	private void refreshMaster() {
		// Only tab 0 holds the owner list, so other tabs skip the refresh.
		if (roomMode != 0) {
			return;
		}
		masterAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the option and menu buttons to their resting state.
	 */
	private void resetButtons() {
			buttonState = ButtonState.normal;
		// The option icon is reset whenever `loadingView` exists, which assumes
		// `optionButtonImage` was also created.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			optionButtonImage.setImageDrawable(ThemeResources.getInstance()
					.getDrawable2(7));
		}
		// The menu bar is hidden, and its button icon reset, only when the bar is currently
		// visible.
		if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE) {
				chatMenuBar.setVisibility(View.GONE);
			chatMenuButton.setImageDrawable(ThemeResources.getInstance()
					.getDrawable2(4));
		}
	}

	/**
	 * Focuses the input, then after 100 ms toggles the soft keyboard with `HIDE_NOT_ALWAYS`, but
	 * only when `pendingCount` is -1 or -2. The `Handler` is bound to the calling thread's looper.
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
    
	/**
	 * Set by the `animateButtons` animator listeners for the length of each header animation.
	 */
	private boolean isAnimating;
	int lastTouchY;
}
