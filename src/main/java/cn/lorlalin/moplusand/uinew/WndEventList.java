/*
 * Lists the notice and dynamic messages kept in local history, merging each run of consecutive
 * messages from one sender into a single row. EventListAdapter rebuilds its sender groups on every
 * getCount call, and getView draws each group as an avatar, nickname, relative time and a grid of
 * media tiles filled by bindMedia. Tapping a tile either toggles looped audio playback, tracked in
 * the adapter's playingMessage, or opens a media viewer over the whole group. The rows are
 * refreshed on resume, on the list callbacks, and through the RefreshListener attached to
 * GroupListLogic from onPrepare until onFinish.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.GroupListLogic;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*事件消息列表*/

public class WndEventList extends WndBaseActivity {

    /**
     * Null until onPreCreate creates it, which is why notifyAdapterChanged checks it before use.
     */
    private EventListAdapter adapter;
    private ListView eventListView;
    /**
     * Holds the animation drawable last attached to the playing audio tile; each rebind of that
     * message replaces it with a drawable fetched again from resources.
     */
    private AnimationDrawable voiceAnimation = null;


    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // The layout must be in place before the title buttons and the list view below are looked
        // up.
        setContentView(R.layout.uieventlist);
        setTitleResWithClick(R.string.mypush_title,
                null);
        ImageButton title_back_button = setTitleButton(
                R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        // The right title button is given a background but kept invisible, so it still occupies
        // its slot in the title bar.
        setTitleButton(
                R.drawable.friend_right_select, View.INVISIBLE,
                R.id.RightButton);
        title_back_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        eventListView = (ListView) findViewById(R.id.eventlistview);
        adapter = new EventListAdapter(this);
        eventListView.setAdapter(adapter);
        eventListView.setOnScrollListener(new ListScrollListener());
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
    }

    @Override
    protected void onAfterResume() {
        super.onAfterResume();
        // getCount regroups straight from UnreadMessageManager, so a notify here is enough to show
        // messages stored while the screen was hidden.
        notifyAdapterChanged();
    }

    /**
     * notifyDataSetChanged makes the ListView call getCount again, which is the step that rebuilds
     * the sender groups.
     */
    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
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
    public void onPrepare() {
        super.onPrepare();
        // Paired with the setListener(null) in onFinish, so the singleton stops calling back into
        // this activity once it is finished.
        GroupListLogic.getInstance().setListener(new RefreshListener());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        GroupListLogic.getInstance().setListener(null);
    }

    @Override
    public void onLocalListChanged(int newgroup) {
        notifyAdapterChanged();
    }

    @Override
    public void onListIdle() {
        notifyAdapterChanged();
    }

    /**
     * Holds no copy of the messages: the rows exist only in groups, which getCount refills and
     * getView reads by position.
     */
    public class EventListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        /**
         * Screen width in pixels, read once at construction and used to size the media tiles.
         */
        private int displayWidth;
        /**
         * The message whose audio was last started from a tile; bindMedia clears it when no loop
         * playback is running.
         */
        private UMessage playingMessage = null;
        /**
         * Each inner list is one row, holding a run of messages from the same sender in the order
         * they were visited.
         */
        private LinkedList<List<UMessage>> groups = new LinkedList<List<UMessage>>();

        public EventListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            displayWidth = getWindowManager().getDefaultDisplay().getWidth();

        }

        @Override
        public int getCount() {
            // Cleared on every call, so groups always matches the history at the latest getCount
            // and getView must not run against an older count.
            groups.clear();
            int nRet = 0;
            List<UMessage> noticeList = UnreadMessageManager.getInstance()
                    .getLocalHistoryMessages(MessageCenter.LISTTYPE_NOTICE_DYN);
            if (noticeList != null) {
                if (noticeList.size() > 0) {

                    // Kept equal to groups.size() - 1 after each visited message, so it always
                    // points at the row that the next same-sender message joins.
                    int eIndex = -1;
                    //目前同一个发件的信息合并到一起
                    for (int j = noticeList.size() - 1; j >= 0; j--) {

                        UMessage item = noticeList.get(j);
                        eIndex++;
                        // The first message visited always opens a new row.
                        if (groups.size() == 0) {
                            List<UMessage> eList = new LinkedList<UMessage>();
                            eList.add(item);
                            groups.add(eList);
                            continue;
                        }
                        if (j + 1 < noticeList.size()) {
                            UMessage itemPre = noticeList.get(j + 1);
                            // Compares with the message visited just before; with history [A, B,
                            // B], j=2 opens row 0 [B], j=1 matches B and joins row 0, j=0 meets A
                            // and opens row 1, giving two rows.
                            if (item.getSender() != null && itemPre.getSender() != null
                                    && item.getSender().userId.equals(itemPre.getSender().userId)) {
                                // Undoes the increment above, so eIndex stays on the last row
                                // instead of moving to a new one.
                                eIndex -= 1;
                                if (eIndex >= groups.size()) {
                                    List<UMessage> eList = new LinkedList<UMessage>();
                                    eList.add(item);
                                } else {
                                    groups.get(eIndex).add(item);
                                }


                            } else {
                                //发件人不同
                                List<UMessage> eList = new LinkedList<UMessage>();
                                eList.add(item);
                                groups.add(eList);
                            }

                        } else {
                            String senderId = groups.get(eIndex == 0 ? eIndex : (eIndex - 1)).get(0).getSender().userId;
                            if (!senderId.equals(item.getSender().userId)) {
                                List<UMessage> eList = new LinkedList<UMessage>();
                                eList.add(item);
                                groups.add(eList);
                            } else {
                                eIndex -= 1;
                                groups.get(eIndex == 0 ? eIndex : (eIndex - 1)).add(item);
                            }

                        }


                    }

                    // By the eIndex invariant this equals groups.size(), and stays 0 for a null or
                    // empty history.
                    nRet = eIndex + 1;

                }
            }


            return nRet;
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are built from groups by position, so no item object or stable id is exposed.
            return null;
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The holder is stored as the view tag so a recycled row skips the findViewById
            // lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.message_event_list_item,
                        null);
                holder.avatarView = (ImageView) convertView
                        .findViewById(R.id.UserImage);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.eventtilte);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.timer);
                holder.bottomView = (LinearLayout) convertView.findViewById(R.id.event_bottom_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Position must be below the count returned by the latest getCount, since groups was
            // rebuilt there.
            final List<UMessage> eventArray = groups.get(position);
            // A group's avatar, nickname, click target and time all come from its first message.
            ImageLoader.getInstance().displayImage(holder.avatarView,
                    eventArray.get(0).getSender().avatarId,
                    R.drawable.def_headicon,
                    null,
                    1, 0);
            holder.avatarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    //跳转到个人空间
                    UserInfo info = new UserInfo();
                    // Integer.parseInt throws NumberFormatException if the sender id is not
                    // numeric.
                    info.setId(Integer.parseInt(eventArray.get(0).getSender().userId));
                    info.setAvatorUrl(eventArray.get(0).getSender().avatarId);
                    info.setNickname(eventArray.get(0).getSender().nickname);
                    PageNavigator.openSpacePage(info);
                }
            });


            holder.titleView.setText(eventArray.get(0).getSender().nickname);
            //设置时间
            if (eventArray.get(0) != null && eventArray.get(0).getMsgTime() != null) {
                String strtime = TimeFormatter.formatTimeAgo(eventArray.get(0).getMsgTime());
                holder.timeView.setText(strtime);
            } else {
                holder.timeView.setText("");
            }


            // A recycled row still holds the tiles of whatever group it showed before, so they are
            // removed before the new ones are added.
            holder.bottomView.removeAllViews();
            View view;
            int count = eventArray.size();
            // Tile side in pixels: on a 1080 px wide screen with 126 dp equal to 378 px, (1080 -
            // 378) / 3 gives 234.
            int w = ((displayWidth - DensityUtil.dipToPx(126.0F)) / 3);
            // A single message gets one larger tile in layout1 instead of the multi-tile strip.
            if (count == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.message_event_bottom_image, parent, false);
                view.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.more_view).setVisibility(View.GONE);
                // One and a half tiles wide, e.g. 234 becomes 351 px.
                w = (int) (w * 1.5);
                View view1 = view.findViewById(R.id.layout1);
                MediaHolder holderItem = new MediaHolder();
                holderItem.imageView = (ImageView) view1.findViewById(R.id.eventimage);
                holderItem.playIcon = (ImageView) view1.findViewById(R.id.msgMultiPlay);
                holderItem.container = view1;
                ViewGroup.LayoutParams params = view1.getLayoutParams();
                params.height = w;
                params.width = w;
                view1.setLayoutParams(params);
                final UMessage item = eventArray.get(0);
                bindMedia(item, eventArray, holderItem);
                // Each strip row is the tile height plus 4 dp of spacing.
                holder.bottomView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, w + DensityUtil.dipToPx(4.0F));
            } else {

                int viewCount;
                // Exactly four messages are laid out two by two; every other count above one uses
                // rows of three.
                if (count == 4) {
                    viewCount = 2;
                } else {
                    viewCount = 3;
                }
                // Rounds up the number of strips: 5 messages with 3 per strip give 1 plus a
                // remainder, so 2 strips.
                int size = count / viewCount;
                if (count % viewCount > 0) {
                    size += 1;
                }
                for (int i = 0; i < size; i++) {
                    view = LayoutInflater.from(context).inflate(R.layout.message_event_bottom_image, parent, false);
                    view.findViewById(R.id.layout1).setVisibility(View.GONE);
                    view.findViewById(R.id.more_view).setVisibility(View.VISIBLE);
                    View view2 = view.findViewById(R.id.layout2);
                    View view3 = view.findViewById(R.id.layout3);
                    View view4 = view.findViewById(R.id.layout4);
                    // Tiles are addressed by column index j, matching layout2, layout3 and layout4
                    // left to right.
                    List<View> listConverView = new ArrayList<View>();
                    listConverView.add(view2);
                    listConverView.add(view3);
                    listConverView.add(view4);
                    if (viewCount == 3) {
                        view4.setVisibility(View.VISIBLE);
                    } else {
                        // In two-column strips the third tile is sized and made INVISIBLE rather
                        // than GONE, so it still takes its space and the tiles line up with
                        // three-column strips.
                        ViewGroup.LayoutParams params = view4.getLayoutParams();
                        params.height = w;
                        params.width = w;
                        view4.setLayoutParams(params);
                        view4.setVisibility(View.INVISIBLE);
                    }
                    for (int j = 0; j < viewCount; j++) {
                        ViewGroup.LayoutParams params = listConverView.get(j).getLayoutParams();
                        params.height = w;
                        params.width = w;
                        listConverView.get(j).setLayoutParams(params);
                        listConverView.get(j).findViewById(R.id.layout1);
                        // A fresh MediaHolder per tile, since strips are inflated again on every
                        // getView.
                        MediaHolder holderItem = new MediaHolder();
                        holderItem.imageView = (ImageView) listConverView.get(j).findViewById(R.id.eventimage);
                        holderItem.playIcon = (ImageView) listConverView.get(j).findViewById(R.id.msgMultiPlay);
                        holderItem.container = listConverView.get(j);
                        // Slots past the last message are hidden but keep their space; with 5
                        // messages the third slot of strip 2 has index 5 and is hidden.
                        if (i * viewCount + j >= count) {
                            listConverView.get(j).setVisibility(View.INVISIBLE);
                        } else {
                            listConverView.get(j).setVisibility(View.VISIBLE);
                            final UMessage item = eventArray.get(i * viewCount + j);
                            bindMedia(item, eventArray, holderItem);
                        }
                    }
                    holder.bottomView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, w + DensityUtil.dipToPx(4.0F));
                }
            }


            return convertView;

        }

        class MediaHolder {
            public ImageView playIcon;
            public ImageView imageView;
            public View container;   //方便统一设置点击事件
        }

        /**
         * Fills one tile from one message and sets what a tap does; list is the whole row's group,
         * handed on to the media viewer.
         */
        private void bindMedia(final UMessage item, final List<UMessage> list, MediaHolder holder) {

            // Clears image, icon and icon background first so a tile without a thumbnail or an
            // icon shows nothing.
            holder.imageView.setImageBitmap(null);
            holder.playIcon.setImageBitmap(null);
            holder.playIcon.setBackgroundResource(0);
            if (item.getThumbnailUrl() != null) {
                // Loads the thumbnail with no placeholder, cached under CacheDirManager.TYPE_GIFT.
                ImageLoader.getInstance().displayImage(holder.imageView,
                        item.getThumbnailUrl(), 0, null, 0, CacheDirManager.TYPE_GIFT);
            }

            // Only the first media entry is looked at, and it counts only if it has an image,
            // audio or video URL.
            if (item.getMedias() != null && item.getMedias().length > 0
                    && (item.getMedias()[0].imgUrl != null
                    || item.getMedias()[0].audioUrl != null
                    || item.getMedias()[0].videoUrl != null)) {

                // Once loop playback has stopped, no tile keeps the playing animation on its next
                // bind.
                if (!SoundPlayer2.isLoopPlaying()) {
                    playingMessage = null;
                }
                if (item.getMedias()[0].audioUrl != null) {
                    // Queues the audio for download when the tile is bound, ahead of any tap.
                    AudioDownloadManager.getInstance().enqueueDownload(item.getMedias()[0].audioUrl);
                    if (item.equals(playingMessage)) {

                        // Restarting makes the animation begin from its first frame each time the
                        // playing tile is rebound.
                        voiceAnimation = (AnimationDrawable) getResources()
                                .getDrawable(R.anim.voice_multi_message_me_anim);
                        holder.playIcon.setBackgroundDrawable(voiceAnimation);
                        if (voiceAnimation != null) {
                            if (voiceAnimation.isRunning())
                                voiceAnimation.stop();
                            voiceAnimation.start();
                        }
                    } else {
                        // Audio tiles that are not playing show the static audio icon.
                        holder.playIcon.setBackgroundResource(R.drawable.message_multi_audio3);
                    }
                } else if (item.getMedias()[0].videoUrl != null) {
                    holder.playIcon.setBackgroundResource(R.drawable.message_multi_play);
                } else if (item.getMedias()[0].imgUrl != null) {

                }
            } else {
                holder.container.setOnClickListener(null);
                // no media to open, so the item stays unclickable
                return;
            }

            // The listener reads playingMessage when tapped, not at bind time, so it acts on the
            // current playback.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getMedias()[0].audioUrl != null) {
                        // Tapping the playing tile stops it; tapping any other audio tile makes it
                        // the playing one and starts loop playback of its audio.
                        if (item.equals(playingMessage)) {
                            playingMessage = null;
                            SoundPlayer2.stopLoopPlay();
                        } else {
                            playingMessage = item;
                            SoundPlayer2.startLoopPlayWithGetter(item.getMedias()[0].audioUrl);
                        }

                    } else {
                        // Converts every message in the row, not only the tapped one, so the
                        // viewer gets the whole group.
                        ArrayList<ActivityInfo2> ret = new ArrayList<ActivityInfo2>();
                        for (UMessage msg : list) {
                            ActivityInfo2 cInfo = ActivityInfo2.createFromMessage(msg);
                            ret.add(cInfo);
                        }

                        boolean isVideo = false;
                        String url = "";
                        // A video URL takes priority and sets the video flag; otherwise the
                        // thumbnail URL is passed.
                        if (item.getMedias()[0].videoUrl != null) {
                            isVideo = true;
                            url = item.getMedias()[0].videoUrl;
                        } else if (item.getMedias()[0].audioUrl != null) {
                            url = item.getMedias()[0].audioUrl;
                        } else {
                            url = item.getMedias()[0].thumbnailUrl;
                        }
                        // The sender id is parsed here as well, with the same
                        // NumberFormatException if it is not numeric.
                        PageNavigator.openPhotoChatByVideoFlag(item.getMsgTime(), url, isVideo, ret, Integer.parseInt(item.getSender().userId)
                                , 5);
                    }

                }
            });

        }
    }

    /**
     * Stored as a row's tag; getView fills only the avatar, title, time and bottom strip views.
     */
    public final class ViewHolder {
        int flag;

        ImageView avatarView;
        ImageView badgeView;

        TextSwitcher switcher;

        TextView nickView;
        TextView titleView;
        TextView dateView;
        TextView timeView;
        TextView countView;
        LinearLayout bottomView;

        ImageView iconView;
        RelativeLayout rootView;
    }

    /**
     * Hooked to GroupListLogic in onPrepare so any change it reports reaches the list as a regroup
     * through notifyAdapterChanged.
     */
    class RefreshListener implements GroupListLogic.ChatListListener {

        @Override
        public void onChanged() {
            notifyAdapterChanged();
        }

    }

}
