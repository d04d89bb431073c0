/*
 * Shows a read-only conversation with another user, with a full-window cover that turns taps into
 * a register prompt and a back strip that closes the window. The other user's id comes from the
 * launching intent. The window binds a PrivateChatManager session for that id whenever it starts
 * or resumes, and releases it on pause and stop. Message callbacks from the manager reload the
 * local history into the messages list, and ChatAdapterHelper feeds that list to the adapter. Once
 * LoginManager reports a new user, the window closes.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.data.net.items.Friend;
import cn.lorlalin.moplusand.logic.BaseMessageLogic;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatMessageAdapter;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;

import java.util.List;

public class WndChatGuest extends WndChatBase implements View.OnClickListener,BaseMessageLogic.ChatViewListener{
	private final int inputModeText            = 1;   //文本输入框模式，显示发送按钮
	private final int inputModeKeyboard        = 2;   //录音模式，显示切换键盘按钮
	private final int inputModeVoice           = 3;   //文本输入框模式，显示切换语音按钮
	
	private ImageView operateButton;
	private EditText inputEdit;
	private Button recordButton;
	private Button sendButton;
	ImageView expButton;
	
	PullToRefreshListView2 chatList;
	ChatMessageAdapter chatAdapter;
	List<UMessage> messages = null;
	/**
	 * Only resetExpression assigns this, always back to normal.
	 */
	PanelMode panelMode = PanelMode.normal;
	TextView coverView = null;
	TextView backView = null;
	Dialog guestDialog = null;
	/**
	 * Stays 0 until loadFriend runs. It filters onMessagesChanged and is the only field
	 * guestSession copies into the session.
	 */
	int guestUserId = 0;
	
	/**
	 * Starts as text, but initViews switches it to voice mode right away.
	 */
	private int inputState = inputModeText;
	
	private void initViews()
	{
		TextView titleTextView = (TextView)findViewById(R.id.TitleText);
		// Caps the title at half the display width, so a 720px-wide display allows at most 360px.
		titleTextView.setMaxWidth(this.getWindowManager().getDefaultDisplay().getWidth() / 2);
		
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_right_menu, View.VISIBLE, R.id.title_middle);
		setTitleButton(R.drawable.title_seedetail_bg, View.GONE, R.id.RightButton); // 隐藏右侧
		findViewById(R.id.label_warning_view).setVisibility(View.GONE);
		findViewById(R.id.talk_warning).setVisibility(View.GONE);
		
		View menubar = findViewById(R.id.chatmenubar);
		operateButton = (ImageView)menubar.findViewById(R.id.menuitem0);
		operateButton.setTag(2);
		operateButton.setImageResource(R.drawable.chat_operate_bg);
	    inputEdit = (EditText)menubar.findViewById(R.id.inputmsg);
	    recordButton = ((Button)menubar.findViewById(R.id.recordbutton));
	    recordButton.setText(R.string.voiceRcdBtnUnPress);
		
		initRecordView();
		
		sendButton = ((Button)menubar.findViewById(R.id.sendmsg));
		expButton = ((ImageView)findViewById(R.id.btn_exp));
		
		// If the edit box already holds text, voice mode falls through to text mode.
		setInputMode(inputModeVoice);
		resetExpression();
		
		initCoverViews();
	}
	
	private void resetExpression(){
		this.panelMode = PanelMode.normal;
		// With no emotion panel, only panelMode is reset and the expression button keeps its icon.
		if(emotionPanelLayout != null){
			emotionPanelLayout.setVisibility(View.GONE);
			this.expButton.setImageResource(R.drawable.chat_exp_image_normal);
		}
	}
	
	private void initChatAdapter(){
		ChatAdapterHelper chatAdapterHelper = new ChatAdapterHelper(this);
		chatAdapter = new ChatMessageAdapter(this,(byte) 3,chatAdapterHelper);
	}
	
	/**
	 * The intent must carry extras. A serialized friend wins over param1, which is parsed as a
	 * decimal user id. An empty param1 leaves the id of a new Friend unchanged, and a non-numeric
	 * one throws NumberFormatException.
	 */
	private void loadFriend(Intent intent){
		Bundle b = intent.getExtras();
		Friend friend;
		
		if (b.containsKey("friendItem")) {
			friend = (Friend) b.getSerializable("friendItem");
		}else{
			friend = new Friend();
			
			if (b.containsKey("param1")) {
				if (b.getString("param1").length() > 0) {
					friend.setUserId(Integer.parseInt(b.getString("param1").toString()));
				}
			}
		}
		
		// Must be set before bindSession, because guestSession reads it.
		guestUserId = friend.getUserId();
		setTitleText(friend.getName(), R.id.TitleText);
	
		PrivateChatManager cm = PrivateChatManager.getInstance();
		cm.bindSession(guestSession(), this);
	}
	
	/**
	 * Each mode sets the edit box, record button and send button together. Only text mode puts a
	 * label and a fixed 60dp width on the send button.
	 */
	private void setInputMode(int inputMode){
		this.inputState = inputMode;
		
		if(this.inputState == inputModeKeyboard){
	    	inputEdit.setVisibility(View.GONE);
	    	recordButton.setVisibility(View.VISIBLE);
	    	sendButton.setVisibility(View.VISIBLE);
			sendButton.setText("");
			sendButton.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			sendButton.setBackgroundResource(R.drawable.chat_keyboard_bg);
		}
		else if(this.inputState == inputModeText){
			inputEdit.setVisibility(View.VISIBLE);
	    	recordButton.setVisibility(View.GONE);
	    	sendButton.setVisibility(View.VISIBLE);
			sendButton.setBackgroundResource(R.drawable.chat_send);
			sendButton.setWidth(DensityUtil.dipToPx(60f));
			sendButton.setText(R.string.sendText);
			inputEdit.requestFocus();
		}
		else if(this.inputState == inputModeVoice){
			if(inputEdit.getText() != null && inputEdit.getText().length() > 0){
				// The recursive call overwrites inputState, so the stored mode ends as text, not
				// voice.
				setInputMode(inputModeText);
			}
			else{
				inputEdit.setVisibility(View.VISIBLE);
		    	recordButton.setVisibility(View.GONE);
		    	sendButton.setVisibility(View.VISIBLE);
				sendButton.setText("");
				sendButton.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
				sendButton.setBackgroundResource(R.drawable.chat_voice_bg);
			}
		}
	}
	
	/**
	 * Runs on creation and again through handleNewIntent. Both views are shown again and route
	 * taps to onClick.
	 */
	public void initCoverViews() {
		
		coverView = (TextView) findViewById(R.id.fill_cover);
		coverView.setVisibility(View.VISIBLE);
		
		backView = (TextView) findViewById(R.id.fill_back);
		backView.setVisibility(View.VISIBLE);
		
		coverView.setOnClickListener(this);
		backView.setOnClickListener(this);

	}

	/**
	 * Returns the shown dialog so onClick can dismiss it before opening another.
	 */
	public Dialog showRegisterDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(getResources().getString(R.string.guest_regedit_info));
		builder.setPositiveButton(getResources().getString(R.string.guest_regedit_ok),new RegisterOkListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new RegisterCancelListener(this));
		Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
	
	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
		initCoverViews();
	}
	
	public void onChatNotice(String content) {
		
	}

	/**
	 * Ignores changes for other users. Otherwise it replaces the list the adapter helper reads,
	 * then redraws.
	 */
	public void onMessagesChanged(int userid) {
		if(this.guestUserId == userid){
			PrivateChatManager cm = PrivateChatManager.getInstance();
			messages = cm.getLocalHistoryMessages(MessageCenter.LISTTYPE_CHAT);
			
			// An empty or null list leaves the title as it was.
			if(messages != null && messages.size() > 0){
				setTitleText(messages.get(0).getSender().nickname,R.id.TitleText);
			}
			chatAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPreCreate() {
		super.onPreCreate();
		// initViews runs before loadFriend because loadFriend sets the title text on views set up
		// here.
		initWindow(Window.FEATURE_NO_TITLE,R.layout.chatview);
		initViews();
		loadFriend(this.getIntent());
		// The adapter must exist before setAdapter below.
		initChatAdapter();
		
		chatList = (PullToRefreshListView2)findViewById(R.id.chatlist);
		chatList.createHeader(10);
		chatList.setRefreshEanble(false);
		// Stacking from the bottom and always scrolling keep the newest message in view as rows
		// arrive.
		chatList.setStackFromBottom(true);
		chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		chatList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		chatList.setDivider(null);
		chatList.setAdapter(chatAdapter);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		PrivateChatManager cm = PrivateChatManager.getInstance();
		// Bound again here and in onAfterResume, after onBeforePause or onAfterStop released the
		// session.
		cm.bindSession(guestSession(), this);
		
		// Cleared in onAfterStop, so the window only closes on registration while it is started.
		LoginManager.getInstance().setNewUserListener(new ChatRegistrationListener(this));
	}

	@Override
	public void onAfterStop() {
		super.onAfterStop();
		
		PrivateChatManager cm = PrivateChatManager.getInstance();
		cm.releaseSession();
		
		LoginManager.getInstance().setNewUserListener(null);
	}

	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		
		PrivateChatManager cm = PrivateChatManager.getInstance();
		cm.bindSession(guestSession(), this);
		
		// Same reload as onMessagesChanged, but without the user-id check, so the list is fresh
		// after every resume.
		messages = cm.getLocalHistoryMessages(MessageCenter.LISTTYPE_CHAT);
		
		if(messages != null && messages.size() > 0){
			setTitleText(messages.get(0).getSender().nickname,R.id.TitleText);
		}
		chatAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onBeforePause() {
		PrivateChatManager cm = PrivateChatManager.getInstance();
		// Matched by the bindSession in onAfterResume.
		cm.releaseSession();
	}

	@Override
	protected void onBeforeDestroy() {

	}

	@Override
	public void onClick(View v) {
		
		if (v == coverView) {
			
			// Dismissing first keeps at most one register dialog open from this window.
			if (guestDialog != null && guestDialog.isShowing()) {
				guestDialog.dismiss();
			}
			
			guestDialog = this.showRegisterDialog();
		} else if (v == backView) {
			
			finish();
			
		}
		
	}
	
	// 同级回退
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Reads and resets the flag on every key release. Only a back release with the flag set
		// finishes the window; any other key passes to the base class.
		boolean onKeyDown = backPressed;
		backPressed = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && onKeyDown) {
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Views are set up again, then the friend is reloaded from the new intent, which changes
		// guestUserId and rebinds the session.
		this.initViews();
		this.loadFriend(intent);
	}


	/** The conversation with the guest's user, as PrivateChatManager opens it. */
	private ChatListItem guestSession() {
		// A new item on each call, carrying only the user id.
		ChatListItem session = new ChatListItem();
		session.setUserId(guestUserId);
		return session;
	}

	@Override
	public void onLocalMessage(UMessage msg) {
		// Passes the window's own id, so the filter in onMessagesChanged always accepts it.
		onMessagesChanged(guestUserId);
	}

	@Override
	public void onMessageListUpdated() {
		onMessagesChanged(guestUserId);
	}

	/** Which panel shows below the input bar. */
	enum PanelMode {
		normal, expression
	}

	/** The adapter's rows are the guest's messages; a guest can only read them. */
	static class ChatAdapterHelper implements ChatMessageAdapter.ChatActionListener {
		final WndChatGuest wnd;

		ChatAdapterHelper(WndChatGuest wnd) {
			this.wnd = wnd;
		}

		@Override
		public int getItemCount() {
			// A null list counts as empty. getItemAt relies on being called only for positions
			// below this count.
			return wnd.messages == null ? 0 : wnd.messages.size();
		}

		@Override
		public Object getItemAt(int position) {
			return wnd.messages.get(position);
		}

		@Override
		public String getChatId() {
			// The user id as decimal text, e.g. 1024 gives "1024".
			return String.valueOf(wnd.guestUserId);
		}

		@Override
		public void onMessageLongClick(int nAction, Object obj) {
		}

		@Override
		public void onVoicePlayed() {
		}

		@Override
		public void onResourceNeeded(String resUrl) {
		}

		@Override
		public void onAvatarClick(int position) {
			// Avatar and image taps act like a cover tap and open the register dialog.
			wnd.onClick(wnd.coverView);
		}

		@Override
		public void onImageClick(int position) {
			wnd.onClick(wnd.coverView);
		}
	}

	/** "Register" leads to the sign-in page, where the guest registers. */
	static class RegisterOkListener extends WndFastReg.LogoutOkListener {
		RegisterOkListener(WndChatGuest wnd) {
			super(wnd);
		}
	}

	/**
	 * All behaviour comes from the superclass, given this window.
	 */
	static class RegisterCancelListener extends WndFastReg.PhotoLeftListener {
		RegisterCancelListener(WndChatGuest wnd) {
			super(wnd);
		}
	}

	/** Once the guest has registered, the guest window closes. */
	static class ChatRegistrationListener implements LoginManager.NewUserListener {
		final WndChatGuest wnd;

		ChatRegistrationListener(WndChatGuest wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onNewUserFlagChanged(int isNewUser) {
			// Closes on any flag value.
			wnd.finish();
		}
	}
}
