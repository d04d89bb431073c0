/*
 * Part of the chat room window, covering how a reused message row is shown, how picture rows get
 * their thumbnail and size, and how dialog answers are handled. MasterAdapter.setViewDisplay hides
 * every part a row's MasterViewHolder already holds, then looks up and shows only the views the
 * message type needs. Image and video bubbles take their backgrounds from theme resources when a
 * theme is active, otherwise from the bubble arrays picked by bubbleIndex. DialogCallback either
 * opens a page or resets sound playback and finishes the window, depending on the dialog id and
 * answer.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.image.DisplayUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.MessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ClientView;

public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener, AdapterView.OnItemClickListener,
                    MessageAdapter.MessageNameClickListener, ClientView.ClientViewListener {
	ImageView imageView;
	// bubble background and mask resources, picked by the current bubble index
	private int[] bubbleBackgrounds;
	private int[] bgPallResIds;
	/**
	 * Used modulo bubbleBackgrounds.length, so index 5 with 3 backgrounds picks slot 2; with theme
	 * id 0 the array must not be empty, since % by zero length throws ArithmeticException.
	 */
	private int bubbleIndex;

	/**
	 * Listens for vip results; only the inquiry result is acted on.
	 */
	class GiftListener implements UserActionManager.VipListener
	{
		@Override
		public void onVipListLoaded(int result,
				ProtocolVipInfoList.VipItem[] viplist) {
		}
		
		@Override
		public void onVipInquired(int result, int userId) 
		{
			// Runs for every result code and user id, failures included.
			updateVipIcon();
		}
	}
	
	class FansRankObserver implements FansRankManager.RankListener{

		@Override
		public void onDailyTotal(int masterId, int fansId, int result, int daily,
				int total) {
		}

		@Override
		public void onSetResult(int result) {}

		@Override
		public void onCancelResult(int result) {}
		
	}
	
	/**
	 * Holds one row's views; fields start null and setViewDisplay fills them the first time the
	 * row shows that kind of content, so a row only looks up the views it has actually needed.
	 */
	public final class MasterViewHolder  
	{
		View layout;
		ImageView image;
		TextView msgText;
		TextView msgTime;
		ImageView downClose;
		TextView msgContent;
		ProgressBar downProcessBar;
		ImageView imagePall;
		ImageView videoPreviewImg;
		TextView videoLength;
		ImageView playBtnImg;
		RelativeLayout multiView;
		RelativeLayout multiLayout;
		RelativeLayout multiPictureLayout;
		TextView multiTitle;
		TextView multiText;
		TextView multiMore;
		ImageView multiPicture;
		ImageView multiPlay;
		ImageView videoPreviewPall;
		TextView msgStatus;
		TextView videoSize;
		ProgressBar msgStatusProgress;
		RelativeLayout imgBackView;
		ImageView headerImage;
		ImageView headerImagePall;
		RelativeLayout msgVideo;
		RelativeLayout msgVideoPreview;
		RelativeLayout videoPbView;
		UMessage crMsg;
	}

	
	public class MasterAdapter extends BaseAdapter
	{
		/**
		 * Rows are reused, so every part left from an earlier message is hidden first; otherwise
		 * old text, video or multi content would stay visible under the new message.
		 */
		private void setViewDisplay(UMessage history, MasterViewHolder holder)
		{
			int nContentType = history.getMsgType();
			HideImageView(holder.image, holder.imagePall, holder.imgBackView);
			if (holder.msgText != null) {
				holder.msgText.setVisibility(View.GONE);
			}
			if (holder.msgContent != null) {
				holder.msgContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.msgContent.setVisibility(View.GONE);
			}
			if (holder.msgVideo != null) {
				holder.msgVideo.setVisibility(View.GONE);
				ImageLoader.getInstance().cancelView(holder.videoPreviewImg);
			}
			if (holder.multiView != null) {
				holder.multiView.setVisibility(View.GONE);
			}
			// Types 2 and 8 share the image bubble; each view is looked up only while its holder
			// field is still null.
			if (nContentType == 2 || nContentType == 8)
			{
				if (holder.image == null) {
					holder.image = (ImageView) holder.layout.findViewById(R.id.msgImg);
				}
				if (holder.imagePall == null) {
					holder.imagePall = (ImageView) holder.layout.findViewById(R.id.msgImg_pall);
				}
				
				if (holder.imgBackView == null) {
					holder.imgBackView = (RelativeLayout) holder.layout.findViewById(R.id.content_img_view);
				}
				// A non-zero theme id takes bubble and mask drawables 21 and 22 from
				// ThemeResources; theme 0 uses the bubble arrays at the current index.
				if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
					holder.imgBackView.setBackgroundDrawable(ThemeResources.getInstance().getDrawable2(21));

					holder.imagePall.setBackgroundDrawable(ThemeResources.getInstance().getDrawable2(22));
				} else {
					holder.imgBackView.setBackgroundResource(bubbleBackgrounds[bubbleIndex%bubbleBackgrounds.length]);
					holder.imagePall.setBackgroundResource(bgPallResIds[bubbleIndex%bubbleBackgrounds.length]);
				}
			}
			else
			{

				// All video views are found together, keyed only on msgVideo being null, so after
				// the first lookup either all of them are set or none are.
				if (nContentType == 4)
				{
					if (holder.msgVideo == null) {
						holder.msgVideo = (RelativeLayout) holder.layout.findViewById(R.id.msgVideo);
						holder.msgVideoPreview = (RelativeLayout) holder.layout.findViewById(R.id.msgVideoPreview);
						holder.videoPreviewImg = (ImageView) holder.layout.findViewById(R.id.video_preview_img);
						holder.videoPreviewPall = (ImageView) holder.layout.findViewById(R.id.video_preview_pall);
						holder.videoSize = (TextView) holder.layout.findViewById(R.id.videoSize);
						holder.videoLength = (TextView) holder.layout.findViewById(R.id.videoLength);
						holder.playBtnImg = (ImageView) holder.layout.findViewById(R.id.iv_btn);
						holder.videoPbView = (RelativeLayout) holder.layout.findViewById(R.id.msgVideoPbView);
						holder.downClose = (ImageView) holder.layout.findViewById(R.id.video_download_close);
						holder.downProcessBar = (ProgressBar) holder.layout.findViewById(R.id.video_download_pb);
					}
	
					holder.msgVideo.setVisibility(View.VISIBLE);
	
					if (ThemeManager.getInstance().getCurrentThemeId() != 0) {
						holder.msgVideoPreview.setBackgroundDrawable(ThemeResources.getInstance().getDrawable2(21));
						holder.videoPreviewPall.setBackgroundDrawable(ThemeResources.getInstance().getDrawable2(22));
					} else {
						holder.msgVideoPreview.setBackgroundResource(bubbleBackgrounds[bubbleIndex%bubbleBackgrounds.length]);
						holder.videoPreviewPall.setBackgroundResource(bgPallResIds[bubbleIndex%bubbleBackgrounds.length]);
					}
				}
				else if (nContentType == 9)
				{
					if (holder.msgText == null) {
						holder.msgText = (TextView) holder.layout.findViewById(R.id.msgtext);
					}
	
					holder.msgText.setVisibility(View.VISIBLE);
	
				}
				else if (nContentType == 3)
				{
					// Type 3 shows both the text and the content view.
					if (holder.msgText == null) {
						holder.msgText = (TextView) holder.layout.findViewById(R.id.msgtext);
					}
					if (holder.msgContent == null) {
						holder.msgContent = (TextView) holder.layout.findViewById(R.id.msgContent);
	
					}
					// Clears compound drawables and sets the tag to an empty string so a reused
					// row carries no icon or tag from the message it showed before.
					holder.msgContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					holder.msgContent.setVisibility(View.VISIBLE);
	
					holder.msgContent.setTag("");
					holder.msgText.setVisibility(View.VISIBLE);
	
				}
				else if (history.getType() == 5)
				{
					if (holder.multiView == null){
						holder.multiView = (RelativeLayout) holder.layout.findViewById(R.id.multiView);
						holder.multiLayout = (RelativeLayout) holder.multiView.findViewById(R.id.msgMultiLayout);
						holder.multiPictureLayout = (RelativeLayout) holder.multiView.findViewById(R.id.msgMultiPictureLayout);
						holder.multiTitle = (TextView) holder.multiView.findViewById(R.id.msgMultiTitle);
						holder.multiText = (TextView) holder.multiView.findViewById(R.id.msgMultiText);
						holder.multiMore = (TextView) holder.multiView.findViewById(R.id.msgMultiMore);
						holder.multiPicture = (ImageView) holder.multiView.findViewById(R.id.msgMultiPicture);
						holder.multiPlay = (ImageView) holder.multiView.findViewById(R.id.msgMultiPlay);
					}
					holder.multiView.setVisibility(View.VISIBLE);
					holder.multiPlay.setVisibility(View.GONE);
					holder.multiMore.setVisibility(View.VISIBLE);
					holder.multiTitle.setVisibility(View.VISIBLE);
					holder.multiLayout.setBackgroundResource(R.drawable.message_multi_other_bg);
					// A padding of 11 dip, converted by DisplayUtil.dipToPx for this window, is
					// applied equally to all four sides.
					int paddingValue = DisplayUtil.dipToPx(WndChatRoom.this, 11.0F);
					holder.multiLayout.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
				}				
				else
				{
					if (holder.msgText == null) {
						holder.msgText = (TextView) holder.layout.findViewById(R.id.msgtext);
					}
	
					holder.msgText.setVisibility(View.VISIBLE);
	
				}
			}
		}

		/**
		 * Expects image, imagePall and imgBackView to be set already, as setViewDisplay does for
		 * content types 2 and 8; if they are still null, the calls below throw
		 * NullPointerException.
		 */
		private void initPictureStatus(MasterViewHolder holder, UMessage history) {
			int defaultImg =  R.drawable.picture_default_bg ;
			// Type 2 gets the picture placeholder and any other type the map placeholder, shown
			// until the thumbnail at getThumbnailUrl() loads.
			if (2 != history.getType()) {
				defaultImg = R.drawable.map_loc_def;
			}
			ImageLoader.getInstance().displayImage(holder.image, history.getThumbnailUrl(), defaultImg, null, 0, 0);
			

			int h = history.getPicHeight();
			int w = history.getPicWidth();
			// Size is applied only when both sides are non-zero; for example, height 0 with width
			// 200 leaves the view's existing layout size unchanged.
			if (h != 0 && w != 0) {
				ViewGroup.LayoutParams pas = holder.image.getLayoutParams();
				pas.height = h;
				pas.width = w;
				holder.image.setLayoutParams(pas);
			}
			holder.image.setVisibility(View.VISIBLE);
			holder.imagePall.setVisibility(View.VISIBLE);
			holder.imgBackView.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Handles yes/no dialog answers, routing them by the dialog's bund id; a result of 1 counts as
	 * yes.
	 */
	class DialogCallback implements DialogBuilder.DialogNotificationCallback {

		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {

		}

		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {

			DebugLog.log("--DialogNotificationChatroomCallback--");
			// Ids 1 and 2 open the "vip" or "ub" page on yes, and on any other answer leave the
			// window; id 3 only leaves on a non-yes answer; any other id does nothing.
			switch (nBundID) {
			case 1:{
				if (nResult == 1) {
					PageNavigator.openPageById("vip");
				} else {
				    // The sound player is reset before finish(), so playback is cleared as the
				    // window closes.
				    SoundPlayer2.resetSoundPlayer();
					finish();
				}
				break;
			}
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
			}
		}
	}
}
