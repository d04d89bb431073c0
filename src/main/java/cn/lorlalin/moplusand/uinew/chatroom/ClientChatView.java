/*
 * Shows the viewer side of a chat room as two switchable panels. One is a pull-to-refresh list of
 * room messages with a marquee line above it; the other is a paged list of online viewers whose
 * rows expand into an action bar. Data is not kept here but read on demand from the
 * ChatRoomOperator singleton, and refreshMessageList, refreshViewerList and refreshOnlineCounts
 * each return early unless the view is current. Row actions such as kicking, guest invites and
 * reports go to the operator or managers and are reported to the ClientViewListener, which must be
 * set before either panel is shown. releaseViews drops adapters, callbacks and pending marquee
 * updates.
 */
package cn.lorlalin.moplusand.uinew.chatroom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.model.ChatRoomViewer;
import cn.lorlalin.moplusand.image.ZodiacHelper;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.view.AlwaysMarqueeTextView;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

import java.util.HashMap;
import java.util.List;

/**
 * The item click handler, setOperatorVisibility and getView share selectedItemView and
 * operatorVisibility, which keep the single expanded action bar consistent while list rows are
 * recycled.
 */
public class ClientChatView extends ChatroomBaseView implements View.OnClickListener {
    private PullToRefreshListView2 clientMsgList;//聊天窗口
    /**
     * Root of the inflated chat room layout; every panel view below is looked up inside it.
     */
    private View clientView;
    private AlwaysMarqueeTextView systemMsgText;//跑马灯公告
    private LinearLayout msgLayout;//聊天窗口的布局
    private View systemMsgView;

    /**
     * Message code 2 moves the marquee to the message after topViewerMsg. Messages that arrive
     * while this view is not current are dropped. releaseViews removes the same code.
     */
    private final Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isCurrent())
                return;
            if(msg.what == 2) { // 更新跑马灯消息
                UMessage message = ChatRoomOperator.getInstance().getNextMessage(topViewerMsg);
                if (message != null)
                    setTopViewerMsg(message);
            }
        }
    };

    /**
     * Recomputed on every scroll; true only while the last item is on screen.
     */
    private boolean isAtBottom;
    private ChatRoomMessageAdapter clientMessageAdapter;


    private boolean onlineViewFirst = true; //用于判断初次进入ClientChatView时是进入的哪个界面,true为“聊天”，false为“在线”
    /**
     * 用户列表相关
     */
    private PullToRefreshListView2 viewerList;
    private RelativeLayout rightView;//右边箭头处的布局
    private RelativeLayout msgView;//底部聊天窗口的布局
    private TextView masterText;//底下的主题直播间信息的文本框
    private View onlineView;//人员列表的布局
    private ViewerAdapter viewerAdapter;//人员列表适配
    private View selectedItemView;//选中的列表按钮
    private TextView onlineNumberText;//聊天界面的在线人数
    private TextView onlineCountText;//在线界面的在线人数
    private TextView guestNumberText;//在线界面的嘉宾人数
    /**
     * Written by setOperatorVisibility and read back in getView when the selected row is redrawn.
     */
    private int operatorVisibility = View.GONE;//操作栏的可见性
    /**
     * The handler's code 2 advances from this message to the next one.
     */
    private UMessage topViewerMsg = null;//当前跑马灯消息
    /**
     * Null until the first refreshMessageList, so adapters built before that start with no list.
     */
    private List<UMessage> messages;
    private ClientViewListener listener;
    private ChatRoomMessageAdapter.MessageNameClickListener nameClickListener;

    public ClientChatView(Context context, AttributeSet attrs, ChatRoomMessageAdapter.MessageNameClickListener clientMessageNameClick, int masterId) {
        super(context, attrs);
        nameClickListener = clientMessageNameClick;
        // masterId is set before initViews because initClientList builds the message adapter with
        // it. initData must follow initViews, since it attaches listeners to the views found
        // there.
        setMaster_ID(masterId);
        initViews();
        initData();
    }

    public ClientChatView(Context context, ChatRoomMessageAdapter.MessageNameClickListener clientMessageNameClick, int masterId) {
        super(context);
        nameClickListener = clientMessageNameClick;
        // Same order as the other constructor, for the same reasons.
        setMaster_ID(masterId);
        initViews();
        initData();
    }
    @Override
    public void initViews() {
        super.initViews();
        // Inflated without a parent and then added with MATCH_PARENT params, so it fills this
        // view.
        clientView = LayoutInflater.from(context).inflate(R.layout.chatroom_client_chat, null);
        addView(clientView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        rightView = (RelativeLayout) clientView.findViewById(R.id.client_msg_right_view);
        msgView = (RelativeLayout) clientView.findViewById(R.id.client_msg_view);
        onlineView = clientView.findViewById(R.id.uichatroom_online_view);
        msgLayout = (LinearLayout)clientView.findViewById(R.id.client_msg_layout);

        // The marquee row is a separate layout placed inside msgLayout, so it sits with the chat
        // panel.
        systemMsgView = LayoutInflater.from(context).inflate(R.layout.chatroom_systemmsg_view, null);
        systemMsgText = (AlwaysMarqueeTextView)systemMsgView.findViewById(R.id.sysmsg);
        msgLayout.addView(systemMsgView);
        masterText = (TextView) clientView.findViewById(R.id.chatroom_client_text);
        masterText.setText(context.getString(R.string.chatroom_master_text));
        // Hidden at first; refreshMessageList shows it only when the message list is empty.
        masterText.setVisibility(View.GONE);
        //聊天界面的直播间成员等
        onlineNumberText = (TextView)clientView.findViewById(R.id.txtOnlineNumber_chat);
        // 在线界面右侧箭头处的在线等信息
        onlineCountText = (TextView)clientView.findViewById(R.id.txtOnlineNumber_online);
        guestNumberText = (TextView)clientView.findViewById(R.id.txtGuestNumber);
//主题直播间人员列表
        viewerList = (PullToRefreshListView2) clientView.findViewById(R.id.chatroom_viewer_list);
        viewerList.createHeader(10);
        //粉丝等成员列表的adapter设置
        viewerAdapter = new ViewerAdapter();
        viewerList.setAdapter(viewerAdapter);
        // Runs last because it looks up the message list inside clientView and builds its adapter.
        initClientList();
    }

    @Override
    public void initData() {
        super.initData();
        rightView.setOnClickListener(this);
        onlineView.setOnClickListener(this);
        //聊天窗口功能开始
        clientMsgList.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks the operator for older viewer messages, then checks whether a request is
                // actually in flight. If none is, there is no older history, so the user is told
                // and the pull header is closed at once; otherwise the header stays open until
                // stopClientRefresh hides it.
                ChatRoomOperator.getInstance().getPrevMessages(MessageCenter.LISTTYPE_CR_VIEWER);
                boolean state = ChatRoomOperator.getInstance().isPrevMessagesGetting(MessageCenter.LISTTYPE_CR_VIEWER);
                if (!state) {
                    Toast.makeText(context, R.string.get_history_msg_end, Toast.LENGTH_LONG).show();
                    clientMsgList.hideHeader();
                }
            }
        });

        clientMsgList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last item is visible, e.g. first 20 plus 6 visible equals 26
                // total. At the bottom the list follows new messages; scrolled up, transcript mode
                // is disabled, so arriving messages do not pull the reader away from what they are
                // reading.
                isAtBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
                clientMsgList.setStackFromBottom(true);
                //滚动到底部时自动跟随新消息
                if (isAtBottom) {
                    clientMsgList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    clientMsgList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                }
            }
        });
        clientMsgList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up reports a touch to the listener. Returning false leaves the
                // event to the list, so scrolling and pulling still work.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(listener != null) {
                        listener.onViewerListTouched();
                    }
                }
                return false;
            }
        });
//聊天窗口功能结束-----------------------------------------------------------------------
        //用户列表界面
        // 主题直播间在线
        viewerList.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the first page; the paging callback below asks for the next
                // one.
                requestViewerList(true);
            }
        });

        viewerList.setOnNextPageListener(new PullToRefreshView.OnNextPageListener() {

            @Override
            public void onNextPage() {
                requestViewerList(false);
            }
        });
        viewerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Rows map by position to the operator's current listener list rather than to
                // getItem. A click whose position is not inside that list is ignored.
                final List<ChatRoomViewer> list = ChatRoomOperator.getInstance().getListeners();
                if (list != null && position < list.size()) {
                    final ChatRoomViewer crListener = list.get(position);
                    if (crListener != null) {
                        // The master and the current user get no action bar; a click on them only
                        // collapses whichever other row is open. Ids are compared as strings, so
                        // masterId 123 matches "123".
                        if (crListener.getUserid().equals("" + masterId) || crListener.getUserid().equals("" + MoplusApp.getMyUserId())) {
                            if (selectedItemView != view) {
                                setOperatorVisibility(selectedItemView, View.GONE);
                            }
                            return;
                        }
                        int visibility;
                        // Clicking a new row collapses the previous one and opens this one;
                        // clicking the open row again toggles its bar.
                        if (selectedItemView != view) {
                            setOperatorVisibility(selectedItemView, View.GONE);
                            setOperatorVisibility(view, View.VISIBLE);
                        } else {
                            visibility = selectedItemView.findViewById(R.id.operator_view).getVisibility();
                            if (visibility == View.GONE) {
                                setOperatorVisibility(selectedItemView, View.VISIBLE);
                            } else {
                                setOperatorVisibility(selectedItemView, View.GONE);
                            }
                        }
                        // The row view is remembered and the user id stored on its operator_view
                        // tag, so getView can tell whether a recycled row still shows the same
                        // user.
                        selectedItemView = view;
                        selectedItemView.findViewById(R.id.operator_view).setTag(crListener.getUserid());
                        // Moves the clicked row to the top of the list so its expanded bar is in
                        // view.
                        viewerList.setSelection(position);
                    }
                }
            }
        });
    }

    private void initClientList() {
        clientMsgList = (PullToRefreshListView2) clientView.findViewById(R.id.chatroom_list_client);
        clientMsgList.createHeader(10);
        clientMsgList.setBackgroundColor(Color.TRANSPARENT);
        clientMsgList.setLastUpdated(context.getString(R.string.get_history_msg));
        clientMsgList.setPullRefreshReleaseViewTextID(R.string.pull_to_refresh_release_label_get);
        clientMsgList.setPullRefreshPullViewTextID(R.string.pull_to_refresh_pull_label_get);
        refreshMessageAdapter();
        // Starts pinned to the bottom and following new messages; the scroll listener turns
        // following off once the user scrolls up.
        clientMsgList.setStackFromBottom(true);
        clientMsgList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    private void refreshMessageAdapter() {
        // The old adapter is detached before the new one is set. The new adapter starts from the
        // current messages field.
        if (clientMessageAdapter != null)
            clientMsgList.setAdapter(null);
        clientMessageAdapter = new ChatRoomMessageAdapter(context, messages, masterId, nameClickListener);
        clientMsgList.setAdapter(clientMessageAdapter);
    }

    private void refreshViewerAdapter() {
        // A fresh ViewerAdapter needs no data passed in, since it reads the operator's listener
        // list on each call.
        if (viewerAdapter != null)
            viewerList.setAdapter(null);
        viewerAdapter = new ViewerAdapter();
        viewerList.setAdapter(viewerAdapter);
    }

    private void showClientPanel() {
        msgView.setVisibility(View.VISIBLE);
        clientMsgList.setVisibility(View.VISIBLE);
        onlineView.setVisibility(View.GONE);
        viewerList.setVisibility(View.GONE);
        // listener is used without a null check, so setLVClientCallBack must be called before
        // either panel is shown, including through refresh and onClick.
        listener.updateArrowView(onlineView, false);
    }

    private void showOnlinePanel() {
        msgView.setVisibility(View.GONE);
        clientMsgList.setVisibility(View.GONE);
        onlineView.setVisibility(View.VISIBLE);
        viewerList.setVisibility(View.VISIBLE);
        // Passes the arrow area with isShowUp true, where showClientPanel passes onlineView with
        // false.
        listener.updateArrowView(rightView, true);
    }

    @Override
    public void refresh() {
        // Rebuilds both adapters, returns to the chat panel and resets onlineViewFirst, so the
        // view looks as it did on first entry.
        refreshMessageAdapter();
        refreshViewerAdapter();
        showClientPanel();
        onlineViewFirst = true;
    }

    public void refreshMessageList(int currentIndex) {
        if (!isCurrent())
            return;
        List<UMessage> list = ChatRoomOperator.getInstance().getActionMessages();//直播间消息列表
        messages = list;//直播间消息列表

        // With no messages, the master hint is shown and pull-for-history is turned off, since
        // there is nothing to page back from. A non-empty list hides the hint and enables pulling
        // again.
        if (messages != null && messages.size() > 0) {
            masterText.setVisibility(View.GONE);
            clientMsgList.setRefreshEanble(true);
        } else {
            masterText.setVisibility(View.VISIBLE);
            clientMsgList.setRefreshEanble(false);
        }
        clientMessageAdapter.setMessages(messages);
        clientMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Opening the viewer panel starts a first-page load and at once redraws with whatever list
        // the operator already holds.
        if (v == rightView) {
            showOnlinePanel();
            requestViewerList(true);
            refreshViewerList(getCurIndex());
        } else if (v == onlineView) {
            showClientPanel();
        }
    }

    public View getRightArrawView() {
        return rightView;
    }


    public void refreshOnlineCounts(int currentIndex) {

        // Nothing is shown for masterId 0 or for a view that is not current.
        if (masterId == 0 || !isCurrent())
            return;
        ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
        // Without cached room info, both counters are formatted with zeros, and the guest text and
        // listener are left untouched.
        if (info == null) {
            int viewerNumber = 0;
            int topNumber = 0;

            onlineNumberText.setText(String.format(context.getString(R.string.chatroom_online_number2), viewerNumber));
            onlineCountText.setText(String.format(context.getString(R.string.chatroom_online_number), viewerNumber, topNumber));
            return;
        } else {
            // The cached room id is handed to CommentManager before the counts are shown.
            CommentManager.getInstance().setCrid(info.crid);
        }
        int viewerNumber = info.listenerCount;
        int topNumber = info.listenerTop;
        onlineNumberText.setText(String.format(context.getString(R.string.chatroom_online_number2), viewerNumber));
        onlineCountText.setText(String.format(context.getString(R.string.chatroom_online_number), viewerNumber, topNumber));

        // Guest counts are strings in the room info and are formatted straight into the guest
        // text.
        String cGuestCount = info.guestCount;
        String cGuestTop = (info != null) ? info.topGuestCount : "0";
        if (this.guestNumberText != null)
            this.guestNumberText.setText(String.format(context.getString(R.string.chatroom_guest_number), cGuestCount, cGuestTop));

        if(listener != null) {
            // The listener receives the same info object after all texts are set.
            listener.onChatroomInfoUpdated(info);
        }
    }

    public void setTopViewerMsg(UMessage chatroomMsg) {
        if (chatroomMsg == null)
            return;
        // The colored text is built once and cached on the message with setSpanContent, so later
        // marquee passes reuse it.
        SpannableString tSS = chatroomMsg.getSpanContent();
        if (tSS == null) {
            String content = chatroomMsg.getContent();
            tSS = new SpannableString(content == null ? "" : content);
            // Any exception here, such as a null content, sender or nickname, is caught, and the
            // message keeps the uncolored text.
            try {
                String sName = chatroomMsg.getSender().nickname;
                // Colors the first place the sender's nickname appears. For example, content "Ann
                // joined" with nickname "Ann" gets a span from 0 to 3. A nickname not found leaves
                // the text plain, and the length check keeps the span inside the text.
                int Rstart = content.indexOf(sName);
                if (Rstart < 0)
                    ;
                else if (chatroomMsg.getSender().nickname.length() + Rstart <= tSS.length())
                    tSS.setSpan(new ForegroundColorSpan(getResources().getColor(getNicknameColor(chatroomMsg, true))), Rstart,
                            chatroomMsg.getSender().nickname.length() + Rstart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {

            }
            chatroomMsg.setSpanContent(tSS);
        }
        systemMsgText.setText(tSS);
        // Each shown message gets its own click handler bound to it. topViewerMsg is updated last
        // so the next code 2 advances from this message.
        TopMessageClickListener click = new TopMessageClickListener(chatroomMsg);
        systemMsgText.setOnClickListener(click);
        topViewerMsg = chatroomMsg;
    }

    /**
     * Only system messages react to a click: the sender's id is parsed as an int, and the sender's
     * space page is opened with nickname and avatar filled in.
     */
    class TopMessageClickListener implements OnClickListener {
        private UMessage message = null;
        TopMessageClickListener(UMessage chatroomMsg) {
            message = chatroomMsg;
        }
        @Override
        public void onClick(View v) {
            if (message.getType() == MessageCenter.MSGTYPE_SYSTEM) {
                int nId = Integer.parseInt(message.getSender().userId);
                UserInfo info = new UserInfo();
                info.setId(nId);
                info.setNickname(message.getSender().nickname);
                info.setAvatorUrl(message.getSender().avatarId);
                PageNavigator.openSpacePage(info);
            }
        }
    }

    /**
     * Custom users get the admin color whichever side is checked. Others get the male color unless
     * their gender is 0, which gives female. isSendGender true reads the sender, false the
     * receiver.
     */
    protected int getNicknameColor(UMessage chatroomMsg, boolean isSendGender) {
        int colorId = R.color.admin_nickname;
        if (isSendGender ?
                MoplusApp.isCustomUser(chatroomMsg.getSender().userId) : MoplusApp.isCustomUser(chatroomMsg.getReceiver().userId))
            colorId = R.color.admin_nickname;
        else {
            colorId = R.color.hall_male;
            if (isSendGender) {
                if (chatroomMsg.getSender().gender == 0)
                    colorId = R.color.hall_female;
            } else {
                if (chatroomMsg.getReceiver().gender == 0)
                    colorId = R.color.hall_female;
            }
        }
        return colorId;
    }

    public void setLVClientCallBack(ClientViewListener listener) {
        this.listener = listener;
    }

    public void setClientMessageNameClick(ChatRoomMessageAdapter.MessageNameClickListener clientMessageNameClick) {
        nameClickListener = clientMessageNameClick;
    }

    /**
     * Shows or hides one row's operator bar with all its text and icon children, flips the arrow
     * up or down, and records the state in operatorVisibility for getView. A null row, as before
     * any selection, is ignored.
     */
    public void setOperatorVisibility(View view, int visibility) {
        if (view == null)
            return;
        view.findViewById(R.id.operator_view).setVisibility(visibility);
        view.findViewById(R.id.text1).setVisibility(visibility);
        view.findViewById(R.id.img1).setVisibility(visibility);
        view.findViewById(R.id.text2).setVisibility(visibility);
        view.findViewById(R.id.img2).setVisibility(visibility);
        view.findViewById(R.id.text3).setVisibility(visibility);
        view.findViewById(R.id.img3).setVisibility(visibility);
        view.findViewById(R.id.text4).setVisibility(visibility);
        view.findViewById(R.id.img4).setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            ((ImageView)view.findViewById(R.id.rightImg)).setImageResource(R.drawable.chatroom_arrow_up);
        } else {
            ((ImageView)view.findViewById(R.id.rightImg)).setImageResource(R.drawable.chatroom_arrow_down);
        }
        operatorVisibility = visibility;
    }

    public CustomDialog.Builder createConfirmDialog(Context context, int title, String message,
                                                    int positiveBtn, int negativeBtn,
                                                    android.content.DialogInterface.OnClickListener positiveClick,
                                                    android.content.DialogInterface.OnClickListener negativeClick) {
        // Returns the builder uncancelable with both buttons set; the caller creates and shows it,
        // as the kick confirmation does.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(negativeBtn, negativeClick);
        builder.setPositiveButton(positiveBtn, positiveClick);
        return builder;
    }

    public void requestViewerList(boolean isFirst) {
        // A first-page request makes the list visible, scrolls it to the top and shows the refresh
        // header before loading. false asks the operator for the next page without touching the
        // view.
        if (viewerList != null && isFirst) {
            viewerList.setVisibility(VISIBLE);
            viewerList.setSelection(0);
            viewerList.startRefresh();
        }
        ChatRoomOperator.getInstance().loadListeners(isFirst);
    }

    public void refreshViewerList(int currentIndex) {
        if (!isCurrent())
            return;
        // The header follows the operator's first-page loading state.
        if (ChatRoomOperator.getInstance().isFirstPageLoading())
            viewerList.startRefresh();
        else
            viewerList.hideHeader();
        List<ChatRoomViewer> list = ChatRoomOperator.getInstance().getListeners();
        if (list != null && list.size() > 0) {
            // Paging flags come from the operator. The share footer is kept only at the end of the
            // data: it is removed while more pages exist and added once the last page is in. The
            // list's tag holds the footer view and marks that it is present, so it is added only
            // once.
            boolean isNextPage = ChatRoomOperator.getInstance().hasMoreListeners();
            viewerList.setNextPageExsits(isNextPage);
            viewerList.setNextPageIsLoad(ChatRoomOperator.getInstance().isLoadingMore());
            if (isNextPage) {
                if (viewerList.getTag() != null) {
                    View footerView = (View)viewerList.getTag();
                    viewerList.removeFooterView(footerView);
                    footerView = null;
                    viewerList.setTag(footerView);
                }
            } else {
                if (viewerList.getTag() != null)
                    ;
                else {
                    View footerView = LayoutInflater.from(context).inflate(R.layout.chatroom_client_online_share_layout, null);
                    Button btn = (Button) footerView.findViewById(R.id.btn_shareto);
                    viewerList.setTag(footerView);
                    viewerList.addFooterView(footerView);
                    btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onShareToClicked();
                        }
                    });
                }
            }
        } else {
            // An empty list turns off both next-page flags.
            viewerList.setNextPageIsLoad(false);
            viewerList.setNextPageExsits(false);
        }
        // The adapter reads the operator's list itself, so a notify is enough to redraw.
        if (viewerAdapter != null)
            viewerAdapter.notifyDataSetChanged();
    }

    public void stopClientRefresh() {
        clientMsgList.hideHeader();
    }

    public void stopViewerRefresh() {
        viewerList.hideHeader();
    }

    public void setClientMessageListViewStackFromBottom(boolean stackFromBottom) {
        clientMsgList.setStackFromBottom(stackFromBottom);
    }

    public void setClientMessageListViewTranscriptMode(int mode) {
        clientMsgList.setTranscriptMode(mode);
    }

    public ListView getClientMessageListView() {
        return clientMsgList.getListView();
    }

    public BaseAdapter getClientMessageAdapter() {
        return clientMessageAdapter;
    }

    public ListView getClientViewerListView() {
        return viewerList.getListView();
    }
    @Override
    public void release() {
        super.release();
        // After the base release, the three refresh methods redraw messages, counts and viewers;
        // each does nothing unless the view is current.
        refreshMessageList(getCurIndex());
        refreshOnlineCounts(getCurIndex());
        refreshViewerList(getCurIndex());
    }

    public boolean isOnlineViewFirst() {
        return onlineViewFirst;
    }


    public void setOnlineViewFirst(boolean isOnlineViewFirst) {
        this.onlineViewFirst = isOnlineViewFirst;
    }

    public boolean isViewerListShown() {
        return viewerList.getVisibility() == VISIBLE;
    }


    public void releaseViews() {
        // Pending marquee updates are removed first, so the handler does not advance a released
        // view. Adapters are then detached and both callbacks dropped.
        messageHandler.removeMessages(2);
        if(clientMessageAdapter != null) {
            clientMessageAdapter = null;
        }
        if(viewerAdapter != null) {
            viewerAdapter = null;
        }
        if(clientMsgList != null) {
            clientMsgList.setAdapter(null);
        }
        if(viewerList != null) {
            viewerList.setAdapter(null);
        }
        if (listener != null)
            listener = null;
        if (nameClickListener != null)
            nameClickListener = null;
    }

    /**
     * Keeps a row's views so lookups happen only while a field is null. op1 to op6 are the action
     * buttons of the expanded bar, and op1Line to op5Line are the separator lines set alongside
     * them.
     */
    public final class ViewerHolder {
        RelativeLayout op1Layout;
        RelativeLayout op2Layout;
        RelativeLayout op3Layout;
        RelativeLayout op4Layout;
        RelativeLayout op5Layout;
        RelativeLayout op6Layout;//举报

        View op1Line;
        View op2Line;
        View op3Line;
        View op4Line;
        View op5Line;

        TextView op4Text;
        ImageView op4Icon;

        TextView nameText;//昵称
        TextView infoText;
        TextView identityHint;
        TextView identityText;//在线界面用户名下面显示的游客等
        ImageView avatarImage;
        ImageView arrowIcon;
        TextView titleText;
        ImageView ticketIcon;
        ImageView vipIcon;

        View headerLine;
        View footerLine;
    }

    /**
     * Reads ChatRoomOperator's listener list on every call rather than keeping a copy. getItem and
     * getItemId return fixed values, so callers index that list by position, as the item click
     * handler does.
     */
    public class ViewerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        public ViewerAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            List<ChatRoomViewer> vList = ChatRoomOperator.getInstance().getListeners();
            return vList == null ? 0 : vList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layout = null;
            ViewerHolder holder;
            // A new row is inflated and given a holder with only its two lines set. The other
            // holder fields are filled below from layout, which is set only on this path, so
            // recycled rows come back with those fields already set and skip the lookups.
            if (convertView != null)
                holder =  (ViewerHolder)convertView.getTag();
            else {
                convertView = inflater.inflate(R.layout.chatroom_viewer_item, null);
                layout = convertView.findViewById(R.id.chatroom_viewer_list_item);

                holder = new ViewerHolder();
                holder.headerLine = convertView.findViewById(R.id.line_header);
                holder.footerLine = convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            }
            // Only the last row shows the footer line. With 5 viewers, position 4 gets the footer
            // and positions 0 to 3 get the header line.
            if(getCount() - 1 == position) {
                holder.headerLine.setVisibility(View.GONE);
                holder.footerLine.setVisibility(View.VISIBLE);
            } else {
                holder.headerLine.setVisibility(View.VISIBLE);
                holder.footerLine.setVisibility(View.GONE);
            }
            DebugLog.log("chatroom fans viewer positon=" + position);
            //網絡圖像
            if (holder.avatarImage == null)
                holder.avatarImage = (ImageView) layout.findViewById(R.id.UserImage);
            //昵称
            if (holder.nameText == null)
                holder.nameText=(TextView) layout.findViewById(R.id.txtName);
            //年龄和星座
            if (holder.infoText == null)
                holder.infoText=(TextView) layout.findViewById(R.id.txtSex);
            //票图标
            if (holder.ticketIcon == null)
                holder.ticketIcon=(ImageView) layout.findViewById(R.id.ticket);
//vip“闪电”的图标
            if (holder.vipIcon == null)
                holder.vipIcon=(ImageView) layout.findViewById(R.id.vip);
            if (holder.op1Layout == null)
                holder.op1Layout=(RelativeLayout) layout.findViewById(R.id.op1);
            if (holder.op2Layout == null)
                holder.op2Layout=(RelativeLayout) layout.findViewById(R.id.op2);
            if (holder.op3Layout == null)
                holder.op3Layout=(RelativeLayout) layout.findViewById(R.id.op3);
            if (holder.op4Layout == null)
                holder.op4Layout=(RelativeLayout) layout.findViewById(R.id.op4);
            if (holder.op5Layout == null)
                holder.op5Layout=(RelativeLayout) layout.findViewById(R.id.op5);
            if (holder.op6Layout == null)
                holder.op6Layout=(RelativeLayout) layout.findViewById(R.id.op6);
            if (holder.op4Text == null)
                holder.op4Text= (TextView) layout.findViewById(R.id.text4);
            if (holder.op4Icon == null)
                holder.op4Icon= (ImageView) layout.findViewById(R.id.img4);

            if (holder.op1Line == null)
                holder.op1Line= layout.findViewById(R.id.op1_line);
            if (holder.op2Line == null)
                holder.op2Line= layout.findViewById(R.id.op2_line);
            if (holder.op3Line == null)
                holder.op3Line= layout.findViewById(R.id.op3_line);
            if (holder.op4Line == null)
                holder.op4Line= layout.findViewById(R.id.op4_line);
            if (holder.op5Line == null)
                holder.op5Line= layout.findViewById(R.id.op5_line);

            if (holder.identityText == null)
                holder.identityText = (TextView) layout.findViewById(R.id.txtIdentity);

            final List<ChatRoomViewer> list = ChatRoomOperator.getInstance().getListeners();//	人员列表objects
            if (list != null && list.size() != 0) {
                final ChatRoomViewer crListener = list.get(position);
                // A recycled row may be the remembered selected row, now showing another user. If
                // its stored user id matches this user, the recorded operatorVisibility and arrow
                // are restored; otherwise the bar is collapsed with a down arrow.
                if (selectedItemView == convertView) {
                    View v = selectedItemView.findViewById(R.id.operator_view);
                if (v.getTag() != null) {
                    String uid = v.getTag().toString();
                    if (uid.equals(crListener.getUserid())) {
                        convertView.findViewById(R.id.operator_view).setVisibility(operatorVisibility);
                        if (operatorVisibility == View.VISIBLE) {
                            ((ImageView)convertView.findViewById(R.id.rightImg)).setImageResource(R.drawable.chatroom_arrow_up);
                        } else {
                            ((ImageView)convertView.findViewById(R.id.rightImg)).setImageResource(R.drawable.chatroom_arrow_down);
                        }
                    } else {
                        convertView.findViewById(R.id.operator_view).setVisibility(View.GONE);
                        ((ImageView)convertView.findViewById(R.id.rightImg)).setImageResource(R.drawable.chatroom_arrow_down);
                    }
                }
            }
            final String userType = crListener.getUsertype();

            // The ticket icon shows only for the string "1"; the vip icon shows for a vip value
            // that parses above 0.
            if (crListener.getTicket() != null && crListener.getTicket().equals("1")) {
                holder.ticketIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ticketIcon.setVisibility(View.GONE);
            }

            if (crListener.getVip() != null && Integer.parseInt(crListener.getVip()) > 0) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
            // Each userType sets the identity label, and "2" and "3" also set the op4 action. "2"
            // turns op4 into an invite, "3" turns it into a cancel and labels the user a guest,
            // and "4" labels an applicant. Other values hide the label.
            if (userType != null) {
                if (userType.equals("1")) {
                    holder.identityText.setVisibility(View.VISIBLE);
                    holder.identityText.setTextColor(getResources().getColor(R.color.app_normal_fontcolor4));
                    holder.identityText.setText(R.string.likecr);
                } else if (userType.equals("2")) {
                    holder.op4Text.setText(R.string.chatroom_msg_up);
                    holder.op4Icon.setImageResource(R.drawable.chatroom_guest_invite_icon);
                    holder.identityText.setText("");
                    holder.identityText.setVisibility(View.GONE);
                } else if (userType.equals("3")) {
                    holder.op4Text.setText(R.string.chatroom_msg_down);
                    holder.op4Icon.setImageResource(R.drawable.chatroom_guest_cancel_icon);
                    holder.identityText.setTextColor(getResources().getColor(R.color.guest_name_color));
                    holder.identityText.setText(R.string.space_guest);
                    holder.identityText.setVisibility(View.VISIBLE);
                } else if (userType.equals("4")) {
                    holder.identityText.setTextColor(getResources().getColor(R.color.guest_name_color));
                    holder.identityText.setText(R.string.space_applyguest);
                    holder.identityText.setVisibility(View.VISIBLE);
                } else {
                    holder.identityText.setText("");
                    holder.identityText.setVisibility(View.GONE);
                }
            }
            if (holder.arrowIcon == null)
                holder.arrowIcon = (ImageView) layout.findViewById(R.id.rightImg);
            // No arrow for the master or the current user, matching the click handler that opens
            // no bar for them. INVISIBLE keeps the arrow's space in the row.
            if (crListener.getUserid().equals("" + masterId) || crListener.getUserid().equals("" + MoplusApp.getMyUserId())) {
                holder.arrowIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }

            // The owner sees op1 to op4 for most users. For userType "4", op4 is swapped for op5
            // and op6. Each branch also sets its own separator lines.
            if (ChatRoomOperator.getInstance().isOwner()) {
                if (!"4".equals(userType)) {
                    holder.op1Layout.setVisibility(View.VISIBLE);
                    holder.op2Layout.setVisibility(View.VISIBLE);
                    holder.op3Layout.setVisibility(View.VISIBLE);
                    holder.op4Layout.setVisibility(View.VISIBLE);
                    holder.op5Layout.setVisibility(View.GONE);
                    holder.op6Layout.setVisibility(View.GONE);

                    holder.op1Line.setVisibility(View.VISIBLE);
                    holder.op2Line.setVisibility(View.VISIBLE);
                    holder.op3Line.setVisibility(View.VISIBLE);
                    holder.op4Line.setVisibility(View.GONE);
                    holder.op5Line.setVisibility(View.GONE);
                } else {
                    holder.op1Layout.setVisibility(View.VISIBLE);
                    holder.op2Layout.setVisibility(View.VISIBLE);
                    holder.op3Layout.setVisibility(View.VISIBLE);
                    holder.op4Layout.setVisibility(View.GONE);
                    holder.op5Layout.setVisibility(View.VISIBLE);
                    holder.op6Layout.setVisibility(View.VISIBLE);

                    holder.op1Line.setVisibility(View.VISIBLE);
                    holder.op2Line.setVisibility(View.VISIBLE);
                    holder.op3Line.setVisibility(View.GONE);
                    holder.op4Line.setVisibility(View.VISIBLE);
                    holder.op5Line.setVisibility(View.VISIBLE);
                }

                // For the owner, op1 kicks the user with no confirmation and then collapses the
                // bar.
                holder.op1Layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatRoomOperator.getInstance().kickUser(Integer.parseInt(crListener.getUserid()));
                        setOperatorVisibility(selectedItemView, View.GONE);
                    }
                });
                holder.op2Layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // op2 and op3 send action text "1" and "2" about this user and pass the
                        // same code to the listener.
                        ChatRoomOperator.getInstance().sendActionText("1", crListener.getUserid(), crListener.getNickname(), crListener.getGender());
                        listener.onGuestInviteAction("1");
                        setOperatorVisibility(selectedItemView, View.GONE);
                    }
                });
                holder.op3Layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatRoomOperator.getInstance().sendActionText("2", crListener.getUserid(), crListener.getNickname(), crListener.getGender());
                        listener.onGuestInviteAction("2");
                        setOperatorVisibility(selectedItemView, View.GONE);
                    }
                });
                holder.op4Layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // op4 follows the userType captured when the row was drawn: "2" joins the
                        // user as guest and "3" removes them. An empty or null type returns
                        // without collapsing the bar or notifying the listener.
                        if (userType == null || userType.equals("")) {
                            return;
                        } else if (userType.equals("2")) {
                            ChatRoomOperator.getInstance().joinAsGuest(crListener.getUserid());
                        } else if (userType.equals("3")) {
                            ChatRoomOperator.getInstance().leaveAsGuest(crListener.getUserid());
                        }
                        setOperatorVisibility(selectedItemView, View.GONE);
                        if (listener != null)
                            listener.onInviteGuestBtnClick(v);
                    }
                });


                holder.op5Layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatRoomOperator.getInstance().joinAsGuest(crListener.getUserid());
                    }
                });
                holder.op6Layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserActionManager.getInstance().applyUser("" + crListener.getUserid());
                    }
                });
            } else {
                // Other viewers see only op1 to op3.
                holder.op1Layout.setVisibility(View.VISIBLE);
                holder.op2Layout.setVisibility(View.VISIBLE);
                holder.op3Layout.setVisibility(View.VISIBLE);
                holder.op4Layout.setVisibility(View.GONE);
                holder.op5Layout.setVisibility(View.GONE);
                holder.op6Layout.setVisibility(View.GONE);

                holder.op1Line.setVisibility(View.VISIBLE);
                holder.op2Line.setVisibility(View.VISIBLE);
                holder.op3Line.setVisibility(View.GONE);
                holder.op4Line.setVisibility(View.GONE);
                holder.op5Line.setVisibility(View.GONE);

                holder.op1Layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a non-owner, op1 asks for confirmation first, showing the kick-out
                        // price from the cached room info. With no cached info, the click does
                        // nothing.
                        ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterId);
                        if (info != null) {
                            String msg = String.format(context.getString(R.string.cr_err_cr_kickout_user), info.kickoutPrice);
                            createConfirmDialog(context, R.string.hint,
                                    msg, R.string.ok, R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                            ChatRoomOperator.getInstance().kickMember(Integer.parseInt(crListener.getUserid()));
                                            setOperatorVisibility(selectedItemView, View.GONE);
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                        }
                                    }
                            )
                                    .create().show();

                        }
                    }
                });
                holder.op2Layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatRoomOperator.getInstance().sendActionText("1", crListener.getUserid(), crListener.getNickname(), crListener.getGender());
                        listener.onGuestInviteAction("1");
                        setOperatorVisibility(selectedItemView, View.GONE);
                    }
                });
                holder.op3Layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatRoomOperator.getInstance().sendActionText("2", crListener.getUserid(), crListener.getNickname(), crListener.getGender());
                        listener.onGuestInviteAction("2");
                        setOperatorVisibility(selectedItemView, View.GONE);
                    }
                });
            }

                    // A user id of 0 skips binding of avatar, name and info; the id is parsed as
                    // an int.
                    int msgUserId = Integer.parseInt(crListener.getUserid());
                    if (msgUserId != 0) {
                        // Loads the avatar with def_headicon as the placeholder image.
                        ImageLoader.getInstance().displayImage(holder.avatarImage,
                                ImageLoader.buildImageUrl(101, crListener.getAvatarid()),R.drawable
                                        .def_headicon,null,0,0);

                        holder.nameText.setText(crListener.getNickname());
                        holder.infoText.setText(crListener.getAge() + " " + crListener.getBio());
                        // Gender 0, empty or missing, gets the female background; any other value gets the male one.
                        holder.infoText.setBackgroundResource((((crListener.getGender() == null) || (crListener.getGender().length() <= 0)) ? 0 : Integer.parseInt(crListener.getGender())) == 0 ? R.drawable.corner_gender_female
                                : R.drawable.corner_gender_male);
                        // Replaces the age-and-bio text set above, so the row ends up showing the
                        // age followed by the constellation from the birthday.
                        holder.infoText.setText(crListener.getAge() + " " + ZodiacHelper.getConstellationFromBirthday(crListener.getBirth()));

                        holder.avatarImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the avatar opens the user's space page through a page id
                                // and a user_id argument.
                                int nId = Integer.parseInt(crListener.getUserid());
                                ResponseModels.JumpUiInfo jumpUi = new ResponseModels.JumpUiInfo();
                                jumpUi.page_id = "space";
                                HashMap<String, String> args = new HashMap<>();
                                args.put("user_id", "" + nId);
                                jumpUi.arguments = args;
                                PageNavigator.openPage(jumpUi);
                            }
                        });
                    }
                } else {
                    convertView = null;
                }


            return convertView;
        }
    }

    /***
     *人员列表callbacks
     */
    public interface ClientViewListener {
        /**
         * Host callbacks: a touch on the message list, the share footer button, the arrow
         * direction on a panel switch, new room info, guest action codes "1" and "2", and the op4
         * button.
         */
        void onViewerListTouched();
        void onShareToClicked();
        void updateArrowView(View v, boolean isShowUp);

        void onChatroomInfoUpdated(ChatroomManager.ChatroomInfo info);

        void onGuestInviteAction(String type);

        void onInviteGuestBtnClick(View v);
    }


    public void leaveChatroom() {
        // Leaving only requests the master's profile through SocialManager.
        SocialManager.getInstance().requestProfileById(masterId);
    }


}
