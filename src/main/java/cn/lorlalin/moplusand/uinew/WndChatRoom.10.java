/*
 * Chat room screen logic: it reacts to callbacks from the chat room, comment and light-app
 * managers, and chooses what to show from roomMode (0, 1 or 2) and from masterId compared with the
 * operator's owner id. It redraws the owner's online indicator, the header background and the
 * distance line from cached ChatroomInfo and SocialManager user data. A first-use guide reads
 * AppPrefs flags, records the control the user just tapped, then pulses the first step not yet
 * done through the shared PulseAnimator. Tapping a sender's name adds an @-mention to the input
 * and keeps its link data in linkTypes, and expandPanel animates the message body height.
 */
package cn.lorlalin.moplusand.uinew;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.UserInfo;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.DisplayUtil;
import cn.lorlalin.moplusand.image.PulseAnimator;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatRoomTabProfileView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Receives clicks, list item clicks, message name clicks and viewer-list callbacks directly, so
 * most behaviour arrives through the overridden callbacks below rather than through calls made
 * inside this class.
 */
public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener,
		AdapterView.OnItemClickListener,ChatRoomMessageAdapter.MessageNameClickListener,ClientChatView.ClientViewListener {
	/**
	 * Milliseconds, since it is passed to ObjectAnimator.setDuration in expandPanel.
	 */
	private final static int DEFAULT_ANIM_DURATION = 100;
	

	private RadioGroup tabGroup;
	private RelativeLayout bottomBar;
	private ImageView optionButtonImage;
	ImageView emojiIcon;

	
	private MyRelativeLayout bodyContainer;
	private KeyboardLayout keyboardLayout2;
	private ImageView bottomIcon;

	private PullToRefreshListView2 messageList;
	private View loadingView;
	

	Handler uiHandler;

	public boolean isExpOpen;
	public boolean enableAutoScroll;
	private ImageView backgroundImage;
	private RelativeLayout appBanner;
	ImageView appIcon;
	boolean isAnimating;
	ObjectAnimator outAnimator;
	ObjectAnimator inAnimator;
	private int bubbleIndex;
	/**
	 * Default header images for roomMode 0, indexed by bubbleIndex % length; entry 0 is also used
	 * when the user info is missing.
	 */
	private int[] bgColors;
	Runnable hideRunnable;
	TextView joinCountText;
	private ImageView appShowImage;
	private ImageView chatIconLeft;
	private ImageView chatIconRight;
	int pendingCount;
	private RelativeLayout bottomBar2;
	private ChatRoomTabProfileView profileView;
	private MasterAdapter masterAdapter;
	private ClientChatView chatListView;
	private Button sendButton;
	private  boolean firstLoad=true;
	private TextView distanceText;


	/**
	 * Mention link data keyed by the numeric sender userId; onNameClick fills it.
	 */
	SparseArray<UMessage.LinkType_t> linkTypes = new SparseArray<UMessage.LinkType_t>();

	/**
	 * Owner of the room being shown; compared with ChatRoomOperator.getOwnerId() and used as the
	 * key for cached room and user info.
	 */
	public int masterId = 0;

	ImageView proTaskIcon;

	LightAppInfo lightAppInfo;
	private boolean appCreating;

	AnimationDrawable animDrawable;
	private ImageView closeBtn;
	private EditText inputEdit;
	boolean hasNewMessage;
	/**
	 * The voice step of the owner guide only pulses sendButton while this is 2; onNameClick sets
	 * it through updateInputMode(1).
	 */
	private int inputMode;
	public int roomMode;

	View.OnClickListener clickListener;
	AbsListView.OnScrollListener scrollListener;
	View.OnTouchListener touchListener;
	
	/**
	 * For dialog ids 1 and 2, a result of 1 opens the "vip" or "ub" page and any other result
	 * resets the sound player and closes the screen; for id 3, any result other than 1 closes it.
	 * Other ids do nothing.
	 */
	class ChatroomDialogCallback implements DialogCallback {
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
			case 3: {
				if (nResult != 1) {
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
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
	 * Every callback is empty, so rank results cause no change on this screen.
	 */
	class FansRankObserver implements FansRankManager.RankListener{

		@Override
		public void onSetResult(int result) {

		}

		@Override
		public void onCancelResult(int result) {
			
		}

		@Override
		public void onDailyTotal(int masterId, int fansId, int dailyFlowers,
				int dailyDiamands, int totalFlowers) {
		}
		
	}



	/**
	 * Only onListLoaded acts: in roomMode 2 it refreshes the event list whatever bSuc says; the
	 * other callbacks are no-ops.
	 */
	private class MessageLoadListener implements CommentManager.CommentObserver{

		@Override
		public void onListLoaded(boolean bSuc) {
			if (roomMode == 2)
			{
				chatMsgList.refreshEvents(roomMode);
			}
			
		}

		@Override
		public void onTopResult(int result, String errinfo, String ssTopActID,
				String ssTopPK) {
		}


		@Override
		public void onDeleteResult(int result, String errinfo,
				String contentUUCID) {
		}

		@Override
		public void onReportResult(int result, String errinfo,
				String contentUUCID) {
		}

		@Override
		public void onContentUpdated(String sessionId, ActivityInfo2 content) {
		}

		@Override
		public void onEventResult(int nResult, String einfo, String uucid,
				String hottest) {
		}

	}

	/**
	 * Room info refreshes online counts only in roomMode 0; message results load the profile
	 * section only in roomMode 1 and only once profileView exists.
	 */
	private class AdminStateListener implements ChatroomManager.ChatroomObserver{
		
		@Override
		public void onInfoResult(int ret, int ownerId) {
			if (roomMode == 0)
			{
				chatListView.refreshOnlineCounts(roomMode);
			}
		}
		
		@Override
		public void onMessagesResult(int ret, int adminId) {
			
			if (roomMode == 1 && profileView != null)
			{
				profileView.loadProfileSection(ret, 164);
			}

		}
	}

	/**
	 * Only roomMode 0 reacts; master and guest rooms also redraw the master area before the
	 * message list.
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
	 * Branch order matters: the owner check runs first whatever roomMode is, then mode 0, then
	 * mode 1. In the first two branches a missing cached info leaves closeBtn unchanged. With
	 * info.show set, the animated online drawable is shown; otherwise the owner branch falls back
	 * to the static online icon when the user's online flag is 1, and mode 0 just clears the
	 * image.
	 */
	private void updateOnlineIcon() {
		if(masterId==ChatRoomOperator.getInstance().getOwnerId()){
			ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
			if (info != null) {
				boolean isOnline = info.show;
				if (isOnline) {
					Drawable drawble = getResources().getDrawable(R.anim.chatroom_list_online);
					animDrawable = (AnimationDrawable)drawble;
					closeBtn.setImageDrawable(animDrawable);
					// The animation is started from a pre-draw callback, so it runs once the view
					// is about to draw; returning true lets that frame draw.
					closeBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						
						@Override
						public boolean onPreDraw() {
							animDrawable.start();
							return true;
						}
					});
				}else {
					// Stops an animation left running from an earlier show state before the icon
					// is replaced.
					if (animDrawable!=null&&animDrawable.isRunning()) {
						animDrawable.stop();
					}
					UserInfo userifo = SocialManager.getInstance().getUserInfo(masterId);
					if (userifo!=null&&userifo.getOnline() == 1) {
						closeBtn.setImageResource(R.drawable.list_icon_online);
					}else
					closeBtn.setImageDrawable(null);
				}
			}
			
		}else if(roomMode==0){
			ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
			if (info != null) {
				boolean isOnline = info.show;
				if (isOnline) {
					Drawable drawble = getResources().getDrawable(R.anim.chatroom_list_online);
					animDrawable = (AnimationDrawable)drawble;
					closeBtn.setImageDrawable(animDrawable);
					closeBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						
						@Override
						public boolean onPreDraw() {
							animDrawable.start();
							return true;
						}
					});
				}else {
					closeBtn.setImageDrawable(null);
				}
			}
		}else if(roomMode==1){
			UserInfo userifo = SocialManager.getInstance().getUserInfo(masterId);
			if (userifo!=null&&userifo.getOnline() == 1) {
				closeBtn.setImageResource(R.drawable.list_icon_online);
			}else
			closeBtn.setImageDrawable(null);
		}
		
	}

	/**
	 * With user info, roomMode other than 0 loads the user's original and avatar URLs with
	 * defaultimg as the default; mode 0 picks a default by gender (1 gives index 0, any other
	 * value gives 1) on theme 0, or uses the theme drawable on any other theme. Without user info,
	 * only defaults are shown.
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
					backgroundImage.setImageDrawable(ThemeResources.getInstance().getDrawable2(11));
				}
				
			}
		} else {
			DebugLog.log("header url == empty");
			if (roomMode != 0) {
				int defRes = R.drawable.defaultimg;
				ImageLoader.getInstance().displayImage(backgroundImage, null,
						defRes, null, 0,0);
			} else {
				backgroundImage.setImageResource(bgColors[0]);
			}
			// Passes null on purpose, so the avatar area is reset along with the header.
			loadUserAvatar((UserInfo)null);
		}
	}

	@Override
	public void onRoomAction(int event, String errorInfo) {
		super.onRoomAction(event, errorInfo);
	
    }

	/**
	 * Re-evaluates the guide without marking any step as done.
	 */
	private void showGuide() {

		showGuideFor(null);
	}

	/**
	 * 显示新手引导界面
	 */
	private void showGuideFor(View downView) {
		// Nothing happens unless the content flag is set. The current pulse is stopped first, so
		// at most one control pulses. The tapped view is then recorded as done, and the first
		// unfinished step in the chain is chosen. Example: in a master room with voice and
		// popularity done but app not, roomMode 1 selects the app step, yet nothing pulses because
		// that step needs roomMode 0, and the steps after it are not reached.
		if (AppLogicManager.getInstance().isContentFlag()) {
			PulseAnimator.getInstance().stop();
			if (isMasterRoom()) {// 房主引导

				if (downView != null) {
					if (downView == sendButton) {
						AppPrefs.setChatroomVoiceClicked(true);
					} else if (downView == chatIconLeft) {
						AppPrefs.setChatroomPullPopularityClicked(true);
					} else if (downView == appShowImage) {
						AppPrefs.setChatroomAppClicked(true);
					} else if (downView == chatIconRight) {
						AppPrefs.setChatroomGiftClicked(true);
					} else if (downView == chatListView.getRightArrawView()) {
						// The online step counts as done only if the arrow was the view actually
						// pulsing, so a casual tap on it does not skip the step.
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
				if (!AppPrefs.isChatroomVoiceClicked()) {
					if (inputMode == 2) {
						PulseAnimator.getInstance().start(sendButton);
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

					// Pulses the arrow only when at least one listener is counted. Otherwise this
					// same branch moves on to rank, and then to profile, without marking the
					// online step done.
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
					if (chatListView != null
							&& chatListView.isViewerListShown()) {
						// Uses the second row of the viewer list; if that row is not there yet,
						// the check is retried by posting message 0 after 1000 ms.
						View view = chatListView.getClientViewerListView()
								.getChildAt(1);
						if (view != null) {
							View guestView = view.findViewById(R.id.op4);
							if (guestView != null) {
								chatListView.setOperatorVisibility(view,
										View.VISIBLE);
								PulseAnimator.getInstance().start(guestView);
								uiHandler.sendEmptyMessage(1);
							}
						} else {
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
					// Every owner step is done, so the pulse stays off.
					PulseAnimator.getInstance().stop();
				}

			} else {// 观众引导

				// Viewer guide order: love, app, gift, rank, guest, profile.
				if (downView != null) {
					if (downView == chatIconLeft) {
						AppPrefs.setChatroomLoveClicked(true);
					} else if (downView == appShowImage) {
						AppPrefs.setChatroomAppClicked(true);
					} else if (downView == chatIconRight) {
						AppPrefs.setChatroomGiftClicked(true);
					} else if (downView == bottomIcon) {
						AppPrefs.setChatroomRankClicked(true);
						// In a room that is neither master nor guest, tapping the rank icon opens
						// the options button and returns before the next step is chosen.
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
				// The love step is also skipped once isGuideDone() is true, even when its flag is
				// unset.
				if (!AppPrefs.isChatroomLoveClicked()&&!isGuideDone()) {
					PulseAnimator.getInstance().start(chatIconLeft);
				} else if (!AppPrefs.isChatroomAppClicked()) {
					if(roomMode==0)
						PulseAnimator.getInstance().start(appShowImage);
				} else if (!AppPrefs.isChatroomGiftClicked()) {
					PulseAnimator.getInstance().start(chatIconRight);
				} else if (!AppPrefs.isChatroomRankClicked()) {
					PulseAnimator.getInstance().start(bottomIcon);
				} else if (!AppPrefs.isChatroomGuestClicked()) {
					// The guest step looks for its target inside loadingView, so it pulses nothing
					// until that view is set and contains menuitem2_layout.
					if (!isMasterRoom() && !isGuestRoom() && loadingView != null) {
						RelativeLayout layout3 = (RelativeLayout) loadingView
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
	

	  @Override
	  protected void onResumeFinished() {
	  super.onResumeFinished();
	  // Theme drawables and colours are applied again after each resume, after the base class
	  // finishes, so a theme change made while the screen was away takes effect.
	  findViewById(R.id.input_bar).setBackgroundDrawable(ThemeResources.getInstance().getDrawable2(0));
	  sendButton.setBackgroundDrawable(ThemeResources.getInstance().getDrawable2(19));
	  sendButton.setTextColor(ThemeResources.getInstance().getColor2(20));
	  }
	
	/**
	 * appCreating is cleared only once the operator holds app info; the banner is refreshed in its
	 * shown state either way.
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

	@Override
	public void onLightAppClosed() {
		if (roomMode == 0) {
			String msg = String.format(getString(R.string.app_light_be_master_closed));
			showToast(msg);
			// A banner that is on screen also switches the notice view to its closed state.
			if (appBanner.getVisibility() == View.VISIBLE) {
				noticeView.setState(0);
				noticeView.showState(2, null);
			}
			// While an app is being created, the banner is kept in viewer rooms; master rooms
			// always hide it.
			if (!appCreating || (isMasterRoom()))
				refreshAppBanner(false);
		}
	}

	private void stopGuestAnim() {
		// Theme 0 skips this, and ensureFlowerView may create the flower view just so it can be
		// stopped.
		if(ThemeManager.getInstance().getCurrentThemeId()!=0)
		ensureFlowerView().stopAnimation();
	}
	
	private void stopAudioPlayer() {
	// Both conditions must hold: a non-default theme and an existing flower view.
	if(ThemeManager.getInstance().getCurrentThemeId()!=0)
		if (getFlowerView() != null) {
			getFlowerView().stopPlaying();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long itemId) {
	    
	}
	
	@Override
	public void onViewerListTouched() {
		// Closes the input panel, brings the bottom bar back and resets the buttons, in that
		// order, when the viewer list is touched.
		hideInputPanel();
		showBottomBarIfNeeded();
		resetButtons();
	}
	
	@Override
	public void onNameClick(UMessage chatroomMsg) {
		hideMenuLayer();
		// Stops the list from pinning to the bottom, so opening the keyboard does not scroll away
		// from the tapped message.
		messageList.setStackFromBottom(false);
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		resetButtons();
		updateInputMode(1);
		openInputMethod();

		inputEdit.append("@" + chatroomMsg.getSender().nickname + " ");
		
		UMessage.LinkType_t tp = new UMessage.LinkType_t();
		tp.type = 0;
		// Taken after the append, so pos is the caret after the trailing space; with an empty
		// field and nickname "Ann", "@Ann " gives pos 5.
		tp.pos = inputEdit.getSelectionStart();
		String text = "@" + chatroomMsg.getSender().nickname;
		tp.text = text;
		String msgText = "" + chatroomMsg.getSender().userId;
		tp.link = msgText;
		// Integer.parseInt throws on a non-numeric userId. A second mention of the same sender
		// replaces the earlier entry, because SparseArray.append falls back to put for a key that
		// already exists.
		linkTypes.append(Integer.parseInt(chatroomMsg.getSender().userId), tp);
	}
	@Override
	public void onAudioStart() {
		// Redraws the master list so its rows show the audio state that has just started.
		masterAdapter.notifyDataSetChanged();
	}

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
		shareChatroom();
	}
	
	@Override
	public void updateArrowView(View view, boolean isExpand) {
		// The expanded state also switches auto scroll on.
		isExpOpen = isExpand;
		enableAutoScroll = isExpand;
		if(isExpand){
			// The pending page ids are swapped for each direction and must be set before
			// onPageVisible reads them; resetNavigator then clears them afterwards.
			PageNavigator.pendingPageId = "cr";
			PageNavigator.pendingPageTitle = "cr_viewer";
			
			bottomIcon.setVisibility(View.GONE);
			// The keyboard layout is hidden while the viewer list is expanded and shown again when
			// it collapses.
			if(keyboardLayout2!=null&&keyboardLayout2.getVisibility()==View.VISIBLE)
				keyboardLayout2.setVisibility(View.GONE);
			showBottomBar();
			hideInputPanel();
			
			showGuideFor(view);
		}else{
			PageNavigator.pendingPageId = "cr_viewer";
			PageNavigator.pendingPageTitle = "cr";
			bottomIcon.setVisibility(View.VISIBLE);	
			// When the list collapses, silencing is applied again, because the input controls
			// become reachable once more.
			if(ChatRoomOperator.getInstance().isSilenced()){
				applySilencedState();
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

	private void updateDistanceText(UserInfo buddyinfo) {
		// The view is looked up once, on first use.
		if (distanceText==null) {
			distanceText = (TextView) findViewById(R.id.distext);
		}
		String dis_loc = "";
		
		if (buddyinfo!= null) {
			// A distance equal to the distance_null text is skipped; otherwise the text becomes
			// the distance label, the value and "km".
			if (buddyinfo.getDistance() != null && !buddyinfo.getDistance().equals(getResources().getString(R.string.distance_null))) {
				dis_loc += getResources().getString(R.string.distance)+buddyinfo.getDistance()+"km";
			}
			// 获取位置 
			if (buddyinfo.getLocation() != null && buddyinfo.getLocation().length() != 0) {
				if (!buddyinfo.getLocation().equals(getResources().getString(R.string.distance_null))) {
					// The location is joined with " | " only if a distance is already there;
					// distance "3.2" and location "X" give the label, then "3.2km | X".
					if (dis_loc.equals("")) {
						dis_loc += buddyinfo.getLocation();
					} else {
						dis_loc += " | ";
						dis_loc += buddyinfo.getLocation();
					}
				}
				
			}
			// Only set when buddyinfo is not null; a null buddyinfo keeps the old text but removes
			// the logo, because dis_loc is still empty.
			distanceText.setText(dis_loc);
			
		}
		
		if (dis_loc.equals("")) {
			distanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			distanceText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dis_logo), null, null, null);
		}
		
		// The line is only visible in roomMode 1.
		if(roomMode == 1)
			distanceText.setVisibility(View.VISIBLE);
		else
			distanceText.setVisibility(View.GONE);
				
	}
	
	private void expandPanel() {
		// The isAnimating flag makes a call do nothing while an earlier expansion is still
		// running.
		if (!isAnimating) {
			// nineoldandroids drives the "height" property through bodyContainer's setHeight,
			// growing it to 180 dp over DEFAULT_ANIM_DURATION.
			ObjectAnimator oa = ObjectAnimator.ofInt(bodyContainer, "height", new int[]{DisplayUtil.dipToPx(this,180.0F)});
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
					// hasNewMessage is set once the panel has finished expanding.
					hasNewMessage = true;
				}
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			oa.start();
		}
	}
	
	
	
}
