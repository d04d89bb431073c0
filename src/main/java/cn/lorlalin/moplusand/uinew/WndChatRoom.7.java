/*
 * Part of the chat room activity: it builds the option menu according to whether the user is the
 * master, a guest or another viewer, and it handles the follow-up steps for photo upload, sharing
 * and the light-app panel. initOptionMenu fills one option panel once, and the helpers
 * setCallMasterItem and setGuestApplyItem later change its slots through the same loadingView
 * reference. openAppLightPanel sets the appCreating flag, which updateAppLightState reads to
 * switch the footer and keyboard views. roomMode decides where an uploaded photo goes, and
 * masterId feeds the cache lookup, the share calls and the light-app URL parameters.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.LogUtil;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.BonusLogic;
import cn.lorlalin.moplusand.logic.ChatRoomLogic;
import cn.lorlalin.moplusand.logic.MasterPhotoLogic;
import cn.lorlalin.moplusand.logic.RoomDataLogic;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.SoundLogic;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener, AdapterView.OnItemClickListener,
		ChatRoomMessageAdapter.MessageNameClickListener, ClientChatView.ClientViewListener
{
	ImageView iconView;
	ImageView appIcon;
	TextView joinCountText;
	View moreView;
	TextView descText;
	TextView msgMultiTitle;
	int pendingCount;
	private ClientChatView chatListView;
	private View loadingView;
	private KeyboardLayout keyboardLayout2;
	private ImageButton appEntryButton;
	private View footerView;
	private RelativeLayout appBanner;
	/**
	 * Stays null in this part of the class.
	 */
	RoomDataLogic.RoomData roomData = null;
	/**
	 * Used as the cached-info key, as the target and sponsor in the light-app URL, and as the
	 * subject of the share calls.
	 */
	public int masterId = 0;
	ButtonState buttonState;
	Runnable pendingRunnable;
	/**
	 * A value of 0 means chat mode: uploaded photos go into the chat and the keyboard layout may
	 * be shown; other values send photos to the master's album instead.
	 */
	public int roomMode;
	WndChatRoom.GridItemClickListener itemClickListener;
	LightAppInfo lightAppInfo;
	/**
	 * Set to true by openAppLightPanel before it calls updateAppLightState, which changes no views
	 * while this flag is false.
	 */
	private boolean appCreating;


	/**
	 * Registered for rank, level and fan-value results, but every callback body is empty, so those
	 * results are dropped.
	 */
	class FansRankObserver implements BonusLogic.RankListener {

		@Override
		public void onRankResult(int result) {
		}

		@Override
		public void onLevelResult(int result) {
		}

		@Override
		public void onFansValueResult(int masterId, int fansId, int result, int daily, int total) {
		}
	}


	/**
	 * Handles yes/no dialogs keyed by nBundID. A result of 1 means yes, and any other result
	 * resets the sound player and closes the room.
	 */
	class DialogCallback implements DialogHelper.DialogInterfaceCallback{
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			LogUtil.log("--DialogNotificationChatroomCallback--");
			switch (nBundID) {
			// For example, nBundID 1 with result 1 opens the "vip" page and the room stays open,
			// while result 0 resets sound and finishes the activity.
			case 1:
				if (nResult == 1) {   //进入vip中心
					PageNavigator.openPageById("vip");
				} else {
					SoundLogic.resetSoundPlayer();
					finish();
				}
				break;
			case 2:
				if (nResult == 1) {
					PageNavigator.openPageById("ub");
				} else {
					SoundLogic.resetSoundPlayer();
					finish();
				}
				break;
			// On a yes, case 3 does nothing, so the user simply stays in the room; an unknown
			// nBundID also does nothing.
			case 3:
				if (nResult == 1) {
					
				} else {
					SoundLogic.resetSoundPlayer();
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
	 * 初始化系统选项菜单
	 */
	private void initOptionMenu() {

		// The null check means the panel is built only on the first call, and later calls leave it
		// as first built. All nine slot layouts are first hidden and share one
		// ToolbarClickListener instance; only the slots a role needs are made visible again.
		if(loadingView == null){

			loadingView = findViewById(R.id.chatview_chatoption_viewstub);
			loadingView.setVisibility(View.GONE);
			ToolbarClickListener mOptionClick = new ToolbarClickListener();
			RelativeLayout layout0 = (RelativeLayout) loadingView.findViewById(R.id.menuitem0_layout);
			layout0.setVisibility(View.GONE);
			layout0.setOnClickListener(mOptionClick);

			RelativeLayout layout1 = (RelativeLayout) loadingView.findViewById(R.id.menuitem1_layout);
			layout1.setVisibility(View.GONE);
			layout1.setOnClickListener(mOptionClick);

			RelativeLayout layout2 = (RelativeLayout) loadingView.findViewById(R.id.menuitem2_layout);
			layout2.setVisibility(View.GONE);
			layout2.setOnClickListener(mOptionClick);

			RelativeLayout layout3 = (RelativeLayout) loadingView.findViewById(R.id.menuitem3_layout);
			layout3.setVisibility(View.GONE);
			layout3.setOnClickListener(mOptionClick);

			RelativeLayout layout4 = (RelativeLayout) loadingView.findViewById(R.id.menuitem4_layout);
			layout4.setVisibility(View.GONE);
			layout4.setOnClickListener(mOptionClick);

			RelativeLayout layout5 = (RelativeLayout) loadingView.findViewById(R.id.menuitem5_layout);
			layout5.setVisibility(View.GONE);
			layout5.setOnClickListener(mOptionClick);

			RelativeLayout layout6 = (RelativeLayout) loadingView.findViewById(R.id.menuitem6_layout);
			layout6.setVisibility(View.GONE);
			layout6.setOnClickListener(mOptionClick);

			RelativeLayout layout7 = (RelativeLayout) loadingView.findViewById(R.id.menuitem7_layout);
			layout7.setVisibility(View.GONE);
			layout7.setOnClickListener(mOptionClick);

			RelativeLayout layout8 = (RelativeLayout) loadingView.findViewById(R.id.menuitem8_layout);
			layout8.setVisibility(View.GONE);
			layout8.setOnClickListener(mOptionClick);


			View secondView = findViewById(R.id.op_menu_bottom_view);
			secondView.setVisibility(View.VISIBLE);

			// Master and guest share slots 0 to 3: choose photo, take photo, record video and
			// notify fans, tagged 1, 2, 4 and 3. Slots 5 to 7 differ by role.
			if (this.isMasterRoom() || this.isGuestRoom()) { //主播或嘉宾
				layout0.setVisibility(View.VISIBLE);
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				

				layout8.setVisibility(View.INVISIBLE);
				TextView tv0 = (TextView) loadingView.findViewById(R.id.menutitle0);
				tv0.setVisibility(View.VISIBLE);
				tv0.setText(R.string.choise_photo);
				TextView tv1 = (TextView) loadingView.findViewById(R.id.menutitle1);
				tv1.setVisibility(View.VISIBLE);
				tv1.setText(R.string.take_photo);
				TextView tv2 = (TextView) loadingView.findViewById(R.id.menutitle2);
				tv2.setVisibility(View.VISIBLE);
				tv2.setText(R.string.recorder_video);
				TextView tv3 = (TextView) loadingView.findViewById(R.id.menutitle3);
				tv3.setVisibility(View.VISIBLE);
				tv3.setText(R.string.notification_fans);
				

				ImageView mText = (ImageView) loadingView.findViewById(R.id.menuitem0);
				mText.setImageResource(R.drawable.photo_btn_normal);
				ImageView mPhoto = (ImageView) loadingView.findViewById(R.id.menuitem1);
				mPhoto.setImageResource(R.drawable.camera_btn_normal);
				ImageView mVideo = (ImageView) loadingView.findViewById(R.id.menuitem2);
				mVideo.setImageResource(R.drawable.video_btn_normal);
				ImageView notisFans = (ImageView) loadingView.findViewById(R.id.menuitem3);
				notisFans.setImageResource(R.drawable.notificationfans);

				// set tag
				layout0.setTag(Integer.valueOf(1));
				layout1.setTag(Integer.valueOf(2));
				layout2.setTag(Integer.valueOf(4));
				layout3.setTag(Integer.valueOf(3));

				// The master gets red paper (20), light app (21) and edit theme (7) in slots 5 to
				// 7. A guest gets call master (11), send gift (5) and red paper (20) in the same
				// slots.
				if(this.isMasterRoom()){
					TextView tv4 = (TextView) loadingView.findViewById(R.id.menutitle5);
					tv4.setVisibility(View.VISIBLE);
					tv4.setText(R.string.fire_red_paper);
					ImageView mMoneyBtn = (ImageView) loadingView.findViewById(R.id.menuitem5);
					mMoneyBtn.setImageResource(R.drawable.menu_red_paper);
					mMoneyBtn.setVisibility(View.VISIBLE);
					layout5.setTag(Integer.valueOf(20));
					layout5.setVisibility(View.VISIBLE);

					TextView tv6 = (TextView) loadingView.findViewById(R.id.menutitle6);
					tv6.setVisibility(View.VISIBLE);
					tv6.setText(R.string.app_light_text);
					ImageView mShareBtn = (ImageView) loadingView.findViewById(R.id.menuitem6);
					mShareBtn.setImageResource(R.drawable.menu_app_light_icon);
					mShareBtn.setVisibility(View.VISIBLE);
					layout6.setVisibility(View.VISIBLE);
					layout6.setTag(Integer.valueOf(21));

					TextView tv32 = (TextView) loadingView.findViewById(R.id.menutitle7);
					tv32.setVisibility(View.VISIBLE);
					tv32.setText(R.string.edit_chatroom_theme);
					ImageView mEditCRBtn = (ImageView) loadingView.findViewById(R.id.menuitem7);
					mEditCRBtn.setImageResource(R.drawable.edit_chatroom_btn_normal);
					mEditCRBtn.setVisibility(View.VISIBLE);
					layout7.setVisibility(View.VISIBLE);
					layout7.setTag(Integer.valueOf(7));

				}else{
					TextView tv4 = (TextView) loadingView.findViewById(R.id.menutitle5);
					tv4.setVisibility(View.VISIBLE);
					tv4.setText(R.string.callmastershow);
					ImageView mVideo5 = (ImageView) loadingView.findViewById(R.id.menuitem5);
					mVideo5.setImageResource(R.drawable.openshow_btn_normal);
					layout5.setTag(Integer.valueOf(11));
					layout5.setVisibility(View.VISIBLE);
					
					TextView tv31 = (TextView) loadingView.findViewById(R.id.menutitle6);
					tv31.setVisibility(View.VISIBLE);
					tv31.setText(R.string.send_gift);
					ImageView mShareBtn31 = (ImageView) loadingView.findViewById(R.id.menuitem6);
					mShareBtn31.setImageResource(R.drawable.gift_btn_normal);
					mShareBtn31.setVisibility(View.VISIBLE);
					layout6.setVisibility(View.VISIBLE);
					layout6.setTag(Integer.valueOf(5));
					
					TextView tv6 = (TextView) loadingView.findViewById(R.id.menutitle7);
					tv6.setVisibility(View.VISIBLE);
					tv6.setText(R.string.fire_red_paper);
					ImageView mMoneyBtn = (ImageView) loadingView.findViewById(R.id.menuitem7);
					mMoneyBtn.setImageResource(R.drawable.menu_red_paper);
					mMoneyBtn.setVisibility(View.VISIBLE);
					layout7.setTag(Integer.valueOf(20));
					layout7.setVisibility(View.VISIBLE);
					
				}


			} else {
				layout0.setVisibility(View.VISIBLE);
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				layout5.setVisibility(View.VISIBLE);
				layout6.setVisibility(View.VISIBLE);
				layout7.setVisibility(View.VISIBLE);
				// layout[0]--通知粉丝
				TextView tv0 = (TextView) loadingView.findViewById(R.id.menutitle0);
				tv0.setVisibility(View.VISIBLE);
				tv0.setText(R.string.notification_fans);

				// layout[3]--送礼物
				TextView tv3 = (TextView) loadingView.findViewById(R.id.menutitle3);
				tv3.setVisibility(View.VISIBLE);
				tv3.setText(R.string.send_gift);

				// set icon
				ImageView notisFans = (ImageView) loadingView.findViewById(R.id.menuitem0);
				notisFans.setImageResource(R.drawable.notificationfans);
				ImageView mGift = (ImageView) loadingView.findViewById(R.id.menuitem3);
				mGift.setImageResource(R.drawable.gift_btn_normal);

				// Slot 2's title and icon depend on the viewer's guest-apply state from cached
				// room info. If nothing is cached, a load is requested and slot 2 keeps its layout
				// default for now; setGuestApplyItem can relabel it once info is available.
				ChatroomManager.ChatroomInfo info =  ChatroomManager.getInstance().getCachedInfo(masterId);
				if (info == null){
					ChatroomManager.getInstance().loadInfo(masterId);
				}else {
					// Only the exact string "1" counts as applied, which shows the cancel item;
					// null or any other value shows the apply item.
					setGuestApplyItem(info != null && info.applyGuest != null && info.applyGuest.equals("1"));
				}
				setCallMasterItem();

				layout0.setTag(Integer.valueOf(3));
				layout1.setTag(Integer.valueOf(11));
				layout2.setTag(Integer.valueOf(10));
				layout3.setTag(Integer.valueOf(5));

				TextView tv4 = (TextView) loadingView.findViewById(R.id.menutitle5);
				tv4.setVisibility(View.VISIBLE);
				tv4.setText(R.string.fire_red_paper);
				ImageView mMoneyBtn = (ImageView) loadingView.findViewById(R.id.menuitem5);
				mMoneyBtn.setImageResource(R.drawable.menu_red_paper);
				mMoneyBtn.setVisibility(View.VISIBLE);
				layout5.setTag(Integer.valueOf(20));

				//通用吐槽菜单.
				TextView tv31 = (TextView) loadingView.findViewById(R.id.menutitle6);
				tv31.setVisibility(View.VISIBLE);
				tv31.setText(R.string.chat_one);
				ImageView mShareBtn31 = (ImageView) loadingView.findViewById(R.id.menuitem6);
				mShareBtn31.setImageResource(R.drawable.menu_chat);
				mShareBtn31.setVisibility(View.VISIBLE);
				layout6.setTag(Integer.valueOf(31));

				TextView tv32 = (TextView) loadingView.findViewById(R.id.menutitle7);
				tv32.setVisibility(View.VISIBLE);
				tv32.setText(R.string.report_chatroom);
				ImageView mEditCRBtn = (ImageView) loadingView.findViewById(R.id.menuitem7);
				mEditCRBtn.setImageResource(R.drawable.menu_report);
				mEditCRBtn.setVisibility(View.VISIBLE);
				layout7.setVisibility(View.VISIBLE);
				layout7.setTag(Integer.valueOf(32));
			}

			// 退出
			layout8.setVisibility(View.INVISIBLE);
			TextView tv8 = (TextView) loadingView.findViewById(R.id.menutitle8);
			tv8.setVisibility(View.VISIBLE);
			tv8.setText(R.string.exit);
			ImageView mExitBtn = (ImageView) loadingView.findViewById(R.id.menuitem8);
			mExitBtn.setImageResource(R.drawable.menu_exit_cr);
			mExitBtn.setVisibility(View.VISIBLE);
			layout8.setTag(Integer.valueOf(33));
			layout8.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads loadingView, so it may run only after initOptionMenu has assigned it; otherwise the
	 * lookup throws. It relabels slot 1 only and does not touch that slot's tag.
	 */
	void setCallMasterItem(){
		TextView tv1 = (TextView) loadingView.findViewById(R.id.menutitle1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setText(R.string.callmastershow);
		// set callmaster icon
		ImageView mText = (ImageView) loadingView.findViewById(R.id.menuitem1);
		mText.setImageResource(R.drawable.openshow_btn_normal);
	}

	/**
	 * Same precondition as setCallMasterItem. It swaps slot 2's text and icon between cancel and
	 * apply, while the slot's tag stays 10.
	 */
	void setGuestApplyItem(boolean isApply) {
		if (isApply) {
			// layout[2]--撤销上麦
			TextView tv3 = (TextView) loadingView.findViewById(R.id.menutitle2);
			tv3.setVisibility(View.VISIBLE);
			tv3.setText(R.string.guestcancel);
			// set icon
			ImageView mText = (ImageView) loadingView.findViewById(R.id.menuitem2);
			mText.setImageResource(R.drawable.guestcancel_btn_normal);
		} else {
			// layout[2]--申请上麦
			TextView tv3 = (TextView) loadingView.findViewById(R.id.menutitle2);
			tv3.setVisibility(View.VISIBLE);
			tv3.setText(R.string.guestapply);
			// set icon
			ImageView mText = (ImageView) loadingView.findViewById(R.id.menuitem2);
			mText.setImageResource(R.drawable.guestapply_btn_normal);
		}
	}





	/**
	 * The flag must be set before updateAppLightState runs, because that method changes no views
	 * while appCreating is false.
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
		String roomId = ChatRoomLogic.getInstance().getRoomId();
		String params = "targetid=" + masterId + "&crid=" + roomId + "&sponsor=" + masterId;
		// The parameters are joined with "?" or "&" depending on whether the base already has a
		// query. With masterId 42 and room id 7, base "list" becomes
		// "list?targetid=42&crid=7&sponsor=42", and base "list?a=1" becomes
		// "list?a=1&targetid=42&crid=7&sponsor=42".
		String url = rawUrl.indexOf("?") == -1 ? rawUrl + "?" + params : rawUrl + "&" + params;
		openAppWeb(url);

		appIcon.setImageResource(R.drawable.app_fire_icon);
		descText.setText("");
		// The highlight prefix and the light-app label are joined with no separator into one title
		// line.
		String highLightText = getString(R.string.app_light_top_title);
		String text = highLightText + getString(R.string.app_light_text);
		msgMultiTitle.setText(text);

		joinCountText.setText("");

		// to update the app entry button
		updateAppLightState();

	}

	/**
	 * While the light app is being created, this shows the footer, hides the more view and the
	 * entry button, and clears the join count. The keyboard layout is shown only in chat mode
	 * (roomMode 0), when the viewer list is closed and the app banner is not visible.
	 */
	private void updateAppLightState() {
		if (appCreating) {
			footerView.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.INVISIBLE);
			joinCountText.setText("");
			appEntryButton.setVisibility(View.GONE);
			if (roomMode == 0 && !chatListView.isViewerListShown() && appBanner.getVisibility() != View.VISIBLE) {
				keyboardLayout2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * shareCard and shareProfile both hand the share to ShareHelper first and then record the
	 * share step through navigateToShare.
	 */
	void shareCard() {
		ShareHelper.getInstance().shareMasterCard(this, masterId);
		navigateToShare();
	}

	void shareProfile() {
		ShareHelper.getInstance().shareMasterProfile(this, masterId);
		navigateToShare();
	}

	/**
	 * The pending page id and the "share" title must be set before onPageVisible runs so that call
	 * can see them. The navigator is reset only afterwards.
	 */
	void navigateToShare() {
		String pageid = PageNavigator.getPageIdOfActivity(this);
		PageNavigator.pendingPageId = pageid;
		PageNavigator.pendingPageTitle = "share";
		onPageVisible();
		PageNavigator.resetNavigator();
	}


	@Override
	public void uploadPhoto(String uriString, String imagePath) {
		// The base upload runs first in every case. Nothing further happens while media is being
		// recorded.
		super.uploadPhoto(uriString, imagePath);

		if (isRecordingMedia())
			return;

		// In chat mode the photo is sent as a chat image and the master view is refreshed. In
		// other modes only the master's own room adds it to the master photo album; anyone else's
		// upload stops after the base call.
		if (roomMode == 0) {
			ChatRoomLogic.getInstance().sendImage(uriString, imagePath);
			refreshMaster();
		} else {
			if (isMasterRoom()) {
				MasterPhotoLogic.getInstance().addPhoto(uriString, imagePath, true);
			}
		}
	}

	/**
	 * The dialog is created but not shown; the caller must call show(). The round-progress layout
	 * is set with 40-pixel spacing on every side and with no title.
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
	 * Sizes an image message from the screen size, using one third of the screen width and one
	 * fifth of the screen height as bounds. On a 1080x1920 screen the bounds are 360 by 384: a
	 * square bitmap gives 360x360, a wide one 360x270 (width times 3/4), a tall one 288x384
	 * (height times 3/4), and a null bitmap gives a 360x360 placeholder.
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
		// When a message is given, the chosen size is also stored on it. The view must already
		// have layout params, because they are changed in place.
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
	 * Playback is left entirely to ChatRoomLogic.
	 */
	private void playAudioMessage(UMessage msg) {
		ChatRoomLogic.getInstance().startPlayAudioMessage(msg);
	}

}
