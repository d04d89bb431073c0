/*
 * Lists one row per date group of a user's picture messages, reading the groups from
 * CommentManager with the user id as a string key each time the list asks for a count or a row.
 * For each row, getView shows a today or yesterday label, or else the month and day. It then
 * clears the row's picture area and rebuilds it. A lone item is shown as one enlarged cell, or as
 * a multi-media card through bindMultiMessage when its type is 11. Larger groups are laid out in
 * rows of three, or two when there are exactly four, and bindImageItem fills each cell. Cell
 * clicks open the photo viewer through PageNavigator with the whole group's list, while the card
 * handles attachments, audio playback and the video page.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.widget.LinkClickListener;
import cn.lorlalin.moplusand.uinew.widget.LinkSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按日期分组显示图片消息的adapter
 */
public class ChatPictureAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Width in pixels that all picture cell sizes are derived from; see the cell-width step in
     * getView.
     */
    private int screenWidth;

    /**
     * Owner whose date groups are read; turned into a string key for CommentManager and also
     * passed to the photo viewer on clicks.
     */
    private int userId;

    public ChatPictureAdapter(Context activity, int userId, int screenWidth) {
        this.context = activity;
        inflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
        this.userId = userId;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // Read again on every call rather than cached, so the count follows whatever
        // CommentManager holds now; a null list counts as zero rows.
        ArrayList<CommentManager.DateGroup> contectList = CommentManager.getInstance().getItems(userId + "");
        if (contectList == null) {
            return 0;
        }
        return contectList.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the date labels and the picture container are cached in the tag; the picture cells
        // inside it are inflated fresh on every call.
        DateHolder h = null;
        if (convertView == null) {
            h = new DateHolder();
            convertView = inflater.inflate(R.layout.chatroom_client_picture_item, null);
            h.dayText = (TextView) convertView.findViewById(R.id.timer_day);
            h.monthText = (TextView) convertView.findViewById(R.id.timer_month);
            h.eventBottomView = (LinearLayout) convertView.findViewById(R.id.event_bottom_view);
            convertView.setTag(h);
        } else {
            h = (DateHolder) convertView.getTag();
        }

        ArrayList<CommentManager.DateGroup> contectList = CommentManager.getInstance().getItems(userId + "");
        // If the groups are gone by the time the row is drawn, the view is returned unbound and
        // keeps whatever a recycled row last showed.
        if (contectList == null || contectList.size() == 0) {
            return convertView;
        }
        CommentManager.DateGroup contentData = contectList.get(position);
        ArrayList<ActivityInfo2> list = contentData.items;
        // Both labels are cleared first because a recycled row may carry another group's text, and
        // the today and yesterday branches set only the day label.
        h.monthText.setText("");
        h.dayText.setText("");

        // 设置时间
        int d = TimeFormatter.daysFromToday(contentData.date);
        // A result of 0 shows the today string and -1 the yestday string; any other value falls
        // through to the numeric month and day.
        if (d == 0) {// 今天
            h.dayText.setText(R.string.today);
        } else if (d == -1) {// 昨天
            h.dayText.setText(R.string.yestday);
        } else {
            // The date is split on '-' with the month at index 1 and the day at index 2. parseInt
            // drops a leading zero, so a part 07 shows as 7. A part that does not parse throws
            // into the empty catch, leaving that label and any after it blank.
            String times[] = contentData.date.split("-");
            String month = times[1];
            String day = times[2];
            try {
                h.monthText.setText(Integer.parseInt(month) + context.getString(R.string.month_text));
                h.dayText.setText(Integer.parseInt(day) + "");
            } catch (Exception e) {
            }
        }

        // A recycled row still holds the previous group's cells, so they are removed before
        // rebuilding.
        h.eventBottomView.removeAllViews();
        int count = list.size();
        // Cell side is a third of the screen width after subtracting 126 dp. For example, if
        // dipToPx(126) returns 378 on a 1080-pixel screen, each cell is (1080 - 378) / 3 = 234
        // pixels. The same side is used in two-per-row mode, so those cells do not widen.
        int width = (screenWidth - DensityUtil.dipToPx(84 + 42)) / 3;
        if (count == 1) { // 只有一个显示大的
            ActivityInfo2 item = list.get(0);
            // The choice here reads getType, while bindImageItem branches on getMsgType. A lone
            // item of type 11 becomes a multi-media card and any other type becomes a single
            // enlarged cell.
            if (item.getType() != 11) {
                View view = LayoutInflater.from(context).inflate(R.layout.message_event_bottom_image, parent, false);
                view.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.more_view).setVisibility(View.GONE);
                // A lone picture gets 1.5 times the cell side, so 234 becomes 351, and its row is
                // 4 dp taller than that.
                int oneWidth = (int) (width * 1.5);
                View viewLayout = view.findViewById(R.id.layout1);
                MessageHolder holderItem = new MessageHolder();
                holderItem.eventImage = (ImageView) viewLayout.findViewById(R.id.eventimage);
                holderItem.playIcon = (ImageView) viewLayout.findViewById(R.id.msgMultiPlay);
                holderItem.rightImage = viewLayout.findViewById(R.id.rightimage);
                ViewGroup.LayoutParams params = viewLayout.getLayoutParams();
                params.height = oneWidth;
                params.width = oneWidth;
                viewLayout.setLayoutParams(params);
                // The list has one element here, which makes bindImageItem load the resource URL
                // instead of the thumbnail.
                bindImageItem(item, list, holderItem);
                h.eventBottomView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, oneWidth + DensityUtil.dipToPx(4));
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.multi_small_me_msg, parent, false);
                MessageHolder holderItem = new MessageHolder();
                if (holderItem.multiLayout == null) {
                    holderItem.multiLayout = (RelativeLayout) view.findViewById(R.id.msgMultiLayout);
                    holderItem.multiPictureLayout = (RelativeLayout) view.findViewById(R.id.msgMultiPictureLayout);
                    holderItem.multiTitle = (TextView) view.findViewById(R.id.msgMultiTitle);
                    holderItem.multiText = (TextView) view.findViewById(R.id.msgMultiText);
                    holderItem.multiPicture = (ImageView) view.findViewById(R.id.msgMultiPicture);
                    holderItem.playIconMe = (ImageView) view.findViewById(R.id.msgMultiPlay);
                    holderItem.playIconMe.setVisibility(View.GONE);
                    holderItem.multiLayout.setBackgroundResource(R.color.title_press);
                }
                // ActivityInfo2 is accepted where a UMessage is expected, so it is a UMessage
                // subtype. The card fills the whole container.
                bindMultiMessage(item, holderItem);
                h.eventBottomView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

        } else {
            // 4个时每行2个，其余每行3个
            int viewCount = 3;
            // Exactly four items use a 2 x 2 grid; every other count of two or more uses rows of
            // three.
            if (count == 4) {
                viewCount = 2;
            }

            ActivityInfo2 item = null;
            // Row count is the item count divided by the per-row count, rounded up. Five items in
            // rows of 3 give 5 / 3 + 1 = 2 rows, and four in rows of 2 give 2. An empty group
            // reaches this branch with count 0 and gets no rows.
            int size = count / viewCount + (count % viewCount > 0 ? 1 : 0);
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.message_event_bottom_image, parent, false);
                view.findViewById(R.id.layout1).setVisibility(View.GONE);
                view.findViewById(R.id.more_view).setVisibility(View.VISIBLE);
                View layout2 = view.findViewById(R.id.layout2);
                View layout3 = view.findViewById(R.id.layout3);
                View layout4 = view.findViewById(R.id.layout4);
                // The three slots are kept in order, so slot j of row i shows item i * viewCount +
                // j.
                List<View> listConverView = new ArrayList<View>();
                listConverView.add(layout2);
                listConverView.add(layout3);
                listConverView.add(layout4);
                // In two-per-row mode the third slot is still sized like the others but set
                // INVISIBLE rather than GONE. It therefore keeps taking space, and the two visible
                // cells keep the three-column positions.
                if (viewCount == 3) {
                    layout4.setVisibility(View.VISIBLE);
                } else {
                    ViewGroup.LayoutParams params = layout4.getLayoutParams();
                    params.height = width;
                    params.width = width;
                    layout4.setLayoutParams(params);
                    layout4.setVisibility(View.INVISIBLE);
                }


                for (int j = 0; j < viewCount; j++) {
                    ViewGroup.LayoutParams params = listConverView.get(j).getLayoutParams();
                    params.height = width;
                    params.width = width;
                    listConverView.get(j).setLayoutParams(params);
                    listConverView.get(j).findViewById(R.id.layout1);
                    MessageHolder holderItem = new MessageHolder();
                    holderItem.eventImage = (ImageView) listConverView.get(j).findViewById(R.id.eventimage);
                    holderItem.playIcon = (ImageView) listConverView.get(j).findViewById(R.id.msgMultiPlay);
                    holderItem.rightImage = listConverView.get(j).findViewById(R.id.rightimage);
                    // For 5 items, the second row's third slot maps to index 1 * 3 + 2 = 5, which
                    // equals count, so it stays blank.
                    if (i * viewCount + j >= count) { // 数量不够了就显示空白
                        listConverView.get(j).setVisibility(View.INVISIBLE);
                    } else {
                        listConverView.get(j).setVisibility(View.VISIBLE);
                        item = list.get(i * viewCount + j);
                        bindImageItem(item, list, holderItem);
                    }
                }

                // Each grid row is the cell side plus 4 dp tall, the same margin as the
                // single-picture row.
                h.eventBottomView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, width + DensityUtil.dipToPx(4));
            }

        }
        return convertView;

    }

    /**
     * Views of a date row, stored in the row's tag and reused when the row is recycled.
     */
    class DateHolder {
        TextView dayText;
        TextView monthText;
        LinearLayout eventBottomView;
    }

    /**
     * Views of one picture cell or one multi-media card. A fresh instance is made per cell and
     * never stored, and only the fields for that kind of cell are filled.
     */
    class MessageHolder {
        public ImageView playIcon;
        public View rightImage;
        public ImageView eventImage;
        RelativeLayout multiLayout;
        RelativeLayout multiPictureLayout;
        ImageView multiPicture;
        ImageView playIconMe;
        TextView multiTitle;
        TextView multiText;
    }

    /**
     * Fills the card from the message's first media entry only, and binds nothing when the media
     * array is null or empty. The card itself opens an attachment when one exists. Taps on the
     * picture are handled by the first of imgUrl, audioUrl and videoUrl that is set, in that
     * order.
     */
    private void bindMultiMessage(final UMessage chatroomMsg, final MessageHolder holder) {
        if (chatroomMsg.getMedias() != null && chatroomMsg.getMedias().length > 0) {
            UMessage.UMedia media = chatroomMsg.getMedias()[0];
            ImageLoader.getInstance().displayImage(holder.multiPicture, media.thumbnailUrl, 0, null, 0, 0);
            if (media.text != null && media.text.value != null) {
                holder.multiText.setVisibility(View.VISIBLE);
                // The media's own attach takes precedence over the message's. With neither, the
                // card's listener is cleared here, though the audio and video branches below may
                // set a new one.
                if (media.attach != null || chatroomMsg.getAttach() != null) {
                    holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (media.attach != null) {
                                AttachHandler.getInstance().handleAttach(context, media.attach);
                            } else if (chatroomMsg.getAttach() != null) {
                                AttachHandler.getInstance().handleAttach(context, chatroomMsg.getAttach());
                            }
                        }
                    });
                } else {
                    holder.multiLayout.setOnClickListener(null);
                }

                // A span built on an earlier bind is cached on the message through setSpanContent,
                // so later binds reuse it instead of rebuilding the link spans.
                if (chatroomMsg.getSpanContent() != null && chatroomMsg.getSpanContent().length() > 0) {
                    holder.multiText.setText(chatroomMsg.getSpanContent());
                } else {
                    if (media.text != null && media.text.value != null) {
                        SpannableString spannable = new SpannableString(media.text.value);
                        if (media.text.links != null && media.text.links.length > 0) {
                            for (int i = 0; i < media.text.links.length; i++) {
                                // Each link gets a LinkSpan in the hall_at color plus a 15 dp size
                                // span over its text. With pos 4 and link text of length 6, both
                                // spans cover characters 4 up to 10.
                                LinkSpan clickableSpan = new LinkSpan(AppUtils.getContext()
                                        .getResources().getColor(R.color.hall_at));
                                if (media.text.links != null
                                        && media.text.links.length > 0
                                        && media.text.links.length > i) {
                                    // LinkMovementMethod routes taps on the text to the clickable
                                    // spans inside it.
                                    holder.multiText.setMovementMethod(LinkMovementMethod.getInstance());
                                    LinkClickListener onClickListener = new LinkClickListener(
                                            media.text.links[i]);
                                    clickableSpan.setClickListener(onClickListener);
                                } else {
                                    holder.multiText.setMovementMethod(null);
                                    clickableSpan.setClickListener(null);
                                }
                                // Any exception while applying one link, such as a range past the
                                // end of the text or link text that is null, is swallowed. That
                                // link stays unstyled and the loop goes on with the rest.
                                try {
                                    int end = media.text.links[i].pos
                                            + media.text.links[i].text.length();
                                    spannable.setSpan(clickableSpan,
                                            media.text.links[i].pos, end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    AbsoluteSizeSpan spanFont = new AbsoluteSizeSpan(
                                            DensityUtil.dipToPx(15));
                                    spannable.setSpan(spanFont,
                                            media.text.links[i].pos, end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {
                                }
                            }
                        }
                        chatroomMsg.setSpanContent(spannable);
                        holder.multiText.setText(spannable);
                    } else {
                        holder.multiText.setText("");
                    }
                }
            } else {
                holder.multiText.setVisibility(View.GONE);
            }
            // The title is hidden when it is null or empty.
            if (media.title == null || media.title.length() == 0) {
                holder.multiTitle.setVisibility(View.GONE);
            } else {
                holder.multiTitle.setVisibility(View.VISIBLE);
                holder.multiTitle.setText(media.title);
            }

            // For an image card, taps on the picture are forwarded to the card, so they open the
            // same attachment.
            if (media.imgUrl != null) {
                holder.multiPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        holder.multiLayout.performClick();
                    }
                });
                holder.playIconMe.setVisibility(View.GONE);
            } else if (media.audioUrl != null) {
                // The audio is queued for download every time the card is bound. The icon animates
                // only while SoundPlayer2 reports this audio as the current one; otherwise it
                // shows the static message_multi_audio3 image.
                AudioDownloadManager.getInstance().enqueueDownload(media.audioUrl);
                holder.playIconMe.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(media.audioUrl)
                        && media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
                    Drawable dTemp = context.getResources().getDrawable(R.anim.voice_multi_message_me_anim);
                    AnimationDrawable m_AnimationDrawable = (AnimationDrawable) dTemp;
                    holder.playIconMe.setBackgroundDrawable(dTemp);
                    if (m_AnimationDrawable != null) {
                        // start() does nothing on an animation that is already running, so the
                        // animation is stopped first to make the restart take effect.
                        if (m_AnimationDrawable.isRunning()) {
                            m_AnimationDrawable.stop();
                        }
                        m_AnimationDrawable.start();
                    }
                } else {
                    holder.playIconMe.setBackgroundResource(R.drawable.message_multi_audio3);
                }
                holder.multiPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Tapping the audio that is playing stops it. Tapping another starts this
                        // message and refreshes the list, so the animated icon moves to this card
                        // on rebind.
                        if (media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
                            ChatRoomOperator.getInstance().stopPlayAudioMessage();
                        } else {
                            ChatRoomOperator.getInstance().startPlayAudioMessage(chatroomMsg);
                            notifyDataSetChanged();
                        }
                    }
                });
                // With no attachment on the media or the message, taps on the card act like taps
                // on the picture.
                if (media.attach == null && chatroomMsg.getAttach() == null) {
                    holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.multiPicture.performClick();
                        }
                    });
                }
            } else if (media.videoUrl != null) {
                holder.playIconMe.setVisibility(View.VISIBLE);
                holder.multiPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Opens the video_play page with the video URL as v_id and a start time of
                        // "0".
                        ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
                        jump.page_id = "video_play";
                        HashMap<String, String> args = new HashMap<String, String>();
                        args.put("v_id", media.videoUrl);
                        args.put("v_time", "0");
                        jump.arguments = args;
                        PageNavigator.openPage(jump);
                    }
                });
                if (media.attach == null && chatroomMsg.getAttach() == null) {
                    holder.multiLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.multiPicture.performClick();
                        }
                    });
                }
            }
        }

    }

    /**
     * Binds one grid cell by message type. Type 2 loads a picture that opens the viewer when
     * tapped. Type 4 loads a thumbnail with the message_multi_play overlay, and type 3 a thumbnail
     * with the cr_picture_btn_music overlay. Any other type leaves the cell blank after the reset.
     * Every click passes the whole group list and userId to
     * PageNavigator.openPhotoChatByVideoFlag, with true as the flag only for type 4.
     */
    private void bindImageItem(final ActivityInfo2 item, final ArrayList<ActivityInfo2> list, MessageHolder holder) {
        // The picture and overlay are cleared before the null check, so a null item leaves an
        // empty cell.
        holder.eventImage.setImageBitmap(null);
        holder.playIcon.setImageBitmap(null);
        holder.playIcon.setBackgroundResource(0);
        if (item == null) {
            return;
        }
        int type = item.getMsgType();
        if (2 == type) {
            // A group of one loads the resource URL, matching its enlarged cell, while larger
            // groups load the thumbnail. Both go through buildImageUrl with 105, whereas type 3
            // uses 101.
            ImageLoader.getInstance().displayImage(holder.eventImage, ImageLoader.buildImageUrl(105, list.size() == 1 ? item.getResUrl() : item.getThumbnailUrl()),
                    R.drawable.def_headicon, null, 0, 0);
            holder.eventImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openPhotoChatByVideoFlag(item.getMsgTime(), item.getResUrl(), false, list, userId, 2);
                }
            });
        } else if (4 == type) { // 视频
            ImageLoader.getInstance().displayImage(holder.eventImage, item.getThumbnailUrl(), R.drawable.def_headicon, null, 0, 0);
            holder.playIcon.setBackgroundResource(R.drawable.message_multi_play);
            holder.playIcon.setVisibility(View.VISIBLE);
            // For types 4 and 3 the listener sits on the overlay icon rather than the picture, so
            // only the overlay opens the viewer.
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openPhotoChatByVideoFlag(item.getMsgTime(), item.getResUrl(), true, list, userId, 2);
                }
            });
        } else if (3 == type) {
            ImageLoader.getInstance().displayImage(holder.eventImage, ImageLoader.buildImageUrl(101, item.getThumbnailUrl()),
                    R.drawable.def_headicon,
                    null, 0, 0);
            holder.playIcon.setImageResource(R.drawable.cr_picture_btn_music);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openPhotoChatByVideoFlag(item.getMsgTime(), item.getResUrl(), false, list, userId, 2);
                }
            });
        }
    }
}
