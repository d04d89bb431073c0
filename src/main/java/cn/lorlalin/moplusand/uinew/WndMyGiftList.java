/*
 * Shows the current user's received gifts in a list that reads SocialManager's cached history for
 * that user id. On resume it draws the cache. If the cache is empty it shows a spinner and
 * requests the history. Otherwise it requests again and also asks for missing sender details.
 * Listeners registered on SocialManager in onPrepare and replaced with null in onFinish deliver
 * results, and each result redraws through showGiftHistory. Tapping a row asks in a yes/no dialog
 * whether to open that sender's gift page, and tapping an avatar opens the sender's space page.
 * playGiftAnim runs a gift animation once the gift bitmap is cached, and retries through onLoaded
 * after an image load finishes.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.image.RoundedImageHelper;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.EventListAdapter;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;

import java.util.List;

public class WndMyGiftList extends WndBaseActivity{
	private ListView listView;
	
	private ProgressBar progressBar = null;
	private RelativeLayout noticeLayout = null;
	private TextView emptyText = null;
	
	private int userId = 0;
	private ImageButton backButton;
	private GiftAdapter adapter;
    /**
     * Set by GiftItemClickListener before the dialog opens and read by GiftDialogListener when the
     * user confirms, so it always holds the row last tapped.
     */
    private GiftHistory selectedGift = null;
    private Toast toast = null;
    
    private RelativeLayout giftAnimLayout = null;
    private ImageView giftAnimImage = null;
    private ImageView userIcon = null;
    /**
     * True from the animation's onAnimationStart until onAnimationEnd; while it is true,
     * playGiftAnim does nothing.
     */
    private boolean animRunning = false;
    
    /**
     * Kept in fields so that repeated onPrepare calls register the same listener instances instead
     * of new ones.
     */
    SocialManager.OnRequestListener giftListener = null; 
    GiftRefreshListener refreshListener = null;
	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.baselistvew);
		setTitleResWithClick(R.string.mygift, (View.OnClickListener) null);
		this.backButton = this.setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		this.setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		GiftClickListener viewClickListener = new GiftClickListener();
		this.backButton.setOnClickListener(viewClickListener);
		// The tags 0 and 1 are how GiftClickListener tells the back button from the give-yourself
		// button, since both share one listener.
		this.backButton.setTag(0);
		this.findViewById(R.id.friend_send_message_view).setVisibility(View.VISIBLE);
		Button right = (Button)this.findViewById(R.id.friend_send_message);
		right.setText(R.string.give_yourself);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(viewClickListener);
		right.setTag(1);
		
		this.listView = (ListView)this.findViewById(R.id.listview);
		adapter = new GiftAdapter(this);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new GiftItemClickListener());
		this.listView.setOnScrollListener(new ListScrollListener());
		noticeLayout = (RelativeLayout)findViewById(R.id.listnotice);
		progressBar = (ProgressBar)findViewById(R.id.getConProBar);
		emptyText = (TextView)findViewById(R.id.emptyText);
		
		this.giftAnimLayout = (RelativeLayout)this.findViewById(R.id.gift_anim);
		this.giftAnimImage = (ImageView)this.findViewById(R.id.gift_anim_img);
		this.userIcon = (ImageView)this.findViewById(R.id.usericon);
		// The list, the requests and the callback filter all use this id. The adapter reads
		// MoplusApp.getMyUserId() directly, which is the same value.
		this.userId = MoplusApp.getMyUserId();
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		// Listeners are registered on every prepare but created only once; onFinish nulls the
		// fields, so a later prepare would build fresh ones.
		if(this.giftListener == null)
		{
			this.giftListener = new GiftEventListener();
		}
		SocialManager.getInstance().setListener(this.giftListener);
		
		if(this.refreshListener == null){
			this.refreshListener = new GiftRefreshListener();
		}
		SocialManager.getInstance().setPhotoResultListener(this.refreshListener);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		this.giftListener = null;
		// Passes the now-null fields to SocialManager in place of this window's listeners.
		SocialManager.getInstance().setListener(this.giftListener);
		this.refreshListener = null;
		SocialManager.getInstance().setPhotoResultListener(this.refreshListener);
	}
	
	public void playGiftAnim(String giftResId, String avatarId)
	{
		AppUtils.logMessage("playGiftAnim start. giftResId=" + giftResId + ", isAnimRunning=" + this.animRunning);
		// When no bitmap is cached, the image is loaded into giftAnimImage and avatarId is stored
		// in its tag; onLoaded then calls back in with that tag, and the cached bitmap takes the
		// else branch.
		if(!this.animRunning)
		{
			String gitUrl = ImageLoader.buildImageUrl(102, giftResId);
			Bitmap giftBmp = ImageLoader.getInstance().getCachedBitmap(gitUrl, 0);

			if(giftBmp == null)
			{
				AppUtils.logMessage("playGiftAnim bmp=null.");
				ImageLoader.getInstance().displayImage(giftAnimImage, gitUrl, 0, null, 0, CacheDirManager.TYPE_GIFT);
				this.giftAnimImage.setTag(avatarId);
			}
			else
			{
				// The avatar is drawn only if its bitmap is already cached; no load is started for
				// it here.
				Bitmap userIconBmp = ImageLoader.getInstance().getCachedBitmap(ImageLoader.buildImageUrl(101, avatarId), 0);
				if (userIconBmp != null) {
			   		RoundedImageHelper.getInstance().showRounded(this.userIcon, 
			   						"", userIconBmp, true, true);
			   	}
				// Sizes the image view to the gift bitmap before the bitmap is drawn into it.
				AppUtils.setImageViewSize(giftBmp, this.giftAnimImage, null);
				
				RoundedImageHelper.getInstance().showRounded(this.giftAnimImage, 
						"", giftBmp, false, true);
				
				AppUtils.logMessage("playGiftAnim start loadAnimation.");
				Animation anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.gift_profile);
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						animRunning = true;
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						animRunning = false;
					}
				});
				this.giftAnimLayout.startAnimation(anim);
			}
		}
	}
	
	private void requestGiftHistory(){
	    SocialManager.getInstance().requestGiftHistory(this.userId);
	}
	
	/**
	 * Notifies the adapter before checking the list, so an emptied list also clears its rows. It
	 * returns true only for a non-empty list, and only then shows the list and hides the notice;
	 * the spinner and empty text are left to callers.
	 */
	private boolean showGiftHistory(){
		boolean isSuc = false;
		List<GiftHistory> list = SocialManager.getInstance().getGiftHistory(this.userId);
		adapter.notifyDataSetChanged();
		if(list != null && list.size() > 0){
			this.listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			noticeLayout.setVisibility(View.GONE);
			isSuc = true;
		}
		
		return isSuc;
	}
	
	@Override
	protected void onAfterResume() {
		// Empty cache: shows the waiting text and spinner and hides the list until
		// GiftEventListener gets a result. Non-empty cache: the list is already drawn, and it
		// refreshes in the background and fetches sender details.
		if(this.showGiftHistory() == false){
			emptyText.setText(R.string.getwait_notice);
			progressBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			this.requestGiftHistory();
		}else{
			this.requestGiftHistory();
			SocialManager.getInstance().requestMissingSenderInfo(this.userId);
		}
	}
	
	@Override
	public void onLocalListChanged(int pageType) {
		super.onLocalListChanged(pageType);
		// Only page type 2 redraws the gift list; other types go only to the base class.
		if(pageType == 2)
		{
			this.showGiftHistory();
		}
	}
    
    @Override
    protected void onBeforePause() {
    	// Cancels any toast still showing so it does not outlive the paused window.
    	if(toast != null)
    	{
    		toast.cancel();
    		toast = null;
    	}
    }
    
	@Override
	protected void onAfterStop() {
		// Resets the images in the list's rows: avatars to the default head icon, event images to
		// resource 0.
		this.setListItemImage(listView, R.id.UserImage, R.drawable.def_headicon);
		this.setListItemImage(listView, R.id.eventimage, 0);
	}
	
	@Override
    protected void onTitleDoubleTap() {
        if(listView != null){
            listView.smoothScrollToPosition(0);
        }
    }

	@Override
	public void onLoaded(String url, Bitmap bmp, ImageView imageView) {
		// Reacts only to loads that targeted the animation image; loads for list rows are ignored
		// here.
		if(imageView != null && imageView == this.giftAnimImage)
		{
			this.playGiftAnim(url, (String)this.giftAnimImage.getTag());
		}
	}
	
	/**
	 * Holds no copy of the data: count and rows are read from SocialManager on each call, so
	 * notifyDataSetChanged is enough to show new history.
	 */
	class GiftAdapter extends EventListAdapter{

		public GiftAdapter(Context context) {
			super(context);
		}
		
		@Override
		public int getCount() {
			List<GiftHistory> list = SocialManager.getInstance().getGiftHistory(MoplusApp.getMyUserId());
			return list == null ? 0 : list.size();
		}
		
		@Override
		public void bindViewHolder(int position, EventViewHolder holder) {
			List<GiftHistory> list = SocialManager.getInstance().getGiftHistory(MoplusApp.getMyUserId());
			if(list != null && list.get(position) != null)
			{
				ImageLoader.getInstance().displayImage(holder.avatar, ImageLoader.buildImageUrl(101, ""+list.get(position).getSenderavatarurl()), R.drawable.def_headicon, null, 0, 0);
				holder.avatar.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(holder.eventImage, ImageLoader.buildImageUrl(102, ""+list.get(position).getResourceId()), 0, null, 0, CacheDirManager.TYPE_GIFT);
				holder.eventImage.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.multiPlayIcon.setVisibility(View.GONE);
				holder.title.setText(list.get(position).getSender());
				// The time text is set only when a send time exists; the string is parsed with the
				// given pattern and then shown as relative time.
				if (list.get(position).getSendTime() != null) {
					String time = TimeFormatter.toMillis(list.get(position).getSendTime(), "yyyy-MM-dd HH:mm:ss");
					holder.timer.setText(TimeFormatter.formatTimeAgo(time));
				}
				holder.avatar.setFocusable(true);
				holder.avatar.setFocusableInTouchMode(true);
				// Captured as a final local so the avatar click listener opens the space page of
				// this row's sender.
				final GiftHistory curHistory = list.get(position);
				
				holder.avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						UserInfo info = new UserInfo();
						info.setId(curHistory.getSenderId());
						info.setNickname(curHistory.getSender());
						PageNavigator.openSpacePage(info);
					}
				});
			}
		}
	}
	 
	class GiftRefreshListener implements SocialManager.OnUserInfoListener{
		@Override
		public void onUserInfoResult(int nResult, int nUserId) {
			// Only a result of 1 redraws the list.
			if(nResult == 1){
				showGiftHistory();
			}
		}
	}
	
	class GiftItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			List<GiftHistory> list = SocialManager.getInstance().getGiftHistory(userId);
			if(list != null && list.size() > 0)
			{
				// The tapped position indexes the same list the adapter draws from, so it picks
				// the entry shown in that row.
				selectedGift = list.get(arg2);
				DialogHelper.showYesNoDialog(WndMyGiftList.this, new GiftDialogListener(), 
						R.string.mygiftlistdialogtitle, R.string.mygiftlistdialogcontent, R.string.mygiftlistdialogok, 
						R.string.mygiftlistdialogcancel, 0, null);
			}
		}
	}
	
	class GiftDialogListener implements DialogCallback{

		@Override
		public void builderYesNoDialogObs(int status, int bundleId) {
			// Only status 1 opens the sender's gift page; any other status only closes the dialog.
			if(status == 1)
			{
				if(selectedGift != null)
				{
					PageNavigator.openGiftPage(selectedGift.getSenderId(), selectedGift.getSender(), "");
				}
			}
		}

		@Override
		public void builderChooseDialogObs(int status, int choose, int bundleId) {
			
		}
	}
	
	class GiftClickListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			int tag = (Integer)arg0.getTag();
			if(tag == 0)
			{
				WndMyGiftList.this.finish();
			}
			else if(tag == 1)
			{
				// Opens the gift page for the user's own id with a null name.
				PageNavigator.openGiftPage(WndMyGiftList.this.userId, null, "");
			}
		}
		
	}
	
	class GiftEventListener implements SocialManager.OnRequestListener{

		@Override
		public void onGiftHistoryResult(int nUserId, int nResult) {
			// Results for other users are ignored. Success refreshes the list and fetches missing
			// sender details; any other result hides the spinner and changes the empty text.
			if(nUserId == userId)
			{
				if(nResult == 1){
					// A successful request that returns no gifts still hides the spinner and shows
					// the empty-list text, the same as a failure.
					if(!showGiftHistory()){
						WndMyGiftList.this.progressBar.setVisibility(View.GONE);
						WndMyGiftList.this.emptyText.setText(R.string.getMyGiftListEmpty);
					}
					SocialManager.getInstance().requestMissingSenderInfo(nUserId);
				}else{
					WndMyGiftList.this.progressBar.setVisibility(View.GONE);
					WndMyGiftList.this.emptyText.setText(R.string.getMyGiftListEmpty);
				}
			}
		}

		@Override
		public void onUserResult(int nUserId, int nResult) {
			
		}

		@Override
		public void onAlbumResult(int nUserId, int nResult) {
			
		}
		
		@Override
		public void onFollowResult(int nUserId, int nResult) {
			
		}
		@Override
		public void onCateResult(int nResult, int nUserId,String cate) {
			
		}
		@Override
		public void onBigGiftResult(int nResult, int nUserId) {
			
		}
		@Override
		public void onMoreResult(int nResult, int nUserId, boolean more) {
			
		}
	}

	@Override
	public void onListIdle() {
		// Redraws rows from the cached history each time onListIdle is called.
		this.showGiftHistory();
	}
}
