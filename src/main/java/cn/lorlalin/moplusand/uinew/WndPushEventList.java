/*
 * Shows one category of push notifications as a list. onPreCreate picks the category from the
 * intent's "notie_type" extra, or from a shifted "type" extra, and otherwise uses 1. The page
 * keeps no copy of the messages: refreshList, the adapter's getCount, getItem and bindViewHolder,
 * and the item click listener each call loadMessages, which reads UnreadMessageManager's local
 * history for messageType. Every row position is reversed to a list index before use. The list is
 * refreshed on resume, when scrolling goes idle, on local-list changes for this category and on
 * SoundPlayer2 play events; the play observer is registered in onPrepare and cleared in onFinish.
 * Audio attachments toggle looping playback through the adapter's playingMessage, which
 * onBeforePause clears before stopping playback.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.uinew.adapter.EventListAdapter;

import java.util.HashMap;
import java.util.List;

public class WndPushEventList extends WndBaseActivity {
	private ListView listView = null;
	private TextView emptyText = null;
	private EventMessageAdapter adapter;
	/**
	 * Id passed to showDialog when a male user taps a row; onCreateDialog maps it to
	 * showBlackUserDialog and returns null for any other id.
	 */
	private final int dialogId = 4;
	/**
	 * Holds the animation last attached to the playing audio row; it is fetched again and
	 * restarted each time that row is bound.
	 */
	private  AnimationDrawable voiceAnimation = null;
	private ImageButton rightButton;
	private ImageButton leftButton;
	/**
	 * Category number set in onPreCreate; it keys the history query, the title, the trace type,
	 * unread clearing and which change events refresh the list, and category 1 never registers the
	 * delete context menu.
	 */
	private int messageType;

	/**
	 * A null result means the local history is not loaded yet; the load is started and callers
	 * treat null as an empty list until a later refreshList queries again.
	 */
	private List<UMessage> loadMessages(int modType) {
		List<UMessage> list = UnreadMessageManager.getInstance().getLocalHistoryMessages(modType);
		if (list == null) {
			UnreadMessageManager.getInstance().loadLocalMessages(modType, false);
		}
		return list;
	}
    @Override
    protected void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so the activity closes before inflating any
        // views.
        if (bundle == null) {
            finish();
            return;
        }

        if (bundle.containsKey("notie_type")) {
            // "notie_type" already holds the category number and is used unchanged; a non-numeric
            // value makes parseInt throw NumberFormatException.
            messageType = Integer.parseInt(bundle.getString("notie_type"));
        } else if (bundle.getString("type") != null && bundle.getString("type").length() > 0) {
            // The "type" extra is zero-based, so 0..4 maps to categories 1..5; for example "2"
            // gives 3, the fans notice. Any other number leaves messageType at 0, which matches no
            // title and no trace type.
            switch (Integer.parseInt(bundle.getString("type"))) {
            case 0:
                messageType = 1;
                break;
            case 1:
                messageType = 2;
                break;
            case 2:
                messageType = 3;
                break;
            case 3:
                messageType = 4;
                break;
            case 4:
                messageType = 5;
                break;
            }
            
        } else {
            // With neither extra, category 1 (system notices) is shown.
            messageType = 1;
        }
		initWindow(Window.FEATURE_NO_TITLE, R.layout.messagelist);
		
		listView = (ListView) findViewById(R.id.listview);
		emptyText = (TextView) findViewById(R.id.emptyText);
		adapter = new EventMessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setOnScrollListener(new ListScrollListener());
		listView.setOnItemLongClickListener(new ItemLongClickListener());
		rightButton = (ImageButton) findViewById(R.id.RightButton);
		// INVISIBLE hides the right title button but keeps its space in the title layout.
		rightButton.setVisibility(View.INVISIBLE);
		
        int strId = 0;
        if (messageType == 1) {
            strId = R.string.system_notice;
          
        } else if (messageType == 2) {
            strId = R.string.gift_notice;
        } else if (messageType == 3) {
            strId = R.string.fans_notice;
        } else if (messageType == 4) {
            strId = R.string.seeme_notice;
        } else if (messageType == 5) {
            strId = R.string.other_notice;
        }
        setTitleResWithClick(strId, null);
        leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        leftButton.setOnClickListener(new LeftButtonClickListener());
	}
	
    @Override
    protected void onPageVisible() {
        super.onPageVisible();
        String traceType = "";
        if (messageType == 1) {
            traceType = "system";
        } else if (messageType == 2) {
            traceType = "gift";
        } else if (messageType  == 3) {
            traceType = "fans";
        } else if (messageType == 4) {
            traceType = "seeme";
        }else if (messageType == 5) {
            traceType = "other";
        }
        // Category name recorded in pageExtras for page tracing; an unmatched category records an
        // empty string.
        pageExtras.put("type", traceType);
    }
	
	@Override
	public void onPrepare() {
		super.onPrepare();
    	// Start, error and finish events each refresh the list, so the animated icon follows the
    	// player's state.
    	SoundPlayer2.setPlayObserver(new AudioStateListener());
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
    	SoundPlayer2.setPlayObserver(null);
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        // A case label needs a compile-time constant, which this final int field initialised with
        // a literal is.
        case dialogId:
            dialog = showBlackUserDialog();
            break;
        default:
            break;
        }

        return dialog;
    }

	@Override
	protected void onAfterResume() {
		refreshList();
	}
	
	@Override
	protected void onBeforePause() {
		 // Leaving the page marks this category read, and any loop that was started from the list
		 // is stopped so it doesn't keep playing after the page is hidden.
		 UnreadMessageManager.getInstance().clearUnread(messageType);
         if(adapter != null && adapter.playingMessage != null){
             adapter.playingMessage = null;
             SoundPlayer2.stopLoopPlay();
       }
	}
	
	@Override
	protected void onAfterStop() {
		// Visible rows get the default head icon for avatars and resource 0 for event images while
		// the page is stopped.
		setListItemImage(listView, R.id.UserImage, R.drawable.def_headicon);
		setListItemImage(listView, R.id.eventimage, 0);
	}
	@Override
	protected void onBeforeDestroy() {
	}
	
	@Override
	protected void onTitleDoubleTap() {
	    if (listView != null) {
	        listView.smoothScrollToPosition(0);
	    }
	}
	class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The context menu is registered on the first long press; returning false lets the
            // list go on to show it. Category 1 never registers, so its messages can't be deleted
            // this way.
            if(1 != messageType){
                registerForContextMenu(listView);
            }
            return false;
        }
        
    }
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // This is the only menu entry, which is why onContextItemSelected doesn't check the
            // item id.
            menu.add(0, 0, 0, R.string.delete_chat_msg);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int nPsotion  = info.position;
        boolean res;
        
        // The row position is mapped from display order back to the list index; for example, with
        // 5 messages row 0 deletes index 4. Out-of-range positions skip the deletion and only call
        // the superclass.
        if(nPsotion >= 0 &&  nPsotion < adapter.getCount() ){
        if(1 != messageType)
            UnreadMessageManager.getInstance().delete((UMessage)adapter.getItem(adapter.getCount()-1 - nPsotion));
        
        // Re-layout and notify so that the adapter reads the manager's list again and drops the
        // deleted row.
        listView.requestLayout();
        adapter.notifyDataSetChanged();
        
        res = super.onContextItemSelected(item);
        }else{
               res = super.onContextItemSelected(item);
        }
        
        return res;
    }
    
	private void refreshList() {
	    List<UMessage> mEventDateList = loadMessages(messageType);

		// Both null (history still loading) and empty show the empty text; a later refresh, such
		// as one from onLocalListChanged, then reveals the list.
		if (mEventDateList != null && mEventDateList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.pushevent_empty);
		}
		
		if (adapter != null) {
			// Notifying makes the adapter query the manager again, so the rows follow the current
			// history.
			listView.requestLayout();
			adapter.notifyDataSetChanged();
		}
	}

	class EventMessageAdapter extends EventListAdapter {
	    
        /**
         * Message whose audio is looping, or null. Only its row gets the animated icon, and
         * tapping that row again stops playback.
         */
        private UMessage  playingMessage = null;

	   public EventMessageAdapter(Context context){
	        super(context);
	    }
       
	    @Override
	    public int getCount() {
	        // Count and items are read from the manager on every call, so the adapter always
	        // reflects the current history.
	        List<UMessage> mEventDateList = loadMessages(messageType);
	        return mEventDateList == null ? 0 : mEventDateList.size();
	    }

	    @Override
	    public Object getItem(int arg0) {
	        List<UMessage> mEventDateList = loadMessages(messageType);
	        // Returns the item in list order, not display order; callers holding a row position
	        // reverse it first, as onContextItemSelected does.
	        return mEventDateList == null ? null : mEventDateList.get(arg0);
	    }

	    @Override
	    public void bindViewHolder(int position, EventViewHolder holder) {
	        List<UMessage> mEventDateList = loadMessages(messageType);

			if (mEventDateList != null) {
			    //uimessage按照时间降序排序，最新的消息在最前面，而listview是按照时间升序加载的
			    //，即最新的消息在最后面，所以需要转换实际uimessage需要显示的列表项索引
				final UMessage item = mEventDateList.get(mEventDateList.size()-1-position);
                if (item != null) {
                    ImageLoader.getInstance().displayImage(holder.avatar, item.getSender().avatarId,
                            R.drawable.def_headicon, null, 0, 0);
                    holder.title.setText(item.getContent());
                    // The media area is shown only when the first media entry has a thumbnail,
                    // audio or video URL.
                    if (item.getMedias() != null && item.getMedias().length > 0
                            && (item.getMedias()[0].thumbnailUrl != null || item.getMedias()[0].audioUrl != null || item.getMedias()[0].videoUrl != null)) {
                        holder.rightLayout.setVisibility(View.VISIBLE);
                        // A recycled holder may still show the previous row's picture and icon, so
                        // both are cleared before loading.
                        holder.eventImage.setImageBitmap(null);
                        holder.multiPlayIcon.setImageBitmap(null);
                        if (item.getThumbnailUrl() != null) {
                        	ImageLoader.getInstance().displayImage(holder.eventImage, item.getThumbnailUrl(), 0, null, 0, CacheDirManager.TYPE_GIFT);
                        }
                       
                        // If the player is no longer looping, for example after an error or
                        // completion, the stale playingMessage is dropped so no row keeps
                        // animating.
                        if (!SoundPlayer2.isLoopPlaying()){
                            playingMessage = null;
                        }
                        
                        if (item.getMedias()[0].audioUrl != null) { // voice, there may be both voice and picture in the message
                            // The audio is queued for download each time the row is bound, ahead
                            // of any tap.
                            AudioDownloadManager.getInstance().enqueueDownload(item.getMedias()[0].audioUrl);

                            if (item.equals(playingMessage)) {
            					// The animated drawable is fetched and restarted only for the
            					// playing row; other audio rows get the static audio icon.
            					voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.anim.voice_multi_message_me_anim);
                                holder.multiPlayIcon.setBackgroundDrawable(voiceAnimation);
                                if (voiceAnimation != null) {
                                	if(voiceAnimation.isRunning()){
                                		voiceAnimation.stop();
                                	}
                                	voiceAnimation.start();
                                }
                            } else {
                            	holder.multiPlayIcon.setBackgroundResource(R.drawable.message_multi_audio3);
                            }
                            
                        } else if (item.getMedias()[0].videoUrl != null) { // video
                            holder.multiPlayIcon.setBackgroundResource(R.drawable.message_multi_play);
                        }
                        
                        // A new listener is set on each bind and captures this row's item, so a
                        // recycled view never acts on an earlier message. Audio toggles loop
                        // playback; otherwise the video_play page opens with the first media's
                        // videoUrl as "v_id".
                        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.getMedias()[0].audioUrl != null) { // voice, there may be both voice and picture in the message
                                   if (item.equals(playingMessage)) {
                                           playingMessage = null;
                                           SoundPlayer2.stopLoopPlay();
                                    } else {
                                            playingMessage = item;
                                            SoundPlayer2.startLoopPlayWithGetter(item.getMedias()[0].audioUrl);
                                    }
                                } else {
                                    ResponseModels.JumpUiInfo jumpInfo = new ResponseModels.JumpUiInfo();
                                    jumpInfo.page_id = "video_play";
                                    jumpInfo.arguments = new HashMap<String, String>();
                                    jumpInfo.arguments.put("v_id", item.getMedias()[0].videoUrl);
                                    PageNavigator.openPage(jumpInfo);
                                }
                            }
                        });
                    } else {
                        // The listener is removed so that a recycled row without media can't
                        // trigger the previous message's action.
                        holder.rightLayout.setOnClickListener(null);
                        holder.rightLayout.setVisibility(View.GONE);
                    }

                    // The timer is hidden first so that a recycled row whose message has no time
                    // shows none.
                    holder.timer.setVisibility(View.GONE);
                    if (item.getMsgTime() != null) {
                    	holder.timer.setVisibility(View.VISIBLE);
                        holder.timer.setText(TimeFormatter.formatTimeAgo(item.getMsgTime()));
                    }
                }
	        }
	    }
	}

	class LeftButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the back button uses this listener, and it closes the page.
			switch (v.getId()) {
			case R.id.LeftButton:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
    /**
     * Every playback event only refreshes the list; bindViewHolder then checks
     * SoundPlayer2.isLoopPlaying and playingMessage to decide which row animates.
     */
    class AudioStateListener implements SoundPlayer2.PlayObserver {
        public AudioStateListener() {
        }

        @Override
        public void onPlayStart(String playedAudioId) {
            refreshList();
        }

        @Override
        public void onPlayError(int result, String playedAudioId) {
            refreshList();
        }

        @Override
        public void onPlayFinished() {
            refreshList();
        }
    }
    class ItemClickListener implements AdapterView.OnItemClickListener {
        public ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<UMessage> msgList = loadMessages(messageType);

            if (msgList != null && position < msgList.size()) {
                // Male users get the dialog from showBlackUserDialog instead of the attachment.
                // For other users the row is reversed to its list index, so row 0 of 3 is index 2,
                // and the message's attachment, if it has one, goes to AttachHandler.
                if (AppLogicManager.getInstance().isMaleUser()) {
                    showDialog(dialogId);
                } else {
                    final UMessage item = msgList.get(msgList.size() - 1 - position);

                    if (item.getAttach() != null) {
                        AttachHandler.getInstance().handleAttach(WndPushEventList.this, item.getAttach());
                    }   
                }
            }
        }
    }

    @Override
    public void onLocalListChanged(int modType) {
        super.onLocalListChanged(modType);
        
        // Only changes to the category shown here trigger a refresh.
        if (modType == messageType) {
            refreshList();
        }
    }

    @Override
    public boolean shouldAddUnread(int modType) {
        // Messages of other categories still count as unread; those of the shown category return
        // false.
        if (modType != messageType) {
            return true;
        }
        
        return false;
    }

	@Override
	public void onListIdle() {
		// Refreshes the rows once the list stops scrolling.
		refreshList();
	}
	
	
}
