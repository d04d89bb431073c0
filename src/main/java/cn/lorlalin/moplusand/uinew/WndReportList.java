/*
 * Shows a friend's report history in the chat layout as a checkable list and returns the messages
 * the user ticked. Intent extras supply the friend, a preselected list, a title and a mod value.
 * The mod value picks both the history ReportManager loads and the adapter's fromType.
 * ReportManager owns the message list: the adapter, the item-click listener and onLoaded all read
 * it through getMessages. selectedMessages is shared between row binding and item clicks.
 * ReportManager calls back through MessageChangeListener once history is loaded, which redraws the
 * list. The complete button puts selectedMessages into the result and finishes.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.logic.BaseMessageLogic;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatMessageAdapter;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WndReportList extends WndChatBase implements View.OnClickListener, BaseMessageLogic.ChatViewListener
{

	private PullToRefreshListView2 listView;
	private ReportMessageAdapter adapter; // 聊天信息列表
	private ImageButton leftButton;

	private AlbumManager.AlbumListener chatListener;
	private ReportManager.ReportObserver messageListener;
	/**
	 * Messages the user has ticked. It is filled from the incoming list extra, toggled by item
	 * clicks, read when binding rows and returned by the complete button. Membership goes through
	 * ArrayList.contains and remove, so it depends on UMessage equality.
	 */
	private ArrayList<UMessage> selectedMessages = new ArrayList<UMessage>();
	/**
	 * Parsed from the mod extra and stays 0 when there is none. It is passed to loadHistory and
	 * mapped to the adapter's fromType in setupAdapter.
	 */
	private int sourceType = 0;
	private Toast toast = null;
	/**
	 * Dialog ids handled in onCreateDialog: 6 builds the round progress dialog and 8 goes to
	 * showVersionLowDialog.
	 */
	private final int progressDialogId = 6;
	private final int versionDialogId = 8;
	private ChatListItem friend = null;
	Handler handler = new Handler();

	@Override
	public void onPreCreate()
	{
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.chatview);

		findViewById(R.id.label_warning_view).setVisibility(View.GONE);
		findViewById(R.id.talk_warning).setVisibility(View.GONE);
		findViewById(R.id.chatmenubar).setVisibility(View.GONE);

		TextView titleText = (TextView) findViewById(R.id.TitleText);
		// Caps the title at half the screen width, e.g. 360 px on a display 720 px wide.
		titleText.setMaxWidth(this.getWindowManager().getDefaultDisplay().getWidth() / 2);
		leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		findViewById(R.id.RightButton).setVisibility(View.GONE);

		Button rightBtn = (Button) findViewById(R.id.friend_send_message);
		View view = findViewById(R.id.friend_send_message_view);
		rightBtn.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		rightBtn.setText(R.string.complete_str);
		// Returns the ticked messages as a Serializable ArrayList under "list", while the incoming
		// list extra is a JSON string. It then closes with RESULT_OK.
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent intent = new Intent();
				Bundle bundle = new Bundle();  
				bundle.putSerializable("list", selectedMessages);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// Sets friend and sourceType, which setupAdapter and requestHistory at the end of this
		// method read, so it must come before both calls.
		readIntentExtras(getIntent());

		setupAdapter();

		listView = (PullToRefreshListView2) findViewById(R.id.chatlist);
		listView.createHeader(MSG_NUMBER);
		// Pull-to-refresh is off, and rows get a transparent selector and no divider, so the list
		// only shows the history that has been loaded.
		listView.setRefreshEanble(false);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ListScrollListener());

		// Guarantees friend is non-null from here on, so requestHistory sends the empty item's
		// user id rather than an empty string.
		if(friend==null)
			friend = new ChatListItem();
		
		listView.setOnItemClickListener(new MessageItemClickListener());
		leftButton.setOnClickListener(this);
		requestHistory();

	}

	
	@Override
	public void onPrepare()
	{
		super.onPrepare();
		// Registers this window with AlbumManager and ReportManager; onFinish clears both, and
		// onNewIntent calls this again to re-register. The observer object is created once and
		// reused on later calls.
		AlbumManager.getInstance().setListener( chatListener);

		if (messageListener == null)
		{
			messageListener = new MessageChangeListener();
		}
		
		ReportManager.getInstance().setObserver(messageListener);

	
	}

	@Override
	public void onFinish()
	{
		super.onFinish();

		chatListener = null;
		AlbumManager.getInstance().setListener(chatListener);
		ReportManager.getInstance().setObserver(null);
		
	}

	private void requestHistory()
	{
		// The friend's user id is sent as a string, e.g. 42 becomes "42"; an empty string is sent
		// only when friend is null.
		ReportManager.getInstance().loadHistory(sourceType,  friend==null?"":""+friend.getUserId());
	}

	private boolean scrollToBottomPending = false;
	private boolean keepScrollPosition = false; // 保持位置
	private static final int MSG_NUMBER = 10;

	/**
	 * 刷新列表
	 */
	private void refreshList()
	{
		// Picks one of three scroll modes before redrawing. A keep-position request set in
		// onBeforePause is used once and freezes the list where it is. A request from the
		// more-messages button also lasts one refresh, and the list then follows new rows only
		// when it is already at the bottom. Otherwise the list stacks from the bottom and always
		// jumps to the newest row.
		if (keepScrollPosition)
		{
			// Flipping the true flag sets it back to false, so the next refresh falls through to
			// the other modes.
			keepScrollPosition = !keepScrollPosition;
			listView.setStackFromBottom(false);
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		}
		else if (scrollToBottomPending)
		{
			listView.setStackFromBottom(false);
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			scrollToBottomPending = false;
		}
		else
		{
			listView.setStackFromBottom(true);
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		}
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}


	private void readIntentExtras(Intent intent)
	{
		// friend_item and list arrive as JSON strings decoded with Gson; when name is present it
		// becomes the title.
		Bundle bundle = intent.getExtras();

		Gson gson = new Gson();
		String f_item = bundle.getString("friend_item"); // 好友列表item
		friend = gson.fromJson(f_item, ChatListItem.class);

		// Without a list extra, selectedMessages keeps its current contents, so a new intent
		// without one leaves earlier ticks in place.
		if(bundle.containsKey("list")){
			String list = bundle.getString("list"); 
			selectedMessages = gson.fromJson(list, new TypeToken<ArrayList<UMessage>>(){}.getType());
		}

		if(bundle.containsKey("name")){
			setTitleWithClick(bundle.getString("name"), null);
		}

		if(bundle.containsKey("mod")){
			// mod is a decimal string: for example "24" gives sourceType 24 and, in setupAdapter,
			// fromType 2.
			sourceType  = Integer.parseInt(bundle.getString("mod"));
		}
	}

	/**
	 * Reuses this window for a new intent: it re-reads the extras, resets the title and buttons
	 * from the new friend, re-registers the observers and redraws in the default bottom-stacked
	 * mode. setupAdapter is not called again, so the adapter keeps the fromType chosen at
	 * creation.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		readIntentExtras(intent);
		if(friend==null)
			friend = new ChatListItem();
		setTitleText(friend.getName(), R.id.TitleText);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_right_menu, View.GONE, R.id.RightButton);

		onPrepare();
		scrollToBottomPending = false;
		refreshList();
	}

	@Override
	public void uploadPhoto(String largeImagePath, String smallImagePath)
	{

		// Passes the small image path before the large one, the reverse of this method's parameter
		// order.
		PrivateChatManager.getInstance().sendImage(smallImagePath , largeImagePath);
		refreshList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onAfterResume()
	{
		DebugLog.log("wndchat on resume start");

		// Releases wakeLock only if it is still held, then redraws with any pending
		// scroll-to-bottom request cleared.
		if (wakeLock.isHeld())
		{
			wakeLock.release();
		}
		scrollToBottomPending = false;
		refreshList();

		DebugLog.log("wndchat on resume end");
	}
	
	@Override
	protected void onBeforePause()
	{
		// When the list is not at its end, this makes the next refreshList keep the current
		// position instead of jumping to the newest row. Sound playback and adapter animations
		// also stop here.
		if (listAtEnd == false)
		{
			keepScrollPosition = true;
		}

		SoundPlayer2.stopSoundEffect();
		SoundPlayer2.setPlayObserver(null);

		if (adapter != null)
		{
			adapter.stopAnimation();
		}
	}

	@Override
	protected void onAfterStop()
	{

		setListItemImage(listView.getListView(), R.id.UserImage, R.drawable.def_headicon);
		setListItemImage(listView.getListView(), R.id.msgImg, R.drawable.picture_default_bg);

	}
	
	@Override
	protected void onBeforeDestroy()
	{
		if (toast != null)
		{
			toast.cancel();
			toast = null;
		}
		PrivateChatManager.getInstance().release();
	}

	/**
	 * Wraps the roundprogress layout in an untitled AlertDialog with 40 px spacing on each side.
	 */
	public AlertDialog createRoundProgressDialog()
	{
		AlertDialog processDilaog = new AlertDialog.Builder(this).create();
		RelativeLayout myLayout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.roundprogress, null);
		processDilaog.setTitle(null);
		processDilaog.setView(myLayout, 40, 40, 40, 40);
		return processDilaog;
	}

	/**
	 * Only id 6 yields a dialog for the framework to manage. Id 8 just triggers
	 * showVersionLowDialog and returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{

		Dialog dialog = null;
		switch (id)
		{
		
		case progressDialogId:
			dialog = createRoundProgressDialog();
			break;
		
		case versionDialogId:
			showVersionLowDialog();
			break;

		default:
			break;
		}
		return dialog;
	}

	static final String HTML_IMG_START = "<html><body style='background-color:#F7F7F7'><IMG src=\"";
	static final String HTML_IMG_END = "\" height='150px' width='150px'/></body></html>";

	/**
	 * Builds a one-image page showing the file at 150 by 150 px on a light grey background.
	 */
	private String buildImageHtml(String picFilePath)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(HTML_IMG_START).append(picFilePath).append(HTML_IMG_END);
		return sb.toString();
	}

	@Override
	public void onLoaded(String fileName, Bitmap bitMap, ImageView image)
	{



		// Searches a window of rows around the visible ones for the message whose image has just
		// loaded, then makes the image visible and resizes it to match.
		if (image != null)
		{
			UMessage localMsg = null;
			List<UMessage> historyMessages = ReportManager.getInstance().getMessages();
			if (historyMessages == null || historyMessages.size() == 0)
			{
				return;
			}
			// The window starts two rows above the first visible row and runs past the last
			// visible row by the same span. For example, first 5 and last 9 give start 3 and end 9
			// + 6 = 15. Start is then reset to 0 if it falls outside the list, and end is capped
			// at the list size.
			int startIndex = listView.getFirstVisiblePosition() - 2;
			int tmpCount = listView.getLastVisiblePosition();
			int endIndex = tmpCount + ((tmpCount - startIndex) > 0 ? (tmpCount - startIndex) : 0);
			startIndex = startIndex >= 0 && startIndex < historyMessages.size() ? startIndex : 0;
			endIndex = endIndex > historyMessages.size() ? historyMessages.size() : endIndex;
			int i = 0;
			// Stops at the first image message whose thumbnail URL equals fileName, or at the
			// first video message whatever its name; a match leaves i below endIndex.
			for (i = startIndex; i < endIndex; i++)
			{
				localMsg = historyMessages.get(i);
				if ((historyMessages.get(i).getType() == MessageCenter.MSGTYPE_IMAGE && historyMessages.get(i).getThumbnailUrl().equals(fileName)) || MessageCenter.MSGTYPE_VIDEO == historyMessages.get(i).getType())
				{
					break;
				}
			}

			if (i != endIndex)
			{
				image.setVisibility(View.VISIBLE);

				List<UMessage> msgList = ReportManager.getInstance().getMessages();

				if (MessageCenter.MSGTYPE_IMAGE == historyMessages.get(i).getType() && adapter != null)
				{
					adapter.resizeImageView(bitMap, image, localMsg);
				}
				// When the list is at its end, the last row is selected again so the list stays at
				// the bottom after the resize.
				if (listAtEnd)
				{
					listView.setSelection(msgList.size() - 1);
				}
			}
		}
	}

	@Override
	public void onDownloadFinished(String remoteFullPath)
	{
		// Finds the WebView tagged with the remote path and shows the cached file in it, or hides
		// it when nothing is cached. The existence check uses the raw remote path, while the
		// loaded file name uses its URL-encoded form.
		View view = listView.findViewWithTag(remoteFullPath);
		if (view != null && view instanceof WebView)
		{
			WebView webView = (WebView) view;
			if (webView != null)
			{
				String picFilePath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, remoteFullPath);
				if (picFilePath != null)
				{
					webView.setVisibility(View.VISIBLE);
					picFilePath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, URLEncoder.encode(remoteFullPath));
					picFilePath = "file://" + picFilePath;
					String html = buildImageHtml(picFilePath);
					webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
				}
				else
				{
					webView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	protected void onTitleDoubleTap()
	{
		if(listView != null)
		{
			listView.shouldInterceptPull(0);
		}
	}



	@Override
	public void onDataReset()
	{
		

	}

	@Override
	public void onLocalMessage(UMessage chatResult)
	{
		refreshList();
	}

	@Override
	public void onShowAnim(String unionId)
	{
		

	}

	@Override
	public void onResUploadPercent(int nPercent, UMessage item)
	{
		

	}

	@Override
	public void onShowAnimWithType(int nAnimId, String unionId)
	{
		

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Asks for more local chat messages and makes the next refreshList follow the bottom only
		// when already there, instead of forcing a jump to the newest row.
		case R.id.moremsg_view:
			scrollToBottomPending = true;
			PrivateChatManager.getInstance().loadLocalMessages(MessageCenter.LISTTYPE_CHAT, true);
			break;
		case R.id.LeftButton:
			finish();
			break;

		}
	}

	@Override
	public void onSessionUpdated(String oldFullPath, String newFullPath)
	{
		// Moves the progress bar's tag from the old path to the new one, so later findViewWithTag
		// lookups by the new path still find it.
		ProgressBar pBar = ((ProgressBar) listView.findViewWithTag(oldFullPath));
		if(pBar != null)
		{
			pBar.setTag(newFullPath);
		}
	}

	@Override
	public void onRefreshChanged(boolean isEditing) {

		refreshList();
		
	}
	private void setupAdapter()
	{
		// The count and items come straight from ReportManager, so the adapter always reflects
		// that manager's current list.
		ChatMessageAdapter.ChatActionListener actionListener = new ChatMessageAdapter.ChatActionListener() {

			@Override
			public void onVoicePlayed() {
				// Freezes scrolling while a voice clip plays, so the redraw does not move the
				// list.
				scrollToBottomPending = false;
				listView.setStackFromBottom(false);
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onResourceNeeded(String oldFileName) {
			}

			@Override
			public void onImageClick(int nPosition) {

			}

			@Override
			public void onAvatarClick(int nPosition) {

			}

			@Override
			public void onMessageLongClick(int type, Object tag) {
			}

			@Override
			public int getItemCount() {
				List<UMessage> mMsgList = ReportManager.getInstance().getMessages();
				return mMsgList != null ? mMsgList.size() : 0;
			}

			@Override
			public Object getItemAt(int position)
			{
				List<UMessage> mMsgList = ReportManager.getInstance().getMessages();
				// Returns null for positions past the end instead of throwing.
				return (mMsgList != null && mMsgList.size() > position) ? mMsgList.get(position) : null;
			}

			@Override
			public String getChatId() {
				return friend==null?"":""+friend.getUserId();
			}
		};
		
		// Maps sourceType to fromType: 21 gives 1, 24 gives 2, 25 gives 3 and 26 gives 4. Any
		// other value keeps the default 3.
		byte fromType = 3;
		switch (sourceType) {
		case 21: 
			fromType = 1;
			break;
			
		case 24:
			fromType = 2;
			break;
		case 25: 
			fromType = 3;
			break;
		case 26:
			fromType = 4;
			break;
		}
		adapter = new ReportMessageAdapter(this, fromType, actionListener);
		adapter.setMsgCheckMode(true);
	}

	@Override
	public void onMessageListUpdated()
	{
		// Disables transcript scrolling before redrawing, so a list update does not move the view.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	public class ReportMessageAdapter extends ChatMessageAdapter
	{
		public ReportMessageAdapter(Context context, byte fromType, ChatMessageAdapter.ChatActionListener listener)
		{
			super(context, fromType, listener);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			List<UMessage> mMsgList = ReportManager.getInstance().getMessages();
			View view = super.getView(position, convertView, parent);

			if (mMsgList != null && mMsgList.size() > 0 && mMsgList.size() > position) {
				ViewHolder holder = (ViewHolder) view.getTag();
				UMessage item = mMsgList.get(position);
				CheckBox msgCheck = holder.checkBox;
				if(selectedMessages.contains(item)){
					if(msgCheck!=null)
					msgCheck.setChecked(true);
				}else{
					
					if(msgCheck!=null)
					msgCheck.setChecked(false);
				}
			}
			return view;
		}

		@Override
		public void notifyDataSetChanged() {

			super.notifyDataSetChanged();
		}

		public void notifyDataChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public void clearState() {
		}
	}
	
	
	/**
	 * 聊天会话列表变化监听
	 *
	 */
	class MessageChangeListener implements ReportManager.ReportObserver
	{

		/**
		 * Redraws once ReportManager finishes loading the history requested at creation.
		 */
		@Override
		public void onHistoryLoaded() {
			refreshList();
		}

		@Override
		public void onInfoReceived(String message) {
			
		}

		@Override
		public void onReportResult(int result, String message) {
			
		}

		
	}

	class MessageItemClickListener implements AdapterView.OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			List<UMessage> mMsgList = ReportManager.getInstance().getMessages();
			if (adapter != null && mMsgList != null)
			{
					ChatMessageAdapter.ViewHolder holder = (ChatMessageAdapter.ViewHolder) view.getTag();
					CheckBox msgCheck = holder.checkBox;
					
					UMessage item = mMsgList.get(position);
					if(selectedMessages.contains(item)){
						if(msgCheck!=null)
						msgCheck.setChecked(false);
						selectedMessages.remove(item);
					}else{
						
						if(msgCheck!=null)
						msgCheck.setChecked(true);
						selectedMessages.add(item);
					}
				
			}
			
		}
	}
}
