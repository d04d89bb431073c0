/*
 * Runs the chat room screen, where the layout is inflated, launch extras are read, views are wired
 * and typed text is sent. onPreCreate parses user_id, from_tab and index into masterId, fromTab
 * and roomMode, then attaches the listeners and the master message adapter and starts in input
 * mode 2. The inputMode, editMode, roomMode and atBottom fields are shared by the touch, scroll
 * and send paths. sendInput either sends text in mode 1 or toggles between modes 2 and 3. The
 * inner observers act only when roomMode matches the case each one handles.
 */
package cn.lorlalin.moplusand.uinew;

import android.os.Bundle;
import android.os.PowerManager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.image.DisplayUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PicGridAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.view.AlwaysMarqueeTextView;
import cn.lorlalin.moplusand.uinew.widget.KeyboardLayout;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

/**
 * 聊天室
 */
public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener,
        ChatRoomMessageAdapter.MessageNameClickListener,
        AdapterView.OnItemClickListener,
        ClientChatView.ClientViewListener {

    ImageView roomIcon;
    KeyboardLayout keyboardLayout;
    int keyboardHeight;

    /**
     * Wraps a RelativeLayout so its top margin and height can be changed directly.
     */
    public class MyRelativeLayout {
        private RelativeLayout view;
        private RelativeLayout.LayoutParams params;

        /**
         * Caches the layout params once, so the view's parent must be a RelativeLayout or this
         * cast throws ClassCastException.
         */
        public MyRelativeLayout(RelativeLayout view) {
            this.view = view;
            params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
        }

        public int getMarginTop() {
            return params.topMargin;
        }

        /**
         * The cached params object is edited and then reapplied with setLayoutParams, so the new
         * margin takes effect on the next layout pass; editing the field alone would not request a
         * relayout.
         */
        public void setMarginTop(int marginTop) {
            params.topMargin = marginTop;
            view.setLayoutParams(params);

        }

        public void setHeight(int h) {
            params.height = h;
            view.setLayoutParams(params);

        }

        /**
         * Returns the stored height, not the measured one, so it can be a negative MATCH_PARENT or
         * WRAP_CONTENT constant.
         */
        public int getHeight() {
            return params.height;
        }
    }

    private RelativeLayout bottomLayout;
    private ImageView chatIconLeft;
    private ImageView appShowImage;
    private ImageView chatIconRight;
    private ImageView bottomIcon;

    private ClientChatView chatListView;
    private RelativeLayout bottomBar;
    private RelativeLayout bottomBar2;
    private MasterAdapter masterAdapter;
    private ImageView backgroundImage;
    private ImageView avatarImage;
    private ImageView masterAvatarFrame;
    private EditText inputEdit;
    private PullToRefreshListView2 messageList;
    /**
     * Set by the message list scroll listener; true while the last item is visible.
     */
    private boolean atBottom;
    /**
     * Wraps bottomBar (chatroom_master); bottomPanel wraps the online viewer number view.
     */
    private MyRelativeLayout bodyContainer;
    private MyRelativeLayout bottomPanel;
    private ImageView imageBtn;
    private TextView nicknameText;
    private ImageView closeBtn;
    private RelativeLayout panelLayout;
    private InputMethodManager inputMethodManager;
    /**
     * Holds 20 dp converted to pixels, assigned in onPreCreate.
     */
    int currentTab;
    private ImageButton appEntryButton;
    private ImageButton rightButton;

    /**
     * Sent together with the text in sendTextWithLinks.
     */
    SparseArray<UMessage.LinkType_t> linkTypes = new SparseArray<UMessage.LinkType_t>();
    /**
     * Parsed from the "user_id" extra and stays 0 when that extra is absent.
     */
    public int masterId = 0;
    protected String fromTab = null;

    private ImageView giftEffectView;
    private ImageView giftAnimImage;

    /**
     * Values 1, 2 and 3 drive sendInput: 1 sends text, 2 switches to 3 and opens the keyboard, and
     * 3 switches back to 2.
     */
    private int inputMode;
    private AlwaysMarqueeTextView marqueeText;
    private boolean editMode;
    /**
     * Parsed from the "index" extra and left at 0 when it is missing or not numeric.
     */
    public int roomMode;
    EmojiItemClickListener clickListener;
    LightAppInfo lightAppInfo;

    /**
     * Each callback acts in one room mode only: info results refresh online counts in mode 0, and
     * message results reach profileView in mode 1.
     */
    private class AdminStateListener implements ChatroomManager.ChatroomObserver {
        @Override
        public void onInfoResult(int result, int masterId) {
            if (roomMode == 0) {
                chatListView.refreshOnlineCounts(roomMode);
            }
        }

        @Override
        public void onMessagesResult(int result, int userId) {
            if (roomMode == 1) {
                if (profileView != null) {
                    profileView.onActionResult(result, 164);
                }
            }
        }
    }

    /**
     * Only onListLoaded does any work, refreshing events in room mode 2; the other callbacks are
     * empty.
     */
    private class MessageLoadListener implements CommentManager.CommentObserver {

        @Override
        public void onListLoaded(boolean isMore) {
            if (roomMode == 2) {
                chatMsgList.refreshEvents(roomMode);
            }
        }

        @Override
        public void onContentUpdated(String uucid, ActivityInfo2 info) {

        }

        @Override
        public void onEventResult(int result, String einfo, String uucid, String best) {
        }

        @Override
        public void onReportResult(int result, String einfo, String msgId) {

        }

        @Override
        public void onDeleteResult(int result, String einfo, String uucid) {

        }

        @Override
        public void onTopResult(int result, String errinfo, String contentId, String newTop) {

        }

    }

    /**
     * Every callback here is empty.
     */
    class FansRankObserver implements FansRankManager.RankListener {

        @Override
        public void onDailyTotal(int masterId, int fansId, int result, int daily, int total) {

        }

        @Override
        public void onSetResult(int result) {
        }

        @Override
        public void onCancelResult(int result) {

        }

    }

    public boolean enableAutoScroll;
    int lastTouchY;
    View.OnClickListener avatarClickListener;
    View.OnClickListener actionClickListener;
    View.OnClickListener menuClickListener;
    AbsListView.OnScrollListener listScrollListener;
    View.OnTouchListener listTouchListener;

    /**
     * nBundID tells which dialog answered, and nResult 1 is the accepting choice.
     */
    class DialogCallback implements DialogCreator.DialogCallbackObserver {
        @Override
        public void builderYesNoDialogObs(int nResult, int nBundID) {
            DebugLog.log("--DialogNotificationChatroomCallback--");
            // For example, bundle 1 with result 1 opens the "vip" page, while any other result
            // closes the chat room. Bundle 3 closes only on a non-1 result, and unknown bundle ids
            // are ignored.
            switch (nBundID) {
                case 1:
                    if (nResult == 1) {
                        PageNavigator.openPageById("vip");
                    } else {
                        // Declining resets the shared sound player before the activity finishes.
                        SoundPlayer2.resetSoundPlayer();
                        WndChatRoom.this.finish();
                    }
                    break;
                case 2:
                    if (nResult == 1) {
                        PageNavigator.openPageById("ub");
                    } else {
                        SoundPlayer2.resetSoundPlayer();
                        WndChatRoom.this.finish();
                    }
                    break;
                case 3:
                    if (nResult != 1) {
                        SoundPlayer2.resetSoundPlayer();
                        WndChatRoom.this.finish();
                    }
                    break;
            }
        }

        @Override
        public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {

        }
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();

        // Must come before every findViewById below, because those views come from this layout.
        setContentLayout(1, R.layout.uichatroom);
        DebugLog.log("WndInitView   start");
        currentTab = DisplayUtil.dipToPx(this, 20.0f);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        marqueeText = (AlwaysMarqueeTextView) findViewById(R.id.cr_title);
        marqueeText.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("user_id")) {
                // A non-numeric user_id ends the activity, but finish only schedules closing, so
                // the rest of the setup below still runs.
                try {
                    masterId = Integer
                            .parseInt(bundle.getString("user_id"));
                } catch (Exception e) {
                    finish();
                }
            }
            if (bundle.containsKey("from_tab")) {
                fromTab = bundle.getString("from_tab");
            }
            if (bundle.containsKey("index")) {
                try {
                    // A bad "index" is ignored and roomMode keeps its previous value.
                    roomMode = Integer
                            .parseInt(bundle.getString("index"));
                } catch (Exception e) {
                }
            }

        }
        // The wake lock is only created here, not acquired.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "lock");

        bottomIcon = (ImageView) findViewById(R.id.img_rank);
        bottomIcon.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.chatroom_online_viewer_number_view);
        bottomPanel = new MyRelativeLayout(bottomLayout);
        chatIconLeft = (ImageView) findViewById(R.id.love_show_img);
        appShowImage = (ImageView) findViewById(R.id.app_show_img);
        chatIconRight = (ImageView) findViewById(R.id.gift_show_img);
        chatIconLeft.setOnClickListener(this);
        appShowImage.setOnClickListener(this);
        chatIconRight.setOnClickListener(this);

        appEntryButton = setTitleButton(R.drawable.wndtitle_back, 0, R.id.LeftButton);
        appEntryButton.setOnClickListener(this);
        // The left button's parent is a RelativeLayout, and it gets a 10 dp left margin.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) appEntryButton.getLayoutParams();
        lp.setMargins(DisplayUtil.dipToPx(this, 10f), 0, 0, 0);

        initRecordViews();

        findViewById(R.id.dialog_rec_view).setOnClickListener(this);
        recordView.setOnClickListener(this);
        dialogCloseImage.setOnClickListener(this);

        panelLayout = (RelativeLayout) findViewById(R.id.ll_panel);

        setupViews();
        buildTabs();

        backgroundImage = (ImageView) findViewById(R.id.chatroom_master_head_bg);
        avatarImage = (ImageView) findViewById(R.id.chatroom_userImage);
        masterAvatarFrame = (ImageView) findViewById(R.id.chatroom_userImage_pall);
        avatarImage.setOnClickListener(avatarClickListener);
        bottomBar = (RelativeLayout) findViewById(R.id.chatroom_master);
        // bottomBar2 is the same view as panelLayout, since both are looked up by ll_panel.
        bottomBar2 = (RelativeLayout) findViewById(R.id.ll_panel);
        messageList = (PullToRefreshListView2) findViewById(R.id.chatroom_list_master);
        messageList.setRefreshThreshold(10);
        messageList.setBackgroundColor(0);
        messageList
                .setLastUpdated(getString(R.string.get_history_msg));
        messageList.setPullRefreshReleaseViewTextID(R.string.pull_to_refresh_release_label_get);
        messageList.setPullRefreshPullViewTextID(R.string.pull_to_refresh_pull_label_get);

        // Pull-to-refresh asks the operator for older messages. If no request is in progress right
        // after that call, there is nothing more to load, so a toast shows and the refresh
        // completes at once. Otherwise the refresh indicator is left running.
        messageList.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                ChatRoomOperator.getInstance().getPrevMessages(1);
                boolean str = ChatRoomOperator.getInstance().isPrevMessagesGetting(1);
                if (!str) {

                    Toast.makeText(WndChatRoom.this,
                            R.string.get_history_msg_end, Toast.LENGTH_LONG).show();
                    messageList.onRefreshComplete();
                }
            }
        });
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible item is the last item. For example, first 40 plus 10
                // visible equals a total of 50. An empty list also gives 0 + 0 == 0, which is
                // true.
                atBottom = firstVisibleItem + visibleItemCount == totalItemCount;
                messageList.setStackFromBottom(true);
                // At the bottom, ALWAYS_SCROLL keeps new messages in view. Once the user scrolls
                // up, DISABLED stops new arrivals from pulling the list away from what they are
                // reading.
                if (atBottom) {
                    messageList
                            .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    messageList
                            .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                }
            }
        });
        bodyContainer = new MyRelativeLayout(bottomBar);
        giftAnimImage = (ImageView) findViewById(R.id.gift_anim_img);
        giftEffectView = (ImageView) findViewById(R.id.rank_anim_img);
        imageBtn = (ImageView) findViewById(R.id.vip);
        nicknameText = (TextView) findViewById(R.id.nickname);
        closeBtn = (ImageView) findViewById(R.id.img_online);

        rightButton = setTitleButton(R.drawable.title_overflow, 4, R.id.RightButton);
        rightButton.setOnClickListener(this);
        // Unlike the left button, this button's parent is a LinearLayout, and it gets a 10 dp
        // right margin.
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        lp2.setMargins(0, 0, DisplayUtil.dipToPx(this, 10f), 0);

        ((RelativeLayout) findViewById(R.id.title)).setBackgroundDrawable(null);

        // In edit mode every touch is consumed. Otherwise ACTION_DOWN hides the keyboard, restores
        // the bottom bar and resets the buttons, and returning false lets the view still handle
        // the event.
        bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editMode) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInput();
                    showBottomBarIfNeeded();
                    resetButtons();
                }
                return false;
            }
        });
        bottomBar2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editMode) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInput();
                    showBottomBarIfNeeded();
                    resetButtons();
                }
                return false;
            }
        });
        // The list starts pinned to the bottom so the newest messages show before the adapter is
        // attached.
        messageList.setStackFromBottom(true);

        messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // The adapter is set only after the list's stacking and transcript mode are configured.
        initMasterAdapter();
        // Reacts on ACTION_UP rather than ACTION_DOWN, and returns false so scrolling and
        // pull-to-refresh still receive the gesture.
        messageList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (editMode) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideInput();
                    showBottomBarIfNeeded();
                    resetButtons();
                }
                return false;
            }
        });
        setExpItemClickListener(clickListener);
        // Grid items are selected only in master or guest rooms; in other rooms taps do nothing.
        setDynamicItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                if (isMasterRoom() || isGuestRoom()) {
                    ((PicGridAdapter) av.getAdapter()).selectItem(position);
                }
            }
        });

        // Starts in mode 2, the state from which sendInput opens the keyboard.
        updateInputMode(2);

        initAppViews();

        DebugLog.log("WndInitView   end");
    }

    /**
     * Detaches any existing adapter before installing a fresh MasterAdapter, so every call
     * replaces the list contents with a new adapter.
     */
    private void initMasterAdapter() {
        if (masterAdapter != null) {
            messageList.setAdapter(null);
        }
        masterAdapter = new MasterAdapter();
        messageList.setAdapter(masterAdapter);
    }

    /**
     * In text mode (1) sends the typed message; otherwise switches the input mode.
     */
    private void sendInput() {
        // Mode 1 sends the typed text; empty input returns silently.
        if (inputMode == 1) {
            if (inputEdit.getText() == null
                    || inputEdit.getText().length() == 0) {
                return;
            }
            // Counts leading spaces and stops at the first other character. "   " gives m = 3 =
            // length, so the error toast shows, while " hi" gives m = 1 < 3 and is sent. Only ' '
            // counts, so tabs or newlines count as content.
            int m = 0;
            int length = inputEdit.getText().length();
            for (int i = 0; i < length; i++) {
                if (inputEdit.getText().charAt(i) == ' ') {
                    m++;
                } else {
                    break;
                }
            }

            if (m == length) {
                Toast.makeText(this, R.string.msg_send_erro,
                        Toast.LENGTH_LONG).show();
            } else {
                String sendString = inputEdit.getText().toString();
                // The processed text is what gets sent, not the raw input.
                sendString = StringUtil.processText(sendString);

                // The client list is pinned to the bottom before sending so the new message
                // scrolls into view.
                chatListView
                        .setClientMessageListViewStackFromBottom(true);
                chatListView
                        .setClientMessageListViewTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                ChatRoomOperator.getInstance().sendTextWithLinks(
                        sendString, linkTypes);
                // The viewer list is refreshed after the send using the current roomMode.
                chatListView.refreshViewerList(roomMode);
                // The field is cleared only after a send, so rejected all-space input stays in the
                // box.
                inputEdit.setText("");
            }
        } else {
            // Mode 3 returns to mode 2 and then falls through to the shared reset below.
            if (inputMode == 3) {
                // Only master and guest rooms re-pin the message list to the bottom when the mode
                // changes.
                if (isMasterRoom() || isGuestRoom()) {
                    messageList
                            .setStackFromBottom(true);
                    messageList
                            .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
                updateInputMode(2);
            } else if (inputMode == 2) {
                if (isMasterRoom() || isGuestRoom()) {
                    messageList
                            .setStackFromBottom(true);
                    messageList
                            .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
                hideMenuLayer();
                updateInputMode(3);
                openInputMethod();
                resetButtons();
                return;
            }
            // Reached from mode 3, or from any mode other than 1, 2 or 3, in which case inputMode
            // is left unchanged. The buttons are reset, the keyboard is hidden and the bottom bar
            // is shown.
            resetButtons();
            hideInput();
            showBottomBar();
            return;
        }
    }
}
