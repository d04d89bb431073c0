/*
 * Drives a chat room screen whose active tab is held in roomMode: mode 0 uses chatListView for
 * client chat, guests and input state, mode 1 uses profileView, and mode 2 uses chatMsgList for
 * the comment list. Room, comment and social callbacks arrive through the overridden hooks and the
 * inner observer classes, and most of them refresh only the view that belongs to the current mode,
 * so events for other tabs are dropped rather than queued. masterId keys every lookup of room
 * info, user info, sharing and reporting. The banner helpers build or rebind a single reusable
 * view for the latest master voice message or client message, and the dialog callbacks turn yes/no
 * answers into navigation, sending or leaving the room.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.UserInfo;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatRoomTabProfileView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomBaseView;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomCommentView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.DisplayUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import java.util.ArrayList;

/**
 * Receives clicks, list item clicks, sender-name clicks from the message adapter and client chat
 * view events, on top of the room callbacks handled by the base class.
 */
public class WndChatRoom extends WndChatRoomBase implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ChatRoomMessageAdapter.MessageNameClickListener, ClientChatView.ClientViewListener {
	
	private static final int DEFAULT_ANIM_DURATION = 100;
	ImageView titleIcon;
	private ImageView guestApplyIcon;
	private ImageView optionButtonImage;
	private ImageView appShowImage;
	private ClientChatView chatListView;
	ChatroomCommentView chatMsgList;
	private ChatRoomTabProfileView profileView;
	private ImageView topIconImage;
	private View guestHintView;
	private LinearLayout clientAppMsgLayout;
	private RelativeLayout appBanner;
	/**
	 * Room owner's user id, used as the key for ChatroomManager room info, SocialManager user
	 * info, sharing and reports; 0 until assigned.
	 */
	public int masterId = 0;
	private AnimationDrawable animB;
	/**
	 * Indexed with bubbleIndex modulo their length, so bubbleIndex may grow freely, but both
	 * arrays must be assigned and non-empty before showMasterAppMsg runs or the modulo throws.
	 */
	private int[] bubbleBackgrounds;
	private int[] msgTypeIconRes;
	private int bubbleIndex;
	/**
	 * When guest status is lost while this is true, onGuestStateChanged calls endEditState before
	 * switching input mode.
	 */
	private boolean editMode;
	/**
	 * Active tab: 0 client chat, 1 profile, 2 comment list; ChatStateProvider hands this value to
	 * the shared chat room views.
	 */
	public int roomMode;
	LightAppInfo lightAppInfo;
	/**
	 * Passed to playMsgAnimation when a new master message (masterAppMsgType) or client message
	 * (clientAppMsgType) arrives in mode 0.
	 */
	private int masterAppMsgType;
	private int clientAppMsgType;
	/**
	 * Built once by showClientAppMsg and then rebound for every later message instead of being
	 * inflated again.
	 */
	private View clientMsgView;
	private View masterAppView;
	private ImageView masterAppImage;
	private TextView masterAppMsg;
	private TextView masterAppMsgContent;
	/**
	 * Bound by the show*Button helpers: backClickListener to the love button,
	 * hideKeyboardClickListener to the popularity button, editProfileClickListener to edit
	 * profile, expandClickListener to upload head, menuClickListener to message-to and
	 * appClickListener to the light-app button.
	 */
	View.OnClickListener backClickListener;
	View.OnClickListener hideKeyboardClickListener;
	View.OnClickListener menuClickListener;
	View.OnClickListener editProfileClickListener;
	View.OnClickListener expandClickListener;
	View.OnClickListener appClickListener;
	
	/**
	 * Opens the sender's space page, but only for messages of type 0; other types ignore the
	 * click.
	 */
	class ChatMsgSenderClickListener implements View.OnClickListener {

		private UMessage message = null;

		ChatMsgSenderClickListener(UMessage chatroomMsg) {
			message = chatroomMsg;
		}

		@Override
		public void onClick(View v) {
			if (message.getType() == 0) {
				// The sender's userId must be a numeric string, otherwise parseInt throws
				// NumberFormatException.
				int nId = Integer.parseInt(message.getSender().userId);
				// Builds just enough of a UserInfo (id, nickname, avatar) from the message sender
				// for the space page to open without a lookup.
				UserInfo info = new UserInfo();
				info.setId(nId);
				info.setNickname(message.getSender().nickname);
				info.setAvatorUrl(message.getSender().avatarId);
				PageNavigator.openSpacePage(info);
			}
		}
	}
	
	/**
	 * Of the comment events only onListLoaded acts, and only while the comment tab (mode 2) is
	 * showing.
	 */
	private class MessageLoadListener implements CommentManager.CommentObserver {

		@Override
		public void onTopResult(int result, String errinfo, String contentId, String newTop) {
		}

		@Override
		public void onContentUpdated(String uucid, ActivityInfo2 info) {
		}

		@Override
		public void onDeleteResult(int result, String einfo, String uucid) {
		}

		@Override
		public void onListLoaded(boolean isMore) {
			if (roomMode == 2)
				chatMsgList.refreshEvents(roomMode);
		}

		@Override
		public void onReportResult(int result, String einfo, String msgId) {
		}

		@Override
		public void onBestResult(int result, String einfo, String uucid, String best) {
		}
	}

	/**
	 * Room info results refresh online counts in mode 0; message results fill the profile section
	 * in mode 1, and only once profileView exists.
	 */
	private class AdminStateListener implements ChatroomManager.ChatroomObserver {

		@Override
		public void onInfoResult(int result, int masterId) {
			if (roomMode == 0)
				chatListView.refreshOnlineCounts(roomMode);
		}

		@Override
		public void onMessagesResult(int result, int userId) {
			if (roomMode == 1 && profileView != null)
				profileView.loadProfileSection(result, 164);
		}
	}
	
	/**
	 * A relation change toggles the option panel; a successful (result 1) head photo upload
	 * refreshes user info; the other events are ignored.
	 */
	class PhotoUpdateObserver implements ReportManager.ReportObserver, UserActionManager.ActionObserver {

		@Override
		public void onBlockChanged(int result, int userId, byte type) {}

		@Override
		public void onRelationChanged(int result, int userId, byte type) {
			toggleOptionPanel();
		}

		@Override
		public void onPhotoAdded(int result, boolean isHead, String photoId) {
			if (result == 1 && isHead)
				refreshUserInfo(result);
		}

		@Override
		public void onPhotoDeleted(int result, int photoId) {}

		@Override
		public void onRankPhotoUpdated(int result, String photoId, String rankNumber) {}

		@Override
		public void onGiftSent(int result) {}

		@Override
		public void onProfileUpdated(int result) {}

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
	 * nBundID selects the prompt: 1 opens the "vip" page and 2 the "ub" page on yes (nResult 1),
	 * while 3 only acts on no; every no answer resets the shared sound player before finishing the
	 * activity. Unknown ids do nothing.
	 */
	class RechargeDialogCallback implements DialogCallback {
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			DebugLog.log("--DialogNotificationChatroomCallback--");
			switch (nBundID) {
			case 1:
				if(nResult == 1) {
					PageNavigator.openPageById("vip");
				} else {
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			case 2:
				if(nResult == 1) {
					PageNavigator.openPageById("ub");
				} else {
					SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			case 3:
				if(nResult != 1) {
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
	
	class EnterRoomClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			enterRoom();
		}
	}
	
	/**
	 * On confirmation the pending message is sent first and the light app is closed afterwards.
	 */
	class ApplyDialogCallback implements DialogCallback {
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			if (nResult == 1) {
				sendCurrentMessage();
				ChatRoomOperator.getInstance().closeLightApp();
			}
		}
		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem,
				int nBundID) {
		}
	}
	
	class ChatStateProvider implements ChatroomBaseView.CurIndexCallback {

		@Override
		public int getCurrentIndex() {
			return roomMode;
		}
	}
	
	/**
	 * Plays the gift effect only when the operator reports the room as top.
	 */
	private void refreshMasterState() {
		if (ChatRoomOperator.getInstance().queryRoomTop())
			playGiftEffect();
	}
	
	/**
	 * Icon follows isMasterLoved, so calling this again after a relation change refreshes it.
	 */
	private void showLovedButton() {
		optionButtonImage.setVisibility(View.VISIBLE);
		Boolean bLoved = isMasterLoved();
		optionButtonImage.setImageResource(bLoved.booleanValue() ? R.drawable.chatroom_loved_icon : R.drawable.chatroom_addlove_icon);
		optionButtonImage.setOnClickListener(backClickListener);
	}
	
	private void showEditProfileButton() {
		optionButtonImage.setVisibility(View.VISIBLE);
		optionButtonImage.setImageResource(R.drawable.chatroom_editprofile_icon);
		optionButtonImage.setOnClickListener(editProfileClickListener);
	}
	
	private void showUploadHeadButton() {
		appShowImage.setVisibility(View.VISIBLE);
		appShowImage.setImageResource(R.drawable.chatroom_uploadhead_icon);
		appShowImage.setOnClickListener(expandClickListener);
	}
	
	private void showPopularityButton() {
		optionButtonImage.setVisibility(View.VISIBLE);
		optionButtonImage.setImageResource(R.drawable.chatroom_pull_popularity);
		optionButtonImage.setOnClickListener(hideKeyboardClickListener);
	}
	
	private void showMsgToButton() {
		appShowImage.setVisibility(View.VISIBLE);
		appShowImage.setImageResource(R.drawable.chatroom_msgto_icon);
		appShowImage.setOnClickListener(menuClickListener);
	}
	
	private void showAppLightButton() {
		appShowImage.setVisibility(View.VISIBLE);
		appShowImage.setImageResource(R.drawable.chatroom_applight_icon);
		appShowImage.setOnClickListener(appClickListener);
	}
	
	// relation 1 or 3 means the current user loves the master
	private boolean isMasterLoved() {
		// Returns false when the master's user info has not been cached in SocialManager yet.
		UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
		Boolean bLoved = user != null && (user.getRelation() == 3 || user.getRelation() == 1);
		return bLoved;
	}
	
	/**
	 * Does nothing until room info for masterId is loaded. Items 0 and 1 are always share and
	 * report; in the master's room, the master's own message adds items 2 add-active, 3
	 * add-content and 4 delete, while another sender's message adds only item 2 delete.
	 */
	private void showMsgOptionsDialog(UMessage msg) {
		ChatroomManager.RoomInfo info = ChatroomManager.getInstance().getRoomInfo(masterId);
		if (info != null) {
			// Compares the room owner's id as a string with the sender's userId string to tell
			// whether the master wrote this message.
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
			// Share data is prepared before the dialog is shown, so it is ready by the time item 0
			// is picked; 3 and the room title are passed through as-is.
			ShareUrlManager.getInstance().prepareShare(masterId, 3, info.title, msg.getMsgId(), msg.getUucid());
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
							if (StringUtil.isNumeric(info.photoId)) {
								uinfo1.setBphotoId(Integer.parseInt(info.photoId));
							}
						}
						// The message type is sent as its decimal string along with the resource
						// and thumbnail URLs.
						shareMessage(masterId, msg.getMsgId(), "" + msg.getType(), msg.getResUrl(),
								msg.getUucid(), msg.getThumbnailUrl());
					} else if (item == 1) {
						// Room info is read again at pick time; if it has gone missing, a load is
						// requested instead of a report, and the user has to pick report again.
						ChatroomManager.RoomInfo info1 = ChatroomManager.getInstance().getRoomInfo(masterId);
						if (info1 == null) {
							ChatroomManager.getInstance().loadRoomInfo(masterId);
						} else {
							ReportManager.ReportProfile prof = new ReportManager.ReportProfile();
							prof.oid = "" + masterId;
							if (info1 != null) {
								prof.name = info1.description;
							}
							// The report is filed with category 14 and the room description as the
							// profile name.
							ReportManager.getInstance().reportMessage(14, prof, msg);
						}
					} else if (item == 2) {
						// Item 2 only deletes when it means delete, that is for another sender's
						// message in the master's room; the recall runs only after the yes/no
						// dialog is confirmed.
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
						// Item 3 passes the message id to CommentManager so the message is added
						// as content.
						CommentManager.getInstance().addContent(msg.getMsgId());
					} else if (item == 4) {
						// Item 4 exists only for the master's own messages and recalls after a
						// confirmed yes/no dialog.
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
		// -1 is Activity.RESULT_OK; the editing state is marked DONE before the recorded voice and
		// picture paths from the recorder are sent together.
		if (resultCode == -1 && requestCode == recordRequestCode) {
			ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DONE);
			String recPath = data.getStringExtra("recPath");
			String picPath = data.getStringExtra("picPath");
			ChatRoomOperator.getInstance().sendVoicePicMessage(picPath, recPath);
		}
	}
	
	/**
	 * Master messages only update the UI while the chat tab (mode 0) is active.
	 */
	@Override
	public void onNewMasterMessage() {
		if (roomMode == 0) {
			super.onNewMasterMessage();
			refreshMaster();
			playMsgAnimation(masterAppMsgType);
		}
	}
	
	/**
	 * Returns null while the app banner is GONE. The first call builds the item view with the true
	 * flag and strips its background, padding and name label; later calls rebind the same view
	 * with false. The layout is cleared and the view added again so only the latest message is
	 * shown, and the inner cr_client_msg_view is returned.
	 */
	private View showClientAppMsg(UMessage chatroomMsg) {
		View view = null;
		if (appBanner.getVisibility() != View.GONE) {
			if (clientMsgView == null) {
				clientMsgView = ChatRoomMessageAdapter.buildItemView(chatroomMsg, null, true, null, masterId, this);
				RelativeLayout mainView = (RelativeLayout) clientMsgView.findViewById(R.id.chatroom_client_list_item);
				mainView.setBackgroundColor(0);
				mainView.setPadding(0, 0, 0, 0);
				clientMsgView.findViewById(R.id.msgName).setVisibility(View.GONE);
			} else {
				clientMsgView = ChatRoomMessageAdapter.buildItemView(chatroomMsg, clientMsgView, false, null, masterId, this);
			}
			clientAppMsgLayout.removeAllViews();
			clientAppMsgLayout.addView(clientMsgView);
			view = clientMsgView.findViewById(R.id.cr_client_msg_view);
		}
		return view;
	}
	
	/**
	 * Returns the master banner view only for messages of msgType 3, which are shown as voice
	 * bubbles with the sender's avatar; any other message, null, or a GONE banner gives null. The
	 * banner's child views are looked up lazily and cached in fields.
	 */
	private View showMasterAppMsg(UMessage chatroomMsg) {
		View view1;
		if (appBanner.getVisibility() == View.GONE) {
			view1 = null;
		} else {
			if (masterAppImage == null)
				masterAppImage = (ImageView) findViewById(R.id.master_app_image);
			if (masterAppMsg == null)
				masterAppMsg = (TextView) findViewById(R.id.master_app_msg);
			if (masterAppMsgContent == null)
				masterAppMsgContent = (TextView) findViewById(R.id.master_app_msgContent);
			if (chatroomMsg != null && chatroomMsg.getMsgType() == 3) {
				ViewGroup.LayoutParams lp = masterAppMsg.getLayoutParams();
				lp.width = DisplayUtil.dip2px(this, 50.0F);
				masterAppMsg.setText("");
				masterAppMsg.setVisibility(View.VISIBLE);
				masterAppImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(masterAppImage,
						ImageLoader.buildUrl(101, "" + chatroomMsg.getSender().avatarId),
						R.drawable.def_headicon, null, 1, 0);
				// Tapping the avatar switches to tab 1, the profile tab.
				masterAppImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switchTab(1);
					}
				});
				masterAppMsg.setBackgroundResource(bubbleBackgrounds[bubbleIndex % bubbleBackgrounds.length]);
				masterAppMsg.setPadding(DisplayUtil.dip2px(this, 15.0F), 0, 0, 0);
				String voiceId = chatroomMsg.getResUrl();
				// Starts downloading the voice resource as soon as the bubble is bound, before any
				// tap.
				AudioDownloadManager.getInstance().downloadVoice(voiceId);
				Drawable drawable = getResources().getDrawable(msgTypeIconRes[bubbleIndex % msgTypeIconRes.length]);
				masterAppMsg.setText("");
				ViewGroup.LayoutParams lp2 = masterAppMsg.getLayoutParams();
				int time = 0;
				try {
					// The content string holds the duration in seconds; non-numeric content leaves
					// time at 0.
					if (StringUtil.isNumeric(chatroomMsg.getContent()))
						time = Integer.parseInt(chatroomMsg.getContent());
				} catch (Exception e1) {
				}
				// bubble width grows with the voice length in seconds
				int outTime;
				// Worked widths: 0 s gives 30 dp, 1 s is fixed at 42 dp, 10 s gives 90 dp, 20 s
				// gives 150 dp, and 30 s gives (30-20)+150 = 160 dp, so growth slows to 1 dp per
				// second past 20.
				if (time <= 20) {
					if (time == 1)
						outTime = 42;
					else
						outTime = time * 6 + 30;
				} else {
					outTime = (time - 20) * 1 + 120 + 30;
				}
				lp2.width = DisplayUtil.dip2px(this, outTime);
				masterAppMsg.setLayoutParams(lp2);
				masterAppMsg.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				// Shows the seconds count followed by a double quote character.
				masterAppMsgContent.setText(chatroomMsg.getContent() + "\"");
				// When this voice is already playing, for example after a rebind, the static icon
				// is swapped for the voice animation; the swap is skipped if an animation is
				// already attached, and a running one is stopped before it starts again.
				if (voiceId.equals(SoundPlayer2.getPlayingId())) {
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
				// Taps toggle playback: if this voice is playing it is stopped and the static icon
				// restored, otherwise playVoiceMessage starts it.
				masterAppMsg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (voiceId.equals(SoundPlayer2.getPlayingId())) {
							ChatRoomOperator.getInstance().stopPlayAudioMessage();
							if (animB != null && animB.isRunning())
								animB.stop();
							Drawable drawable = getResources()
									.getDrawable(msgTypeIconRes[bubbleIndex % msgTypeIconRes.length]);
							masterAppMsg.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
						} else {
							playVoiceMessage(chatroomMsg);
						}
					}
				});
				if (masterAppView == null)
					masterAppView = findViewById(R.id.app_master_view);
				view1 = masterAppView;
			} else {
				view1 = null;
			}
		}
		return view1;
	}
	
	/**
	 * Only the chat tab shows system messages; the log line handles a null message.
	 */
	@Override
	public void showSysMsg(UMessage newSysMsg) {
		if (roomMode == 0) {
			super.showSysMsg(newSysMsg);
			DebugLog.log(new StringBuilder().append("LogicChatroom_showSysMsg text=")
					.append(newSysMsg != null ? newSysMsg.getContent() : null).toString());
			chatListView.setTopViewerMsg(newSysMsg);
		}
	}
	
	/**
	 * The base class handles the message in every mode, but the list refresh and animation happen
	 * only in mode 0.
	 */
	@Override
	public void onNewClientMessage() {
		super.onNewClientMessage();
		if (roomMode == 0) {
			chatListView.refreshMessages(roomMode);
			playMsgAnimation(clientAppMsgType);
		}
	}
	
	@Override
	public void onKickedOut(String errMsg) {
		DebugLog.log("--LogicChatroom_beKickouted--");
		leaveRoom();
	}
	
	@Override
	public void onRoomStateChanged() {
	}
	
	@Override
	public void onEffectReceived(boolean isAction, String text) {
		if (isAction)
			playEffect(text);
		else
			playGiftAnim(text);
	}
	
	@Override
	public void onEditStateChanged() {
		if (roomMode == 0)
			updateEditState(ChatRoomOperator.getInstance().getCurEditState());
	}
	
	@Override
	public void onGuestStateChanged(boolean isGuest) {
		// The cached guestFlag ("1" or "0") is updated in every mode so room info matches even
		// while another tab is active.
		ChatroomManager.RoomInfo info = ChatroomManager.getInstance().getRoomInfo(masterId);
		if (info != null) {
			if (isGuest)
				info.guestFlag = "1";
			else
				info.guestFlag = "0";
		}
		if (roomMode == 0) {
			super.onGuestStateChanged(isGuest);
			// Hides any pending guest hint, resets the apply icon from the theme, and then drops
			// the reference so the hint is handled only once.
			if (guestHintView != null) {
				guestHintView.setVisibility(View.GONE);
				guestApplyIcon.setImageDrawable(ThemeResources.getInstance().getDrawable(7));
			}
			// Guests get input mode 2; non-guests leave edit state if they were editing and get
			// input mode 1.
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
	public void onActionResult(int result) {
		if (roomMode != 0 || result != 1) {
		}
	}
	
	@Override
	public void onInputStarted() {
		if (roomMode == 0)
			showInputState();
	}
	
	@Override
	public void onInputFinished() {
		if (roomMode == 0) {
			hideInputState();
			showGuide();
		}
	}
	
	@Override
	public void onUploadProgress(int percent) {
	}
	
	@Override
	public void onPrevMessagesLoaded(int result, boolean isMaster) {
		// The refresh indicator on the matching list is stopped whatever the result; content
		// refreshes only on success (result 1).
		if (roomMode == 0) {
			if (isMaster)
				messageList.onRefreshComplete();
			else
				chatListView.onRefreshComplete();
			if (result == 1) {
				if (isMaster)
					refreshMaster();
				else
					chatListView.refreshMessages(roomMode);
			}
		}
	}
	
	@Override
	public void onListenerKicked(int result, int kickedUserId, String errMsg) {
		if (roomMode == 0 && result == 1)
			chatListView.refreshGuests(roomMode);
	}
	
	@Override
	public void onGuestQuit(int result) {
		// After a successful quit, the guest tip is scheduled once: message 0 is posted to
		// uiHandler after one second until AppPrefs records that the tip was shown.
		if (roomMode == 0 && result == 1) {
			chatListView.refreshGuests(roomMode);
			refreshGuestState();
			if (!AppPrefs.isGuestTipShown())
				uiHandler.sendEmptyMessageDelayed(0, 1000L);
		}
	}
	
	@Override
	public void onGuestInviteResult(int result, String guestId, boolean isInvite, String errinfo) {
		if (roomMode == 0) {
			super.onGuestInviteResult(result, guestId, isInvite, errinfo);
			if (result == 1) {
				chatListView.refreshGuests(roomMode);
				refreshGuestState();
			}
		}
	}
	
	@Override
	public void onViewerCountChanged(int result) {
		if (roomMode == 0 && result == 1)
			chatListView.refreshOnlineCounts(roomMode);
	}
	
	/**
	 * Upload progress bars are tagged with their file path; moving the tag to the new path keeps
	 * later progress lookups working after a rename.
	 */
	@Override
	public void onUploadFileRenamed(String oldFileFullPath, String newFileFullPath) {
		ProgressBar pBar = (ProgressBar) messageList.findViewWithTag(oldFileFullPath);
		if (pBar != null)
			pBar.setTag(newFileFullPath);
	}
	
	@Override
	public void onUploadFileProgress(int percent, String fileFullPath) {
		// Looks up the bar by its path tag; progress for a file with no visible bar is ignored.
		ProgressBar pBar = (ProgressBar) messageList.findViewWithTag(fileFullPath);
		if (pBar != null)
			pBar.setProgress(percent);
	}
}
