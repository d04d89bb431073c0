/*
 * Runs the chat-room screen a visitor sees in a host's room. onPreCreate binds the layout and
 * reads the host id from the intent. onPrepare registers this object with ChatRoomManager,
 * SocialManager and ChatRoomOperator. onAfterResume enters the room, and onAfterStop leaves it and
 * finishes. Room events arrive through GuestCallbackListener, which forwards them to the
 * ChatRoomCallback methods, and each of those refreshes one part of the screen. Two
 * pull-to-refresh lists show the host's and the viewers' messages; their adapters read the
 * masterMessages and clientMessages fields live and build rows with getMessageView. System
 * messages rotate through a scrolling banner timed by SysMsgHandler, and taps on the screen's
 * controls other than back open a register dialog.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.FansInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ChatRoomCallback;
import cn.lorlalin.moplusand.logic.ChatRoomManager;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.FansRankManager.RankType;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserManager;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.logic.model.ChatRoomInfo;
import cn.lorlalin.moplusand.uinew.view.AlwaysMarqueeTextView;
import cn.lorlalin.moplusand.uinew.view.ArcProgressbar;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.LinkClickListener;
import cn.lorlalin.moplusand.uinew.widget.LinkSpan;
import cn.lorlalin.moplusand.uinew.widget.ListHelper;
import cn.lorlalin.moplusand.uinew.widget.MyGridView;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.util.SettingStore;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.message.MessageCenter;

import java.util.ArrayList;
import java.util.List;

public class WndChatRoomGuest extends WndChatBase implements android.view.View.OnClickListener, ChatRoomCallback
{
    ImageView expButton;
    private View mBottomMenuView;
    ImageView mMenuButton;
    private Button mRecordButton;
    private Button mSend;
    private ImageView mloveImageView;
    private ImageView mrankImageView;
    private TextView mloveTextView;
    private TextView mrankTextView;
    private ArcProgressbar mrankProgressbarView;
    private TextView clientEmptyText;
    private PopupWindow mPopupWindow;
    private RelativeLayout mLayoutMaster;
    private RelativeLayout mLayoutClient;
    MasterAdapter masterAdapter;
    private ClientAdapter clientAdapter;
    private ImageView mMasterBg;
    private ImageView mMasterHeadBg;
    EditText mInputEdit;
    PullToRefreshListView2 masterListView;
    PullToRefreshListView2 clientListView;
    /**
     * Read only by onImageLoaded: while true, each image that finishes loading for the host list
     * also jumps that list to its last row.
     */
    boolean startScroll;
    boolean clientStartScroll;
    /**
     * The list MasterAdapter shows; null gives a count of zero. refreshMasterList and
     * refreshMaster replace it from ChatRoomManager, and handleNewIntent clears it when the host
     * changes.
     */
    List<UMessage> masterMessages;
    /**
     * The list ClientAdapter shows. refreshClientList replaces it only with a non-empty list, so
     * an empty result keeps the old rows; handleNewIntent sets it to null.
     */
    List<UMessage> clientMessages;
    private TextView mnicknameshow;
    private TextView mglevelshow;
    private TextView mshowlevel;
    private TextView mtxtShow;
    private LinearLayout clientMsgLayout;
    private Animation fadeInAnim;
    private View clientMsgView;
    private GuestGridAdapter gridAdapter;
    /**
     * Both are set by bindCover. onClick compares the tapped view against backButton by identity
     * to choose between finishing and the register dialog.
     */
    TextView coverButton = null;
    TextView backButton = null;
    /**
     * The register dialog now on screen, if any. onClick dismisses it before opening the next, so
     * at most one is showing.
     */
    Dialog dialog = null;
    /**
     * Created once in onPrepare and kept across later calls; onFinish drops it and passes the null
     * on to SocialManager.
     */
    private ChatRoomListener chatRoomListener = null;
    private boolean data = false;
    SparseArray<UMessage.LinkType_t> linkTypes = new SparseArray<>();
    Handler handler = new Handler();
    int masterId = 0;
    private long delayMillis = 50L;
    /**
     * closeMenus puts this back to normal, the only value ChatMode has.
     */
    ChatMode mode = ChatMode.normal;
    Runnable pendingTask = null;
    ImageView giftAnimImage = null;
    /**
     * While true, playGiftAnim and postGiftAnim do nothing; refreshAll clears it on each resume.
     */
    boolean animSuspended = false;
    private Toast toast = null;
    /**
     * Input modes: 1 is text entry, 2 is voice record, and 3 chooses text when the edit box holds
     * text and the voice icon when it is empty. setInputMode compares against these same numbers
     * as literals.
     */
    private final int inputModeText = 1;
    private final int inputModeRecord = 2;
    private final int inputModeAuto = 3;
    private int inputMode;
    private AlwaysMarqueeTextView mTitleText;
    AnimationDrawable animDrawable;
    ListHelper listHelper;
    /**
     * These four arrays are indexed by colorIndex modulo their length. With two entries each,
     * colorIndex 0 picks the first (blue) entry and 1 the second (purple), and 3 would wrap to 3 %
     * 2 = 1.
     */
    private int[] masterBgs;
    int[] otherChatBgs;
    int[] otherChatPallBgs;
    int[] voicePlayingBgs;
    /**
     * Selects the entry of the colour arrays; set by setMasterBackground and restored from
     * SettingStore in onAfterResume.
     */
    int colorIndex;
    private boolean ready;
    /**
     * The sofa image views refreshSofaIcons fills in order; slot i shows entry i of sofaList.
     */
    private List<ImageView> sofaImage;
    /**
     * Rank list from FansRankManager for rankType and masterId. A null or short list leaves the
     * remaining sofa slots on their default icons.
     */
    private List<FansInfo> sofaList;
    private RankType rankType;
    private View masterHeaderView;
    private MasterHolder masterHolder;
    /**
     * When true, a back key-up does not finish the screen.
     */
    private boolean keyBlocked;
    private boolean showoptions;
    /**
     * Copy of the room info's isOpen flag, taken in refreshRoomInfoData. refreshAll enables the
     * input controls from it, and ChatRoomListener uses it to show or hide the host photo.
     */
    boolean chatroomOpen;
    /**
     * Online indicator animation. OnlinePreDrawListener starts it once; it is stopped when the
     * room goes offline or the screen is destroyed.
     */
    AnimationDrawable onlineAnim;
    private boolean groupMode;
    private int errorStringID;
    /**
     * These four belong to the system-message banner. showSystemMessage fills them, and
     * SysMsgHandler reads them to scroll the banner and, through sysMessage, to ask
     * ChatRoomOperator for the message after the one shown.
     */
    private TextView sysMsgText;
    HorizontalScrollView sysMsgScroll;
    LinearLayout sysMsgItem;
    UMessage sysMessage;
    /**
     * Created in the constructor and never reassigned; its messages 1 and 2 drive the banner's
     * scroll and rotation.
     */
    final Handler msgHandler;
    boolean viewReady;
    boolean roomActive;

    /**
     * Sets the starting state: input mode 3, colour index 0, the daily ranking, options shown, the
     * room treated as closed until room info arrives, and the generic error string. MasterHolder
     * and SysMsgHandler are each given this instance.
     */
    public WndChatRoomGuest()
    {
        inputMode = 3;
        mTitleText = null;
        animDrawable = null;
        listHelper = new ListHelper();
        masterBgs = (new int[] {
            cn.lorlalin.moplusand.uinew.R.drawable.chatroom_blue_bg, cn.lorlalin.moplusand.uinew.R.drawable.chatroom_purple_bg
        });
        otherChatBgs = (new int[] {
            cn.lorlalin.moplusand.uinew.R.drawable.otherchat, cn.lorlalin.moplusand.uinew.R.drawable.otherchat_purple
        });
        otherChatPallBgs = (new int[] {
            cn.lorlalin.moplusand.uinew.R.drawable.otherchat_pall, cn.lorlalin.moplusand.uinew.R.drawable.otherchat_purple_pall
        });
        voicePlayingBgs = (new int[] {
            cn.lorlalin.moplusand.uinew.R.drawable.chatfrom_voice_playing, cn.lorlalin.moplusand.uinew.R.drawable.chatfrom_purple_voice_playing
        });
        colorIndex = 0;
        ready = false;
        sofaImage = new ArrayList<>();
        sofaList = null;
        rankType = RankType.DAILY;
        masterHeaderView = null;
        masterHolder = new MasterHolder(this);
        keyBlocked = false;
        showoptions = true;
        chatroomOpen = false;
        onlineAnim = null;
        groupMode = false;
        errorStringID = cn.lorlalin.moplusand.uinew.R.string.cr_err_other;
        sysMsgText = null;
        sysMsgScroll = null;
        sysMsgItem = null;
        sysMessage = null;
        msgHandler = new SysMsgHandler(this);
    }

    /**
     * Both mode checks return false, so each caller takes its plain-visitor branch. setInputMode
     * always chooses text mode, inflateMenu builds the two-item menu, refreshLoveShow shows the
     * follow state, and onAfterResume asks for text input.
     */
    final boolean isFansMode()
    {
        return false;
    }

    final boolean isGuestMode()
    {
        return false;
    }

    /**
     * Gives the screen to the viewers' list by removing the host pane from layout.
     */
    private void showClientList()
    {
        mLayoutClient.setVisibility(View.VISIBLE);
        mLayoutMaster.setVisibility(View.GONE);
    }

    private void showAllLayouts()
    {
        mLayoutMaster.setVisibility(View.VISIBLE);
        mLayoutClient.setVisibility(View.VISIBLE);
    }

    /**
     * Shows both panes again when the emotion panel or the bottom menu is up. The touch listeners
     * call this before closeMenus, because closeMenus hides those panels and the visibility checks
     * here would then always fail.
     */
    final void restoreLayouts()
    {
        if(emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE)
        {
            showAllLayouts();
        }
        if(mBottomMenuView != null && mBottomMenuView.getVisibility() == View.VISIBLE)
        {
            showAllLayouts();
        }
    }

    /**
     * Sets both the heart icon and its caption from the host's current follow relation.
     */
    final void refreshLoveState()
    {
        refreshLoveIcon();
        refreshFollowText();
    }

    /**
     * Builds or refreshes one message row for either list. A recycled view whose holder already
     * holds this very message object only has its image redone per type, then returns early. A
     * recycled view holding another message reuses the holder and is rebound fully, and a view
     * without a tag gets a new holder and an inflated row. Type 0 is system text; 7 is text naming
     * a sender and a receiver; 9 uses content "1" or "2" to pick the kiss or lash icon; 2 is shown
     * by its thumbnail; 1 and 6 are a nickname plus linked, emoticon text.
     */
    private View getMessageView(final UMessage msg, View view, boolean compact)
    {
        int type = msg.getType();
        MessageViewHolder msgViewHolder;
        String content;
        if(view != null && view.getTag() != null)
        {
            msgViewHolder = (MessageViewHolder)view.getTag();
            if(view.getTag() != null && msgViewHolder.message == msg)
            {
                // Fast path: the row already shows this message, so only the image, whose load may
                // have been cancelled or recycled, is set again.
                if(type == 0)
                {
                	ImageLoader.getInstance().cancelView(msgViewHolder.userImage);
                	msgViewHolder.userImage.setImageDrawable(getResources().getDrawable(cn.lorlalin.moplusand.uinew.R.drawable.chatroom_system_msg_icon));
                	return view;
                }
                else if (type == 9)
                {
                	content = msg.getContent();
                	int iconRes = 0;
                	// Any content other than "1" or "2" leaves iconRes at 0, and the image is
                	// cleared.
                	if(content.equals("1"))
                	{
                		iconRes = cn.lorlalin.moplusand.uinew.R.drawable.chatroom_kiss_icon;
                	} else
                	if(content.equals("2"))
                	{
                		iconRes = cn.lorlalin.moplusand.uinew.R.drawable.chatroom_lash_icon;
                	}
                	ImageLoader.getInstance().cancelView(msgViewHolder.userImage);
                	msgViewHolder.userImage.setImageDrawable(iconRes != 0 ? getResources().getDrawable(iconRes) : null);
                	return view;
                }
                else if (2 == type)
                {
                	String resUrl = msg.getThumbnailUrl();
                    // The thumbnail load starts either way, but the view is shown only when the
                    // bitmap is already cached. Otherwise it stays gone until onImageLoaded finds
                    // the message and makes the view visible.
                    ImageLoader.getInstance().displayImage(msgViewHolder.userImage, resUrl, 0, null, 0, 0);
                    Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(resUrl, 0);
                    if(bitmap != null)
                    {
                    	msgViewHolder.userImage.setVisibility(View.VISIBLE);
                    	return view;
                    } else
                    {
                    	msgViewHolder.userImage.setVisibility(View.GONE);
                    	return view;
                    }
                } else
                {
                	if (type == 7)
                	{
                		// Type 7 shows its thumbnail from the gift cache. Without a thumbnail url,
                		// any pending load is cancelled and the image cleared, so a late bitmap
                		// cannot land in it.
                		if(msg.getThumbnailUrl() != null && msg.getThumbnailUrl().length() > 0)
                		{
                            ImageLoader.getInstance().displayImage(msgViewHolder.userImage, msg.getThumbnailUrl(), 0, null, 0, CacheDirManager.TYPE_GIFT);
                            return view;
                        } else
                        {
                        	ImageLoader.getInstance().cancelView(msgViewHolder.userImage);
                        	msgViewHolder.userImage.setImageResource(0);
                        	msgViewHolder.userImage.setImageBitmap(null);
                        	return view;
                        }
                	} else
                    if(msg.getSender().avatarId != null && msg.getSender().avatarId.length() > 0)
                    {
                    	// Other types redo the sender's avatar; with no avatar id the row is
                    	// returned untouched.
                    	ImageLoader.getInstance().displayImage(msgViewHolder.userImage, ImageLoader.buildImageUrl(101, msg.getSender().avatarId), cn.lorlalin.moplusand.uinew.R.drawable.def_headicon, null, 0, 0);
                        return view;
                    } else
                    {
                        return view;
                    }
                }
            }
        } else
        {
            // No reusable view: a row is inflated with no parent and given a fresh holder, and its
            // child views are looked up below.
            msgViewHolder = new MessageViewHolder(this);
            view = LayoutInflater.from(this).inflate(cn.lorlalin.moplusand.uinew.R.layout.chatroom_client_item, null);
            msgViewHolder.itemView = view.findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_client_list_item);
        }
        // Binding the message here is what lets a later call with the same message take the fast
        // path above.
        msgViewHolder.message = msg;
        if(msgViewHolder.userImage == null)
        {
            msgViewHolder.userImage = (ImageView)msgViewHolder.itemView.findViewById(cn.lorlalin.moplusand.uinew.R.id.UserImage);
        }
        if(msgViewHolder.nameText == null)
        {
            msgViewHolder.nameText = (TextView)msgViewHolder.itemView.findViewById(cn.lorlalin.moplusand.uinew.R.id.msgName);
        }
    	// Default name colour; the branches below may change it per type.
    	msgViewHolder.nameText.setTextColor(getResources().getColor(cn.lorlalin.moplusand.uinew.R.color.app_normal_fontcolor3));
        msgViewHolder.nameText.setVisibility(View.VISIBLE);
        // The viewers' list passes compact as true, which keeps names to one line ending in an
        // ellipsis.
        if(compact)
        {
            msgViewHolder.nameText.setSingleLine(true);
            msgViewHolder.nameText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        }
        // Types 2, 0, 7 and 9 hide the content text, because they either show only an image or put
        // their text in the name view. Every other type looks the content view up on first use and
        // shows it.
        if(type == 2)
        {
            if(msgViewHolder.contentText != null)
            {
                msgViewHolder.contentText.setVisibility(View.GONE);
            }
        } else
        if(type == 0 || type == 7)
        {
            if(msgViewHolder.contentText != null)
            {
                msgViewHolder.contentText.setVisibility(View.GONE);
            }
            if(type == 0)
            {
            	msgViewHolder.nameText.setTextColor(getResources().getColor(cn.lorlalin.moplusand.uinew.R.color.app_normal_fontcolor3));
            } else
            {
            	msgViewHolder.nameText.setTextColor(getResources().getColor(cn.lorlalin.moplusand.uinew.R.color.app_normal_fontcolor3));
            }
        } else if (type == 9)
        {
        	if (msgViewHolder.contentText != null)
        	{
        		msgViewHolder.contentText.setVisibility(View.GONE);
        	}
        	msgViewHolder.nameText.setTextColor(getResources().getColor(cn.lorlalin.moplusand.uinew.R.color.app_normal_fontcolor3));
        } else
        {
            if(msgViewHolder.contentText == null)
            {
                msgViewHolder.contentText = (TextView)msgViewHolder.itemView.findViewById(cn.lorlalin.moplusand.uinew.R.id.msgtext);
                if(compact)
                {
                	msgViewHolder.contentText.setSingleLine(true);
                	msgViewHolder.contentText.setEllipsize(android.text.TextUtils.TruncateAt.END);
                }
            }
            msgViewHolder.contentText.setTextColor(getResources().getColor(cn.lorlalin.moplusand.uinew.R.color.app_normal_fontcolor1));
            msgViewHolder.contentText.setVisibility(View.VISIBLE);
        }
        // The tag is set only after the holder is complete, so a later fast path always finds
        // every view it needs.
        view.setTag(msgViewHolder);
        // A recycled view may still show the previous row's picture, background or hidden state,
        // so the image is reset before this message's image is set.
        if(msgViewHolder.userImage != null)
        {
        	msgViewHolder.userImage.setImageBitmap(null);
        	msgViewHolder.userImage.setImageResource(0);
        	msgViewHolder.userImage.setBackgroundResource(0);
        	msgViewHolder.userImage.setVisibility(View.VISIBLE);
        }
        // 系统消息
        if (type == 0)
        {
        	// The coloured text is built once and stored on the message with setSpanContent. Every
        	// later bind, in either list or in the banner, reuses it.
        	SpannableString spanContent = msg.getSpanContent();
        	if (spanContent == null)
        	{
        		String nickname = msg.getSender().nickname;
        		content = msg.getContent();
        		spanContent = new SpannableString(content != null ? content : "");
        		try 
        		{
        			// A null content or nickname makes this throw, and the catch leaves the text
        			// uncoloured.
        			int index = content.indexOf(nickname);
        			// The nickname is coloured only when it ends before the end of the text. For
        			// "Amy joined" with nickname "Amy", index is 0 and 0 + 3 < 10, so characters 0
        			// to 3 are coloured. For "hi Amy", 3 + 3 is not below 6, so no colour is
        			// applied. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        			if(index >= 0 && msg.getSender().nickname.length() + index < spanContent.length())
        			{
        				spanContent.setSpan(new ForegroundColorSpan(getResources().getColor(getNicknameColor(msg, true))), index, index + msg.getSender().nickname.length(), 33);
        			}
        		}
        		catch (Exception ignored) {}
        		msg.setSpanContent(spanContent);
        	}
        	msgViewHolder.nameText.setText(spanContent);
        	// Tapping the text opens the sender's chat room; the avatar gets no listener.
        	msgViewHolder.nameText.setOnClickListener(new SystemMsgClickListener(this, msg));
        	ImageLoader.getInstance().cancelView(msgViewHolder.userImage);
        	msgViewHolder.userImage.setImageDrawable(getResources().getDrawable(cn.lorlalin.moplusand.uinew.R.drawable.chatroom_system_msg_icon));
        	msgViewHolder.userImage.setOnClickListener(null);
        }
        else
        	if (7 == type)
        	{
        		// Type 7 colours the sender's name with getNicknameColor(msg, true) and the
        		// receiver's with getNicknameColor(msg, false). Each is coloured at its first
        		// occurrence, under the same ends-before-the-text rule as system messages.
        		SpannableString spanContent = msg.getSpanContent();
        		if(spanContent == null)
        		{
        			String senderName = msg.getSender().nickname;
        			String receiverName = msg.getReceiver().nickname;
        			String text = msg.getContent();
        			spanContent = new SpannableString(text);
        			int senderIndex = text.indexOf(senderName);
        			try
        			{
        				if(senderIndex != -1 && msg.getSender().nickname.length() + senderIndex < spanContent.length())
        				{
        					spanContent.setSpan(new ForegroundColorSpan(getResources().getColor(getNicknameColor(msg, true))), senderIndex, senderIndex + msg.getSender().nickname.length(), 33);
        				}
        				int receiverIndex = text.indexOf(receiverName);
        				if(receiverIndex != -1 && receiverIndex + msg.getReceiver().nickname.length() < spanContent.length())
        				{
        					spanContent.setSpan(new ForegroundColorSpan(getResources().getColor(getNicknameColor(msg, false))), receiverIndex, receiverIndex + msg.getReceiver().nickname.length(), 33);
        				}
        			}
        			catch(Exception ignored) { }
        			msg.setSpanContent(spanContent);
        		}
        		msgViewHolder.nameText.setText(spanContent);
        		msgViewHolder.nameText.setOnClickListener(new MediaMsgClickListener(this, msg));
        		// The picture shows only when the first media item has an object id and the
        		// message has a non-empty resource url; otherwise the image stays empty.
        		if(msg.getMedias()[0].objectId != null && msg.getResUrl() != null && msg.getResUrl().length() > 0)
        		{
        			ImageLoader.getInstance().displayImage(msgViewHolder.userImage, msg.getResUrl(), cn.lorlalin.moplusand.uinew.R.drawable.def_headicon, null, 0, CacheDirManager.TYPE_GIFT);
        		} else
        		{
        			msgViewHolder.userImage.setImageResource(0);
        			msgViewHolder.userImage.setImageBitmap(null);
        		}
        		msgViewHolder.userImage.setOnClickListener(null);
        	} else if (type == 9)
        	{
        		// Type 9 builds its line from the sender's nickname followed by the kiss or lash
        		// string. If that string holds %s, the receiver's nickname is formatted in and
        		// coloured starting at the position %s had.
        		String tip = "";
        		String kind = msg.getContent();
        		int iconRes;
        		if(kind.equals("1"))
            	{
        			tip = getResources().getString(cn.lorlalin.moplusand.uinew.R.string.chatroom_msgtype_kiss);
        			iconRes = cn.lorlalin.moplusand.uinew.R.drawable.chatroom_kiss_icon;
            	} else if(kind.equals("2"))
            	{
            		tip = getResources().getString(cn.lorlalin.moplusand.uinew.R.string.chatroom_msgtype_lash);
            		iconRes = cn.lorlalin.moplusand.uinew.R.drawable.chatroom_lash_icon;
            	} else
            	{
            		iconRes = 0;
            	}
        		if(msg.getSender().nickname != null && !msg.getSender().nickname.equals(""))
        		{
        			tip = (new StringBuilder(String.valueOf(msg.getSender().nickname))).append(tip).toString();
        		}
        		// For a string such as " kissed %s!" and nickname "Bo", tip is "Bo kissed %s!" and
        		// pos is 10. Formatting with receiver "Al" gives "Bo kissed Al!", and since 10 + 2
        		// < 13 the receiver span covers 10 to 12.
        		int pos = tip.indexOf("%s");
        		if(pos != -1)
        		{
        			SpannableString spanContent = msg.getSpanContent();
        			if(spanContent == null)
        			{
        				String formatted = String.format(tip, new Object[] {
        						msg.getReceiver().nickname
        				});
        				spanContent = new SpannableString(formatted);
        				if(msg.getSender().nickname != null && !msg.getSender().nickname.equals(""))
        				{
        					try
        					{
        						int senderPos = formatted.indexOf(msg.getSender().nickname);
        						if(senderPos != -1 && senderPos + msg.getSender().nickname.length() < spanContent.length())
        						{
            						spanContent.setSpan(new ForegroundColorSpan(getResources().getColor(getNicknameColor(msg, true))), senderPos, senderPos + msg.getSender().nickname.length(), 33);
        						}
        					}
        					catch(Exception ignored) { }
        				}
        				try
        				{
        					if(pos + msg.getReceiver().nickname.length() < spanContent.length())
        					{
        						spanContent.setSpan(new ForegroundColorSpan(getResources().getColor(getNicknameColor(msg, false))), pos, pos + msg.getReceiver().nickname.length(), 33);
        					}
        				}
        				catch(Exception ignored) {}
        				msg.setSpanContent(spanContent);
        			}
        			msgViewHolder.nameText.setText(spanContent);
        		} else
        		{
        			if(msgViewHolder.contentText == null)
        			{
        				msgViewHolder.contentText = (TextView)msgViewHolder.itemView.findViewById(cn.lorlalin.moplusand.uinew.R.id.msgtext);
        				if(compact)
        				{
        					msgViewHolder.contentText.setSingleLine(true);
        					msgViewHolder.contentText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        				}
        			}
        			msgViewHolder.contentText.setText(kind);
        			msgViewHolder.contentText.setOnClickListener(null);
        		}
        		// The icon is set directly after any pending avatar load is cancelled, so a late
        		// avatar cannot overwrite it.
        		ImageLoader.getInstance().cancelView(msgViewHolder.userImage);
        		msgViewHolder.userImage.setImageDrawable(iconRes != 0 ? getResources().getDrawable(iconRes) : null);
        		msgViewHolder.userImage.setOnClickListener(null);
        	} else
        	{
        		// Remaining types show the sender's nickname, and the avatar is loaded when an
        		// avatar id exists.
        		msgViewHolder.nameText.setText(msg.getSender().nickname);
        		if(msg.getSender().avatarId != null && msg.getSender().avatarId.length() > 0)
        		{
        			ImageLoader.getInstance().displayImage(msgViewHolder.userImage, ImageLoader.buildImageUrl(101, msg.getSender().avatarId), cn.lorlalin.moplusand.uinew.R.drawable.def_headicon, null, 0, 0);
        		}
        		// For type 2 the thumbnail goes into the same image view, replacing the avatar. As
        		// on the fast path, the view is visible only once the bitmap is cached.
        		if(type == 2)
        		{
        			String resUrl = msg.getThumbnailUrl();
        			ImageLoader.getInstance().displayImage(msgViewHolder.userImage, msg.getThumbnailUrl(), 0, null, 0, 0);
        			Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(resUrl, 0);
        			if(bitmap != null)
        			{
        				msgViewHolder.userImage.setVisibility(View.VISIBLE);
        			} else
        			{
        				msgViewHolder.userImage.setVisibility(View.GONE);
        			}
        		} else
        		if(type == 1 || type == 6)
        		{
        			// Types 1 and 6 take the title colour for the name and the cached link span
        			// for the text.
        			msgViewHolder.nameText.setTextColor(getResources().getColor(cn.lorlalin.moplusand.uinew.R.color.title_normal));
        			buildLinkSpan(msgViewHolder.contentText, msg);
        			msgViewHolder.contentText.setText(msg.getSpanContent());
        			// A font colour string such as "#FF0000" overrides the text colour. A string
        			// that Color.parseColor rejects throws, and the default colour stays.
        			if(msg.getFontColor() != null && !msg.getFontColor().equals(""))
        			{
        				try
        				{
        					msgViewHolder.contentText.setTextColor(Color.parseColor(msg.getFontColor()));
        				}
        				catch(Exception ignored) { }
        			}
        		}
        	}
        return view;
    }

    /**
     * Sizes the host pane and the viewers' pane with LinearLayout weights. A weight of 0 collapses
     * the pane to zero height; any other weight makes the pane match its parent and share space by
     * that weight. onPreCreate uses 0.8 for the host pane and 1.0 for the viewers'.
     */
    private void setLayoutWeights(float listWeight, float contactWeight)
    {
        if(listWeight == 0.0F)
        {
            mLayoutMaster.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        } else
        {
        	mLayoutMaster.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, listWeight));
        }
        if(contactWeight == 0.0F)
        {
        	mLayoutClient.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        } else
        {
        	mLayoutClient.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, contactWeight));
        }
    }

    // Sizes an image view from the screen size and the bitmap's aspect ratio
    private void sizePicture(Bitmap bitmap, ImageView imageview, UMessage msg)
    {
        // Base sizes are a third of the screen width and a fifth of its height. On a 1080 by 1920
        // screen those are 360 and 384. A square bitmap gets 360 by 360, a wider one 360 wide by
        // 270 high, a taller one 288 wide by 384 high, and no bitmap 360 by 360.
        int size = AppUtils.getScreenWidth() / 3;
        int tallSize = AppUtils.getScreenHeight() / 5;
        int width;
        if(bitmap != null)
        {
            if(bitmap.getWidth() == bitmap.getHeight())
            {
                width = size;
            } else if(bitmap.getWidth() > bitmap.getHeight())
            {
                width = size;
                size = (int)(size * 0.75F);
            } else
            {
                width = (int)(tallSize * 0.75F);
                size = tallSize;
            }
        } else
        {
            width = size;
        }
        // Message rows store the size on the message; the gift animation passes null because only
        // its view is sized.
        if(msg != null)
        {
            msg.setPicWidth(width);
            msg.setPicHeight(size);
        }
        // The view must already have layout params, since they are changed in place and then set
        // back to request a new layout.
        ViewGroup.LayoutParams layoutparams = imageview.getLayoutParams();
        layoutparams.height = size;
        layoutparams.width = width;
        imageview.setLayoutParams(layoutparams);
    }

    /**
     * Builds the text of a type 1 or 6 row once: the nickname, a space, then the content with its
     * emoticons and highlight colour. The result is stored on the message. Each link position
     * counts from the start of the content, so it is shifted by the nickname length plus one to
     * land in the combined text.
     */
    private void buildLinkSpan(TextView textview, UMessage msg)
    {
        if(msg.getSpanContent() == null)
        {
            SpannableString spanContent = buildTitledEmoticonText(new StringBuilder(String.valueOf(msg.getSender().nickname)).append(" ").toString(),
                    getResources().getColor(getNicknameColor(msg, true)),
                    getResources().getColor(cn.lorlalin.moplusand.uinew.R.color.hall_at), msg.getContent(),
                    AppUtils.getEmoticonMap(msg), 22);
            if(msg.getLinks() != null && msg.getLinks().length > 0)
            {
                for(int i = 0; i < msg.getLinks().length; i++)
                {
                    LinkSpan linkSpan = new LinkSpan(MoplusApp.getAppContext().getResources().getColor(cn.lorlalin.moplusand.uinew.R.color.hall_at));
                    if(msg.getLinks() != null && msg.getLinks().length > 0 && msg.getLinks().length > i)
                    {
                        // Without LinkMovementMethod the text view would not pass taps on to the
                        // clickable spans.
                        textview.setMovementMethod(LinkMovementMethod.getInstance());
                        UMessage.ULinkType link = msg.getLinks()[i];
                        linkSpan.setClickListener(new LinkClickListener(link));
                    } else
                    {
                        textview.setMovementMethod(null);
                        linkSpan.setTag(null);
                    }
                    try
                    {
                        // For nickname "Amy" the offset is 4, so a link at position 6 with text
                        // "abc" spans 10 to 13 of the combined text. A position past the text's
                        // end makes setSpan throw, and the catch drops just that link before going
                        // on to the next.
                        int offset = msg.getSender().nickname.length() + 1;
                        int end = msg.getLinks()[i].pos + msg.getLinks()[i].text.length() + offset;
                        spanContent.setSpan(linkSpan, offset + msg.getLinks()[i].pos, end, 33);
                    }
                    catch(Exception ignored) { }
                }
            }
            msg.setSpanContent(spanContent);
        }
    }

    /**
     * Gender 1 picks colour entry 0; every other value, unknown included, picks entry 1. The
     * choice is also saved through setMasterBackground.
     */
    private void applyGenderStyle(final UserInfo user) {
        if (user.getGender() == 1) {
            setMasterBackground(0);
        }
        else {
            setMasterBackground(1);
        }
    }
    
    /**
     * Redraws the host list and its typing row. The old typing header is always removed first. A
     * new one is added only while ChatRoomManager reports a member editing and a member is given.
     * It shows the member's avatar ringed with the host or guest frame, beside an empty 50dp
     * bubble with an animated loading drawable.
     */
    private void refreshMaster(final UMessage.UMember umember) {
    	masterMessages = ChatRoomManager.getInstance().getMasterMessages();
        if (this.masterHeaderView != null && this.masterListView.getListView().getHeaderViewsCount() > 0) {
            this.masterListView.removeHeaderView(this.masterHeaderView);
        }
        if (ChatRoomManager.getInstance().isMemberEditing() && umember != null) {
            this.masterHeaderView = LayoutInflater.from(this).inflate(cn.lorlalin.moplusand.uinew.R.layout.chatroom_master_item, null);
            this.masterHolder.msgText = (TextView)this.masterHeaderView.findViewById(cn.lorlalin.moplusand.uinew.R.id.msgtext);
            this.masterHolder.msgText.getLayoutParams().width = DensityUtil.dipToPx(50.0f);
            this.masterHolder.msgText.setText("");
            this.masterHolder.msgText.setVisibility(View.VISIBLE);
            this.masterHolder.userImage = (ImageView)this.masterHeaderView.findViewById(cn.lorlalin.moplusand.uinew.R.id.UserImage);
            this.masterHolder.userImage.setVisibility(View.VISIBLE);
            this.masterHolder.userImagePall = (ImageView)this.masterHeaderView.findViewById(cn.lorlalin.moplusand.uinew.R.id.UserImage_pall);
            if (!StringUtil.isEmpty(umember.avatarId)) {
                ImageLoader.getInstance().displayImage(this.masterHolder.userImage, ImageLoader.buildImageUrl(101, umember.avatarId), 0, null, 1, 0);
                // masterId is an int and userId a string, so the id is turned into text before
                // comparing; a match means the host is the one typing.
                if (new StringBuilder(String.valueOf(this.masterId)).toString().equals(umember.userId)) {
                    this.masterHolder.userImagePall.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.cr_circle_head);
                    this.masterHolder.userImagePall.setVisibility(View.VISIBLE);
                }
                else {
                    this.masterHolder.userImagePall.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.cr_circle_guest_head);
                    this.masterHolder.userImagePall.setVisibility(View.VISIBLE);
                }
            }
            else {
                this.masterHolder.userImage.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.def_headicon);
            }
            this.masterHolder.msgText.setBackgroundResource(this.otherChatBgs[this.colorIndex % this.otherChatBgs.length]);
            // input_loding must be an animation list for this cast to hold, and the drawable
            // animates only once started.
            final Drawable drawable = this.getResources().getDrawable(cn.lorlalin.moplusand.uinew.R.anim.input_loding);
            this.masterHolder.msgText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            this.masterHolder.msgText.setPadding(DensityUtil.dipToPx(15.0f), 0, 0, 0);
            ((AnimationDrawable)drawable).start();
            // The adapter is set again after the header is added, so the list takes in the new
            // header row.
            this.masterListView.addHeaderView(this.masterHeaderView);
            this.masterListView.setAdapter(this.masterAdapter);
        }
        // Runs whether or not a header was added, so the list reflects the reread messages.
        this.masterAdapter.notifyDataSetChanged();
    }

    /**
     * The expression, menu and send buttons follow the room's open state; the record button and
     * the edit box are not touched.
     */
    private void setInputEnabled(boolean enabled)
    {
        expButton.setEnabled(enabled);
        mMenuButton.setEnabled(enabled);
        mSend.setEnabled(enabled);
    }

    /**
     * refreshRoomInfo must run before setInputEnabled, because it sets chatroomOpen from the room
     * info. A null room info leaves chatroomOpen as it was.
     */
    private void refreshAll()
    {
        refreshRoomInfo();
        refreshMasterList();
        refreshClientList();
        animSuspended = false;
        setInputEnabled(chatroomOpen);
        refreshLoveShow();
        // showoptions picks the menu button icon: the operations icon when options are allowed,
        // otherwise the gift icon.
        if(showoptions)
        {
        	mMenuButton.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_operate_bg);
        } else
        {
        	mMenuButton.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_gift_bg);
        }
    }

    /**
     * In fans mode, the heart area shows the popularity icon and the fans caption. Otherwise it is
     * made visible with the current follow state.
     */
    private void refreshLoveShow()
    {
    	if(isFansMode())
    	{
    		showFansIcon();
    		if(mloveTextView == null)
    		{
    			mloveTextView = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.love_show_text);
    		}
    		mloveTextView.setText(cn.lorlalin.moplusand.uinew.R.string.notification_fans);
    	} else
    	{
    		findViewById(cn.lorlalin.moplusand.uinew.R.id.love_show_view).setVisibility(View.VISIBLE);
    		refreshLoveState();
    	}
    }

    /**
     * Fills each sofa slot in order. Slot i shows the avatar of entry i of sofaList, with a
     * placeholder of sofa_best for the first three slots and sofa_better after them. Slots past
     * the list end show that placeholder alone. With five slots and two entries, slots 0 and 1
     * load avatars, slot 2 shows sofa_best, and slots 3 and 4 show sofa_better.
     */
    private void refreshSofaIcons()
    {
        for(int i = 0; i < sofaImage.size(); i++)
        {
            ImageView imageview = (ImageView)sofaImage.get(i);
            if(sofaList != null && i < sofaList.size())
            {
                FansInfo sofa = (FansInfo)sofaList.get(i);
                int defaultRes;
                if(i < 3)
                {
                    defaultRes = cn.lorlalin.moplusand.uinew.R.drawable.sofa_best;
                } else
                {
                    defaultRes = cn.lorlalin.moplusand.uinew.R.drawable.sofa_better;
                }
                ImageLoader.getInstance().displayImage(imageview, ImageLoader.buildImageUrl(101, (new StringBuilder()).append(sofa.getPid()).toString()), defaultRes, null, 0, 0);
            } else
            if(i < 3)
            {
                imageview.setImageDrawable(getResources().getDrawable(cn.lorlalin.moplusand.uinew.R.drawable.sofa_best));
            } else
            {
                imageview.setImageDrawable(getResources().getDrawable(cn.lorlalin.moplusand.uinew.R.drawable.sofa_better));
            }
        }
    }

    /**
     * ListHelper calls HistoryCallback.onStart when listHelper.start runs in onAfterResume.
     */
    private void setupHistoryListener()
    {
        listHelper.setCallback(new HistoryCallback(this));
    }

    private void refreshRoomInfo()
    {
        refreshRoomInfoData();
    }

    /**
     * Copies the room info from ChatRoomManager into the header views. With no info it only logs,
     * leaving every view and chatroomOpen as they were. The host profile comes from
     * SocialManager's cache. When the profile is missing, a request is sent, and
     * ChatRoomListener.onUserResult applies the same style and nickname once it arrives.
     */
    private void refreshRoomInfoData()
    {
        ChatRoomInfo info = ChatRoomManager.getInstance().getRoomInfo();
        if (info == null)
        {
        	DebugLog.log("ERROR!!  chatroom info NOT EXSIT!");
        } else
        {
        	chatroomOpen = info.isOpen;
        	showMasterPhoto(info.isOpen);
        	String cr_name = info.name;
        	int customer_num = info.customerCount;
        	int talk_num = info.talkCount;
        	boolean online = info.online;
        	mTitleText.setText(cr_name);
        	String notice = info.notice;
        	mtxtShow.setVisibility(View.VISIBLE);
        	if(notice != null)
        	{
        		mtxtShow.setText(notice);
        	} else
        	{
        		mtxtShow.setText("");
        	} 
        	// An online room shows the animated online icon, started from a pre-draw listener once
        	// the text view is about to draw. An offline room stops any running animation and
        	// shows the offline icon.
        	if(online)
        	{
        		onlineAnim = (AnimationDrawable) getResources().getDrawable(cn.lorlalin.moplusand.uinew.R.anim.chatroom_list_online);
        		mtxtShow.setCompoundDrawablesWithIntrinsicBounds(onlineAnim, null, null, null);
        		mtxtShow.getViewTreeObserver().addOnPreDrawListener(new OnlinePreDrawListener(this));
        	} else
        	{
        		if(onlineAnim != null && onlineAnim.isRunning())
        		{
        			onlineAnim.stop();
        		}
        		mtxtShow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(cn.lorlalin.moplusand.uinew.R.drawable.list_icon_offlineshow), null, null, null);
        	}
        	mglevelshow.setText(info.gLevel);
        	mshowlevel.setText(info.showLevel);
        	String description = info.description;
        	String title = info.title;
        	refreshLoveShow();
        	refreshRankText();
        	UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
            if(user != null)
            {
            	applyGenderStyle(user);
                setNickname(user);
            } else
            {
            	SocialManager.getInstance().requestProfileById(masterId);
            }
		}
    }

    /**
     * Rereads the host messages and redraws; unlike refreshMaster, it leaves the typing header
     * alone.
     */
    private void refreshMasterList()
    {
        masterMessages = ChatRoomManager.getInstance().getMasterMessages();
        masterAdapter.notifyDataSetChanged();
    }

    /**
     * The grid adapter reads the guest list from ChatRoomManager itself, so notifying it is all a
     * refresh needs.
     */
    private void refreshGuestGrid()
    {
        ArrayList guests = ChatRoomManager.getInstance().getGuests();
        if(guests != null)
        {
            guests.size();
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * A non-empty list shows the viewers' list, allows pull to refresh and becomes clientMessages.
     * A null or empty one shows the empty text and disables pull to refresh, leaving
     * clientMessages and the list view's visibility as they were.
     */
    private void refreshClientList()
    {
        List list = ChatRoomManager.getInstance().getClientMessages();
        if(list != null && list.size() > 0)
        {
        	clientEmptyText.setVisibility(View.GONE);
        	clientListView.setRefreshEanble(true);
        	clientListView.setVisibility(View.VISIBLE);
            clientMessages = list;
        } else
        {
            clientEmptyText.setVisibility(View.VISIBLE);
            clientListView.setRefreshEanble(false);
        }
        clientAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the bottom menu and the emotion panel and resets their buttons' icons. The bottom
     * menu is hidden whatever its state; the expression button icon resets only when the panel was
     * showing.
     */
    final void closeMenus()
    {
    	mode = ChatMode.normal;
        if(mBottomMenuView != null)
        {
            mBottomMenuView.setVisibility(View.GONE);
            mMenuButton.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_operate_bg);
        }
        if(emotionPanelLayout != null && emotionPanelLayout.getVisibility() == View.VISIBLE)
        {
            emotionPanelLayout.setVisibility(View.GONE);
            expButton.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_exp_image_normal);
        }
    }

    /**
     * Builds the bottom menu on first use and does nothing while mBottomMenuView is set.
     */
    private void inflateMenu()
    {
        if(mBottomMenuView == null)
        {
            android.view.ViewStub viewstub = (android.view.ViewStub)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatview_chatoption_viewstub);
            // A ViewStub leaves the view tree once inflated, so a null lookup means the stub was
            // inflated before, and the menu is found by its inflated id. This is how a later call
            // finds the menu again after mBottomMenuView has been set to null.
            if(viewstub == null)
            {
                mBottomMenuView = findViewById(cn.lorlalin.moplusand.uinew.R.id.bottom_menu_layout);
            } else
            {
                mBottomMenuView = viewstub.inflate();
            }
            mBottomMenuView.setVisibility(View.GONE);
            // All nine items start hidden, and each branch then shows just its own. Item 5 is not
            // among them.
            RelativeLayout itemLayout0 = (RelativeLayout)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem0_layout);
            itemLayout0.setVisibility(View.GONE);
            RelativeLayout itemLayout1 = (RelativeLayout)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem1_layout);
            itemLayout1.setVisibility(View.GONE);
            RelativeLayout itemLayout2 = (RelativeLayout)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem2_layout);
            itemLayout2.setVisibility(View.GONE);
            RelativeLayout itemLayout3 = (RelativeLayout)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem3_layout);
            itemLayout3.setVisibility(View.GONE);
            RelativeLayout itemLayout4 = (RelativeLayout)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem4_layout);
            itemLayout4.setVisibility(View.GONE);
            RelativeLayout itemLayout6 = (RelativeLayout)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem6_layout);
            itemLayout6.setVisibility(View.GONE);
            RelativeLayout itemLayout7 = (RelativeLayout)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem7_layout);
            itemLayout7.setVisibility(View.GONE);
            RelativeLayout itemLayout8 = (RelativeLayout)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem8_layout);
            itemLayout8.setVisibility(View.GONE);
            RelativeLayout itemLayout9 = (RelativeLayout)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem9_layout);
            itemLayout9.setVisibility(View.GONE);
            // The plain-visitor menu is 80dp high with two items: fans, tagged 3, and gift, tagged
            // 5. The other menu shows four items: choose photo tagged 1, take photo 2, video 4 and
            // fans 3, so fans carries 3 in both layouts.
            if(!isFansMode() && !isGuestMode())
            {
                android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)mBottomMenuView.getLayoutParams();
                layoutparams.height = DensityUtil.dipToPx(80F);
                mBottomMenuView.setLayoutParams(layoutparams);
                itemLayout0.setVisibility(View.VISIBLE);
                itemLayout1.setVisibility(View.VISIBLE);
                TextView title0 = (TextView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menutitle0);
                title0.setVisibility(View.VISIBLE);
                title0.setText(cn.lorlalin.moplusand.uinew.R.string.notification_fans);
                TextView title1 = (TextView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menutitle1);
                title1.setVisibility(View.VISIBLE);
                title1.setText(cn.lorlalin.moplusand.uinew.R.string.send_gift);
                ImageView icon0 = (ImageView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem0);
                icon0.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.notificationfans);
                ImageView icon1 = (ImageView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem1);
                icon1.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.gift_btn_normal);
                itemLayout0.setTag(Integer.valueOf(3));
                itemLayout1.setTag(Integer.valueOf(5));
            } else
            {
                itemLayout0.setVisibility(View.VISIBLE);
                itemLayout1.setVisibility(View.VISIBLE);
                itemLayout2.setVisibility(View.VISIBLE);
                itemLayout3.setVisibility(View.VISIBLE);
                TextView title0 = (TextView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menutitle0);
                title0.setVisibility(View.VISIBLE);
                title0.setText(cn.lorlalin.moplusand.uinew.R.string.choise_photo);
                TextView title1 = (TextView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menutitle1);
                title1.setVisibility(View.VISIBLE);
                title1.setText(cn.lorlalin.moplusand.uinew.R.string.take_photo);
                TextView title2 = (TextView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menutitle2);
                title2.setVisibility(View.VISIBLE);
                title2.setText(cn.lorlalin.moplusand.uinew.R.string.recorder_video);
                TextView title3 = (TextView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menutitle3);
                title3.setVisibility(View.VISIBLE);
                title3.setText(cn.lorlalin.moplusand.uinew.R.string.notification_fans);
                ImageView icon0 = (ImageView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem0);
                icon0.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.photo_btn_normal);
                ImageView icon1 = (ImageView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem1);
                icon1.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.camera_btn_normal);
                ImageView icon2 = (ImageView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem2);
                icon2.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.video_btn_normal);
                ImageView icon3 = (ImageView)mBottomMenuView.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem3);
                icon3.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.notificationfans);
                itemLayout0.setTag(Integer.valueOf(1));
                itemLayout1.setTag(Integer.valueOf(2));
                itemLayout2.setTag(Integer.valueOf(4));
                itemLayout3.setTag(Integer.valueOf(3));
            }
        }
    }

    /**
     * Leaves the room before finishing. onAfterStop calls this, so stopping the screen always
     * closes it.
     */
    private void exitRoom()
    {
        ChatRoomManager.getInstance().exitRoom();
        finish();
    }

    /**
     * Asks FansRankManager to fetch the rankType list for this host; loadSofaList reads the result
     * from its cache.
     */
    private void loadHistory()
    {
        FansRankManager.getInstance().requestRank(rankType, masterId, true);
    }

    /**
     * Takes the cached rank list and refreshes the sofa icons with it. Returns true only when the
     * list has at least one entry.
     */
    private boolean loadSofaList()
    {
        sofaList = FansRankManager.getInstance().getRankList(rankType, masterId);
        refreshSofaIcons();
        return sofaList != null && sofaList.size() > 0;
    }

    /**
     * Resets the arc to 0 and disables the rank area and icon while a rank request runs;
     * hideRankProgress undoes both.
     */
    private void showRankProgress()
    {
    	mrankProgressbarView.setVisibility(View.VISIBLE);
    	mrankProgressbarView.setProgress(0);
        findViewById(cn.lorlalin.moplusand.uinew.R.id.rank_show_view).setEnabled(false);
        mrankImageView.setEnabled(false);
    }

    private void hideRankProgress()
    {
    	mrankProgressbarView.setProgress(0);
    	// INVISIBLE keeps the progress arc's layout space while hidden.
    	mrankProgressbarView.setVisibility(View.INVISIBLE);
        mrankImageView.setEnabled(true);
        findViewById(cn.lorlalin.moplusand.uinew.R.id.rank_show_view).setEnabled(true);
    }

    /**
     * Shows the loved icon when the host is followed and the add-love icon otherwise.
     */
    private void refreshLoveIcon()
    {
        Boolean boolean1 = isFollowed();
        mloveImageView.setImageResource(boolean1.booleanValue() ? cn.lorlalin.moplusand.uinew.R.drawable.chatroom_loved_icon : cn.lorlalin.moplusand.uinew.R.drawable.chatroom_addlove_icon);
    }

    private void showFansIcon()
    {
    	mloveImageView.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chatroom_pull_popularity);
    }
    
    /**
     * Relations 1 and 3 count as followed. Any other relation, or no cached profile for the host,
     * counts as not followed.
     */
    private boolean isFollowed()
    {
        UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
        return Boolean.valueOf(user != null && (user.getRelation() == 3 || user.getRelation() == 1));
    }

    /**
     * The caption offers to cancel attention when the host is followed and to pay attention
     * otherwise. The view is looked up on first use.
     */
    private void refreshFollowText()
    {
        Boolean boolean1 = isFollowed();
        if(mloveTextView == null)
        {
        	mloveTextView = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.love_show_text);
        }
        if(boolean1.booleanValue())
        {
        	mloveTextView.setText(cn.lorlalin.moplusand.uinew.R.string.uichatroom_cancel_attention);
        } else
        {
        	mloveTextView.setText(cn.lorlalin.moplusand.uinew.R.string.uichatroom_pay_attention);
        }
    }

    /**
     * Looks the rank text view up on first use.
     */
    private void refreshRankText()
    {
        if(mrankTextView == null)
        {
            mrankTextView = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.rank_show_text);
        }
        ChatRoomManager.getInstance().getRoomInfo();
    }

    private void setNickname(UserInfo user)
    {
        mnicknameshow.setText(user.getNickname());
    }

    /**
     * Replaces the banner with this message and restarts its cycle. A fresh banner view is
     * inflated each time and becomes the only child of clientMsgLayout. Pending messages 1 and 2
     * are removed, so an earlier cycle cannot scroll or replace this one. The coloured text is
     * built once and cached on the message, with the same rules as system rows.
     */
    private void showSystemMessage(UMessage umessage)
    {
    	View view = LayoutInflater.from(this).inflate(cn.lorlalin.moplusand.uinew.R.layout.chatroom_systemmsg_view, null);
    	sysMsgItem = (LinearLayout)view.findViewById(cn.lorlalin.moplusand.uinew.R.id.systemmsg_item);
    	sysMsgText = (TextView)view.findViewById(cn.lorlalin.moplusand.uinew.R.id.sysmsg);
    	sysMsgScroll = (HorizontalScrollView)view.findViewById(cn.lorlalin.moplusand.uinew.R.id.scroll);
    	SpannableString spannablestring = umessage.getSpanContent();
    	if(spannablestring == null)
    	{
    		String nickname = umessage.getSender().nickname;
    		String content = umessage.getContent();
    		spannablestring = new SpannableString(content != null ? content : "");
    		try
    		{
    			int index = content.indexOf(nickname);
    			if(index >= 0 && index + umessage.getSender().nickname.length() < spannablestring.length())
    			{
    				spannablestring.setSpan(new ForegroundColorSpan(getResources().getColor(getNicknameColor(umessage, true))), index, index + umessage.getSender().nickname.length(), 33);
    			}
    		}
    		catch(Exception ignored) { }
    		umessage.setSpanContent(spannablestring);
    	}
        sysMsgText.setText(spannablestring);
        clientMsgLayout.removeAllViews();
        clientMsgLayout.addView(view);
        sysMessage = umessage;
        if(msgHandler != null)
        {
        	msgHandler.removeMessages(1);
        	msgHandler.removeMessages(2);
        }
        // The scroll starts at the left. 100ms later, message 1 scrolls to the end, and 3s after
        // that, message 2 shows the next message. A banner shown at time 0 starts scrolling at
        // 0.1s and gives way at 3.1s, if ChatRoomOperator has a next message.
        sysMsgScroll.scrollTo(0, 0);
        sysMsgScroll.smoothScrollTo(0, 0);
        msgHandler.sendEmptyMessageDelayed(1, 100L);
    }

    /**
     * Shows the gift picture with the gift_receive animation. The image url is built from the gift
     * id. When the bitmap is not cached yet, loading starts instead, and onImageLoaded calls back
     * here for the gift view once the load is done. A cached bitmap sizes the view, replaces its
     * contents and starts the animation. The animation's listener shows the view at the start and
     * hides it at the end.
     */
    private void playGiftAnim(String giftId)
    {
    	if(animSuspended)
    	{
    	} else
    	{
    		String url = ImageLoader.buildImageUrl(102, giftId);
    		Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(url, 0);
    		if(bitmap == null)
    		{
    			DebugLog.log("playGiftAnim bmp=null.");
    			ImageLoader.getInstance().displayImage(giftAnimImage, url, 0, null, 0, CacheDirManager.TYPE_GIFT);
    		} else
    		{
    			sizePicture(bitmap, giftAnimImage, null);
    			giftAnimImage.setBackgroundResource(0);
    			giftAnimImage.setImageBitmap(bitmap);
    			DebugLog.log("playGiftAnim start loadAnimation.");
    			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), cn.lorlalin.moplusand.uinew.R.anim.gift_receive);
    			animation.setAnimationListener(new GiftAnimListener(this));
    			giftAnimImage.startAnimation(animation);
    		}
    	}
    }

    /**
     * runOnUiThread runs the task at once when called on the UI thread and otherwise queues it
     * there. The gift view's context must be an Activity for the cast to hold.
     */
    private void postGiftAnim(final String gift)
    {
    	if(animSuspended)
    	{
    	} else
    	{
    		((Activity)giftAnimImage.getContext()).runOnUiThread(new GiftAnimRunnable(this, gift));
    	}
    }
    
    /**
     * Hides the host photo when the room is closed. When the room is open, shows the photo view
     * and loads the photo only if the host profile is cached. ChatRoomListener calls this again
     * once the profile arrives.
     */
    private void showMasterPhoto(boolean show)
    {
    	if(!show)
    	{
    		mMasterHeadBg.setVisibility(View.GONE);
    	} else
    	{
    		mMasterHeadBg.setVisibility(View.VISIBLE);
    		UserInfo user = SocialManager.getInstance().getUserInfo(masterId);
    		if(user != null)
    		{
    			ImageLoader.getInstance().displayImage(mMasterHeadBg, ImageLoader.buildImageUrl(101, (new StringBuilder()).append(user.getPhotoId()).toString()), 0, null, 8, 0);
    		}
    	}
    }
    
    /**
     * Switches the input bar between text and voice. When neither fans nor guest mode holds, text
     * mode 1 is used whatever is asked; otherwise newMode is used. Mode 3 becomes text when the
     * edit box already holds text, by calling this again with 1. With an empty edit box, mode 3
     * shows the edit box with the voice icon on the send button.
     */
    private void setInputMode(int newMode)
    {
        if(!isFansMode() && !isGuestMode())
        {
            inputMode = 1;
        } else
        {
            inputMode = newMode;
        }
        if(inputMode == 2)
        {
        	mInputEdit.setVisibility(View.GONE);
        	mRecordButton.setVisibility(View.VISIBLE);
            mSend.setVisibility(View.VISIBLE);
            mSend.setText("");
            mSend.setWidth(-2);
            mSend.setBackgroundResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_keyboard_bg);
        } else
        if(inputMode == 1)
        {
        	mInputEdit.setVisibility(View.VISIBLE);
        	mRecordButton.setVisibility(View.GONE);
            mSend.setVisibility(View.VISIBLE);
            mSend.setBackgroundResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_send);
            mSend.setWidth(DensityUtil.dipToPx(60F));
            mSend.setText(cn.lorlalin.moplusand.uinew.R.string.sendText);
            mInputEdit.requestFocus();
        } else
        if(inputMode == 3)
        {
            if(mInputEdit.getText() != null && mInputEdit.getText().length() > 0)
            {
                setInputMode(1);
            } else
            {
            	mInputEdit.setVisibility(View.VISIBLE);
            	mRecordButton.setVisibility(View.GONE);
                mSend.setVisibility(View.VISIBLE);
                mSend.setText("");
                mSend.setWidth(-2);
                mSend.setBackgroundResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_voice_bg);
            }
        }
    }

    /**
     * Saves the choice, then redraws the backdrop and the host list. Indexes wrap modulo the array
     * length, so 2 would give the first background.
     */
    final void setMasterBackground(int index)
    {
        SettingStore.setMasterColor(index);
        colorIndex = index;
        mMasterBg.setBackgroundResource(masterBgs[colorIndex % masterBgs.length]);
        if(masterAdapter != null)
        {
        	masterAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Shows the cover and back texts and routes their taps to onClick: the back text finishes the
     * screen, and the cover opens the register dialog. This runs on every resume, and setting a
     * listener again replaces the old one.
     */
    public void bindCover()
    {
    	coverButton = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.fill_cover);
		coverButton.setVisibility(View.VISIBLE);
		backButton = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.fill_back);
		backButton.setVisibility(View.VISIBLE);
		coverButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
    }
    
    /**
     * Builds, shows and returns the register dialog; the caller stores it in the dialog field.
     */
    public Dialog createRegisterDialog()
    {
    	CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(cn.lorlalin.moplusand.uinew.R.string.hint);
        builder.setMessage(getResources().getString(cn.lorlalin.moplusand.uinew.R.string.guest_regedit_info));
        builder.setPositiveButton(getResources().getString(cn.lorlalin.moplusand.uinew.R.string.guest_regedit_ok), new RegisterConfirmListener(this));
        builder.setNegativeButton(getResources().getString(cn.lorlalin.moplusand.uinew.R.string.cancel), new RegisterCancelListener(this));
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
    
    /**
     * The host id comes from the string extra param1 when non-empty, otherwise from the int extra
     * masterId, defaulting to 0; a non-numeric param1 makes parseInt throw. For the same host only
     * the banner is cleared. For a new host, the typing header, both message lists and the menu
     * are reset so nothing of the previous host stays, and the room info and guest grid are
     * reread.
     */
    @Override
    protected void handleNewIntent(Intent intent)
    {
    	Bundle bundle = getIntent().getExtras();
        int id;
        if(bundle != null && bundle.getString("param1") != null && bundle.getString("param1").length() > 0)
        {
            id = Integer.parseInt(bundle.getString("param1"));
        } else
        {
            id = getIntent().getIntExtra("masterId", 0);
        }
        if(id != masterId)
        {
        	masterId = id; 
            if(masterListView != null && masterListView.getListView().getHeaderViewsCount() > 0 && masterHeaderView != null)
            {
                masterListView.removeHeaderView(masterHeaderView);
            }
            refreshRoomInfoData();
            setInputMode(2);
            refreshGuestGrid();
            // Dropping the reference makes the next inflateMenu rebuild the menu.
            mBottomMenuView = null;
            if(masterAdapter != null)
            {
            	masterMessages = null;
            	masterAdapter.notifyDataSetChanged();
            }
            if(clientAdapter != null)
            {
            	clientMessages = null;
            	clientAdapter.notifyDataSetChanged();
            	clientEmptyText.setVisibility(View.VISIBLE);
            	clientListView.setVisibility(View.GONE);
            }
            if(showoptions)
            {
                mMenuButton.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_operate_bg);
            } else
            {
                mMenuButton.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_gift_bg);
            }
        }
        if(clientMsgLayout != null)
        {
        	clientMsgLayout.removeAllViews();
        }
    }

	/**
	 * Rereads the room info from ChatRoomManager instead of using the argument.
	 */
	@Override
	public void onRoomInfoChanged(ChatRoomInfo roominfo)
	{
		refreshRoomInfoData();
	}

	/**
	 * Finishes work for an image that has loaded. The picture view needs nothing, and the gift
	 * view starts its animation. Any other view is matched to a host-list message so it can be
	 * shown and sized.
	 */
	@Override
	public void onImageLoaded(String url, Bitmap bitmap, ImageView imageview)
	{
		if(imageview == null) return;
		if(imageview.getId() == cn.lorlalin.moplusand.uinew.R.id.picture)
		{
		} else
		if(imageview == giftAnimImage)
		{
			playGiftAnim(url);
		} else
		if(masterListView != null)
		{
			List masterList = ChatRoomManager.getInstance().getMasterMessages();
			if(masterList == null || masterList.size() == 0) return;
			// look for the image message in the visible range and as far past it again
			int startPos = masterListView.getFirstVisiblePosition() - 1;
			int lastPos = masterListView.getLastVisiblePosition();
			int extra = 0;
			// With rows 5 to 9 visible, startPos is 4, extra is 5 and endPos is 14, which is then
			// clamped to the list size. A startPos below 0 or past the end falls back to 0.
			if(lastPos - startPos > 0)
			{
				extra = lastPos - startPos;
			}
			int endPos = lastPos + extra;
			if(startPos < 0 || startPos >= masterList.size())
			{
				startPos = 0;
			}
			if(endPos > masterList.size())
			{
				endPos = masterList.size();
			}
			UMessage msg = null;
			for(; startPos < endPos; startPos++)
			{
				msg = (UMessage)masterList.get(startPos);
				// The first image or video message whose thumbnail url matches wins.
				// String.valueOf turns a null thumbnail into "null", which matches only a url that
				// is the text "null".
				if((MessageCenter.MSGTYPE_IMAGE == ((UMessage)masterList.get(startPos)).getType() || 
						MessageCenter.MSGTYPE_VIDEO == ((UMessage)masterList.get(startPos)).getType()) && 
						(new StringBuilder(String.valueOf(((UMessage)masterList.get(startPos)).getThumbnailUrl()))).toString().equals(url))
				{
					break;
				}
			}
			// The loop ends with startPos equal to endPos only when nothing matched.
			if(startPos != endPos)
			{
				imageview.setVisibility(View.VISIBLE);
				// Only image messages are resized, never the avatar view, and the size is also
				// stored on the message.
				if(MessageCenter.MSGTYPE_IMAGE == ((UMessage)masterList.get(startPos)).getType() && imageview.getId() != cn.lorlalin.moplusand.uinew.R.id.UserImage)
				{
					sizePicture(bitmap, imageview, msg);
				}
				if(startScroll)
				{
					masterListView.setSelection(masterList.size() - 1);
				}
			}
		}
	}

	@Override
	public void onGiftResult(boolean post, String pid)
	{
		// A true post argument routes through the UI-thread post, and false plays the gift
		// immediately on the calling thread.
		if(post)
		{
			postGiftAnim(pid);
		} else
		{
			playGiftAnim(pid);
		}
	}
	
    /**
     * Every system message replaces the banner at once and restarts its timing.
     */
    @Override
	public void onMessageReceived(UMessage msg)
    {
        showSystemMessage(msg);
	}

	@Override
	public void onHistoryLoaded()
	{
		refreshClientList();
	}

	/**
	 * Closes the bottom menu, then sets input for the new state: becoming a guest clears the edit
	 * box and asks for voice mode, otherwise text mode is asked for. The menu reference is
	 * dropped, so the next inflateMenu builds the menu for the new state.
	 */
	@Override
	public void onModeChanged(boolean isGuestModeChange)
	{
		if(mBottomMenuView != null)
		{
			mBottomMenuView.setVisibility(View.GONE);
			mMenuButton.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_operate_bg);
		}
		if(isGuestModeChange)
		{
			mInputEdit.setText("");
			setInputMode(2);
		} else
		{
			setInputMode(1);
		}
		mBottomMenuView = null;
		refreshRoomInfoData();
	}

	/**
	 * Same routing as onGiftResult; GuestCallbackListener always passes true here.
	 */
	@Override
	public void onGiftShown(boolean post, String pid)
	{
		if(post)
		{
			postGiftAnim(pid);
		} else
		{
			playGiftAnim(pid);
		}
	}
    
    /**
     * Shows a cached image in the host list's WebView tagged with its url, by loading a small html
     * page whose img points at the cached file. If the file is not cached the WebView is hidden. A
     * view that is missing or is not a WebView is left alone.
     */
    @Override
    public void loadHtmlImage(String url)
    {
        View view = masterListView.findViewWithTag(url);
        if(view == null || !(view instanceof WebView)) return;
        
        WebView webview = (WebView)view;
        if(webview != null)
        {
            String bin_path = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, url);
            if(bin_path != null)
            {
            	webview.setVisibility(View.VISIBLE);
                String fileUrl = (new StringBuilder("file://")).append(bin_path).toString();
                String html_content = (new StringBuilder("<html><body><IMG src=\"")).append(fileUrl).append("\"/></body></html>").toString();
                webview.setBackgroundColor(Color.TRANSPARENT);
                webview.loadDataWithBaseURL("", html_content, "text/html", "utf-8", "");
            } else
            {
            	webview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the screen once; the window and layout must be set before any findViewById. The host
     * id is read the same way as in handleNewIntent, and the host profile is requested right away
     * so it may be cached by the time the room info is shown.
     */
    @Override
    protected void onPreCreate()
    {
        super.onPreCreate();
        initWindow(Window.FEATURE_NO_TITLE, cn.lorlalin.moplusand.uinew.R.layout.uichatroom_guest);
        mTitleText = (AlwaysMarqueeTextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.TitleTextex);
        mTitleText.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.getString("param1") != null && bundle.getString("param1").length() > 0)
        {
            masterId = Integer.parseInt(bundle.getString("param1"));
        } else
        {
            masterId = getIntent().getIntExtra("masterId", 0);
        }
        SocialManager.getInstance().requestProfileById(masterId);
        PowerManager powermanager = (PowerManager)getSystemService(POWER_SERVICE);
        // Keeps the screen bright while held. ON_AFTER_RELEASE keeps it on a little after release.
        wakeLock = powermanager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "lock");
        setTitleButton(cn.lorlalin.moplusand.uinew.R.drawable.wndtitle_back, View.VISIBLE, cn.lorlalin.moplusand.uinew.R.id.LeftButton).setOnClickListener(this);
        mMasterBg = (ImageView)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_master_bg);
        mMasterHeadBg = (ImageView)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_master_head_bg);
        mLayoutMaster = (RelativeLayout)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_master);
        mLayoutClient = (RelativeLayout)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_client);
        masterListView = (PullToRefreshListView2)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_list_master);
        masterListView.createHeader(10);
        clientListView = (PullToRefreshListView2)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_list_client);
        clientListView.createHeader(10);
        masterListView.setBackgroundColor(Color.TRANSPARENT);
        masterListView.setPullRefreshReleaseViewTextID(cn.lorlalin.moplusand.uinew.R.string.pull_to_refresh_release_label_get);
        masterListView.setPullRefreshPullViewTextID(cn.lorlalin.moplusand.uinew.R.string.pull_to_refresh_pull_label_get);
        clientListView.setBackgroundColor(Color.TRANSPARENT);
        clientListView.setPullRefreshReleaseViewTextID(cn.lorlalin.moplusand.uinew.R.string.pull_to_refresh_release_label_get);
        clientListView.setPullRefreshPullViewTextID(cn.lorlalin.moplusand.uinew.R.string.pull_to_refresh_pull_label_get);
        masterListView.setOnRefreshListener(new MasterRefreshListener(this));
        clientListView.setOnRefreshListener(new ClientRefreshListener(this));
        mloveImageView = (ImageView)findViewById(cn.lorlalin.moplusand.uinew.R.id.love_show_img);
        mrankImageView = (ImageView)findViewById(cn.lorlalin.moplusand.uinew.R.id.rank_show_img);
        mrankImageView.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chatroom_rank_bg);
        mrankProgressbarView = (ArcProgressbar)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_rank_progressbar);
        findViewById(cn.lorlalin.moplusand.uinew.R.id.love_show_view).setOnClickListener(this);
        findViewById(cn.lorlalin.moplusand.uinew.R.id.rank_show_view).setOnClickListener(this);
        findViewById(cn.lorlalin.moplusand.uinew.R.id.gift_show_view).setOnClickListener(this);
        clientEmptyText = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_client_text);
        clientEmptyText.setText(cn.lorlalin.moplusand.uinew.R.string.chatroom_master_text);
        clientEmptyText.setVisibility(View.VISIBLE);
        giftAnimImage = (ImageView)findViewById(cn.lorlalin.moplusand.uinew.R.id.gift_anim_img);
        clientMsgView = findViewById(cn.lorlalin.moplusand.uinew.R.id.client_msg_view);
        fadeInAnim = AnimationUtils.loadAnimation(this, cn.lorlalin.moplusand.uinew.R.anim.hall_title_fade_in);
        clientMsgLayout = (LinearLayout)findViewById(cn.lorlalin.moplusand.uinew.R.id.client_msg_layout);
        MyGridView mygridview = (MyGridView)findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroom_master_picture);
        // The guest grid shows four heads per row.
        mygridview.setNumColumns(4);
        gridAdapter = new GuestGridAdapter(this, this);
        mygridview.setAdapter(gridAdapter);
        mnicknameshow = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.nickname);
        mglevelshow = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.glevel);
        mshowlevel = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.showlevel);
        mtxtShow = (TextView)findViewById(cn.lorlalin.moplusand.uinew.R.id.txtShow);
        setTitleButton(cn.lorlalin.moplusand.uinew.R.drawable.wndtitle_more, View.VISIBLE, cn.lorlalin.moplusand.uinew.R.id.RightButton).setOnClickListener(this);
        RelativeLayout relativelayout = (RelativeLayout)findViewById(cn.lorlalin.moplusand.uinew.R.id.mytitle);
        relativelayout.setBackgroundDrawable(null);
        View chatmenu = findViewById(cn.lorlalin.moplusand.uinew.R.id.chatroommenubar);
        mMenuButton = (ImageView)chatmenu.findViewById(cn.lorlalin.moplusand.uinew.R.id.menuitem0);
        mMenuButton.setTag(Integer.valueOf(2));
        mMenuButton.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_operate_bg);
        expButton = (ImageView)findViewById(cn.lorlalin.moplusand.uinew.R.id.btn_exp);
        expButton.setOnClickListener(this);
        mInputEdit = (EditText)chatmenu.findViewById(cn.lorlalin.moplusand.uinew.R.id.inputmsg);
        mSend = (Button)chatmenu.findViewById(cn.lorlalin.moplusand.uinew.R.id.sendmsg);
        mSend.setOnClickListener(this);
        mRecordButton = (Button)chatmenu.findViewById(cn.lorlalin.moplusand.uinew.R.id.recordbutton);
        mRecordButton.setText(cn.lorlalin.moplusand.uinew.R.string.voiceRcdBtnUnPress);
        // Both lists stack from the bottom and always scroll to the end when their data changes,
        // so new messages stay in view.
        masterListView.setStackFromBottom(true); 
        masterListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        clientListView.setStackFromBottom(true);
        clientListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        masterAdapter = new MasterAdapter(this);
        masterListView.setAdapter(masterAdapter);
        clientAdapter = new ClientAdapter(this);
        clientListView.setAdapter(clientAdapter);
        masterListView.setOnTouchListener(new MasterTouchListener(this));
        clientListView.setOnTouchListener(new ClientTouchListener(this));
        // Asks for voice mode, which setInputMode turns into text mode for a plain visitor;
        // onAfterResume sets the mode again.
        setInputMode(2);
        setLayoutWeights(0.8F, 1.0F);
        // The history callback must be registered before onAfterResume starts listHelper.
        setupHistoryListener();
    }

	@Override
	public void onMasterUpdate()
	{
		refreshMasterList();
	}

	@Override
	public void onMemberChanged()
	{
		refreshMaster(ChatRoomManager.getInstance().getEditState().member);
	}

	@Override
	public void onRankStart()
	{
		showRankProgress();
	}

	/**
	 * State 1 disables the rank icon and rereads the rank text; other states change nothing.
	 */
	@Override
	public void onRankState(int isiniting)
	{
		if(isiniting == 1)
        {
			mrankImageView.setEnabled(false);
            refreshRankText();
        }
	}

	@Override
	public void onGuestUpdate()
	{
		refreshGuestGrid();
	}

	@Override
	public void onRankEnd()
	{
		hideRankProgress();
		mrankImageView.setEnabled(true);
	}

	/**
	 * Converts a percentage into sweep degrees, multiplying first so integer division loses
	 * little: 50 gives 180, and 33 gives 11880 / 100 = 118.
	 */
	@Override
	public void onRankProgress(int percent)
	{
		mrankProgressbarView.setSweep(360 * percent / 100);
	}

	/**
	 * Registers this screen for room, profile and operator events; onFinish undoes each
	 * registration.
	 */
	@Override
	public void onPrepare()
	{
		super.onPrepare();
		ChatRoomManager.getInstance().setCallback(this);
		if(chatRoomListener == null)
		{
			chatRoomListener = new ChatRoomListener(this);
		}
		SocialManager.getInstance().setListener(chatRoomListener);
        ChatRoomOperator.getInstance().setObserver(new GuestCallbackListener(this));
	}

	/**
	 * Clears the three registrations from onPrepare. Passing the field after setting it to null
	 * removes the profile listener from SocialManager. onBeforeDestroy calls this too.
	 */
	@Override
	public void onFinish()
	{
		super.onFinish();
		ChatRoomManager.getInstance().setCallback((ChatRoomCallback)null);
        ChatRoomOperator.getInstance().setObserver(null);
        chatRoomListener = null;
        SocialManager.getInstance().setListener(chatRoomListener);
	}

	/**
	 * Runs on every resume: enters the host's room, closes the menus, refreshes every view and
	 * starts the history helper. The bottom menu is hidden and dropped so it is rebuilt on next
	 * use. The typing header follows the current edit state, and the banner continues with the
	 * first message after the last one shown.
	 */
	@Override
	protected void onAfterResume()
	{
		ChatRoomManager.getInstance().enterRoom(masterId);
		closeMenus();
		refreshAll();
		showAllLayouts();
		if(wakeLock.isHeld())
		{
			wakeLock.release();
		}
		// The colour saved by setMasterBackground comes back from SettingStore and picks the
		// backdrop modulo two.
		colorIndex = SettingStore.getMasterColor();
		mMasterBg.setBackgroundResource(masterBgs[colorIndex % otherChatBgs.length]);
		listHelper.start();
		if(mBottomMenuView != null)
		{
			mBottomMenuView.setVisibility(View.GONE);
			mMenuButton.setImageResource(cn.lorlalin.moplusand.uinew.R.drawable.chat_operate_bg);
		}
		if(!isGuestMode() && !isFansMode())
    	{
    		setInputMode(1);
    	} else
    	{
    		setInputMode(2);
    	}
    	mBottomMenuView = null;
    	MessageOperator.EditStateType_t editType = ChatRoomManager.getInstance().getEditState();
        if(editType != null)
        {
        	refreshMaster(editType.member);
        } else
        {
        	refreshMaster((UMessage.UMember)null);
        }
        viewReady = true;
        refreshGuestGrid();
        bindCover();
        UMessage unuse_msg = null;
        unuse_msg = ChatRoomOperator.getInstance().getNextMessage(sysMessage);
        if(unuse_msg != null)
        {
        	showSystemMessage(unuse_msg);
        }
	}

	/**
	 * On stop, destroys each host-list WebView found by its message's resource url, clears the
	 * link cache, blanks the host images and leaves the room. exitRoom also finishes, so a stopped
	 * screen does not come back.
	 */
	@Override
	protected void onAfterStop()
	{
	      if(masterListView != null && masterMessages != null && masterMessages.size() > 0)
	        {
	            for(int i = 0; i < masterMessages.size(); i++)
	            {
	                View view = masterListView.findViewWithTag(masterMessages.get(i).getResUrl());
	                if(view == null || !(view instanceof WebView)) continue;
	                WebView webview = (WebView)view;
	                if(webview != null)
	                {
	                    webview.removeAllViews();
	                    webview.destroy();
	                }
	            }

	        }
	      linkTypes.clear();
	      roomActive = false;
	      mMasterHeadBg.setImageBitmap(null);
	      if(mMasterBg != null)
	      {
	    	  mMasterBg.setBackgroundDrawable(null);
	      }
	      exitRoom();
	}

	/**
	 * Stops the online animation and removes pending banner messages so the handler does not touch
	 * views after destruction. It then unregisters through onFinish, closes the menus, clears the
	 * input and stops the history helper.
	 */
	@Override
	protected void onBeforeDestroy()
	{
		if(onlineAnim != null && onlineAnim.isRunning())
		{
			onlineAnim.stop();
		}
		if(msgHandler != null) {
			msgHandler.removeMessages(1);
			msgHandler.removeMessages(2);
		}
		onFinish();
		closeMenus();
		mInputEdit.setText("");
        listHelper.setCallback(null);
        listHelper.stop();
        hideRankProgress();
	}

    /**
     * The back text and the title's back button close the window. The cover, and every other
     * registered button (send, expression, love, rank, gift, more) that this visitor's room
     * offers only after registering, replace any open register dialog with a new one, so only
     * one is ever shown.
     */
    @Override
    public void onClick(View v)
    {
        if (v != backButton && v.getId() != cn.lorlalin.moplusand.uinew.R.id.LeftButton)
        {
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
            dialog = createRegisterDialog();
        } else
        {
            finish();
        }
    }
	
	/**
	 * Key code 4 is KEYCODE_BACK. backPressed is read and cleared here, so a back key-up counts
	 * only while that flag is set. It then finishes the screen unless keyBlocked is set, and
	 * reports the key as handled either way. Any other key goes to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keycode, KeyEvent keyevent)
	{
		boolean handled = true;
		boolean backDown = backPressed;
		backPressed = false;
		if(keycode == 4 && backDown)
		{
			if(!keyBlocked)
			{
				finish();
			}
		} else
		{
			handled = super.onKeyUp(keycode, keyevent);
		}
		return handled;
	}

	/**
	 * Under memory pressure, cancels loads and puts placeholders into the avatar and picture views
	 * of every row now laid out in both lists.
	 */
	@Override
	public void onLowMemory()
	{
		recycleImages(masterListView.getListView(), cn.lorlalin.moplusand.uinew.R.id.UserImage, cn.lorlalin.moplusand.uinew.R.drawable.def_headicon);
		recycleImages(masterListView.getListView(), cn.lorlalin.moplusand.uinew.R.id.msgImg, cn.lorlalin.moplusand.uinew.R.drawable.picture_default_bg);
		recycleImages(clientListView.getListView(), cn.lorlalin.moplusand.uinew.R.id.UserImage, cn.lorlalin.moplusand.uinew.R.drawable.def_headicon);
		recycleImages(clientListView.getListView(), cn.lorlalin.moplusand.uinew.R.id.msgImg, cn.lorlalin.moplusand.uinew.R.drawable.picture_default_bg);
	}


	/**
	 * Walks only the list's current child views, so rows scrolled off are not touched. Rows
	 * without the given id are skipped.
	 */
	private void recycleImages(android.widget.ListView list, int viewId, int defaultRes)
	{
		for(int i = 0; i < list.getChildCount(); i++)
		{
			View view = list.getChildAt(i).findViewById(viewId);
			if(view instanceof ImageView)
			{
				ImageLoader.getInstance().cancelView((ImageView)view);
				((ImageView)view).setImageResource(defaultRes);
			}
		}
	}

	enum ChatMode { normal }

	/**
	 * Views of the typing header row built by refreshMaster; the constructor ignores its argument.
	 */
	static class MasterHolder
	{
		TextView msgText;
		ImageView userImage;
		ImageView userImagePall;

		MasterHolder(WndChatRoomGuest guest) { }
	}

	static class MessageViewHolder
	{
		/**
		 * The message this row last showed, compared by identity in getMessageView to take the
		 * fast path.
		 */
		UMessage message;
		View itemView;
		ImageView userImage;
		TextView nameText;
		TextView contentText;

		MessageViewHolder(WndChatRoomGuest guest) { }
	}

	/** The host's messages (compact false) and the viewers' (compact true), each row from getMessageView. */
	static class MasterAdapter extends android.widget.BaseAdapter
	{
		final WndChatRoomGuest guest;
		final boolean compact;

		MasterAdapter(WndChatRoomGuest guest) { this(guest, false); }

		MasterAdapter(WndChatRoomGuest guest, boolean compact) { this.guest = guest; this.compact = compact; }

		/**
		 * Read on every call, so replacing the field and calling notifyDataSetChanged is how a
		 * list gets new rows.
		 */
		List<UMessage> messages() { return guest.masterMessages; }

		public int getCount() { return messages() == null ? 0 : messages().size(); }

		public Object getItem(int position) { return messages().get(position); }

		public long getItemId(int position) { return position; }

		public View getView(int position, View view, ViewGroup parent)
		{
			return guest.getMessageView(messages().get(position), view, compact);
		}
	}

	static class ClientAdapter extends MasterAdapter
	{
		ClientAdapter(WndChatRoomGuest guest) { super(guest, true); }

		/**
		 * Differs from MasterAdapter only in reading the viewers' list, with compact rows set by
		 * the constructor.
		 */
		List<UMessage> messages() { return guest.clientMessages; }
	}

	/** The room's viewers, a head each. */
	static class GuestGridAdapter extends android.widget.BaseAdapter
	{
		final android.content.Context context;

		GuestGridAdapter(android.content.Context context, WndChatRoomGuest guest) { this.context = context; }

		/**
		 * Reads the guest list live from ChatRoomManager; null means no cells.
		 */
		public int getCount()
		{
			ArrayList guests = ChatRoomManager.getInstance().getGuests();
			return guests == null ? 0 : guests.size();
		}

		public Object getItem(int position) { return ChatRoomManager.getInstance().getGuests().get(position); }

		public long getItemId(int position) { return position; }

		public View getView(int position, View view, ViewGroup parent)
		{
			// Recycles the cell when it is already an ImageView; each item must be a
			// ChatRoomViewer for the cast to hold.
			ImageView head = view instanceof ImageView ? (ImageView)view : new ImageView(context);
			cn.lorlalin.moplusand.model.ChatRoomViewer viewer = (cn.lorlalin.moplusand.model.ChatRoomViewer)getItem(position);
			ImageLoader.getInstance().displayImage(head, ImageLoader.buildImageUrl(101, viewer.getAvatarid()), cn.lorlalin.moplusand.uinew.R.drawable.def_headicon, null, 0, 0);
			return head;
		}
	}

	/** 1 scrolls the system message across its bar, 2 shows the next one. */
	static class SysMsgHandler extends Handler
	{
		final WndChatRoomGuest guest;

		SysMsgHandler(WndChatRoomGuest guest) { this.guest = guest; }

		public void handleMessage(android.os.Message msg)
		{
			if(msg.what == 1)
			{
				// Scrolls by the item's full width; HorizontalScrollView clamps a scroll past its
				// end, so the banner stops at its last part.
				guest.sysMsgScroll.smoothScrollTo(guest.sysMsgItem.getWidth(), 0);
				// Chains message 2 three seconds after the scroll starts.
				sendEmptyMessageDelayed(2, 3000L);
			} else if(msg.what == 2)
			{
				// sysMessage acts as a cursor: the operator returns the message after it, and a
				// null result ends the cycle until showSystemMessage is called again.
				UMessage next = ChatRoomOperator.getInstance().getNextMessage(guest.sysMessage);
				if(next != null)
				{
					guest.showSystemMessage(next);
				}
			}
		}
	}

	/** A tap on a system or media message opens its sender's room. */
	static class SystemMsgClickListener implements View.OnClickListener
	{
		final UMessage msg;

		SystemMsgClickListener(WndChatRoomGuest guest, UMessage msg) { this.msg = msg; }

		public void onClick(View v)
		{
			// The sender's userId must be numeric text, or parseInt throws.
			PageNavigator.openChatRoomPage(Integer.parseInt(msg.getSender().userId));
		}
	}

	static class MediaMsgClickListener extends SystemMsgClickListener
	{
		MediaMsgClickListener(WndChatRoomGuest guest, UMessage msg) { super(guest, msg); }
	}

	/** Pulling a list down loads its earlier messages. */
	static class MasterRefreshListener implements cn.lorlalin.moplusand.uinew.widget.PullToRefreshView.OnRefreshListener
	{
		final int listType;

		/**
		 * The host list asks for list type 1; the viewers' list asks, through the subclass, for
		 * type 3.
		 */
		MasterRefreshListener(WndChatRoomGuest guest) { this(1); }

		MasterRefreshListener(int listType) { this.listType = listType; }

		public void onRefresh() { ChatRoomOperator.getInstance().getPrevMessages(listType); }
	}

	static class ClientRefreshListener extends MasterRefreshListener
	{
		ClientRefreshListener(WndChatRoomGuest guest) { super(3); }
	}

	/** A touch on a list closes the open menus and gives both panes back their room. */
	static class MasterTouchListener implements View.OnTouchListener
	{
		final WndChatRoomGuest guest;

		MasterTouchListener(WndChatRoomGuest guest) { this.guest = guest; }

		public boolean onTouch(View v, android.view.MotionEvent event)
		{
			guest.restoreLayouts();
			guest.closeMenus();
			// Returning false leaves the touch to the list, so it still scrolls.
			return false;
		}
	}

	static class ClientTouchListener extends MasterTouchListener
	{
		ClientTouchListener(WndChatRoomGuest guest) { super(guest); }
	}

	/** Loads the viewers' earlier messages when the window starts. */
	static class HistoryCallback implements ListHelper.Callback
	{
		HistoryCallback(WndChatRoomGuest guest) { }

		public void onStart() { ChatRoomOperator.getInstance().getPrevMessages(MessageCenter.LISTTYPE_CR_VIEWER); }
	}

	static class OnlinePreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener
	{
		final WndChatRoomGuest guest;

		OnlinePreDrawListener(WndChatRoomGuest guest) { this.guest = guest; }

		public boolean onPreDraw()
		{
			// Removes itself first, so the animation is started only once, on the first draw;
			// returning true lets that draw go ahead.
			guest.mtxtShow.getViewTreeObserver().removeOnPreDrawListener(this);
			guest.onlineAnim.start();
			return true;
		}
	}

	static class GiftAnimListener implements Animation.AnimationListener
	{
		final WndChatRoomGuest guest;

		GiftAnimListener(WndChatRoomGuest guest) { this.guest = guest; }

		public void onAnimationStart(Animation animation) { guest.giftAnimImage.setVisibility(View.VISIBLE); }

		public void onAnimationRepeat(Animation animation) { }

		public void onAnimationEnd(Animation animation) { guest.giftAnimImage.setVisibility(View.GONE); }
	}

	static class GiftAnimRunnable implements Runnable
	{
		final WndChatRoomGuest guest;
		final String gift;

		GiftAnimRunnable(WndChatRoomGuest guest, String gift) { this.guest = guest; this.gift = gift; }

		public void run() { guest.playGiftAnim(gift); }
	}

	/** Register opens the sign-in page; cancel only closes the dialog. */
	static class RegisterConfirmListener implements android.content.DialogInterface.OnClickListener
	{
		RegisterConfirmListener(WndChatRoomGuest guest) { }

		public void onClick(android.content.DialogInterface dialog, int which)
		{
			dialog.dismiss();
			PageNavigator.openLoginRestore();
		}
	}

	static class RegisterCancelListener implements android.content.DialogInterface.OnClickListener
	{
		RegisterCancelListener(WndChatRoomGuest guest) { }

		public void onClick(android.content.DialogInterface dialog, int which) { dialog.dismiss(); }
	}

	/** The host's profile: when it arrives the host's look and name are shown. */
	static class ChatRoomListener implements SocialManager.OnRequestListener
	{
		final WndChatRoomGuest guest;

		ChatRoomListener(WndChatRoomGuest guest) { this.guest = guest; }

		public void onUserResult(int userId, int result)
		{
			// Any profile result triggers this, but only a result for the host with a cached
			// profile updates the screen. The update covers the gender colour, the nickname, the
			// photo when the room is open, and the follow state.
			UserInfo user = SocialManager.getInstance().getUserInfo(guest.masterId);
			if(userId == guest.masterId && user != null)
			{
				guest.applyGenderStyle(user);
				guest.setNickname(user);
				guest.showMasterPhoto(guest.chatroomOpen);
				guest.refreshLoveState();
			}
		}

		public void onCateResult(int userId, int result, String cate) { }

		public void onMoreResult(int userId, int result, boolean more) { }

		public void onAlbumResult(int userId, int result) { }

		public void onGiftHistoryResult(int userId, int result) { }

		/**
		 * A follow change for any user refreshes the heart icon and caption from the host's
		 * relation.
		 */
		public void onFollowResult(int userId, int result) { guest.refreshLoveState(); }

		public void onBigGiftResult(int userId, int result) { }
	}

	/** The room's events from ChatRoomOperator, handed to the screen's ChatRoomCallback. */
	static class GuestCallbackListener implements ChatRoomOperator.RoomObserver
	{
		final WndChatRoomGuest guest;

		GuestCallbackListener(WndChatRoomGuest guest) { this.guest = guest; }

		public void onErrorReceived(int errno, String errinfo) { }

		public void onChatListChanged() { guest.onMasterUpdate(); }

		public void onActionListChanged() { guest.onHistoryLoaded(); }

		public void onSubjectUpdated(int result) { guest.onRoomInfoChanged(ChatRoomManager.getInstance().getRoomInfo()); }

		public void onRoomClosed() { guest.onRoomInfoChanged(ChatRoomManager.getInstance().getRoomInfo()); }

		public void onEditStatusChanged() { guest.onMemberChanged(); }

		/**
		 * A true isChatList refreshes the host list; false refreshes the viewers' list.
		 */
		public void onPrevMessagesLoaded(int result, boolean isChatList)
		{
			if(isChatList) guest.onMasterUpdate(); else guest.onHistoryLoaded();
		}

		/**
		 * Gift shows from the operator always go through the UI-thread post, and the text flag is
		 * not used.
		 */
		public void onAnimShown(boolean isTextContent, String content) { guest.onGiftShown(true, content); }

		public void onListenersLoaded(int result) { guest.onGuestUpdate(); }

		public void onListenerKicked(int result, int userId, String errorinfo) { guest.onGuestUpdate(); }

		public void onTopRoomResult(int result) { }

		public void onTopCountChanged(int count) { }

		public void onGuestEventResult(int result, String guestId, boolean isGuest, String errinfo) { guest.onGuestUpdate(); }

		public void onRoomAction(int action, String name) { }

		/**
		 * Forwards guest-state changes, which reset the input bar and drop the menu for
		 * rebuilding.
		 */
		public void onGuestStateChanged(boolean isGuest) { guest.onModeChanged(isGuest); }

		public void onRoomRefreshed() { guest.onRoomInfoChanged(ChatRoomManager.getInstance().getRoomInfo()); }

		public void onRoomFieldChanged(String key, String value) { }

		public void onRoomSwitched() { guest.onMasterUpdate(); }

		public void onSystemMessage(UMessage msg) { guest.onMessageReceived(msg); }

		public void onRoomDeparted(String reason) { }

		public void onLightAppClosed() { }

		public void onLightAppChanged() { }

		public void onLightAppError(int errorCode) { }

		public void onLightAppUpdated() { }
	}
}
