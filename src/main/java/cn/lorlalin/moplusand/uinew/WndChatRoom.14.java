/*
 * Holds the chat room window's inner listeners, observers and row holders, which turn manager
 * callbacks, dialog answers and taps into calls on the outer window. The roomMode field decides
 * which list or profile view a comment or chatroom callback refreshes. A toolbar tap first hides
 * the soft keyboard, the menu layer and the panel, then runs the action chosen by the tapped
 * view's Integer tag. The option button, the expression panel, buttonState, keyboardHeight and
 * showPanelRunnable work together so that at most one of the option and expression panels is left
 * showing. The lightAppInfo, appText1 and activityDefId fields track the room's light app between
 * the toolbar and the two app dialogs.
 */
package cn.lorlalin.moplusand.uinew;

import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;

import cn.lorlalin.moplusand.core.Logger;
import cn.lorlalin.moplusand.core.ServerConfig;
import cn.lorlalin.moplusand.core.model.UserInfo;
import cn.lorlalin.moplusand.core.protocol.JumpProtocol;
import cn.lorlalin.moplusand.core.protocol.VipListProtocol;
import cn.lorlalin.moplusand.core.protocol.data.CommentData;
import cn.lorlalin.moplusand.core.protocol.data.UserProfile;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.AudioPlayer;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ChatRoomSession;
import cn.lorlalin.moplusand.logic.ExpressionManager;
import cn.lorlalin.moplusand.logic.MediaStateManager;
import cn.lorlalin.moplusand.logic.ProfileManager;
import cn.lorlalin.moplusand.logic.RelationManager;
import cn.lorlalin.moplusand.logic.UserInfoManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.adapter.ExpressionAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomBaseView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.dialog.DialogBuilder;
import cn.lorlalin.moplusand.uinew.dialog.DialogObserver;

/**
 * Acts as its own click, item-click, message-name and client-view listener; the inner classes
 * below carry the rest of the callbacks and reach the window through WndChatRoom.this.
 */
public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener, AdapterView.OnItemClickListener,
		ChatRoomMessageAdapter.MessageNameClickListener, ClientChatView.ClientViewListener {
	private static final int DEFAULT_ANIM_DURATION = 100;

	/**
	 * Records what the last panel button press did; the option button listener sets only
	 * opt_button_down_visible and opt_button_down_hide.
	 */
	public enum ButtonState {
		exp_button_down_visible,
		exp_button_down_hide,
		opt_button_down_visible,
		opt_button_down_hide,
		normal,
		close,
	}

	/**
	 * Null means the room has no light app, so toolbar tag 21 creates one at once instead of
	 * asking to recreate; the close dialog with bundle 2 sets it back to null.
	 */
	LightAppInfo lightAppInfo;
	/**
	 * Reset to false when the close dialog with bundle 1 is confirmed.
	 */
	private boolean appCreating;
	private String appText1;
	private String activityDefId;

	/**
	 * Caches the views of one client-side message row so the adapter can rebind them without new
	 * lookups; crMsg is the message the row currently shows.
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
	 * Caches the views of one master-side message row, which adds video preview, send status and
	 * download progress views to the client row's set; crMsg is the bound message.
	 */
	public final class MasterViewHolder {

		View layout;

		TextView msgText;
		TextView msgContent;

		ImageView image;
		ImageView imagePall;

		TextView videoLength;
		TextView videoSize;
		RelativeLayout videoPbView;

		ImageView headerImage;
		ImageView headerImagePall;

		RelativeLayout imgBackView;


		RelativeLayout multiLayout;
		TextView multiTitle;
		ImageView multiPicture;
		TextView multiText;
		ImageView multiPlay;
		RelativeLayout multiPictureLayout;
		TextView multiMore;
		RelativeLayout multiView;

		RelativeLayout msgVideo;
		RelativeLayout msgVideoPreview;

		UMessage crMsg;

		TextView msgStatus;
		ProgressBar msgStatusProgress;
		ProgressBar downProcessBar;
		ImageView downClose;
		ImageView playBtnImg;
		ImageView videoPreviewImg;
		ImageView videoPreviewPall;
		TextView msgTime;
	}

	ButtonState buttonState;
	private EditText inputEdit;

	private ImageView optionButtonImage;
	ImageView expButtonImage;
	private EditText currentInput;
	private View optionPanel;
	/**
	 * Only the value -2 makes the option button post showPanelRunnable at once.
	 */
	private int keyboardHeight;
	private ChatStateProvider stateProvider;
	private View footerView;

	ObjectAnimator inAnimator;
	ObjectAnimator outAnimator;

	public int masterId = 0;
	/**
	 * Selects the view that callbacks refresh: 0 reloads chatListView on master info, 1 forwards
	 * user info to profileView, 2 reloads chatMsgList after comments load.
	 */
	public int roomMode;
	int pendingCount;
	Handler handler = new Handler();
	/**
	 * Set by the option button listener each time it opens the panel, so it holds the latest
	 * request to show the option panel.
	 */
	Runnable showPanelRunnable;

	/**
	 * Passed to the yes/no dialog that toolbar tag 21 shows when a light app already exists.
	 */
	RecreateAppDialogObserver recreateAppObserver;
	View.OnClickListener menuClickListener;
	View.OnClickListener optionClickListener;
	AbsListView.OnScrollListener scrollListener;

	/**
	 * Of all the comment callbacks, only the one for loaded comments does anything here.
	 */
	private class MessageLoadListener implements CommentManager.CommentObserver {
		@Override
		public void onSetTop(int result, String errinfo, String contentId, String newTop) {
		}

		@Override
		public void onCommentInfo(String uucid, CommentData info) {
		}

		@Override
		public void onCommentResult(int result, String einfo, String uucid) {
		}

		@Override
		public void onCommentsLoaded(boolean isMore) {
			// The list reloads only in mode 2, and it reloads the same way whether or not isMore
			// is set.
			if (WndChatRoom.this.roomMode == 2) {
				WndChatRoom.this.chatMsgList.reload(WndChatRoom.this.roomMode);
			}
		}

		@Override
		public void onMessageResult(int result, String einfo, String msgId) {
		}

		@Override
		public void onBestChanged(int result, String einfo, String uucid, String best) {
		}
	}

	private class AdminStateListener implements ChatroomManager.ChatroomObserver {

		@Override
		public void onMasterInfoResult(int result, int masterId) {
			// Both arguments are ignored; any master info result reloads the chat list when the
			// room is in mode 0.
			if (WndChatRoom.this.roomMode == 0) {
				WndChatRoom.this.chatListView.reload(WndChatRoom.this.roomMode);
			}
		}

		@Override
		public void onUserInfoResult(int result, int userId) {
			// Skipped when no profile view exists, so a result that arrives before that view is
			// built is dropped.
			if (WndChatRoom.this.roomMode == 1 && WndChatRoom.this.profileView != null) {
				WndChatRoom.this.profileView.onRequestResult(result, 164);
			}
		}
	}

	/**
	 * Reacts only to relation updates and to successful head photo uploads; every other relation
	 * and profile callback is empty.
	 */
	class UserStateListener implements RelationManager.RelationObserver, ProfileManager.ProfileObserver {
		@Override
		public void onRelationQueried(int result, int userId, byte type) {
		}

		@Override
		public void onRelationUpdated(int result, int userId, byte type) {
			WndChatRoom.this.updateFollowState();
		}

		@Override
		public void onPhotoUploaded(int result, boolean isHead, String photoId) {
			// Only a result of 1 for a head photo is passed on; other photo uploads are ignored.
			if (result == 1 && isHead) {
				WndChatRoom.this.onHeadPhotoUploaded(result);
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
		public void onHeadPathChanged(String newSmallPath, String newBigPath) {
		}

		@Override
		public void onInfo(String info) {
		}

		@Override
		public void onChanged() {
		}

		@Override
		public void onResult(int result, String info) {
		}
	}

	class VipStateListener implements ProfileManager.VipObserver {
		@Override
		public void onVipChanged(int result, int userId) {
			WndChatRoom.this.updateVipIcon();
		}

		@Override
		public void onVipListLoaded(int result, VipListProtocol.VipItem[] viplist) {
		}
	}

	/**
	 * Bundle 1 opens the vip recharge page and bundle 2 the ub recharge page when the answer is 1;
	 * any other answer leaves the session and closes the window. Bundle 3 closes only when the
	 * answer is not 1.
	 */
	class NotificationDialogObserver implements DialogObserver {
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			Logger.log("--DialogNotificationChatroomCallback--");
			switch (nBundID) {
			case 1:
				if (nResult == 1) {
					PageNavigator.openRechargePage("vip");
					break;
				}
				// The chat room session is left before finish so the window does not close while
				// still in the room.
				ChatRoomSession.leave();
				WndChatRoom.this.finish();
				break;
			case 2:
				if (nResult == 1) {
					PageNavigator.openRechargePage("ub");
					break;
				}
				ChatRoomSession.leave();
				WndChatRoom.this.finish();
				break;
			case 3:
				if (nResult != 1) {
					ChatRoomSession.leave();
					WndChatRoom.this.finish();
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

	class ToolbarClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The keyboard is hidden before the switch, so every action, including the ones that
			// open another page, starts with it closed.
			InputMethodManager imm = (InputMethodManager) WndChatRoom.this.inputEdit.getContext()
					.getSystemService("input_method");
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(WndChatRoom.this.inputEdit.getApplicationWindowToken(), 0);
			}
			// Each toolbar button must carry an Integer tag; without one the unboxing or the cast
			// throws before any action runs.
			int tag = (Integer) view.getTag();
			WndChatRoom.this.hideMenuLayer();
			WndChatRoom.this.onPanelHidden();
			switch (tag) {
			case 1:
				WndChatRoom.this.openCamera(false, false);
				break;
			case 2:
				WndChatRoom.this.openAlbum(false, false);
				break;
			case 3:
				WndChatRoom.this.startRecord();
				break;
			case 4:
				// Below API level 9 dialog 10 is shown and video capture is not opened.
				if (Build.VERSION.SDK_INT < 9) {
					WndChatRoom.this.showDialog(10);
					break;
				}
				// The edit status DOING is sent before the capture page opens.
				ChatRoomOperator.getInstance().sendEditStatus(MessageOperator.EditState_t.DOING);
				PageNavigator.openVideoCapture(WndChatRoom.this.recordStartCode);
				break;
			case 5:
				// Entering is skipped in the master's own room.
				if (!WndChatRoom.this.isMasterRoom()) {
					WndChatRoom.this.enterRoom();
				}
				break;
			case 7:
				PageNavigator.openReportPage("" + WndChatRoom.this.masterId);
				break;
			case 10: {
				ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getInfo(WndChatRoom.this.masterId);
				// With no cached info this tap only requests it and changes nothing, so the user
				// has to tap again after the info arrives.
				if (info == null) {
					ChatroomManager.getInstance().requestInfo(WndChatRoom.this.masterId);
					break;
				}
				boolean isapply;
				// An applyState of "1" counts as already applied, and the call below sends the
				// opposite: "1" gives setApply(false), while null or any other value gives
				// setApply(true).
				if (info != null && info.applyState != null && info.applyState.equals("1")) {
					isapply = true;
				} else {
					isapply = false;
				}
				UserActionManager.getInstance().setApply(!isapply);
				WndChatRoom.this.updateApplyButton(view);
				break;
			}
			case 11:
				UserActionManager.getInstance().resign();
				break;
			case 20: {
				JumpProtocol.JumpInfo jump = new JumpProtocol.JumpInfo();
				jump.page_id = "web";
				HashMap<String, String> args = new HashMap<>();
				args.put("title",
						WndChatRoom.this.getString(cn.lorlalin.moplusand.uinew.R.string.fire_red_paper));
				String crId = ChatRoomOperator.getInstance().getRoomId();
				// masterId fills both targetid and sponsor; with masterId 42 and room id r1 this
				// gives targetid=42&crid=r1&sponsor=42.
				String params = "targetid=" + WndChatRoom.this.masterId + "&crid=" + crId + "&sponsor="
						+ WndChatRoom.this.masterId;
				String url = ServerConfig.RED_PAPER_URL;
				// The query is joined with "?" when the configured URL has none yet, otherwise
				// with "&", so an existing query string is kept.
				args.put("url", url.indexOf("?") == -1 ? url + "?" + params : url + "&" + params);
				jump.arguments = args;
				PageNavigator.jump(jump);
				break;
			}
			case 21: {
				if (WndChatRoom.this.lightAppInfo == null) {
					WndChatRoom.this.createLightApp();
					break;
				}
				// The existing app's title fills the confirmation text; a confirmed answer goes to
				// RecreateAppDialogObserver.
				String msg = String.format(WndChatRoom.this.getString(cn.lorlalin.moplusand.uinew.R.string.app_light_re_create_same),
						WndChatRoom.this.lightAppInfo.title);
				DialogBuilder.showYesNoDialog(WndChatRoom.this, WndChatRoom.this.recreateAppObserver,
						cn.lorlalin.moplusand.uinew.R.string.hint, msg, cn.lorlalin.moplusand.uinew.R.string.ok,
						cn.lorlalin.moplusand.uinew.R.string.cancel, 0, null);
				break;
			}
			case 31: {
				UserInfo user = UserInfoManager.getInstance().getUser(WndChatRoom.this.masterId);
				// Without a cached user for the master the tap does nothing.
				if (user != null) {
					PageNavigator.openUserProfile(UserProfile.createFromUserInfo(user), "");
				}
				break;
			}
			case 32: {
				ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getInfo(WndChatRoom.this.masterId);
				String name;
				if (info != null) {
					name = info.nickname;
				} else {
					name = "";
				}
				// With no chatroom info both the name and the picture argument fall back to an
				// empty string; with info the avatar URL is used and avatarId is not.
				String avatarId = info != null ? info.avatarId : "";
				PageNavigator.openShare(24, name, info != null ? info.avatarUrl : avatarId,
						ChatRoomOperator.getInstance().getRoomId(), "" + WndChatRoom.this.masterId);
				break;
			}
			case 33:
				// Leaves in three steps: tells the server via UserActionManager, ends the local
				// session, then closes the window.
				UserActionManager.getInstance().leaveRoom("" + ChatRoomOperator.getInstance().getRoomId());
				ChatRoomSession.leave();
				WndChatRoom.this.finish();
				break;
			default:
				break;
			}
		}
	}

	class OptionButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Audio playback stops in master and guest rooms before the panel toggles.
			if (WndChatRoom.this.isMasterRoom() || WndChatRoom.this.isGuestRoom()) {
				AudioPlayer.getInstance().stop();
			}
			// While media is busy, dialog 4 is shown and neither the panel nor buttonState
			// changes.
			if (MediaStateManager.getInstance().isBusy()) {
				WndChatRoom.this.showDialog(4);
			} else {
				WndChatRoom.this.hideInputMethod();
				// A visibility of 8 is View.GONE, so the panel counts as showing whenever it
				// exists and is not gone.
				if (WndChatRoom.this.optionPanel != null && WndChatRoom.this.optionPanel.getVisibility() != 8) {
					// panel is showing: hide it
					if (WndChatRoom.this.isMasterRoom() || WndChatRoom.this.isGuestRoom()) {
						WndChatRoom.this.optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable(7));
					}
					if (WndChatRoom.this.optionPanel == null) {
						WndChatRoom.this.initOptionPanel();
					}
					if (WndChatRoom.this.optionPanel != null) {
						WndChatRoom.this.optionPanel.setVisibility(8);
					}
					// The expression panel is hidden too, and only in that case onPanelHidden
					// runs, so closing the option panel leaves neither panel open.
					if (WndChatRoom.this.expressionPanel != null && WndChatRoom.this.expressionPanel.getVisibility() == 0) {
						WndChatRoom.this.expressionPanel.setVisibility(8);
						WndChatRoom.this.onPanelHidden();
					}
					WndChatRoom.this.buttonState = ButtonState.opt_button_down_hide;
					// After both panels close, input mode 3 is set and the input bar is restored.
					WndChatRoom.this.updateInputMode(3);
					WndChatRoom.this.restoreInputBar();
				} else {
					WndChatRoom.this.optionButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable(6));
					WndChatRoom.this.expButtonImage.setImageDrawable(ThemeResources.getInstance().getDrawable(4));
					WndChatRoom.this.buttonState = ButtonState.opt_button_down_visible;
					// The panel is built on first use, and it is shown only if still gone when the
					// runnable runs; it then hides the expression panel so the two never show
					// together.
					WndChatRoom.this.showPanelRunnable = new Runnable() {
						@Override
						public void run() {
							if (WndChatRoom.this.optionPanel == null) {
								WndChatRoom.this.initOptionPanel();
							}
							if (WndChatRoom.this.optionPanel.getVisibility() == 8) {
								WndChatRoom.this.optionPanel.setVisibility(0);
								if (WndChatRoom.this.expressionPanel != null && WndChatRoom.this.expressionPanel.getVisibility() == 0) {
									WndChatRoom.this.expressionPanel.setVisibility(8);
								}
								WndChatRoom.this.onPanelShown();
								WndChatRoom.this.showGuide();
							}
						}
					};
					// For any other keyboardHeight this listener does not post the runnable; it
					// stays only in showPanelRunnable.
					if (WndChatRoom.this.keyboardHeight == -2) {
						WndChatRoom.this.handler.post(WndChatRoom.this.showPanelRunnable);
					}
				}
			}
		}
	}

	/**
	 * Enters the room on every tap, with none of the master-room check that toolbar tag 5 makes.
	 */
	class BottomClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			WndChatRoom.this.enterRoom();
		}
	}

	class CloseAppDialogObserver implements DialogObserver {
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			// Only a confirmed answer acts. Bundle 1 closes the app web view but keeps
			// lightAppInfo, while bundle 2 also discards the app data, clears it in
			// ChatRoomOperator and hides the footer.
			if (nResult == 1) {
				if (nBundID == 1) {
					WndChatRoom.this.appCreating = false;
					WndChatRoom.this.closeAppWeb();
					WndChatRoom.this.refreshAppBanner(false);
					if (WndChatRoom.this.appWebView != null) {
						// Loading about:blank replaces the page still held by the web view after
						// it closes.
						WndChatRoom.this.appWebView.loadUrl("about:blank");
					}
				} else if (nBundID == 2) {
					WndChatRoom.this.lightAppInfo = null;
					WndChatRoom.this.appText1 = "";
					WndChatRoom.this.activityDefId = "";
					ChatRoomOperator.getInstance().clearLightApp();
					WndChatRoom.this.footerView.setVisibility(8);
					WndChatRoom.this.closeAppWeb();
					WndChatRoom.this.refreshAppBanner(false);
					if (WndChatRoom.this.appWebView != null) {
						WndChatRoom.this.appWebView.loadUrl("about:blank");
					}
				}
			}
		}

		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
		}
	}

	class RecreateAppDialogObserver implements DialogObserver {
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			// On confirmation the new app is created first, then ChatRoomOperator's current light
			// app is cleared.
			if (nResult == 1) {
				WndChatRoom.this.createLightApp();
				ChatRoomOperator.getInstance().clearLightApp();
			}
		}

		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
		}
	}

	/**
	 * A null item text is the delete key, an empty text is ignored, and any other text is inserted
	 * at the cursor.
	 */
	class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String str = ((ExpressionAdapter) parent.getAdapter()).getItemText(position);
			if (str == null) {
				// delete key: remove a trailing expression code, else the last character
				String text = WndChatRoom.this.currentInput.getText().toString();
				String dest = null;
				if (text != null && !text.equals("")) {
					// When the text ends with ']' or ')', the last matching '[' or '(' marks a
					// candidate code. For "hi[smile]" start is 2 and emoj is "[smile]"; if that is
					// a known expression the result is "hi", otherwise one character is dropped,
					// giving "hi[smile".
					if (text.lastIndexOf("]") == text.length() - 1 || text.lastIndexOf(")") == text.length() - 1) {
						String open = text.lastIndexOf("]") == text.length() - 1 ? "[" : "(";
						String emoj = null;
						int start = text.lastIndexOf(open);
						if (start >= 0) {
							emoj = text.substring(start, text.length());
						}
						if (ExpressionManager.getInstance().isExpression(emoj)) {
							dest = text.substring(0, start);
						}
					}
					if (dest == null) {
						dest = text.substring(0, text.length() - 1);
					}
					WndChatRoom.this.currentInput.setText(dest);
					Editable etext = WndChatRoom.this.currentInput.getText();
					// setText does not keep the old cursor place, so the cursor is moved to the
					// end of the new text.
					Selection.setSelection(etext, etext.length());
				}
			} else if (!"".equals(str)) {
				int index = WndChatRoom.this.currentInput.getSelectionStart();
				Editable etext = WndChatRoom.this.currentInput.getText();
				// An insert is made only for a cursor strictly inside the text; a cursor at the
				// end or a selection start of -1 makes the text append.
				if (index >= 0 && index < etext.length()) {
					etext.insert(index, str);
				} else {
					etext.append(str);
				}
			}
		}
	}

	/**
	 * Lets the chatroom views read the window's current roomMode when they ask for it.
	 */
	class ChatStateProvider implements ChatroomBaseView.ModeProvider {
		@Override
		public int getMode() {
			return WndChatRoom.this.roomMode;
		}
	}
}
