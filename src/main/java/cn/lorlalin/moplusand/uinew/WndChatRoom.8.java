/*
 * The chat-room screen: it routes button taps, the back key and an options dialog to room actions
 * such as leaving, switching, reporting, sharing and opening the host's space, and it plays gift
 * and interaction animations on one shared image view. Image-loader callbacks either start a gift
 * animation or fill in a matching thumbnail among the messages near the visible part of the list.
 * Inner observer classes get results from the chatroom, comment, profile and report managers and
 * refresh only the parts of the screen that match the current roomMode. The appWebOpened flag is
 * shared by every animation path, so only one runs at a time, and editMode blocks most taps and
 * the back key.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.UserInfo;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ProfileManager;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.uinew.adapter.MessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomBaseView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import java.util.LinkedList;
import java.util.List;

public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener, AdapterView.OnItemClickListener,
		MessageAdapter.MessageNameClickListener, ClientChatView.ClientViewListener {

	// 聊天室信息
	public int masterId = 0;
	/**
	 * Chooses which callbacks act: 0 covers online counts, interaction effects and thumbnail
	 * updates, 1 covers VIP refresh, and 2 covers comment events; the same value is also the tag
	 * of the tab that leaveRoom selects.
	 */
	public int roomMode;

	/**
	 * One view shared by gift images, kiss/rank effects and the lash frame animation, so each path
	 * resets scale, alpha and background before it uses the view.
	 */
	private ImageView giftAnimImage;
	/**
	 * True while a gift or effect animation is running; playGiftAnim and playEffect do nothing
	 * while it is set.
	 */
	private boolean appWebOpened;
	private ImageView optionButtonImage;
	private PullToRefreshListView2 messageList;
	/**
	 * When true, a finished thumbnail load scrolls the list to the last message.
	 */
	private boolean atBottom;
	private boolean hasGift;
	/**
	 * Chooses the label of the sixth options item and the opposite value sent to setNotifyOption:
	 * "0" when set, "1" when not.
	 */
	private boolean isHeadSet;
	LightAppInfo lightAppInfo;
	ConfirmDialogCallback confirmDialogCallback;
	AnimationDrawable frameAnim;
	AbsListView.OnScrollListener scrollListener;

	/**
	 * Reacts only to loaded comments, and only in mode 2; every other comment callback is ignored.
	 */
	private class MessageLoadListener implements CommentManager.CommentObserver {

		@Override
		public void onCommentsLoaded(boolean isMore) {
			if (roomMode == 2) {
				chatMsgList.refreshEvents(roomMode);
			}
		}

		@Override
		public void onMessageResult(int result, String einfo, String msgId) {
		}

		@Override
		public void onContentResult(int result, String einfo, String uucid) {
		}

		@Override
		public void onBestSet(int result, String einfo, String uucid, String best) {
		}

		@Override
		public void onActivityInfoLoaded(String uucid, ActivityInfo2 info) {
		}

		@Override
		public void onTopSet(int result, String errinfo, String contentId, String newTop) {
		}
	}

	/**
	 * Online counts are refreshed only in mode 0, and VIP info only in mode 1 while a profile view
	 * exists.
	 */
	private class AdminStateListener implements ChatroomManager.ChatroomObserver {

		@Override
		public void onAdminStateChanged(int result, int masterId) {
			if (roomMode == 0) {
				chatListView.refreshOnlineCounts(roomMode);
			}
		}

		@Override
		public void onVipChanged(int result, int userId) {
			if (roomMode == 1 && profileView != null) {
				profileView.refreshVipInfo(result, 164);
			}
		}

	}

	//播放礼物动画
	private void playGiftAnim(String giftResId) {
		// Skipped while another animation holds the shared view; the gift is then not queued.
		if (!appWebOpened) {
			String url=ImageLoader.buildImageUrl(102, giftResId);
			Bitmap bmp=ImageLoader.getInstance().getCachedBitmap(url,0);
			// On a cache miss the image is loaded into giftAnimImage, and onLoaded sends that view
			// back here so the animation can start.
			if(null==bmp){
				AppUtils.logMessage("playGiftAnim bmp=null.");
				ImageLoader.getInstance().displayImage(giftAnimImage, url,
						0, null,
						0,9);
			}else{
				// Clears any background and end state left by an earlier run, which finishes at
				// alpha 0 and scale 1.4.
				giftAnimImage.setBackgroundResource(0);
				giftAnimImage.setImageBitmap(bmp);
				ViewHelper.setScaleX(giftAnimImage, 1);
				ViewHelper.setScaleY(giftAnimImage, 1);
				ViewHelper.setAlpha(giftAnimImage, 1);
				AppUtils.logMessage("playGiftAnim start loadAnimation.");
				AnimatorSet animSet = new AnimatorSet();
				ObjectAnimator animatorAlpha0=ObjectAnimator.ofFloat(giftAnimImage, "alpha", 0, 1).setDuration(800);
				ObjectAnimator animatorScaleX0=ObjectAnimator.ofFloat(giftAnimImage, "scaleX", 0, 1).setDuration(800);
				ObjectAnimator animatorScaleY0=ObjectAnimator.ofFloat(giftAnimImage, "scaleY", 0, 1).setDuration(800);
				ObjectAnimator animatorAlpha1=ObjectAnimator.ofFloat(giftAnimImage, "alpha", 1, 0).setDuration(800);
				animatorAlpha1.setStartDelay(400L);
				ObjectAnimator animatorScaleX1=ObjectAnimator.ofFloat(giftAnimImage, "scaleX", 1, 1.4f).setDuration(800);
				ObjectAnimator animatorScaleY1=ObjectAnimator.ofFloat(giftAnimImage, "scaleY", 1, 1.4f).setDuration(800);
				// Fade-in and scale 0→1 run from 0 to 800 ms. The second phase starts after them:
				// scale 1→1.4 from 800 to 1600 ms, and the fade-out, held back by its 400 ms
				// delay, from 1200 to 2000 ms.
				animSet.play(animatorAlpha0).with(animatorScaleX0).with(animatorScaleY0).before(animatorAlpha1);
				animSet.play(animatorAlpha1).with(animatorScaleX1).with(animatorScaleY1);
				animSet.addListener(new Animator.AnimatorListener(){
					@Override
					public void onAnimationStart(Animator arg0) {
						// The flag is raised at start and cleared at end, so no new gift or effect
						// can start for about 2 seconds.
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
		// Runs only in mode 0, and the work is posted to the UI thread, so callers may use any
		// thread.
		if (this.roomMode == 0) {
			if(!appWebOpened){
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						giftAnimImage.setVisibility(View.VISIBLE);
						ViewHelper.setScaleX(giftAnimImage, 1);
						ViewHelper.setScaleY(giftAnimImage, 1);
						ViewHelper.setAlpha(giftAnimImage, 1);
						// Actions 1 and 3 use the same fade-and-grow timing as gifts, each with
						// its own bitmap; only 1 plays the kiss sound.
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
				                for (int i = 0; i < anim.getNumberOfFrames(); i++) {
				                	duration += anim.getDuration(i);
				                }
				                // The handler is created inside the UI-thread runnable, so the
				                // delayed reset also runs on the UI thread.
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
	 * Image-loader callback; gift images go to playGiftAnim, and all other images in mode 0 are
	 * matched against nearby messages.
	 */
	@Override
	public void onLoaded(String imageId, Bitmap bmp, ImageView view) {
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
		List<UMessage> messages = ChatRoomOperator.getInstance().getMessages();
		if (null == messages || 0 == messages.size()) {
			return;
		}
		// The search window starts one position before the first visible row and is later
		// stretched past the last one.
		int vf = messageList.getFirstVisiblePosition() - 1;
		int vl = messageList.getLastVisiblePosition();
		// 向后多查找一个可见范围
		vl += vl - vf > 0 ? vl - vf : 0;
		// A negative or out-of-range start, for example -1 when row 0 is first visible, is reset
		// to 0.
		if (vf < 0 || vf >= messages.size()) {
			vf = 0;
		}
		if (vl > messages.size()) {
			vl = messages.size();
		}
		int i;
		UMessage uMessage = null;
		// Looks for the first message of type 2 or 4 whose thumbnail URL text equals imageId;
		// string concatenation turns a null URL into "null" instead of throwing.
		for (i = vf; i < vl; i++) {
			uMessage = messages.get(i);
			if ((2 == messages.get(i).getType() || 4 == messages.get(i).getType())
					&& ("" + messages.get(i).getThumbnailUrl()).equals(imageId)) {
				break;
			}
		}
		// No match in the window means the image belongs to a row that is off screen, so nothing
		// changes.
		if (i == vl) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		// Only type 2 messages get the bitmap, and never the host avatar views, even when their
		// image id matches.
		if (2 == messages.get(i).getType()
				&& view.getId() != R.id.master_userImage && view.getId() != R.id.chatroom_master_head_bg) {
			setMessageImage(bmp, view, uMessage);
		}
		if (atBottom) {
			messageList.setSelection(messages.size() - 1);
		}
	}

	@Override
	public void onDownloadFinished(String imageId) {
	}

	/**
	 * Failures from showing dialog 8 are ignored, and the room is closed either way.
	 */
	private void showExitDialog() {
		try {
			showDialog(8);
		} catch(Exception e){}
		UserActionManager.getInstance().closeRoom();
	}

	/**
	 * Outside mode 1, leaving switches to page 1 and checks the tab tagged with the current
	 * roomMode.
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
	 * Item order is fixed: 0 leave, 1 switch, 2 host info, 3 edit or report, 4 share, 5 head
	 * option; the click handler goes by position, so the list and the branches must change
	 * together.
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

		// The sixth item exists only in the host's own room, so position 5 cannot occur otherwise.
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
				if(pos == 0){//离开聊天室
					leaveRoom();
				}
				else if(pos == 1){//切换聊天室
					showExitDialog();
				}
				else if(pos == 2){//查看主播信息
					// Missing cached room info gives an empty nickname and avatar instead of
					// skipping the page.
					ChatroomManager.ChatroomInfo i = ChatroomManager.getInstance().getCachedInfo(masterId);
					String nick = i != null ? i.nickname : "";
					UserInfo u=new UserInfo();
					u.setId(masterId);
					u.setAvatorUrl(i!=null?i.avatarId:"");
					u.setNickname(nick);
					PageNavigator.openSpacePage(u);
				}
				else if(pos == 4){
					shareChatRoom();
				}
				else if(pos == 3){//房主编辑房间信息，其他用户举报
					if (isMasterRoom()){
						openRoomInfo();
					}
					else {
						ChatroomManager.ChatroomInfo i = ChatroomManager.getInstance().getCachedInfo(masterId);
						String nick = i != null ? i.nickname : "";
						String title = i != null ? i.crName : "";
						// The report uses the room description when info is cached, otherwise the
						// empty title.
						PageNavigator.openReportPage(24, nick, i != null ? i.crDesc
								: title, ChatRoomOperator.getInstance().getRoomId(), ""+masterId);
					}
				}
				else if(pos == 5){//设置/取消
					UserActionManager.getInstance().setNotifyOption(isHeadSet?"0":"1");
				}
				// Dialog 3 is removed after any choice, so the next opening builds the list again
				// with the current isMasterRoom and isHeadSet.
				removeDialog(3);
			}
		});
		operateDialogBiulder.setCancelButton(R.string.cancel,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				removeDialog(3);
			}
		});
		operateDialog = operateDialogBiulder.create();
		// Before showing, the bottom UI is reset: icons restored, loading view, menu bar and
		// keyboard hidden, and buttonState set.
		operateImage.setImageDrawable(ThemeResources.getInstance()
				.getDrawable2(4));
		
		if(loadingView != null) loadingView.setVisibility(View.GONE);

		if (hasGift) {
			optionButtonImage.setImageDrawable(ThemeResources.getInstance()
					.getDrawable2(7));
		} else {
			optionButtonImage.setImageResource(R.drawable.chat_gift_bg);
		}

		if (chatMenuBar != null && chatMenuBar.getVisibility() == View.VISIBLE)
			chatMenuBar.setVisibility(View.GONE);
		hideKeyboard();
		showBottomBar();

		buttonState = ButtonState.exp_button_down_hide;
		operateDialog.show();
		return operateDialog;
	}

	/**
	 * The back button leaves the room by its room id and closes the screen, while the other opens
	 * the host's space and also closes it.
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
						dialog.dismiss();
						UserInfo u=new UserInfo();
						u.setId(masterId);
						PageNavigator.openSpacePage(u);
						finish();
					}
				});

		Dialog dialog = builder.create();
		dialog.show();
		// Not cancelable, so the user must press one of the two buttons.
		dialog.setCancelable(false);

		return dialog;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		// backPressed is read and cleared on every key-up, so a back key-up with no recorded press
		// goes to super.
		boolean valdown=backPressed;
		backPressed=false;
		if (keyCode == KeyEvent.KEYCODE_BACK&&valdown) {
			// When the app banner is open, back closes it through its back icon and brings the
			// keyboard back instead of leaving.
			if (appBanner != null && msgMultiBackIcon != null
					&& appBanner.getVisibility() == View.VISIBLE) {
				showKeyboard(keyboardLayout);
				msgMultiBackIcon.performClick();
			}else if(!editMode){
				// Looping sound keeps playing only while an audio message is playing.
				if (!ChatRoomOperator.getInstance().isAudioMessagePlaying()) {
					SoundPlayer2.stopLoopPlay();
				}
				SoundPlayer2.stopSoundEffect();
				finish();
			}
		} else {
			// In edit mode, back is still consumed (result stays true) and does nothing; for other
			// keys, exceptions from super are ignored and give false.
			result = false;
			try{
				result = super.onKeyUp(keyCode, event);
			}catch(Exception e){}
		}
		return result;
	}

	private void refreshUserInfo(int result) {
		// Does nothing when the host's user info is not cached.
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

	@Override
	public void onClick(View v) {
		// Most buttons are ignored in edit mode; the dialog rec view and its close button always
		// respond.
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
			onRecViewClicked();
			break;
		case R.id.dialog_close_img:
			closeRecDialog();
			break;
		case R.id.img_rank:
			if (!editMode) {
				openRankPage();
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
			ProfileManager.getInstance().queryVip(masterId);
			toggleOptionPanel();
		} else {
			openMasterSpace();
		}
	}

	/**
	 * A missing cached nickname is sent as an empty string.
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

	/**
	 * A relation change toggles the option panel; a head-photo upload with result 1 refreshes the
	 * host header; other events are ignored.
	 */
	class PhotoUpdateObserver implements ReportManager.ReportObserver, ProfileManager.ActionListener2 {

		@Override
		public void onBlockChanged(int result, int userId, byte type) {

		}

		@Override
		public void onRelationChanged(int result, int userId, byte type) {
			toggleOptionPanel();
		}

		@Override
		public void onInfoReceived(String info) {
		}

		@Override
		public void onPhotoAdded(int result, boolean isHead, String photoId) {
			if (result != 1) {
			} else if(isHead){
				refreshUserInfo(result);
			}
		}

		@Override
		public void onHistoryLoaded() {
		}

		@Override
		public void onPhotoDeleted(int result, int photoId) {
		}

		@Override
		public void onReportResult(int result, String info) {
		}

		@Override
		public void onRankPhotoUpdated(int result, String photoId,
				String rankNumber) {
		}

		@Override
		public void onProfileUpdated(int result) {
		}

		@Override
		public void onPhotoUploaded(String newSmallPath, String newBigPath) {
		}

		@Override
		public void onGiftSent(int result) {
		}

	}

	/**
	 * Answers the queryVip from handleMasterClick by redrawing the VIP icon, whatever the result
	 * is.
	 */
	class GiftListener implements ProfileManager.VipListener {

		@Override
		public void onVipInquired(int result, int userId) {
			updateVipIcon();
		}

		@Override
		public void onVipListLoaded(int result, ProtocolVipInfoList.VipItem[] viplist) {
		}

	}

	/**
	 * For bundles 1 and 2, result 1 opens the named page and any other result resets sound and
	 * closes the screen; bundle 3 closes the screen unless result is 1.
	 */
	class DialogCallback implements DialogBuilder.DialogNotificationChatroomCallback {

		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			DebugLog.log("--DialogNotificationChatroomCallback--");
			switch (nBundID) {
			case 1:
				if(nResult==1){
					PageNavigator.openPageById("vip");
				}else{
					SoundPlayer2.resetSoundPlayer();
					WndChatRoom.this.finish();
				}
				break;
			case 2:
				if(nResult==1){
					PageNavigator.openPageById("ub");
				}else{
					SoundPlayer2.resetSoundPlayer();
					WndChatRoom.this.finish();
				}
				break;
			case 3:
				if(nResult!=1) {
					SoundPlayer2.resetSoundPlayer();
					WndChatRoom.this.finish();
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

	/**
	 * Gives the chatroom views the current roomMode as their index.
	 */
	class ChatStateProvider implements ChatroomBaseView.CurIndexCallback {

		@Override
		public int getCurrentIndex() {
			return roomMode;
		}
	}

	/**
	 * showOperateDialog sets exp_button_down_hide when it opens the options dialog.
	 */
	public enum ButtonState {
		exp_button_down_visible, exp_button_down_hide, opt_button_down_visible, opt_button_down_hide, normal, close;
	}

	Runnable hideRunnable;
	ButtonState buttonState;
	Handler uiHandler;
	View.OnClickListener backClickListener;
	public boolean isExpOpen;
	public boolean talk;
	/**
	 * Message text of the exit confirmation dialog.
	 */
	private String exitMessage;
	ImageView operateImage;
	KeyboardLayout keyboardLayout;
	private View loadingView;
	private RadioGroup tabGroup;
	private RelativeLayout appBanner;
	ImageView msgMultiBackIcon;
	private boolean firstLoad = true;
	boolean hasNewMessage;
	/**
	 * While true, most taps in onClick and the back key do nothing.
	 */
	private boolean editMode;

}
