/*
 * Extends the shared media viewer with a bottom menu for ranking, sending gifts and sharing, plus
 * a tappable activity subject and a "wonderful" marker. It also keeps a per-item content cache.
 * When the base calls updateCurrentItemInfo, detail content is requested from CommentManager for
 * an item not yet cached. MessageListener then stores the reply in messageCache, swaps it into
 * mediaList and redraws through updateItemInfo. The views used by updateItemInfo are bound in
 * initTitleAndMenu, and the listener is registered in onPrepare and cleared in onFinish.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;

import java.util.HashMap;

public class WndMultiMediaShows extends WndMultiMediaBase{
	
	/**
	 * Bound in initTitleAndMenu; updateItemInfo dereferences it, so that setup must come first.
	 */
	private TextView subjectEvent;
	private MessageListener messageListener;
	/**
	 * Opening the gift page drops the item's entry, so updateCurrentItemInfo reloads its content next
	 * time.
	 */
	private HashMap<String,ActivityInfo2> messageCache = new HashMap<String,ActivityInfo2>();
	
	protected ImageView wonderfulIcon;

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
	}
	
	/**
	 * Shows pTxt when nCount is "0", otherwise nCount itself. For example, "0" shows the plain
	 * button label, and a formatted count string replaces the label.
	 */
	private void setCountText(TextView xv,String pTxt,String nCount){
		if (nCount.equals("0"))
			xv.setText(pTxt);
		else
			xv.setText("" + nCount);
	}
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		
		ActivityInfo2 xInfo;
		if (mediaList != null) {
			// Uses currentIndex as set by the base viewer; it must lie within mediaList.
			xInfo = mediaList.get(currentIndex);
			updateItemInfo(xInfo);
		}
		
	}
	
	void updateItemInfo(ActivityInfo2 info) {
		
		// Chatroom info is read from cache only. Without it, no share URL is requested, but the
		// rest of the update still runs.
		ChatroomManager.ChatroomInfo cl = ChatroomManager.getInstance().getCachedInfo(ownerId);
		
		if(info==null) return;
		
		// Checks the list's current item, not the info argument. If that item has no message id or
		// a type of 0, the method returns before counts, subject and marker are updated.
		ActivityInfo2 xActivityInfo2 = mediaList.get(currentIndex);
		if(xActivityInfo2 == null || xActivityInfo2.getMsgId() == null || xActivityInfo2.getMsgType() == 0) return;
		
		// Picks the share page by message type: video uses the feed page, audio the room page, and
		// any other type the message page.
		int pageType = ShareUrlManager.PAGE_SHOW_MSG;
		if (MessageCenter.MSGTYPE_VIDEO == xActivityInfo2.getMsgType()) {
			pageType = ShareUrlManager.PAGE_SHOW_FEED;
		} else if (MessageCenter.MSGTYPE_AUDIO == xActivityInfo2.getMsgType()) {
			pageType = ShareUrlManager.PAGE_SHOW_ROOM;
		}
		if (cl != null) {
			ShareUrlManager.getInstance().requestUrl(ownerId, pageType, cl.crid, xActivityInfo2.getMsgId(),xActivityInfo2.getUucid());
		}
				
		// The counts come from info even when info is not the current list item, as when called
		// from onContentUpdated.
		updateGiftCount(info);
		updateRankCount(info);
		
		if(info==null) return;
		if(info.actname!=null&&info.actname.length()>0){
			subjectEvent.setVisibility(View.VISIBLE);
			subjectEvent.setText(info.actname);
		}else{
			subjectEvent.setVisibility(View.GONE);
		}
		
		
		// A best value of "1" shows the self-chosen marker, "2" the system marker, and any other
		// value clears the background.
		if(info.best !=null&&info.best.length()>0&&info.best.equals("1")){
			wonderfulIcon.setBackgroundResource(R.drawable.wonderfulmyself);
		}else if(info.best !=null&&info.best.equals("2")){
			wonderfulIcon.setBackgroundResource(R.drawable.wonderfulsystem);
		}else{
			wonderfulIcon.setBackgroundDrawable(null);
		}
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		// One listener is reused across prepares; onFinish nulls it, so the next onPrepare creates
		// a fresh one.
		if (messageListener == null) {
			messageListener = new MessageListener();
		}
		CommentManager.getInstance().setObserver(messageListener);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		messageListener = null;
		CommentManager.getInstance().setObserver(messageListener);
		
	}
	
	
	@Override
	protected void onAfterStop() {
		super.onAfterStop();
	}
	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}
	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
	}
	
	@Override
	protected void initTitleAndMenu(){
		setTitleText("aaaa", R.id.TitleText);
		
		moreButton =  setTitleButton(R.drawable.title_right_menu, View.VISIBLE, R.id.RightButton);
		
		
		LinearLayout rlayout = (LinearLayout)findViewById(R.id.photoshow_menu);
		rlayout.setVisibility(View.VISIBLE);
		OptionClickListener mOptionClick = new OptionClickListener();
		bottomMenu = (RelativeLayout) findViewById(R.id.menuitem0_layout);
		// The rank, gift and share items are made visible here, each with its own icon and label,
		// while the fourth item is hidden.
		setupMenuItem(R.drawable.rank_bg, R.string.uiphotoshow_make_a_rank, bottomMenu, View.VISIBLE);		
		bottomMenu.setVisibility(View.VISIBLE);
		bottomMenu.setTag(R.id.menuitem0_layout);
		
		toolbarLayout = (RelativeLayout) findViewById(R.id.menuitem1_layout);
		setupMenuItem(R.drawable.giftnum_bg, R.string.send_gift, toolbarLayout,View.VISIBLE);
		toolbarLayout.setVisibility(View.VISIBLE);
		toolbarLayout.setTag(R.id.menuitem1_layout);
		
		menuLayout = (RelativeLayout) findViewById(R.id.menuitem2_layout);
		setupMenuItem(R.drawable.menu_share, R.string.share_text, menuLayout,View.VISIBLE);
		menuLayout.setVisibility(View.VISIBLE);
		menuLayout.setTag(R.id.menuitem2_layout);
		
		subjectEvent = (TextView)findViewById(R.id.chatroom_master_subject_event);
		subjectEvent.setOnClickListener(mOptionClick);
		wonderfulIcon = (ImageView)findViewById(R.id.wonderfulimage);
		
		
		// The "more" entry is set up but kept GONE, so it never receives clicks.
		RelativeLayout mMenuMoreLayout = (RelativeLayout) findViewById(R.id.menuitem3_layout);
		setupMenuItem(R.drawable.set_photoshow_more, R.string.more_str, mMenuMoreLayout, View.GONE);
		mMenuMoreLayout.setVisibility(View.GONE);
		
		
		bottomMenu.setOnClickListener(mOptionClick);
		menuLayout.setOnClickListener(mOptionClick);
		toolbarLayout.setOnClickListener(mOptionClick);
		
		
	}
	class OptionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(v==null){
				return;
			}
			// Dispatch uses the view id; the tags set in initTitleAndMenu are not read here.
			int tag = v.getId();
			
			// For a user flagged by isMaleUser, every option, including the subject link, is
			// replaced by showBlackUserDialog.
			if (AppLogicManager.getInstance().isMaleUser()) {
				showBlackUserDialog();
				return;
			}
			
			switch(tag) {
				case R.id.menuitem0_layout:
					if(mediaList!=null){
						ActivityInfo2 xInfo = mediaList.get(currentIndex);
						if(xInfo!=null){
							// Asks CommentManager to rank the current item; the outcome arrives in
							// MessageListener.onTopResult.
							CommentManager.getInstance().setTop(ownerId + "", xInfo.getUucid());
						}						
					}
					break;
				case R.id.menuitem1_layout:
					if(mediaList!=null){
						ActivityInfo2 xInfo = mediaList.get(currentIndex);
						if(xInfo!=null){
							messageCache.remove(xInfo.getUucid());
							// Opens the gift page for the owner and the current item's uucid.
							PageNavigator.openGiftPage(ownerId, null, xInfo
									.getUucid());
						}
							
					}
					break;		
				case R.id.menuitem2_layout:
				{
					// Sharing needs cached chatroom info; without it the click does nothing. The
					// share URL is requested first, then shareMessage is called with the item's
					// fields and its type as text.
					ChatroomManager.ChatroomInfo cl = ChatroomManager.getInstance().getCachedInfo(ownerId);
					if (cl == null) {
						return;
					}
					ActivityInfo2 xActivityInfo2 = mediaList.get(currentIndex);
					if(xActivityInfo2 != null && xActivityInfo2.getMsgId() != null && xActivityInfo2.getMsgType() != 0) {
						int pageType = ShareUrlManager.PAGE_SHOW_MSG;
						if (MessageCenter.MSGTYPE_VIDEO == xActivityInfo2.getMsgType()) {
							pageType = ShareUrlManager.PAGE_SHOW_FEED;
						} else if (MessageCenter.MSGTYPE_AUDIO == xActivityInfo2.getMsgType()) {
							pageType = ShareUrlManager.PAGE_SHOW_ROOM;
						}
						
						ShareUrlManager.getInstance().requestUrl(ownerId, pageType, cl.crid, xActivityInfo2.getMsgId(),xActivityInfo2.getUucid());
						
						shareMessage(ownerId, xActivityInfo2.getMsgId(), xActivityInfo2.getMsgType() + "",
								xActivityInfo2.getResUrl(), xActivityInfo2.getUucid(), xActivityInfo2.getThumbnailUrl());
					}
				}
					break;
				case R.id.chatroom_master_subject_event:
					if(mediaList!=null){
						ActivityInfo2 xInfo = mediaList.get(currentIndex);
						if(xInfo!=null){
							
							// Opens the item's activity link, using the activity name as the page
							// title.
							PageNavigator.openWebPage(xInfo.actname, xInfo.acturl,ownerId+"",false);
						}						
					}
					break;

			    default:
			        break;
			}
		}		
	}
	void updateGiftCount(ActivityInfo2 info) {
		TextView giftCount = (TextView) toolbarLayout.findViewById(R.id.name);
		// Null, empty or "0" gift counts show the plain button label. Any other value is parsed as
		// an int and formatted, for example "12" becomes the uiphotoshow_make_gift text with 12;
		// non-numeric text would make parseInt throw.
		if(info == null || info.giftcount == null||info.giftcount.length()==0||info.giftcount.equals("0")) {
			setCountText(giftCount, getResources().getString(R.string.send_gift_btn_ok),"0");
		}else{

			CharSequence cs = String.format(
					getResources().getString(R.string.uiphotoshow_make_gift), Integer.parseInt(info.giftcount));
			setCountText(giftCount, getResources().getString(R.string.send_gift_btn_ok),cs.toString());

		}
	}
	
	void updateRankCount(ActivityInfo2 info) {
		TextView rankCount = (TextView) bottomMenu.findViewById(R.id.name);
		// As with giftcount, an empty topcount also counts as zero.
		if(info == null || info.topcount == null||info.topcount.length()==0||info.topcount.equals("0")) {
			setCountText(rankCount, getResources().getString(R.string.uiphotoshow_make_a_rank),"0");
		}else{

			CharSequence cs = String.format(
					getResources().getString(R.string.uiphotoshow_make_rank), Integer.parseInt(info.topcount));

			setCountText(rankCount, getResources().getString(R.string.uiphotoshow_make_a_rank),cs.toString());

		}
	}


	@Override
	void onMoreButtonClick() {
		// Requests dialog id 2 from the activity's dialog management.
		showDialog(2);
	}
	
	
	/**
	 * If the current item has a cached entry, replaces it in mediaList with makeNewCopy() of that
	 * entry, not with the cached object itself.
	 */
	void applyCachedContent() {
		if (mediaList != null) {
			ActivityInfo2 cti = mediaList.get(currentIndex);
			if (cti != null) {
				ActivityInfo2 info = messageCache.get(cti.getUucid());
				if (info != null) {
					mediaList.set(currentIndex, info.makeNewCopy());
				}
			}
		}
	}
	@Override
	protected void updateCurrentItemInfo() {
		ActivityInfo2 xInfo;
		if (mediaList != null) {
			xInfo = mediaList.get(currentIndex);
			// Items with a null uucid skip both the detail request and the view update.
			if (xInfo != null && xInfo.getUucid()!=null) {
				ActivityInfo2 cachedInfo = messageCache.get(xInfo.getUucid());
				// Content is fetched only for an uncached, non-empty uucid, and only in fromType
				// 2.
				if (cachedInfo == null && xInfo.getUucid()!=null && xInfo.getUucid().length()>0 ) {
					if(fromType == 2)
					CommentManager.getInstance().loadContentDetail(ownerId+"", xInfo.getUucid());	
				}

				updateItemInfo(xInfo);
			}
		}

	}

	private class MessageListener implements CommentManager.CommentObserver {
		
		@Override
		public void onContentUpdated(String uuCid, ActivityInfo2 info) {
			if(info==null) return;
			// The cache is keyed by the callback's uuCid, while the list search matches
			// info.getUucid(). Only the first matching list entry is replaced.
			messageCache.put(uuCid, info);	
			
			for(int i =0;i<mediaList.size();i++){
				if(mediaList.get(i).getUucid().equals(info.getUucid())){
					mediaList.set(i, info); 
					break;
				}
			}			
			updateItemInfo(info);
		}

		@Override
		public void onReportResult(int result,String einfo,String uuCid){
		}
		
		@Override
		public void onTopResult(int result,String einfo,String uucid,String count){
			
			// A result of 1 means success. A temporary object carrying only the returned count
			// updates the rank label, and only when the current item's uucid matches; the list
			// item itself keeps its old topcount.
			if(result == 1) {
				if (mediaList != null && mediaList.size() > currentIndex) {
					ActivityInfo2 xInfo = mediaList.get(currentIndex);
					if(xInfo!=null&&xInfo.getUucid().equals(uucid)){
						ActivityInfo2 cti = new ActivityInfo2();
						cti.topcount = count;
						updateRankCount(cti);
					}
				}
			}
		}
		
		@Override
		public void onEventResult(int result,String einfo,String uucid,String rank){
		}
		
		@Override
		public void onListLoaded(boolean bflag){
		}
		
		@Override
		public void onDeleteResult(int result, String errinfo, String uuCid) {
			// On success the current item is removed and the title shows the shown position/size. For
			// example, deleting item 1 of 3 gives "1/2". The screen closes once the list is empty.
			if (result == 1) {
				try {
					// Any exception from the removal, such as an out-of-range index, is swallowed,
					// and the title and adapter are still refreshed.
					mediaList.remove(currentIndex);
				} catch (Exception ex) {
					
				}
				setTitleText(String.valueOf(Math.min(currentIndex + 1, mediaList.size())) + "/" + mediaList.size(), R.id.TitleText);
				mediaAdapter.notifyDataSetChanged();
				if (mediaList.size() <= 0) {
					finish();
				}
			}

		}

	}
}
