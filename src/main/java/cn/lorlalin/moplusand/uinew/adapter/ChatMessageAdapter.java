/*
 * Turns chat messages into list rows. The listener supplies the count and the items, and
 * getItemViewType picks one of fifteen view types from the message type and whether the current
 * user sent it. getView inflates or recycles a row and keeps its child views in a ViewHolder
 * stored as the row's tag. It then binds the content for the message kind: system notice, dice or
 * jsb game, image or location, GIF, text with links and emoticons, voice, video, or a multi-part
 * or gift card. After that come the send status, nickname, checkbox, avatar and time label. User
 * actions go either to the listener or to PrivateChatManager when fromType is 3 and to
 * GroupMessageLogic otherwise, and the voice animation started last is kept in one shared field so
 * that stopAnimation can halt it.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.GroupMessageLogic;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.widget.GameAnimDrawable;
import cn.lorlalin.moplusand.uinew.widget.LinkClickListener;
import cn.lorlalin.moplusand.uinew.widget.LinkSpan;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.image.TimeFormatter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The adapter holds no message list of its own: count, items and chat id all come from the
 * ChatActionListener on each call. Without a listener it reports 0 rows, null items and an empty
 * session id, and every click callback below is skipped.
 */
public class ChatMessageAdapter extends BaseAdapter {

    // 3 selects the private chat logic, any other value the group message logic
    private byte fromType = 3;

    /**
     * Must be an Activity, because getView casts it to read the display width; it is also used for
     * resources, inflating and AttachHandler calls.
     */
    private Context context = null;
    private LayoutInflater inflater;
    /**
     * Source of the data and target of row events. Every use in this class is null-checked, so a
     * null listener gives an empty list rather than a crash.
     */
    private ChatActionListener listener=null;
    /**
     * Holds the animation most recently started for a playing voice row or multi-part audio row.
     * Each such bind overwrites it, so only the latest one is reachable from here.
     */
    private AnimationDrawable currentAnimation=null;
    /**
     * Re-read from the default display at the start of every getView and used to cap text and
     * voice bubbles at the screen width minus 100 dp.
     */
    private int screenWidth;

    //设置是否在批量处理状态 默认不是
    private boolean msgCheckMode = false;

    /**
     * fromType picks which manager handles playback, resend, cancel and read marking, and when it
     * is 3 it also enables themed drawables. The inflater is created once here and reused for
     * every row.
     */
    public ChatMessageAdapter(Context context, byte fromType, ChatActionListener listener) {
        this.context = context;
        this.fromType = fromType;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Only stores the flag. Rows read it in getView, so the list has to be redrawn before
     * checkboxes appear or disappear.
     */
    public void setMsgCheckMode(boolean isMsgCheck) {
        msgCheckMode = isMsgCheck;
    }

    public boolean isMsgCheckMode() {
        return msgCheckMode;
    }


    @Override
    public int getCount() {
        // Asks the listener every time with no caching, so the count always follows the listener's
        // current data.
        return listener != null ? listener.getItemCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns whatever the listener gives; getView and getItemViewType cast the result to
        // UMessage without a check.
        return listener != null ? listener.getItemAt(position) : null;
    }

    public String getSessionId() {
        return listener != null ? listener.getChatId() : "";
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever messages are inserted or removed
        // above a row.
        return position;
    }

    /**
     * Binding runs in two stages: first the part specific to the message type, then the parts
     * shared by rows. Holder fields are looked up lazily the first time a branch needs them, so a
     * recycled row reuses what it found before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // If the listener's data shrank below this position, no row is built and null is returned
        // instead.
        if (position >= getCount()) {
            return null;
        }
        // A non-UMessage item from the listener makes this cast throw.
        final UMessage history = (UMessage) getItem(position);
        // This throws a ClassCastException if the adapter was built with a non-Activity context.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();

        // The AdapterView only hands back a recycled row of the same view type, so the holder's
        // cached views fit this message kind.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Types 0 and 1 share the own image layout, and 3 and 4 share the own text layout.
            // Types 8 and 9, and 11 and 12, pair up the same way on the other side.
            int viewType = getItemViewType(position);
            // 0-6: own messages, 7: system notice, 8-14: messages from others
            if (viewType == 0) {
                convertView = inflater.inflate(R.layout.chatitem_my_image,
                        null);
            } else if (viewType == 1) {
                convertView = inflater.inflate(R.layout.chatitem_my_image,
                        null);
            } else if (viewType == 2) {
                convertView = inflater.inflate(R.layout.chatitem_my_dync,
                        null);
            } else if (viewType == 3) {
                convertView = inflater.inflate(R.layout.chatitem_my_text,
                        null);
            } else if (viewType == 4) {
                convertView = inflater.inflate(R.layout.chatitem_my_text,
                        null);
            } else if (viewType == 5) {
                convertView = inflater.inflate(R.layout.chatitem_my_video,
                        null);
            } else if (viewType == 6) {
                convertView = inflater.inflate(R.layout.chatitem_my_multi, null);
            } else if (viewType == 7) {
                convertView = inflater.inflate(R.layout.chatitem_system, null);
            } else if (viewType == 8) {
                convertView = inflater.inflate(R.layout.chatitem_other_image,
                        null);
            } else if (viewType == 9) {
                convertView = inflater.inflate(R.layout.chatitem_other_image,
                        null);
            } else if (viewType == 10) {
                convertView = inflater.inflate(R.layout.chatitem_other_dync,
                        null);
            } else if (viewType == 11) {
                convertView = inflater.inflate(R.layout.chatitem_other_text,
                        null);
            } else if (viewType == 12) {
                convertView = inflater.inflate(R.layout.chatitem_other_text,
                        null);
            } else if (viewType == 13) {
                convertView = inflater.inflate(R.layout.chatitem_other_video,
                        null);
            } else if (viewType == 14) {
                convertView = inflater.inflate(R.layout.chatitem_other_multi,
                        null);
            }
            // getItemViewType only returns 0 to 14, so one branch above has always inflated a view
            // by this point.
            convertView.setTag(holder);
        }
        // A system notice shows only its centred text; the nickname and avatar stages below skip
        // this type.
        if (history.getType() == MessageCenter.MSGTYPE_SYSTEM) {
            if (holder.systemText == null)
                holder.systemText = (TextView) convertView.findViewById(R.id.msgsystem);
            holder.systemText.setVisibility(View.VISIBLE);
            holder.systemText.setBackgroundResource(R.drawable.group_noticemsg_bg);
            holder.systemText.setText(history.getContent());
            holder.systemText.setVisibility(View.VISIBLE);

        } else if (history.getType() == MessageCenter.MSGTYPE_GAME) {
            // Game rows reuse the image layout's picture and container, but not its pall overlay;
            // bindGameMessage does all the drawing.
            if (holder.contentImage == null)
                holder.contentImage = (ImageView) convertView.findViewById(R.id.msgImg);

            if (holder.imageContainer == null)
                holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.content_img_view);
            bindGameMessage(holder, history);
        
        } else if (history.getType() == MessageCenter.MSGTYPE_IMAGE || history.getType() == MessageCenter.MSGTYPE_LOCATION) {
            // Image and location messages share one binding, plus a long press and a tap on the
            // picture.
            if (holder.contentImage == null)
                holder.contentImage = (ImageView) convertView.findViewById(R.id.msgImg);

            if (holder.imagePall == null)
                holder.imagePall = (ImageView) convertView.findViewById(R.id.msgImg_pall);

            if (holder.imageContainer == null)
                holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.content_img_view);
            bindImageMessage(holder, history);

            // The long press reports action code 2, not the message type as other rows do.
            // Returning false leaves the press unconsumed, so the view may still deliver a click
            // when the finger is lifted.
            holder.contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    // The count check drops events that arrive after the list has shrunk below
                    // this position.
                    if (getCount() > position && listener != null) {
                        listener.onMessageLongClick(2, history);
                    }
                    return false;
                }
            });
            holder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCount() > position && listener != null) {
                        // Only the position is passed, so the listener looks the message up in its
                        // own data.
                        listener.onImageClick(position);
                    }
                }
            });
        } else if (history.getType() == MessageCenter.MSGTYPE_DYNCEXP) {
            // The GifImageView is created in code once per row, at 150 dp square, and added to the
            // container; later binds reuse the same view.
            if (holder.gifContainer == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dipToPx(
                        150.0F), DensityUtil.dipToPx(
                        150.0F));

                holder.gifContainer = (LinearLayout) convertView
                        .findViewById(R.id.gif_content_view);
                holder.gifView = new GifImageView(context);
                holder.gifContainer.addView(holder.gifView, params);
            }
            // Setting the alpha to 2 out of 255 makes any background nearly transparent.
            if (holder.gifView.getBackground() != null)
                holder.gifView.getBackground().setAlpha(2);
            // The tag is replaced on every bind, so it always carries the URL of the message this
            // recycled view now shows.
            holder.gifView.setTag(history.getResUrl());
            if (listener != null) {
                // The listener is told about the resource on every bind, whether or not the file
                // is already cached.
                listener.onResourceNeeded(history.getResUrl());
            }
            // On a cache hit the file is decoded straight into the view. Otherwise the view is
            // hidden and a download is requested with a null target, and a later bind that finds
            // the file shows it.
            if (CacheDirManager.hasCacheFile(
                    CacheDirManager.TYPE_IMG, history.getResUrl())) {
                holder.gifView.setVisibility(View.VISIBLE);
                File file = new File(
                        CacheDirManager.getFilePath(
                                CacheDirManager.TYPE_IMG,
                                history.getResUrl()));
                // An empty cached file is deleted and requested again, and the view keeps whatever
                // it showed before.
                if (file.length() <= 0) {
                    file.delete();
                    ImageLoader.getInstance().displayImage(null,
                            history.getResUrl(), 0, null, 0, 0);
                } else {
					GifDrawable drawable= null;
					// If decoding fails, the file is also deleted and requested again. drawable
					// stays null, so the view is cleared instead of showing the previous row's
					// GIF.
					try {
						drawable = new GifDrawable(file);
					} catch (IOException e) {
						e.printStackTrace();
						file.delete();
						ImageLoader.getInstance().displayImage(null,
								history.getResUrl(), 0, null, 0, 0);
					}
					holder.gifView.setImageDrawable(drawable);
                }
            } else {
                holder.gifView.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().displayImage(null,
                        history.getResUrl(), 0, null, 0, 0);
            }
        } else if (history.getType() == MessageCenter.MSGTYPE_TEXT) {
            if (holder.messageText == null)
                holder.messageText = (TextView) convertView.findViewById(R.id.msgtext);

            holder.messageText.setVisibility(View.VISIBLE);
            // Spans are built once per message and cached on the UMessage with setSpanContent, so
            // later binds reuse them and skip the link and emoticon work.
            SpannableString tSS = null;
            tSS = history.getSpanContent();
            if (tSS == null) {
                SparseArray<String> emos = AppUtils
                        .getEmoticonMap(history);
                tSS = new SpannableString(history.getContent());
                // Each link gets a LinkSpan in the hall_at colour covering pos up to pos plus the
                // link text length. For example, pos 3 with a 5-character text covers characters 3
                // to 8.
                if (history.getLinks() != null && history.getLinks().length > 0) {
                    for (int i = 0; i < history.getLinks().length; i++) {
                        LinkSpan span3 = new LinkSpan(AppUtils.getContext().getResources()
                                .getColor(R.color.hall_at));
                        if (history.getLinks() != null
                                && history.getLinks().length > 0
                                && history.getLinks().length > i) {
                            // Link spans only receive taps when the TextView uses
                            // LinkMovementMethod, so it is set here on the row's shared text view.
                            holder.messageText.setMovementMethod(LinkMovementMethod
                                    .getInstance());
                            final UMessage.ULinkType linkType = history
                                    .getLinks()[i];
                            // This local LinkClickListener hides the adapter's listener field
                            // inside the loop; it handles taps for this one link type.
                            LinkClickListener listener = new LinkClickListener(
                                    linkType);
                            span3.setClickListener(listener);
                        } else {
                            holder.messageText.setMovementMethod(null);
                            span3.setClickListener(null);

                        }
                        // A position or length that runs past the content makes setSpan throw. The
                        // exception is swallowed and that link stays unstyled.
                        try {
                            int end = history.getLinks()[i].pos
                                    + history.getLinks()[i].text.length();
                            tSS.setSpan(span3,
                                    history.getLinks()[i].pos,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                    }
                }
                // Emoticons are drawn by buildEmojiText as 30 dp image spans over their text
                // ranges.
                if (emos != null) {
                    tSS = buildEmojiText(history.getContent(), emos);
                }
                history.setSpanContent(tSS);
            }
            holder.messageText.setText(tSS);

            // The long press reports the message type and always returns false, so a click can
            // still follow.
            holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    if (getCount() > position) {
                        if (listener != null)
                            listener.onMessageLongClick(history.getType(), history);
                    }
                    return false;
                }
            });
            // A tap opens the message's attachment through AttachHandler when there is one; a link
            // tap is handled by its own span.
            holder.messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (history.getAttach() != null) {
                        AttachHandler.getInstance().handleAttach(context, history.getAttach());
                    }
                }
            });
        } else if (history.getType() == MessageCenter.MSGTYPE_AUDIO) {
            if (holder.messageText == null)
                holder.messageText = (TextView) convertView.findViewById(R.id.msgtext);

            if (holder.voiceLengthText == null)
                holder.voiceLengthText = (TextView) convertView.findViewById(R.id.msgContent);

            // The unread marker and the tag are cleared first, because a recycled row may still
            // carry them from another voice message.
            holder.voiceLengthText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.voiceLengthText.setTag("");
            holder.voiceLengthText.setVisibility(View.VISIBLE);
            holder.messageText.setVisibility(View.VISIBLE);

            // The resource URL serves as the audio id. Comparing it with SoundPlayer2's current id
            // decides whether this row is the one playing.
            final String voiceId = history.getResUrl(); 
            final UMessage msg = history;

            // The download is queued on every bind of the row, not only the first.
            AudioDownloadManager.getInstance().enqueueDownload(voiceId);
            boolean isMine = history.isMySendedMessage();
            holder.messageText.setText("");
            final ViewGroup.LayoutParams lp = holder.messageText
                    .getLayoutParams();

            // The content holds the duration in seconds. Non-numeric content leaves it at 0, which
            // shows as 0" with a 30 dp bubble.
            int time = 0;
            try {
                time = Integer.parseInt(history.getContent());
            } catch (Exception e) {
            }
            // Bubble width in dp: 1 second gives 42. Up to 20 seconds it is 6 per second plus 30,
            // so 10 s gives 90 and 20 s gives 150. Past 20 seconds it is 180 plus 1 per extra
            // second, so 30 s gives 190.
            int outTime = 0;
            if (time <= 20) {
                if (time == 1) {
                    outTime = 42;
                } else {
                    outTime = 6 * time + 30;
                }

            } else {
                outTime = 120 + 60 * 1 + 1 * (time - 20);
            }
            lp.width = DensityUtil.dipToPx(outTime);
            holder.messageText.setLayoutParams(lp);

            Drawable drawable;

            // Only private chats with a theme id other than 0 use themed drawables 14 and 15;
            // every other case uses the stock playing icons.
            if (fromType == 3 && ThemeManager.getInstance().getCurrentThemeId() != 0) {
                if (isMine) {
                    drawable = ThemeResources.getInstance()
                            .getDrawable(14);
                } else {
                    drawable = ThemeResources.getInstance()
                            .getDrawable(15);
                }
            } else {
                drawable = context.getResources().getDrawable(
                        isMine ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
            }

            // Own messages put the icon on the right and others on the left. The drawable index 2
            // or 0 read further down follows the same rule.
            holder.messageText.setCompoundDrawablesWithIntrinsicBounds(isMine ? null : drawable, null,
                    isMine ? drawable : null, null);
            holder.voiceLengthText.setText(time
                    + "\"");
            // An unread voice message from someone else shows a marker above the length label; own
            // messages never get it, since the label was cleared above.
            if (history.isReaded()) {
                holder.voiceLengthText
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 0, 0);
            } else {
                if (!isMine) {

                    holder.voiceLengthText
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    R.drawable.chatroom_msg_miss,
                                    0, 0);
                }
            }
            // If this row's audio is playing, the static icon is swapped for an animated one on
            // the same side. It is saved in currentAnimation so stopAnimation can reach it.
            if (!StringUtil.isEmpty(voiceId)
                    && voiceId.equals(SoundPlayer2.getCurrentAudioId())) {
                Drawable d = holder.messageText
                        .getCompoundDrawables()[isMine ? 2
                        : 0];
                // The instanceof check avoids replacing an icon that is already animated.
                if (d != null && !(d instanceof AnimationDrawable)) {
                    Drawable dTemp = context.getResources().getDrawable(
                            isMine ? R.anim.voice_to_icon_anim
                                    : R.anim.voice_from_icon_anim);
                    currentAnimation = (AnimationDrawable) dTemp;
                    holder.messageText
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    isMine ? null : dTemp, null,
                                    isMine ? dTemp : null, null);
                    // Stopping first makes start replay the frames from the beginning rather than
                    // ignore the call.
                    if (currentAnimation != null) {
                        if (currentAnimation.isRunning()) {
                            currentAnimation
                                    .stop();
                        }
                        currentAnimation.start();
                    }
                }
            }
            // The id is compared again at tap time, because playback may have moved on since
            // binding. Tapping the playing row stops it; tapping any other starts this message and
            // then calls onVoicePlayed.
            holder.messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!StringUtil.isEmpty(voiceId)
                            && voiceId.equals(SoundPlayer2
                            .getCurrentAudioId())) {
                        if (fromType == 3) {
                            PrivateChatManager.getInstance()
                                    .stopPlayAudioMessage();
                        } else {
                            GroupMessageLogic.getInstance()
                                    .stopPlayAudioMessage();
                        }
                    } else {
                        if (fromType == 3) {
                            PrivateChatManager.getInstance()
                                    .startPlayAudioMessage(msg);
                        } else {
                            GroupMessageLogic.getInstance()
                                    .startPlayAudioMessage(msg);
                        }
                        if (listener != null) {
                            listener.onVoicePlayed();
                        }
                    }

                }
            });
            // The long press reports the message type and returns false, like the other rows.
            holder.messageText
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View arg0) {
                            if (listener != null)
                                listener.onMessageLongClick(
                                        history.getType(), history);
                            return false;
                        }
                    });
        } else if (history.getType() == MessageCenter.MSGTYPE_VIDEO) {
            // All video views are found together the first time, keyed on videoLayout alone, so
            // the later fields are assumed set whenever it is.
            if (holder.videoLayout == null) {
                holder.videoLayout = (RelativeLayout) convertView
                        .findViewById(R.id.msgVideo);
                holder.videoPreviewLayout = (RelativeLayout) convertView
                        .findViewById(R.id.msgVideoPreview);
                holder.videoPreviewImage = (ImageView) convertView
                        .findViewById(R.id.video_preview_img);
                holder.videoPreviewPall = (ImageView) convertView
                        .findViewById(R.id.video_preview_pall);
                holder.videoPlayButton = (ImageView) convertView
                        .findViewById(R.id.iv_btn);
                holder.videoProgressLayout = (RelativeLayout) convertView
                        .findViewById(R.id.msgVideoPbView);
                holder.videoCloseButton = (ImageView) convertView
                        .findViewById(R.id.video_download_close);
                holder.videoProgress = (ProgressBar) convertView
                        .findViewById(R.id.video_download_pb);
            }
            holder.videoLayout.setVisibility(View.VISIBLE);
            // Private chat with a theme id other than 0 uses themed drawables 12 or 21 for the
            // frame and 16 or 22 for the overlay, chosen by sender. This matches bindImageMessage.
            if (fromType == 3 && ThemeManager.getInstance().getCurrentThemeId() != 0) {
                holder.videoPreviewLayout
                        .setBackgroundDrawable(ThemeResources
                                .getInstance()
                                .getDrawable(
                                        history.isMySendedMessage() ? 12
                                                : 21));
                holder.videoPreviewPall
                        .setBackgroundDrawable(ThemeResources
                                .getInstance()
                                .getDrawable(
                                        history.isMySendedMessage() ? 16
                                                : 22));
            } else if (history.isMySendedMessage()) {
                holder.videoPreviewLayout
                        .setBackgroundResource(R.drawable.mychat);
                holder.videoPreviewPall
                        .setBackgroundResource(R.drawable.mychat_pall);
            } else {
                holder.videoPreviewLayout
                        .setBackgroundResource(R.drawable.otherchat);
                holder.videoPreviewPall
                        .setBackgroundResource(R.drawable.otherchat_pall);
            }
            // The thumbnail loads into the preview with video_default_bg as the placeholder.
            ImageLoader.getInstance().displayImage(holder.videoPreviewImage,
                    history.getThumbnailUrl(),
                    R.drawable.video_default_bg, null, 0, 0);
            holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromType == 3
                            || fromType != 3) {
                        // The viewer gets the local image and video list for the private or group
                        // chat, chosen by fromType, along with this message's time and resource
                        // URL.
                        ArrayList<ActivityInfo2> list = null;
                        if (fromType == 3) {
                            list = PrivateChatManager.getInstance()
                                    .getLocalVideoAndImageMsgList(MessageCenter.LISTTYPE_CHAT);
                        } else {
                            list = GroupMessageLogic.getInstance()
                                    .getLocalVideoAndImageMsgList(MessageCenter.LISTTYPE_GROUPCHAT);
                        }
                        PageNavigator.openPhotoChatByType(history.getMsgTime(),
                                history.getResUrl(), (byte) 1,
                                list, null, null);
                    }
                }
            });
            holder.videoLayout
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View arg0) {
                            if (listener != null)
                                listener.onMessageLongClick(history.getType(),
                                        history);
                            return false;
                        }
                    });

            // The upload progress overlay is bound last; the send status for own messages is
            // handled after this branch.
            bindUploadState(holder, history);

        } else if (history.getType() == MessageCenter.MSGTYPE_MULTI
                || history.getType() == MessageCenter.MSGTYPE_GIFT) {
            // The multi-part views are found under multiView the first time and reused afterwards.
            if (holder.multiView == null) {
                holder.multiView = (RelativeLayout) convertView
                        .findViewById(R.id.multiView);
                holder.multiLayout = (RelativeLayout) holder.multiView.findViewById(R.id.msgMultiLayout);
                holder.multiPictureLayout = (RelativeLayout) holder.multiView.findViewById(R.id.msgMultiPictureLayout);
                holder.multiTitle = (TextView) holder.multiView.findViewById(R.id.msgMultiTitle);
                holder.multiText = (TextView) holder.multiView.findViewById(R.id.msgMultiText);
                holder.multiMore = (TextView) holder.multiView.findViewById(R.id.msgMultiMore);
                holder.multiPicture = (ImageView) holder.multiView.findViewById(R.id.msgMultiPicture);
                holder.multiPlayButton = (ImageView) holder.multiView.findViewById(R.id.msgMultiPlay);
            }
            // The play button, the more label and the title start hidden on each bind, because a
            // recycled row may have shown them. The branches below turn them on as needed.
            holder.multiView.setVisibility(View.VISIBLE);
            holder.multiPlayButton.setVisibility(View.GONE);
            holder.multiMore.setVisibility(View.GONE);
            holder.multiTitle.setVisibility(View.GONE);

            if (history.isMySendedMessage()) {
                holder.multiLayout.setBackgroundResource(R.drawable.message_multi_me_bg);
            } else {
                holder.multiLayout.setBackgroundResource(R.drawable.message_multi_other_bg);
            }
            // Padding is 11 dp left, 8 dp top and right, and 4 dp bottom; it is set again after
            // the background, which can replace padding.
            final int padding = DensityUtil.dipToPx(4.0F);
            holder.multiLayout.setPadding(DensityUtil.dipToPx(11.0F), DensityUtil.dipToPx(8.0F), DensityUtil.dipToPx(8.0F), padding);

            // Gift cards show the thumbnail and the content text, and their picture takes no taps.
            // A tap on the card opens the message attachment, and the more label shows only when
            // that attachment exists.
            if (history.getType() == MessageCenter.MSGTYPE_GIFT) {
                holder.multiMore.setText(R.string.click_recive_gift);

                ImageLoader.getInstance().displayImage(holder.multiPicture, history.getThumbnailUrl(), 0, null, 0, 0);
                holder.multiText.setText(history.getContent());
                holder.multiText.setVisibility(View.VISIBLE);
                holder.multiPicture.setOnClickListener(null);
                holder.multiPicture.setClickable(false);
                holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (history.getAttach() != null)
                            AttachHandler.getInstance().handleAttach(context, history.getAttach());
                    }
                });

                if (history.getAttach() != null) {
                    holder.multiMore.setVisibility(View.VISIBLE);
                } else
                    holder.multiMore.setVisibility(View.GONE);

            } else {
                // Multi-part cards use the look-more label and show the title until the media
                // decides. The card tap opens the message attachment unless a media-specific
                // handler below replaces it.
                holder.multiMore.setText(R.string.click_look_more);
                holder.multiTitle.setVisibility(View.VISIBLE);

                holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (history.getAttach() != null)
                            AttachHandler.getInstance().handleAttach(context, history.getAttach());
                    }
                });
                if (history.getAttach() != null)
                    holder.multiMore.setVisibility(View.VISIBLE);
                else
                    holder.multiMore.setVisibility(View.GONE);

                // Only the first media entry is rendered, and only when the message carries at
                // least one.
                if (history.getMedias() != null && history.getMedias().length > 0) {

                    final UMessage.UMedia media = history.getMedias()[0];
                    ImageLoader.getInstance().displayImage(holder.multiPicture, media.thumbnailUrl, 0, null, 0, 0);
                    if (media.text != null && media.text.value != null) {

                        holder.multiText.setVisibility(View.VISIBLE);

                        // With media text, a card tap prefers the media's own attachment and falls
                        // back to the message's.
                        holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (media.attach != null) {
                                    AttachHandler.getInstance().handleAttach(context, media.attach);
                                } else if (history.getAttach() != null) {
                                    AttachHandler.getInstance().handleAttach(context, history.getAttach());
                                }
                            }
                        });
                        // Spans cached by an earlier bind are reused. Otherwise each link gets a
                        // LinkSpan plus a 15 dp font size over the same range, and a bad range is
                        // skipped.
                        if (history.getSpanContent() != null && history.getSpanContent().length() > 0) {
                            holder.multiText.setText(history.getSpanContent());
                        } else if (media.text != null && media.text.value != null) {
                            SpannableString spannable = new SpannableString(media.text.value);
                            if (media.text.links != null && media.text.links.length > 0) {
                                for (int i = 0; i < media.text.links.length; i++) {
                                    LinkSpan span3 = new LinkSpan(AppUtils.getContext().getResources()
                                            .getColor(R.color.hall_at));
                                    if (media.text.links != null
                                            && media.text.links.length > 0
                                            && media.text.links.length > i) {
                                        holder.multiText.setMovementMethod(LinkMovementMethod
                                                .getInstance());
                                        final UMessage.ULinkType linkType = media.text
                                                .links[i];
                                        LinkClickListener listener = new LinkClickListener(
                                                linkType);
                                        span3.setClickListener(listener);
                                    } else {
                                        holder.multiText.setMovementMethod(null);
                                        span3.setClickListener(null);

                                    }
                                    try {
                                        int end = media.text.links[i].pos
                                                + media.text.links[i].text.length();
                                        spannable.setSpan(span3,
                                                media.text.links[i].pos,
                                                end,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        AbsoluteSizeSpan spanFont = new AbsoluteSizeSpan(DensityUtil.dipToPx(15.0F));
                                        spannable.setSpan(spanFont,
                                                media.text.links[i].pos,
                                                end,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            SparseArray<String> emos = AppUtils
                                    .getEmoticonMap(history);
                            // The receiver's nickname is coloured only when the message has no
                            // emoticons: the male colour when gender is 1, the female colour for
                            // any other value. The match is its first occurrence in the media
                            // text.
                            if (emos == null && history.getReceiver() != null
                                    && history.getReceiver().nickname != null) {
                                String rName = history.getReceiver().nickname;
                                try {
                                    int sStart = media.text.value.indexOf(rName);
                                    // The name must end before the last character. In a
                                    // 10-character text, a 3-letter name at index 7 ends at 10, so
                                    // it stays uncoloured.
                                    if (sStart != -1 && (rName.length() + sStart) < spannable.length()) {
                                        ForegroundColorSpan nullSpan = null;
                                        nullSpan = new ForegroundColorSpan(AppUtils.getContext()
                                                .getResources()
                                                .getColor((history.getReceiver().gender == 1) ? R.color.hall_male : R.color.hall_female));
                                        spannable.setSpan(nullSpan,
                                                sStart,
                                                sStart + rName.length(),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // Caching the span here sends later binds to the getSpanContent
                            // branch; that cache is the same field text rows use.
                            history.setSpanContent(spannable);
                            holder.multiText.setText(spannable);
                        } else {
                            holder.multiText.setText("");
                        }
                    } else {
                        holder.multiText.setVisibility(View.GONE);
                    }
                    // A null or empty title hides the title line; otherwise it shows the media
                    // title.
                    if (media.title == null || media.title.length() == 0) {
                        holder.multiTitle.setVisibility(View.GONE);
                    } else {
                        holder.multiTitle.setVisibility(View.VISIBLE);
                        holder.multiTitle.setText(media.title);
                    }
                    // For image media, tapping the picture just forwards to whichever click
                    // handler the card has.
                    if (media.imgUrl != null) {
                        final ViewHolder tempHolder = holder;
                        holder.multiPicture
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        tempHolder.multiLayout.performClick();
                                    }
                                });
                        holder.multiPlayButton.setVisibility(View.GONE);

                    } else if (media.audioUrl != null) {
                        // For audio media, the download is queued on each bind, and the play
                        // button shows the animated background only while this URL is playing.
                        AudioDownloadManager.getInstance().enqueueDownload(media.audioUrl);
                        holder.multiPlayButton.setVisibility(View.VISIBLE);

                        if (!StringUtil.isEmpty(media.audioUrl)
                                && media.audioUrl.equals(SoundPlayer2
                                .getCurrentAudioId())) {
                            Drawable dTemp = context.getResources().getDrawable(R.anim.voice_multi_message_me_anim);
                            currentAnimation = (AnimationDrawable) dTemp;
                            holder.multiPlayButton.setBackgroundDrawable(dTemp);

                            if (currentAnimation != null) {
                                if (currentAnimation.isRunning()) {
                                    currentAnimation
                                            .stop();
                                }
                                currentAnimation.start();
                            }

                        } else {
                            holder.multiPlayButton.setBackgroundResource(R.drawable.message_multi_play);
                        }
                        // Tapping the picture toggles playback of the whole message through the
                        // manager chosen by fromType. Unlike voice rows, it does not call
                        // onVoicePlayed.
                        holder.multiPicture
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {

                                        if (!StringUtil.isEmpty(media.audioUrl)
                                                && media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
                                            if (fromType == 3) {
                                                PrivateChatManager.getInstance().stopPlayAudioMessage();
                                            } else {
                                                GroupMessageLogic.getInstance().stopPlayAudioMessage();
                                            }
                                        } else {
                                            if (fromType == 3) {
                                                PrivateChatManager.getInstance().startPlayAudioMessage(history);
                                            } else {
                                                GroupMessageLogic.getInstance().startPlayAudioMessage(history);
                                            }

                                        }

                                    }
                                });
                        // When neither the media nor the message has an attachment, a tap on the
                        // card acts as a tap on the picture and toggles playback.
                        if (media.attach == null && history.getAttach() == null) {
                            final ViewHolder tempHolder = holder;
                            holder.multiLayout
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tempHolder.multiPicture.performClick();
                                        }
                                    });

                        }
                    } else if (media.videoUrl != null) {
                        // Tapping the picture opens the video_play page with the media's video URL
                        // as v_id and v_time set to 0.
                        holder.multiPlayButton.setVisibility(View.VISIBLE);

                        holder.multiPicture
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        ResponseModels.JumpUiInfo obj2 = new ResponseModels.JumpUiInfo();
                                        obj2.page_id = "video_play";
                                        HashMap<String, String> values = new HashMap<String, String>();

                                        values.put("v_id", media.videoUrl);
                                        values.put("v_time", "0");
                                        obj2.arguments = values;
                                        PageNavigator.openPage(obj2);
                                    }
                                });

                        // As with audio, a card with no attachment anywhere forwards its taps to
                        // the picture.
                        if (media.attach == null && history.getAttach() == null) {
                            final ViewHolder tempHolder = holder;
                            holder.multiLayout
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tempHolder.multiPicture.performClick();
                                        }
                                    });

                        }
                    }
                }

            }
        }
        // Only own messages not yet marked as sent get status views. For every other row, status
        // views left over from recycling are hidden.
        if ((history.isMySendedMessage()
                && history.getStatus() != MessageCenter.MSGSTATE_SUCC))
        {
            if (holder.statusText == null)
                holder.statusText = (TextView) convertView
                        .findViewById(R.id.msgstatus);
            if (holder.statusProgress == null) {
                holder.statusProgress = (ProgressBar) convertView.findViewById(R.id.msg_status_progress);
            }
            bindSendStatus(holder, history);
        } else {
            if (holder.statusText != null)
                holder.statusText.setVisibility(View.GONE);
            if (holder.statusProgress != null)
                holder.statusProgress.setVisibility(View.GONE);
        }

        if ((history.getType() != MessageCenter.MSGTYPE_SYSTEM)) {
            // Nicknames appear only outside private chats and only on others' messages. The colour
            // is set on every bind, so a recycled row does not keep the admin_nickname colour used
            // for users that MoplusApp.isCustomUser accepts.
            if (fromType != 3 && !history.isMySendedMessage()) {
                if (holder.nicknameText == null) {
                    holder.nicknameText = (TextView) convertView
                            .findViewById(R.id.nickname);
                }
                // The sender is dereferenced without a null check here, unlike in the avatar stage
                // below.
                holder.nicknameText.setText(history
                        .getSender().nickname);
                if(MoplusApp.isCustomUser(history.getSender().userId)){
                    holder.nicknameText.setTextColor(context.getResources().getColor(R.color.admin_nickname));
                }
                else{
                    holder.nicknameText.setTextColor(context.getResources().getColor(R.color.app_normal_fontcolor2));
                }
                holder.nicknameText.setVisibility(View.VISIBLE);
            }
        }

        //设置多选模式, 显示选择框
        if (msgCheckMode && holder.checkBox == null) {
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.check_box);
        }
        // The checkbox is looked up only after check mode has been on for this row, and from then
        // on it is shown or hidden on every bind.
        if (holder.checkBox != null)
            holder.checkBox.setVisibility(msgCheckMode ? View.VISIBLE : View.GONE);

        // Own messages take the avatar URL from the current user info when it is available. Others
        // take it from SocialManager's record for the sender, and both fall back to the avatarId
        // carried by the message.
        if ((history.getType() != MessageCenter.MSGTYPE_SYSTEM)) {
            if (holder.avatar == null)
                holder.avatar = (ImageView) convertView
                        .findViewById(R.id.UserImage);
            holder.avatar.setVisibility(View.VISIBLE);
            String photoId = null;
            if (history.isMySendedMessage()) {
                UserInfo info = AppLogicManager.getInstance().getCurrentInfo();
                if (info != null) {
                    photoId = "" + info.getAvatorUrl();
                } else {
                    photoId = history
                            .getSender().avatarId;
                }
            } else if (history.getSender() != null) {
                // The sender's userId string must parse as an int, or Integer.parseInt throws out
                // of getView.
                UserInfo info = SocialManager.getInstance().getUserInfo(Integer.parseInt(history.getSender().userId));
                if (info != null) {
                    photoId = "" + info.getAvatorUrl();
                } else {
                    photoId = history
                            .getSender().avatarId;
                }
            }
            // Loads the avatar through buildImageUrl with def_headicon as the placeholder, and
            // sets the tap handler to report the row position.
            ImageLoader.getInstance().displayWithStroke(holder.avatar, ImageLoader.buildImageUrl(101, photoId), R.drawable.def_headicon, 0.0F);
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAvatarClick(position);
                    }
                }
            });

            // Text and voice bubbles share the width cap. In private chat they also get themed
            // background 9 or 10 and text colour 26 or 27, chosen by sender.
            if (history.getType() == MessageCenter.MSGTYPE_TEXT || history.getType() == MessageCenter.MSGTYPE_AUDIO) {
                holder.messageText.setMaxWidth(screenWidth
                        - DensityUtil
                        .dipToPx(100.0F));
                if (fromType == 3) {
                    holder.messageText
                            .setBackgroundDrawable(ThemeResources
                                    .getInstance()
                                    .getDrawable(
                                            history.isMySendedMessage() ? 9
                                                    : 10));

                    int color = ThemeResources.getInstance().getColor(
                            history.isMySendedMessage() ? 26
                                    : 27);
                    holder.messageText.setTextColor(color);


                }
                // Voice bubbles get 12 dp padding only on the icon side, right for own messages
                // and left for others. Text bubbles get 12 dp horizontally and 6 dp vertically.
                if (history.getType() == MessageCenter.MSGTYPE_AUDIO) {

                    if (history.isMySendedMessage()) {
                        holder.messageText.setPadding(0, 0, DensityUtil
                                .dipToPx(12.0F), 0);
                    } else {
                        holder.messageText.setPadding(DensityUtil
                                .dipToPx(12.0F), 0, 0, 0);
                    }
                } else if (history.getType() == MessageCenter.MSGTYPE_TEXT) {
                    holder.messageText.setPadding(DensityUtil
                            .dipToPx(12.0F), DensityUtil
                            .dipToPx(6.0F), DensityUtil
                            .dipToPx(12.0F), DensityUtil
                            .dipToPx(6.0F));
                }
            }
        }
        // The time label is shown only when a previous message exists and
        // TimeFormatter.isOverThirtyMinutes reports a difference from it. Otherwise the label is
        // hidden.
        if (history.getMsgTime() != null) {
            if (holder.timeText == null) {
                holder.timeText = (TextView) convertView.findViewById(R.id.msgtimer);
            }
            // The label gets 4 dp top and bottom padding and no horizontal padding.
            int padding_top = DensityUtil.dipToPx(4.0F);
            int padding_bottom = DensityUtil.dipToPx(4.0F);
            holder.timeText.setPadding(0, padding_top, 0,
                    padding_bottom);

            // The previous message is read back from the listener to compare send times; the first
            // row has none.
            UMessage lastItem = null;
            if (position > 0) {
                lastItem = (UMessage) getItem(position - 1);
            }

            if (lastItem != null && (position == 0 || TimeFormatter.isOverThirtyMinutes(lastItem.getMsgTime(), history.getMsgTime()) != 0)) {
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }

            // The relative time text is set even when the label is hidden, so it is ready if a
            // later bind shows it.
            holder.timeText.setText(TimeFormatter
                    .formatRelativeTime(history
                            .getMsgTime()));
        } else {
            if (holder.timeText != null)
                holder.timeText.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Maps each message to 0–14: 7 for system notices, 0–6 for own messages and 8–14 for others'.
     * Unknown types fall back to 0, the own image layout, on both sides. The item is fetched with
     * no count check, so the position must be valid.
     */
    @Override
    public int getItemViewType(int position) {
        int itemVt = 1;
        UMessage info = (UMessage) getItem(position);
        int t = info.getType();
        if (info.getType() == MessageCenter.MSGTYPE_SYSTEM) {
            itemVt = 7;
        } else {
            if (info.isMySendedMessage()) {
                if (t == MessageCenter.MSGTYPE_IMAGE || t == MessageCenter.MSGTYPE_LOCATION)
                    itemVt = 0;
                else if (t == MessageCenter.MSGTYPE_GAME)
                    itemVt = 1;
                else if (t == MessageCenter.MSGTYPE_DYNCEXP)
                    itemVt = 2;
                else if (t == MessageCenter.MSGTYPE_TEXT)
                    itemVt = 3;
                else if (t == MessageCenter.MSGTYPE_AUDIO)
                    itemVt = 4;
                else if (t == MessageCenter.MSGTYPE_VIDEO)
                    itemVt = 5;
                else if (t == MessageCenter.MSGTYPE_MULTI || t == MessageCenter.MSGTYPE_GIFT)
                    itemVt = 6;
                else
                    itemVt = 0;
            } else {
                if (t == MessageCenter.MSGTYPE_IMAGE || t == MessageCenter.MSGTYPE_LOCATION)
                    itemVt = 8;
                else if (t == MessageCenter.MSGTYPE_GAME)
                    itemVt = 9;
                else if (t == MessageCenter.MSGTYPE_DYNCEXP)
                    itemVt = 10;
                else if (t == MessageCenter.MSGTYPE_TEXT)
                    itemVt = 11;
                else if (t == MessageCenter.MSGTYPE_AUDIO)
                    itemVt = 12;
                else if (t == MessageCenter.MSGTYPE_VIDEO)
                    itemVt = 13;
                else if (t == MessageCenter.MSGTYPE_MULTI || t == MessageCenter.MSGTYPE_GIFT)
                    itemVt = 14;
                else
                    itemVt = 0;
            }
        }

        return itemVt;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest value getItemViewType returns, which is 14, or row recycling
        // breaks.
        return 15;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void clearState() {
    }

    /**
     * Content 1 to 6 is a dice face and 7 to 9 a jsb face. Any other value, including non-numeric
     * content, leaves the cleared 44 dp square blank. Read results show the static face at once,
     * and unread ones play an animation that is stored on the message.
     */
    private void bindGameMessage(final ViewHolder holder,
                                 final UMessage history) {

        holder.imageContainer.setVisibility(View.VISIBLE);
        holder.contentImage.setVisibility(View.VISIBLE);
        // The image, its source and the container background left by the previous row are cleared
        // before drawing.
        holder.contentImage.setImageBitmap(null);
        holder.contentImage.setImageResource(0);
        holder.imageContainer.setBackgroundResource(0);
        int gameWidth = DensityUtil.dipToPx(44.0F);
        holder.contentImage.getLayoutParams().width = gameWidth;
        holder.contentImage.getLayoutParams().height = gameWidth;
        // Any exception, such as a parse failure, is swallowed, so the row simply stays blank.
        try {
            final int value = Integer.parseInt(history.getContent());
            if (value > 0 && value <= 6) {
                if (history.isReaded()) {
                    setDiceFace(value + "", holder.contentImage);
                } else {
                    // When the message already holds an animation from an earlier bind, it is
                    // attached to this view and restarted only if it has stopped. This lets a
                    // scrolled row keep the same run instead of starting a new one.
                    if (history.getGameDrawale() != null) {
                        GameAnimDrawable drawalbe = history.getGameDrawale();
                        holder.contentImage.setBackgroundDrawable(drawalbe);
                        if (!drawalbe.isRunning()) {
                            drawalbe.start();
                        }
                    } else {
                        GameAnimDrawable drawalbe = new GameAnimDrawable(
                                (AnimationDrawable) context.getResources().getDrawable(
                                        R.anim.dice_anim)) {
                            // When the animation ends, the final face is drawn if the row still
                            // shows this animation, the message is marked read through the logic
                            // picked by fromType, and the stored animation is dropped. Later binds
                            // then take the isReaded branch and show the static face.
                            @Override
                            public void onAnimationFinished() {
                                if (holder.contentImage.getBackground() == this)
                                    setDiceFace(value + "", holder.contentImage);
                                if (fromType == 3) {
                                    PrivateChatManager.getInstance().setMessageReaded(history);
                                } else {
                                    GroupMessageLogic.getInstance().setMessageReaded(history);
                                }
                                history.setGameDrawale(null);
                            }
                        };
                        // The animation is stored before it starts, so a rebind during playback
                        // finds and reuses it.
                        history.setGameDrawale(drawalbe);
                        holder.contentImage.setBackgroundDrawable(drawalbe);
                        drawalbe.start();
                    }
                }
            } else if (value > 6 && value <= 9) {
                if (history.isReaded()) {
                    setJsbFace(value + "", holder.contentImage);
                } else {

                    if (history.getGameDrawale() != null) {
                        GameAnimDrawable drawalbe = history.getGameDrawale();
                        holder.contentImage.setBackgroundDrawable(drawalbe);
                        if (!drawalbe.isRunning()) {
                            drawalbe.start();
                        }
                    } else {
                        GameAnimDrawable drawalbe = new GameAnimDrawable(
                                (AnimationDrawable) context.getResources().getDrawable(
                                        R.anim.jsb_anim)) {
                            // When the animation ends, the jsb face is drawn, the message is
                            // marked read and the stored animation is dropped, the same steps as
                            // in the dice case.
                            @Override
                            public void onAnimationFinished() {
                                if (holder.contentImage.getBackground() == this)
                                    setJsbFace(value + "", holder.contentImage);
                                if (fromType == 3) {
                                    PrivateChatManager.getInstance().setMessageReaded(history);
                                } else {
                                    GroupMessageLogic.getInstance().setMessageReaded(history);
                                }
                                history.setGameDrawale(null);
                            }
                        };
                        history.setGameDrawale(drawalbe);
                        holder.contentImage.setBackgroundDrawable(drawalbe);
                        drawalbe.start();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The picture size comes from the message's stored pixel width and height, and any side stored
     * as 0 becomes WRAP_CONTENT. resizeImageView is the method here that writes those stored
     * sizes.
     */
    private void bindImageMessage(final ViewHolder holder, final UMessage history) {
        int nDefID = R.drawable.picture_default_bg;

        final String imgID = history.getThumbnailUrl();
        ImageLoader.getInstance().displayImage(holder.contentImage, imgID, nDefID, null, 0, 0);

        ViewGroup.LayoutParams pas = holder.contentImage.getLayoutParams();

        int nWidth = history.getPicWidth();
        int nHeight = history.getPicHeight();
        if (nHeight == 0)
            nHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (nWidth == 0)
            nWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        pas.height = nHeight;
        pas.width = nWidth;
        holder.contentImage.setLayoutParams(pas);

        // Private chat with a theme id other than 0 uses themed frames 12 or 21 and overlays 16 or
        // 22. Otherwise the stock mychat or otherchat drawables are used, chosen by sender.
        if (fromType == 3 && ThemeManager.getInstance().getCurrentThemeId() != 0) {
            holder.imageContainer
                    .setBackgroundDrawable(ThemeResources
                            .getInstance()
                            .getDrawable(
                                    history.isMySendedMessage() ? 12
                                            : 21));
            holder.imagePall
                    .setBackgroundDrawable(ThemeResources
                            .getInstance()
                            .getDrawable(
                                    history.isMySendedMessage() ? 16
                                            : 22));
        } else if (history.isMySendedMessage()) {
            holder.imageContainer
                    .setBackgroundResource(R.drawable.mychat);
            holder.imagePall
                    .setBackgroundResource(R.drawable.mychat_pall);
        } else {
            holder.imageContainer
                    .setBackgroundResource(R.drawable.otherchat);
            holder.imagePall
                    .setBackgroundResource(R.drawable.otherchat_pall);
        }

        holder.imagePall.setVisibility(View.VISIBLE);
        holder.contentImage.setVisibility(View.VISIBLE);
        holder.imageContainer.setVisibility(View.VISIBLE);
        // The overlay is tagged with "pall" followed by the thumbnail URL on every bind.
        holder.imagePall.setTag("pall" + imgID);
    }

    /**
     * Sent and failed messages hide the progress layout and reset the bar to 0. Any other status
     * shows it and tags the bar with the cached video file path.
     */
    private void bindUploadState(final ViewHolder holder, final UMessage history) {
        if (history.getStatus() == MessageCenter.MSGSTATE_SUCC || history.getStatus() == MessageCenter.MSGSTATE_FAIL) {
            holder.videoProgressLayout.setVisibility(View.GONE);
            holder.videoProgressLayout.setTag("");
            holder.videoProgress.setProgress(0);

        } else {
            holder.videoProgressLayout.setVisibility(View.VISIBLE);
            holder.videoProgress.setTag(CacheDirManager.getFilePath(
                    CacheDirManager.TYPE_VIDEO,
                    history.getResUrl()));
            // Cancelling goes through the manager chosen by fromType and then redraws the list so
            // the row picks up the new status.
            holder.videoCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromType == 3) {
                        PrivateChatManager.getInstance()
                                .cancel(history);
                    } else {
                        GroupMessageLogic.getInstance().cancel(
                                history);
                    }
                    ChatMessageAdapter.this
                            .notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * getView calls this only for own messages whose status is not success. Failure shows a
     * failure icon on the status text that resends when tapped. Other pending states show the
     * spinner, except for videos, whose progress comes from bindUploadState.
     */
    private void bindSendStatus(final ViewHolder holder, final UMessage history) {
        if (history.getStatus() != MessageCenter.MSGSTATE_SUCC) {
            if (history.getStatus() == MessageCenter.MSGSTATE_FAIL) {
                holder.statusProgress.setVisibility(View.GONE);

                Drawable failedDrawabel = context.getResources().getDrawable(R.drawable.msg_state_failed);

                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(failedDrawabel, null, null, null);
                holder.statusText.setVisibility(View.VISIBLE);

                holder.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is checked again at tap time, so a message that already
                        // succeeded or is being resent is not sent twice from a stale row.
                        if (history.getStatus() == MessageCenter.MSGSTATE_FAIL) {
                            if (fromType == 3) {
                                PrivateChatManager.getInstance().resendMessage(history);
                            } else {
                                GroupMessageLogic.getInstance().resendMessage(history);
                            }
                            ChatMessageAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                if (history.getType() != MessageCenter.MSGTYPE_VIDEO) {
                    if (holder.statusProgress != null)
                        holder.statusProgress.setVisibility(View.VISIBLE);
                }
                if (holder.statusText != null)
                    holder.statusText.setVisibility(View.GONE);
            }
        } else {
            holder.statusProgress.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps "7", "8" and "9" to the jsb_s, jsb_j and jsb_b backgrounds. Any other string leaves the
     * background cleared.
     */
    private void setJsbFace(String value, ImageView image) {
        image.setBackgroundDrawable(null);
        if (value.equals("7")) {
            image.setBackgroundResource(R.drawable.jsb_s);
        } else if (value.equals("8")) {
            image.setBackgroundResource(R.drawable.jsb_j);
        } else if (value.equals("9")) {
            image.setBackgroundResource(R.drawable.jsb_b);
        }

    }

    /**
     * Without a stored width, a landscape bitmap gets a third of the screen width and 0.75 of that
     * as height. A portrait bitmap gets a fifth of the screen height and 0.75 of that as width,
     * and a square or null bitmap gets a square of a third of the screen width. On a 1080×1920
     * screen these give 360×270, 288×384 and 360×360. The result is saved on the message so later
     * binds reuse it.
     */
    public void resizeImageView(Bitmap bt, ImageView iv, UMessage history) {
        int nWidth;
        int nHeight;
        int maxWidth = AppUtils.getScreenWidth() / 3;
        int maxHeight = AppUtils.getScreenHeight() / 5;
        float fix = 0.75f;
        // A stored width above 0 is taken together with the stored height as is, even when that
        // height is 0.
        if (history == null || history.getPicWidth() <= 0) {
            if (bt != null && bt.getWidth() != bt.getHeight()) {

                if (bt != null && bt.getWidth() > bt.getHeight()) {
                    nWidth = maxWidth;
                    nHeight = (int) (nWidth * fix);
                } else {
                    nHeight = maxHeight;
                    nWidth = (int) (nHeight * fix);
                }
            } else {
                nWidth = maxWidth;
                nHeight = maxWidth;
            }
        } else {
            nWidth = history.getPicWidth();
            nHeight = history.getPicHeight();
        }
        if (history != null) {
            history.setPicWidth(nWidth);
            history.setPicHeight(nHeight);
        }

        ViewGroup.LayoutParams pas = iv.getLayoutParams();

        pas.height = nHeight;
        pas.width = nWidth;
        iv.setLayoutParams(pas);
    }

    /**
     * Emoticons default to 30 dp square images.
     */
    private SpannableString buildEmojiText(String data, SparseArray<String> ary) {
        return buildEmojiText(data, ary, 30);
    }

    /**
     * Map keys are start indices in data and the values are the emoticon strings, each replaced by
     * an image span as long as the string. A key of 5 with a 4-character value covers 5 to 9. A
     * missing bitmap or a bad range skips only that entry, and a key of -1 stops the loop.
     */
    private SpannableString buildEmojiText(String data, SparseArray<String> ary,
                                           int size) {
        SpannableString spannable = new SpannableString(data);
        for (int n = 0; n < ary.size(); n++) {
            int nStratIndex = ary.keyAt(n);
            if (nStratIndex == -1) {
                break;
            }
            try {
                String value = ary.valueAt(n);
                Bitmap bt = ChatRoomService.getInstance().getEmoticonBitmap(value);
                if (bt == null) {
                    continue;
                }

                Drawable drawable = new BitmapDrawable(bt);
                drawable.setBounds(0, 0,
                        DensityUtil.dipToPx(size),
                        DensityUtil.dipToPx(size)
                );
                ImageSpan span = new ImageSpan(drawable);
                int nLength = value.length();

                spannable.setSpan(span, nStratIndex, nStratIndex + nLength,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {

            }
        }
        return spannable;

    }

    /**
     * Maps "1" to "6" to the dice_1 to dice_6 backgrounds after clearing the old one; any other
     * string leaves it empty.
     */
    private void setDiceFace(String value, ImageView image) {
        image.setBackgroundDrawable(null);
        if (value.equals("1")) {
            image.setBackgroundResource(R.drawable.dice_1);
        } else if (value.equals("2")) {
            image.setBackgroundResource(R.drawable.dice_2);
        } else if (value.equals("3")) {
            image.setBackgroundResource(R.drawable.dice_3);
        } else if (value.equals("4")) {
            image.setBackgroundResource(R.drawable.dice_4);
        } else if (value.equals("5")) {
            image.setBackgroundResource(R.drawable.dice_5);
        } else if (value.equals("6")) {
            image.setBackgroundResource(R.drawable.dice_6);
        }
    }

    /**
     * Supplies all of the adapter's data and receives its row events. A long press sends action 2
     * for image and location rows and the message type for the others, and image and avatar taps
     * send the row position.
     */
    public interface ChatActionListener {
        void onMessageLongClick(int nAction, Object obj);

        void onVoicePlayed();

        void onResourceNeeded(String resUrl);

        int getItemCount();

        Object getItemAt(int position);

        String getChatId();

        void onAvatarClick(int position);

        void onImageClick(int position);
    }

    public final class MessageItem {
        UMessage message;
        ViewHolder holder;
    }

    /**
     * Halts only the animation held in currentAnimation, which is the voice animation started last
     * by a bind.
     */
    public void stopAnimation() {
        if (currentAnimation != null) {
            if (currentAnimation.isRunning())
                currentAnimation.stop();
        }
    }

    /**
     * Returns an empty holder whose view fields are all null until set.
     */
    public ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    /**
     * Per-row cache of child views. Each field stays null until the branch for a message kind
     * first looks it up, and after that it stays tied to that row's inflated layout.
     */
    public final class ViewHolder {
        public ImageView avatar;
        public TextView timeText;
        public TextView voiceLengthText;
        public TextView messageText;
        public TextView systemText;
        public TextView statusText;
        public LinearLayout gifContainer;
        public GifImageView gifView;
        public ImageView contentImage;
        public ImageView imagePall;
        public RelativeLayout imageContainer;
        public ProgressBar statusProgress;
        public RelativeLayout videoLayout;
        public RelativeLayout videoPreviewLayout;
        public ImageView videoPreviewImage;
        public ImageView videoPreviewPall;
        public ImageView videoPlayButton;
        public RelativeLayout videoProgressLayout;
        public ImageView videoCloseButton;
        public ProgressBar videoProgress;
        public TextView nicknameText;
        public CheckBox checkBox;
        public RelativeLayout multiView;
        public RelativeLayout multiLayout;
        public RelativeLayout multiPictureLayout;
        public ImageView multiPicture;
        public ImageView multiPlayButton;
        public TextView multiTitle;
        public TextView multiText;
        public TextView multiMore;

        public ImageView getAvatar() {
            return avatar;
        }

        public TextView getMessageText() {
            return messageText;
        }

        public void setAvatar(ImageView view) {
            avatar = view;
        }

        public void setMessageText(TextView textView) {
            messageText = textView;
        }

    }
}
