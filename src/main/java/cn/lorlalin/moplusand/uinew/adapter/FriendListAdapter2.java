/*
 * Feeds an Android list with friend rows whose count, items, per-row text and "more" clicks all
 * come from the FriendDataSource given at construction. getView inflates a friendlistitem row
 * once, caches its child views in a FriendListHolder stored as the view's tag, and takes that
 * holder back from the tag when the view is recycled. bindItem then sets every widget from the
 * UserItem at that position. The adapter also keeps the most recently bound holder in a field,
 * which getHolder returns. When needMore is set, each row shows a button that passes its item and
 * the button itself back to the data source.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.ZodiacHelper;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.uinew.R;

public class FriendListAdapter2 extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Holder of the row bound by the latest getView call; every call overwrites it, so it refers
     * to one row only and not to the list as a whole.
     */
    private FriendListHolder holder = null;
    private FriendDataSource dataSource = null;
    /**
     * When true, bindItem shows the message_more button on every row and wires it to
     * FriendDataSource.onMoreClick; when false the button is hidden.
     */
    private boolean needMore = false;

    public FriendListAdapter2(Context context, FriendDataSource obs, boolean isNeedMore) {
        this.inflater = LayoutInflater.from(context);
        this.dataSource = obs;
        this.needMore = isNeedMore;
    }

    @Override
    public int getCount() {
        // A null data source gives an empty list rather than an error.
        return dataSource != null ? dataSource.getFriendCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataSource != null ? dataSource.getFriend(position) : null;
    }

    public FriendListHolder getHolder() {
        return this.holder;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes if the data source reorders
        // its friends.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        if (dataSource != null) {
            final UserItem item = dataSource.getFriend(position);
            if (item != null) {
                // A new row view looks up each child once; storing the holder as the tag lets
                // recycled views skip the findViewById calls.
                if (converView == null) {
                    this.holder = new FriendListHolder();
                    converView = inflater.inflate(R.layout.friendlistitem, null);
                    converView.setBackgroundResource(R.drawable.list_item_bg);
                    this.holder.onlineIcon = (ImageView) converView.findViewById(R.id.onlineicon);
                    this.holder.newIcon = (ImageView) converView.findViewById(R.id.newicon);
                    this.holder.showIcon = (ImageView) converView.findViewById(R.id.showicon);
                    this.holder.header = (ImageView) converView.findViewById(R.id.header);
                    this.holder.vipIcon = (ImageView) converView.findViewById(R.id.vip);
                    this.holder.groupIcon = (ImageView) converView.findViewById(R.id.group);
                    this.holder.nickname = (TextView) converView.findViewById(R.id.nickname);
                    this.holder.age = (TextView) converView.findViewById(R.id.age);
                    this.holder.glevel = (TextView) converView.findViewById(R.id.glevel);
                    this.holder.flevel = (TextView) converView.findViewById(R.id.flevel);
                    this.holder.fansLevel = (TextView) converView.findViewById(R.id.fanslevel);
                    this.holder.showLevel = (TextView) converView.findViewById(R.id.showlevel);
                    this.holder.midText = (TextView) converView.findViewById(R.id.midText);
                    this.holder.crIcon = (ImageView) converView.findViewById(R.id.crIcon);
                    this.holder.timeText = (TextView) converView.findViewById(R.id.timeText);
                    this.holder.moreButton = (ImageButton) converView.findViewById(R.id.message_more);
                    converView.setTag(this.holder);
                } else {
                    this.holder = (FriendListHolder) converView.getTag();
                }

                // The holder records which user the view currently shows, so code that later gets
                // the holder can tell the rows apart.
                this.holder.userId = item.getId();

                this.bindItem(this.holder, item, position);
            }
        }
        return converView;
    }

    /**
     * Every widget's visibility, text and drawable is set on each call, in both branches of each
     * test, because a recycled row still carries the previous user's state and any branch that set
     * nothing would leave it showing.
     */
    private void bindItem(FriendListHolder listHolder, final UserItem item, int position) {
        // The header URL is built from image type 101 and the item's pid; def_headicon is the
        // placeholder image.
        ImageLoader.getInstance().displayImage(listHolder.header,
                ImageLoader.buildImageUrl(101, item.getPid()), R.drawable.def_headicon, null, 0, 0);

        if (item.isIsfresh() == 1) {
            listHolder.newIcon.setVisibility(View.VISIBLE);
        } else {
            listHolder.newIcon.setVisibility(View.GONE);
        }

        listHolder.showIcon.setVisibility(View.GONE);

        if (item.getOnline() == 1) {
            listHolder.onlineIcon.setVisibility(View.GONE);
        } else {
            listHolder.onlineIcon.setVisibility(View.GONE);
        }

        listHolder.nickname.setText(item.getName());

        // The VIP flag is looked up by the user id as a string; the icon shows for any non-null
        // value other than "0", so "1" shows it while null or "0" hides it.
        String vip = UserActionManager.getInstance().getVipFlag(item.getId() + "");
        if (vip != null && !vip.equals("0")) {
            listHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            listHolder.vipIcon.setVisibility(View.GONE);
        }

        // The prefixed user id in each tag lets other code find this user's icon views within the
        // list by tag.
        listHolder.vipIcon.setTag("textview_" + item.getId());

        listHolder.groupIcon.setVisibility(View.GONE);
        listHolder.groupIcon.setTag("group_" + item.getId());

        // Gender 0 gets the female background; every other value gets the male one.
        listHolder.age.setBackgroundResource(item.getGender() == 0 ? R.drawable.corner_gender_female
                : R.drawable.corner_gender_male);
        // The text is the age, one space, then the constellation that ZodiacHelper derives from
        // the birth value.
        listHolder.age.setText(item.getAge() + " " + ZodiacHelper.getConstellationFromBirthday(item.getBirth()));
        listHolder.fansLevel.setVisibility(View.GONE);
        listHolder.showLevel.setVisibility(View.GONE);
        listHolder.glevel.setText(item.getGlevel() + "");
        listHolder.flevel.setText(item.getFlevel() + "");
        // The data source's per-position text takes precedence; only when it returns null does the
        // item's own display text appear, and a non-null value is fetched twice.
        listHolder.midText.setText(dataSource.getDisplayText(position) == null ? item.getDisplay_text() : dataSource
                .getDisplayText(position));

        // Status icon rules: for isbaby 1 with show onshow "1", an animated icon and the time text
        // are shown; otherwise online 1 shows the online icon and the time text; any other case
        // sets the last-time icon but hides it along with the time text.
        if (item.getIsbaby() == 1) {
            listHolder.crIcon.setVisibility(View.VISIBLE);
            if (item.getShow() != null && "1".equals(item.getShow().getOnshow())) {
                Drawable drawable = AppUtils.getContext().getResources().getDrawable(R.anim.chatroom_list_online);
                AnimationDrawable m_AnimationDrawable = (AnimationDrawable) drawable;
                listHolder.crIcon.setImageDrawable(m_AnimationDrawable);
                // The animation is started as soon as it is set, so it runs while the row is on
                // screen.
                m_AnimationDrawable.start();
                listHolder.crIcon.setVisibility(View.VISIBLE);
                listHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                if (item.getOnline() == 1) {
                    listHolder.crIcon.setImageResource(R.drawable.list_icon_online);
                    listHolder.crIcon.setVisibility(View.VISIBLE);
                    listHolder.timeText.setVisibility(View.VISIBLE);
                } else {
                    listHolder.crIcon.setImageResource(R.drawable.list_icon_lasttime);
                    listHolder.crIcon.setVisibility(View.GONE);
                    listHolder.timeText.setVisibility(View.GONE);
                }
            }
        } else {
            if (item.getOnline() == 1) {
                listHolder.crIcon.setImageResource(R.drawable.list_icon_online);
                listHolder.crIcon.setVisibility(View.VISIBLE);
                listHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                listHolder.crIcon.setImageResource(R.drawable.list_icon_lasttime);
                listHolder.crIcon.setVisibility(View.GONE);
                listHolder.timeText.setVisibility(View.GONE);
            }
        }

        // The time text is set whether or not it is visible, so a row that becomes visible later
        // already holds this user's value.
        listHolder.timeText.setText(item.getTimetext());

        // A trailing video icon goes on the middle text only when show exists and its videoing
        // value is non-empty and parses to 1; otherwise the compound drawables are cleared so a
        // recycled row drops the icon.
        if ((item.getShow() != null)
                && (!StringUtil.isEmpty(item.getShow().getVideoing())) && (Integer.parseInt(item.getShow().getVideoing()) == 1)) {
            listHolder.midText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.flag_videoing_img, 0);
        } else {
            listHolder.midText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (this.needMore) {
            listHolder.moreButton.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind, capturing this row's item and replacing the
            // one left by the row's previous user.
            listHolder.moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dataSource != null) {
                        dataSource.onMoreClick(item, v);
                    }
                }
            });
        } else {
            listHolder.moreButton.setVisibility(View.GONE);
        }

    }

    /**
     * Source of the rows and receiver of row actions; getDisplayText may return null to fall back
     * on the item's own text, and onMoreClick gets the tapped button as its anchor view.
     */
    public interface FriendDataSource {
        /**
         * 获取列表数目
         *
         * @return 数目
         */
        public int getFriendCount();

        public UserItem getFriend(int position);

        public void onMoreClick(UserItem userItem, View anchor);

        public String getDisplayText(int position);
    }
}
