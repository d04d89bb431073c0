/*
 * Builds each row of a chat room's message list and handles the room's dialog, VIP and list-load
 * callbacks. MasterAdapter.getView reads the shared list from ChatRoomOperator on every call. If a
 * recycled row is still tagged with the same message object, it only refreshes that row's avatar,
 * media progress and send status. Otherwise it binds the row by message type: a gift template for
 * 9, initPictureStatus for 2 and 8, a video preview for 4, the first media of a card for 5, linked
 * text for 1, an audio bubble for 3, and plain content for anything else. Click handlers call into
 * ChatRoomOperator, DownloadManager, AttachHandler and PageNavigator, then call
 * masterAdapter.notifyDataSetChanged() so rows rebind. Spannable text built for a message is
 * stored on it with setSpanContent, so later binds reuse it instead of rebuilding.
 */
package cn.lorlalin.moplusand.uinew;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.UserInfo;
import cn.lorlalin.moplusand.core.protocol.PageJump;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.DownloadManager;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.image.DisplayUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.uinew.adapter.ChatRoomMessageAdapter;
import cn.lorlalin.moplusand.uinew.chatroom.ChatroomBaseView;
import cn.lorlalin.moplusand.uinew.chatroom.ClientChatView;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.widget.LinkClickListener;
import cn.lorlalin.moplusand.uinew.widget.LinkSpan;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity registers itself as the listener for view clicks, list item clicks, message name
 * clicks and client chat view events, and it owns the nested listener classes and the row adapter
 * below.
 */
public class WndChatRoom extends WndChatRoomBase implements View.OnClickListener, AdapterView.OnItemClickListener, ChatRoomMessageAdapter.MessageNameClickListener, ClientChatView.ClientViewListener {
    /**
     * Compared as decimal text with each sender's userId. A match gives the sender the
     * cr_circle_head frame, and tapping that sender's avatar calls sendRecordEvent(1) instead of
     * opening a space page. With the default 0, only a sender whose userId is exactly "0" matches.
     */
    public int masterId = 0;

    /**
     * Row handlers call notifyDataSetChanged on this adapter after a cancel, resend or playback
     * start, so the list redraws with the new state.
     */
    private MasterAdapter masterAdapter;

    /**
     * Used only when ThemeManager reports theme id 0, indexed as bubbleIndex modulo its length.
     * With 3 entries and bubbleIndex 4, entry 1 is used. An empty array would make the modulo
     * throw ArithmeticException.
     */
    private int[] bubbleBackgrounds;

    /**
     * Holds the icons for audio bubbles under theme id 0, picked with the same bubbleIndex modulo
     * rule as bubbleBackgrounds, so it must not be empty either.
     */
    private int[] msgTypeIconRes;

    /**
     * One shared index picks both the bubble background and the audio icon, so every row in the
     * list uses the same pair.
     */
    private int bubbleIndex;

    /**
     * Holds the last AnimationDrawable started for a row whose audio is currently playing. Each
     * bind that finds playing audio overwrites it.
     */
    private AnimationDrawable animA;

    /**
     * Reports roomMode to ChatroomBaseView through CurIndexCallback.
     */
    private ChatStateProvider stateProvider;
    int pendingCount;
    ImageView imageView;

    LightAppInfo lightAppInfo;

    /**
     * Listens to comment loading. Only onListLoaded does anything; the top, content, message and
     * best result callbacks are left empty.
     */
    private class MessageLoadListener implements  CommentManager.CommentObserver  {


        @Override
        public void onTopResult(int result, String errinfo, String contentId, String newTop) {
        }

        @Override
        public void onContentInfo(String uucid, ActivityInfo2 info) {

        }

        @Override
        public void onContentResult(int result, String einfo, String uucid) {


        }

        @Override
        public void onListLoaded(boolean isMore) {

            // Only room mode 2 refreshes chatMsgList after a load, and it passes the same mode
            // through. Loads in any other mode leave the list untouched.
            if (roomMode == 2) {
                chatMsgList.refresh(roomMode);
            }
        }

        @Override
        public void onMessageResult(int result, String einfo, String msgId) {

        }

        @Override
        public void onBestResult(int result, String einfo, String uucid, String best) {

        }
    }

    /**
     * Receives yes/no dialog results keyed by the id the dialog was opened with. nResult 1 counts
     * as the positive answer.
     */
    class ChatroomDialogCallback implements DialogCallback {

        @Override
        public void builderYesNoDialogObs(int nResult, int nBundID) {
            DebugLog.log("--DialogNotificationChatroomCallback--");
            // For ids 1 and 2, a positive answer opens the "vip" or "ub" page and leaves the room
            // open. Any other answer resets SoundPlayer2 and closes the window. Id 3 has no
            // positive action, so only a non-positive answer closes. Any other id is ignored.
            switch (nBundID) {
                case 1:
                    if (nResult == 1) {
                        PageNavigator.openPageById("vip");
                    } else {
                        // Playback state is reset before finish(), so audio from this room is
                        // stopped and cleared when the window closes.
                        SoundPlayer2.resetSoundPlayer();
                        finish();
                    }
                    break;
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

        /**
         * Choice dialogs need no handling here, so the callback is empty.
         */
        @Override
        public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {

        }
    }

    /**
     * Implements every fans-rank callback as a no-op, so rank and rank-change results are received
     * but change nothing on screen.
     */
    class FansRankObserver implements FansRankManager.RankListener {
        @Override
        public void onRankResult(int result) {

        }

        @Override
        public void onRankChangeResult(int result) {

        }

        @Override
        public void onFansRankResult(int masterId, int fansId, int result, int daily, int total) {

        }
    }

    /**
     * Any VIP result redraws the VIP icon, whatever the result code or userId. VIP list results
     * are ignored.
     */
    class GiftListener implements  UserActionManager.VipListener {
        @Override
        public void onVipResult(int result, int userId) {
            updateVipIcon();
        }

        @Override
        public void onVipListResult(int result, ProtocolVipInfoList.VipItem[] viplist) {
        }
    }

    /**
     * Lets chat views ask which room mode is showing by returning roomMode directly.
     */
    class ChatStateProvider implements ChatroomBaseView.CurIndexCallback{

        @Override
        public int getCurIndex() {
            return roomMode;
        }
    }

    /**
     * Keeps the message it was built for and opens its sender's space page on click.
     */
    class ChatMsgSenderClickListener implements View.OnClickListener {

        private UMessage message = null;

        /**
         * The message is captured once at construction, so the listener acts on that message even
         * if the row is later rebound.
         */
        ChatMsgSenderClickListener(UMessage chatroomMsg) {
            this.message = chatroomMsg;
        }

        @Override
        public void onClick(View v) {
            // Only type 0 messages react. For other types the click does nothing.
            if (message.getType()==0) {
                // userId must be decimal text. A non-numeric id makes Integer.parseInt throw
                // NumberFormatException inside the click handler.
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
     * Caches one row's view lookups together with crMsg. getView compares crMsg by identity to
     * choose between a quick refresh and a full rebind. headerImage, headerImagePall, msgText,
     * msgStatus, msgStatusProgress and msgTime are looked up lazily in getView and stay null until
     * first needed.
     */
    public final class MasterViewHolder {

        View layout;
        ImageView imagePall;
        ImageView image;
        ImageView headerImagePall;
        ImageView headerImage;
        TextView msgText;
        /**
         * Shown with the msg_state_failed drawable when the message status is 1. A tap on it then
         * resends the message.
         */
        TextView msgStatus;  // 消息发送状态
        ProgressBar msgStatusProgress;
        /**
         * The message object this row was last bound to. It is compared with == and not with
         * equals.
         */
        UMessage crMsg;
        RelativeLayout imgBackView;
        TextView msgTime;
        TextView msgContent;
        TextView videoSize;
        TextView videoLength;
        RelativeLayout msgVideo;
        ImageView videoPreviewImg;
        ImageView videoPreviewPall;
        ImageView playBtnImg;
        RelativeLayout videoPbView;
        ImageView downClose;
        ProgressBar downProcessBar;
        RelativeLayout msgVideoPreview;
        ImageView multiPicture;
        ImageView multiPlay;
        RelativeLayout multiPictureLayout;
        RelativeLayout multiView;
        TextView  multiText;
        RelativeLayout multiLayout;
        TextView  multiTitle;
        TextView  multiMore;


    }

    /**
     * Adapter whose rows come straight from ChatRoomOperator's message list. It reuses convertView
     * and its MasterViewHolder tag to avoid inflating a layout per row.
     */
    public class MasterAdapter extends BaseAdapter {
        /**
         * Starts null and must be set before getView needs to inflate a new row, or inflate throws
         * NullPointerException.
         */
        private LayoutInflater mInflater = null;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
           // The list is fetched on every call rather than kept by the adapter, so each bind
           // reflects the operator's current contents.
           final List<UMessage> msgListMaster= ChatRoomOperator.getInstance().getChatMessages();

            View v1=null;
            // Returns null for a null or empty list, and for a position equal to the list size.
            // With 5 messages, position 5 yields null, while positions 0 to 4 are bound.
            if(msgListMaster!=null&&msgListMaster.size()!=0&&msgListMaster.size()!=position){
                final UMessage chatroomMsg= msgListMaster.get(position);

                // A null slot in the list also yields a null view instead of a row.
                if(chatroomMsg==null)
                    return v1;

                MasterViewHolder holder = null;
                final int msgType = chatroomMsg.getType();

                // Stays true unless a recycled row can be reused without inflating. It then
                // decides between inflating a fresh layout and keeping the holder's layout.
                boolean nCreate = true;
                if (convertView != null) {
                    holder = (MasterViewHolder) convertView.getTag();
                    // Quick refresh path. It runs only when the recycled row is still tagged with
                    // this exact message object and the message is not type 3. Type 3 rows always
                    // take the full bind, so their width and animation are recomputed. Text, spans
                    // and most click handlers are left as bound before.
                    if (holder.crMsg == chatroomMsg && 3 != chatroomMsg.getType()) {
                        // The bubble background is reapplied even on the quick path, since
                        // setBackgroudPaopao depends on the message type.
                        setBackgroudPaopao(holder, holder.crMsg.getType());
                        if (chatroomMsg.getSender() != null)
                            ImageLoader.getInstance().displayImage(holder.headerImage, ImageLoader.buildImageUrl(101, chatroomMsg.getSender().avatarId),
                                    R.drawable.def_headicon, null, 1, 0);

                        // Picks the head frame. Example with masterId 1024: sender userId "1024"
                        // gets cr_circle_head, sender "88" gets cr_circle_guest_head, and a null
                        // sender also gets the guest frame.
                        if (chatroomMsg.getSender() == null || chatroomMsg.getSender() == null) {
                            holder.headerImagePall.setImageResource(R.drawable.cr_circle_guest_head);
                            holder.headerImagePall.setVisibility(View.VISIBLE);
                        } else {
                            int id = 0;
                            try {
                                id = masterId;
                            } catch (Exception e) {
                            }
                            // masterId is turned into decimal text so it can be compared with the
                            // String userId. "01024" would not match 1024.
                            if (("" + id).equals(chatroomMsg.getSender().userId)) {
                                holder.headerImagePall.setImageResource(R.drawable.cr_circle_head);
                                holder.headerImagePall.setVisibility(View.VISIBLE);
                            } else {
                                holder.headerImagePall.setImageResource(R.drawable.cr_circle_guest_head);
                                holder.headerImagePall.setVisibility(View.VISIBLE);
                            }
                        }
                        // Types 2 and 8 have their picture state refreshed through
                        // initPictureStatus, and type 4 has its preview and progress panel
                        // refreshed. Other types get only the avatar and status updates.
                        if (2 == chatroomMsg.getType() || 8 == chatroomMsg.getType()) {
                            initPictureStatus(holder, chatroomMsg);
                        } else if (4 == chatroomMsg.getType()) {
                            ImageLoader.getInstance().displayImage(holder.videoPreviewImg, chatroomMsg.getThumbnailUrl(),
                                    R.drawable.video_default_bg, null, 0, 0);
                            // While DownloadManager reports the resource URL as downloading, the
                            // progress panel shows that download's current progress. The close
                            // button cancels the download and redraws the list.
                            if (DownloadManager.getInstance().isDownloading(chatroomMsg.getResUrl())) {
                                holder.videoPbView.setVisibility(View.VISIBLE);
                                holder.downProcessBar.setTag(chatroomMsg.getResUrl());
                                holder.downProcessBar.setProgress(DownloadManager.getInstance().getProgress(chatroomMsg.getResUrl()));
                                holder.downClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DownloadManager.getInstance().cancelDownload(chatroomMsg.getResUrl());
                                        masterAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // With no active download, the progress bar is reset to 0, so a
                                // recycled bar does not show another video's progress.
                                holder.videoPbView.setVisibility(View.GONE);
                                holder.videoPbView.setTag("");
                                holder.downProcessBar.setProgress(0);
                            }

                            // Runs after the download check, so this branch sets the panel's final
                            // visibility. A status other than 2 and 1 shows the panel, tags the
                            // bar with the CacheDirManager path of kind 2, and makes the close
                            // button cancel the message through ChatRoomOperator.
                            if (chatroomMsg.getStatus() != 2 && chatroomMsg.getStatus() != 1) {
                                holder.videoPbView.setVisibility(View.VISIBLE);
                                holder.downProcessBar.setTag(CacheDirManager.getFilePath(2, chatroomMsg.getResUrl()));
                                holder.downClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ChatRoomOperator.getInstance().cancel(chatroomMsg);
                                        masterAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                holder.videoPbView.setVisibility(View.GONE);
                                holder.videoPbView.setTag("");
                            }

                        }
                        // Send status is shown only in master or guest rooms. Status 2 hides both
                        // indicators. Status 1 shows the failed drawable. Any other status shows
                        // the spinner, except for type 4, whose progress lives in the video panel
                        // instead.
                        if (isMasterRoom() || isGuestRoom()) {
                            if (holder.msgStatus != null) {
                                if (chatroomMsg.getStatus() == 2) {
                                    holder.msgStatus.setVisibility(View.GONE);
                                    holder.msgStatusProgress.setVisibility(View.GONE);
                                } else if (chatroomMsg.getStatus() == 1) {
                                    holder.msgStatusProgress.setVisibility(View.GONE);
                                    holder.msgStatus.setVisibility(View.VISIBLE);
                                    Drawable drawable = getResources().getDrawable(R.drawable.msg_state_failed);
                                    holder.msgStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                } else {
                                    if (msgType == 4) {
                                        holder.msgStatus.setVisibility(View.GONE);
                                        holder.msgStatusProgress.setVisibility(View.GONE);
                                    } else {
                                        holder.msgStatus.setVisibility(View.GONE);
                                        holder.msgStatusProgress.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            if (holder.msgStatus != null) {
                                holder.msgStatus.setVisibility(View.GONE);
                                holder.msgStatusProgress.setVisibility(View.GONE);
                            }
                        }
                        // The recycled row is returned as is after the partial refresh, skipping
                        // the full bind below.
                        return convertView;
                    } else if (holder.crMsg.getSender().userId == chatroomMsg.getSender().userId) {
                        nCreate = false;
                    }
                }

                View layout ;
                // A fresh holder comes with a newly inflated chatroom_master_item layout, inflated
                // with a null parent. Its lazy view fields start out null.
                if (nCreate) {
                    holder = new MasterViewHolder();
                    convertView = mInflater.inflate(R.layout.chatroom_master_item, null);
                    layout=convertView.findViewById(R.id.chatroom_master_list_item);
                    holder.layout=layout;
                } else {
                    layout=holder.layout;
                }

                // Recording the message here lets the next bind of the same message object take
                // the quick refresh path.
                holder.crMsg = chatroomMsg;
                // Messages with an attachment make the whole row open it through AttachHandler.
                // Otherwise the row's listener is cleared, so a recycled row does not keep the
                // previous message's action.
                if (chatroomMsg != null && chatroomMsg.getAttach() != null) {
                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            AttachHandler.getInstance().handleAttach(WndChatRoom.this, chatroomMsg.getAttach());
                        }
                    });
                } else {
                    holder.layout.setOnClickListener(null);
                }
                // Looked up only once per holder. Later binds into the same holder reuse the
                // cached views.
                if (holder.headerImage == null)
                    holder.headerImage = (ImageView) holder.layout.findViewById(R.id.master_userImage);
                if (holder.headerImagePall == null)
                    holder.headerImagePall = (ImageView) holder.layout.findViewById(R.id.UserImage_pall);
                // Same head frame rule as the quick path, applied here because this row is being
                // fully rebound.
                if (chatroomMsg.getSender() == null || chatroomMsg.getSender() == null) {
                    holder.headerImagePall.setImageResource(R.drawable.cr_circle_guest_head);
                    holder.headerImagePall.setVisibility(View.VISIBLE);
                } else {
                    int id = 0;
                    try {
                        id = masterId;
                    } catch (Exception e) {
                    }
                    if (("" + id).equals(chatroomMsg.getSender().userId)) {
                        holder.headerImagePall.setImageResource(R.drawable.cr_circle_head);
                        holder.headerImagePall.setVisibility(View.VISIBLE);
                    } else {
                        holder.headerImagePall.setImageResource(R.drawable.cr_circle_guest_head);
                        holder.headerImagePall.setVisibility(View.VISIBLE);
                    }
                }
                // Text
                if (holder.msgText == null){
                    // The text color is chosen only when the TextView is first looked up: theme
                    // color 26 for the user's own messages, 27 otherwise. Later binds into the
                    // same holder keep that first color.
                    holder.msgText = (TextView) holder.layout.findViewById(R.id.msgtext);
                    int color;
                    color = ThemeResources.getInstance().getColor2(chatroomMsg.isMySendedMessage() ? 26 : 27);
                    holder.msgText.setTextColor(color);
                }

                // Theme id 0 takes the bubble from bubbleBackgrounds by index. Any other theme
                // uses ThemeResources drawable 10.
                if (ThemeManager.getInstance().getCurrentThemeId() == 0)
                    holder.msgText.setBackgroundResource(bubbleBackgrounds[bubbleIndex % bubbleBackgrounds.length]);
                else
                    holder.msgText.setBackgroundDrawable(ThemeResources.getInstance().getDrawable2(10));
                // Resets the left icon, the wrap-content width and the 190dp maximum width. Type 3
                // rows set a fixed width and an icon, and without this reset a recycled row would
                // carry them into a text message.
                holder.msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.msgText.getLayoutParams().width=ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.msgText.setMaxWidth(DisplayUtil.dip2px(WndChatRoom.this, 190));
                // The text view starts hidden here, and setViewDisplay is called next with the
                // message and holder.
                holder.msgText.setVisibility(View.GONE);


                setViewDisplay(chatroomMsg, holder);
                // In master or guest rooms, the status views are looked up only for messages whose
                // status is not 2. For status 2 they are hidden if they already exist.
                if (isMasterRoom()||isGuestRoom()) {
                    if (chatroomMsg.getStatus() != 2) {
                        if (holder.msgStatus == null)
                            holder.msgStatus = (TextView) holder.layout.findViewById(R.id.msgstatus);
                        if (holder.msgStatusProgress == null)
                            holder.msgStatusProgress = (ProgressBar) holder.layout.findViewById(R.id.msg_status_progress);
                    } else  {
                        if (holder.msgStatus != null)
                            holder.msgStatus.setVisibility(View.GONE);
                        if (holder.msgStatusProgress != null)
                            holder.msgStatusProgress.setVisibility(View.GONE);
                    }
                }
                // The holder is tagged on the row so the next recycle can read it back with
                // getTag.
                convertView.setTag(holder);


                // The bubble is set again after setViewDisplay, using the type now held in crMsg.
                setBackgroudPaopao(holder, holder.crMsg.getType());
                    // Padding depends on type: type 3 gets 12dp on the left only, type 1 gets 12dp
                    // left and right and 6dp top and bottom, and all other types get none.
                    if (msgType == 3) {
                holder.msgText.setPadding(DisplayUtil.dip2px(WndChatRoom.this, 12),0,0,0);
            }else if(msgType==1){
                holder.msgText.setPadding(DisplayUtil.dip2px(WndChatRoom.this, 12),DisplayUtil.dip2px(WndChatRoom.this, 6),DisplayUtil.dip2px(WndChatRoom.this, 12),DisplayUtil.dip2px(WndChatRoom.this, 6));
            }else{
                holder.msgText.setPadding(0,0,0,0);
                    }
                // 时间
                if (chatroomMsg.getMsgTime() != null) {
                    // Position 0 always shows a time header. A later row hides it when
                    // TimeFormatter.isOverThirtyMinutes returns 0 for the previous and current
                    // message times, and shows the formatted relative time for any other result.
                    if (position != 0 && (position <= 0 || TimeFormatter.isOverThirtyMinutes(msgListMaster.get(position - 1).getMsgTime(), chatroomMsg.getMsgTime()) == 0)) {
                        if (holder.msgTime != null)
                            holder.msgTime.setVisibility(View.GONE);
                    } else {
                        if (holder.msgTime == null)
                            holder.msgTime = (TextView) holder.layout.findViewById(R.id.msgtimer);
                        holder.msgTime.setVisibility(View.VISIBLE);
                        holder.msgTime.setText(TimeFormatter.formatRelativeTime(chatroomMsg.getMsgTime()));
                    }
                } else if(holder.msgTime != null){
                    holder.msgTime.setVisibility(View.GONE);
                }


                // Icon
                if (chatroomMsg.getSender()!= null && chatroomMsg.getSender().avatarId != null && chatroomMsg.getSender().avatarId != null) {
                    ImageLoader.getInstance().displayImage(holder.headerImage, ImageLoader.buildImageUrl(101, chatroomMsg.getSender().avatarId),
                            R.drawable.def_headicon, null, 1, 0);
                    holder.headerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sender's userId is parsed as an int. Tapping the master's own
                            // avatar fires sendRecordEvent(1) and returns, while any other avatar
                            // opens that user's space page.
                            int nId = Integer.parseInt(chatroomMsg.getSender().userId);
                            if (nId == masterId) {
                                sendRecordEvent(1);
                                return;
                            }
                            UserInfo info = new UserInfo();
                            info.setId(nId);
                            info.setNickname(chatroomMsg.getSender().nickname);
                            info.setAvatorUrl(chatroomMsg.getSender().avatarId);
                            PageNavigator.openSpacePage(info);
                        }
                    });
                }

                // Type 9 picks a template by content: "1" gives chatroom_msgtype_kiss and "2"
                // gives chatroom_msgtype_lash. Any other content leaves the template empty, so
                // indexOf returns -1 and the raw content is shown without a click handler.
                if (msgType == 9) {
                    String msgcontent = chatroomMsg.getContent();
                    String giftString = "";
                    if(msgcontent.equals("1")){
                        giftString=getResources().getString(R.string.chatroom_msgtype_kiss);
                    }else if(msgcontent.equals("2")){
                        giftString=getResources().getString(R.string.chatroom_msgtype_lash);
                    }
                    int nNickNameIndex = giftString.indexOf("%s");
                    if (nNickNameIndex != -1) {
                        SpannableString tSS = chatroomMsg.getSpanContent();
                        if (tSS == null) {
                            // The receiver's nickname is put in place of %s. Example: with
                            // template "%s got a kiss", index 0 and nickname "Ann", the text is 15
                            // characters long. 3 plus 0 is below 15, so characters 0 to 3 are
                            // colored.
                            giftString = String.format(giftString, chatroomMsg.getReceiver().nickname);
                            tSS = new SpannableString(giftString);
                            try {
                                // The color span is added only when the nickname ends before the
                                // text ends. It is skipped when the nickname runs to the very end.
                                // Any exception while coloring is swallowed and the text is shown
                                // uncolored.
                                if (chatroomMsg.getReceiver().nickname.length()+nNickNameIndex<tSS.length()) {
                                    tSS.setSpan(new ForegroundColorSpan(getResources().getColor(getNicknameColor(chatroomMsg, false))), nNickNameIndex, nNickNameIndex + chatroomMsg.getReceiver().nickname.length(), 33);
                                }
                            } catch (Exception e) {
                            }
                            // The built span is stored on the message, so later binds skip
                            // formatting. It keeps the nickname it was built with.
                            chatroomMsg.setSpanContent(tSS);
                        }
                        holder.msgText.setText(tSS);
                        // Tapping a gift message opens the receiver's space page. The receiver
                        // userId must parse as an int.
                        holder.msgText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UMessage.UMember recv = chatroomMsg.getReceiver();
                                int nId = Integer.parseInt(recv.userId);
                                UserInfo info = new UserInfo();
                                info.setId(nId);
                                info.setNickname(recv.nickname);
                                info.setAvatorUrl(recv.avatarId);
                                PageNavigator.openSpacePage(info);
                            }
                        });
                    } else {
                        holder.msgText.setText(msgcontent);
                        holder.msgText.setOnClickListener(null);
                    }
                } else {
                    // Types 2 and 8 refresh their picture state. A long press opens the message
                    // menu only for type 2 with status 2. Returning false leaves the long press
                    // unconsumed, so a click can still follow.
                    if (msgType == 2 || msgType == 8) {
                        initPictureStatus(holder, chatroomMsg);


                        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (msgType == 2 && chatroomMsg.getStatus() == 2) {
                                    showMsgMenu(chatroomMsg);
                                }
                                return false;
                            }
                        });
                    }

                    if(msgType==4){
                        ImageLoader.getInstance().displayImage(holder.videoPreviewImg, chatroomMsg.getThumbnailUrl(),
                                R.drawable.video_default_bg, null, 0, 0);

                        // Tapping the video opens the photo/video viewer with the video flag set,
                        // starting at this message's time and URL. It passes the local media list
                        // for kind 1, masterId and 2.
                        holder.msgVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<ActivityInfo2> list = ChatRoomOperator.getInstance().getLocalVideoAndImageMsgList(1);
                                // The list is cast to a raw ArrayList, so
                                // getLocalVideoAndImageMsgList must return an ArrayList or the tap
                                // throws ClassCastException.
                                PageNavigator.openPhotoChatByVideoFlag(chatroomMsg.getMsgTime(), chatroomMsg.getResUrl(), true, (ArrayList) list, masterId,2);
                            }
                        });

                        holder.msgVideo.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (chatroomMsg.getStatus() == 2) {
                                    showMsgMenu(chatroomMsg);
                                }
                                return false;
                            }
                        });

                        // Same progress panel logic as the quick refresh path. In this copy the
                        // progress value is not reset when no download is active.
                        if (DownloadManager.getInstance().isDownloading(chatroomMsg.getResUrl())) {
                            holder.videoPbView.setVisibility(View.VISIBLE);
                            holder.downProcessBar.setTag(chatroomMsg.getResUrl());
                            holder.downProcessBar.setProgress(DownloadManager.getInstance().getProgress(chatroomMsg.getResUrl()));
                            holder.downClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DownloadManager.getInstance().cancelDownload(chatroomMsg.getResUrl());
                                    masterAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            holder.videoPbView.setVisibility(View.GONE);
                            holder.videoPbView.setTag("");
                        }

                        // As on the quick path, this later status check sets the panel's final
                        // visibility and points the close button at the send cancel.
                        if (chatroomMsg.getStatus() != 2 && chatroomMsg.getStatus() != 1) {
                            holder.videoPbView.setVisibility(View.VISIBLE);
                            holder.downProcessBar.setTag(CacheDirManager.getFilePath(2, chatroomMsg.getResUrl()));
                            holder.downClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ChatRoomOperator.getInstance().cancel(chatroomMsg);
                                    masterAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            holder.videoPbView.setVisibility(View.GONE);
                            holder.videoPbView.setTag("");
                        }
                    } else if (chatroomMsg.getType() == 5) {
                        // A type 5 card shows only the first media entry. With a null or empty
                        // media array, the card views are left untouched.
                        if (chatroomMsg.getMedias()!= null&& chatroomMsg.getMedias().length > 0) {
                            final UMessage.UMedia media = chatroomMsg.getMedias()[0];
                            ImageLoader.getInstance().displayImage(holder.multiPicture, media.thumbnailUrl, 0, null,
                                    0, 0);

                            // The text area is shown only when the media has a text value. A card
                            // tap prefers the media's own attachment over the message's, and the
                            // "more" indicator shows when either exists.
                            if (media.text!=null&&media.text.value!=null) {
                                holder.multiText.setVisibility(View.VISIBLE);
                                if(media.attach!=null||chatroomMsg.getAttach()!=null){
                                    holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            if (media.attach!= null) {
                                                AttachHandler.getInstance().handleAttach(WndChatRoom.this, media.attach);
                                            } else if (chatroomMsg.getAttach() != null) {
                                                AttachHandler.getInstance().handleAttach(WndChatRoom.this, chatroomMsg.getAttach());
                                            }
                                        }
                                    });
                                    holder.multiMore.setVisibility(View.VISIBLE);
                                }else{
                                    holder.multiLayout.setOnClickListener(null);
                                    holder.multiMore.setVisibility(View.GONE);
                                }
                                // Reuses a stored non-empty span. Otherwise the span is built from
                                // the media text, and a zero-length stored span is rebuilt.
                                if (chatroomMsg.getSpanContent() != null && chatroomMsg.getSpanContent().length() > 0) {

                                    holder.multiText.setText(chatroomMsg.getSpanContent());

                                } else if (media.text!=null&& media.text.value!=null) {
                                    SpannableString spannable = new SpannableString(media.text.value);
                                    if (media.text.links!=null&& media.text.links.length > 0) {
                                        for (int i = 0; i < media.text.links.length; i++) {
                                            // Each link gets a LinkSpan in the hall_at color with
                                            // a LinkClickListener for that link.
                                            // LinkMovementMethod is set on the text view so the
                                            // spans receive touches.
                                            LinkSpan span1 = new LinkSpan(AppUtils.getContext()
                                                    .getResources().getColor(R.color.hall_at));
                                            if (media.text.links!=null&&media.text.links.length>0&& media.text.links.length>i) {
                                                holder.multiText.setMovementMethod(LinkMovementMethod
                                                        .getInstance());
                                                LinkClickListener listener = new LinkClickListener(media.text.links[i]);
                                                span1.setClickListener(listener);
                                            } else {
                                                holder.multiText.setMovementMethod(null);
                                                span1.setClickListener(null);
                                            }
                                            try {
                                                // The span covers pos up to pos plus the link text's
                                                // length, for example pos 4 with "@Bo" covers 4 to
                                                // 7. A range outside the text throws, and the catch
                                                // skips only that link.
                                                int endPos = media.text.links[i].pos
                                                        + media.text.links[i].text.length();
                                                spannable.setSpan(span1, media.text.links[i].pos, endPos,
                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    // Linked ranges also get a 15dp absolute font size,
                                                    // converted to pixels for this screen.
                                                    AbsoluteSizeSpan spanFont = new AbsoluteSizeSpan(DisplayUtil.dip2px(WndChatRoom.this, 15));
                                                    spannable.setSpan(spanFont, media.text.links[i].pos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    // The built span is stored on the message so later binds take
                                    // the reuse branch above.
                                    chatroomMsg.setSpanContent(spannable);
                                    holder.multiText.setText(spannable);
                                }else{
                                    holder.multiText.setText("");
                                }

                            } else {
                                holder.multiText.setVisibility(View.GONE);
                            }
                            // The title is shown only when it is non-null and non-empty. Otherwise
                            // it is hidden, so a recycled title does not linger.
                            if(media.title!=null&&media.title.length()!=0){
                                holder.multiTitle.setVisibility(View.VISIBLE);
                                holder.multiTitle.setText(media.title);
                            }else{
                                holder.multiTitle.setVisibility(View.GONE);
                            }

                            // For an image card, tapping the picture replays the card layout's
                            // click, so it follows the attachment action. The play icon is hidden.
                            if (media.imgUrl!= null) {
                                final MasterViewHolder tempHolder=holder;
                                holder.multiPicture.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        tempHolder.multiLayout.performClick();

                                    }
                                });
                                holder.multiPlay.setVisibility(View.GONE);

                            } else if (media.audioUrl != null) {
                                // For an audio card, the audio download is queued on every bind.
                                // The play icon is animated only while SoundPlayer2 reports this
                                // URL as the current audio, and shows the static
                                // message_multi_audio3 frame otherwise.
                                AudioDownloadManager.getInstance().enqueueDownload(media.audioUrl);
                                holder.multiPlay.setVisibility(View.VISIBLE);
                                if (!StringUtil.isEmpty(media.audioUrl) &&
                                        media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
                                    Drawable dTemp = getResources().getDrawable(
                                            R.anim.voice_multi_message_me_anim);
                                    animA = (AnimationDrawable) dTemp;
                                    holder.multiPlay.setBackgroundDrawable(dTemp);
                                    if (animA != null) {
                                        // Stopping before starting makes the animation restart
                                        // from its first frame on each bind.
                                        if (animA.isRunning()) {
                                            animA.stop();
                                        }
                                        animA.start();
                                    }
                                } else {
                                    holder.multiPlay.setBackgroundResource(R.drawable.message_multi_audio3);
                                }
                                holder.multiPicture.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // A tap on the playing card stops playback through
                                        // ChatRoomOperator. Otherwise the message starts playing
                                        // and the list redraws to move the animation.
                                        if (media.audioUrl.equals(SoundPlayer2
                                                .getCurrentAudioId())) {// 停止播放
                                            ChatRoomOperator.getInstance().stopPlayAudioMessage();
                                        } else {
                                            playAudioMessage(chatroomMsg);
                                            masterAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });


                                // Without any attachment, a tap on the whole card replays the
                                // picture's click, so the card toggles audio. With an attachment,
                                // the card's earlier attachment listener stays.
                                if (!(media.attach != null || chatroomMsg.getAttach() != null)) {
                                    final MasterViewHolder tempHolder=holder;
                                    holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            tempHolder.multiPicture.performClick();
                                        }
                                    });
                                }

                            } else if (media.videoUrl != null) {
                                holder.multiPlay.setVisibility(View.VISIBLE);
                                // A tap on a video card opens the "video_play" page with v_id set
                                // to the media's videoUrl and v_time set to "0".
                                holder.multiPicture.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        PageJump.JumpUiInfo jumpUiInfo = new PageJump.JumpUiInfo();
                                        jumpUiInfo.page_id = "video_play";
                                        HashMap<String, String> arguments = new HashMap<String, String>();
                                        arguments.put("v_id", media.videoUrl);
                                        arguments.put("v_time", "0");
                                        jumpUiInfo.arguments = arguments;
                                        PageNavigator.openPage(jumpUiInfo);
                                    }
                                });

                                // Same forwarding as for audio: a card with no attachment passes
                                // its taps on to the picture.
                                if (!(media.attach != null || chatroomMsg.getAttach() != null)) {
                                    final MasterViewHolder tempHolder=holder;
                                    holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tempHolder.multiPicture.performClick();
                                        }
                                    });
                                }
                            }
                            // A long press on the card opens the message menu only for status 2
                            // and returns false, leaving the event unconsumed.
                            holder.multiLayout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (chatroomMsg.getStatus() == 2) {
                                        showMsgMenu(chatroomMsg);
                                    }
                                    return false;
                                }
                            });
                        }

                    }else if(msgType==1){
                        // Type 1 reuses the stored span when one exists. Otherwise it builds link
                        // spans from getLinks() the same way as the card text, but without the
                        // font-size span.
                        SpannableString spannable = chatroomMsg.getSpanContent();
                        if (spannable == null) {
                            spannable = new SpannableString(chatroomMsg.getContent());
                            if (chatroomMsg.getLinks()!=null&& chatroomMsg.getLinks().length > 0) {
                                for (int i = 0; i < chatroomMsg.getLinks().length; i++) {
                                    LinkSpan span1 = new LinkSpan(AppUtils.getContext().getResources().getColor(R.color.hall_at));
                                    if (chatroomMsg.getLinks()!=null&&chatroomMsg.getLinks().length>0&& chatroomMsg.getLinks().length>i) {
                                        holder.msgText.setMovementMethod(LinkMovementMethod.getInstance());
                                        UMessage.ULinkType linkType =chatroomMsg.getLinks()[i];
                                        LinkClickListener listener = new LinkClickListener(linkType);
                                        span1.setClickListener(listener);
                                    } else {
                                        holder.msgText.setMovementMethod(null);
                                        span1.setClickListener(null);
                                    }
                                    try {
                                        int endPos = chatroomMsg.getLinks()[i].pos + chatroomMsg.getLinks()[i].text.length();
                                        spannable.setSpan(span1, chatroomMsg.getLinks()[i].pos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            // The new span is stored on the message, so its links are built once
                            // per message.
                            chatroomMsg.setSpanContent(spannable);
                        }
                        holder.msgText.setText(spannable);
                        // Type 1 text has no click handler, which leaves link taps to the movement
                        // method.
                        holder.msgText.setOnClickListener(null);

                    }else if (msgType == 3) {
                        // Type 3 holds an audio resource URL. Its download is queued on each bind,
                        // and the final copies let the click handlers reach the URL and the
                        // message.
                        final String voiceId = chatroomMsg.getResUrl();
                        final UMessage msg= chatroomMsg;
                        AudioDownloadManager.getInstance().enqueueDownload(voiceId);
                        Drawable drawable;
                        // A non-default theme takes the icon from ThemeResources drawable 15.
                        // Theme id 0 uses msgTypeIconRes by bubbleIndex.
                        if (ThemeManager.getInstance().getCurrentThemeId() != 0)
                            drawable =ThemeResources.getInstance().getDrawable2(15);
                        else
                            drawable = getResources().getDrawable(
                                    msgTypeIconRes[bubbleIndex % msgTypeIconRes.length]);
                        holder.msgText.setText("");
                        ViewGroup.LayoutParams lp = holder.msgText.getLayoutParams();
                        int length = 0;
                        // The content is read as a whole-number length. Empty or non-numeric
                        // content leaves length at 0.
                        try{
                            if(StringUtil.isNotEmpty(chatroomMsg.getContent()))
                                length = Integer.parseInt(chatroomMsg.getContent());
                        }catch(Exception e){
                        }
                        int w = 0;

                        // bubble width grows with the voice length
                        if(length <= 20){

                            if(length == 1 ){

                                w = 42;
                            }else{
                                w = 30 + length * 6;
                            }

                        }else{
                            w = 120 + 30 + (length - 20) *1;
                        }
                        lp.width =DisplayUtil.dip2px(WndChatRoom.this, w) ;
                        holder.msgText.setLayoutParams(lp);
                        holder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                                null, null);
                        // The side label shows the raw content followed by a double-quote mark.
                        holder.msgContent.setText(chatroomMsg.getContent()+"\"");
                        // Unread messages show the chatroom_msg_miss drawable above the label.
                        // Read ones have it cleared.
                        if (chatroomMsg.isReaded()) {
                            holder.msgContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            holder.msgContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chatroom_msg_miss, 0, 0);

                        }
                        // While this audio is current, the left icon is swapped for
                        // voice_from_icon_anim and restarted. The swap happens only when the
                        // current left drawable is non-null and not already an AnimationDrawable.
                        if (voiceId.equals(SoundPlayer2.getCurrentAudioId())) {
                            Drawable dAnima = holder.msgText.getCompoundDrawables()[0];
                            if (dAnima != null && !(dAnima instanceof AnimationDrawable)) {
                                Drawable dTemp = getResources().getDrawable(
                                        R.anim.voice_from_icon_anim);
                                animA = (AnimationDrawable) dTemp;
                                holder.msgText.setCompoundDrawablesWithIntrinsicBounds(dTemp, null,
                                        null, null);
                                if (animA != null) {
                                    if (animA.isRunning()) {
                                        animA.stop();
                                    }
                                    animA.start();
                                }
                            }
                        }
                        holder.msgText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A tap stops playback when this audio is current. Otherwise it
                                // plays the message and redraws the list so the animation moves to
                                // this row.
                                if (voiceId.equals(SoundPlayer2.getCurrentAudioId())) {// 停止播放
                                    ChatRoomOperator.getInstance().stopPlayAudioMessage();
                                } else {
                                    playAudioMessage(msg);
                                    masterAdapter.notifyDataSetChanged();
                                }

                            }
                        });
                        // A long press opens the message menu only for status 2 and returns false,
                        // leaving the event unconsumed.
                        holder.msgText.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (chatroomMsg.getStatus() == 2) {

                                    showMsgMenu(chatroomMsg);
                                }
                                return false;
                            }
                        });
                    } else {

                        // Every other type shows its raw content as text with no click handler.
                        if (holder.msgText != null) {
                            holder.msgText.setText(chatroomMsg.getContent());
                            holder.msgText.setOnClickListener(null);
                        }
                    }

                    // Same status rules as the quick refresh path. In addition, a tap on the
                    // status view resends the message and redraws, but only when its status is 1
                    // at the moment of the tap.
                    if (isMasterRoom()||isGuestRoom()) {
                        if (holder.msgStatus != null) {
                            if (chatroomMsg.getStatus() == 2) {
                                holder.msgStatus.setVisibility(View.GONE);
                                holder.msgStatusProgress.setVisibility(View.GONE);
                            } else if (chatroomMsg.getStatus() == 1) {
                                holder.msgStatusProgress.setVisibility(View.GONE);
                                holder.msgStatus.setVisibility(View.VISIBLE);
                                Drawable drawable = getResources().getDrawable(R.drawable.msg_state_failed);
                                holder.msgStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            } else {
                                if(msgType==4){
                                    holder.msgStatus.setVisibility(View.GONE);
                                    holder.msgStatusProgress.setVisibility(View.GONE);
                                }else {
                                    holder.msgStatus.setVisibility(View.GONE);
                                    holder.msgStatusProgress.setVisibility(View.VISIBLE);
                                }
                            }
                            holder.msgStatus.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    int status = chatroomMsg.getStatus();
                                    if (status == 1) {
                                        ChatRoomOperator.getInstance().resendMessage(chatroomMsg);
                                        masterAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } else {
                        if (holder.msgStatus != null) {
                            holder.msgStatus.setVisibility(View.GONE);
                            holder.msgStatusProgress.setVisibility(View.GONE);
                        }
                    }
                    // A tap on the row's image hides the keyboard first. Only type 2 then opens
                    // the photo viewer with the video flag off. Other types just hide the
                    // keyboard.
                    if (holder.image != null) {
                        holder.image.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                hideKeyboard();
                                if (msgType == 2) {
                                    List<ActivityInfo2> infos = ChatRoomOperator.getInstance().getLocalVideoAndImageMsgList(1);
                                    PageNavigator.openPhotoChatByVideoFlag(chatroomMsg.getMsgTime(), chatroomMsg.getResUrl(), false, (ArrayList) infos, masterId,2);
                                }
                            }
                        });
                    }
                }


                // The bound row is returned. Its holder is already tagged, so the next recycle can
                // reuse it.
                return convertView;
            }

            // Reached for a null or empty list, or for a position equal to the size, and returns
            // null.
            return v1;
        }

    }


}
